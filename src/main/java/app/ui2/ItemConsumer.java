/*
 * A Consumer for forEach that performs one per-item action chosen by kind. Kind 0 requests series
 * info for each SeriesHistory into the adapter of a SeriesListCallback. Kind 1 builds a VodStream
 * URL from a ContentCallback client's config, kind 2 builds LiveStream URLs from a MediaCallback
 * client's config, and any other kind sets an Epg time zone. The target must match the kind, or
 * the cast throws.
 */
package app.ui2;

import app.browse.SwitchCallback;

import com.calroria.xtream.api.model.Epg;
import com.calroria.xtream.api.model.LiveStream;
import com.calroria.xtream.api.model.VodStream;
import com.garmenix.lib.api.model.SeriesHistory;
import com.garmenix.stb.App;

import java.util.function.Consumer;

import app.list.EpisodeSeriesAdapter;

import app.xtream.ContentCallback;
import app.xtream.MediaCallback;

public final class ItemConsumer implements Consumer {
    public final int kind;
    public final Object target;

    @Override
    public final void accept(Object obj) {
        switch (kind) {
            case 0:
                SeriesListCallback seriesListCallback = (SeriesListCallback) target;
                SeriesHistory seriesHistory = (SeriesHistory) obj;
                EpisodeSeriesAdapter adapter = seriesListCallback.adapter;
                // Null entries are skipped, so one gap does not end the forEach.
                if (seriesHistory != null) {
                    // Each entry starts its own asynchronous load through the shared Xtream
                    // client, and the results go to a new SwitchCallback.
                    App.instance.getXtreamClient().loadSeriesInfo(seriesHistory.getSeriesId(), new SwitchCallback(adapter, 10, seriesHistory));
                }
                return;
            case 1:
                ContentCallback contentCallback = (ContentCallback) target;
                ((VodStream) obj).buildUrl(contentCallback.client.config);
                return;
            case 2:
                MediaCallback mediaCallback = (MediaCallback) target;
                ((LiveStream) obj).buildUrls(mediaCallback.client.config);
                return;
            default:
                ContentCallback contentCallback2 = (ContentCallback) target;
                ((Epg) obj).setTimeZone(contentCallback2.client.config.timeZone);
                return;
        }
    }

    public ItemConsumer(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
