/*
 * Newline written into generated files: the JVM's line.separator property.
 */
package lanvovia.mockup;

/**
 *  生成するファイルの改行コードです。
 *
 */
public class LineSeparator {

	public static String getUse() {
		return System.getProperty( "line.separator" );
	}
}
