/*
 * Handles taps in the live screen's lists, with mode choosing how the tapped item is read. Mode 0
 * treats it as a guide entry: if the playing channel has an archive, it builds a catch-up address
 * for the current account and starts PlayerCatchupActivity. Any other mode treats it as a channel.
 * Tapping the channel already playing sends the player to full screen. A different channel that
 * has addresses starts playing, resets the guide area, schedules a guide load and runs a
 * background request for it. On both channel paths the channel list then marks the tapped channel
 * as selected.
 */
package app.browse;

import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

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

import java.util.ArrayList;

import org.ora.player.R;

import loading.CategoryRequest;

public final class ItemClickHandler implements AdapterView.OnItemClickListener {
    /**
     * 0 selects the guide-entry branch, and every other value selects the channel branch.
     */
    public final int mode;
    public final LiveFragment player;

    public ItemClickHandler(LiveFragment liveFragment, int i) {
        this.mode = i;
        this.player = liveFragment;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        switch (this.mode) {
            case 0:
                // Without an adapter there is no item to read, so the tap is ignored.
                if (adapterView != null && adapterView.getAdapter() != null) {
                    Epg epg = (Epg) adapterView.getAdapter().getItem(i);
                    LiveFragment liveFragment = this.player;
                    // Checks run in order: a missing channel is reported before a missing entry,
                    // and a tv archive value of 0 refuses catch-up.
                    if (liveFragment.liveStream == null) {
                        Toast.makeText(liveFragment.i(), "Invalid stream", Toast.LENGTH_LONG).show();
                        return;
                    } else if (epg == null) {
                        Toast.makeText(liveFragment.i(), "Invalid EPG", Toast.LENGTH_LONG).show();
                        return;
                    } else if (liveFragment.liveStream.getTvArchive() == 0) {
                        Toast.makeText(liveFragment.i(), liveFragment.p(R.string.no_catchup_available), Toast.LENGTH_LONG).show();
                        return;
                    } else {
                        Account account = App.instance.getCurrentAccount();
                        // With no account, no catch-up address can be built, so nothing starts and
                        // no message is shown.
                        if (account != null) {
                            String catchupUrl = epg.getCatchupUrl(account, String.valueOf(liveFragment.liveStream.getStreamId()));
                            MediaRequest mediaRequest = new MediaRequest(String.valueOf(liveFragment.liveStream.getStreamId()), liveFragment.liveStream.getName(), catchupUrl);
                            // The channel icon is carried in the request's label field.
                            mediaRequest.label = liveFragment.liveStream.getStreamIcon();
                            PlayerActivity.startSingle(liveFragment.i(), PlayerCatchupActivity.class, mediaRequest, true);
                            return;
                        }
                        return;
                    }
                }
                return;
            default:
                if (adapterView != null && adapterView.getAdapter() != null) {
                    Object item = adapterView.getAdapter().getItem(i);
                    // A SimpleLiveStream item is wrapped into a LiveStream so that both item types
                    // share the code below.
                    LiveStream liveStream = item instanceof SimpleLiveStream ? new LiveStream((SimpleLiveStream) item) : (LiveStream) item;
                    LiveFragment liveFragment2 = this.player;
                    // The same stream id as the one playing means no new playback: the view goes
                    // full screen, and 500 ms later PlayerRunnable mode 0 moves focus to the media
                    // view.
                    if (liveFragment2.liveStream != null && liveStream.getStreamId() == liveFragment2.liveStream.getStreamId()) {
                        liveFragment2.mediaView.setFullScreen(true);
                        liveFragment2.mediaView.postDelayed(new PlayerRunnable(liveFragment2, 0), 500L);
                    } else if (liveStream.getUrls() != null && !liveStream.getUrls().isEmpty()) {
                        MediaRequest mediaRequest2 = new MediaRequest(String.valueOf(liveStream.getStreamId()), liveStream.getName(), liveStream.getUrls());
                        liveFragment2.mediaView.play(mediaRequest2, null);
                        liveFragment2.liveStream = liveStream;
                        // Removing every pending handler message drops a delayed guide load queued
                        // for the previous channel before a new one is scheduled.
                        App.instance.getXtreamClient().cancelTaggedCalls();
                        Handler handler = liveFragment2.uiHandler;
                        if (handler != null) {
                            handler.removeCallbacksAndMessages(null);
                        }
                        liveFragment2.uiHandler = null;
                        liveFragment2.streamNameView.setText(liveStream.getName());
                        liveFragment2.epgGrid.setVisibility(View.INVISIBLE);
                        liveFragment2.epgAdapter.setItems(new ArrayList());
                        // Without an EPG channel id, the status says none is available. Otherwise
                        // the loading text is posted at once, and the guide request for this
                        // stream id runs one second later on a fresh handler.
                        if (liveStream.getEpgChannelId() == null || liveStream.getEpgChannelId().trim().isEmpty()) {
                            liveFragment2.epgStatusView.setText(liveFragment2.p(R.string.no_epg_available));
                        } else {
                            liveFragment2.epgStatusView.post(new PlayerRunnable(liveFragment2, 2));
                            liveFragment2.uiHandler = new Handler();
                            liveFragment2.uiHandler.postDelayed(new PlayerRunnable(liveFragment2, 3), 1000L);
                        }
                        liveFragment2.showStreamInfo();
                        StreamRepository streamRepository = App.instance.getStreamRepository();
                        // Runs a mode 2 CategoryRequest for this channel through
                        // StreamRepository.runInBackground and reports to StreamHistoryCallback.
                        StreamRepository.runInBackground(liveFragment2.i(), new CategoryRequest(streamRepository, 2, liveStream), new StreamHistoryCallback(liveStream, 0));
                    }
                    MixedListAdapter mixedListAdapter = liveFragment2.channelAdapter;
                    // Selection is matched by stream id, not by position, and is refreshed on both
                    // channel paths.
                    mixedListAdapter.selectedId = liveStream.getStreamId();
                    mixedListAdapter.notifyDataSetChanged();
                    return;
                }
                return;
        }
    }
}
