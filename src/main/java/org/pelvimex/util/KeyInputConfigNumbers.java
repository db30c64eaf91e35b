package org.pelvimex.util;

/**
 * Key input configuration for number fields: only the input mode,
 * the tables of the platform stay
 */
public class KeyInputConfigNumbers extends KeyInputConfig {

	public KeyInputConfigNumbers() {
		inputMode = KeyInput.MODE_NUMBER;
	}
}
