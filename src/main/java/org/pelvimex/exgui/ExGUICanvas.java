/*
 * Holds an ordered list of controls and one active control, and routes each key press to that
 * control and to a shared KeyInput. The KeyInputListener methods forward preview, confirm,
 * control-key and mode-change events to the active control and repaint. Focus changes all pass
 * through setActiveControl: it fires leave and enter listeners, then copies the focused control's
 * key input config into the shared KeyInput. paint draws every control, then draws key input hints
 * on top.
 */
package org.pelvimex.exgui;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import org.pelvimex.exgui.control.ExGUIHint;
import org.pelvimex.util.KeyCodeAdapter;
import org.pelvimex.util.KeyInput;
import org.pelvimex.util.KeyInputListener;

public class ExGUICanvas extends Canvas implements KeyInputListener {

	// ============================================
	// ExGUICanvas
	// ============================================

	// ビジュアル
	private ExGUIVisual defaultVisual = null;
	private ExGUIFont defaultFont = null;

	// キー入力
	private ExGUIVisual keyInputHintVisual = null;
	private ExGUIFont keyInputHintFont = null;
	/**
	 * Shared by every control: the ExGUIControl constructor copies this object's config into its
	 * own, and setActiveControl copies a control's config back into it.
	 */
	private KeyInput keyInput = new KeyInput(this, this);

	// コントロール
	private Vector controls = new Vector(0, 1);
	/**
	 * Set by the first activatable control passed to addControl. removeControl resets it to null,
	 * after which nextControl and prevControl return at once.
	 */
	private ExGUIControl activeControl = null;

	// イベントリスナ
	private Vector listeners = null;

	/**
	 * GUI コンソール(キャンバス)
	 */
	public ExGUICanvas() {
		System.out.println("ExGUICanvas()");
	}

	/**
	 * デフォルトビジュアルの指定
	 * 
	 * @param	visual	ビジュアル
	 */
	public void setDefaultVisual(ExGUIVisual visual) {
		this.defaultVisual = visual;
		// Falls back only while no hint visual exists, so setDefaultVisual(A) then
		// setDefaultVisual(B) leaves the hint visual at A.
		if (this.keyInputHintVisual == null) {
			this.keyInputHintVisual = visual;
		}
	}

	/**
	 * デフォルトビジュアルの取得
	 * 
	 * @return	visual	ビジュアル
	 */
	public ExGUIVisual getDefaultVisual() {
		return this.defaultVisual;
	}

	/**
	 * デフォルトフォントの指定
	 * 
	 * @param	font	フォント
	 */
	public void setDefaultFont(ExGUIFont font) {
		this.defaultFont = font;
		// Same fallback rule as the hint visual: only the first default font set here, or an
		// explicit setKeyInputHintFont, decides the hint font.
		if (this.keyInputHintFont == null) {
			this.keyInputHintFont = font;
		}
	}

	/**
	 * デフォルトフォントの取得
	 * 
	 * @return	font	フォント
	 */
	public ExGUIFont getDefaultFont() {
		return this.defaultFont;
	}

	/**
	 * キー入力ヒントのビジュアルを指定
	 * 
	 * @param	visual	ビジュアル
	 */
	public void setKeyInputHintVisual(ExGUIVisual visual) {
		this.keyInputHintVisual = visual;
	}

	/**
	 * キー入力ヒントのビジュアルを取得
	 * 
	 * @return	visual	ビジュアル
	 */
	public ExGUIVisual getKeyInputHintVisual() {
		return this.keyInputHintVisual;
	}

	/**
	 * キー入力ヒントのフォントを指定
	 * 
	 * @param	font	フォント
	 */
	public void setKeyInputHintFont(ExGUIFont font) {
		this.keyInputHintFont = font;
	}

	/**
	 * キー入力ヒントのフォントを取得
	 * 
	 * @return	font	フォント
	 */
	public ExGUIFont getKeyInputHintFont() {
		return this.keyInputHintFont;
	}

	/**
	 * キー入力クラスの取得
	 * 
	 * @return	keyInput	キー入力クラス
	 */
	public KeyInput getKeyInput() {
		return this.keyInput;
	}

	/**
	 * キーコードアダプタの取得
	 * 
	 * @return	keyCodeAdapter	キーコードアダプタクラス
	 */
	public KeyCodeAdapter getKeyCodeAdapter() {
		return this.keyInput.getKeyCodeAdapter();
	}

	/**
	 * アクティブコントロールの取得
	 * 
	 * @return	activeControl	アクティブコントロール
	 */
	public ExGUIControl getActiveControl() {
		return this.activeControl;
	}

	/**
	 * アクティブコントロールの設定
	 * 
	 * @param	control	対象とするコントロール
	 * @return	true / false
	 */
	public boolean setActiveControl(ExGUIControl control) {
		System.out.println("ExGUICanvas.setActiveControl(" + control + ")");

		// Re-selecting the current control returns true without firing listeners or reapplying its
		// key config.
		if (this.activeControl == control) return true;

		ExGUIControl tempControl = this.activeControl;
		// On the first activation the current control is null, so listeners receive a leave event
		// for null.
		callListeners(ExGUICanvasListener.CALLBACK_LEAVE, this.activeControl);
		// リスナー内でアクティブコントロールが変更された場合は中断
		if (this.activeControl != tempControl) {
			return false;
		}
		// A hidden or non-activatable control leaves the previous control active; enter then fires
		// for that previous control and the method returns false.
		if (control.getCanActive()) {
			this.activeControl = control;
		}
		callListeners(ExGUICanvasListener.CALLBACK_ENTER, this.activeControl);
		// Key input behaviour follows focus: the shared KeyInput takes the settings of whichever
		// control ended up active.
		this.keyInput.getKeyInputConfig().applyKeyInputConfig(activeControl.getKeyInputConfig());
		// False when an enter listener moved focus elsewhere, or when the requested control could
		// not become active.
		if (this.activeControl != control) {
			return false;
		}

		return true;
	}

	/**
	 * コントロールの追加
	 * 
	 * @param	control	追加するコントロール
	 */
	public void addControl(ExGUIControl control) {
		// Activation happens before the control is stored in the list, using the canvas the
		// control got in its own constructor. setCanvas then also reruns the control's doAutoSize.
		if (this.activeControl == null && control.getCanActive()) {
			control.setActive();
		}
		control.setCanvas(this);
		this.controls.addElement(control);
	}

	/**
	 * コントロールの消去
	 * 
	 * @param	control	消去するコントロール
	 */
	public void removeControl(ExGUIControl control) {
		// The active control is cleared without a leave event, and the shared KeyInput keeps the
		// last config applied.
		this.controls.removeElement(control);
		if (this.activeControl == control) this.activeControl = null;
	}

	/**
	 * 次のコントロールをアクティブにする
	 */
	public void nextControl() {
		System.out.println("ExGUICanvas.nextControl()");

		if (this.activeControl == null) return;

		// Walks forward with wrap-around, skipping controls that cannot be active. With three
		// controls, active index 2 and control 0 hidden, the walk goes 2, 0 (skipped), 1.
		int activeIndexNew = this.controls.indexOf(this.activeControl);
		ExGUIControl activeControlNew = null;

		while (activeControlNew == null) {
			if (activeIndexNew == this.controls.size() - 1) {
				activeIndexNew = 0;
			} else {
				activeIndexNew = activeIndexNew + 1;
			}
			if (((ExGUIControl)this.controls.elementAt(activeIndexNew)).getCanActive()) {
				activeControlNew = (ExGUIControl)this.controls.elementAt(activeIndexNew);
			}
		}
		System.out.println("ExGUICanvas.activeIndexNew=" + activeIndexNew);

		activeControlNew.setActive();
	}

	/**
	 * 前のコントロールをアクティブにする
	 */
	public void prevControl() {
		System.out.println("ExGUICanvas.prevControl()");

		if (this.activeControl == null) return;

		// Mirror of nextControl: index 0 wraps to size-1, then steps down until a control that can
		// be active is found.
		int activeIndexNew = this.controls.indexOf(this.activeControl);
		ExGUIControl activeControlNew = null;

		while (activeControlNew == null) {
			if (activeIndexNew == 0) {
				activeIndexNew = this.controls.size() - 1;
			} else {
				activeIndexNew = activeIndexNew - 1;
			}
			if (((ExGUIControl)this.controls.elementAt(activeIndexNew)).getCanActive()) {
				activeControlNew = (ExGUIControl)this.controls.elementAt(activeIndexNew);
			}
		}
		System.out.println("ExGUICanvas.activeIndexNew=" + activeIndexNew);

		activeControlNew.setActive();
	}

	/**
	 * ボタンが押されたときに発生するイベント
	 * 
	 * @param	keyCode	押されたキー
	 */
	public void keyPressed(int keyCode) {
		// Kept only when getGameAction rejects the key code with IllegalArgumentException; the
		// value is used only in the log line.
		int getGameActionValue = -999;
		try {
			getGameActionValue = this.getGameAction(keyCode);
		} catch (IllegalArgumentException e) {
			// 何もしない
		}
		// Positive codes are also printed as characters; negative codes are printed as numbers
		// only.
		if (keyCode > 0) {
			System.out.println("ExGUICanvas.keyPressed(" + keyCode + "=\"" + (char)keyCode + "\"): getGameAction(" + keyCode + ") = " + getGameActionValue);
		} else {
			System.out.println("ExGUICanvas.keyPressed(" + keyCode + "): getGameAction(" + keyCode + ") = " + getGameActionValue);
		}
		if (this.activeControl != null) {
			// The active control sees the raw code before the shared KeyInput does, and one
			// repaint follows both.
			this.activeControl.keyPressed(keyCode);
		}
		this.keyInput.pushKey(keyCode);
		this.repaint();
	}

	/**
	 * 文字種別ごとの予測変換の表示が変わったとき(変換未確定時)に発生するイベント
	 * 
	 * @param	inputChar	入力文字(0 もあり得る)
	 */
	public void keyInputPreview(char inputChar) {
		System.out.println("ExGUICanvas.keyInputPreview(" + inputChar + ")");

		if (this.activeControl != null) {
			this.activeControl.keyInputPreview(inputChar);
		}
		this.repaint();
	}

	/**
	 * 変換確定時に発生するイベント
	 * 
	 * @param	inputChar	入力文字("\0"もあり得る)
	 */
	public void keyInputConfirmed(char inputChar) {
		System.out.println("ExGUICanvas.keyInputConfirmed(" + inputChar + ")");

		if (this.activeControl != null) {
			this.activeControl.keyInputConfirmed(inputChar);
		}
		this.repaint();
	}

	/**
	 * 操作キーが押されたときに発生するイベント
	 * 
	 * @param	adapterKeyCode	指定のキー
	 */
	public void keyInputControl(int adapterKeyCode) {
		// The adapter's key name is looked up only for the log line.
		System.out.println("ExGUICanvas.keyInputControl(" + adapterKeyCode + "): " + this.keyInput.getKeyCodeAdapter().getKeyName(adapterKeyCode));

		if (this.activeControl != null) {
			this.activeControl.keyInputControl(adapterKeyCode);
		}
		this.repaint();
	}

	/**
	 * キー入力モードが変化したときに発生するイベント
	 */
	public void keyInputModeChanged() {
		System.out.println("ExGUICanvas.keyInputModeChanged()");

		if (this.activeControl != null) {
			this.activeControl.keyInputModeChanged();
		}
		this.repaint();
	}

	/**
	 * キー入力ヒントのコントロールを戻す
	 * 
	 * @param	control	対象とするコントロール
	 */
	public ExGUIHint getKeyInputHintControl(ExGUIControl control) {
		// The caption is the current key table text, or the input mode text when that text is the
		// empty literal. The highlight covers one position: key table index 2 gives the range 2 to
		// 3.
		ExGUIHint keyInputHintControl = new ExGUIHint(control.getName(), this, control, this.keyInput.getCurrentKeyTableText() == "" ? this.keyInput.getCurrentInputModeText() : this.keyInput.getCurrentKeyTableText(), this.keyInput.getCurrentKeyTableIndex(), this.keyInput.getCurrentKeyTableIndex() + 1);
		keyInputHintControl.setVisual(this.keyInputHintVisual);
		keyInputHintControl.setFont(this.keyInputHintFont);
		return keyInputHintControl;
	}

	/**
	 * リスナーの追加
	 * 
	 * @param	listener	追加するリスナー
	 */
	public void addListener(ExGUICanvasListener listener) {
		if (this.listeners == null) {
			// Created on first use, so removeListener returns false until a listener has been
			// added.
			this.listeners = new Vector(1, 1);
		}
		this.listeners.addElement(listener);
	}

	/**
	 * リスナーの消去
	 * 
	 * @param	listener	消去するリスナー
	 */
	public boolean removeListener(ExGUICanvasListener listener) {
		if (this.listeners == null) {
			return false;
		} else {
			// A listener added twice is called twice per event, and each call here removes only
			// one of its copies.
			return this.listeners.removeElement(listener);
		}
	}

	/**
	 * リスナーの呼び出し
	 * 
	 * @param	callback	ExGUICanvasListener.CALLBACK_ENTER / CALLBACK_LEAVE
	 * @param	control	対象とするコントロール
	 * @return	true / false
	 */
	public boolean callListeners(int callback, ExGUIControl control) {
		System.out.println("ExGUICanvas.callListeners(" + callback + ", " + control + ")");
		if (this.listeners != null) {
			// Listeners run in the order they were added. Any other callback value notifies no
			// one.
			for (Enumeration listenersEnum = this.listeners.elements() ; listenersEnum.hasMoreElements() ;) {
				ExGUICanvasListener listener = (ExGUICanvasListener)listenersEnum.nextElement();
				if (callback == ExGUICanvasListener.CALLBACK_ENTER) {
					listener.controlEnter(control);
				}
				if (callback == ExGUICanvasListener.CALLBACK_LEAVE) {
					listener.controlLeave(control);
				}
			}
		}

		// The result is always true.
		return true;
	}

	/**
	 * コントロールの描画
	 * 
	 * @param	g	グラフィックス
	 */
	public void paint(Graphics g) {
		System.out.println("ExGUICanvas.paint()");
		// Drawn in list order, so controls added later paint over earlier ones.
		for (Enumeration tempControls1 = this.controls.elements() ; tempControls1.hasMoreElements() ;) {
			ExGUIControl tempControl = (ExGUIControl)tempControls1.nextElement();
			tempControl.paint(g);
		}
		// 最後にキー入力ヒント表示
		for (Enumeration tempControls2 = this.controls.elements() ; tempControls2.hasMoreElements() ;) {
			ExGUIControl tempControl = (ExGUIControl)tempControls2.nextElement();
			// A second pass keeps hints above every control. A new hint object is built on each
			// paint, for the active control only and only when its hint flag is set.
			if (tempControl.getActive() && tempControl.getKeyInputHint()) {
				ExGUIHint hint = this.getKeyInputHintControl(tempControl);
				hint.paint(g);
			}
		}
	}
}
