/*
 * Hooks through which an ExGUIMaskEdit delegates character changes, validation, highlighting and
 * position updates.
 */
package org.pelvimex.exgui.control;

public interface ExGUIMaskEditListener {
    boolean changeValue(ExGUIMaskEdit maskEdit, char character);
    boolean valueIsCorrect(ExGUIMaskEdit maskEdit);
    void updateLabelHighlight(ExGUIMaskEdit medit);
    void changedPosition(ExGUIMaskEdit medit);
}
