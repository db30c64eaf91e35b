/*
 * Pop-up caption that cannot take focus and is shown once beside another control. It takes its
 * text, centres itself on that control, highlights a range of its caption, and removes itself from
 * the canvas during its first paint.
 */
package org.pelvimex.exgui.control;

import javax.microedition.lcdui.Graphics;

import org.pelvimex.exgui.ExGUICanvas;
import org.pelvimex.exgui.ExGUIControl;

public class ExGUIHint extends ExGUIControl {

    public ExGUIHint(String name, ExGUICanvas canvas) {
        super(name, canvas);

        System.out.println("ExGUIHint()");

        //Configure control
        setKeyInputHint(false);
        setCanActive(false);
        setStyle(STYLE_HINT);
        setAutoSize(true);
    }

    public ExGUIHint(String name, ExGUICanvas canvas, ExGUIControl control, String caption, int highlightFrom, int highlightTo) {
        super(name, canvas);

        System.out.println("ExGUIHint("+name+", "+caption+", "+control+", "+highlightFrom+", "+highlightTo+")");

        //Configure control
        setKeyInputHint(false);
        setCanActive(false);
        setStyle(STYLE_HINT);
        setAutoSize(true);

        setItems(caption);

        // Centres horizontally on the control and sits 2 pixels above it while that top stays
        // above 0, otherwise 2 pixels below. For example, control top 50 and hint height 12 give
        // top 36.
        if (control.getTop()-getHeight()-2 > 0) setLeftTop(control.getLeft()+control.getWidth()/2-getWidth()/2, control.getTop()-getHeight()-2);
        else setLeftTop(control.getLeft()+control.getWidth()/2-getWidth()/2, control.getTop()+control.getHeight()+2);
        setItemHighlight(highlightFrom, highlightTo);
    }

    public void paint(Graphics g) {
        // The hint is drawn first and then taken off the canvas, so it appears in one paint only.
        super.paint(g);
        getCanvas().removeControl(this);
    }
}
