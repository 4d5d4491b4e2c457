package lanvovia;

import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringWriter;

/**
 *  ページを構成する全ての部品の基底クラスです。
 *
 */
public abstract class HTMLPart implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * 出力形式。HTML=HTMLとして、PLAIN=テキストのみ、TABLE=表のセル内容として出力する。
	 */
	public enum StringMode {
		HTML, PLAIN, TABLE
	}

	/**
	 *  指定した形式で出力します。
	 * @param w 出力先
	 * @param mode 出力形式
	 */
	public abstract void write( PrintWriter w, StringMode mode );

	/**
	 *  write で出力される内容を文字列で返します。
	 * @param mode 出力形式
	 * @return 出力内容
	 */
	public String toString( StringMode mode ) {

		// Renders into memory, so the result is exactly what write sends to a real writer in that
		// mode.
		StringWriter sw = new StringWriter();
		PrintWriter w = new PrintWriter( sw );
		write( w, mode );
		// Flushed before reading so all output has reached sw.
		w.flush();
		return sw.toString();
	}
}
