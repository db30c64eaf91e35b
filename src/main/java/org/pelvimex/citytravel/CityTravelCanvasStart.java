package org.pelvimex.citytravel;

import java.io.IOException;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.pelvimex.exgui.ExGUICanvas;
import org.pelvimex.exgui.control.ExGUIMenu;
import org.pelvimex.exgui.control.ExGUIMenuListener;
import org.pelvimex.exgui.visual.ExGUIStandard;

public class CityTravelCanvasStart extends ExGUICanvas implements ExGUIMenuListener
{
  private CityTravel cityTravel;
  private Image logoCityTravel;
  /**
   * Starts as " " rather than empty, so the language menu stays hidden until update(false) runs.
   */
  private String loadingInfo = " ";
  private String loadingText = " ";
  protected ExGUIMenu menuLanguage;

/**************************************************************************************************/

  public CityTravelCanvasStart(CityTravel cityTravel) throws IOException
  {
System.out.println("CityTravelCanvasStart()");
    if (getKeyCodeAdapter().getPlatformName().equals("Nokia"))
      setFullScreenMode(true);

    this.cityTravel = cityTravel;

    // An IOException from loading the image propagates out of the constructor.
    logoCityTravel = Image.createImage("/org/pelvimex/citytravel/data/citytravel.png");

    ExGUIStandard visual = new ExGUIStandard();
    visual.setColorLine(0xFF000000, 0xFFB02000);
    visual.setColorBack(0xC0FFFFFF, 0xC0C0F0C0);
    visual.setColorHighlight(0xFFA0D0A0);
    setDefaultVisual(visual);
    setDefaultFont(cityTravel.font);

    menuLanguage = new ExGUIMenu("menuLanguage", this);
    menuLanguage.addItems("English");
    menuLanguage.addItems("Slovensky");
    // The menu is centred horizontally, just below the first text line.
    menuLanguage.setLeftTop((getWidth()-menuLanguage.getWidth())/2, 5+cityTravel.font.getHeight()+10);
    menuLanguage.hide();
    menuLanguage.setListener(this);
    addControl(menuLanguage);
  }

/**************************************************************************************************/

  void init()
  { System.out.println("CityTravelCanvasStart.init()");
  }

/**************************************************************************************************/

  void destroy()
  { System.out.println("CityTravelCanvasStart.destroy()");
  }

/**************************************************************************************************/

  public void paint(Graphics g)
  {
    g.setColor(0xFFFFFF);
    g.fillRect(0, 0, getWidth(), getHeight());

    g.drawImage(logoCityTravel, getWidth()/2, getHeight()/2, Graphics.HCENTER | Graphics.VCENTER);
    // Each text line is centred by measuring its width with the same font.
    cityTravel.font.draw(g, (getWidth()-cityTravel.font.getWidth(loadingText))/2, 5, loadingText);
    cityTravel.font.draw(g, (getWidth()-cityTravel.font.getWidth(loadingInfo))/2, 5+cityTravel.font.getHeight()+5, loadingInfo);
    String tempStr = cityTravel.ml.getPhrase("Version");
    cityTravel.font.draw(g, (getWidth()-cityTravel.font.getWidth(tempStr))/2, getHeight()-cityTravel.font.getHeight()*2-2-5, tempStr);
    tempStr = cityTravel.ml.getPhrase("Copyright");
    cityTravel.font.draw(g, (getWidth()-cityTravel.font.getWidth(tempStr))/2, getHeight()-cityTravel.font.getHeight()-5, tempStr);

    // An empty loadingInfo signals that loading is done; show and setActive are then repeated on
    // every paint.
    if (loadingInfo.equals(""))
    {
      menuLanguage.show();
      menuLanguage.setActive();
    }

    super.paint(g);
  }

/**************************************************************************************************/

  public void update(boolean loading, String loadingInfo)
  {
    if (loading)
    {
      loadingText = cityTravel.ml.getPhrase("Loading");
      // While loading, the argument is shown under the "Loading" phrase. Otherwise the argument
      // becomes the top line and the second line is cleared.
      this.loadingInfo = new String(loadingInfo);
    }
    else
    {
      loadingText = new String(loadingInfo);
      this.loadingInfo = "";
    }

    repaint();
  }

/**************************************************************************************************/

  public void menuSelected(ExGUIMenu menu)
  {
System.out.println("CityTravelCanvasStart.menuSelected()");
    // The menu index becomes the language byte: 0 for English and 1 for Slovensky, following the
    // order in which they were added.
    CityTravelRecordStore.setLanguage(cityTravel, (byte)menu.getIndex());

    // Requires cityTravel.canvasMain to exist already.
    cityTravel.canvasMain.setActiveControl(cityTravel.canvasMain.listDeparture);

    Display.getDisplay(cityTravel).setCurrent(cityTravel.canvasMain);
  }
}
