/*
 * Supplies, through getTemplate, the Java source text for an ordinary HTML page class: #4 in
 * package #1.logic#2, extending the same-named class under #1.view#2 and importing the lanvovia
 * tag packages used to build markup. Unlike the download template, it implements no extra
 * interface and has no content-type or stream hooks. Instead it adds inputMain, which handles
 * request input before the page is output.
 */
package lanvovia.mockup.output.source.logic;

import lanvovia.mockup.Output;

/**
 * 一般的なHTML応答を実現するモックアップです。
 */
public class logic extends Output {

	/**
	 * 出力内容のテンプレートを返します。
	 */
	@Override
	protected String getTemplate(){
	// Lines are joined with "\n" so the output keeps its layout. In the generated class the
	// constructor calls super() and then init(). init runs super.init() first, so any lines added
	// after it can override the inherited initial state. inputMain passes the incoming Forward
	// back unchanged, and outputMain returns this, which leaves the page as initialised.
	// getAliasURI returns null, so no alias is set.
	return(
 "// Lanvovia generated this source file." + "\n"
+"package #1.logic#2;" + "\n"
+"" + "\n"
+"import #1.*;" + "\n"
+"import #1.base.*;" + "\n"
+"import lanvovia.*;" + "\n"
+"import lanvovia.supervisor.*;" + "\n"
+"import lanvovia.tag.*;" + "\n"
+"import lanvovia.tag.attr.*;" + "\n"
+"import lanvovia.tag.form.*;" + "\n"
+"import lanvovia.tag.list.*;" + "\n"
+"import lanvovia.tag.table.*;" + "\n"
+"" + "\n"
+"/**" + "\n"
+" * #3" + "\n"
+" */" + "\n"
+"public class #4 extends #1.view#2.#4 {" + "\n"
+"	private static final long serialVersionUID = 1L;" + "\n"
+"" + "\n"
+"	/**" + "\n"
+"	 * コンストラクタ。" + "\n"
+"	 */" + "\n"
+"	public #4() {" + "\n"
+"		super();" + "\n"
+"		init();" + "\n"
+"	}" + "\n"
+"" + "\n"
+"	/**" + "\n"
+"	 * 初期化。" + "\n"
+"	 */" + "\n"
+"	public void init(){" + "\n"
+"		super.init();" + "\n"
+"		// モックアップHTMLの内容と異なる内容で初期化したい場合は" + "\n"
+"		// super.init()の後に変更用の処理を記述して下さい。" + "\n"
+"		// このメソッドは上記コンストラクタの中から呼ばれます。" + "\n"
+"		// インスタンス発生はバックグラウンドで非同期に処理していますので" + "\n"
+"		// HTTPリクエスト発生よりずっと過去に初期化されます。" + "\n"
+"		// このため、ユーザーのトランザクションに応じた条件分岐を設けても" + "\n"
+"		// 意図した振る舞いになりません。" + "\n"
+"	}" + "\n"
+"" + "\n"
+"	/**" + "\n"
+"	 * 別名URI設定。nullを返すと別名は設定しません。" + "\n"
+"	 * 最低４文字指定して下さい。" + "\n"
+"	 * \".na\"で終えると完全一致となりますが、\".na\"で無ければ先頭一致となります。" + "\n"
+"	 * @return URI。" + "\n"
+"	 */" + "\n"
+"	public String getAliasURI() {" + "\n"
+"		return null;" + "\n"
+"	}" + "\n"
+"" + "\n"
+"	/**" + "\n"
+"	 * 入力値の検証を行う。" + "\n"
+"	 * このメソッドが呼ばれる際には必ずセッションが発生しています。" + "\n"
+"	 * 入力値のエラーチェックや入力値に即した動作を記述します。" + "\n"
+"	 * @param req リクエスト内容。" + "\n"
+"	 * @param fw デフォルト遷移先。" + "\n"
+"	 * @exception PageException 処理の継続が不可能(ブラウザには500を返す)。" + "\n"
+"	 */" + "\n"
+"	public Forward inputMain( RequestParameter req, Forward fw ) throws PageException {" + "\n"
+"		// fwにはモックアップと同じ遷移先が設定されています。" + "\n"
+"		// 別の遷移先としたい場合は、新しくForwardインスタンスを生成して" + "\n"
+"		// リターンして下さい。" + "\n"
+"		return fw;" + "\n"
+"	}" + "\n"
+"" + "\n"
+"	/**" + "\n"
+"	 * 出力情報の設定を行う。" + "\n"
+"	 * @param from 遷移元ページ。直接呼ばれている場合はnullです。" + "\n"
+"	 * @param req リクエスト内容。" + "\n"
+"	 * @return 出力ページ。" + "\n"
+"	 * nullを返すとthisをリターンしたのと同じ扱いにされます。" + "\n"
+"	 * @exception PageException 処理の継続が不可能(ブラウザには500を返す)。" + "\n"
+"	 */" + "\n"
+"	public Page outputMain( Page from, RequestParameter req ) throws PageException {" + "\n"
+"		// 出力内容を設定します。" + "\n"
+"		// 初期化したい場合は、init()をコールして下さい。" + "\n"
+"		return this;" + "\n"
+"	}" + "\n"
+"}" + "\n"
+"" + "\n"
);
	}

}
