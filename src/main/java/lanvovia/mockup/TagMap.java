/*
 * Maps a parsed tag to the library class that generated source should instantiate for it, and
 * rejects any name outside a fixed list of HTML elements.
 */
package lanvovia.mockup;

import java.util.Arrays;
import java.util.List;

import lanvovia.tag.Tag;

/**
 *  タグを生成するクラスの対応表です。
 *
 */
class TagMap {

	/**
	 * Lower-case element names, checked case-sensitively, so "TABLE" is not found and throws.
	 */
	private static final List<String> HTML = Arrays.asList( new String[] {
		"a", "abbr", "acronym", "address", "applet", "area", "article", "aside", "audio", "b", "base",
		"basefont", "bdi", "bdo", "big", "blockquote", "body", "br", "button", "canvas", "caption",
		"center", "cite", "code", "col", "colgroup", "datalist", "dd", "del", "details", "dfn", "dir",
		"div", "dl", "dt", "em", "embed", "fieldset", "figcaption", "figure", "font", "footer", "form",
		"frame", "frameset", "h1", "h2", "h3", "h4", "h5", "h6", "head", "header", "hr", "html", "i",
		"iframe", "img", "input", "ins", "isindex", "kbd", "keygen", "label", "legend", "li", "link",
		"main", "map", "mark", "menu", "meta", "meter", "nav", "noframes", "noscript", "object", "ol",
		"optgroup", "option", "output", "p", "param", "pre", "progress", "q", "rp", "rt", "ruby", "s",
		"samp", "script", "section", "select", "small", "source", "span", "strike", "strong", "style",
		"sub", "summary", "sup", "table", "tbody", "td", "textarea", "tfoot", "th", "thead", "time",
		"title", "tr", "track", "tt", "u", "ul", "var", "video", "wbr" } );

	/**
	 *  生成するソースでタグに使うクラス名を返します。
	 * @exception TagException HTMLのタグではない
	 */
	static String getClassString( Tag t ) throws TagException {

		String name = t.getName();
		// Rejects a name missing from the list before any mapping is tried.
		if ( !HTML.contains( name ) ) {
			throw new TagException( name + " はHTMLのタグではありません。" );
		}
		// table, tr, td and th, and li, dt and dd get the table and list classes; for example, th
		// gives lanvovia.tag.table.Column and div gives lanvovia.tag.Tag.
		if ( name.equals( "table" ) ) return "lanvovia.tag.table.Table";
		if ( name.equals( "tr" ) ) return "lanvovia.tag.table.Line";
		if ( name.equals( "td" ) || name.equals( "th" ) ) return "lanvovia.tag.table.Column";
		if ( name.equals( "li" ) || name.equals( "dt" ) || name.equals( "dd" ) ) return "lanvovia.tag.list.ListItem";
		return "lanvovia.tag.Tag";
	}
}
