package text;

/** Start of a URL built piece by piece (the Kotlin string-template helper). */
public final class UrlBuilder {
    private UrlBuilder() {
    }

    /** A builder holding base + path, for the caller to append the rest to. */
    public static StringBuilder build(String base, String path) {
        StringBuilder builder = new StringBuilder(base);
        builder.append(path);
        return builder;
    }
}
