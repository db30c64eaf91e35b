package org.pelvimex.util;

/**
 * Comparision two strings in cp win-1250
 */
public class VectorExCompareStringWin1250 implements VectorExCompare {
	/**
	 * Compares two strings after replacing the national special characters
	 * with their plain counterparts.
	 */
	@Override
	public int compare(Object a, Object b) {
		// define arrays (could be places in static section)
		char[] win1250charsFrom = { 'á', 'ä', 'ć', 'č', 'ď', 'é', 'í', 'ĺ', 'ľ', 'ń', 'ň', 'ó', 'ô', 'ŕ', 'ś', 'š', 'ť', 'ú', 'ý', 'ź', 'ž', 'Á', 'Ä', 'Ć', 'Č', 'Ď', 'É', 'Í', 'Ĺ', 'Ľ', 'Ń', 'Ň', 'Ó', 'Ô', 'Ŕ', 'Ś',
				'Š', 'Ť', 'Ú', 'Ý', 'Ź', 'Ž' };
		char[] win1250charsRepl = { 'a', 'a', 'c', 'c', 'd', 'e', 'i', 'l', 'l', 'n', 'n', 'o', 'o', 'r', 's', 's', 't', 'u', 'y', 'z', 'z', 'A', 'A', 'C', 'C', 'D', 'E', 'I', 'L', 'L', 'N', 'N', 'O', 'O', 'R', 'S', 'S',
				'T', 'U', 'Y', 'Z', 'Z' };
		String strA = (String) a;
		String strB = (String) b;
		// string replace all special chars against it's counterparts
		for (int loop = 0; loop < win1250charsFrom.length; loop++) {
			strA = strA.replace(win1250charsFrom[loop], win1250charsRepl[loop]);
			strB = strB.replace(win1250charsFrom[loop], win1250charsRepl[loop]);
		}
		// strings from now have replaced national characters
		return strA.compareTo(strB);
	}
}
