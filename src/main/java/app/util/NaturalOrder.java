/*
 * A single shared comparator that orders objects by their own compareTo. lhs must be non-null and
 * Comparable, or compare throws.
 */
package app.util;

import java.util.Comparator;

public enum NaturalOrder implements Comparator {

    INSTANCE;

    @Override
    public int compare(Object lhs, Object rhs) {
        return ((Comparable) lhs).compareTo(rhs);
    }

}
