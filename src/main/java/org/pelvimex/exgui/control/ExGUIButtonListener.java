/*
 * Callback told when an ExGUIButton is pressed.
 */
package org.pelvimex.exgui.control;

public interface ExGUIButtonListener {
    void buttonPressed(ExGUIButton button);
}
