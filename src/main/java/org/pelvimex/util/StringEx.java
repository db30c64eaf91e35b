package org.pelvimex.util;

/**
 * A slightly more comfortable to use string class
 */
public class StringEx {
	private String string;

	public StringEx(String str) {
		string = str;
	}

	/**
	 * Replaces all occurrences of <code>searchStr</code> in the string with <code>replStr</code>
	 * @param searchStr String that shall be replaced
	 * @param replStr String that should be inserted at the position of <code>searchStr</code>
	 */
	public void replace(String searchStr, String replStr) {
		string = replace(string, searchStr, replStr);
	}

	/**
	 * Replaces all occurrences of <code>searchStr</code> in <code>string</code>
	 * with <code>replStr</code>.
	 * @param string String to be changed
	 * @param searchStr String that shall be replaced
	 * @param replStr String that should be inserted at the position of <code>searchStr</code>
	 * @return Changed String
	 */
	public static String replace(String string, String searchStr, String replStr) {
		StringBuffer sb = new StringBuffer();
		int searchStringPos = string.indexOf(searchStr);
		int startPos = 0;
		int searchStringLength = searchStr.length();
		while( searchStringPos != -1 ) {
			sb.append( string.substring(startPos,searchStringPos) ).append( replStr );
			startPos = searchStringPos + searchStringLength;
			searchStringPos = string.indexOf(searchStr,startPos);
		}
		sb.append( string.substring(startPos,string.length()) );
		return sb.toString();
	}
}
