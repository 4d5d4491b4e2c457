package lanvovia;

import lanvovia.supervisor.PageID;

/**
 *  全てのページの基底クラスです。
 *
 */
public abstract class Page {

	/**
	 *  固有のIDを返す。
	 *  @return ID
	 */
	public abstract PageID getID();

	/**
	 *  このページで利用されるコンテントタイプ(MIME)を取得します。
	 * @return コンテントタイプの文字列
	 */
	public abstract String getContentType();

	/**
	 *  このページで利用されるcharsetを取得します。
	 * @return charsetの文字列
	 */
	public abstract String getCharset();
}
