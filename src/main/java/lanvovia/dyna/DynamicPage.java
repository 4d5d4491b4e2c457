/*
 * Parses an HTML file, with NekoHTML or the JDK's namespace-aware SAX parser, into a tree of Tag,
 * Text and Comment parts under one main tag, and records the DOCTYPE and whether the document is
 * XHTML. create builds the reader and feeds its events to the inner Handler, which keeps a stack
 * of open tags and merges adjacent character events. setMainTag then indexes every tag by its id
 * and name values in the define map, which the lookup methods read. Subclasses supply the page
 * identity and may override makeTag, makeText and makeComment to build their own part types. The
 * copying constructor duplicates a parsed page without parsing again.
 */
package lanvovia.dyna;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.ext.LexicalHandler;
import org.xml.sax.helpers.DefaultHandler;

import lanvovia.Comment;
import lanvovia.HTMLPart;
import lanvovia.Page;
import lanvovia.Text;
import lanvovia.supervisor.PageID;
import lanvovia.tag.Tag;
import lanvovia.tag.attr.Attribute;

/**
 *  HTMLファイルを解析して、タグの木を持つ動的ページです。
 *  java lanvovia.dyna.DynamicPage FILE [ENCODING] でページを検証します。
 *
 */
public abstract class DynamicPage extends Page {

	/**
	 * A root element in this namespace marks the page as XML even when no XHTML DOCTYPE was seen.
	 */
	private static final String XHTML_NS = "http://www.w3.org/1999/xhtml";
	/**
	 * Void elements, built as tags without an end tag; isSimpleTag checks each element name
	 * against this list.
	 */
	private static final List<String> SIMPLE_TAG = Arrays.asList( new String[] {
		"area", "base", "basefont", "br", "col", "embed", "frame", "hr", "img", "input",
		"isindex", "keygen", "link", "meta", "param", "source", "track", "wbr" } );

	private boolean neko_f;
	private EntityResolver resolver;
	private ClassLoader provider;

	/**
	 * Parse results: create resets doctype and xml_f before each parse, and main_tag is set only
	 * after a parse completes.
	 */
	private Tag main_tag = null;
	private String doctype = null;
	private boolean xml_f = false;
	// 定義名とタグ。解析前はnull。
	private HashMap<String,ArrayList<Tag>> define = null;

	/**
	 * @param neko_f true=NekoHTMLで解析、false=JDKのXMLパーサで解析
	 * @param resolver 外部エンティティの解決。nullなら空とする
	 * @param provider NekoHTMLを読み込むクラスローダ
	 */
	public DynamicPage( boolean neko_f, EntityResolver resolver, ClassLoader provider ) {
		this.neko_f = neko_f;
		this.resolver = resolver;
		this.provider = provider;
	}

	/**
	 *  p の解析結果(メインタグの複製、DOCTYPE、XMLフラグ)を引き継ぎます。
	 */
	public DynamicPage( boolean neko_f, EntityResolver resolver, Page p, ClassLoader provider ) {
		this( neko_f, resolver, provider );
		// The cast throws ClassCastException if p is not a DynamicPage.
		DynamicPage d = (DynamicPage)p;
		doctype = d.doctype;
		xml_f = d.xml_f;
		if ( d.main_tag != null ) {
			// setMainTag rebuilds define over the replica's tags instead of sharing p's index.
			setMainTag( d.main_tag.getReplica() );
		}
	}

	protected abstract DynamicPage makePage();

	protected abstract URI getMyselfURI();

	/**
	 *  true の場合、コメントを読み捨てます。
	 */
	protected boolean isRuntime() {
		// With the default true, Handler.comment drops every comment; a subclass returning false
		// keeps comments found inside elements.
		return true;
	}

	public boolean isSimpleTag( String name ) {
		return SIMPLE_TAG.contains( name );
	}

	protected Tag makeTag( String name, ArrayList<Attribute> attr ) throws Exception {

		// The simple flag comes from isSimpleTag, and attributes are set in the order the parser
		// reported them.
		Tag t = new Tag( name, isSimpleTag( name ) );
		for ( int i = 0; i < attr.size(); i++ ) {
			t.setAttribute( attr.get( i ) );
		}
		return t;
	}

	protected Text makeText( String str ) {
		return new Text( str );
	}

	protected Comment makeComment( String str ) {
		return new Comment( str );
	}

	public Tag getMainTag() {
		return main_tag;
	}

	public boolean isXML() {
		return xml_f;
	}

	public String getDoctype() {
		return doctype;
	}

	private void setMainTag( Tag t ) {

		main_tag = t;
		// A fresh map replaces any earlier index, so a second parse leaves no stale names behind.
		define = new HashMap<String,ArrayList<Tag>>();
		addDefine( t );
	}

	// id属性とname属性の値で定義する(同じ値なら1回)
	private void addDefine( Tag t ) {

		// The first pass finds the id value (the last one wins if repeated) so that the second
		// pass can skip a name equal to it; id="q" name="q" files the tag once under q, while
		// id="q" name="r" files it under both q and r.
		Attribute[] a = t.getAttributeArray();
		String id = null;
		for ( int i = 0; i < a.length; i++ ) {
			if ( "id".equals( a[i].getName() ) ) id = a[i].getValue();
		}
		for ( int i = 0; i < a.length; i++ ) {
			String n = a[i].getName();
			if ( "id".equals( n ) || ( "name".equals( n ) && !a[i].getValue().equals( id ) ) ) {
				ArrayList<Tag> list = define.get( a[i].getValue() );
				if ( list == null ) {
					list = new ArrayList<Tag>();
					define.put( a[i].getValue(), list );
				}
				// Tags that share a value share one list, and the pre-order walk keeps that list
				// in document order.
				list.add( t );
			}
		}
		Tag[] child = t.getTagArray();
		for ( int i = 0; i < child.length; i++ ) {
			addDefine( child[i] );
		}
	}

	/**
	 *  指定した名前で定義されたタグを文書順に返します。
	 */
	public Tag[] getAllTag( String name ) {

		// Returns an empty array, not null, both before parsing and for an unknown name.
		if ( define == null || define.get( name ) == null ) {
			return new Tag[0];
		}
		return define.get( name ).toArray( new Tag[0] );
	}

	/**
	 *  定義名を整列して返します。
	 */
	public String[] getDefineNameIndex() {

		if ( define == null ) {
			return new String[0];
		}
		// Sorted in natural String order, by UTF-16 code unit, so "Z" comes before "a".
		String[] name = define.keySet().toArray( new String[0] );
		Arrays.sort( name );
		return name;
	}

	/**
	 *  指定した要素のタグを返します。解析していなければnull。
	 */
	public Tag[] getAllTagByType( String element ) {

		// Unlike getAllTag, null here means not parsed; a parsed page with no match gives an empty
		// array.
		if ( main_tag == null ) {
			return null;
		}
		ArrayList<Tag> list = new ArrayList<Tag>();
		addByType( main_tag, element, list );
		return list.toArray( new Tag[0] );
	}

	private void addByType( Tag t, String element, ArrayList<Tag> list ) {

		// Names are matched exactly, case included, in pre-order, so results follow document
		// order.
		if ( t.getName().equals( element ) ) {
			list.add( t );
		}
		Tag[] child = t.getTagArray();
		for ( int i = 0; i < child.length; i++ ) {
			addByType( child[i], element, list );
		}
	}

	/**
	 *  SAXのイベントからタグの木を作ります。
	 */
	private class Handler extends DefaultHandler implements LexicalHandler {

		/**
		 * Open tags with the innermost last; new parts are always added to the last entry.
		 */
		private ArrayList<Tag> stack = new ArrayList<Tag>();
		/**
		 * Character data is buffered here and flushed as one Text before any element boundary or
		 * kept comment.
		 */
		private StringBuffer text = new StringBuffer();
		private Tag root = null;

		private void add( HTMLPart p ) {
			// A part that arrives while no element is open, such as text before the root, is
			// dropped.
			if ( stack.size() > 0 ) {
				stack.get( stack.size() - 1 ).addHTMLPart( p );
			}
		}

		// 連続した文字イベントを1つのテキストにする。
		private void flush() {
			if ( text.length() > 0 ) {
				add( makeText( text.toString() ) );
				text = new StringBuffer();
			}
		}

		public void startElement( String uri, String local, String qname, Attributes attrs ) throws SAXException {

			flush();
			// The qualified name keeps any prefix; the local name is used only when the reader
			// leaves the qualified name empty.
			String name = qname.length() > 0 ? qname : local;
			ArrayList<Attribute> attr = new ArrayList<Attribute>();
			for ( int i = 0; i < attrs.getLength(); i++ ) {
				attr.add( new Attribute( attrs.getQName( i ), attrs.getValue( i ) ) );
			}
			Tag t;
			try {
				t = makeTag( name, attr );
			}
			catch ( Exception e ) {
				// Wrapping lets a makeTag override fail with any exception; create then reports it
				// as a DynamicPageException carrying the page URI.
				throw new SAXException( e );
			}
			if ( root == null ) {
				root = t;
				// Only the root's namespace is checked, and the OR keeps a true value already set
				// by startDTD, which runs before the first element.
				xml_f = xml_f || XHTML_NS.equals( uri );
			}
			// The tag is added to its parent before it is pushed, so the root itself is added
			// nowhere, because the stack is still empty.
			add( t );
			stack.add( t );
		}

		public void endElement( String uri, String local, String qname ) {
			// Flushing before the pop puts trailing text inside the closing element, not in its
			// parent.
			flush();
			stack.remove( stack.size() - 1 );
		}

		public void characters( char[] ch, int start, int length ) {
			text = text.append( ch, start, length );
		}

		public void ignorableWhitespace( char[] ch, int start, int length ) {
			// Whitespace the parser marks as ignorable is kept as ordinary text.
			characters( ch, start, length );
		}

		public void comment( char[] ch, int start, int length ) {
			// Pending text is flushed first so the comment keeps its place between text runs.
			if ( !isRuntime() && stack.size() > 0 ) {
				flush();
				add( makeComment( new String( ch, start, length ) ) );
			}
		}

		public void startDTD( String name, String pub, String sys ) {

			StringBuffer buf = new StringBuffer( "<!DOCTYPE " );
			buf = buf.append( name );
			if ( pub != null ) {
				buf = buf.append( " PUBLIC \"" + pub + "\"" );
				// This assigns instead of ORing: a public id without XHTML sets false, and the
				// root's namespace can still set it true later.
				xml_f = pub.indexOf( "XHTML" ) >= 0;
			}
			else if ( sys != null ) {
				buf = buf.append( " SYSTEM" );
			}
			// With only a system id this yields <!DOCTYPE html SYSTEM "x.dtd">; with both ids,
			// PUBLIC "p" "x.dtd" without the SYSTEM keyword; with neither, <!DOCTYPE html>.
			if ( sys != null ) {
				buf = buf.append( " \"" + sys + "\"" );
			}
			doctype = buf.append( ">" ).toString();
		}

		/**
		 * The remaining lexical events carry nothing the tree needs.
		 */
		public void endDTD() {
		}

		public void startEntity( String name ) {
		}

		public void endEntity( String name ) {
		}

		public void startCDATA() {
		}

		public void endCDATA() {
		}
	}

	/**
	 *  ファイルを解析してタグの木を作ります。
	 * @param html 解析するファイル
	 * @param encoding ファイルの文字コード
	 */
	protected void create( File html, String encoding ) throws IOException, DynamicPageException {

		XMLReader reader;
		try {
			if ( neko_f ) {
				String cls = "org.cyberneko.html.parsers.SAXParser";
				// NekoHTML is loaded by name, through provider when one is given, so it is needed
				// only when neko_f is true; the property forces element names to lower case.
				reader = (XMLReader)( provider == null ? Class.forName( cls ) : provider.loadClass( cls ) ).newInstance();
				reader.setProperty( "http://cyberneko.org/html/properties/names/elems", "lower" );
			}
			else {
				SAXParserFactory f = SAXParserFactory.newInstance();
				// Namespace awareness fills the uri argument of startElement, which the XHTML root
				// check reads.
				f.setNamespaceAware( true );
				reader = f.newSAXParser().getXMLReader();
			}
		}
		catch ( Exception e ) {
			// Any failure while setting up the reader is reported with only the exception's text.
			throw new DynamicPageException( e.toString() );
		}
		if ( resolver == null ) {
			// 外部エンティティは空として、ネットワークから取得しない。
			reader.setEntityResolver( new EntityResolver() {
				public InputSource resolveEntity( String pub, String sys ) {
					return new InputSource( new StringReader( "" ) );
				}
			} );
		}
		else {
			reader.setEntityResolver( resolver );
		}
		Handler h = new Handler();
		reader.setContentHandler( h );
		// DefaultHandler's error methods ignore warnings and recoverable errors and throw on fatal
		// errors, which end the parse.
		reader.setErrorHandler( h );
		// Both values are reset because startDTD and startElement set them only when the document
		// has a DOCTYPE or a root element.
		xml_f = false;
		doctype = null;
		// The file is opened outside the try, so a missing file or unsupported encoding raises
		// IOException before any parsing; after this point, the finally closes the reader.
		InputStreamReader in = new InputStreamReader( new FileInputStream( html ), encoding );
		try {
			// The lexical-handler property routes comment and DTD events to the Handler; a reader
			// that rejects it throws a SAXException, which is reported below.
			reader.setProperty( "http://xml.org/sax/properties/lexical-handler", h );
			InputSource src = new InputSource( in );
			// The system id lets relative entity references resolve against the file's location.
			src.setSystemId( html.toURI().toString() );
			reader.parse( src );
		}
		catch ( SAXParseException e ) {
			throw new DynamicPageException( getMyselfURI() + " line " + e.getLineNumber() + ": " + e.getMessage() );
		}
		catch ( SAXException e ) {
			throw new DynamicPageException( getMyselfURI() + ": " + e.getMessage() );
		}
		finally {
			in.close();
		}
		// Reached only after a complete parse, so the main tag and its index are never left half
		// built.
		setMainTag( h.root );
	}

	/**
	 *  検証用のページです。
	 */
	private static class CheckPage extends DynamicPage {

		/**
		 * Page used by main for the command-line check: always NekoHTML with the default entity
		 * resolver, charset UTF-8, and no page ID.
		 */
		private File file;

		CheckPage( File file ) {
			super( true, null, DynamicPage.class.getClassLoader() );
			this.file = file;
		}

		CheckPage( CheckPage p ) {
			super( true, null, p, DynamicPage.class.getClassLoader() );
			file = p.file;
		}

		protected DynamicPage makePage() {
			return new CheckPage( this );
		}

		protected URI getMyselfURI() {
			return file.toURI();
		}

		public PageID getID() {
			return null;
		}

		public String getContentType() {
			return "text/html; charset=" + getCharset();
		}

		public String getCharset() {
			return "UTF-8";
		}
	}

	/**
	 *  FILE を解析し、複製したページのHTMLと定義名を表示します。
	 *  解析エラーの場合は終了コード1で終了します。
	 */
	public static void main( String[] argv ) throws Exception {

		// argv[0] is required; the encoding in argv[1] is optional and defaults to UTF-8.
		File f = new File( argv[0] );
		CheckPage page = new CheckPage( f );
		try {
			page.create( f, argv.length > 1 ? argv[1] : "UTF-8" );
		}
		catch ( DynamicPageException e ) {
			System.err.println( e.getMessage() );
			System.exit( 1 );
		}
		// Printing from the copy made by makePage exercises the copying constructor and getReplica
		// as well as the parse.
		DynamicPage copy = page.makePage();
		if ( copy.getDoctype() != null ) {
			System.out.println( copy.getDoctype() );
		}
		System.out.println( copy.getMainTag().toString( HTMLPart.StringMode.HTML ) );
		String[] name = copy.getDefineNameIndex();
		for ( int i = 0; i < name.length; i++ ) {
			System.out.println( name[i] );
		}
	}
}
