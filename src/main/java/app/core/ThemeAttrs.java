/*
 * Exposes one shared static int array; final fixes only the reference, so code can still overwrite
 * its elements.
 */
package app.core;

public abstract class ThemeAttrs {

    // Styleable attribute resource ids
    public static final int[] attrIds = new int[]{
            2130903396, 2130903583, 2130903684, 2130903685, 2130903686, 2130903687, 2130903689,
            2130903805, 2130904015, 2130904016
    };

}
