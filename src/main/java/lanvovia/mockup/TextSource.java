/*
 * Text that emits a Java declaration recreating itself, using its unescaped PLAIN output as the
 * literal.
 */
package lanvovia.mockup;

import lanvovia.Text;

/**
 *  ソースを生成できるテキストです。
 *
 */
class TextSource extends Text implements Source {
	private static final long serialVersionUID = 1L;

	/**
	 * Shared across instances, so the names run text1, text2, and so on.
	 */
	private static int cnt = 0;

	private String val_name = "text" + (++cnt);

	TextSource( String str ) {
		super( str );
	}

	public String getValName() {
		return val_name;
	}

	public String toSource() {
		return "lanvovia.Text " + val_name + " = new lanvovia.Text(" + Make.escape( toString( StringMode.PLAIN ) ) + ");\n";
	}
}
