package org.pelvimex.util;

import java.util.Date;
import java.util.Enumeration;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;

/**
 * Mainclass of key input library.
 * This class takes key pushes and perform an internal character generation.<br>
 * There are five input-modes defined.
 * MODE_GAME: no character generation at all, key codes are passed through immediately<br>
 * MODE_NUMBER: number generation<br>
 * MODE_ALPHABET_SMALL: lowecase characters generation<br>
 * MODE_ALPHABET_BIG: uppercase characters generation<br>
 * MODE_ALPHABET_BIGSMALL: lowercase and uppercase characters generation<br>
 */
public class KeyInput {

	/**
	 * System for internal key input config, such as device compatibility.
	 */
	private KeyCodeAdapter keyCodeAdapter;
	/**
	 * Internal configuration of key input based on the operating system.
	 */
	private KeyInputConfig keyInputConfig;

	/**
	 * MODE_GAME: no character generation at all. Key pushes will be passed through immediately.
	 */
	public static final int MODE_GAME = 0;
	/**
	 * MODE_NUMBER: number generation
	 */
	public static final int MODE_NUMBER = 1;
	/**
	 * MODE_ALPHABET_SMALL: lowecase characters generation
	 */
	public static final int MODE_ALPHABET_SMALL = 2;
	/**
	 * MODE_ALPHABET_BIG: uppercase characters generation
	 */
	public static final int MODE_ALPHABET_BIG = 3;
	/**
	 * MODE_ALPHABET_BIGSMALL: lowercase and uppercase characters generation
	 */
	public static final int MODE_ALPHABET_BIGSMALL = 4;

	/** 
 	 * String representation of current mode
	 */
	public static final String MODE_GAME_TEXT = "<|>";
	public static final String MODE_NUMBER_TEXT = "123";
	public static final String MODE_ALPHABET_SMALL_TEXT = "abc";
	public static final String MODE_ALPHABET_BIG_TEXT = "ABC";
	public static final String MODE_ALPHABET_BIGSMALL_TEXT = "Abc";

	/**
	 * Constructor of KeyInput-obj
	 * @param canvas The canvas for reference for the internal pushKey implementation of KeyCodeAdapter-obj
	 */
	public KeyInput(Canvas canvas) {
		// The adapter is built first because the platform check below asks it for the platform
		// name.
		keyCodeAdapter = new KeyCodeAdapter(canvas);
		keyInputConfig = new KeyInputConfig(); // Dummy - will be overwritten by platform-specific obj

		// Check current operation system and set config accordingly
		if (getKeyCodeAdapter().getPlatformName() == "SonyEricsson") {
			setKeyInputConfig(new KeyInputConfigSonyEricsson());
		} else if (getKeyCodeAdapter().getPlatformName() == "Nokia") {
			setKeyInputConfig(new KeyInputConfigNokia());
		} else {
			// Any platform other than the two named ones falls back to the SonyEricsson
			// configuration.
			setKeyInputConfig(new KeyInputConfigSonyEricsson());
		}
	}

	/**
	 * Same as the one-argument constructor, but registers a listener once the configuration is
	 * set.
	 */
	public KeyInput(Canvas canvas, KeyInputListener listener) {
		this(canvas);
		addListener(listener);
	}

	/**
	 * return current object of KeyCodeAdapter
	 * @return KeyCodeAdapter-obj
	 */
	public KeyCodeAdapter getKeyCodeAdapter() {
		return keyCodeAdapter;
	}

	/**
	 * Getter for the KeyInputConfig-obj
	 * @return Object inherited from KeyInputConfig
	 */
	public KeyInputConfig getKeyInputConfig() {
		return keyInputConfig;
	}

	/**
	 * Setter for the KeyInputConfig-obj
	 * @param keyInputConfig Object inherited from KeyInputConfig
	 */
	public void setKeyInputConfig(KeyInputConfig keyInputConfig) {
		this.keyInputConfig = keyInputConfig;

		// Set key check environment
		if (keyInputConfig.getInputMode() == MODE_ALPHABET_BIGSMALL) {
			// A configuration that starts in MODE_ALPHABET_BIGSMALL makes the first letter
			// uppercase. Other modes leave lastKeyBig as it was.
			lastKeyBig = true;
		}
	}

	/**
	 * Determines the current mappings setting calculates the next value for
	 * this key push and returns it.
	 * @param keyCode Key code determined as push-key
	 * @return Appropriate mappings value for the input method and this key
	 */
	private char pushKeyNextCharacter(int keyCode) {
		// Default character
		char returnChar = ' ';

		// Number mode
		if (keyInputConfig.getInputMode() == MODE_NUMBER) {
			// '\0' means "no character"; callListenersKeyInput then emits nothing and only clears
			// the timestamp. MODE_GAME skips both branches and returns the space default.
			returnChar = '\0';
			// Valid key code?
			if (keyCode == Canvas.KEY_NUM0
					|| keyCode == Canvas.KEY_NUM1
					|| keyCode == Canvas.KEY_NUM2
					|| keyCode == Canvas.KEY_NUM3
					|| keyCode == Canvas.KEY_NUM4
					|| keyCode == Canvas.KEY_NUM5
					|| keyCode == Canvas.KEY_NUM6
					|| keyCode == Canvas.KEY_NUM7
					|| keyCode == Canvas.KEY_NUM8
					|| keyCode == Canvas.KEY_NUM9
					|| keyCode == Canvas.KEY_STAR
					|| keyCode == Canvas.KEY_POUND)
			{
				// Determine array position of requested key code
				int arrayPosition = 0;

				// Table layout shared by all key tables: index 0-9 for the digit keys, 10 for
				// star, 11 for pound. Every table needs at least 12 entries.
				switch (keyCode) {
				// Regular number keys
				case Canvas.KEY_NUM0:
					arrayPosition = 0;
					break;
				case Canvas.KEY_NUM1:
					arrayPosition = 1;
					break;
				case Canvas.KEY_NUM2:
					arrayPosition = 2;
					break;
				case Canvas.KEY_NUM3:
					arrayPosition = 3;
					break;
				case Canvas.KEY_NUM4:
					arrayPosition = 4;
					break;
				case Canvas.KEY_NUM5:
					arrayPosition = 5;
					break;
				case Canvas.KEY_NUM6:
					arrayPosition = 6;
					break;
				case Canvas.KEY_NUM7:
					arrayPosition = 7;
					break;
				case Canvas.KEY_NUM8:
					arrayPosition = 8;
					break;
				case Canvas.KEY_NUM9:
					arrayPosition = 9;
					break;

					// Special keys: * and #
				case Canvas.KEY_STAR:
					arrayPosition = 10;
					break;
				case Canvas.KEY_POUND:
					arrayPosition = 11;
					break;
				}

				returnChar = keyInputConfig.getKeyToNumbersTable()[arrayPosition];
			}
		}

		// Alphabet mode
		if ((keyInputConfig.getInputMode() == MODE_ALPHABET_SMALL
				|| keyInputConfig.getInputMode() == MODE_ALPHABET_BIG || keyInputConfig
				.getInputMode() == MODE_ALPHABET_BIGSMALL)) {
			// As in number mode, '\0' means nothing to emit for this press.
			returnChar = '\0';

			int arrayPosition = 0;
			// Valid key code?
			if (keyCode == Canvas.KEY_NUM0
					|| keyCode == Canvas.KEY_NUM1
					|| keyCode == Canvas.KEY_NUM2
					|| keyCode == Canvas.KEY_NUM3
					|| keyCode == Canvas.KEY_NUM4
					|| keyCode == Canvas.KEY_NUM5
					|| keyCode == Canvas.KEY_NUM6
					|| keyCode == Canvas.KEY_NUM7
					|| keyCode == Canvas.KEY_NUM8
					|| keyCode == Canvas.KEY_NUM9
					|| keyCode == Canvas.KEY_STAR
					|| keyCode == Canvas.KEY_POUND)
			{
				// Determine array position of requested key code
				switch (keyCode) {
				// Regular number keys
				case Canvas.KEY_NUM0:
					arrayPosition = 0;
					break;
				case Canvas.KEY_NUM1:
					arrayPosition = 1;
					break;
				case Canvas.KEY_NUM2:
					arrayPosition = 2;
					break;
				case Canvas.KEY_NUM3:
					arrayPosition = 3;
					break;
				case Canvas.KEY_NUM4:
					arrayPosition = 4;
					break;
				case Canvas.KEY_NUM5:
					arrayPosition = 5;
					break;
				case Canvas.KEY_NUM6:
					arrayPosition = 6;
					break;
				case Canvas.KEY_NUM7:
					arrayPosition = 7;
					break;
				case Canvas.KEY_NUM8:
					arrayPosition = 8;
					break;
				case Canvas.KEY_NUM9:
					arrayPosition = 9;
					break;

					// Special keys: * and #
				case Canvas.KEY_STAR:
					arrayPosition = 10;
					break;
				case Canvas.KEY_POUND:
					arrayPosition = 11;
					break;
				}

				// Query alphabetic table
				String tempstr[] = null;
				// The uppercase table is used in MODE_ALPHABET_BIG, and in MODE_ALPHABET_BIGSMALL
				// while lastKeyBig is set.
				if (keyInputConfig.getInputMode() == MODE_ALPHABET_BIG
						|| lastKeyBig == true) {
					tempstr = keyInputConfig.getKeyToAlphabetBigTable();
				} else {
					tempstr = keyInputConfig.getKeyToAlphabetSmallTable();
				}

				// Check for empty characters, which are available on a telephone keyboard
				// (shift key row)
				if (tempstr[arrayPosition].length() == 0) {
					// Reset last character and index and empty strings and ready for complete
					// restart of input (e.g. number input)
					lastKeyIndex = -1;
					// An empty group restarts the sequence, so the next press of any key begins at
					// index 0.
					currentKeyTableText = "";
					currentKeyTableIndex = -1;
				} else // Valid key code?
				{
					// Transfer index way in range
					if (lastKeyIndex < 0
							|| lastKeyIndex >= tempstr[arrayPosition].length()) {
						// Repeated presses of one key move lastKeyIndex past the end of its group,
						// and this wraps it back. For the group "abc", the fourth press gives
						// index 3, which becomes 0, so the sequence goes a, b, c, a. The -1 left
						// by a reset also maps to 0.
						lastKeyIndex = 0;
					}

					// Cover current string and index
					currentKeyTableText = tempstr[arrayPosition];
					// The group text and the selected position are kept so the UI can show the
					// whole group with the current letter marked.
					currentKeyTableIndex = lastKeyIndex;

					// Return character to process
					returnChar = tempstr[arrayPosition].charAt(lastKeyIndex);
				}
			} else {
				// Invalid key: reset index and key table
				lastKeyIndex = -1;
				// Keys outside 0-9, star and pound end any pending multi-tap sequence.
				currentKeyTableText = "";
				currentKeyTableIndex = -1;
			}
		}

		// Return character
		return returnChar;
	}

	/**
	 * Interface method for performing character generation.<br>
	 * Stores all variables for description of state of a character mapping procedure
	 * @param keyCode Key code determined as push-key
	 */
	public synchronized void pushKey(int keyCode) {
		// Stop timer
		lastKeyTimer.cancel();

		// Check for changing input method
		if (keyCode == keyInputConfig.getInputModeChangeKey()) {
			// Character switching enabled?
			if (((new Date()).getTime() - lastKeyDate.getTime()) < keyInputConfig
					.getInputTimeout()) {
				// Send character directly to handler
				callListenersKeyInput(true);
			}

			// Get next input mode mode
			keyInputConfig.nextInputMode();

			// Reset current key table
			currentKeyTableText = "";
			// Pressing the mode-change key within the timeout first confirms the pending character
			// above. Only then do the mode and the sequence state change.
			currentKeyTableIndex = -1;

			// Reset status data
			lastKeyDate = new Date(0);
			// MODE_ALPHABET_BIGSMALL begins each new mode session with an uppercase letter.
			if (keyInputConfig.getInputMode() == MODE_ALPHABET_BIGSMALL) {
				lastKeyBig = true;
			} else {
				lastKeyBig = false;
			}
			// With lastKeyDate at 0, the next alphabet press takes the first-press branch and does
			// not continue an old sequence.
			lastKeyIndex = -1;
			lastKeyCode = 0;
			lastKeyCharacter = '\0';

			// Debug message
			System.out.println("pushKey(): current input mode: "
					+ keyInputConfig.getInputMode());

			// Cancel pushkey
			return;
		}

		// Get next character in processable state from this key push.

		// No mapping for MODE_GAME
		// Number mode
		if (keyInputConfig.getInputMode() == MODE_NUMBER) {
			// Number input
			lastKeyDate = new Date();
			// Number mode has no multi-tap. Each press is confirmed at once, so no timer is armed.
			// lastKeyCode is stored so callListenersKeyInput can spot command codes.
			lastKeyBig = false;
			lastKeyIndex = 0;
			lastKeyCode = keyCode;
			lastKeyCharacter = pushKeyNextCharacter(keyCode);

			// Reset current key table strings
			currentKeyTableText = "";
			currentKeyTableIndex = -1;

			// Performs number input immediately without timeout
			callListenersKeyInput(true);
		}

		// Alphabetic mode, and condition changes and character groups
		// Visually display of current mapping
		else if ((keyInputConfig.getInputMode() == MODE_ALPHABET_SMALL
				|| keyInputConfig.getInputMode() == MODE_ALPHABET_BIG || keyInputConfig
				.getInputMode() == MODE_ALPHABET_BIGSMALL)) {
			// Time gap from last key push not exceeded?
			if (lastKeyDate.getTime() == 0) {
				// First key push
				lastKeyDate = new Date();
				// A timestamp of 0 means no sequence is pending, either after a timeout, a mode
				// change or a confirmation.
				lastKeyIndex = 0;
				lastKeyCode = keyCode;
				lastKeyCharacter = pushKeyNextCharacter(keyCode);
			} else if (((new Date()).getTime() - lastKeyDate.getTime()) < keyInputConfig
					.getInputTimeout()) {
				// Get timestamp
				lastKeyDate = new Date();

				// Key exactly the same?
				if (lastKeyCode == keyCode) {
					// Increase character table position
					lastKeyIndex++;
				}
				// Key not the same?
				else {
					// Treat key as done
					callListenersKeyInput(true);

					// Set index to zero: start new input
					lastKeyIndex = 0;

					// Set case of this character group to resulting case
					if (keyInputConfig.getInputMode() == MODE_ALPHABET_BIGSMALL) {
						// When a different key starts a new group, the configuration decides the
						// case of that group from the character just confirmed.
						lastKeyBig = keyInputConfig
								.isCharChangeSmallToBigTable(lastKeyCharacter);
					}
				}
				// Save this index and the corresponding keycode
				lastKeyCode = keyCode;

				// Display current character
				lastKeyCharacter = pushKeyNextCharacter(keyCode);

			}

			// Calculate next key in alphabetic mode and display it, do not take it in
			// command handling
			callListenersKeyInput(false);
		}

	}

	/**
	 * Status of key input: time of the last key push
	 */
	private Date lastKeyDate = new java.util.Date(0);

	/**
	 * Status of key input: uppercase table is used
	 */
	private boolean lastKeyBig = false;
	/**
	 * Status of key input: index in character group
	 */
	private int lastKeyIndex = -1;
	/**
	 * Status of key input: key pushed last
	 */
	private int lastKeyCode = 0;
	/**
	 * Status of key input: current character from key previously pushed
	 */
	private char lastKeyCharacter = '\0';

	/**
	 * Interface to take time. If this event happens, the key push is finisched and progressed
	 */
	private Timer lastKeyTimer = new Timer();

	/**
	 * Runs when no further press arrives within the input timeout. It confirms the pending
	 * character and resets the multi-tap state.
	 */
	private class KeyInputTimerTask extends TimerTask {
		private KeyInput keyInput;

		KeyInputTimerTask(KeyInput k) {
			keyInput = k;
		}

		public void run() {
			// Locks the same monitor as pushKey, so a timeout and a key press never interleave.
			// The confirmation must run before the fields it reads are cleared below.
			synchronized (keyInput) {
				// Treat key as done
				keyInput.callListenersKeyInput(true);

				// Reset current key table strings
				keyInput.currentKeyTableText = "";
				keyInput.currentKeyTableIndex = -1;

				// Reset all variables to zero
				keyInput.lastKeyDate = new Date(0);

				// This must be read before lastKeyCharacter is cleared, because the case of the
				// next group follows the character just confirmed.
				if (keyInput.keyInputConfig.getInputMode() == MODE_ALPHABET_BIGSMALL) {
					keyInput.lastKeyBig = keyInput.keyInputConfig
							.isCharChangeSmallToBigTable(keyInput.lastKeyCharacter);
				}
				keyInput.lastKeyIndex = -1;
				keyInput.lastKeyCode = 0;
				keyInput.lastKeyCharacter = '\0';
			}
		}
	}

	/**
	 * Current suggestion of character input method
	 */
	private String currentKeyTableText = "";
	/**
	 * Position of the selected character inside currentKeyTableText. It is -1 when no group is
	 * shown.
	 */
	private int currentKeyTableIndex = -1;

	/**
	 * Actual display of character input status in whole application
	 */
	public String getCurrentInputModeText() {
		String currentInputMode;
		switch (keyInputConfig.getInputMode()) {
			case (MODE_GAME):
				currentInputMode = MODE_GAME_TEXT;
				break;
			case (MODE_NUMBER):
				currentInputMode = MODE_NUMBER_TEXT;
				break;
			case (MODE_ALPHABET_SMALL):
				currentInputMode = MODE_ALPHABET_SMALL_TEXT;
				break;
			case (MODE_ALPHABET_BIG):
				currentInputMode = MODE_ALPHABET_BIG_TEXT;
				break;
			case (MODE_ALPHABET_BIGSMALL):
				currentInputMode = MODE_ALPHABET_BIGSMALL_TEXT;
				break;
			default:
				// An unknown mode yields an empty label.
				currentInputMode = "";
		}
		return currentInputMode;
	}

	/**
	 * Actual display of character input status in object
	 */
	public String getCurrentKeyTableText() {
		return currentKeyTableText;
	}

	/**
	 * Appropriate current index of character from keystroke sequence
	 */
	public int getCurrentKeyTableIndex() {
		return currentKeyTableIndex;
	}

	/**
	 * List of listeners for processing key push events
	 */
	private Vector listeners = null;

	/**
	 * Add a KeyInputListener object as Listener to List
	 * @param listener added Listener
	 */
	public void addListener(KeyInputListener listener) {
		if (listeners == null) {
			// The list is created on first use. The call methods skip notification while it is
			// still null.
			listeners = new Vector(1, 1);
		}
		// Duplicates are not filtered, so a listener added twice receives every event twice.
		listeners.addElement(listener);
	}

	/**
	 * Remove a KeyInputListener object from the Listener-list
	 * @param listener removed Listener
	 * @return Object was removed
	 */
	public boolean removeListener(KeyInputListener listener) {
		if (listeners == null) {
			return false;
		}
		// Removes only the first occurrence and returns false if none exists.
		return listeners.removeElement(listener);
	}

	/**
	 * Calls all Listeners with event keyInput
	 * @param confirmed Is the input confirmed?
	 */
	private void callListenersKeyInput(boolean confirmed) {
		// Stop timer
		lastKeyTimer.cancel();

		// Check for command key codes delivered by the KeyCodeAdapter
		int commandCode = keyCodeAdapter.adaptKeyCode(lastKeyCode);
		// These adapted codes go to keyInputControl instead of producing a character, whether or
		// not the input is confirmed. They also restart the key sequence.
		if (commandCode == -201
				|| commandCode == -202
				|| commandCode == -203
				|| commandCode == -207
				|| commandCode == -204
				|| commandCode == -205
				|| commandCode == 221
				|| commandCode == 222
				|| commandCode == 223
				|| commandCode == 224
				|| commandCode == 225) {
			// Reset key push sequence here
			lastKeyDate = new java.util.Date(0);
			lastKeyIndex = 0;

			// Commands available?
			this.callListenersKeyInputControl(commandCode);
		} else {
			// Character available?
			if (lastKeyCharacter == '\0') {
				// There is no character to emit, so only the pending sequence is closed.
				lastKeyDate = new Date(0);
			} else {
				if (confirmed == false) {
					// Character not confirmed, display character
					callListenersKeyInputPreview(lastKeyCharacter);

					// Create a new timer and reset input timeout
					lastKeyTimer = new Timer();
					lastKeyTimer.schedule(new KeyInputTimerTask(this),
							keyInputConfig.getInputTimeout());
				} else {
					// Character confirmed, displays character
					callListenersKeyInputConfirmed(lastKeyCharacter);
				}
			}
		}
	}

	/**
	 * Call all callbacks of keyInputPreview
	 * @param lastKeyCharacter Calculated key/character
	 */
	public void callListenersKeyInputPreview(char lastKeyCharacter) {
		// Show current character inside application for user feedback
		if (listeners != null) {
			// Every registered listener is notified, in the order they were added.
			Enumeration listenersEnum = listeners.elements();
			while (listenersEnum.hasMoreElements()) {
				KeyInputListener listener = (KeyInputListener)listenersEnum
						.nextElement();
				listener.keyInputPreview(lastKeyCharacter);
			}
		}
	}

	/**
	 * Call all callbacks of keyInputConfirmed
	 * @param lastKeyCharacter Calculated key/character
	 */
	public void callListenersKeyInputConfirmed(char lastKeyCharacter) {
		// Show current character inside application for user feedback
		if (listeners != null) {
			Enumeration listenersEnum = listeners.elements();
			while (listenersEnum.hasMoreElements()) {
				KeyInputListener listener = (KeyInputListener)listenersEnum
						.nextElement();
				listener.keyInputConfirmed(lastKeyCharacter);
			}
		}
	}

	/**
	 * Call all callbacks of keyInputControl
	 * @param commandCode Calculated command code
	 */
	public void callListenersKeyInputControl(int commandCode) {
		// Command available: Execute command
		if (listeners != null) {
			Enumeration listenersEnum = listeners.elements();
			while (listenersEnum.hasMoreElements()) {
				KeyInputListener listener = (KeyInputListener)listenersEnum.nextElement();
				listener.keyInputControl(commandCode);
			}
		}
	}
}
