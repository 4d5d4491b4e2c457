/*
 * Supplies, through getTemplate, the text of a Java source file for a downloadable page. The
 * generated class is #4 in package #1.logic#2, extends the same-named class under #1.view#2, and
 * implements Downloadable. The markers #1 to #4 sit where the generated code needs a package
 * prefix, a package suffix, the class Javadoc text and the class name.
 */
package lanvovia.mockup.output.source.logic;

import lanvovia.mockup.Output;

/**
 * ダウンロード処理を実現するモックアップです。
 */
public class download extends Output {

	/**
	 * 出力内容のテンプレートを返します。
	 */
	@Override
	protected String getTemplate(){
	// The template is one string made by joining lines that each end in "\n", so the generated
	// file keeps its line breaks, and the escaped quotes come out as plain quotes. The generated
	// class fills each hook with a default: no alias URI, outputMain returning this, an
	// octet-stream content type, a null last-modified date and GZIP allowed. Its getInputStream
	// opens a file by a fixed relative name and rethrows any exception, such as a missing file,
	// wrapped in PageException. The constructor runs super() and then init(), which is empty here.
	return(
 "// Lanvovia generated this source file." + "\n"

+"package #1.logic#2;" + "\n"
+"" + "\n"
+"import #1.*;" + "\n"
+"import #1.base.*;" + "\n"
+"import lanvovia.*;" + "\n"
+"import lanvovia.supervisor.*;" + "\n"
+"import java.io.*;" + "\n"
+"" + "\n"
+"/**" + "\n"
+" * #3" + "\n"
+" */" + "\n"
+"public class #4 extends #1.view#2.#4 implements Downloadable {" + "\n"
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
+"	 * 出力情報の設定を行う。" + "\n"
+"	 * @param from 遷移元ページ。直接呼ばれている場合はnullです。" + "\n"
+"	 * @param req リクエスト内容。" + "\n"
+"	 * @return 出力ページ。" + "\n"
+"	 * nullを返すとthisをリターンしたのと同じ扱いにされます。" + "\n"
+"	 * @exception PageException 処理の継続が不可能(ブラウザには500を返す)。" + "\n"
+"	 */" + "\n"
+"	public Page outputMain( Page from, RequestParameter req ) throws PageException {" + "\n"
+"		// 引数より出力対象を特定して下さい。" + "\n"
+"		return this;" + "\n"
+"	}" + "\n"
+"" + "\n"
+"	/**" + "\n"
+"	 * 出力コンテントタイプ。" + "\n"
+"	 * @return コンテントタイプ。" + "\n"
+"	 */" + "\n"
+"	public String getContentType() {" + "\n"
+"		// 適切なものを返して下さい。" + "\n"
+"		return \"application/octet-stream\";" + "\n"
+"	}" + "\n"
+"" + "\n"
+"	/**" + "\n"
+"	 * 更新日時を返す。" + "\n"
+"	 * @return 常にnullを返しキャッシュを禁止します。必要に応じ変更して下さい。" + "\n"
+"	 */" + "\n"
+"	public HTTPDate getLastModified() {" + "\n"
+"		return null;" + "\n"
+"	}" + "\n"
+"" + "\n"
+"	/**" + "\n"
+"	 * GZIP圧縮応答を許可するか？" + "\n"
+"	 * 圧縮ファイルを応答する場合等は、falseを返して下さい。" + "\n"
+"	 * ZIP系の圧縮ファイルを更に圧縮すると、却ってサイズが大きくなります。" + "\n"
+"	 * @return 常にtrueを返し、GZIP圧縮応答を許可する。" + "\n"
+"	 */" + "\n"
+"	public boolean isGZIP() {" + "\n"
+"		return true;" + "\n"
+"	}" + "\n"
+"" + "\n"
+"	/**" + "\n"
+"	 * 出力内容の取得。" + "\n"
+"	 * @return ストリーム。最終的にフレームワークによりcloseされます。" + "\n"
+"	 * @exception PageException 処理の継続が不可能(ブラウザには500を返す)。" + "\n"
+"	 */" + "\n"
+"	public InputStream getInputStream() throws PageException {" + "\n"
+"		// ダウンロード対象を返して下さい。" + "\n"
+"		try {" + "\n"
+"			return new FileInputStream( \"download file\" );" + "\n"
+"		}" + "\n"
+"		catch( Exception e ) {" + "\n"
+"			throw new PageException( e );" + "\n"
+"		}" + "\n"
+"	}" + "\n"
+"}" + "\n"
+"" + "\n"
);
	}

}
