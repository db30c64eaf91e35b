package org.pelvimex.citytravel;

import org.pelvimex.util.DateEx;

/**
 * One found trip: departure and arrival ("hh:mm") and the line's name
 */
public class CityTravelDataSearch
{
  public DateEx departure;
  public DateEx arrival;
  public String line;
}
