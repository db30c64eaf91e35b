/*
 * Declares the callbacks a canvas listener receives when selection enters or leaves a control,
 * plus integer codes naming those two events.
 */
package org.pelvimex.exgui;

public interface ExGUICanvasListener {

	// ============================================
	// ExGUICanvasListener
	// ============================================

	public static final int CALLBACK_ENTER = 0;
	/**
	 * Codes 0 and 1 distinguish the enter and leave events, matching controlEnter and controlLeave
	 * below.
	 */
	public static final int CALLBACK_LEAVE = 1;

	/**
	 * コントロールの選択がenterしたときのイベント
	 * 
	 * @param	control	コントロール
	 */
	public void controlEnter(ExGUIControl control);
	
	/**
	 * コントロールの選択がleaveしたときのイベント
	 * 
	 * @param	control	コントロール
	 */
	public void controlLeave(ExGUIControl control);
}
