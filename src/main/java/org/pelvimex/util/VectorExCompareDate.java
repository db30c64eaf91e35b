package org.pelvimex.util;

import java.util.Calendar;
import java.util.Date;

/**
 * Compare two vector entries sorted by date.
 */
public class VectorExCompareDate implements VectorExCompare {
    public int compare(Object obj1, Object obj2) {
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime((Date)obj1);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTime((Date)obj2);

        if (cal1.equals(cal2)) return 0;
        if (cal1.after(cal2)) return 1;
        if (cal1.before(cal2)) return -1;

        // Sollte nie erreicht werden
        return 0;
    }
}
