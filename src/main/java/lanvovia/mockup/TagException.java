/*
 * Checked exception declared by the accessor generation, carrying only a message; only this
 * package can create one.
 */
package lanvovia.mockup;

/**
 * mockup クラス特殊例外。
 * 
 */
public class TagException extends Exception {

		TagException( String s ) {
			super( s );
		}
}
