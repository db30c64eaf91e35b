/*
 * Extends java.util.Date with pattern-based formatting and fixed-width parsing, driven by a
 * per-instance format string and a twelve-entry month-name array. toString looks for one token
 * group in priority order (year, month, day, hour, minute, second) and replaces its first
 * occurrence. It formats the text on either side through new DateEx instances with the same time
 * and month names, so every token occurrence is eventually replaced. fromString runs the other
 * way: it finds each token's position in the format and reads the same span from an input that
 * must match the format's length, then writes the fields back through a Calendar.
 */
package org.pelvimex.util;

import java.util.Calendar;
import java.util.Date;

public class DateEx extends Date {

  /**
   * Index 0 is the first month, matching Calendar.MONTH, which counts from 0; MMM uses this array
   * both when formatting and when parsing.
   */
  private String [] monthNames = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
  private String format = "YYYY-MM-DD hh:mm";


  ////////////////////////////////////////////////////////////////////////
  // constructors                                                       //
  ////////////////////////////////////////////////////////////////////////

  public DateEx() { super(); }
  public DateEx(long date) { super(date); }
  public DateEx(String format) { setFormat(format); }
  public DateEx(long date, String format) { super(date); setFormat(format); }
  /**
   * Each recursive sub-format is built through this constructor, which is how month names carry
   * into the text around a token.
   */
  public DateEx(long date, String format, String[] monthNames) throws Exception { super(date); setFormat(format); setMonthNames(monthNames); }
	
	
  ////////////////////////////////////////////////////////////////////////
  // month Names                                                        //
  ////////////////////////////////////////////////////////////////////////

  public String [] getMonthNames() { return monthNames; }
  /**
   * Stores the given array reference itself, and getMonthNames returns that same reference, so
   * later changes to the array show up in both formatting and parsing.
   */
  public void setMonthNames(String [] monthNames) throws Exception { if (monthNames.length != 12) throw new Exception("DateEx.setMonthNames(): length of monthNames array must be 12"); else this.monthNames = monthNames; }

	
  ////////////////////////////////////////////////////////////////////////
  // format                                                             //
  ////////////////////////////////////////////////////////////////////////

  public String getFormat() { return this.format; }
  public void setFormat(String format) { this.format = format; }
	
	
  ////////////////////////////////////////////////////////////////////////
  // convert to String                                                  //
  ////////////////////////////////////////////////////////////////////////

  private boolean toStringCheck(String str, String idStr) {
 		int index = str.indexOf(idStr);		
 		if (0 <= index) return true;
    else return false;
	}
	

  // Replaces the first idStr and formats the text before and after it recursively.
  private String toStringReplace(String str, String idStr, String replStr) {	
    String result = new String(str);
 	  int index = result.indexOf(idStr);
 	  if (0 <= index) {
   		try {
   		  // Example: format "YYYY-MM" gives "" formatted (empty, no token), then the year, then
   		  // "-MM" formatted recursively, which yields "-" plus the two-digit month. The inserted
   		  // value is concatenated without being rescanned, but literal letters in the surrounding
   		  // text that match a token are replaced too.
   		  result = new DateEx(getTime(), result.substring(0, index), getMonthNames()).toString()+replStr+new DateEx(getTime(), result.substring(index + idStr.length()), getMonthNames()).toString();
   		}
 		  catch (Exception e) {
 	      // On failure the stack trace is printed and result keeps the unformatted text.
 	      e.printStackTrace();
 		  }
 	  }
    return result;
  }

  private String toStringReplace(String str, String idStr, int replacement) {
  	return toStringReplace(str, idStr, String.valueOf(replacement));
  }	


	public String toString() {
    Calendar myCal = Calendar.getInstance();
    myCal.setTime(this);
    
    // Limits each call to one token group; everything else is handled by the recursion in
    // toStringReplace.
    boolean replaced = false;
    
    String result = new String(getFormat());
    
    if (toStringCheck(result, "YYYY") && !replaced) {
      result = toStringReplace(result, "YYYY", myCal.get(Calendar.YEAR));
      replaced = true;
    }
       
    if (!replaced) {
      int month = myCal.get(Calendar.MONTH)+1;
      String calMonth = month <= 9 ? "0"+month : month+"";
      // Longer tokens are tested first because indexOf("M") also matches inside "MMM" and "MM".
      if (toStringCheck(result, "MMM") && !replaced)  { 
        result = toStringReplace(result, "MMM", getMonthNames()[month-1]);
        replaced = true;
      }
      
      if (toStringCheck(result, "MM") && !replaced)  {
        result = toStringReplace(result, "MM", calMonth);
        replaced = true;
      }         
      if (toStringCheck(result, "M") && !replaced    ) { 
        result = toStringReplace(result, "M", month);
        replaced = true;
      }
    }
    
    if (!replaced) {
      int day = myCal.get(Calendar.DAY_OF_MONTH);
      // Day 7 becomes " 7" for dD, "07" for DD and "7" for D; dD is tested before DD and D for the
      // same reason as the month tokens.
      if (toStringCheck(result, "dD") && !replaced) {
        String calDay = day <= 9 ? " "+day : day+"";
        result = toStringReplace(result, "dD", calDay);
        replaced = true;
      }
      if (toStringCheck(result, "DD") && !replaced) {
        String calDay = day <= 9 ? "0"+day : day+"";
        result = toStringReplace(result, "DD", calDay);
        replaced = true;
      }         
      if (toStringCheck(result, "D") && !replaced) { 
        result = toStringReplace(result, "D", day);
        replaced = true;
      }
    }      
    
    if (!replaced) {
      // HOUR_OF_DAY gives 0 to 23, so hh and h are always 24-hour.
      int hour = myCal.get(Calendar.HOUR_OF_DAY); 
      String calHour = hour <= 9 ? "0"+hour : hour+"";
      if (toStringCheck(result, "hh") && !replaced) {
        result = toStringReplace(result, "hh", calHour);
        replaced = true;
      }
       if (toStringCheck(result, "h") && !replaced) {
        result = toStringReplace(result, "h", hour);
        replaced = true;
      }
    }
      
    if (!replaced) {
      int minute = myCal.get(Calendar.MINUTE);
      String calMinute = minute <= 9 ? "0"+minute : minute+"";
      if (toStringCheck(result, "mm") && !replaced) {
        result = toStringReplace(result,  "mm", calMinute);
        replaced = true;
      }
      if (toStringCheck(result, "m") && !replaced) {
        result = toStringReplace(result,  "m", minute);
        replaced = true;
      }
    }  
        
    if (!replaced) {
      int second = myCal.get(Calendar.SECOND);
      String calSecond = second <= 9 ? "0"+second : second+"";
      if (toStringCheck(result, "ss") && !replaced) {
        result = toStringReplace(result,  "ss", calSecond);
        replaced = true;
      }
        if (toStringCheck(result, "s") && !replaced) {
        result = toStringReplace(result,  "s", second);
        replaced = true;
      }
    }  
    return result;
	}


  public String toString(String format) {
    String formatTemp = this.format;
    // The field is swapped for the call and restored afterwards, leaving the instance's own format
    // unchanged.
    this.format = format;
    String result = toString();
    this.format = formatTemp;
    return result;	
	}

		
  ////////////////////////////////////////////////////////////////////////
  // from String                                                        //
  ////////////////////////////////////////////////////////////////////////

  private boolean fromStringCheck(String str, String idStr) {
    // Parsing is fixed-width: an input whose length differs from the format sets no field at all.
    if (str.length() != this.format.length()) return false;
    int index = format.indexOf(idStr);		
    if (0 <= index) return true;
    else return false;
	}
	
  private String fromStringStrValue(String str, String idStr) {
  if (str.length() != this.format.length()) return "";
 		int index = format.indexOf(idStr);		
 		// Reads the input at the token's position in the format. With "YYYY-MM-DD hh:mm", MM sits
 		// at index 5, so input characters 5 and 6 are taken.
 		if (0 <= index) return str.substring(index, index + idStr.length());
 		return "";
 	}
 
  private int fromStringIntValue(String str, String idStr) {
  	// trim lets a space-padded dD day parse. Non-numeric text throws NumberFormatException out of
  	// fromString before setTime runs, so the instance is left unchanged.
  	return Integer.parseInt(fromStringStrValue(str, idStr).trim());
	}
	
	
  public void fromString(String dateString) {
    Calendar myCal = Calendar.getInstance();
		myCal.setTime(this);
	
		if (fromStringCheck(dateString, "YYYY")) myCal.set(Calendar.YEAR, fromStringIntValue(dateString, "YYYY"));
	
    // MMM is checked before MM since "MM" also occurs inside "MMM". A name matching no entry
    // leaves the month as it was.
    if (fromStringCheck(dateString, "MMM")) {
		  for (int n=0; n < monthNames.length; n++) {
		    if (monthNames[n].equals(fromStringStrValue(dateString, "MMM"))) myCal.set(Calendar.MONTH, n);
		  }
    }
    else if (fromStringCheck(dateString, "MM")) myCal.set(Calendar.MONTH, fromStringIntValue(dateString, "MM") - 1);

		if (fromStringCheck(dateString, "DD")) myCal.set(Calendar.DAY_OF_MONTH, fromStringIntValue(dateString, "DD"));
    else if (fromStringCheck(dateString, "dD")) myCal.set(Calendar.DAY_OF_MONTH, fromStringIntValue(dateString, "dD"));

 	// Only the two-letter hour, minute and second tokens are parsed; single-letter tokens are
 	// ignored.
 	if (fromStringCheck(dateString, "hh")) myCal.set(Calendar.HOUR_OF_DAY, fromStringIntValue(dateString, "hh"));

 	if (fromStringCheck(dateString, "mm")) myCal.set(Calendar.MINUTE, fromStringIntValue(dateString, "mm"));

 	if (fromStringCheck(dateString, "ss")) myCal.set(Calendar.SECOND, fromStringIntValue(dateString, "ss"));
	
    // Fields without a token, milliseconds included, keep this instance's values because myCal
    // started from this. The default lenient Calendar rolls out-of-range values, such as month 13,
    // into the next unit.
    this.setTime(myCal.getTime().getTime());
	}
}
