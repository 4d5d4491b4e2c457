/*
 * Parses an HTML page into TagSource, TextSource and CommentSource nodes and turns it into
 * generated Java sources. makeSource writes a view class and a logic class through Output
 * templates, which pull numbered values back through getString. init must run first, and the File
 * constructor runs it unless dev_f is set. It derives the package, class and enum names and the
 * output path from the page's place under Param.HTML_ROOT, and registers an id that is unique
 * across all instances. Warnings raised while naming accessors collect as notes.
 */
package lanvovia.mockup;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import lanvovia.Comment;
import lanvovia.Page;
import lanvovia.Text;
import lanvovia.Version;
import lanvovia.dyna.DynamicPage;
import lanvovia.dyna.DynamicPageException;
import lanvovia.mockup.output.source.logic.logic;
import lanvovia.mockup.output.source.view.readme;
import lanvovia.mockup.output.source.view.view;
import lanvovia.supervisor.PageFactory;
import lanvovia.supervisor.PageID;
import lanvovia.tag.Tag;
import lanvovia.tag.attr.Attribute;

/**
 *  テストモックアップソース作成のための、ダミー1次解析ページです。
 * 
 */
public class PrePage extends DynamicPage implements OutputNo {

	/**
	 * Identifies a page by one int; isSame compares it with the other page's ID value, and no
	 * factory or lookup is offered.
	 */
	class PrePageID implements PageID {
		
		private int id = 0;
		
		// コンストラクタ。1つの数値でIDを決める。
		PrePageID( int p ) {
			id = p;
		}
		
		// 引数に与えたインスタンスが、このIDで表されるページインスタンスか判断する。
		public boolean isSame( Page p ) {
			return p.getID().getID() == id;
		}
		// このIDを数値化する
		public int getID() {
			return id;
		}
		// このPageIDで生成されるページのファクトリを取得する。
		public PageFactory getPageFactory() {
			return null;
		}
		
		// mockup解析だとPageID 取得なし
		public PageID getPageID( int hash ) {
			return null;
		}
		
	}
	
	// ページソースの出力先ディレクトリ定義。0=viewソース、1=コントロールロジックソース。
	static final String[] out_dir = { "view",  "logic" };
	
	/**
	 * Capitalizes the first character and lowercases the rest, e.g. "dIV" gives "Div".
	 */
	private String toName( String name ) {
		
		char[] ch = name.toCharArray();
		ch[0] = Character.toUpperCase(ch[0]);
		for ( int i = 1; i < ch.length; i++ ) {
			ch[i] = Character.toLowerCase(ch[i]);
		}
		return new String(ch);
	}
	private HashMap<String,Integer> method = new HashMap<String,Integer>();
	
	/**
	 * Builds " get" plus camel-cased name parts plus the capitalized tag, e.g. tag "input" and
	 * name "user-id" give " getUserIdInput() {"; a leading delimiter leaves an empty first part,
	 * written as "_", and a second request for the same name gives " getUserIdInput2() {" plus a
	 * warning note.
	 */
	private StringBuffer toName( String tag, String name ) {
		
		StringBuffer buf = new StringBuffer(" get");
		String[] part = name.split("[\\p{Punct}\\p{Space}]+");
		for ( int i = 0; i < part.length; i++ ) {
			if ( part[i].length() == 0 ) {
				buf = buf.append("_");
			}
			else {
				buf = buf.append( toName(part[i]) );
			}
		}
		buf = buf.append(toName(tag));
		name = buf.toString();
		
		Integer cnt = method.get(name);
		if ( cnt == null ) {
			method.put(name,1);
		}
		else {
			cnt++;
			method.put(name,cnt);
			buf = buf.append(cnt);
			addNote("警告: " + name + " に類似するメソッドを作成しました。");
		}
		return buf.append("() {\n");
	}
	/**
	 * Opens a Javadoc naming the value and, when a tag is given, its markup, and ends with "public
	 * " so the caller appends the return type.
	 */
	private StringBuffer getCom(String name,TagSource t) {
		StringBuffer buf = new StringBuffer("/**\n");
		buf = buf.append(" * ");
		buf = buf.append(name);
		buf = buf.append(".");
		if ( t != null ) {
			buf = buf.append("\n");
			buf = buf.append(" * <br>");
			buf = buf.append( t.getTagString() );
		}
		return buf.append("\n **/\npublic ");
	}
	private StringBuffer getMethod( String name, Tag t ) throws TagException {

		StringBuffer buf = getCom(name,(TagSource)t);

		String cls = TagMap.getClassString(t);
		buf = buf.append(cls);
		buf = buf.append(toName(t.getName(),name));
		buf = buf.append("return (");
		buf = buf.append(cls);
		buf = buf.append(")getTag( \"");
		buf = buf.append(name);
		return buf.append("\" );\n}\n");
	}
	private StringBuffer getMethod( String name ) throws TagException {

		Tag[] t = getAllTag( name );
		ArrayList<Tag> left_tag = new ArrayList<Tag>();
		for ( int i = 0; i < t.length; i++ ) {
			if ( ! Param.isIgnoreTagAccesser(t[i]) ) {
				left_tag.add( t[i] );
			}
		}
		
		StringBuffer buf = new StringBuffer();
		if ( left_tag.size() == 0 ) return buf;
		t = left_tag.toArray( new Tag[0] );
				
		// One remaining tag gets a typed single getter and several get only a note; an array
		// getter with the "Tags" suffix follows in both cases, and no getter at all is made when
		// every tag is ignored.
		if ( t.length == 1 ) {
			buf = buf.append( getMethod(name,t[0]) );
		}
		else {
			addNote("name=" + name + "のタグは配列化されました。");
		}
		buf = buf.append(getCom(name,null));
		buf = buf.append("lanvovia.tag.Tag");
		buf = buf.append("[]");
		buf = buf.append(toName("Tags",name));
		buf = buf.append("return getAllTag( \"");
		buf = buf.append( name );
		return buf.append("\" );\n}\n");
	}
	
	public String getString( int no ) {

		// Slot numbers read by the templates: 1 base package, 2 package suffix, 3 relative HTML
		// path, 4 class name, 5 statements that rebuild the page with the current date, 6 bare
		// enum name, 7 accessor methods, where a name whose accessor fails is left out; any other
		// number gives null.
		switch( no ) {
			case 1: return Param.PACKAGE.get();
			case 2: return package_name;
			case 3: return path;
			case 4: return class_name;
			case 5:
				TagSource tag = (TagSource)getMainTag();
				StringBuffer buf = new StringBuffer(tag.toSource());
				buf = buf.append("setMainTag(");
				buf = buf.append(tag.getValName());
				buf = buf.append(");\n");
				buf = buf.append("setDoctype(");
				buf = buf.append( Boolean.toString( isXML() ) );
				buf = buf.append(",");
				buf = buf.append(Make.escape(getDoctype()));
				buf = buf.append(");\n");
				buf = buf.append("addVersionComment(");
				buf = buf.append(Make.escape(Version.getTitle()));
				buf = buf.append(",");
				buf = buf.append(Make.escape(new Date().toString()));
				buf = buf.append(");\n");
				return buf.toString();
			case 6: return getEnumName(true);
			case 7:
					buf = new StringBuffer();

					String[] name = getDefineNameIndex();
					for ( int i = 0; i < name.length; i++ ) {
						
						try {
							buf = buf.append(getMethod(name[i]));
						}
						catch ( Exception e ) {
						}
					}
					return buf.toString();
			default:
		}
		return null;
	}

	/**
	 * Joins base package, "logic", package suffix and class name, e.g. "app", ".shop.cart" and
	 * "IndexHtml" give "app.logic.shop.cart.IndexHtml"; package_name is empty or already starts
	 * with a dot.
	 */
	String getClassName() {
		
		StringBuffer buf = new StringBuffer(Param.PACKAGE.get());
		buf = buf.append(".");
		buf = buf.append(out_dir[1]);
		if ( package_name.length() > 0 ) {
			buf = buf.append(package_name);
		}
		buf = buf.append(".");
		buf = buf.append(class_name);
		return buf.toString();
	}
	String getEnumName(boolean only_f) {
		
		if (only_f) {
			return enum_name;
		}
		StringBuffer buf = new StringBuffer(Param.PACKAGE.get());
		buf = buf.append(".base.PageType.");
		buf = buf.append(enum_name);
		return buf.toString();
	}
	/**
	 * dir 0 writes the view class and 1 the logic class; an existing logic file is kept, while the
	 * view goes to Output.write with html_last_time, and any status other than OK or SKIP logs
	 * nothing.
	 */
	void makeSourceMain( int dir, Output output ) throws Exception {
		
		Linker.readme.setCurrentPage( this );
		StringBuffer out_path = new StringBuffer( Make.SRC_PATH );
		out_path = out_path.append( File.separator );
		out_path = out_path.append( out_dir[dir] );
		out_path = out_path.append( File.separator );
		out_path = out_path.append( java_path );
		String name = out_path.toString();
		
		File file = new File(name);

		Linker.readme.echoln( name + " output starts." );
		
		if ( (dir == 1) && file.exists() ) {
			Linker.readme.echoln( name + " was not output, because it already existed." );
		}
		else {
			Output.Status stat = output.write(file, this, html_last_time);
			switch ( stat ) {
				case OK:
					Linker.readme.echoln( name + " output ended." );
					break;
				case SKIP:
					Linker.readme.echoln( name + " is not modified." );
					break;
				
			}
		}
	}
	void makeSource() throws Exception {
		
		// The array order must match out_dir, since index i picks both the template and the
		// directory.
		Output[] output = { new view(),  new logic() };
		
		for ( int i = 0; i < output.length; i++ ) {
			makeSourceMain( i, output[i] );
		}
	}
	
	private static HashMap<Integer,PrePage> hash_map = new HashMap<Integer,PrePage>();
	
	private int id = 0;
	private String path = "";
	private String package_name;
	private String java_path;
	private String class_name;
	private String enum_name;
	private long html_last_time = 0;
	
	private HashMap<String,String> name_class = new HashMap<String,String>();
	private HashMap<String,ArrayList<String>> group_name = new HashMap<String,ArrayList<String>>();
	private ArrayList<String> note = new ArrayList<String>();
	private static final String NULL_TITLE = "(タイトルなし)";
	private static final String SKIP_TITLE = "(解析skip) ";
	
	void addNote( String n ) {
		
		note.add( n );
	}
	String getNote() {
		StringBuffer buf = new StringBuffer();
		
		int cnt = note.size();
		for ( int i = 0; i < cnt; i++ ) {
			buf = buf.append(note.get( i ));
			if ( i != (cnt-1) ) {
				buf = buf.append("\n");
			}
		}
		return buf.toString();
	}
	String getTitle() {
		
		// A null tag array gives the skip marker; no title element, or a null or empty value,
		// gives the no-title marker; otherwise the first title's text is returned.
		Tag[] tag = getAllTagByType( "title" );
		if ( tag == null ) {
			return SKIP_TITLE;
		}
		if ( tag.length == 0 ) {
			return NULL_TITLE;
		}
		String str = tag[0].getValueString();
		if ( str == null ) {
			return NULL_TITLE;
		}
		if ( str.length() == 0 ) {
			return NULL_TITLE;
		}
		return str;
	}
	
	/**
	 * Maps each generated Java path to the HTML path that claimed it, across all instances.
	 */
	private static HashMap<String,String> name_check = new HashMap<String,String>();
	public void init() {
		
		// Assumes path begins with HTML_ROOT, e.g. root "/site" and "/site/shop/cart/index.html"
		// leave "shop/cart/index.html" once the separator is dropped.
		path = path.substring( Param.HTML_ROOT.get().length() );
		if ( path.charAt( 0 ) == File.separatorChar ) {
			path = path.substring(1);
		}

		/*
		 *  ディレクトリ名、もしくは、ファイル名として利用できない文字があるかどうか調べる
		 */
		String[] check = path.split( "[/\\\\]" );
		// Inner segments are checked as package directory names and the last as a file name; a
		// true result from JavaDefine.isDefine ends the process with status 1.
		for ( int i = 0; i < check.length; i++ ) {
			
			boolean ret;
			// 最終位置の場合、ファイル名としてパッケージ名未使用
			if ( i == check.length - 1 ) {
				ret = JavaDefine.isDefine(check[i],false);
			}
			// ディレクトリ名としてパッケージ名使用
			else {
				ret = JavaDefine.isDefine(check[i],true);
			}
			if ( ret == true ) {
				System.err.println( "ディレクトリ名またはファイル名に使用できない文字が含まれています" );
				System.err.println( path );
				System.exit(1);
			}
		}
		
		File tmp = new File( path );
		java_path = tmp.getParent();
		
		if ( java_path == null ) {
			package_name = "";
			java_path = "";
		}
		else {
			// Dots become underscores before separators become dots, e.g. "v1.2/x" gives
			// ".v1_2.x"; a page directly under the root gets an empty suffix instead.
			char[] ch = java_path.toCharArray();
			for ( int i = 0; i < ch.length; i++ ) {
				if ( ch[i] == '.' ) ch[i] = '_';
				if ( ch[i] == File.separatorChar ) ch[i] = '.';
			}
			package_name = "." + new String(ch);
		}
		
		// Enum prefix: separators become underscores and letters are uppercased, e.g. "shop/cart"
		// gives "SHOP_CART_".
		char[] ch = java_path.toCharArray();
		for ( int i = 0; i < ch.length; i++ ) {
			if ( ch[i] == File.separatorChar ) {
				ch[i] = '_';
			}
			else {
				ch[i] = Character.toUpperCase( ch[i] );
			}
		}
		if ( ch.length > 0 ) {
			enum_name = new String(ch) + "_";
		}
		else {
			enum_name = "";
		}
		
		// The extension is kept as a word: "index.html" gives class "IndexHtml" and, with the
		// prefix above, enum "SHOP_CART_INDEX_HTML".
		class_name = tmp.getName().toLowerCase(Locale.ENGLISH);
		String[] part = class_name.split("[\\p{Punct}\\p{Space}]+");
		StringBuffer buf = new StringBuffer();
		for ( int i = 0; i < part.length; i++ ) {
			ch = part[i].toCharArray();
			ch[0] = Character.toUpperCase(ch[0]);
			buf = buf.append(new String(ch));
		}
		class_name = buf.toString();
		
		buf = new StringBuffer(enum_name);
		enum_name = tmp.getName().toUpperCase();
		part = enum_name.split("[\\p{Punct}\\p{Space}]+");
		for ( int i = 0; i < part.length; i++ ) {
			if ( i > 0 ) {
				buf = buf.append("_");
			}
			buf = buf.append(part[i]);
		}
		enum_name = buf.toString();
		
		java_path = java_path + File.separatorChar + class_name + ".java";
		
		// Different file names can give the same class, e.g. "a-b.html" and "a_b.html" both give
		// "ABHtml", which stops the process with status 1.
		String cf = name_check.get(java_path);
		if ( cf != null ) {
			System.err.println( "似たファイル名が存在するため、生成するクラス名が衝突します" );
			System.err.println( cf );
			System.err.println( path );
			System.exit(1);
		}
		name_check.put(java_path, path);
		
		// The id starts from the hash of base package plus path, made non-negative, and rises by
		// one until free; after a collision it never goes below 10, so overflow past
		// Integer.MAX_VALUE restarts at 10.
		id = (Param.PACKAGE.get() + path).hashCode();
		if ( id < 0 ) id *= -1;

		while( true ) {
			
			PrePage page = hash_map.get( id );
			if ( page == null ) {
				hash_map.put( id, this );
				return;
			}
			id++;
			if ( id < 10 ) id = 10;
		}
	}
	
	/**
	 * Pages made here come from the private constructor, which skips init and parsing, so path,
	 * names and id keep their defaults.
	 */
	protected DynamicPage makePage() {
		
		return new PrePage( this );
	}
	private PrePage( Page p ) {
		super( Boolean.valueOf(Param.NEKO.get()).booleanValue(), null, p, Param.provider );
	}
	PrePage( File p ) throws FileNotFoundException, UnsupportedEncodingException, IOException, DynamicPageException  {
		this( p, false );
	}
	PrePage( File p, boolean dev_f ) throws FileNotFoundException, UnsupportedEncodingException, IOException, DynamicPageException  {
		super( Boolean.valueOf(Param.NEKO.get()).booleanValue(), null, Param.provider );
		
		path = p.getPath();
		html_last_time = p.lastModified();
		
		if ( dev_f == false ) {
			init();
		}

		if ( this instanceof Download ) return;
		
		StringBuffer out_path = new StringBuffer( Make.SRC_PATH );
		out_path = out_path.append( File.separator );
		out_path = out_path.append( out_dir[0] );
		out_path = out_path.append( File.separator );
		out_path = out_path.append( java_path );
		
		File file = new File( out_path.toString() );
		
		// A view newer than the HTML skips parsing; File.lastModified gives 0 for a missing file,
		// so a missing view always leads to parsing.
		if ( file.lastModified() > html_last_time ) return;
		
		Linker.readme.setCurrentPage( this );
		create( p, Param.IN_ENCODE.get() );
	}
	/**
	 *  固有のIDを返す。
	 *  @return ID
	 */
	public PageID getID() {
		
		return new PrePageID( id );
	}
	/**
	 *  このページの位置を表すURIを取得します。
	 *  @return 取得した結果
	 */
	protected URI getMyselfURI() {
	
		try {
			return new URI( Output.toHtmlPath(path) );
		}
		catch ( Exception e ) {
			return null;
		}
	}
	/**
	 *  このページで利用されるコンテントタイプ(MIME)を取得します。
	 * @return コンテントタイプの文字列
	 */
	public String getContentType() {
		
		return "text/html; charset=" + getCharset();
	}
	/**
	 *  このページで利用されるcharsetを取得します。
	 * @return charsetの文字列
	 */
	public String getCharset() {
		
		return Param.OUT_ENCODE.get();
	}
	
	public static void main( String[] argv ) throws Exception {
		
		// argv[0] is the HTML file, argv[1] the readme output and argv[2] the header file, loaded
		// before the page is built without init.
		File inp = new File( argv[0] );
		SourceHead.init( new File( argv[2] ) );
		PrePage pp = new PrePage(inp,true);
		
		readme readme = new readme();
		readme.write(new File(argv[1]), pp, Long.MAX_VALUE );
	}
	protected Tag makeTag( String name, ArrayList<Attribute> attr ) throws Exception {
		
		// Every element becomes a TagSource with its attributes copied in order, which the
		// TagSource casts in getMethod and getString rely on.
		TagSource nt = new TagSource( name, isSimpleTag( name ) );
		int cnt = attr.size();
		for ( int i = 0; i < cnt; i++ ) {
			nt.setAttribute(attr.get(i));
		}
		return nt;
	}
	protected Comment makeComment( String str ) {
		
		return new CommentSource(str);
	}
	
	protected Text makeText( String str ) {
		
		return new TextSource( str );
	}
	
	protected boolean isRuntime() {
		
		return false;
	}
}
