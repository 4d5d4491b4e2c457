package lanvovia.mockup.js;

import lanvovia.mockup.Output;

/**
 * 非同期リクエスト用の Java Script (lanvovia.js) のテンプレートです。
 */
public class lanvovia_js extends Output {

	/**
	 * The client of the generated Json page: it asks lanvovia.json.na for a key and hands the
	 * parsed JSON answer to the callback.
	 */
	@Override
	protected String getTemplate() {
		// The callback runs only on status 200. Other statuses end silently. eval is used only
		// where no JSON object exists, and the key is URI-encoded.
		return
"/*\n" +
" * lanvovia.js\n" +
" * 非同期通信用スクリプト。\n" +
" * key に対応する JSON を取得し、callback( data ) を呼び出します。\n" +
" */\n" +
"function lanvovia_request( key, callback ) {\n" +
"	var req = window.XMLHttpRequest ? new XMLHttpRequest() : new ActiveXObject( \"Microsoft.XMLHTTP\" );\n" +
"	req.onreadystatechange = function() {\n" +
"		if ( req.readyState == 4 && req.status == 200 ) {\n" +
"			callback( window.JSON ? JSON.parse( req.responseText ) : eval( \"(\" + req.responseText + \")\" ) );\n" +
"		}\n" +
"	};\n" +
"	req.open( \"GET\", \"lanvovia.json.na?key=\" + encodeURIComponent( key ), true );\n" +
"	req.send( null );\n" +
"}\n";
	}
}
