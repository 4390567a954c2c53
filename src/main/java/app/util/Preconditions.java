/*
 * Shared static helper instances plus argument checks that throw on bad input. objectsEqual is
 * null-safe: two nulls are equal, and null never equals a non-null object.
 */
package app.util;

import a6.b0_2;
import a6.c0_2;
import a6.d0_2;
import a6.e0_2;
import a6.r2_2;
import a6.y_2;

public abstract class Preconditions {

    public static final d0_2 LIST_FACTORY = new d0_2(4);

    public static final y_2 ITEM_MAPPER = new y_2(1);

    public static final e0_2 KEY_SELECTOR = new e0_2(3);

    public static final b0_2 LIST_ADDER = new b0_2(4);

    public static final e0_2 VOID_CONSUMER = new e0_2(4);

    public static final b0_2 MAP_PUTTER = new b0_2(5);

    public static final c0_2 COLLECTION_ADDER = new c0_2(4);

    /**
     * Returns null on every call.
     */
    public static final ConstantSupplier NULL_SUPPLIER = new ConstantSupplier(0);

    public static final r2_2 VALUE_FROM_OPTIONAL = new r2_2(2);

    public static final c0_2 EMPTY_CONSUMER = new c0_2(5);

    public static boolean objectsEqual(Object a, Object b) {
        return (a == b) || (a != null && a.equals(b));
    }

    public static void requireNonNull(Object o, String message) {
        if (o == null) {
            throw new NullPointerException(message);
        }
    }

    /**
     * Zero and negatives are both rejected. For example, requirePositiveInt(0, "bufferSize")
     * throws with the message "bufferSize > 0 required but it was 0".
     */
    public static void requirePositiveInt(int value, String paramName) {
        if (value <= 0) {
            throw new IllegalArgumentException(paramName + " > 0 required but it was " + value);
        }
    }

    /**
     * Same rule as the int form, for long values.
     */
    public static void requirePositiveLong(long value, String paramName) {
        if (value <= 0L) {
            throw new IllegalArgumentException(paramName + " > 0 required but it was " + value);
        }
    }

}
