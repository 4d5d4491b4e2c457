/*
 * Models an HTML element as a name, an end-tag flag, an ordered attribute list and an ordered list
 * of child parts, which may be tags, text or comments. Output runs through write, which prints the
 * start tag from getFirstTag, has each child write itself in the same mode, and then prints
 * getLastTag. PLAIN mode leaves out the tags themselves, and getValueString reads the text that
 * way through the inherited toString. getReplica copies the tree of tags, and newReplica is the
 * hook that lets subclasses keep their own type in the copy.
 */
package lanvovia.tag;

import java.io.PrintWriter;
import java.util.ArrayList;

import lanvovia.HTMLPart;
import lanvovia.Text;
import lanvovia.tag.attr.Attribute;

/**
 *  タグクラスです。属性と子部品を持ちます。
 *
 */
public class Tag extends HTMLPart {
	private static final long serialVersionUID = 1L;

	private String name;
	// true = 終了タグを持たないタグ(br等)
	private boolean simple_f;
	/**
	 * Names stay unique only when attributes go through setAttribute, and getFirstTag prints them
	 * in this list order.
	 */
	private ArrayList<Attribute> attr = new ArrayList<Attribute>();
	/**
	 * Children are kept in document order and may mix tags, text and comments.
	 */
	private ArrayList<HTMLPart> part = new ArrayList<HTMLPart>();

	/**
	 * @param name 要素名
	 * @param simple true=終了タグを持たない
	 */
	public Tag( String name, boolean simple ) {
		this.name = name;
		simple_f = simple;
	}

	public String getName() {
		return name;
	}

	/**
	 * An attribute of the same name is replaced in place; a new one is added after the others.
	 */
	public void setAttribute( Attribute a ) {

		// Matching is a case-sensitive equals on the name, so the replaced attribute keeps its
		// place: setting id=a, then class, then id=b prints id="b" first.
		for ( int i = 0; i < attr.size(); i++ ) {
			if ( attr.get( i ).getName().equals( a.getName() ) ) {
				attr.set( i, a );
				return;
			}
		}
		attr.add( a );
	}

	public Attribute[] getAttributeArray() {
		// toArray returns a new array, so reordering it does not change the tag, but the Attribute
		// objects in it are shared.
		return attr.toArray( new Attribute[0] );
	}

	public int getHTMLPartCount() {
		return part.size();
	}

	public HTMLPart getHTMLPart( int idx ) {
		return part.get( idx );
	}

	public void addHTMLPart( HTMLPart p ) {
		part.add( p );
	}

	public void addHTMLPart( int idx, HTMLPart p ) {
		part.add( idx, p );
	}

	/**
	 * Matches by identity, not equals.
	 */
	public int indexOf( HTMLPart p ) {

		for ( int i = 0; i < part.size(); i++ ) {
			// Identity lets two parts that print the same be told apart, and a lookup of an
			// equal-looking copy gives -1.
			if ( part.get( i ) == p ) {
				return i;
			}
		}
		return -1;
	}

	public void removeHTMLPart( HTMLPart p ) {

		int idx = indexOf( p );
		// Removing a part that is not a direct child does nothing.
		if ( idx >= 0 ) {
			part.remove( idx );
		}
	}

	/**
	 *  子部品のうち、タグのみを返します。
	 */
	public Tag[] getTagArray() {

		ArrayList<Tag> tag = new ArrayList<Tag>();
		for ( int i = 0; i < part.size(); i++ ) {
			// Only direct children are returned, subclasses such as Line included, and nested tags
			// are not searched.
			if ( part.get( i ) instanceof Tag ) {
				tag.add( (Tag)part.get( i ) );
			}
		}
		return tag.toArray( new Tag[0] );
	}

	/**
	 *  タグ内のテキストを返します。
	 */
	public String getValueString() {
		return toString( StringMode.PLAIN );
	}

	/**
	 *  子部品を1つのテキストに置き換えます。
	 */
	public void setValueString( String str ) {

		// Every child goes, including nested tags and comments.
		part.clear();
		part.add( new Text( str ) );
	}

	public String getFirstTag() {

		StringBuffer buf = new StringBuffer( "<" );
		buf = buf.append( name );
		for ( int i = 0; i < attr.size(); i++ ) {
			Attribute a = attr.get( i );
			buf = buf.append( " " );
			buf = buf.append( a.getName() );
			// A null value prints only the name, so Attribute("selected", null) adds " selected".
			if ( a.getValue() != null ) {
				buf = buf.append( "=\"" );
				// The value is escaped, so x"y prints as x&quot;y, as TagTest expects.
				buf = buf.append( Text.escape( a.getValue() ) );
				buf = buf.append( "\"" );
			}
		}
		return buf.append( ">" ).toString();
	}

	/**
	 * A simple tag has no end tag, so this is empty for it.
	 */
	public String getLastTag() {

		if ( simple_f ) {
			return "";
		}
		return "</" + name + ">";
	}

	/**
	 * PLAIN writes only the children's text.
	 */
	public void write( PrintWriter w, StringMode mode ) {

		if ( mode != StringMode.PLAIN ) {
			w.print( getFirstTag() );
		}
		for ( int i = 0; i < part.size(); i++ ) {
			// Children get the same mode, so PLAIN drops the tags at every depth.
			part.get( i ).write( w, mode );
		}
		if ( mode != StringMode.PLAIN ) {
			w.print( getLastTag() );
		}
	}

	/**
	 *  複製用の空のタグを生成します。サブクラスは自分の型で返します。
	 */
	protected Tag newReplica() {
		// Line overrides this, so the replica of a row is again a Line.
		return new Tag( name, simple_f );
	}

	/**
	 *  子タグも含めて複製します。属性、テキスト、コメントは変更されないため共有します。
	 */
	public Tag getReplica() {

		Tag t = newReplica();
		// The copy gets its own list, but the Attribute objects are shared.
		t.attr.addAll( attr );
		for ( int i = 0; i < part.size(); i++ ) {
			HTMLPart p = part.get( i );
			if ( p instanceof Tag ) {
				// Tags recurse so the whole subtree is new, and other parts are added as the same
				// objects.
				p = ((Tag)p).getReplica();
			}
			t.part.add( p );
		}
		return t;
	}
}
