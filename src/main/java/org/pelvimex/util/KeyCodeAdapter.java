package org.pelvimex.util;

import javax.microedition.lcdui.Canvas;

/**
 * Adapts the key codes of a phone to the codes of the key input library.<br>
 * Number keys, * and # are passed unchanged, the game actions LEFT, RIGHT, UP, DOWN
 * and FIRE become 221..225, soft keys and the clear key become the command codes
 * -201 (left soft key), -202 (right soft key), -204 (clear) and -205 (back).
 */
public class KeyCodeAdapter {

	/**
	 * Platform names; KeyInput compares them with ==
	 */
	public static final String PLATFORM_NOKIA = "Nokia";
	public static final String PLATFORM_SONYERICSSON = "SonyEricsson";
	public static final String PLATFORM_OTHER = "Other";

	/**
	 * Canvas that knows the game actions of the phone's keys
	 */
	private Canvas canvas;
	private String platformName;

	/**
	 * Constructor of KeyCodeAdapter-obj
	 * @param canvas The canvas whose game actions are adapted
	 */
	public KeyCodeAdapter(Canvas canvas) {
		this.canvas = canvas;

		// Check the phone by its platform property
		String platform = System.getProperty("microedition.platform");
		if (platform != null && platform.startsWith(PLATFORM_NOKIA)) {
			platformName = PLATFORM_NOKIA;
		} else if (platform != null && platform.startsWith(PLATFORM_SONYERICSSON)) {
			platformName = PLATFORM_SONYERICSSON;
		} else {
			platformName = PLATFORM_OTHER;
		}
	}

	/**
	 * Name of the phone's platform
	 * @return "Nokia", "SonyEricsson" or "Other"
	 */
	public String getPlatformName() {
		return platformName;
	}

	/**
	 * Adapts the key code of the phone to the code of the key input library
	 * @param keyCode Key code from the canvas
	 * @return Adapted key code
	 */
	public int adaptKeyCode(int keyCode) {
		// Number keys first: a canvas may give them a game action too
		if ((keyCode >= Canvas.KEY_NUM0 && keyCode <= Canvas.KEY_NUM9)
				|| keyCode == Canvas.KEY_STAR
				|| keyCode == Canvas.KEY_POUND) {
			return keyCode;
		}

		// Soft keys and clear key
		switch (keyCode) {
		case -6:
			return -201;
		case -7:
			return -202;
		case -8:
			return -204;
		case -11:
			if (platformName == PLATFORM_SONYERICSSON) return -205;
			break;
		}

		// Game actions
		int gameAction = 0;
		try {
			gameAction = canvas.getGameAction(keyCode);
		} catch (IllegalArgumentException e) {
			// no game action
		}
		switch (gameAction) {
		case Canvas.LEFT:
			return 221;
		case Canvas.RIGHT:
			return 222;
		case Canvas.UP:
			return 223;
		case Canvas.DOWN:
			return 224;
		case Canvas.FIRE:
			return 225;
		}

		return keyCode;
	}

	/**
	 * Readable name of an adapted key code
	 * @param adapterKeyCode Adapted key code
	 * @return Name of the key
	 */
	public String getKeyName(int adapterKeyCode) {
		switch (adapterKeyCode) {
		case -201:
			return "SOFT_LEFT";
		case -202:
			return "SOFT_RIGHT";
		case -204:
			return "CLEAR";
		case -205:
			return "BACK";
		case 221:
			return "LEFT";
		case 222:
			return "RIGHT";
		case 223:
			return "UP";
		case 224:
			return "DOWN";
		case 225:
			return "FIRE";
		}
		return String.valueOf(adapterKeyCode);
	}
}
