package org.pelvimex.citytravel;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Canvas that is never shown: CityTravel measures the display with it.
 */
public class TestCanvas extends Canvas
{
  protected void paint(Graphics g)
  {
  }
}
