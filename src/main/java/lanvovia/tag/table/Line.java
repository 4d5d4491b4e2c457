/*
 * Row tag named Table.TR with an end tag, and its replica hook keeps copies typed as Line.
 */
package lanvovia.tag.table;

import lanvovia.tag.Tag;

/**
 * 表の行クラス
 *
 */
public class Line extends Tag {
	private static final long serialVersionUID = 1L;

	public Line() {
		super(Table.TR, false);
	}

	@Override
	protected Tag newReplica() {
		return new Line();
	}
}
