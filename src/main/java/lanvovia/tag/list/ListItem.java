/*
 * Models an li, dt or dd list element, taking its tag name from the chosen Type and keeping that
 * type so replicas are the same kind.
 */
package lanvovia.tag.list;

import lanvovia.tag.Tag;

/**
 * リスト項目クラス
 *
 */
public class ListItem extends Tag {
	private static final long serialVersionUID = 1L;

	public enum Type {
		LIST_ITEM("li"),
		DEFINITION_TERM("dt"),
		DEFINITION_DESCRIPTION("dd");
		private static final long serialVersionUID = 1L;

		String str;

		Type(String tagName) {
			str = tagName;
		}
	}

	public Type getType() {
		return const_type;
	}

	private Type const_type;

	@Override
	protected Tag newReplica() {
		// Rebuilding from the stored type keeps the copy's tag name equal to this item's.
		return new ListItem(const_type);
	}

	/**
	 * @param type リスト項目の種類
	 */
	public ListItem(Type type) {
		super(type.str, false);
		const_type = type;
	}

	public ListItem(Type type, String str) {
		this(type);
		// Delegates first so the tag name and type are fixed before the text value is stored.
		setValueString(str);
	}

}
