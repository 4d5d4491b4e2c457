package lanvovia.supervisor;

import lanvovia.Page;

/**
 *  ページを識別するIDです。
 *
 */
public interface PageID {

	// 引数に与えたインスタンスが、このIDで表されるページインスタンスか判断する。
	boolean isSame( Page p );
	// このIDを数値化する
	int getID();
	// このPageIDで生成されるページのファクトリを取得する。
	PageFactory getPageFactory();
	// 数値からPageIDを取得する。
	PageID getPageID( int hash );
}
