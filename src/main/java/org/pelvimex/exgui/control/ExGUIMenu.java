/*
 * Focusable menu in which codes 221 and 222 step through items, 223 and 224 move canvas focus, and
 * 225 reports a selection to the listener. Setting an index also highlights that item.
 */
package org.pelvimex.exgui.control;

import javax.microedition.lcdui.Graphics;

import org.pelvimex.exgui.ExGUICanvas;
import org.pelvimex.exgui.ExGUIControl;

public class ExGUIMenu extends ExGUIControl {
    private ExGUIMenuListener listener = null;

    public ExGUIMenu(String name, ExGUICanvas canvas) {
        super(name, canvas);

        System.out.println("ExGUIMenu()");

        //Configure control
        setKeyInputHint(false);
        setCanActive(true);
        setStyle(STYLE_MENU);
        setAutoSize(true);
    }

    /**
     * Single listener; a later call replaces it, and null means selections are ignored.
     */
    public void setListener(ExGUIMenuListener listener) {
        this.listener = listener;
    }

    public void keyInputConfirmed(char character) {
        super.keyInputConfirmed(character);
    }

    public void keyInputControl(int adapterKeyCode) {
        super.keyInputControl(adapterKeyCode);

        if (adapterKeyCode == 221) {
            // Left
            prevItem();
        } else if (adapterKeyCode == 222) {
            // Right
            nextItem();
        } else if (adapterKeyCode == 223) {
            // Up
            getCanvas().prevControl();
        } else if (adapterKeyCode == 224) {
            // Down
            getCanvas().nextControl();
        } else if (adapterKeyCode == 225) {
            if (listener != null) listener.menuSelected(this);
        }
    }

    /**
     * After the superclass stores the index, the highlight runs from the index read back through
     * getIndex to the next one, so it follows the value as stored. For example, index 2 highlights
     * 2 to 3.
     */
    public void setIndex(int index) {
        super.setIndex(index);
        setItemsHighlight(getIndex(), getIndex()+1);
    }

    public void paint(Graphics g) {
        super.paint(g);
    }
}
