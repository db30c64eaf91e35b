/*
 * Focusable selection list that takes typed input through a large-alphabet key configuration and
 * shows a key-input hint. A previewed character jumps to the first item starting with that letter.
 * Codes 221 and 222 move canvas focus, while 223 and 224 step through the items.
 */
package org.pelvimex.exgui.control;

import java.util.Enumeration;

import javax.microedition.lcdui.Graphics;

import org.pelvimex.exgui.ExGUICanvas;
import org.pelvimex.exgui.ExGUIControl;
import org.pelvimex.util.KeyInputConfigBigAlphabet;

public class ExGUIList extends ExGUIControl {

    public ExGUIList(String name, ExGUICanvas canvas) {
        super(name, canvas);

        System.out.println("ExGUIList()");

        // Key input for this list uses the big-alphabet configuration, applied before the rest of
        // the setup.
        getKeyInputConfig().applyKeyInputConfig(new KeyInputConfigBigAlphabet());

        //Configure control
        setKeyInputHint(true);
        setCanActive(true);
        setStyle(STYLE_SELECTION);
        setAutoSize(true);
    }

    public void keyInputPreview(char character) {
        super.keyInputPreview(character);

        // Matching is case-insensitive on the first character only, and the first hit wins: with
        // items "apple", "Banana" and "bread", key 'b' selects index 1. No hit keeps the current
        // index. Each item must be non-empty, since charAt(0) is read.
        char characterUpperCase = String.valueOf(character).toUpperCase().charAt(0);
        int index = 0;
        Enumeration items = getItems();
        while (items.hasMoreElements()) {
            String item = (String)items.nextElement();
            if (item.toUpperCase().charAt(0) == characterUpperCase) {
                setIndex(index);
                break;
            }
            index++;
        };
    }

    public void keyInputConfirmed(char character) {
        super.keyInputConfirmed(character);
    }

    public void keyInputControl(int adapterKeyCode) {
        super.keyInputControl(adapterKeyCode);

        if (adapterKeyCode == 221) {
            // Left
            getCanvas().prevControl();
        } else if (adapterKeyCode == 222) {
            // Right
            getCanvas().nextControl();
        } else if (adapterKeyCode == 223) {
            // Up
            prevItem();
        } else if (adapterKeyCode == 224) {
            // Down
            nextItem();
        }
    }

    public void paint(Graphics g) {
        super.paint(g);
    }
}
