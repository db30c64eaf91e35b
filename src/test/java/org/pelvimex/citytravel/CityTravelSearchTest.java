/*
 * Runs a whole search through key presses: station choice, time, day, month and year, then the
 * search button. It checks the result columns and then a pair of stations that no line joins.
 */
package org.pelvimex.citytravel;

import static org.junit.Assert.*;

import org.junit.Test;

public class CityTravelSearchTest
{
  @Test
  public void searchListsTheNextDeparturesWithArrivalMinutesAndLine() throws Exception
  {
    CityTravel midlet = MIDletHarness.start("memory");
    CityTravelCanvasMain main = midlet.canvasMain;
    // Hliny -> Autobusova stanica, 08:00 on Monday 15 June 2026
    MIDletHarness.press(midlet, MIDletHarness.FIRE, '4', '4', MIDletHarness.DOWN);
    assertEquals("Hliny", main.listDeparture.getItem());
    MIDletHarness.press(midlet, MIDletHarness.RIGHT, MIDletHarness.DOWN);
    // Time digits 0800 come first, then the day 15, whose second digit opens the month menu.
    MIDletHarness.press(midlet, MIDletHarness.RIGHT, '0', '8', '0', '0', '1', '5');
    for (int month = 0; month < 11; month++)
      MIDletHarness.press(midlet, MIDletHarness.LEFT);
    // FIRE on the month menu puts the month into the field and moves on to the year.
    MIDletHarness.press(midlet, MIDletHarness.RIGHT, MIDletHarness.RIGHT, MIDletHarness.RIGHT, MIDletHarness.RIGHT, MIDletHarness.RIGHT, MIDletHarness.FIRE);
    MIDletHarness.press(midlet, '2', '0', '2', '6');
    assertEquals("08:00  15 Jun 2026", main.maskEditTime.getItem());

    MIDletHarness.press(midlet, MIDletHarness.RIGHT, MIDletHarness.FIRE);

    // An empty label means the search found trips.
    assertEquals("", main.labelSearch.getItem());
    // The default device shows seven result rows, and the large device shows eleven.
    assertEquals(7, main.labelFoundDeparture.getItemsSize());
    assertEquals("08:06", main.labelFoundDeparture.getItem());
    // The trip time is added in minutes: 08:12 minus 08:06 gives 6.
    assertEquals("08:12     (6min)", main.labelFoundArrive.getItem());
    assertEquals("-", main.labelFoundTag.getItem());
    assertEquals("O", main.labelFoundSymbols.getItem());
    // Line numbers are padded to seven characters.
    assertEquals("      1", main.labelFoundNumbers.getItem());
    assertEquals("[08:06, 08:21, 08:26, 08:46, 08:51, 09:06, 09:21]", items(main.labelFoundDeparture));
    assertEquals("[      1,       3,       1,       1,       3,       1,       3]", items(main.labelFoundNumbers));

    // Hliny -> Banova: no line joins them
    MIDletHarness.press(midlet, MIDletHarness.LEFT, MIDletHarness.LEFT, MIDletHarness.DOWN);
    assertEquals("Bánová", main.listArrival.getItem());
    MIDletHarness.press(midlet, MIDletHarness.RIGHT, MIDletHarness.RIGHT, MIDletHarness.FIRE);
    // With no result the label reads "Not found" and every row is cleared.
    assertEquals("Not found", main.labelSearch.getItem());
    assertEquals(0, main.labelFoundDeparture.getItemsSize());
  }

  /**
   * Copies a control's items into a VectorEx so that they print as one bracketed list.
   */
  private static String items(org.pelvimex.exgui.ExGUIControl control)
  {
    org.pelvimex.util.VectorEx items = new org.pelvimex.util.VectorEx();
    items.addElements(control.getItems());
    return items.toString();
  }
}
