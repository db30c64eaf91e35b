/*
 * Checks CityTravelData.search against the timetable the running MIDlet loaded, covering
 * direction, workday and weekend lists, the time cutoff, all-departures mode and station pairs no
 * line joins. The MIDlet starts once for the whole class, and FIRE on its start screen leads to
 * the main screen with the data loaded.
 */
package org.pelvimex.citytravel;

import static org.junit.Assert.*;

import java.util.Calendar;
import java.util.Enumeration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.pelvimex.util.DateEx;
import org.pelvimex.util.VectorEx;

/**
 * The search rules on the DPMZ timetable that the running MIDlet loaded.
 */
public class CityTravelDataTest
{
  private static CityTravel midlet;

  @BeforeClass
  public static void startMIDlet() throws Exception
  {
    midlet = MIDletHarness.start("memory");
    MIDletHarness.press(midlet, MIDletHarness.FIRE);
  }

  /** "line departure-arrival" of each result; day in June 2026 (15 is a Monday, 13 a Saturday) */
  private static String search(String departure, String arrival, int day, int hour, int minute)
  {
    // The 30 seconds do not change results, since search counts only hours and minutes.
    Calendar time = Calendar.getInstance();
    time.set(2026, Calendar.JUNE, day, hour, minute, 30);
    VectorEx found = midlet.data.search(departure, arrival, new DateEx(time.getTime().getTime(), "hh:mm  dD MMM YYYY"));
    StringBuffer result = new StringBuffer();
    for (Enumeration results = found.elements(); results.hasMoreElements();)
    {
      CityTravelDataSearch trip = (CityTravelDataSearch)results.nextElement();
      result.append(trip.line + " " + trip.departure + "-" + trip.arrival + (results.hasMoreElements() ? ", " : ""));
      // Output stops after the entry that passes 80 characters, so longer lists end with ", " and
      // only their first entries are compared.
      if (result.length() > 80)
        break;
    }
    return result.toString();
  }

  @Test
  public void eachDirectionIsSearchedOnItsOwnAndResultsAreSortedByDeparture()
  {
    assertEquals("1 08:06-08:12, 3 08:21-08:25, 1 08:26-08:32, 1 08:46-08:52, 3 08:51-08:55, 1 09:06-09:12, ",
        search("Hliny", "Autobusová stanica", 15, 8, 0));
    // The reverse direction gives other times, so each direction is searched as its own line.
    assertTrue(search("Autobusová stanica", "Hliny", 15, 8, 0).startsWith("3 08:09-08:13, 1 08:19-08:25, "));
  }

  @Test
  public void weekendsUseTheWeekendTrips()
  {
    assertEquals("1 08:06-08:12, 3 08:21-08:25, 1 08:46-08:52, 3 09:21-09:25, 1 09:26-09:32, 1 10:06-10:12, ",
        search("Hliny", "Autobusová stanica", 13, 8, 0));
    // Both weekend days give the same trips.
    assertEquals(search("Hliny", "Autobusová stanica", 13, 8, 0), search("Hliny", "Autobusová stanica", 14, 8, 0));
  }

  @Test
  public void tripsStartAtTheTimeAndEndWithTheLastTrip()
  {
    assertEquals("1 22:46-22:52", search("Hliny", "Autobusová stanica", 15, 22, 46));
    // One minute after the last trip's departure nothing is left, and search does not go on into
    // the next day.
    assertEquals("", search("Hliny", "Autobusová stanica", 15, 22, 47));
  }

  @Test
  public void allDeparturesListsEveryLineThroughTheStationWithoutArrival()
  {
    assertEquals("1 08:05-00:00, 1 08:06-00:00, 3 08:13-00:00, 3 08:21-00:00, 1 08:25-00:00, 1 08:26-00:00, ",
        search("Hliny", "All departures", 15, 8, 0));
  }

  @Test
  public void stationsThatNoLineJoinsInThatOrderAreNotFound()
  {
    assertEquals("", search("Budatín", "Bánová", 15, 8, 0));
    // The same station as departure and arrival finds nothing.
    assertEquals("", search("Hliny", "Hliny", 15, 8, 0));
  }
}
