/*
 * Comment that can emit a Java declaration recreating itself under a numbered variable.
 */
package lanvovia.mockup;

import lanvovia.Comment;

/**
 *  ソースを生成できるコメントです。
 *
 */
class CommentSource extends Comment implements Source {
	private static final long serialVersionUID = 1L;

	/**
	 * Shared across all instances, so each one created in a run gets a distinct name: comment1,
	 * comment2, and so on.
	 */
	private static int cnt = 0;

	private String val_name = "comment" + (++cnt);

	CommentSource( String str ) {
		super( str );
	}

	public String getValName() {
		return val_name;
	}

	public String toSource() {
		return "lanvovia.Comment " + val_name + " = new lanvovia.Comment(" + Make.escape( str ) + ");\n";
	}
}
