/*
 * Static text control that cannot take focus, shows no key-input hint and sizes itself, drawing
 * only through the superclass.
 */
package org.pelvimex.exgui.control;

import javax.microedition.lcdui.Graphics;

import org.pelvimex.exgui.ExGUICanvas;
import org.pelvimex.exgui.ExGUIControl;

public class ExGUILabel extends ExGUIControl {

    public ExGUILabel(String name, ExGUICanvas canvas) {
        super(name, canvas);

        System.out.println("ExGUILabel()");

        //Configure control
        setKeyInputHint(false);
        setCanActive(false);
        setStyle(STYLE_LABEL);
        setAutoSize(true);
    }

    public void paint(Graphics g) {
        super.paint(g);
    }
}
