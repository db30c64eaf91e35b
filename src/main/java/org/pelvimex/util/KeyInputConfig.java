package org.pelvimex.util;

/**
 * Configuration saver class for KeyInput
 */
public class KeyInputConfig {

	/**
	 * Configuration variables for KeyInput
	 */
	/** Timeout until reaching the next alphabetical letter on the same key*/
	protected int inputTimeout = 1000;
	/** Initial key input state: MODE_GAME,... see KeyInput */
	protected int inputMode = -1;
	/**
	 * Key code for changing the input mode in the system, e.g.
	 * from MODE_NUMBER to MODE_ALPHABET_SMALL
	 */
	protected int inputModeChangeKey = 254;
	/**
	 * Specifies which sequence the input method should change from MODE_NUMBER to MODE_ALPHABET_SMALL.
	 */
	protected int[] inputModeChangeTable = new int[0];

	/**
	 * Characters that should be converted to upper-case inside the
	 * mixed mode upper-/lowercase when key on the same keyboard position are
	 * pressed again
	 */
	protected char[] charChangeSmallToBigTable = new char[0];
	/**
	 * Describes characters assigned to keys
	 * Table  for KEY_OTHER
	 * Manually english
	 */
	protected char[] keyToNumbersTable = new char[0];
	/**
	 * Describes alphabetical letter ky1..key9
	 * Manually english
	 */
	protected String[] keyToAlphabetSmallTable = new String[0];
	/**
	 * Describes alphabetical UPPER letter ky1..key9
	 * Manually english
	 */
	protected String[] keyToAlphabetBigTable = new String[0];

	/**
	 * Applies parameters from an Object inherited from <code>KeyInputConfig</code> to
	 * the current configuration.
	 * @param keyInputConfig Configuration of the active operation system
	 */
	public void applyKeyInputConfig(KeyInputConfig keyInputConfig) {
		setInputTimeout(keyInputConfig.getInputTimeout());
		setInputMode(keyInputConfig.getInputMode());
		setInputModeChangeKey(keyInputConfig.getInputModeChangeKey());
		setInputModeChangeTable(keyInputConfig.getInputModeChangeTable());
		setCharChangeSmallToBigTable(keyInputConfig.getCharChangeSmallToBigTable());
		setKeyToNumbersTable(keyInputConfig.getKeyToNumbersTable());
		setKeyToAlphabetSmallTable(keyInputConfig.getKeyToAlphabetSmallTable());
		setKeyToAlphabetBigTable(keyInputConfig.getKeyToAlphabetBigTable());
	}

	/**
	 * Getter for inputTimeout.
	 * @return timeout value in milliseconds
	 */
	public int getInputTimeout() {
		return inputTimeout;
	}

	/**
	 * Setter for inputTimeout.
	 * @param timeout timeout value in milliseconds
	 */
	public void setInputTimeout(int timeout) {
		if (timeout > 0) this.inputTimeout = timeout;
	}

	/**
	 * Getter for inputMode.
	 * @return Nummeric value of the current input mode.
	 */
	public int getInputMode() {
		return inputMode;
	}

	/**
	 * Setter for inputMode.
	 * @param inputMode Nummeric value of the current input mode.
	 */
	public void setInputMode(int inputMode) {
		if (inputMode > 0) this.inputMode = inputMode;
	}

	/**
	 * Method to jump automatically to the next input mode
	 * @return Value of the new input mode
	 */
	public int nextInputMode() {
		for (int inputNo=0; inputNo<inputModeChangeTable.length; inputNo++)
		{
			System.out.println("pushKey(): input mode test: " + inputModeChangeTable[inputNo]);
			if (inputModeChangeTable[inputNo] == inputMode)
			{
				inputMode = inputModeChangeTable[inputModeChangeTable.length == (inputNo+1) ? 0 : inputNo+1];
				break;
			}
		}
		return inputMode;

	}

	/**
	 * Getter for keyInputModeChange.
	 * @return Key code for changing the input mode before changing input method in the system,
	 * e.g. from MODE_NUMBER to MODE_ALPHABET_SMALL
	 */
	public int getInputModeChangeKey() {
		return inputModeChangeKey;
	}

	/**
	 * Setter for keyInputModeChange.
	 * @param keyInputModeChange Key code for changing the input mode before changing input method in the system,
	 * e.g. from MODE_NUMBER to MODE_ALPHABET_SMALL
	 */
	public void setInputModeChangeKey(int keyInputModeChange) {
		if (keyInputModeChange != 254) this.inputModeChangeKey = keyInputModeChange;
	}

	/**
	 * Getter for modeChangeTable.
	 * @return sequence table for input modes.
	 */
	public int[] getInputModeChangeTable() {
		return inputModeChangeTable;
	}

	/**
	 * Setter for modeChangeTable.
	 * @param modeChangeTable Specifies which sequence the input method should change, e.g.
	 * from MODE_NUMBER to MODE_ALPHABET_SMALL.
	 */
	public void setInputModeChangeTable(int[] modeChangeTable) {
		if (modeChangeTable.length > 0) this.inputModeChangeTable = modeChangeTable;
	}

	/**
	 * Getter for charChangeSmallToBigTable.
	 * @return Table with all characters which need to be changed from small to big letter
	 */
	public char[] getCharChangeSmallToBigTable() {
		return charChangeSmallToBigTable;
	}

	/**
	 * Setter for charChangeSmallToBigTable.
	 * @param charChangeSmallToBigTable Table with all characters which need to be changed
	 * from small to big letter
	 */
	public void setCharChangeSmallToBigTable(char[] charChangeSmallToBigTable) {
		if (charChangeSmallToBigTable.length > 0) this.charChangeSmallToBigTable = charChangeSmallToBigTable;
	}

	/**
	 * Check a character if it is one of which should be switched to
	 * upper-case letter.
	 * @param inputChar Character to be checked
	 * @return Need an upper-case letter: YES/NO
	 */
	public boolean isCharChangeSmallToBigTable(char inputChar) {
		for (int charNo=0; charNo<charChangeSmallToBigTable.length; charNo++)
		{
			if (charChangeSmallToBigTable[charNo] == inputChar)
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Getter for keyToNumbersTable.
	 * @return Table describes characters assigned to keys in number mode
	 */
	public char[] getKeyToNumbersTable() {
		return keyToNumbersTable;
	}

	/**
	 * Setter for keyToNumbersTable.
	 * @param keyToNumbersTable Table describes characters assigned to keys in number mode
	 * (12 entries)
	 */
	public void setKeyToNumbersTable(char[] keyToNumbersTable) {
		if (keyToNumbersTable.length == 12) this.keyToNumbersTable = keyToNumbersTable;
	}

	/**
	 * Getter for keyToAlphabetSmallTable.
	 * @return Table describes alphabetical letter ky1..key9, manually english
	 */
	public String[] getKeyToAlphabetSmallTable() {
		return keyToAlphabetSmallTable;
	}

	/**
	 * Setter for keyToAlphabetSmallTable.
	 * @param keyToAlphabetSmallTable Table describes alphabetical letter ky1..key9, manually english
	 */
	public  void setKeyToAlphabetSmallTable(String[] keyToAlphabetSmallTable) {
		if (keyToAlphabetSmallTable.length == 12) this.keyToAlphabetSmallTable = keyToAlphabetSmallTable;
	}
	/**
	 * Getter for keyToAlphabetBigTable.
	 * @return Table describes alphabetical UPPER letter ky1..key9, manually english
	 */
	public String[] getKeyToAlphabetBigTable() {
		return keyToAlphabetBigTable;
	}

	/**
	 * Setter for keyToAlphabetBigTable.
	 * @param keyToAlphabetBigTable Table describes alphabetical UPPER letter ky1..key9, manually english
	 */
	public void setKeyToAlphabetBigTable(String[] keyToAlphabetBigTable) {
		if (keyToAlphabetBigTable.length == 12) this.keyToAlphabetBigTable = keyToAlphabetBigTable;
	}
}
