package org.pelvimex.exgui;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import org.pelvimex.exgui.control.ExGUIHint;
import org.pelvimex.util.KeyInputConfig;
import org.pelvimex.util.KeyInputListener;
import org.pelvimex.util.VectorEx;

/**
 * Base class for widgets placed on an ExGUICanvas. It holds position, size, a list of items with a
 * selected index, highlight ranges, and empty key-event hooks that subclasses override.
 */
public abstract class ExGUIControl implements KeyInputListener {

	// ============================================
	// ExGUIControl
	// ============================================

	// 名称
	private String name = "ExGUIControl";

	// スタイル
	public static final int STYLE_HINT = 0;		// ヒント
	public static final int STYLE_LABEL = 1;	// ラベル
	public static final int STYLE_BUTTON = 2;	// ボタン
	public static final int STYLE_SELECTION = 3;// 選択
	public static final int STYLE_MASKEDIT = 4;	// 単語編集
	public static final int STYLE_MEMO = 5;		// メモ
	public static final int STYLE_MENU = 6;		// メニュー

	private int style = STYLE_LABEL;

	// コントロール
	private ExGUICanvas canvas;
	private ExGUIVisual visual;

	// 表示
	private ExGUIFont font;

	// キー入力
	private KeyInputConfig keyInputConfig;
	private boolean keyInputHint = true;

	// ラベルにキー入力表示を表示させる
	private class ExGUIControlHint {
		private String caption = "";
		private int highlightFrom;
		private int highlightTo;
		ExGUIControlHint(String caption, int highlightFrom, int highlightTo) {
			this.caption = caption;
			this.highlightFrom = highlightFrom;
			this.highlightTo = highlightTo;
		}
		public ExGUIHint getExGUIHint(String name) {
			return new ExGUIHint(name, getCanvas(), getControl(), this.caption, this.highlightFrom, this.highlightTo);
		}
	}
	private Vector hints;

	// メタ情報
	private boolean repaint = true;
	private boolean canActive = true;
	private boolean autoSize = false;
	private int left = 0;
	private int top = 0;
	private int width = ExGUIVisual.DEF_WIDTH;
	private int height = ExGUIVisual.DEF_HEIGHT;

	private boolean visible = true;
	/**
	 * -1 means no item is selected. Adding the first items sets it to 0.
	 */
	private int index = -1;

	private VectorEx items = new VectorEx();

	private int itemHighlightFrom = -1;
	private int itemHighlightTo = -1;

	private int itemsHighlightFrom = -1;
	private int itemsHighlightTo = -1;

	/**
	 * コンストラクタ
	 * 
	 * @param	name	コントロールの名称
	 * @param	canvas	キャンバス
	 */
	public ExGUIControl(String name, ExGUICanvas canvas) {
		// Visual and font come from the canvas defaults at construction. Later changes to those
		// defaults do not reach existing controls.
		this.name = name;
		this.canvas = canvas;
		this.visual = canvas.getDefaultVisual();
		this.font = canvas.getDefaultFont();
		// Each control gets its own KeyInputConfig, seeded from the canvas's current one. The
		// canvas applies it back when this control becomes active.
		this.keyInputConfig = new KeyInputConfig();
		this.keyInputConfig.applyKeyInputConfig(canvas.getKeyInput().getKeyInputConfig());
		if (this.visual != null) {
			this.width = ExGUIVisual.DEF_WIDTH;
			this.height = ExGUIVisual.DEF_HEIGHT;
		}
	}

	/**
	 * 自分自身のコントロールを戻す
	 * 
	 * @return	control	コントロール
	 */
	public ExGUIControl getControl() {
		return this;
	}

	/**
	 * 名称を設定
	 * 
	 * @param	name	ExGUIControlの名称
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * 名称を取得
	 * 
	 * @return	name	ExGUIControlの名称
	 */
	public String getName() {
		return this.name;
	}

	/**
	 * コントロールにキャンバスを指定
	 * 
	 * @param	canvas	キャンバス
	 */
	public void setCanvas(ExGUICanvas canvas) {
		this.canvas = canvas;
		doAutoSize();
	}

	/**
	 * コントロールからキャンバスを取得
	 * 
	 * @return	canvas	キャンバス
	 */
	public ExGUICanvas getCanvas() {
		return this.canvas;
	}

	/**
	 * コントロールにビジュアルを設定
	 * 
	 * @param	visual	ビジュアル
	 */
	public void setVisual(ExGUIVisual visual) {
		this.visual = visual;
		doAutoSize();
	}

	/**
	 * コントロールからビジュアルを取得
	 * 
	 * @return	visual	ビジュアル
	 */
	public ExGUIVisual getVisual() {
		return this.visual;
	}

	/**
	 * コントロールに指定されたフォントを取得
	 * 
	 * @return	font	フォント
	 */
	public ExGUIFont getFont() {
		return this.font;
	}

	/**
	 * コントロールにフォントを指定
	 * 
	 * @param	font	フォント
	 */
	public void setFont(ExGUIFont font) {
		this.font = font;
		doAutoSize();
	}

	/**
	 * キー入力コンフィグの取得
	 * 
	 * @return	keyInputConfig	キー入力コンフィグ
	 */
	public KeyInputConfig getKeyInputConfig() {
		return this.keyInputConfig;
	}

	/**
	 * コントロールにキー入力コンフィグを設定
	 * 
	 * @param	keyInputConfig	キー入力コンフィグ
	 */
	public void setKeyInputConfig(KeyInputConfig keyInputConfig) {
		// The replacement takes effect on the next activation, when setActiveControl applies it.
		this.keyInputConfig = keyInputConfig;
	}

	/**
	 * コントロールにキー入力ヒントの表示/非表示を設定
	 * 
	 * @param	show	キー入力ヒントを表示する場合にtrue
	 */
	public void setKeyInputHint(boolean show) {
		this.keyInputHint = show;
	}

	/**
	 * コントロールからキー入力ヒントの表示を取得
	 * 
	 * @return	keyInputHint	現在の設定
	 */
	public boolean getKeyInputHint() {
		return this.keyInputHint;
	}

	/**
	 * コントロールをアクティブに設定
	 * 
	 * @return	true / false
	 */
	public boolean setActive() {
		// Activation goes through the canvas so leave/enter listeners run. It returns false if a
		// listener changed focus or this control cannot be active.
		return canvas.setActiveControl(this);
	}

	/**
	 * コントロールがアクティブかどうか
	 * 
	 * @return	true / false
	 */
	public boolean getActive() {
		// Active state is held only by the canvas.
		if (canvas.getActiveControl() == this) {
			return true;
		}
		return false;
	}

	/**
	 * コントロールをアクティブにすることができるかどうかを設定
	 * 
	 * @param	canActive	アクティブにできる場合にtrue
	 */
	public void setCanActive(boolean canActive) {
		this.canActive = canActive;
	}

	/**
	 * コントロールをアクティブにすることができるかどうかを取得
	 * 
	 * @return	true / false
	 */
	public boolean getCanActive() {
		// A hidden control can never become active, whatever canActive says. hide() does not
		// deactivate a control that is already active.
		if (getVisible() == false) return false;
		return this.canActive;
	}

	/**
	 * コントロールにスタイルを設定
	 * 
	 * @param	style	ExGUIControl.STYLE_LABEL など
	 */
	public void setStyle(int style) {
		this.style = style;
	}

	/**
	 * コントロールからスタイルを取得
	 * 
	 * @return	style	スタイル
	 */
	public int getStyle() {
		return this.style;
	}

	/**
	 * 自動サイズ変更を決定する
	 * 
	 * @param	autoSize	自動サイズ変更する場合にtrue
	 */
	public void setAutoSize(boolean autoSize) {
		this.autoSize = autoSize;
		doAutoSize();
	}

	/**
	 * 自動サイズ変更を取得する
	 * 
	 * @return	boolean	自動サイズ変更する場合にtrue
	 */
	public boolean getAutoSize() {
		return this.autoSize;
	}

	/**
	 * autoSizeがtrueならサイズ変更
	 */
	public void doAutoSize() {
		// Width and height are recomputed only when autoSize is on and a visual exists; otherwise
		// the last values stay. Every setter that may change the auto size calls this.
		if (autoSize && visual != null) {
			ExGUIVisual.ExGUISize size = visual.getAutoSize(this);
			this.width = size.width;
			this.height = size.height;
		}
	}

	/**
	 * コントロールに左を設定
	 * 
	 * @param	left	コントロールの左座標
	 */
	public void setLeft(int left) {
		this.left = left;
	}

	/**
	 * コントロールから左を取得
	 * 
	 * @return	left	コントロールの左座標
	 */
	public int getLeft() {
		return this.left;
	}

	/**
	 * コントロールに上を設定
	 * 
	 * @param	top	コントロールの上座標
	 */
	public void setTop(int top) {
		this.top = top;
	}

	/**
	 * コントロールから上を取得
	 * 
	 * @return	top		コントロールの上座標
	 */
	public int getTop() {
		return this.top;
	}

	/**
	 * コントロールに左上を設定
	 * 
	 * @param	left	コントロールの左座標
	 * @param	top		コントロールの上座標
	 */
	public void setLeftTop(int left, int top) {
		this.left = left;
		this.top = top;
	}

	/**
	 * コントロールに幅を設定
	 * 
	 * @param	width	コントロールの幅
	 */
	public void setWidth(int width) {
		// Auto-size once more before switching it off, so the height keeps its computed value;
		// then the width is fixed. An explicit size always turns autoSize off.
		doAutoSize();

		setAutoSize(false);

		this.width = width;
	}

	/**
	 * コントロールから幅を取得
	 * 
	 * @return	width	コントロールの幅
	 */
	public int getWidth() {
		return this.width;
	}

	/**
	 * コントロールに高さを設定
	 * 
	 * @param	height	コントロールの高さ
	 */
	public void setHeight(int height) {
		// Same as setWidth: the width keeps its computed value and the height is fixed.
		doAutoSize();

		setAutoSize(false);

		this.height = height;
	}

	/**
	 * コントロールから高さを取得
	 * 
	 * @return	height	コントロールの高さ
	 */
	public int getHeight() {
		return this.height;
	}

	/**
	 * コントロールに幅と高さを設定
	 * 
	 * @param	width	コントロールの幅
	 * @param	height	コントロールの高さ
	 */
	public void setWidthHeight(int width, int height) {
		// setWidth has already turned autoSize off, so setHeight's doAutoSize cannot change the
		// width just set.
		setWidth(width);
		setHeight(height);
	}

	/**
	 * コントロールにサイズを設定
	 * 
	 * @param	size	幅と高さ
	 */
	public void setSize(ExGUIVisual.ExGUISize size) {
		setWidth(size.width);
		setHeight(size.height);
	}

	/**
	 * コントロールから右端を取得
	 * 
	 * @return	int	右端のピクセル位置
	 */
	public int getRight() {
		// Inclusive right edge: left 10 with width 20 gives 29.
		return this.left + this.width - 1;
	}

	/**
	 * コントロールから底辺を取得
	 * 
	 * @return	int	底辺のピクセル位置
	 */
	public int getBottom() {
		// Inclusive bottom edge: top 5 with height 10 gives 14.
		return this.top + this.height - 1;
	}

	/**
	 * コントロールを表示/非表示を設定
	 * 
	 * @param	visible	表示/非表示
	 */
	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	/**
	 * コントロールから表示/非表示を取得
	 * 
	 * @return	visible	表示/非表示
	 */
	public boolean getVisible() {
		return this.visible;
	}

	/**
	 * コントロールを表示
	 */
	public void show() {
		this.visible = true;
	}

	/**
	 * コントロールを非表示
	 */
	public void hide() {
		this.visible = false;
	}

	/**
	 * インデックスを設定
	 * 
	 * @param	index	インデックス
	 */
	public void setIndex(int index) {
		this.index = index;
		doAutoSize();
	}

	/**
	 * インデックスを取得
	 * 
	 * @return	index	インデックス
	 */
	public int getIndex() {
		return this.index;
	}

	/**
	 * アイテムを消去
	 */
	public void clearItems() {
		this.items.removeAllElements();
		doAutoSize();
	}

	/**
	 * アイテムを設定
	 * 
	 * @param	item	アイテム
	 */
	public void setItems(String item) {
		this.items.removeAllElements();
		this.items.addElement(item);
		// A single item always selects index 0.
		this.setIndex(0);
		doAutoSize();
	}

	/**
	 * アイテムを設定
	 * 
	 * @param	elements	アイテムの列挙体
	 */
	public void setItems(Enumeration elements) {
		this.items.removeAllElements();
		this.items.addElements(elements);
		// The index is kept if still in range, otherwise reset to 0. An empty enumeration leaves
		// the index unchanged.
		if (this.getItemsSize() > 0 && (this.getIndex() == -1 || this.getIndex() >= this.getItemsSize())) {
			this.setIndex(0);
		}
		doAutoSize();
	}

	/**
	 * アイテムの追加
	 * 
	 * @param	item	追加するアイテム
	 */
	public void addItems(String item) {
		this.items.addElement(item);
		// Only the first item added moves the index from -1 to 0.
		if (this.getItemsSize() > 0 && this.getIndex() == -1) {
			this.setIndex(0);
		}
		doAutoSize();
	}

	/**
	 * アイテムの追加
	 * 
	 * @param	elements	追加するアイテムの列挙構造
	 */
	public void addItems(Enumeration elements) {
		this.items.addElements(elements);
		if (this.getItemsSize() > 0 && this.getIndex() == -1) {
			this.setIndex(0);
		}
		doAutoSize();
	}

	/**
	 * アイテムを取得
	 * 
	 * @return	Object	アイテム
	 */
	public Object getItem() {
		// An index out of range returns the string "out of range" instead of null or an exception.
		if (this.getIndex() < 0 || this.getIndex() >= this.getItemsSize()) {
			System.out.println("ExGUIControl.getItem(): index=" + this.getIndex() + " out of range=" + this.getItemsSize());
			return "out of range";
		}
		return this.items.elementAt(this.getIndex());
	}

	/**
	 * アイテムを取得
	 * 
	 * @return	items	アイテムの列挙構造
	 */
	public Enumeration getItems() {
		return this.items.elements();
	}

	/**
	 * アイテムサイズを取得
	 * 
	 * @return	int	アイテムサイズ
	 */
	public int getItemsSize() {
		return this.items.size();
	}

	/**
	 * 次のアイテム
	 */
	public void nextItem() {
		// Clamped at the last item with no wrap-around, unlike control navigation on the canvas.
		if (this.getIndex() + 1 < this.getItemsSize()) {
			this.setIndex(this.getIndex() + 1);
		}
		doAutoSize();
	}

	/**
	 * 前のアイテム
	 */
	public void prevItem() {
		if (this.getIndex() > 0) {
			this.setIndex(this.getIndex() - 1);
		}
		doAutoSize();
	}

	/**
	 * アイテムセレクションの選択範囲（開始位置）の設定
	 * 
	 * @param	from	アイテムセレクションの選択範囲（開始位置）
	 */
	public void setItemsHighlightFrom(int from) {
		this.itemsHighlightFrom = from;
	}

	/**
	 * アイテムセレクションの選択範囲（終了位置）の設定
	 * 
	 * @param	to	アイテムセレクションの選択範囲（終了位置）
	 */
	public void setItemsHighlightTo(int to) {
		this.itemsHighlightTo = to;
	}

	/**
	 * アイテムセレクションの選択範囲の設定
	 * 
	 * @param	from	アイテムセレクションの選択範囲（開始位置）
	 * @param	to	アイテムセレクションの選択範囲（終了位置）
	 */
	public void setItemsHighlight(int from, int to) {
		this.itemsHighlightFrom = from;
		this.itemsHighlightTo = to;
	}

	/**
	 * アイテムセレクションの選択範囲（開始位置）の取得
	 * 
	 * @return	int	アイテムセレクションの選択範囲（開始位置）
	 */
	public int getItemsHighlightFrom() {
		return this.itemsHighlightFrom;
	}

	/**
	 * アイテムセレクションの選択範囲（終了位置）の取得
	 * 
	 * @return	int	アイテムセレクションの選択範囲（終了位置）
	 */
	public int getItemsHighlightTo() {
		return this.itemsHighlightTo;
	}

	/**
	 * アイテムの選択範囲（開始位置）の設定
	 * 
	 * @param	from	アイテムの選択範囲（開始位置）
	 */
	public void setItemHighlightFrom(int from) {
		this.itemHighlightFrom = from;
	}

	/**
	 * アイテムの選択範囲（終了位置）の設定
	 * 
	 * @param	to	アイテムの選択範囲（終了位置）
	 */
	public void setItemHighlightTo(int to) {
		this.itemHighlightTo = to;
	}

	/**
	 * アイテムの選択範囲の設定
	 * 
	 * @param	from	アイテムの選択範囲（開始位置）
	 * @param	to	アイテムの選択範囲（終了位置）
	 */
	public void setItemHighlight(int from, int to) {
		this.itemHighlightFrom = from;
		this.itemHighlightTo = to;
	}

	/**
	 * アイテムの選択範囲（開始位置）の取得
	 * 
	 * @return	int	アイテムの選択範囲（開始位置）
	 */
	public int getItemHighlightFrom() {
		return this.itemHighlightFrom;
	}

	/**
	 * アイテムの選択範囲（終了位置）の取得
	 * 
	 * @return	int	アイテムの選択範囲（終了位置）
	 */
	public int getItemHighlightTo() {
		return this.itemHighlightTo;
	}

	/**
	 * ボタンが押されたときに発生するイベント
	 * 
	 * @param	keyCode	指定のキー
	 */
	public void keyPressed(int keyCode) {
	}

	/**
	 * 文字種別ごとの予測変換の表示が変わったとき(変換未確定時)に発生するイベント
	 * 
	 * @param	inputChar	入力文字("\0"もあり得る)
	 */
	public void keyInputPreview(char inputChar) {
	}

	/**
	 * 変換確定時に発生するイベント
	 * 
	 * @param	inputChar	入力文字("\0"もあり得る)
	 */
	public void keyInputConfirmed(char inputChar) {
	}

	/**
	 * 操作キーが押されたときに発生するイベント
	 * 
	 * @param	adapterKeyCode	指定のキー
	 */
	public void keyInputControl(int adapterKeyCode) {
	}

	/**
	 * キー入力モードが変化したときに発生するイベント
	 */
	public void keyInputModeChanged() {
	}

	/**
	 * コントロールの再描画
	 */
	public void repaint() {
		// The flag is cleared again by paint.
		this.repaint = true;
		this.canvas.repaint();
	}

	/**
	 * コントロールの描画変更があったかどうかの取得
	 * 
	 * @return	true / false
	 */
	public boolean getRepaint() {
		return this.repaint;
	}

	/**
	 * コントロールの描画
	 * 
	 * @param	g	グラフィックス
	 */
	public void paint(Graphics g) {
		// The clip stays set on g after return. Each control sets its own clip before drawing.
		g.setClip(this.left, this.top, this.width, this.height);
		if (visual != null && this.visible) {
			visual.paint(g, this);
		}

		// The flag is cleared even when nothing was drawn.
		this.repaint = false;
	}

	/**
	 * コントロールの文字にする
	 * 
	 * @return	String	コントロールの文字列表現
	 */
	public String toString() {
		// The name is appended so log lines identify the control.
		return super.toString() + "(" + name + ")";
	}
}
