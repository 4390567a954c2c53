package app.list;

import com.garmenix.lib.api.model.SortedCategory;

import java.util.function.Predicate;

import app.mediaview.TrackInfo;

/**
 * Kind 0 matches tracks whose display name is exactly "1:", which are the ones removed. Any other
 * kind matches categories that are not hidden. The input type must fit the kind.
 */
public final class KindPredicate implements Predicate
{
    public final int kind;

    public KindPredicate(int kind)
    {
        this.kind = kind;
    }

    /**
     * Evaluates this predicate on the given argument.
     *
     * @param t the input argument
     * @return {@code true} if the input argument matches the predicate, otherwise {@code false}
     */
    @Override
    public final boolean test(final Object t) {
        switch (kind) {
            case 0: {
                TrackInfo track = (TrackInfo) t;
                return track.getDisplayName() != null && track.getDisplayName().equals("1:");
            }
            default:
                return !((SortedCategory) t).isHidden();
        }
    }
}
