package text;

/** String helpers. */
public final class StringUtils {
    private StringUtils() {
    }

    /** first followed by second; a null part reads "null", as with the + operator. */
    public static String concat(String first, String second) {
        return first + second;
    }
}
