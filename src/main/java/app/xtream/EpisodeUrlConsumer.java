/*
 * Builds playback URLs for series episodes in two levels. Mode 0 takes a list of episodes and
 * feeds each one to a new mode-1 consumer, which calls buildUrls with the owning client's account.
 */
package app.xtream;

import com.calroria.xtream.api.model.seriesInfo.Episode;

import java.util.List;
import java.util.function.Consumer;

public final class EpisodeUrlConsumer implements Consumer {
    public final int mode;
    public final ContentCallback owner;

    public EpisodeUrlConsumer(ContentCallback callback, int mode) {
        this.mode = mode;
        this.owner = callback;
    }

    @Override
    public final void accept(Object item) {
        switch (mode) {
            case 0:
                ((List) item).forEach(new EpisodeUrlConsumer(owner, 1));
                break;
            default:
                ((Episode) item).buildUrls(owner.client.config);
                break;
        }
    }
}
