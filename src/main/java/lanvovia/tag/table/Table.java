/*
 * Models a table element whose rows are the Line children among its parts. Every row operation
 * first rebuilds a snapshot array of those children, so row indexes count only Line parts and skip
 * any other part. Insertions and removals then act on the underlying part list through the
 * inherited part methods.
 */
package lanvovia.tag.table;

import java.util.ArrayList;

import lanvovia.tag.Tag;

/**
 * <div lang="ja">
 * $B%F!<%V%k%/%i%9(B
 * </div>
 *
 * <div lang="en">
 * Table class
 * </div>
 *
 */

public class Table extends Tag {
	private static final long serialVersionUID = 1L;

	static final String TR = "tr";

	public Table() {
		this("table");
	}

	Table(String tagName) {
		super(tagName, false);
	}

	@Override
	protected Tag newReplica() {
		return new Table();
	}

	/**
	 * Builds a new array on each call by scanning the tag children in order and keeping only Line
	 * instances.
	 */
	public Line[] getLineArray() {
		Tag[] tag = getTagArray();
		ArrayList<Line> line = new ArrayList<Line>();
		for (int i = 0; i < tag.length; i++) {
			if (tag[i] instanceof Line) {
				line.add((Line) tag[i]);
			}
		}
		return line.toArray(new Line[0]);
	}


	public void addLine(Line line) {
		addHTMLPart(line);
	}

	/**
	 * An index at or past the row count appends the row. Otherwise the new row goes at the part
	 * position held by the current idx-th row.
	 */
	public void addLine(int idx, Line line) {
		Line[] l = getLineArray();
		if (l.length <= idx) {
			addHTMLPart(line);
		} else {
			addHTMLPart(indexOf(l[idx]), line);
		}
	}

	public int indexOfLine(Line line) {
		Line[] l = getLineArray();
		for (int i = 0; i < l.length; i++) {
			// Matches by identity, so an equal but distinct Line returns -1.
			if (l[i] == line) {
				return i;
			}
		}
		return -1;
	}

	public void removeLine(int idx) {
		Line[] l = getLineArray();
		// An index at or past the row count is ignored.
		if (l.length <= idx)
			return;
		removeHTMLPart(l[idx]);
	}

	public void removeLine(Line line) {
		removeHTMLPart(line);
	}

	/**
	 * 行の削除(start〜end、両端を含む)<br/>
	 * 負のstartは0、負または行数以上のendは最終行として扱う
	 */
	public void removeLine(int start, int end) {
		Line[] l = getLineArray();
		if (start < 0) {
			start = 0;
		}
		// With 5 rows, removeLine(3, -1) sets end to 4 and removes rows 3 and 4. A start greater
		// than end removes nothing.
		if (end < 0 || l.length <= end) {
			end = l.length - 1;
		}
		// Works from the snapshot taken before any removal, so later indexes still point at the
		// intended rows.
		for (int i = start; i <= end; i++) {
			removeHTMLPart(l[i]);
		}
	}

	public Line getLineReplica(int idx) {
		Line[] l = getLineArray();
		if (l.length == 0)
			return null;
		if (idx < 0 || idx >= l.length)
			return null;
		// Returns a replica rather than the row itself, or null when there are no rows or the
		// index is out of range.
		return (Line) l[idx].getReplica();
	}

	public int getLineCount() {
		Line[] l = getLineArray();
		return l.length;
	}

}
