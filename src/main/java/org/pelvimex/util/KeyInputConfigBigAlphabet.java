package org.pelvimex.util;

/**
 * Key input configuration for capital letters: only the input mode,
 * the tables of the platform stay
 */
public class KeyInputConfigBigAlphabet extends KeyInputConfig {

	public KeyInputConfigBigAlphabet() {
		inputMode = KeyInput.MODE_ALPHABET_BIG;
	}
}
