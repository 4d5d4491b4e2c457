/*
 * Tests Tag and its table, column and list subclasses. The tests cover counting rows among other
 * children, the &nbsp; written into an empty cell, deep copies that keep their subclass type,
 * attribute replacement and escaping, and the difference between the HTML and PLAIN modes.
 */
package lanvovia.tag;

import static org.junit.Assert.*;

import lanvovia.Comment;
import lanvovia.HTMLPart.StringMode;
import lanvovia.Text;
import lanvovia.tag.attr.Attribute;
import lanvovia.tag.list.ListItem;
import lanvovia.tag.table.Column;
import lanvovia.tag.table.Line;
import lanvovia.tag.table.Table;

import org.junit.Test;

public class TagTest {

	/**
	 * Builds a row with one data cell holding the text, so rows can be told apart by their output.
	 */
	private static Line line( String str ) {
		Line l = new Line();
		Column c = new Column( Column.Type.DATA );
		c.addHTMLPart( new Text( str ) );
		l.addHTMLPart( c );
		return l;
	}

	@Test
	public void tableLinesAmongOtherChildren() {
		Table t = new Table();
		Line a = line( "a" ), b = line( "b" ), c = line( "c" ), x = line( "x" );
		t.addHTMLPart( new Comment( "head" ) );
		t.addLine( a );
		t.addHTMLPart( new Text( "\n" ) );
		t.addLine( b );
		t.addLine( c );
		t.addLine( 1, x );
		// The row count skips the comment and the newline text.
		assertEquals( 4, t.getLineCount() );
		assertEquals( 1, t.indexOfLine( x ) );
		// x is row 1 but child 3, after the comment, a and the newline.
		assertEquals( 3, t.indexOf( x ) );
		// An equal-looking but separate row is not found, because the search is by identity.
		assertEquals( -1, t.indexOfLine( line( "a" ) ) );
		assertEquals( "<table><!--head--><tr><td>a</td></tr>\n<tr><td>x</td></tr><tr><td>b</td></tr><tr><td>c</td></tr></table>",
				t.toString( StringMode.HTML ) );

		Line r = t.getLineReplica( 1 );
		assertNotSame( x, r );
		assertEquals( x.toString( StringMode.HTML ), r.toString( StringMode.HTML ) );
		// An index past the last row gives null rather than an exception.
		assertNull( t.getLineReplica( 4 ) );

		// The first call removes a by index and the second removes c by object, leaving x and b.
		t.removeLine( 0 );
		t.removeLine( c );
		assertEquals( 2, t.getLineCount() );
		assertSame( b, t.getLineArray()[1] );
		// An index past the end is ignored.
		t.removeLine( 5 );
		t.removeLine( 1, 2 );
		assertEquals( 1, t.getLineCount() );
		// The last row goes, and the comment and newline text stay.
		t.removeLine( 0, -1 );
		assertEquals( 0, t.getLineCount() );
		assertEquals( "<table><!--head-->\n</table>", t.toString( StringMode.HTML ) );
	}

	@Test
	public void columnWritesSpaceOnlyWhenEmpty() {
		Column c = new Column( Column.Type.HEADER );
		// An empty header cell writes &nbsp;, and empty text still counts as empty, even in PLAIN
		// mode.
		assertEquals( "<th>&nbsp;</th>", c.toString( StringMode.HTML ) );
		c.addHTMLPart( new Text( "" ) );
		assertEquals( "<th>&nbsp;</th>", c.toString( StringMode.PLAIN ) );
		c.addHTMLPart( new Text( "a<b" ) );
		// Once it has real text, the cell drops the filler and escapes "<".
		assertEquals( "<th>a&lt;b</th>", c.toString( StringMode.HTML ) );
		Column d = new Column( Column.Type.DATA );
		d.addHTMLPart( new Tag( "br", true ) );
		d.addHTMLPart( new Text( " " ) );
		// Text of only a space also becomes &nbsp;, even after a br.
		assertEquals( "<td><br>&nbsp;</td>", d.toString( StringMode.HTML ) );
	}

	@Test
	public void replicaIsDeepAndKeepsType() {
		ListItem li = new ListItem( ListItem.Type.DEFINITION_TERM, "term" );
		Tag dl = new Tag( "dl", false );
		dl.addHTMLPart( li );
		Tag copy = dl.getReplica();
		// The cast works because the replica kept the ListItem type.
		ListItem li2 = (ListItem)copy.getTagArray()[0];
		assertEquals( ListItem.Type.DEFINITION_TERM, li2.getType() );
		li2.setValueString( "changed" );
		// Changing the copy leaves the original's text as it was.
		assertEquals( "<dl><dt>term</dt></dl>", dl.toString( StringMode.HTML ) );
		assertEquals( "<dl><dt>changed</dt></dl>", copy.toString( StringMode.HTML ) );
		assertEquals( Column.Type.HEADER, ((Column)new Column( Column.Type.HEADER ).getReplica()).getType() );
		assertTrue( new Table().getReplica() instanceof Table );
	}

	@Test
	public void attributesChildrenAndModes() {
		Tag p = new Tag( "p", false );
		p.setAttribute( new Attribute( "id", "a" ) );
		p.setAttribute( new Attribute( "class", "x\"y" ) );
		p.setAttribute( new Attribute( "id", "b" ) );
		p.addHTMLPart( new Comment( "c" ) );
		p.addHTMLPart( new Tag( "br", true ) );
		p.addHTMLPart( 0, new Text( "1 & 2" ) );
		// id keeps its first place with its new value, quotes and "&" are escaped, and br has no
		// end tag.
		assertEquals( "<p id=\"b\" class=\"x&quot;y\">1 &amp; 2<!--c--><br></p>", p.toString( StringMode.HTML ) );
		// PLAIN gives only the unescaped text, since the comment and br add nothing.
		assertEquals( "1 & 2", p.getValueString() );
		// Child 1 is the comment, because the text was inserted at 0.
		p.removeHTMLPart( p.getHTMLPart( 1 ) );
		assertEquals( 2, p.getHTMLPartCount() );
		p.setValueString( "new" );
		assertEquals( "<p id=\"b\" class=\"x&quot;y\">new</p>", p.toString( StringMode.HTML ) );
	}
}
