/*
 * Callback told when an ExGUIMenu selection is made.
 */
package org.pelvimex.exgui.control;

public interface ExGUIMenuListener {
    void menuSelected(ExGUIMenu menu);
}
