/*
 * Template for one page's generated abstract view class, which extends the user's SuperPage and
 * returns its PageType constant as the page ID. The page's getString fills the marks. #5 and #7
 * each sit at the start of a line, so the filled-in code must supply its own indentation and
 * trailing newline. The generated inputMain returns the default forward unchanged.
 */
package lanvovia.mockup.output.source.view;

import lanvovia.mockup.Output;

/**
 * モックアップHTMLの内容を持つビューのテンプレートです。
 */
public class view extends Output {

	/**
	 * #1 base package, #2 sub-package, #3 Javadoc text, #4 class name, #5 init body, #6 PageType
	 * constant and #7 accessor methods.
	 */
	@Override
	protected String getTemplate() {
		// #1 occurs in several places, and Output replaces each occurrence with the same base
		// package.
		return
"// Lanvovia generated this source file.\n" +
"package #1.view#2;\n" +
"\n" +
"import #1.*;\n" +
"import #1.base.*;\n" +
"import lanvovia.*;\n" +
"import lanvovia.supervisor.*;\n" +
"import lanvovia.tag.*;\n" +
"import lanvovia.tag.attr.*;\n" +
"import lanvovia.tag.form.*;\n" +
"import lanvovia.tag.list.*;\n" +
"import lanvovia.tag.table.*;\n" +
"\n" +
"/**\n" +
" * #3\n" +
" */\n" +
"public abstract class #4 extends #1.SuperPage {\n" +
"	private static final long serialVersionUID = 1L;\n" +
"\n" +
"	/**\n" +
"	 * ページIDの取得。\n" +
"	 * @return ページID。\n" +
"	 */\n" +
"	public PageID getID() {\n" +
"		return PageType.#6;\n" +
"	}\n" +
"\n" +
"	/**\n" +
"	 * 初期化。モックアップHTMLの内容を設定します。\n" +
"	 */\n" +
"	public void init() {\n" +
"#5" +
"	}\n" +
"\n" +
"	/**\n" +
"	 * 入力値の検証を行う。\n" +
"	 * @param req リクエスト内容。\n" +
"	 * @param fw デフォルト遷移先。\n" +
"	 * @exception PageException 処理の継続が不可能(ブラウザには500を返す)。\n" +
"	 */\n" +
"	public Forward inputMain( RequestParameter req, Forward fw ) throws PageException {\n" +
"		return fw;\n" +
"	}\n" +
"\n" +
"#7" +
"}\n" +
"\n";
	}
}
