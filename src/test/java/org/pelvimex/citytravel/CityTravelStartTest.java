/*
 * Starts the MIDlet in headless MicroEmulator and checks the first screens: the language menu,
 * then the main screen filled with stations. It also checks the larger fonts and extra result rows
 * on a tall device, that pausing and resuming keep the screen, and that a list refilled with fewer
 * items resets its choice.
 */
package org.pelvimex.citytravel;

import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.Test;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;
import org.pelvimex.exgui.control.ExGUIList;

public class CityTravelStartTest
{
  @Test
  public void startShowsStartScreenThenMainScreenWithStationsOnceLanguageIsStored() throws Exception
  {
    CityTravel midlet = MIDletHarness.start("memory");
    // A fresh memory record store holds no language, so the start screen shows its language menu.
    assertSame(midlet.canvasStart, MIDletHarness.current(midlet));
    assertTrue(midlet.canvasStart.menuLanguage.getActive());

    MIDletHarness.press(midlet, MIDletHarness.FIRE);

    assertSame(midlet.canvasMain, MIDletHarness.current(midlet));
    assertEquals(14, midlet.canvasMain.listDeparture.getItemsSize());
    // The arrival list has one item more than the departure list, and that item, "All departures",
    // comes first.
    assertEquals(15, midlet.canvasMain.listArrival.getItemsSize());
    assertEquals("Autobusová stanica", midlet.canvasMain.listDeparture.getItem());
    assertEquals("All departures", midlet.canvasMain.listArrival.getItem());
  }

  @Test
  public void screensOver240PixelsHighUseTheLargeFontsLogoAndElevenResultRows() throws Exception
  {
    // The large device's display is taller than 240 pixels, so its fonts and logo are chosen.
    CityTravel midlet = MIDletHarness.start("memory", "org/microemu/device/large/device.xml");
    assertTrue(midlet.displaySize > 240);
    assertEquals(12, midlet.font.getHeight());
    assertEquals(12, midlet.fontNumbers.getHeight());
    // The logo name comes from the Info element that CityTravelData.load reads.
    assertEquals("dpmz480.png", midlet.data.info.logoCenter);
    assertEquals(180, midlet.canvasMain.logoCenterImage.getWidth());

    // All departures from Autobusova stanica from 08:00 today
    MIDletHarness.press(midlet, MIDletHarness.FIRE, MIDletHarness.RIGHT, MIDletHarness.RIGHT, '0', '8', '0', '0', MIDletHarness.RIGHT, MIDletHarness.FIRE);
    // Eleven rows are shown, against seven on the default device.
    assertEquals(11, midlet.canvasMain.labelFoundDeparture.getItemsSize());
  }

  @Test
  public void resumingAfterAPauseKeepsTheMainScreenAndTheChosenStation() throws Exception
  {
    CityTravel midlet = MIDletHarness.start("memory");
    MIDletHarness.press(midlet, MIDletHarness.FIRE, MIDletHarness.DOWN);
    CityTravelCanvasMain main = midlet.canvasMain;

    // what MicroEmulator does when its window is minimized and restored
    MIDletAccess access = MIDletBridge.getMIDletAccess(midlet);
    access.pauseApp();
    // startApp after pauseApp must reuse the running screen rather than start over.
    access.startApp();

    assertSame(main, MIDletHarness.current(midlet));
    // The station chosen before the pause stays selected.
    assertEquals("Bánová", main.listDeparture.getItem());
  }

  @Test
  public void aListRefilledWithFewerItemsThanItsIndexSelectsTheFirst() throws Exception
  {
    ExGUIList list = MIDletHarness.start("memory").canvasMain.listDeparture;
    // The index is set to the last item, beyond the two items that follow.
    list.setIndex(list.getItemsSize() - 1);
    Vector stations = new Vector();
    stations.addElement("Hliny");
    stations.addElement("Solinky");
    list.setItems(stations.elements());
    // An index outside the new items falls back to the first item.
    assertEquals("Hliny", list.getItem());
  }
}
