package lanvovia.mockup;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 *  テンプレートからファイルを出力します。
 *  テンプレート中の #1～#9 は OutputNo.getString の値に置き換えられます。
 *
 */
public abstract class Output {

	public enum Status {
		OK, SKIP
	}

	/**
	 *  テンプレートの内容を返します。
	 */
	protected abstract String getTemplate();

	/**
	 * SKIP, writing nothing, when the file is newer than last_time. Otherwise writes the header and
	 * the template with its marks filled in one pass, so a replacement is never scanned again.
	 */
	public Status write( File file, OutputNo no, long last_time ) throws IOException {

		// A missing file has lastModified 0, so it is never skipped for a non-negative last_time.
		if ( file.lastModified() > last_time ) {
			return Status.SKIP;
		}
		String tmp = getTemplate();
		StringBuffer buf = new StringBuffer();
		for ( int i = 0; i < tmp.length(); i++ ) {
			char c = tmp.charAt( i );
			// Only # followed by 1 to 9 is a mark; #0 and a trailing # stay literal. Example:
			// #1.view#2 with app and an empty value gives app.view.
			if ( c == '#' && i + 1 < tmp.length() && tmp.charAt( i + 1 ) >= '1' && tmp.charAt( i + 1 ) <= '9' ) {
				i++;
				String str = no.getString( tmp.charAt( i ) - '0' );
				// A null value drops the mark.
				if ( str != null ) {
					buf = buf.append( str );
				}
			}
			else {
				buf = buf.append( c );
			}
		}
		File dir = file.getAbsoluteFile().getParentFile();
		// Creates the package directories on first output.
		dir.mkdirs();
		Writer w = new OutputStreamWriter( new FileOutputStream( file ) );
		w.write( SourceHead.getHead() );
		// Newlines that values bring in are converted too, since this runs after substitution.
		w.write( buf.toString().replace( "\n", LineSeparator.getUse() ) );
		w.close();
		return Status.OK;
	}

	/**
	 *  HTMLルートからの相対パスを、ページのURIのパスにします。
	 */
	static String toHtmlPath( String path ) {
		// Example: a\b.html on Windows becomes a/b.html.
		return path.replace( File.separatorChar, '/' );
	}
}
