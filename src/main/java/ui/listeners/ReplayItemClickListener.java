/*
 * Item click handler for ReplayActivity, whose mode picks the list. Mode 0 plays a channel, or
 * makes the player full screen if that channel is already playing. Mode 1 loads a category's
 * streams in the background, and any other value starts catch-up playback of the clicked EPG
 * entry. Results come back through StreamCallback and CategoryCallback, and the activity's
 * adapters record the chosen row.
 */
package ui.listeners;

import android.view.View;
import android.widget.AdapterView;

import app.mediaview.MediaRequest;
import app.player.PlayerActivity;
import app.xtream.store.Account;
import app.xtream.store.StreamRepository;

import callbacks.StreamCallback;

import com.calroria.xtream.api.model.BaseCategory;
import com.calroria.xtream.api.model.Epg;
import com.calroria.xtream.api.model.LiveStream;
import com.calroria.xtream.api.model.SimpleLiveStream;
import com.garmenix.stb.App;
import com.garmenix.stb.activity.PlayerCatchupActivity;
import com.garmenix.stb.activity.ReplayActivity;

import org.ora.player.R;

import info.InfoCallback;

import loading.CategoryRequest;

public final class ReplayItemClickListener implements AdapterView.OnItemClickListener {

    public final int mode;
    public final ReplayActivity activity;

    public ReplayItemClickListener(ReplayActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {

        // Clicks from a list without an adapter are ignored in every mode.
        if (parent == null || parent.getAdapter() == null) {
            return;
        }

        switch (mode) {
            case 0: { // --- Обробка кліку по списку каналів ---
                // The item is read from streamAdapter rather than the parent's adapter, and a
                // SimpleLiveStream is wrapped in a new LiveStream so both item kinds are handled
                // alike.
                final Object item = activity.streamAdapter.getItem(position);
                final LiveStream stream = (item instanceof SimpleLiveStream)
                        ? new LiveStream((SimpleLiveStream) item)
                        : (LiveStream) item;

                // When the stream id matches, the channel is not started again: the player goes
                // full screen and, 500 ms later, ReplayRunnable mode 4 moves focus to it.
                if (activity.liveStream != null && stream.getStreamId() == activity.liveStream.getStreamId()) {
                    activity.mediaView.setFullScreen(true);
                    activity.mediaView.postDelayed(new ReplayRunnable(activity, 4), 500);
                } else {
                    InfoCallback.startPlayback(activity, stream, new StreamCallback(activity, 22, stream));
                }
                // This runs on both paths, and streamAdapter.selectedId holds a stream id.
                activity.streamAdapter.selectedId = stream.getStreamId();
                activity.streamAdapter.notifyDataSetChanged();
                break;
            }

            case 1: { // --- Обробка кліку по списку категорій ---
                final BaseCategory category = (BaseCategory) parent.getAdapter().getItem(position);
                // categoryAdapter.selectedId holds the list position, not the category id.
                activity.categoryAdapter.selectedId = position;
                activity.categoryAdapter.notifyDataSetChanged();

                // Opening a category resets passwordConfirmed and clears the stream selection
                // before the category's streams are requested.
                InfoCallback.passwordConfirmed = false;
                activity.streamAdapter.setSelectedPosition(-1);
                final StreamRepository repository = App.instance.getStreamRepository();
                StreamRepository.runInBackground(
                        activity,
                        new CategoryRequest(repository, 4, category.getCategoryId()),
                        new CategoryCallback(activity, 1)
                );
                break;
            }

            default: { // 2 --- Обробка кліку по гріду EPG ---
                final Epg epg = (Epg) parent.getAdapter().getItem(position);
                // The checks run in order: missing live stream, null EPG entry, stream without
                // archive (getTvArchive 0), then missing account. Each ends with a toast, and only
                // the missing account also closes the activity.
                if (activity.liveStream == null) {
                    activity.showToast("Invalid stream");
                } else if (epg == null) {
                    activity.showToast(activity.getString(R.string.invalid_epg));
                } else if (activity.liveStream.getTvArchive() == 0) {
                    activity.showToast(activity.getString(R.string.no_catchup_available));
                } else {
                    final Account server = App.instance.getCurrentAccount();
                    if (server == null) {
                        activity.showToast("No server selected.");
                        activity.finish();
                    } else {
                        // The catch-up URL is built from the current account and the stream id as
                        // text. The request carries the stream id, name and URL, with the stream
                        // icon as its label.
                        final String url = epg.getCatchupUrl(server, String.valueOf(activity.liveStream.getStreamId()));
                        MediaRequest request = new MediaRequest(
                                String.valueOf(activity.liveStream.getStreamId()),
                                activity.liveStream.getName(),
                                url
                        );
                        request.label = activity.liveStream.getStreamIcon();
                        epg.getStart();
                        PlayerActivity.startSingle(activity, PlayerCatchupActivity.class, request, false);
                    }
                }
                break;
            }
        }
    }
}
