/*
 * Types a day into the date field, which opens the month menu. It then chooses a month there and
 * checks that the month's three letters go into the field. The focus must return to the field on
 * the year, and leaving the field must set departureTime to the chosen day and month.
 */
package org.pelvimex.citytravel;

import static org.junit.Assert.*;

import java.util.Calendar;

import org.junit.Test;

public class CityTravelMonthMenuTest
{
  @Test
  public void theDayDigitsOpenTheMonthMenuWhoseChoiceAfterAPauseGoesIntoTheFieldAndTheDate() throws Exception
  {
    CityTravel midlet = MIDletHarness.start("memory");
    // FIRE leaves the start screen, and two RIGHTs reach the time field.
    MIDletHarness.press(midlet, MIDletHarness.FIRE, MIDletHarness.RIGHT, MIDletHarness.RIGHT);
    CityTravelCanvasMain main = midlet.canvasMain;

    // the day's second digit moves the field to the month; a person reads the menu before the next key
    MIDletHarness.press(midlet, MIDletHarness.DOWN, MIDletHarness.DOWN, '1', '5');
    assertTrue(main.menuTime.getActive());
    // The menu opens on the current month.
    assertEquals(Calendar.getInstance().get(Calendar.MONTH), main.menuTime.getIndex());
    Thread.sleep(1500);

    for (int month = 0; month < 11; month++)
      MIDletHarness.press(midlet, MIDletHarness.LEFT);
    MIDletHarness.press(midlet, MIDletHarness.RIGHT, MIDletHarness.RIGHT, MIDletHarness.FIRE);
    // menuSelected copies the month's three letters into the field at the month position,
    // characters 10 to 12.
    assertEquals("Mar", main.maskEditTime.getItem().toString().substring(10, 13));
    assertFalse(main.menuTime.getVisible());
    assertTrue(main.maskEditTime.getActive());
    // Position 4 is the year, the place after the month.
    assertEquals(4, main.maskEditTime.getPosition());

    // Leaving the field with RIGHT stores the edited date in departureTime.
    MIDletHarness.press(midlet, MIDletHarness.RIGHT);
    Calendar departure = Calendar.getInstance();
    departure.setTime(main.departureTime);
    assertEquals(Calendar.MARCH, departure.get(Calendar.MONTH));
    assertEquals(15, departure.get(Calendar.DAY_OF_MONTH));
  }
}
