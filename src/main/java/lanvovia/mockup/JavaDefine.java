package lanvovia.mockup;

import javax.lang.model.SourceVersion;

/**
 *  ディレクトリ名、ファイル名がJavaの名前にできるか調べます。
 *
 */
class JavaDefine {

	private static boolean isPunct( char c ) {
		return String.valueOf( c ).matches( "[\\p{Punct}\\p{Space}]" );
	}

	/**
	 * A directory (package) may not be a Java keyword, and each character but '.' must be a Java
	 * identifier part. A file must start with a Java identifier start that is not punctuation,
	 * and each other character must be a Java identifier part, punctuation or space.
	 * @return true=Javaの名前にできない
	 */
	static boolean isDefine( String name, boolean as_package ) {

		// true means the name can not be used. Package: class or a-b give true, a.b gives false.
		// File: 2a and _a give true, since '_' is punctuation.
		if ( as_package && SourceVersion.isKeyword( name ) ) {
			return true;
		}
		if ( !as_package && ( name.length() == 0 || !Character.isJavaIdentifierStart( name.charAt( 0 ) ) || isPunct( name.charAt( 0 ) ) ) ) {
			return true;
		}
		for ( int i = 0; i < name.length(); i++ ) {
			char c = name.charAt( i );
			if ( !Character.isJavaIdentifierPart( c ) && ( as_package ? c != '.' : !isPunct( c ) ) ) {
				return true;
			}
		}
		return false;
	}
}
