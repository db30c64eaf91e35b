/*
 * Fills the Nokia defaults: input timeout, # as the mode key, and character tables for keys 0-9, *
 * and #.
 */
package org.pelvimex.util;

import javax.microedition.lcdui.Canvas;

/**
 * Default key input configuration of Nokia phones
 */
public class KeyInputConfigNokia extends KeyInputConfig {

	public KeyInputConfigNokia() {
		inputTimeout = 1000;
		inputMode = KeyInput.MODE_ALPHABET_BIGSMALL;
		// the # key changes the input mode
		inputModeChangeKey = Canvas.KEY_POUND;
		// The modes # steps through, starting with mixed case.
		inputModeChangeTable = new int[] {KeyInput.MODE_ALPHABET_BIGSMALL, KeyInput.MODE_ALPHABET_SMALL, KeyInput.MODE_ALPHABET_BIG, KeyInput.MODE_NUMBER};

		keyToNumbersTable = new char[] {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '*', '#'};
		// Each string lists a key's letters, then its digit; * and # give no letters.
		keyToAlphabetSmallTable = new String[] {" 0", ".,?!-1", "abc2", "def3", "ghi4", "jkl5", "mno6", "pqrs7", "tuv8", "wxyz9", "", ""};
		keyToAlphabetBigTable = new String[] {" 0", ".,?!-1", "ABC2", "DEF3", "GHI4", "JKL5", "MNO6", "PQRS7", "TUV8", "WXYZ9", "", ""};
	}
}
