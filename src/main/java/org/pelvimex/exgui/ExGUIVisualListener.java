/*
 * Hook that may paint a control's label; returning false suppresses default drawing.
 */
package org.pelvimex.exgui;

import javax.microedition.lcdui.Graphics;

public interface ExGUIVisualListener {
    public boolean customPaintLabel(Graphics g, ExGUIControl c, int left, int top, String label);
}
