package lanvovia.mockup;

import lanvovia.Version;

/**
*  フレームワークの実行ファイルです。 java lanvovia.mockup.Main で起動されます。
*  Main クラスは、バージョン情報を表示するだけで、実行しません。
*  実際の処理は、lanvovia.mockup.Make で行われます。
 *	@see lanvovia.mockup.Make
 * 
*/
public class Main {
	
	/**
	 * Only prints the version and which classes to run for source generation, script generation or
	 * page checking. It does no processing.
	 */
	public static void main( String[] argv ) {
		
		System.out.println( Version.getTitle() );
		System.out.println( Version.getCopyRight() );
		System.out.println( "スケルトンソースを生成する場合は、lanvovia.mockup.Make を" );
		System.out.println( "非同期通信用 Java Script を生成する場合は、lanvovia.mockup.MakeScript を" );
		System.out.println( "動的ページの検証を行う場合は、lanvovia.dyna.DynamicPage を" );
		System.out.println( "実行して下さい。" );
	}
}
