/*
 * Abstract painter for controls. Subclasses report a control's border insets and automatic size
 * and paint it. The base class keeps an optional list of listeners that may take over label
 * drawing. paintLabel offers the label to every listener in turn, and the control's own font draws
 * it only if no listener returns false.
 */
package org.pelvimex.exgui;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public abstract class ExGUIVisual {

    //----------------------------------------------------------
    //-- Typy danych -------------------------------------------
    //----------------------------------------------------------
    public class ExGUIBorderSize {
        /**
         * Inset widths on each side of a control, all zero by default; as a non-static inner class
         * it needs an enclosing visual to be created.
         */
        public int left, top, right, bottom;

        public ExGUIBorderSize() {
            left = 0; top = 0; right = 0; bottom = 0;
        }

        public ExGUIBorderSize(int left, int top, int right, int bottom) {
            this.left = left; this.top = top; this.right = right; this.bottom = bottom;
        }
    }

    /**
     * Also a non-static inner class, so code outside the class creates one as visual.new
     * ExGUISize(w, h).
     */
    public class ExGUISize {
        public int width, height;

        public ExGUISize() {
            width = 0; height = 0;
        }

        public ExGUISize(int width, int height) {
            this.width = width; this.height = height;
        }
    }

    //----------------------------------------------------------
    //-- zmienne -----------------------------------------------
    //----------------------------------------------------------
    public static final int DEF_WIDTH = 32;
    public static final int DEF_HEIGHT = 8;

    /**
     * Null means no listener was ever added, so removeListener and paintLabel check for it before
     * use.
     */
    private Vector listeners = null;

    //----------------------------------------------------------
    //-- metody abstrakcyjne -----------------------------------
    //----------------------------------------------------------
    public abstract ExGUIBorderSize getBorderSize(ExGUIControl c);
    public abstract ExGUISize getAutoSize(ExGUIControl c);

    //----------------------------------------------------------
    //-- Public methods ----------------------------------------
    //----------------------------------------------------------
    public void addListener(ExGUIVisualListener listener) {
        if (listeners == null) listeners = new Vector/*ExGUIVisualListener*/(1, 1); //created on first add
        // Duplicates are not rejected, so a listener added twice is asked twice per label.
        listeners.addElement(listener);
    }

    public boolean removeListener(ExGUIVisualListener listener) {
        if (listeners == null) return false;
        // Returns false when the listener is not registered; only the first matching entry is
        // removed.
        return listeners.removeElement(listener);
    }

    protected void paintLabel(Graphics g, ExGUIControl c, int left, int top, String label) {
        // One false return is enough to suppress the default drawing.
        boolean paintAlsoOriginal = true;
        if (listeners != null) {
            Enumeration listenersEnum = listeners.elements();
            while (listenersEnum.hasMoreElements()) {
                ExGUIVisualListener listener = (ExGUIVisualListener)listenersEnum.nextElement();
                // The loop does not stop at a false result, so every listener still gets its
                // chance to paint.
                if ( ! listener.customPaintLabel(g, c, left, top, label) ) paintAlsoOriginal = false;
            }
        }
        if (paintAlsoOriginal) {
            c.getFont().draw(g, left, top, label);
        }
    }

    //----------------------------------------------------------
    //-- metody abstrakcyjne -----------------------------------
    //----------------------------------------------------------
    public abstract void paint(Graphics g, ExGUIControl c);

}
