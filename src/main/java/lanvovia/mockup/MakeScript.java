/*
 * Writes a fixed list of script files, pairing each Output template with the File at the same
 * index, and passes itself as the slot provider, so every slot number reads as an empty string.
 */
package lanvovia.mockup;

import java.io.File;

import lanvovia.Version;
import lanvovia.mockup.js.lanvovia_js;

/**
 *	非同期リクエスト機能に対応するJava Scriptを生成します。<br>
 *	lanvovia.js ファイルを出力します。
 *	@see lanvovia.mockup.Make
 */
public class MakeScript implements OutputNo {

	public String getString( int no ) {
		return "";
	}
	
	public static void main( String[] argv ) throws Exception {
	
		Output[] output = { new lanvovia_js() };
		File[] file = { new File("lanvovia.js") };
		System.out.println( Version.getTitle() );
		System.out.println( Version.getCopyRight() );
		
		MakeScript mk = new MakeScript();
		for ( int i = 0; i < output.length; i++ ) {
			output[i].write(file[i], mk, Long.MAX_VALUE);
			System.out.println( file[i].toString() + " was output." );
		}
	}
}
