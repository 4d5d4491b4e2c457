/*
 * Template for a page's description, also used as the run log: echoln prints to standard output,
 * preceded once after each page change by that page's HTML path in brackets.
 */
package lanvovia.mockup.output.source.view;

import lanvovia.mockup.Output;
import lanvovia.mockup.PrePage;

/**
 * ページの説明(HTMLのパスとアクセサメソッド)のテンプレートです。
 * Make の実行ログも出力します。
 */
public class readme extends Output {

	private PrePage page = null;
	private boolean changed_f = false;

	/**
	 * #3 HTML path, #7 accessor methods.
	 */
	@Override
	protected String getTemplate() {
		return
"HTML: #3\n" +
"\n" +
"#7";
	}

	/**
	 *  ログの対象ページを設定します。
	 */
	public void setCurrentPage( PrePage p ) {

		// Compared by identity, so setting the same page again does not print the path a second
		// time.
		if ( p != page ) {
			page = p;
			changed_f = true;
		}
	}

	/**
	 *  1行を標準出力に出力します。対象ページが変わった後の最初の行の前に、そのHTMLのパスを出力します。
	 */
	public void echoln( String str ) {

		if ( changed_f ) {
			System.out.println( "[" + page.getString( 3 ) + "]" );
			changed_f = false;
		}
		System.out.println( str );
	}
}
