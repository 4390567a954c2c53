/*
 * Item click listener for LiveStreamsActivity with two modes. Mode 0 handles an EPG row: it checks
 * the current stream, the programme and archive support, builds a catch-up URL from the account
 * and starts PlayerCatchupActivity. Any other mode handles a stream row. Clicking the stream that
 * is already playing switches the player to full screen. A new stream with URLs is played and
 * becomes currentStream; its EPG panel is reset and loaded, and a history check is started whose
 * result goes to HistorySaveCallback. The clicked stream's id is then marked as selected in the
 * stream adapter.
 */
package app.hub;

import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import app.list.MixedListAdapter;
import app.mediaview.MediaRequest;
import app.player.PlayerActivity;
import loading.CategoryRequest;
import app.xtream.store.Account;
import app.xtream.store.StreamRepository;

import com.calroria.xtream.api.model.Epg;
import com.calroria.xtream.api.model.LiveStream;
import com.calroria.xtream.api.model.SimpleLiveStream;
import com.garmenix.stb.App;
import com.garmenix.stb.activity.PlayerCatchupActivity;
import com.garmenix.stb.vhub.activity.LiveStreamsActivity;

import java.util.ArrayList;

import org.ora.player.R;

public final class LiveStreamsItemClickListener implements AdapterView.OnItemClickListener {
    private final int mode;
    private final LiveStreamsActivity activity;

    public LiveStreamsItemClickListener(LiveStreamsActivity liveStreamsActivity, int mode) {
        this.mode = mode;
        this.activity = liveStreamsActivity;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {

        switch (mode) {
            case 0:
                // A missing view or adapter makes the click do nothing.
                if (adapterView != null && adapterView.getAdapter() != null) {
                    Epg epg = (Epg) adapterView.getAdapter().getItem(position);
                    SimpleLiveStream liveStream = activity.currentStream;
                    if (liveStream == null) {
                        activity.showToast("Invalid stream");
                        return;
                    } else if (epg == null) {
                        activity.showToast(activity.getString(R.string.invalid_epg));
                        return;
                    } else if (liveStream.getTvArchive() == 0) {
                        activity.showToast(activity.getString(R.string.no_catchup_available));
                        return;
                    } else {
                        Account account = App.instance.getCurrentAccount();
                        // The account is read again at click time; if none is selected the screen
                        // closes.
                        if (account == null) {
                            activity.showToast("No server selected.");
                            activity.finish();
                            return;
                        }

                        // The stream id goes in as a string, the same form used for the
                        // MediaRequest id below.
                        String catchupUrl = epg.getCatchupUrl(account, String.valueOf(activity.currentStream.getStreamId()));

                        MediaRequest request = new MediaRequest(String.valueOf(activity.currentStream.getStreamId()), activity.currentStream.getName(), catchupUrl);
                        // The label field carries the stream icon, not the name.
                        request.label = activity.currentStream.getStreamIcon();
                        PlayerActivity.startSingle(activity, PlayerCatchupActivity.class, request, true);
                        return;
                    }
                }
                return;
            default:
                if (adapterView != null && adapterView.getAdapter() != null) {
                    // The item is read from streamAdapter, not from the clicked adapterView, and a
                    // SimpleLiveStream is wrapped in a LiveStream so both kinds follow the same
                    // path below.
                    Object item = activity.streamAdapter.getItem(position);
                    LiveStream stream = item instanceof SimpleLiveStream
                            ? new LiveStream((SimpleLiveStream) item)
                            : (LiveStream) item;
                    // Ids are compared as strings. Clicking the stream that is already playing
                    // goes full screen, and 500 ms later mode 3 of LiveStreamsRunnable moves focus
                    // to the player.
                    if (activity.currentStream != null && String.valueOf(stream.getStreamId()).equals(String.valueOf(activity.currentStream.getStreamId()))) {
                        activity.player.setFullScreen(true);
                        activity.player.postDelayed(new LiveStreamsRunnable(activity, 3), 500L);
                    } else if (stream != null && stream.getUrls() != null && !stream.getUrls().isEmpty()) {
                        Account account = App.instance.getCurrentAccount();
                        if (account == null) {
                            activity.showToast("No server selected");
                            activity.finish();
                        } else {
                            MediaRequest request = new MediaRequest(String.valueOf(stream.getStreamId()), stream.getName(), stream.getUrls());
                            activity.player.play(request, null);
                            activity.currentStream = stream;
                            // Cancels tagged client calls and drops the old handler's pending
                            // messages, including any delayed EPG load still waiting for the
                            // previous stream.
                            App.instance.getXtreamClient().cancelTaggedCalls();
                            if (activity.handler != null) {
                                activity.handler.removeCallbacksAndMessages(null);
                            }
                            activity.handler = null;
                            activity.streamNameView.setText(stream.getName());
                            // The grid is hidden and emptied so entries from the previous stream
                            // are not shown.
                            activity.epgGrid.setVisibility(View.INVISIBLE);
                            activity.epgAdapter.setItems(new ArrayList<>());
                            // A null or blank EPG channel id shows no_epg_available and schedules
                            // no load. Otherwise a loading text is posted, and the EPG load runs
                            // after 1000 ms on a new Handler kept in activity.handler, so the next
                            // switch can cancel it.
                            if (stream.getEpgChannelId() == null || stream.getEpgChannelId().trim().isEmpty()) {
                                activity.epgStatusView.setText(activity.getString(R.string.no_epg_available));
                            } else {
                                activity.epgStatusView.post(new LiveStreamsRunnable(activity, 5));
                                activity.handler = new Handler();
                                activity.handler.postDelayed(new LiveStreamsRunnable(activity, 6), 1000L);
                            }
                            activity.showInfoPanel();
                            StreamRepository repository = App.instance.getStreamRepository();
                            // The background request with code 2 produces the Boolean that
                            // HistorySaveCallback mode 0 checks before saving the stream.
                            HistorySaveCallback callback = new HistorySaveCallback(stream, account, 0);
                            StreamRepository.runInBackground(activity, new CategoryRequest(repository, 2, stream), callback);
                        }
                    }
                    MixedListAdapter mixedListAdapter = activity.streamAdapter;
                    // Runs after both the replay branch and the new-stream branch, so the clicked
                    // row is highlighted by stream id either way.
                    mixedListAdapter.selectedId = stream.getStreamId();
                    mixedListAdapter.notifyDataSetChanged();
                    return;
                }
                return;

        }
    }
}
