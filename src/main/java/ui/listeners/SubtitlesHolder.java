/*
 * Immutable pair of a PlayerSubtitlesActivity and an int mode; it defines no behaviour, and both
 * fields are set once in the constructor.
 */
package ui.listeners;

import com.garmenix.stb.activity.PlayerSubtitlesActivity;

public final class SubtitlesHolder {

    @SuppressWarnings("unused")
    public final int mode;
    @SuppressWarnings("unused")
    public final PlayerSubtitlesActivity activity;

    public SubtitlesHolder(final PlayerSubtitlesActivity activity, final int mode) {
        this.mode = mode;
        this.activity = activity;
    }
}
