/*
 * Picks Slovak on the language menu and checks that the main screen texts and month names switch
 * and that the index is stored. A second start reads the stored index from a file record store and
 * goes straight to the main screen.
 */
package org.pelvimex.citytravel;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class CityTravelLanguageTest
{
  @Test
  public void choosingSlovakSwitchesTheMainScreenTextsAndStoresTheIndex() throws Exception
  {
    CityTravel midlet = MIDletHarness.start("memory");
    // RIGHT moves to the second language, and FIRE chooses it, stored as index 1.
    MIDletHarness.press(midlet, MIDletHarness.RIGHT, MIDletHarness.FIRE);

    assertSame(midlet.canvasMain, MIDletHarness.current(midlet));
    assertEquals("Nájdi", midlet.canvasMain.buttonSearch.getItem());
    assertEquals("Iba odchody", midlet.canvasMain.listArrival.getItem());
    assertEquals("Máj", midlet.canvasMain.localizedMonths[4]);
    assertEquals(1, CityTravelRecordStore.getLanguage());
  }

  @Test
  public void aStoredLanguageIsLoadedAtTheNextStartWithoutTheMenu() throws Exception
  {
    // file record store in a home of its own, so that it outlives the first start
    File home = Files.createTempDirectory("citytravel").toFile();
    System.setProperty("user.home", home.getPath());
    CityTravel first = MIDletHarness.start("file");
    assertSame(first.canvasStart, MIDletHarness.current(first));
    MIDletHarness.press(first, MIDletHarness.RIGHT, MIDletHarness.FIRE);
    // The harness waits until a MIDlet other than the previous one is current, so the second start
    // is a new instance.
    first.notifyDestroyed();

    CityTravel second = MIDletHarness.start("file");
    assertNotSame(first, second);
    assertSame(second.canvasMain, MIDletHarness.current(second));
    // The language menu is never shown, because the index was found in the store.
    assertFalse(second.canvasStart.menuLanguage.getVisible());
    assertEquals("Nájdi", second.canvasMain.buttonSearch.getItem());
  }
}
