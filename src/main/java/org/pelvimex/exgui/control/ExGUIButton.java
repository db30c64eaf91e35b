/*
 * Focusable button control that sizes itself and shows no key-input hint. After the superclass has
 * handled a key, codes 221 and 222 move canvas focus to the previous or next control, and code 225
 * reports a press to the listener.
 */
package org.pelvimex.exgui.control;

import javax.microedition.lcdui.Graphics;

import org.pelvimex.exgui.ExGUICanvas;
import org.pelvimex.exgui.ExGUIControl;

public class ExGUIButton extends ExGUIControl {
    private ExGUIButtonListener listener = null;

    public ExGUIButton(String name, ExGUICanvas canvas) {
        super(name, canvas);

        System.out.println("ExGUIButton()");

        //Configure control
        setKeyInputHint(false);
        setCanActive(true);
        setStyle(STYLE_BUTTON);
        setAutoSize(true);
    }

    /**
     * Holds a single listener: a later call replaces it, and null means presses are ignored.
     */
    public void setListener(ExGUIButtonListener listener) {
        this.listener = listener;
    }

    public void keyInputControl(int adapterKeyCode) {
        super.keyInputControl(adapterKeyCode);

        if (adapterKeyCode == 221) {
            // Left
            getCanvas().prevControl();
        } else if (adapterKeyCode == 222) {
            // Right
            getCanvas().nextControl();
        } else if (adapterKeyCode == 225) {
            // Fire
            if (listener != null) listener.buttonPressed(this);
        }
    }

    public void paint(Graphics g) {
        super.paint(g);
    }
}
