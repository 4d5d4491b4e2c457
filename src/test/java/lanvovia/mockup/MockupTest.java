/*
 * Unit tests for the mockup helpers: template output with its check against the file date, the
 * Java name check, Java literal escaping, and a class loader that reads a class path from a jar
 * and a directory tree. save and read are shared with MakeTest through static import.
 */
package lanvovia.mockup;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import javax.tools.ToolProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MockupTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * mkdirs lets tests write to nested paths, and both helpers use UTF-8.
	 */
	static void save( File f, String text ) throws Exception {
		f.getParentFile().mkdirs();
		Files.write( f.toPath(), text.getBytes( "UTF-8" ) );
	}

	static String read( File f ) throws Exception {
		return new String( Files.readAllBytes( f.toPath() ), "UTF-8" );
	}

	@Test
	public void outputFillsMarksInOnePassAndSkipsNewerFile() throws Exception {
		Output out = new Output() {
			protected String getTemplate() {
				// The # marks are filled from OutputNo, which here gives "#2" for 1 and null
				// otherwise.
				return "a#1b#2c#0#\n";
			}
		};
		OutputNo no = new OutputNo() {
			public String getString( int n ) {
				return n == 1 ? "#2" : null;
			}
		};
		File f = new File( tmp.getRoot(), "d/e/f.txt" );
		assertEquals( Output.Status.OK, out.write( f, no, Long.MAX_VALUE ) );
		// #1 becomes "#2" and is not expanded again, #2 with a null string vanishes, "#0#" stays
		// as written and "\n" becomes the separator in use.
		assertEquals( "a#2bc#0#" + LineSeparator.getUse(), read( f ) );
		save( f, "kept" );
		// A file changed after the given time is skipped and left as it is, while a time equal to
		// its date lets the write go ahead.
		assertEquals( Output.Status.SKIP, out.write( f, no, f.lastModified() - 1 ) );
		assertEquals( "kept", read( f ) );
		assertEquals( Output.Status.OK, out.write( f, no, f.lastModified() ) );
	}

	@Test
	public void namesThatCannotBeJava() {
		// Each assertion fixes one case of the check, and "class" here matches the folder name
		// that makes Make fail.
		assertTrue( JavaDefine.isDefine( "class", true ) );
		assertTrue( JavaDefine.isDefine( "my-pages", true ) );
		assertFalse( JavaDefine.isDefine( "v1.2", true ) );
		assertFalse( JavaDefine.isDefine( "会員", true ) );
		assertFalse( JavaDefine.isDefine( "user-entry 2.html", false ) );
		assertTrue( JavaDefine.isDefine( "2nd.html", false ) );
		assertTrue( JavaDefine.isDefine( "_login.html", false ) );
		assertTrue( JavaDefine.isDefine( "ログイン・画面.html", false ) );
	}

	@Test
	public void escapeMakesJavaLiteral() {
		// null becomes the word null, and quote, backslash, newline, return and tab are escaped
		// inside quotes.
		assertEquals( "null", Make.escape( null ) );
		assertEquals( "\"a\\\"b\\\\c\\n\\r\\t\"", Make.escape( "a\"b\\c\n\r\t" ) );
	}

	@Test
	public void loaderFindsClassesInJarAndDirectoryTree() throws Exception {
		File src = new File( tmp.getRoot(), "src" );
		save( new File( src, "t/A.java" ), "package t; public class A {}" );
		save( new File( src, "t/B.java" ), "package t; public class B {}" );
		// The root holds the package name "t" in its middle, above the tree that holds t/A.class.
		File dir = new File( tmp.getRoot(), "t/classes/deep" );
		dir.mkdirs();
		// javac returns 0 when both classes compile into the deep folder.
		assertEquals( 0, ToolProvider.getSystemJavaCompiler().run( null, null, null, "-d", dir.getPath(),
				new File( src, "t/A.java" ).getPath(), new File( src, "t/B.java" ).getPath() ) );
		File jar = new File( tmp.getRoot(), "b.jar" );
		JarOutputStream out = new JarOutputStream( new FileOutputStream( jar ) );
		out.putNextEntry( new JarEntry( "t/B.class" ) );
		out.write( Files.readAllBytes( new File( dir, "t/B.class" ).toPath() ) );
		out.close();
		// After this, B exists only in the jar and A only in the directory tree.
		new File( dir, "t/B.class" ).delete();
		File prop = new File( tmp.getRoot(), "p.properties" );
		// CLASS_PATH is a comma list, and backslashes become slashes so the same text works on
		// Windows.
		save( prop, "CLASS_PATH=" + jar.getPath().replace( '\\', '/' ) + "," + dir.getParent().replace( '\\', '/' ) );
		Param.load( prop );

		Loader loader = new Loader();
		Class<?> a = loader.loadClass( "t.A" );
		Class<?> b = loader.loadClass( "t.B" );
		// Both classes are defined by this loader, and the second lookup returns the cached class.
		assertSame( loader, a.getClassLoader() );
		assertSame( loader, b.getClassLoader() );
		assertSame( a, loader.loadClass( "t.A" ) );
		// JDK classes still resolve, and an unknown name throws ClassNotFoundException.
		assertSame( String.class, loader.loadClass( "java.lang.String" ) );
		try {
			loader.loadClass( "t.C" );
			fail();
		}
		catch ( ClassNotFoundException ok ) {
		}
	}
}
