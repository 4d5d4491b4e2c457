/*
 * Models a th or td table cell whose tag name comes from its Type. When the cell is written, its
 * children are always rendered in TABLE mode. A space is added when none of the children produced
 * visible content.
 */
package lanvovia.tag.table;

import java.io.PrintWriter;

import lanvovia.HTMLPart;
import lanvovia.Text;
import lanvovia.tag.Tag;

/**
 * <div lang="ja">
 * $B%F!<%V%kMs%/%i%9(B
 * </div>
 *
 * <div lang="en">
 * Table cell class
 * </div>
 *
 *
 */
public class Column extends Tag {
	private static final long serialVersionUID = 1L;

	public enum Type {
		HEADER("th"), DATA("td");
		private static final long serialVersionUID = 1L;

		String str;

		Type(String tagName) {
			str = tagName;
		}
	}

	/**
	 * Shared by every cell and written only when a cell has no visible content.
	 */
	private static final Text spc = new Text(" ");

	private Type const_type;

	public Type getType() {
		return const_type;
	}

	@Override
	protected Tag newReplica() {
		return new Column(const_type);
	}

	public Column(Type type) {
		super(type.str, false);
		const_type = type;
	}

	/**
	 * Writes the cell contents in TABLE mode; an empty cell gets a single space.
	 */
	@Override
	public void write(PrintWriter w, HTMLPart.StringMode mode) {
		w.print(getFirstTag());
		int cnt = getHTMLPartCount();
		// Replaces whatever mode the caller passed, so every child is rendered in TABLE mode.
		mode = HTMLPart.StringMode.TABLE;
		boolean out_f = false;
		for (int i = 0; i < cnt; i++) {
			HTMLPart p = getHTMLPart(i);
			p.write(w, mode);
			// A Text counts as content only if its PLAIN form is non-null and non-empty, while any
			// nested Tag counts even if it is empty; for example a cell holding just an empty Text
			// still gets the space.
			if (p instanceof Text) {
				String data = p.toString(HTMLPart.StringMode.PLAIN);
				if (data != null && !data.isEmpty())
					out_f = true;
			} else if (p instanceof Tag) {
				out_f = true;
			}
		}
		if (!out_f) {
			spc.write(w, mode);
		}
		w.print(getLastTag());
	}

}
