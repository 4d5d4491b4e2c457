/*
 * Runs the mockup command-line tools in child JVMs inside a temporary folder, then checks their
 * exit code, their log and the files they write. The Make test runs three times to check that
 * hand-written sources are kept and that generated views are rewritten only when their HTML is
 * newer. Other tests check the rejection of a folder name, the PrePage output, the Main guide and
 * the JavaScript client written by MakeScript.
 */
package lanvovia.mockup;

import static lanvovia.mockup.MockupTest.read;
import static lanvovia.mockup.MockupTest.save;
import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Make, PrePage and MakeScript keep static state, so each run is a new JVM.
 */
public class MakeTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * The fixture has a meta tag, radios that share the name sex, a table id price whose cell text
	 * holds a quote and a backslash, a li id item and an unknown tag foo id x.
	 */
	static final String PAGE = "<html><head><meta name=\"description\" content=\"d\"><title>T</title></head><body>\n"
			+ "<form><input name=user><input type=radio name=sex id=m><input type=radio name=sex id=w></form>\n"
			+ "<table id=price><tr><th>h</th></tr><tr><td>\"a\\b\"</td></tr></table>\n"
			+ "<ul><li id=item>1</li></ul><foo id=x></foo></body></html>";

	private String run( String... arg ) throws Exception {
		// The child uses this JVM's java and class path, so the classes under test are found.
		ArrayList<String> cmd = new ArrayList<String>( Arrays.asList( System.getProperty( "java.home" ) + "/bin/java",
				"-cp", System.getProperty( "java.class.path" ) ) );
		cmd.addAll( Arrays.asList( arg ) );
		// The working directory is the temp root, so relative paths in the arguments resolve
		// there, and stderr is merged into the log.
		Process p = new ProcessBuilder( cmd ).directory( tmp.getRoot() ).redirectErrorStream( true ).start();
		InputStream in = p.getInputStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		for ( int n; ( n = in.read( b ) ) > 0; ) {
			out.write( b, 0, n );
		}
		// The exit code is the first line, so tests check for a "0\n" or "1\n" prefix.
		return p.waitFor() + "\n" + out.toString( "UTF-8" );
	}

	private File file( String name ) {
		return new File( tmp.getRoot(), name );
	}

	@Test
	public void makeWritesSkeletonAndKeepsWhatExists() throws Exception {
		save( file( "html/index.html" ), PAGE );
		save( file( "html/sub/page.htm" ), "<html><body><p id=a>x</p></body></html>" );
		save( file( "html/list.csv" ), "a,b\n" );
		save( file( "html/style.css" ), "p {}" );
		save( file( "head.txt" ), "// HEADER" );
		// The properties set the package p.q, the HTML and source roots, a header file and csv,pdf
		// as download types.
		save( file( "make.properties" ), "PACKAGE=p.q\nHTML_ROOT=html\nSRC_ROOT=src\nHEADER=head.txt\nDOWNLOAD=csv,pdf\n" );
		// The HTML is dated a minute back, so the generated sources are newer and a rerun treats
		// them as up to date.
		long old = System.currentTimeMillis() - 60000;
		file( "html/index.html" ).setLastModified( old );
		file( "html/sub/page.htm" ).setLastModified( old );
		file( "html/list.csv" ).setLastModified( old );

		String log = run( "lanvovia.mockup.Make", "make.properties" );
		// Exit 0, the page is named in the log, and the radios named sex are reported as made into
		// an array.
		assertTrue( log, log.startsWith( "0\n" ) && log.contains( "[index.html]" ) && log.contains( "name=sexのタグは配列化されました。" ) );
		String view = read( file( "src/p/q/view/IndexHtml.java" ) );
		// The header file comes first, joined by the separator LineSeparator reports.
		assertTrue( view, view.startsWith( "// HEADER" + LineSeparator.getUse() + "// Lanvovia generated this source file." ) );
		assertTrue( view, view.contains( "package p.q.view;" ) && view.contains( "return PageType.INDEX_HTML;" ) );
		// Each tag kind is built as its own class, and the cell text is written as an escaped Java
		// literal.
		assertTrue( view, view.contains( "new lanvovia.tag.table.Column(lanvovia.tag.table.Column.Type.HEADER);" ) );
		assertTrue( view, view.contains( "new lanvovia.Text(\"\\\"a\\\\b\\\"\");" ) );
		assertTrue( view, view.contains( "public lanvovia.tag.table.Table getPriceTable() {" ) );
		assertTrue( view, view.contains( "public lanvovia.tag.list.ListItem getItemLi() {" ) );
		assertTrue( view, view.contains( "public lanvovia.tag.Tag[] getSexTags() {" ) );
		// No getter is made for meta, for a single radio in the sex group, or for the unknown foo
		// tag.
		assertFalse( view, view.contains( "getSexInput" ) || view.contains( "Description" ) || view.contains( "getXFoo" ) );
		// A page in the sub folder gets the matching sub package.
		assertTrue( read( file( "src/p/q/logic/sub/PageHtm.java" ) ).contains( "package p.q.logic.sub;" ) );
		// Because csv is a download type, its logic class implements Downloadable, while style.css
		// gets no class at all.
		assertTrue( read( file( "src/p/q/logic/ListCsv.java" ) ).contains( "implements Downloadable" ) );
		assertTrue( read( file( "src/p/q/view/ListCsv.java" ) ).contains( "public void init() {\n\t}" ) );
		assertFalse( file( "src/p/q/view/StyleCss.java" ).exists() );
		assertTrue( read( file( "src/p/q/SuperPage.java" ) ).contains( "return \"UTF-8\";" ) );
		String type = read( file( "src/p/q/base/PageType.java" ) );
		// Constants follow the path, so sub/page.htm gives SUB_PAGE_HTM, and LANVOVIA_JSON is
		// always present.
		assertTrue( type, type.contains( "LIST_CSV(" ) && type.contains( "SUB_PAGE_HTM(" ) && type.contains( "LANVOVIA_JSON( 1 );" ) );
		assertTrue( type, type.contains( "page = new p.q.logic.sub.PageHtm();\nmap.put( " ) );

		// Hand-written files replace generated ones, and the rerun must leave them alone.
		save( file( "src/p/q/logic/IndexHtml.java" ), "mine" );
		save( file( "src/p/q/SuperPage.java" ), "mine" );
		log = run( "lanvovia.mockup.Make", "make.properties" );
		assertTrue( log, log.contains( "view/sub/PageHtm.java is not modified." ) );
		assertTrue( log, log.contains( "IndexHtml.java was not output, because it already existed." ) );
		assertEquals( "mine", read( file( "src/p/q/logic/IndexHtml.java" ) ) );
		assertEquals( "mine", read( file( "src/p/q/SuperPage.java" ) ) );

		// Dating index.html a minute ahead makes its view newer than the source, so only that view
		// is written again.
		file( "html/index.html" ).setLastModified( System.currentTimeMillis() + 60000 );
		log = run( "lanvovia.mockup.Make", "make.properties" );
		assertTrue( log, log.contains( "view//IndexHtml.java output ended." ) );
		assertTrue( log, log.contains( "view/sub/PageHtm.java is not modified." ) );
	}

	@Test
	public void nameThatCannotBeJavaEndsRun() throws Exception {
		// The folder name class is a Java keyword.
		save( file( "html/class/a.html" ), "<html></html>" );
		save( file( "make.properties" ), "HTML_ROOT=html\nSRC_ROOT=src\n" );
		String log = run( "lanvovia.mockup.Make", "make.properties" );
		// The run fails with exit 1, names the offending path and creates no src folder.
		assertTrue( log, log.startsWith( "1\n" ) && log.contains( "class" + File.separator + "a.html" ) );
		assertFalse( file( "src" ).exists() );
	}

	@Test
	public void prePageWritesReadme() throws Exception {
		save( file( "page.html" ), PAGE );
		save( file( "head.txt" ), "HEAD" );
		// PrePage takes the input page, the output file and the header file.
		String log = run( "lanvovia.mockup.PrePage", "page.html", "out.txt", "head.txt" );
		assertTrue( log, log.startsWith( "0\n" ) );
		String out = read( file( "out.txt" ) );
		assertTrue( out, out.startsWith( "HEAD" + LineSeparator.getUse() + "HTML: page.html" ) );
		// Each getter gets a doc comment that quotes its source tag with HTML escaping.
		assertTrue( out, out.contains( " * <br>&lt;input name=&quot;user&quot;&gt;\n **/\npublic lanvovia.tag.Tag getUserInput() {" ) );
	}

	@Test
	public void mainPrintsGuide() throws Exception {
		String log = run( "lanvovia.mockup.Main" );
		assertTrue( log, log.startsWith( "0\n" + lanvovia.Version.getTitle() + "\n" + lanvovia.Version.getCopyRight() ) );
		assertTrue( log, log.contains( "lanvovia.mockup.Make" ) && log.contains( "lanvovia.dyna.DynamicPage" ) );
	}

	@Test
	public void makeScriptWritesClient() throws Exception {
		// MakeScript writes lanvovia.js into the working directory.
		String log = run( "lanvovia.mockup.MakeScript" );
		assertTrue( log, log.endsWith( "lanvovia.js was output.\n" ) );
		String js = read( file( "lanvovia.js" ) );
		assertTrue( js, js.contains( "\"lanvovia.json.na?key=\" + encodeURIComponent( key )" ) );
		assertTrue( js, js.contains( "req.status == 200" ) && js.contains( "callback( " ) );
	}
}
