/*
 * Checked exception carrying a parse or parser-setup failure message.
 */
package lanvovia.dyna;

/**
 *  ページ解析の例外です。
 *
 */
public class DynamicPageException extends Exception {
	private static final long serialVersionUID = 1L;

	public DynamicPageException( String s ) {
		super( s );
	}
}
