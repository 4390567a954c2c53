package app.xtream.store;

import java.util.Locale;

/** Tells adult categories by their name, as the stored is_adult flag and the list screens do. */
public final class AdultFilter {
    private AdultFilter() {
    }

    /**
     * True when the name contains "adult", "sex" or "+18", in any case; a null name is not adult.
     */
    public static boolean isAdult(String name) {
        if (name == null) {
            return false;
        }
        String lower = name.toLowerCase(Locale.ROOT);
        return lower.contains("adult") || lower.contains("sex") || lower.contains("+18");
    }
}
