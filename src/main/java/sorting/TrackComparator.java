package sorting;

import app.mediaview.TrackInfo;

import java.util.Comparator;

/**
 * Comparator chosen by kind. Kind 21 orders tracks by their display name, ignoring case, so the
 * subtitle list reads alphabetically.
 */
public final class TrackComparator implements Comparator {
    public final int kind;

    public TrackComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object first, Object second) {
        switch (kind) {
            case 21:
                return ((TrackInfo) first).getDisplayName().compareToIgnoreCase(((TrackInfo) second).getDisplayName());
            default:
                throw new IllegalStateException("TrackComparator kind " + kind);
        }
    }
}
