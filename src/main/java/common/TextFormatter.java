package common;

/** String joining used by the local search (the Kotlin string-template helper). */
public final class TextFormatter {
    private TextFormatter() {
    }

    /** first + second + third; a null part is written as "null", as in a string template. */
    public static String concat(String first, String second, String third) {
        return first + second + third;
    }
}
