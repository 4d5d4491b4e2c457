/*
 * Holds the generator's settings as named Data entries with built-in defaults. load overwrites
 * each entry from a properties file whose keys are the entry names and keeps the current value for
 * any key the file omits. Each value is trimmed and also split into a list at commas or the
 * platform path separator.
 */
package lanvovia.mockup;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Properties;

import lanvovia.tag.Tag;

/**
 *  設定値です。Make が設定名をキーとするプロパティファイルから読み込みます。
 *
 */
class Param {

	/**
	 *  1つの設定値。値はカンマまたはパス区切り文字で区切ると、リストとしても扱えます。
	 */
	static class Data {

		private String key;
		private String value;
		private String[] data;

		Data( String key, String value ) {
			this.key = key;
			set( value );
		}

		private void set( String v ) {
			value = v.trim();
			// "meta, link" gives meta and link with the spaces removed; on a system whose path
			// separator is ;, "a;b" also splits; an empty value gives an empty list, not one empty
			// item.
			data = value.length() == 0 ? new String[0] : value.split( "\\s*[," + File.pathSeparator + "]\\s*" );
		}

		String get() {
			return value;
		}

		int getDataCount() {
			return data.length;
		}

		String getData( int i ) {
			return data[i];
		}

		boolean contains( String s ) {
			// Matches whole list items exactly and with case, so "META" does not match meta.
			return Arrays.asList( data ).contains( s );
		}
	}

	// 生成するソースの基底パッケージ
	static final Data PACKAGE = new Data( "PACKAGE", "app" );
	// モックアップHTMLのルートディレクトリ
	static final Data HTML_ROOT = new Data( "HTML_ROOT", "html" );
	// Loader がクラスを探すjarファイルまたはディレクトリ
	static final Data CLASS_PATH = new Data( "CLASS_PATH", "" );
	// true=NekoHTMLで解析、false=XHTMLとして解析
	static final Data NEKO = new Data( "NEKO", "true" );
	static final Data IN_ENCODE = new Data( "IN_ENCODE", "UTF-8" );
	static final Data OUT_ENCODE = new Data( "OUT_ENCODE", "UTF-8" );
	// 生成するソースのルートディレクトリ
	static final Data SRC_ROOT = new Data( "SRC_ROOT", "src" );
	// 生成するファイルの先頭に付けるファイル
	static final Data HEADER = new Data( "HEADER", "" );
	// アクセサを作らないタグ
	static final Data IGNORE_TAG = new Data( "IGNORE_TAG", "meta" );
	// ダウンロードページとする拡張子
	static final Data DOWNLOAD = new Data( "DOWNLOAD", "" );

	/**
	 * Every setting that load reads; a Data not listed here keeps its default.
	 */
	private static final Data[] ALL = { PACKAGE, HTML_ROOT, CLASS_PATH, NEKO, IN_ENCODE, OUT_ENCODE,
		SRC_ROOT, HEADER, IGNORE_TAG, DOWNLOAD };

	static Loader provider = new Loader();

	static void load( File f ) throws IOException {

		Properties p = new Properties();
		FileInputStream in = new FileInputStream( f );
		p.load( in );
		in.close();
		for ( int i = 0; i < ALL.length; i++ ) {
			// The current value is the fallback when the file omits the key, and set trims
			// whatever the file supplies.
			ALL[i].set( p.getProperty( ALL[i].key, ALL[i].value ) );
		}
	}

	/**
	 *  アクセサを作らないタグか判断します。
	 */
	static boolean isIgnoreTagAccesser( Tag t ) {

		// Matches the tag's name against the IGNORE_TAG list, which defaults to meta alone.
		return IGNORE_TAG.contains( t.getName() );
	}
}
