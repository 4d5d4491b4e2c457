package lanvovia;

import java.io.PrintWriter;

/**
 *  テキスト部品です。
 *
 */
public class Text extends HTMLPart {
	private static final long serialVersionUID = 1L;

	private String str;

	public Text( String str ) {
		this.str = str;
	}

	/**
	 *  HTMLの特殊文字をエスケープします。
	 * @param str 対象文字列
	 * @return エスケープ後の文字列
	 */
	public static String escape( String str ) {

		// Example: a<b & "c" becomes a&lt;b &amp; &quot;c&quot;.
		StringBuffer buf = new StringBuffer();
		for ( int i = 0; i < str.length(); i++ ) {
			char c = str.charAt( i );
			switch ( c ) {
				case '&': buf = buf.append( "&amp;" ); break;
				case '<': buf = buf.append( "&lt;" ); break;
				case '>': buf = buf.append( "&gt;" ); break;
				case '"': buf = buf.append( "&quot;" ); break;
				default: buf = buf.append( c );
			}
		}
		return buf.toString();
	}

	/**
	 * PLAIN writes the text as it is. TABLE writes a text of white space only as &amp;nbsp;, and
	 * otherwise escapes it as HTML does.
	 */
	public void write( PrintWriter w, StringMode mode ) {

		if ( mode == StringMode.PLAIN ) {
			w.print( str );
		}
		else if ( mode == StringMode.TABLE && str.length() > 0 && str.trim().length() == 0 ) {
			w.print( "&nbsp;" );
		}
		else {
			w.print( escape( str ) );
		}
	}
}
