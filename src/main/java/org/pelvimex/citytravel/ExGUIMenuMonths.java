package org.pelvimex.citytravel;

import org.pelvimex.exgui.ExGUICanvas;
import org.pelvimex.exgui.control.ExGUIMaskEdit;
import org.pelvimex.exgui.control.ExGUIMenu;
import org.pelvimex.exgui.control.ExGUIMenuListener;
import org.pelvimex.util.KeyInputConfigNumbers;

/**
 * Month menu of a date field: Fire puts the chosen month into the field's month place
 */
public class ExGUIMenuMonths extends ExGUIMenu implements ExGUIMenuListener
{
  private ExGUIMaskEdit maskEdit;

  public ExGUIMenuMonths(String name, ExGUICanvas canvas, ExGUIMaskEdit maskEdit)
  {
    super(name, canvas);
    this.maskEdit = maskEdit;
    getKeyInputConfig().applyKeyInputConfig(new KeyInputConfigNumbers());
    setListener(this);
  }

/**************************************************************************************************/

  public void menuSelected(ExGUIMenu menu)
  {
System.out.println("ExGUIMenuMonths.menuSelected("+getItem()+")");
    char[] label = maskEdit.getItem().toString().toCharArray();
    getItem().toString().getChars(0, 3, label, maskEdit.getPositionFrom());
    maskEdit.setItems(new String(label));

    hide();
    // on to the year, else the field opens this menu again
    maskEdit.nextPosition(-1);
    getCanvas().setActiveControl(maskEdit);
  }
}
