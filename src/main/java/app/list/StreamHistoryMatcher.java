package app.list;

import com.calroria.xtream.api.model.SimpleVodStream;
import com.garmenix.lib.api.model.VodStreamHistory;

import java.util.function.Predicate;

/**
 * Matches a VodStreamHistory to the given stream by id. Both modes compare the same way. Input
 * must be a VodStreamHistory or the cast throws.
 */
public final class StreamHistoryMatcher implements Predicate {
    public final int mode;
    public final SimpleVodStream stream;

    public StreamHistoryMatcher(SimpleVodStream stream, int mode) {
        this.mode = mode;
        this.stream = stream;
    }

    /**
     * Evaluates this predicate on the given argument.
     *
     * @param t the input argument
     * @return {@code true} if the input argument matches the predicate, otherwise {@code false}
     */
    @Override
    public final boolean test(final Object t) {
        VodStreamHistory history = (VodStreamHistory) t;
        switch (mode) {
            case 0:
                // Integer.equals is true only if getId returns an Integer with the same value. A
                // Long of equal value does not match.
                return Integer.valueOf(history.getStreamId()).equals(this.stream.getId());
            default:
                return Integer.valueOf(history.getStreamId()).equals(this.stream.getId());
        }
    }
}
