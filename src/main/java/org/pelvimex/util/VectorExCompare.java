package org.pelvimex.util;

/**
 * Interface for compare two objects for order.
 */
public interface VectorExCompare {
   public int compare(Object obj1, Object obj2);
}
