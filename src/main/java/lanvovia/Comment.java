/*
 * HTML comment part that wraps its text, unescaped, in comment markers for HTML and TABLE output
 * and writes nothing for PLAIN.
 */
package lanvovia;

import java.io.PrintWriter;

/**
 *  コメント部品です。
 *
 */
public class Comment extends HTMLPart {
	private static final long serialVersionUID = 1L;

	protected String str;

	public Comment( String str ) {
		this.str = str;
	}

	/**
	 * PLAIN writes nothing.
	 */
	public void write( PrintWriter w, StringMode mode ) {

		if ( mode != StringMode.PLAIN ) {
			w.print( "<!--" + str + "-->" );
		}
	}
}
