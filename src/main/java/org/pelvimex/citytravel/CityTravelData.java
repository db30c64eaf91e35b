/*
 * Reads one operator's timetable from XML into a list of lines and answers trip queries over it.
 * load must run first: it fills info with the logo names and appends one entry per Line element,
 * keeping that line's stations in order with their minute offsets and its workday and weekend
 * departure times. getSortedStations merges the station names of all lines. search walks every
 * line, adds a station's offset to each departure time and turns the sums into dated results
 * through dayTime.
 */
package org.pelvimex.citytravel;

import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

import org.kxml2.io.KXmlParser;
import org.pelvimex.util.DateEx;
import org.pelvimex.util.VectorEx;
import org.pelvimex.util.VectorExCompare;
import org.pelvimex.util.VectorExCompareDate;
import org.pelvimex.util.VectorExCompareStringWin1250;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Timetable of one operator: its lines (each direction its own line), their stations
 * with minutes from the first station, and their departures from the first station.
 */
public class CityTravelData
{
  /**
   * Logo image names from the Info element's attributes; each is null when its attribute is
   * missing.
   */
  public class CityTravelDataInfo
  {
    public String logoCenter;
    public String logoTopCenter;
    public String logoTopRight;
    public String logoBottomRight;
  }

  /**
   * stations and minutes are parallel, so element i of minutes is the offset of station i from the
   * first station; workdays and weekends hold "hh:mm" departures from the first station.
   */
  private class CityTravelDataLine
  {
    String name;
    VectorEx stations = new VectorEx();
    VectorEx minutes = new VectorEx();
    VectorEx workdays = new VectorEx();
    VectorEx weekends = new VectorEx();
  }

  private CityTravel cityTravel;
  private Vector lines = new Vector(0, 1);

  public CityTravelDataInfo info = new CityTravelDataInfo();

/**************************************************************************************************/

  public CityTravelData(CityTravel cityTravel)
  {
System.out.println("CityTravelData()");
    this.cityTravel = cityTravel;
  }

/**************************************************************************************************/

  public void load(InputStream xmlFile) throws IOException, XmlPullParserException
  {
    // The stream is read as ISO-8859-1, and lines are appended to any already loaded.
    KXmlParser input = new KXmlParser();
    input.setInput(xmlFile, "ISO8859-1");
    // Each require throws XmlPullParserException when the current event differs, so the document
    // must be exactly Traffic, one Info, then Line elements that each hold Station elements, one
    // Workdays and one Weekends.
    input.require(KXmlParser.START_DOCUMENT, null, null);
    input.nextTag();
    input.require(KXmlParser.START_TAG, null, "Traffic");
    input.nextTag();

    input.require(KXmlParser.START_TAG, null, "Info");
    info.logoCenter = input.getAttributeValue(null, "logoCenter");
    info.logoTopCenter = input.getAttributeValue(null, "logoTopCenter");
    info.logoTopRight = input.getAttributeValue(null, "logoTopRight");
    info.logoBottomRight = input.getAttributeValue(null, "logoBottomRight");
    input.nextTag();
    input.require(KXmlParser.END_TAG, null, "Info");
    input.nextTag();

    // The Traffic end tag is not a start tag, so it ends the loop; a file with no Line elements
    // gives no lines.
    while (input.getEventType() == KXmlParser.START_TAG)
    {
      input.require(KXmlParser.START_TAG, null, "Line");
      CityTravelDataLine line = new CityTravelDataLine();
      line.name = input.getAttributeValue(null, "name");
      input.nextTag();
      // Station elements must be empty, because their end tag is required right after the start;
      // the first tag that is not a Station must be Workdays.
      while (input.getName().equals("Station"))
      {
        line.stations.addElement(input.getAttributeValue(null, "name"));
        // A missing or non-numeric minutes attribute makes Integer.valueOf throw
        // NumberFormatException and stops the load.
        line.minutes.addElement(Integer.valueOf(input.getAttributeValue(null, "minutes")));
        input.nextTag();
        input.require(KXmlParser.END_TAG, null, "Station");
        input.nextTag();
      }
      input.require(KXmlParser.START_TAG, null, "Workdays");
      // nextText leaves the parser on the Workdays end tag, so one nextTag reaches Weekends;
      // search later reads each space-separated piece as "hh:mm".
      line.workdays.addElements(input.nextText().trim(), " ");
      input.nextTag();
      input.require(KXmlParser.START_TAG, null, "Weekends");
      line.weekends.addElements(input.nextText().trim(), " ");
      input.nextTag();
      input.require(KXmlParser.END_TAG, null, "Line");
      input.nextTag();
      // A line is added only after its end tag has been checked, so a malformed line throws before
      // it is kept, while lines added earlier stay.
      lines.addElement(line);
    }
    input.require(KXmlParser.END_TAG, null, "Traffic");
System.out.println("CityTravelData.load(): "+lines.size()+" lines");
  }

/**************************************************************************************************/

  public VectorEx getSortedStations()
  {
    // Collects each name once, in first-seen order, before sorting; contains compares with equals,
    // so names differing in any character stay separate.
    VectorEx sortedStations = new VectorEx();
    Enumeration linesEnum = lines.elements();
    while (linesEnum.hasMoreElements())
    {
      Enumeration stationsEnum = ((CityTravelDataLine)linesEnum.nextElement()).stations.elements();
      while (stationsEnum.hasMoreElements())
      {
        Object station = stationsEnum.nextElement();
        if (!sortedStations.contains(station))
          sortedStations.addElement(station);
      }
    }
    sortedStations.sort(new VectorExCompareStringWin1250());
    return(sortedStations);
  }

/**************************************************************************************************/

  /**
   * Trips that leave departure at or after time on time's day type and reach arrival later
   * on the same trip ("AllDepart": departures only, arrival 00:00), sorted by departure.
   */
  public VectorEx search(String departure, String arrival, DateEx time)
  {
System.out.println("CityTravelData.search("+departure+", "+arrival+", "+time.toString("YYYY-MM-DD hh:mm")+")");
    // In all-departures mode the arrival's index is ignored, so lines are kept by departure
    // station alone.
    boolean allDepartures = arrival.equals(cityTravel.ml.getPhrase("AllDepart"));

    Calendar day = Calendar.getInstance();
    day.setTime(time);
    // Only the day of week picks the trip list: Saturday and Sunday use weekends, every other day
    // workdays.
    boolean weekend = (day.get(Calendar.DAY_OF_WEEK)==Calendar.SATURDAY)||(day.get(Calendar.DAY_OF_WEEK)==Calendar.SUNDAY);
    // Seconds are dropped, so a request at 08:00:30 still lists a departure at 08:00.
    int timeMinutes = day.get(Calendar.HOUR_OF_DAY)*60+day.get(Calendar.MINUTE);

    VectorEx searchResult = new VectorEx();
    Enumeration linesEnum = lines.elements();
    while (linesEnum.hasMoreElements())
    {
      CityTravelDataLine line = (CityTravelDataLine)linesEnum.nextElement();
      // canvasMain.update gets each line's name before that line is searched.
      cityTravel.canvasMain.update(line.name);

      int departureIndex = line.stations.indexOf(departure);
      if (departureIndex==-1)
        continue;
      // Arrival is looked up only after the departure's first occurrence, so only this line's
      // direction matches, and departure equal to arrival never matches.
      int arrivalIndex = line.stations.indexOf(arrival, departureIndex+1);
      if ((arrivalIndex==-1)&&(!allDepartures))
        continue;

      Enumeration tripsEnum = weekend ? line.weekends.elements() : line.workdays.elements();
      while (tripsEnum.hasMoreElements())
      {
        String trip = (String)tripsEnum.nextElement();
        // Characters 0-1 are the hour and 3-4 the minute: "08:00" gives 8*60+0 = 480.
        int tripMinutes = Integer.parseInt(trip.substring(0, 2))*60+Integer.parseInt(trip.substring(3, 5));
        // With an offset of 6 this gives 486, which is 08:06; a trip that left the first station
        // before the requested time still counts if it reaches this station at or after that time.
        int departureMinutes = tripMinutes+((Integer)line.minutes.elementAt(departureIndex)).intValue();
        // Equal minutes are kept, so a departure exactly at the requested time is listed.
        if (departureMinutes<timeMinutes)
          continue;

        CityTravelDataSearch found = new CityTravelDataSearch();
        found.line = line.name;
        found.departure = dayTime(day, departureMinutes);
        // All-departures results get midnight of the requested day, shown as 00:00; otherwise 480
        // plus an arrival offset of 12 gives 492, which is 08:12.
        if (allDepartures)
          found.arrival = dayTime(day, 0);
        else
          found.arrival = dayTime(day, tripMinutes+((Integer)line.minutes.elementAt(arrivalIndex)).intValue());
        searchResult.addElement(found);
      }
    }

    // Results from all lines are merged into one list ordered by departure time.
    searchResult.sort(new VectorExCompare()
    {
      public int compare(Object obj1, Object obj2)
      {
        return(new VectorExCompareDate().compare(((CityTravelDataSearch)obj1).departure, ((CityTravelDataSearch)obj2).departure));
      }
    });
System.out.println("CityTravelData.search(): found "+searchResult.size());
    return(searchResult);
  }

/**************************************************************************************************/

  private DateEx dayTime(Calendar day, int minutes)
  {
    // minutes past midnight (1440 and more) roll over to the next day; day itself stays on its date
    Date date = day.getTime();
    // Only the time fields change, so the result falls on the requested day.
    day.set(Calendar.HOUR_OF_DAY, minutes/60);
    day.set(Calendar.MINUTE, minutes%60);
    day.set(Calendar.SECOND, 0);
    day.set(Calendar.MILLISECOND, 0);
    DateEx dayTime = new DateEx(day.getTime().getTime(), "hh:mm");
    // search passes the same calendar for every trip; without restoring it, a rollover such as
    // 1450 minutes (00:10 next day) would date all later trips one day late.
    day.setTime(date);
    return(dayTime);
  }
}
