package org.pelvimex.citytravel;

import static org.junit.Assert.*;

import org.junit.Test;

public class CityTravelStartTest
{
  @Test
  public void startShowsStartScreenThenMainScreenWithStationsOnceLanguageIsStored() throws Exception
  {
    CityTravel midlet = MIDletHarness.start("memory");
    assertSame(midlet.canvasStart, MIDletHarness.current(midlet));
    assertTrue(midlet.canvasStart.menuLanguage.getActive());

    MIDletHarness.press(midlet, MIDletHarness.FIRE);

    assertSame(midlet.canvasMain, MIDletHarness.current(midlet));
    assertEquals(14, midlet.canvasMain.listDeparture.getItemsSize());
    assertEquals(15, midlet.canvasMain.listArrival.getItemsSize());
    assertEquals("Autobusová stanica", midlet.canvasMain.listDeparture.getItem());
    assertEquals("All departures", midlet.canvasMain.listArrival.getItem());
  }

  @Test
  public void screensOver240PixelsHighUseTheLargeFontsLogoAndElevenResultRows() throws Exception
  {
    CityTravel midlet = MIDletHarness.start("memory", "org/microemu/device/large/device.xml");
    assertTrue(midlet.displaySize > 240);
    assertEquals(12, midlet.font.getHeight());
    assertEquals(12, midlet.fontNumbers.getHeight());
    assertEquals("dpmz480.png", midlet.data.info.logoCenter);
    assertEquals(180, midlet.canvasMain.logoCenterImage.getWidth());

    // All departures from Autobusova stanica from 08:00 today
    MIDletHarness.press(midlet, MIDletHarness.FIRE, MIDletHarness.RIGHT, MIDletHarness.RIGHT, '0', '8', '0', '0', MIDletHarness.RIGHT, MIDletHarness.FIRE);
    assertEquals(11, midlet.canvasMain.labelFoundDeparture.getItemsSize());
  }
}
