package lanvovia;

/**
 *  バージョン情報です。
 *
 */
public class Version {

	public static String getTitle() {
		return "Lanvovia mockup tool 1.0";
	}

	public static String getCopyRight() {
		return "Copyright (C) the Lanvovia developers. All rights reserved.";
	}
}
