/*
 * Supplies the source text of a generated PageType enum implementing PageID, where #2 holds the
 * constant declarations and #3 the statements run inside init. Because fields follow #2 directly,
 * its expansion must end the constant list with a semicolon. The generated init reads the factory
 * from PageLoader, so PageLoader.init must run first; otherwise pf is null, and the exception is
 * caught and only printed, so init returns normally.
 */
package lanvovia.mockup.output.source.base;

import lanvovia.mockup.Output;

/**
 * Base "Page type" source generator.
 */
public class PageType extends Output {
	@Override
	protected String getTemplate() {
		// In the output, getPageID looks ids up in the static map and returns null for any id that
		// was never put there.
		return
"// Lanvovia generated this source file.\n" +
"package #1.base;\n" +
"\n" +
"import lanvovia.*;\n" +
"import lanvovia.supervisor.*;\n" +
"\n" +
"/**\n" +
" * ページ種別。\n" +
" */\n" +
"public enum PageType implements PageID {\n" +
"#2\n" +
"private static final long serialVersionUID = 1L;\n" +
"private static volatile java.util.HashMap<Integer,PageType>	map = new java.util.HashMap<Integer,PageType>();\n" +
"public static void init() {\n" +
"try {\n" +
"Page	page;\n" +
"lanvovia.supervisor.PageFactory	pf = PageLoader.getPageFactory();\n" +
"#3\n" +
"pf.start();\n" +
"} catch( Exception e ) {\n" +
"e.printStackTrace();\n" +
"}\n" +
"}\n" +
"\n" +
"	private int id;\n" +
"	private PageType( int h ) {\n" +
"		id = h;\n" +
"	}\n" +
"	/**\n" +
"	 * ハッシュ値を返す。\n" +
"	 * @return ハッシュ値。\n" +
"	 */\n" +
"	public int getID() {\n" +
"		return id;\n" +
"	}\n" +
"	/**\n" +
"	 * ページの比較。\n" +
"	 * @param p 比較ページ。\n" +
"	 * @return true:同一ページ、false:異なるページ。\n" +
"	 */\n" +
"	public boolean isSame( lanvovia.Page p ) {\n" +
"		return p.getID() == this;\n" +
"	}\n" +
"	/**\n" +
"	 * ページファクトリーの取得。\n" +
"	 * @return ページファクトリー。\n" +
"	 */\n" +
"	public PageFactory getPageFactory() {\n" +
"		return PageLoader.getPageFactory();\n" +
"	}\n" +
"	/**\n" +
"	 * ページIDの取得。\n" +
"	 * @param id ID値。\n" +
"	 * @return ページID。無ければnull。\n" +
"	 */\n" +
"	public PageID getPageID( int id ) {\n" +
"		return map.get( id );\n" +
"	}\n" +
"}\n" +
"\n";
	}
}
