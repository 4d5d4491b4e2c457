package lanvovia.mockup;

import java.io.File;
import java.io.IOException;

import lanvovia.dyna.DynamicPageException;
import lanvovia.mockup.output.source.logic.download;
import lanvovia.mockup.output.source.view.view;

/**
 *  ダウンロードページです。解析はしません。
 *
 */
class Download extends PrePage {

	Download( File p ) throws IOException, DynamicPageException {
		super( p );
	}

	void makeSource() throws Exception {

		// Both sources come from the file alone, because this page is never parsed.
		makeSourceMain( 0, new view() );
		makeSourceMain( 1, new download() );
	}

	/**
	 * The view has no tree, so its init body is empty.
	 */
	public String getString( int no ) {

		if ( no == 5 ) {
			return "";
		}
		return super.getString( no );
	}
}
