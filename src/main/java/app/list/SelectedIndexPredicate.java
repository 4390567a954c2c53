package app.list;

import java.util.ArrayList;
import java.util.function.IntPredicate;

import app.mediaview.TrackInfo;

/**
 * Tests a track-list index by that track's selected flag. The index must be within the list
 * bounds.
 */
public final class SelectedIndexPredicate implements IntPredicate
{
    public final ArrayList tracks;

    public SelectedIndexPredicate(ArrayList tracks)
    {
        this.tracks = tracks;
    }

    /**
     * Evaluates this predicate on the given argument.
     *
     * @param value the input argument
     * @return {@code true} if the input argument matches the predicate, otherwise {@code false}
     */
    @Override
    public final boolean test(int value) {
        return ((TrackInfo) this.tracks.get(value)).selected;
    }

}
