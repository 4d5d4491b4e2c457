/*
 * Tests DynamicPage by parsing temporary HTML files with a small subclass whose hooks return fixed
 * values. The tests cover lookup by id and by name, the sorted name index, lookup by tag type,
 * copying through makePage, the dropping of comments in runtime mode, XML parsing with its doctype
 * and error line, and the output of main.
 */
package lanvovia.dyna;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.URI;

import lanvovia.HTMLPart.StringMode;
import lanvovia.supervisor.PageID;
import lanvovia.tag.Tag;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DynamicPageTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * The runtime flag is returned by isRuntime, and the copy constructor passes the source page
	 * to the superclass so that makePage builds a copy of it.
	 */
	static class TestPage extends DynamicPage {
		boolean runtime;

		TestPage( boolean neko_f, boolean runtime ) {
			super( neko_f, null, null );
			this.runtime = runtime;
		}

		TestPage( TestPage p ) {
			super( true, null, p, null );
		}

		protected DynamicPage makePage() {
			return new TestPage( this );
		}

		protected URI getMyselfURI() {
			return URI.create( "test/page.html" );
		}

		protected boolean isRuntime() {
			return runtime;
		}

		public PageID getID() {
			return null;
		}

		public String getContentType() {
			return null;
		}

		public String getCharset() {
			return null;
		}
	}

	private File file( String html ) throws IOException {
		File f = tmp.newFile();
		FileOutputStream out = new FileOutputStream( f );
		out.write( html.getBytes( "UTF-8" ) );
		out.close();
		return f;
	}

	/**
	 * The two radios share the name sex but have the ids m and w, and the comment lets the runtime
	 * case check that comments are removed.
	 */
	static final String FORM = "<html><head><title>登録</title></head><body><!--c-->\n<form id=\"f\">"
			+ "<input name=\"user\" id=\"user\"><input type=radio name=sex id=m><input type=radio name=sex id=w>"
			+ "<br></form></body></html>";

	@Test
	public void namesAndCopy() throws Exception {
		TestPage p = new TestPage( true, false );
		// Before create, the type lookup gives null and the name index is empty.
		assertNull( p.getAllTagByType( "title" ) );
		assertEquals( 0, p.getDefineNameIndex().length );
		p.create( file( FORM ), "UTF-8" );
		// The index is sorted and merges ids and names, and "user" is listed once although it is
		// both.
		assertEquals( "[f, m, sex, user, w]", java.util.Arrays.toString( p.getDefineNameIndex() ) );
		Tag[] sex = p.getAllTag( "sex" );
		assertEquals( 2, sex.length );
		// Tags grouped under sex are the same objects found by their ids, in document order.
		assertSame( p.getAllTag( "m" )[0], sex[0] );
		assertSame( p.getAllTag( "w" )[0], sex[1] );
		assertEquals( 1, p.getAllTag( "user" ).length );
		assertEquals( 0, p.getAllTag( "none" ).length );
		assertEquals( "登録", p.getAllTagByType( "title" )[0].getValueString() );
		assertNull( p.getDoctype() );
		assertFalse( p.isXML() );

		String html = p.getMainTag().toString( StringMode.HTML );
		assertTrue( html, html.contains( "<!--c-->\n<form id=\"f\"><input name=\"user\" id=\"user\">" ) );
		assertTrue( html, html.contains( "<br></form>" ) );
		// The copy has a new main tag tree that prints the same and still resolves names.
		DynamicPage copy = p.makePage();
		assertNotSame( p.getMainTag(), copy.getMainTag() );
		assertEquals( html, copy.getMainTag().toString( StringMode.HTML ) );
		assertEquals( 2, copy.getAllTag( "sex" ).length );

		TestPage runtime = new TestPage( true, true );
		runtime.create( file( FORM ), "UTF-8" );
		// With runtime true, the same file is parsed without its comments.
		assertFalse( runtime.getMainTag().toString( StringMode.HTML ).contains( "<!--" ) );
	}

	@Test
	public void xmlMode() throws Exception {
		String doctype = "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Strict//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-strict.dtd\">";
		// With the first flag false, the file is parsed as XML and the doctype is kept verbatim.
		TestPage p = new TestPage( false, false );
		p.create( file( doctype + "\n<html xmlns=\"http://www.w3.org/1999/xhtml\"><body><p id=\"a\">x</p></body></html>" ), "UTF-8" );
		assertTrue( p.isXML() );
		assertEquals( doctype, p.getDoctype() );
		assertEquals( "a", p.getDefineNameIndex()[0] );

		try {
			new TestPage( false, false ).create( file( "<html>\n<body>\n<p></body>\n</html>" ), "UTF-8" );
			fail();
		}
		catch ( DynamicPageException e ) {
			assertTrue( e.getMessage(), e.getMessage().startsWith( "test/page.html line 3" ) );
		}
	}

	@Test
	public void mainPrintsCopyAndNames() throws Exception {
		// main prints to System.out, so the stream is swapped for a buffer and restored in finally
		// even if main throws.
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut( new PrintStream( buf, true, "UTF-8" ) );
		try {
			DynamicPage.main( new String[] { file( FORM ).getPath() } );
		}
		finally {
			System.setOut( out );
		}
		String s = buf.toString( "UTF-8" );
		assertTrue( s, s.startsWith( "<html><head><title>登録</title>" ) );
		// The page comes first, then each index name on its own line in sorted order.
		assertTrue( s, s.endsWith( "</html>\nf\nm\nsex\nuser\nw\n" ) );
	}
}
