/*
 * Handles taps in the live-streams screen in one of two modes. Mode 0 reacts to a channel in the
 * streams grid: a new channel starts playback, resets the EPG panel, schedules an EPG load and
 * records the stream in history, while a second tap on the playing channel switches the player to
 * full screen. Any other mode reacts to an EPG entry and opens catchup playback for the current
 * channel. Both modes read and change shared fields on LiveStreamsActivity, above all
 * currentStream, uiHandler and the EPG views.
 */
package app.listeners;

import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import app.browse.StreamHistoryCallback;
import app.list.MixedListAdapter;
import app.mediaview.MediaRequest;
import app.player.PlayerActivity;
import app.xtream.store.Account;
import app.xtream.store.StreamRepository;

import com.calroria.xtream.api.model.Epg;
import com.calroria.xtream.api.model.LiveStream;
import com.calroria.xtream.api.model.SimpleLiveStream;
import com.garmenix.stb.App;
import com.garmenix.stb.activity.PlayerCatchupActivity;
import com.garmenix.stb.vcompact.activity.LiveStreamsActivity;

import java.util.ArrayList;

import org.ora.player.R;

import loading.CategoryRequest;

public final class LiveStreamItemClickListener implements AdapterView.OnItemClickListener {

    /**
     * 0 selects the streams-grid behaviour; any other value selects the EPG catchup behaviour.
     */
    public final int mode;
    public final LiveStreamsActivity activity;

    public LiveStreamItemClickListener(LiveStreamsActivity liveStreamsActivity, int type) {
        this.mode = type;
        this.activity = liveStreamsActivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
        switch (this.mode) {
            case 0: int defaultIndex = LiveStreamsActivity.DEFAULT_INDEX;
                        if (adapterView != null && adapterView.getAdapter() != null) {
                            Object item = adapterView.getAdapter().getItem(index);
                            LiveStream stream;
                            // Grid items may be the lighter SimpleLiveStream, which is wrapped in
                            // a LiveStream so both kinds are handled the same way below.
                            if (item instanceof SimpleLiveStream) {
                                stream = new LiveStream((SimpleLiveStream) item);
                            } else {
                                stream = (LiveStream) item;
                            }
                            SimpleLiveStream simpleLiveStream = this.activity.currentStream;
                            // Playback restarts only when the tapped stream id differs from the
                            // current one; tapping the same id takes the full-screen branch.
                            if (simpleLiveStream == null || stream.getStreamId() != simpleLiveStream.getStreamId()) {
                                // A stream with no URLs is not played and does not become
                                // currentStream, but the grid selection below still moves to it.
                                if (stream.getUrls() != null && !stream.getUrls().isEmpty()) {
                                    String streamId = String.valueOf(stream.getStreamId());
                                    MediaRequest req = new MediaRequest(streamId, stream.getName(), stream.getUrls());
                                    this.activity.mediaView.play(req, null);
                                    this.activity.currentStream = stream;
                                    // Requests still running for the previous channel are
                                    // cancelled, so a late EPG answer cannot fill the panel for
                                    // the wrong stream.
                                    App.instance.getXtreamClient().cancelTaggedCalls();
                                    Handler handler = this.activity.uiHandler;
                                    if (handler != null) {
                                        // Removes a delayed EPG load that the previous tap posted
                                        // but that has not yet run.
                                        handler.removeCallbacksAndMessages(null);
                                    }
                                    this.activity.uiHandler = null;
                                    this.activity.streamNameView.setText(stream.getName());
                                    this.activity.epgGrid.setVisibility(View.INVISIBLE);
                                    this.activity.epgAdapter.setItems(new ArrayList<>());
                                    // Without an EPG channel id no load is scheduled, and the
                                    // status text explains that no guide is available.
                                    if (stream.getEpgChannelId() == null || stream.getEpgChannelId().trim().isEmpty()) {
                                        this.activity.epgStatusView.setText(this.activity.getString(R.string.no_epg_available));
                                    } else {
                                        // The loading text is posted right away (runnable mode 2),
                                        // and the actual EPG request (mode 3) waits one second on
                                        // a new handler, so rapid channel changes cancel it above
                                        // before it fires.
                                        this.activity.epgStatusView.post(new LiveStreamRunnable(this.activity, 2));
                                        this.activity.uiHandler = new Handler();
                                        this.activity.uiHandler.postDelayed(new LiveStreamRunnable(this.activity, 3), 1000);
                                    }
                                    this.activity.showStreamInfo();
                                    StreamRepository repository = App.instance.getStreamRepository();
                                    StreamHistoryCallback listener = new StreamHistoryCallback(stream, 1);
                                    // The stream is passed to a background CategoryRequest whose
                                    // StreamHistoryCallback receives the result, so the history
                                    // update does not block the tap.
                                    StreamRepository.runInBackground(this.activity, new CategoryRequest(repository, 2, stream), listener);
                                }
                            } else {
                                this.activity.mediaView.setFullScreen(true);
                                // After 500 ms runnable mode 1 gives focus to the media view, once
                                // it has switched to full screen.
                                this.activity.mediaView.postDelayed(new LiveStreamRunnable(this.activity, 1), 500);
                            }
                            MixedListAdapter streamAdapter = this.activity.streamAdapter;
                            // The adapter highlights rows by matching this id, so
                            // notifyDataSetChanged redraws the old and the new selection.
                            streamAdapter.selectedId = stream.getStreamId();
                            streamAdapter.notifyDataSetChanged();
                        }
                        return;
            default: int defaultIndex2 = LiveStreamsActivity.DEFAULT_INDEX;
                    if (adapterView != null && adapterView.getAdapter() != null) {
                        Epg epg = (Epg) adapterView.getAdapter().getItem(index);
                        SimpleLiveStream simpleLiveStream2 = this.activity.currentStream;
                        // Checks run in a fixed order: current stream, then EPG entry, then
                        // archive support, then account; the first failure shows its toast and
                        // stops.
                        if (simpleLiveStream2 == null) {
                            this.activity.showToast("Invalid stream");
                        } else if (epg == null) {
                            this.activity.showToast(this.activity.getString(R.string.invalid_epg));
                        } else if (simpleLiveStream2.getTvArchive() == 0) {
                            this.activity.showToast(this.activity.getString(R.string.no_catchup_available));
                        } else {
                            Account activeAccount = App.instance.getCurrentAccount();
                            if (activeAccount == null) {
                                this.activity.showToast("No server selected.");
                                // With no current account the screen cannot build catchup URLs, so
                                // it closes as well as showing the message.
                                this.activity.finish();
                            } else {
                                // The catchup URL comes from the EPG entry, using the account and
                                // the current stream id as text.
                                String catchUrl = epg.getCatchupUrl(activeAccount, String.valueOf(this.activity.currentStream.getStreamId()));
                                String streamId2 = String.valueOf(this.activity.currentStream.getStreamId());
                                MediaRequest mediaRequest = new MediaRequest(streamId2, this.activity.currentStream.getName(), catchUrl);
                                // The stream icon is stored in the request label before the
                                // catchup player starts.
                                mediaRequest.label = this.activity.currentStream.getStreamIcon();
                                PlayerActivity.startSingle(this.activity, PlayerCatchupActivity.class, mediaRequest, true);
                            }
                        }
                    }
                    return;
        }
    }
}
