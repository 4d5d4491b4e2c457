/*
 * Supplies the source text of a generated page factory, where each #1 stands for the package
 * prefix, since the output declares package #1.base. The generated class subclasses
 * lanvovia.supervisor.PageFactory and keeps one instance in a static field that init creates.
 * getPageFactory returns null until init has run, and each later init call replaces the instance.
 */
package lanvovia.mockup.output.source.base;

import lanvovia.mockup.Output;

/**
 * Base "Page loader" source generator.
 */
public class PageLoader extends Output {
	@Override
	protected String getTemplate() {
		// In the output, getNullPage builds a new #1.DummyPage on every call instead of reusing
		// one.
		return
"// Lanvovia generated this source file.\n" +
"package #1.base;\n" +
"\n" +
"\n" +
"/**\n" +
" * ページファクトリー。\n" +
" */\n" +
"public class PageLoader extends lanvovia.supervisor.PageFactory {\n" +
"	private static PageLoader pf = null;\n" +
"\n" +
"	/**\n" +
"	 * コンストラクタ。\n" +
"	 * 毎秒チェックを行い、各Pageインスタンスを事前に準備します。\n" +
"	 * 各インスタンス数がstock_cntを下回ると、inc_cnt数追加します。\n" +
"	 * @param stock_cnt 補充を開始する数。\n" +
"	 * @param inc_cnt   10秒おきに補充する数。\n" +
"	 */\n" +
"	public PageLoader( int stock_cnt, int inc_cnt ) {\n" +
"		super( stock_cnt, inc_cnt );\n" +
"	}\n" +
"\n" +
"	/**\n" +
"	 * nullページ(遷移元が無い時のページ)の取得。\n" +
"	 * @return nullページ。\n" +
"	 */\n" +
"	public lanvovia.supervisor.NullPage getNullPage() {\n" +
"		return new #1.DummyPage();\n" +
"	}\n" +
"\n" +
"	/**\n" +
"	 * 初期化。\n" +
"	 * @param stock_cnt 補充を開始する数。\n" +
"	 * @param inc_cnt   10秒おきに補充する数。\n" +
"	 */\n" +
"	public static void init( int stock_cnt, int inc_cnt ) {\n" +
"		pf = new PageLoader( stock_cnt, inc_cnt );\n" +
"	}\n" +
"\n" +
"	/**\n" +
"	 * ページファクトリーの取得。\n" +
"	 * @return ページファクトリー。\n" +
"	 */\n" +
"	public static lanvovia.supervisor.PageFactory getPageFactory() {\n" +
"		return pf;\n" +
"	}\n" +
"}\n" +
"\n";
	}
}
