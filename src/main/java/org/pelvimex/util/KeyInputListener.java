package org.pelvimex.util;

/**
 * Interface for the processing of key push events from KeyInput.
 */
public interface KeyInputListener {
	/**
	 * Event is called when key for ready unconfirmed preview completed
     * @param keyCharacter Preview of a calculated character
	 */
	void keyInputPreview(char keyCharacter);
	/**
	 * Event is called when key for ready confirmed
     * @param keyCharacter Confirmed calculated character
	 */
	void keyInputConfirmed(char keyCharacter);
	/**
	 * Event is called when KeyCodeAdapter's keycode is reached,
	 * not depending upon input method
	 *
     * @param commandCode KeyCode to be processed; use KeyCodeAdapter static values
	 */
	void keyInputControl(int commandCode);

	/**
	 * Event for a change of the input mode
     */
	void keyInputModeChanged();
}
