/*
 * Orders String entries by String.compareTo, so uppercase letters sort before lowercase ones.
 */
package org.pelvimex.util;

/**
 * Compare two vector entries sorted alphabetically.
 */
public class VectorExCompareString implements VectorExCompare {
    public int compare(Object obj1, Object obj2) {
        String obj1Str = (String)obj1;
        String obj2Str = (String)obj2;

        return obj1Str.compareTo(obj2Str);
    }
}
