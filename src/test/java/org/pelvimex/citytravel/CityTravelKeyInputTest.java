/*
 * Drives the main screen by key presses. Arrows move through a list and between controls, and the
 * focus wraps from the search button back to the departure list. Number keys pick list items by
 * letter and type digits into the time field.
 */
package org.pelvimex.citytravel;

import static org.junit.Assert.*;

import org.junit.Test;

public class CityTravelKeyInputTest
{
  @Test
  public void arrowsMoveBetweenControlsAndThroughListsAndKeysTypeLettersAndDigits() throws Exception
  {
    CityTravel midlet = MIDletHarness.start("memory");
    MIDletHarness.press(midlet, MIDletHarness.FIRE);
    CityTravelCanvasMain main = midlet.canvasMain;
    assertTrue(main.listDeparture.getActive());

    // DOWN, DOWN, UP ends one item below the first.
    MIDletHarness.press(midlet, MIDletHarness.DOWN, MIDletHarness.DOWN, MIDletHarness.UP);
    assertEquals("Bánová", main.listDeparture.getItem());

    // Each press of 2 steps through A, B, C, 2, and the list shows a station starting with the
    // current letter.
    MIDletHarness.press(midlet, '2');
    assertEquals("Autobusová stanica", main.listDeparture.getItem());
    assertEquals("ABC2", main.getKeyInput().getCurrentKeyTableText());
    MIDletHarness.press(midlet, '2');
    assertEquals("Bánová", main.listDeparture.getItem());

    MIDletHarness.press(midlet, MIDletHarness.RIGHT);
    assertTrue(main.listArrival.getActive());
    // The second RIGHT reaches the time field, where digits fill the hours and minutes.
    MIDletHarness.press(midlet, MIDletHarness.RIGHT, '0', '7', '3', '0');
    assertTrue(main.maskEditTime.getActive());
    assertTrue(main.maskEditTime.getItem().toString().startsWith("07:30"));

    MIDletHarness.press(midlet, MIDletHarness.RIGHT);
    assertTrue(main.buttonSearch.getActive());
    // RIGHT from the search button wraps to the departure list, and LEFT wraps back.
    MIDletHarness.press(midlet, MIDletHarness.RIGHT);
    assertTrue(main.listDeparture.getActive());
    MIDletHarness.press(midlet, MIDletHarness.LEFT);
    assertTrue(main.buttonSearch.getActive());
  }
}
