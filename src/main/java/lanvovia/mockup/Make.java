/*
 * Reads the settings file named by the first argument, walks the HTML root to collect pages, and
 * lets each page write its own source and log its title. It then writes SuperPage, only when that
 * file is absent, followed by the base Json, PageLoader and PageType files. Those files come from
 * Output templates whose #n marks are filled by getString. A Make with a null page list serves
 * SuperPage, and one with the full list serves the base files. SRC_PATH must be recomputed after
 * Param.load, because its first value is built from the defaults.
 */
package lanvovia.mockup;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import lanvovia.Version;
import lanvovia.mockup.output.source.SuperPage;
import lanvovia.mockup.output.source.base.Json;
import lanvovia.mockup.output.source.base.PageLoader;
import lanvovia.mockup.output.source.base.PageType;

/**
 *  モックアップHTMLからスケルトンソースを生成します。
 *  java lanvovia.mockup.Make 設定ファイル で起動されます。
 *
 */
public class Make implements OutputNo {

	// Json ページのID。ページのIDは10以上。
	private static final int JSON_ID = 1;

	/**
	 *  ソースの出力先。ソースのルートディレクトリにパッケージのディレクトリを加えたもの。
	 */
	static String SRC_PATH = toSrcPath();

	/**
	 * For example, SRC_ROOT src and PACKAGE app.sub give src/app/sub on a system whose separator
	 * is /.
	 */
	private static String toSrcPath() {
		return Param.SRC_ROOT.get() + File.separator + Param.PACKAGE.get().replace( '.', File.separatorChar );
	}

	/**
	 *  Javaの文字列リテラルにします。nullは null になります。
	 */
	static String escape( String str ) {

		if ( str == null ) {
			// Returns the bare word null so that generated code passes a null literal.
			return "null";
		}
		StringBuffer buf = new StringBuffer( "\"" );
		for ( int i = 0; i < str.length(); i++ ) {
			char c = str.charAt( i );
			// Only backslash, double quote, CR, LF and tab are escaped, and other characters are
			// copied as they are; for example, the two characters a" become "a\"" including the
			// outer quotes.
			switch ( c ) {
				case '\\': buf = buf.append( "\\\\" ); break;
				case '"': buf = buf.append( "\\\"" ); break;
				case '\n': buf = buf.append( "\\n" ); break;
				case '\r': buf = buf.append( "\\r" ); break;
				case '\t': buf = buf.append( "\\t" ); break;
				default: buf = buf.append( c );
			}
		}
		return buf.append( "\"" ).toString();
	}

	// null なら SuperPage 用
	private ArrayList<PrePage> page;

	private Make( ArrayList<PrePage> page ) {
		this.page = page;
	}

	/**
	 * 1 package; for SuperPage 2 the output charset; for PageType 2 the constants and 3 the code
	 * that creates the pages and fills the map.
	 */
	public String getString( int no ) {

		if ( no == 1 ) {
			// #1 is the package for every template, whichever list this Make holds.
			return Param.PACKAGE.get();
		}
		if ( no == 2 && page == null ) {
			return Param.OUT_ENCODE.get();
		}
		StringBuffer buf = new StringBuffer();
		for ( int i = 0; i < page.size(); i++ ) {
			PrePage p = page.get( i );
			if ( no == 2 ) {
				// For example, an enum name FOO with ID 10 gives "FOO( 10 ),"; the list always
				// ends with the LANVOVIA_JSON constant and a semicolon.
				buf = buf.append( p.getEnumName( true ) + "( " + p.getID().getID() + " ),\n" );
			}
			else {
				// Each page's view class is created, and the map is keyed by its numeric ID; the
				// JSON entry is appended after all pages.
				buf = buf.append( "page = new " + p.getClassName() + "();\n" );
				buf = buf.append( "map.put( " + p.getID().getID() + ", " + p.getEnumName( false ) + " );\n" );
			}
		}
		if ( no == 2 ) {
			return buf.append( "LANVOVIA_JSON( " + JSON_ID + " );" ).toString();
		}
		return buf.append( "map.put( " + JSON_ID + ", " + Param.PACKAGE.get() + ".base.PageType.LANVOVIA_JSON );" ).toString();
	}

	/**
	 *  ディレクトリを名前順にたどり、HTMLファイルとダウンロードファイルのページを作ります。
	 */
	private static void seek( File dir, ArrayList<PrePage> page ) throws Exception {

		File[] list = dir.listFiles();
		// Sorting by path makes the page order, and with it the generated constants, the same on
		// every run.
		Arrays.sort( list );
		for ( int i = 0; i < list.length; i++ ) {
			String name = list[i].getName().toLowerCase( Locale.ENGLISH );
			// The extension is the lower-cased text after the last dot; "Index.HTM" gives "htm",
			// and a name without a dot uses the whole name.
			String ext = name.substring( name.lastIndexOf( '.' ) + 1 );
			// Directories are tested first, so a directory named x.html is searched rather than
			// read as a page.
			if ( list[i].isDirectory() ) {
				seek( list[i], page );
			}
			else if ( ext.equals( "html" ) || ext.equals( "htm" ) ) {
				page.add( new PrePage( list[i] ) );
			}
			else if ( Param.DOWNLOAD.contains( ext ) ) {
				page.add( new Download( list[i] ) );
			}
		}
	}

	private static void write( Output output, String name, OutputNo no ) throws Exception {

		File f = new File( SRC_PATH + File.separator + name );
		// With Long.MAX_VALUE as the cut-off, the file is always written over, never skipped.
		output.write( f, no, Long.MAX_VALUE );
		System.out.println( f + " was output." );
	}

	public static void main( String[] argv ) throws Exception {

		System.out.println( Version.getTitle() );
		System.out.println( Version.getCopyRight() );
		Param.load( new File( argv[0] ) );
		// Recomputed because the static initializer ran before load, with the default PACKAGE and
		// SRC_ROOT.
		SRC_PATH = toSrcPath();
		// The header must load before the page is built.
		if ( Param.HEADER.get().length() > 0 ) {
			SourceHead.init( new File( Param.HEADER.get() ) );
		}

		ArrayList<PrePage> page = new ArrayList<PrePage>();
		seek( new File( Param.HTML_ROOT.get() ), page );
		for ( int i = 0; i < page.size(); i++ ) {
			PrePage p = page.get( i );
			// Each page writes its own source before its title is logged.
			p.makeSource();
			Linker.readme.echoln( p.getTitle() );
			if ( p.getNote().length() > 0 ) {
				Linker.readme.echoln( p.getNote() );
			}
		}

		// SuperPage は利用者が編集するため、既に有れば出力しない。
		if ( !new File( SRC_PATH, "SuperPage.java" ).exists() ) {
			write( new SuperPage(), "SuperPage.java", new Make( null ) );
		}
		// One Make with the full page list fills the marks of all three base files.
		Make mk = new Make( page );
		write( new Json(), "base" + File.separator + "Json.java", mk );
		write( new PageLoader(), "base" + File.separator + "PageLoader.java", mk );
		write( new PageType(), "base" + File.separator + "PageType.java", mk );
	}
}
