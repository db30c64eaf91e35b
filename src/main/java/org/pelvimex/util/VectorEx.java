package org.pelvimex.util;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Extends the functionality of a java.util.Vector with a generic sort, append from Enumeration
 * and simplified text output.
 */
public class VectorEx extends Vector {

    public VectorEx () {
		super ();
	}
	public VectorEx (int initialCapacity) {
		super (initialCapacity);
	}
	public VectorEx (int initialCapacity, int capacityIncrement) {
		super (initialCapacity, capacityIncrement);
	}

    /**
     * Sorts a given range of elements inside the Vector (by index)
     * @param vectorExCompare VectorExCompare object that compares the vectors content
     * @param lo0 Lowest index to be sorted
     * @param hi0 Highest index to be sorted
     */
   private void quickSort(VectorExCompare vectorExCompare, int lo0, int hi0) {
        int lo = lo0;
        int hi = hi0;
        Object mid;

        // Ranges of zero or one element are already sorted, including the lo0-1 and hi0+1 ranges
        // produced by the recursion.
        if ( hi0 <= lo0 ) {
            // do nothing
        } else if((hi0-lo0)==1) {
            // Two elements need only a single compare and, at most, a swap.
            if(vectorExCompare.compare(this.elementAt(lo0), this.elementAt(hi0)) > 0) {
                Object tmp=this.elementAt(lo0);
                this.setElementAt(this.elementAt(hi0), lo0);
                this.setElementAt(tmp, hi0);
            }
        } else {
            // Pick a pivot
            mid = this.elementAt((lo0 + hi0)/2);

            // Move it out of the way for a sec
            this.setElementAt(this.elementAt(hi0), (lo0+hi0)/2);
            // The middle element serves as pivot and is parked at hi0, so the partition scan
            // cannot move it.
            this.setElementAt(mid, hi0);

            // After this loop lo == hi. Elements before lo compare <= pivot, and elements after hi
            // compare >= pivot.
            while( lo < hi ) {
                // Search forward from a[lo] until an element is found that
                // is greater than the pivot or lo >= hi
                while(vectorExCompare.compare(this.elementAt(lo), mid) <= 0 && lo < hi ) {
                    lo++;
                }

                // Search backward from a[hi] until element is found that
                // is less than the pivot, or lo >= hi
                while(vectorExCompare.compare(mid, this.elementAt(hi)) <= 0 && lo < hi ) {
                    hi--;
                }

                // Swap elements a[lo] and a[hi]
                if( lo < hi ) {
                    Object T;
                    T=this.elementAt(lo);
                    this.setElementAt(this.elementAt(hi), lo);
                    this.setElementAt(T, hi);
                }
            }

            // Put the median in the "center" of the list
            this.setElementAt(this.elementAt(hi), hi0);
            this.setElementAt(mid, hi);

            // Recursive calls, elements a[lo0] to a[lo-1] are less than or equal to pivot,
            // elements a[hi+1] to a[hi0] are greater than pivot.
            quickSort(vectorExCompare, lo0, lo-1);
            quickSort(vectorExCompare, hi+1, hi0);
        }
    }

    /**
     * Sort Vector with an object that compares entries for order.
     * @param vectorExCompare VectorExCompare object that compares the vector's content
     */
    public void sort(VectorExCompare vectorExCompare) {
        // An empty vector gives hi0 = -1, which leaves it unchanged. The comparator must give a
        // consistent order, or the partition invariants above do not hold.
        quickSort(vectorExCompare, 0, this.size()-1);
    }

    /**
     * Add objects from an enumeration to the vector.
     * @param en Source enumeration to add (e.g. Vector could be source)
     */
    public void addElements(Enumeration en) {
        // A null enumeration leaves the vector unchanged.
        if (en == null) return;
        for (; en.hasMoreElements();) {
            this.addElement(en.nextElement());
        }
    }

    /**
     * Add strings by a given delimiter inside the sourceString to the vector directly.<br>
     * e.g. "GIM|Text|test" and delimiter "|" will fill 3 entries into the vector
     * @param sourceString Input string that should be added
     * @param delimiter Delimiter for entries in sourceString
     */
    public void addElements(String sourceString, String delimiter) {
        // Every delimiter yields an entry, including empty ones. "a||b" with "|" adds "a", "",
        // "b". A trailing delimiter adds a final "", and an empty source adds one "". The
        // delimiter must be non-empty.
        int oldPos=0;
        int newPos=0;
        do{
            newPos=sourceString.indexOf(delimiter, oldPos);
            if(newPos==-1){
                this.addElement(sourceString.substring(oldPos, sourceString.length()));
            }else{
                this.addElement(sourceString.substring(oldPos,newPos));
            }

            // Moves past the delimiter. After the last piece newPos is -1, so the loop ends and
            // this value is unused.
            oldPos=newPos+delimiter.length();
        }while(newPos!=-1);
    }
    /**
     * Checker for constraints. Combinations from the found elements'
     * list allowed to the Vector's list of elements?
     * @param enumerationAllowed Objects represent the set of allowed objects
     * @return All elements are allowed
     */
    public boolean checkAllowed(Enumeration enumerationAllowed) {
        // The allowed objects are copied because an Enumeration can be walked only once but is
        // scanned once per element here. With a null enumeration nothing is allowed, yet an empty
        // vector still returns true.
        VectorEx testAllow = new VectorEx(0,1);
        testAllow.addElements(enumerationAllowed);

        // Check every entry: Is it inside the allowed list?
        boolean entryAllowed;

        Enumeration testEnum = this.elements();
        while (testEnum.hasMoreElements()) {
           entryAllowed = false;
           Object testObj = testEnum.nextElement();

           // Test current obj for all entries in enumAllow
           Enumeration testAllowEnum = testAllow.elements();
           while (testAllowEnum.hasMoreElements()) {
              Object testAllowObj = testAllowEnum.nextElement();

              // Equal object?
              if (testAllowObj.equals(testObj)) {
                  entryAllowed = true;
                  break;
              }
           }

           // Not allowed? Exit now
           if (!entryAllowed) return false;
       }

       // If we come here, all found objects are allowed.
       return true;
   }

   /**
     * Output Vector content in simplified text format
     * @param delimiter Delimiter for entries in output)
     * @return Output: all elements of vector inside 1 string
     */
    public String toString(String delimiter) {
        // For "a" and "b" with ", ", the result is "a, b". No delimiter is added after the last
        // element, and an empty vector gives "".
        Enumeration thisEnum = this.elements();
        String outStr= new String("");

        while (thisEnum.hasMoreElements()) {
            Object thisObj = thisEnum.nextElement();
            outStr+=thisObj.toString();
            if(thisEnum.hasMoreElements()){
                outStr+=delimiter;
            }
        }
        return outStr;
    }
}
