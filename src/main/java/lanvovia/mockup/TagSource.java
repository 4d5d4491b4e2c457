/*
 * Tag that emits Java source rebuilding itself and, recursively, every child part that can emit
 * source. The output declares one variable per part and sets its attributes in order. For each
 * child, it emits the child's own declaration and then adds the child with addHTMLPart, so every
 * child is declared before it is added.
 */
package lanvovia.mockup;

import lanvovia.HTMLPart;
import lanvovia.Text;
import lanvovia.tag.Tag;
import lanvovia.tag.attr.Attribute;

/**
 *  ソースを生成できるタグです。
 *
 */
class TagSource extends Tag implements Source {
	private static final long serialVersionUID = 1L;

	// 要素名と、TagMap のクラスのコンストラクタに渡す種類
	private static final String[] TYPE = { "th", "Type.HEADER", "td", "Type.DATA", "li", "Type.LIST_ITEM",
		"dt", "Type.DEFINITION_TERM", "dd", "Type.DEFINITION_DESCRIPTION" };
	/**
	 * Shared across all instances, so each tag created in a run gets a distinct name: tag1, tag2,
	 * and so on.
	 */
	private static int cnt = 0;

	private String val_name = "tag" + (++cnt);
	private boolean simple_f;

	TagSource( String name, boolean simple ) {
		super( name, simple );
		// The simple flag is kept here because the generated constructor call needs it.
		simple_f = simple;
	}

	public String getValName() {
		return val_name;
	}

	/**
	 *  開始タグをHTMLエスケープして返します。
	 */
	String getTagString() {
		return Text.escape( getFirstTag() );
	}

	/**
	 * A tag that is not HTML is built as a plain Tag.
	 */
	public String toSource() {

		String cls = "lanvovia.tag.Tag";
		try {
			cls = TagMap.getClassString( this );
		}
		catch ( TagException e ) {
		}
		String arg = "";
		if ( cls.equals( "lanvovia.tag.Tag" ) ) {
			// Only plain Tag takes a name and a simple flag; a div gives new
			// lanvovia.tag.Tag("div", false).
			arg = Make.escape( getName() ) + ", " + simple_f;
		}
		// A th gives new lanvovia.tag.table.Column(lanvovia.tag.table.Column.Type.HEADER), while
		// tr and table keep an empty argument list.
		for ( int i = 0; i < TYPE.length; i += 2 ) {
			if ( TYPE[i].equals( getName() ) ) {
				arg = cls + "." + TYPE[i+1];
			}
		}
		StringBuffer buf = new StringBuffer( cls + " " + val_name + " = new " + cls + "(" + arg + ");\n" );
		Attribute[] a = getAttributeArray();
		for ( int i = 0; i < a.length; i++ ) {
			buf = buf.append( val_name + ".setAttribute(new lanvovia.tag.attr.Attribute(" );
			buf = buf.append( Make.escape( a[i].getName() ) + "," + Make.escape( a[i].getValue() ) + "));\n" );
		}
		for ( int i = 0; i < getHTMLPartCount(); i++ ) {
			HTMLPart p = getHTMLPart( i );
			// A part that is not a Source is skipped, so it has no counterpart in the generated
			// code.
			if ( p instanceof Source ) {
				buf = buf.append( ((Source)p).toSource() );
				buf = buf.append( val_name + ".addHTMLPart(" + ((Source)p).getValName() + ");\n" );
			}
		}
		return buf.toString();
	}
}
