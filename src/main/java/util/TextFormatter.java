package util;

/** String joining used by XtreamClient and RolloutAssignment (the Kotlin string-template helper). */
public final class TextFormatter {
    private TextFormatter() {
    }

    /** Appends both parts to builder and returns the builder's whole text. */
    public static String concat(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    /** Appends value and suffix to builder and returns the builder's whole text. */
    public static String appendAndBuild(StringBuilder builder, long value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }
}
