/*
 * Shows live channels for a chosen category, plays the picked channel in a media view and, while
 * the player is full screen, overlays a controller panel with the current programme from the EPG
 * grid. K binds the views and listeners. A category choice then loads streams in one of three
 * ways: from the local repository for "all" and "new", through an API request for "recent", or by
 * category id through the stream client. showStreams takes a loaded list, fills the channel grid
 * and clicks the entry whose id was requested on open. That request comes from z, either from the
 * y bundle or from one-shot pending values on App.instance. A back press closes the panel first,
 * then leaves full screen, then resets grid focus.
 */
package app.browse;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jess.ui.TwoWayGridView;
import com.calroria.mediaview.MediaView;
import com.calroria.xtream.api.model.Epg;
import com.calroria.xtream.api.model.LiveStream;
import com.calroria.xtream.api.model.SimpleLiveStream;
import com.garmenix.lib.api.ApiClient;
import com.garmenix.lib.api.ApiRequestTask;
import com.garmenix.lib.api.model.SortedCategory;
import com.garmenix.stb.App;
import com.garmenix.stb.custom.EmptyView;
import app.list.ContentAdapter;
import app.list.MixedListAdapter;
import app.dispatch.ResultDispatcher;
import app.xtream.store.StreamRepository;
import app.xtream.store.ContentQuery;
import app.xtream.store.Account;
import ui.dialog.ChannelNumberDialog;

import org.ora.player.R;

import java.util.ArrayList;
import java.util.List;

public class LiveFragment extends SimpleCategoryFragment {

    public Handler uiHandler;

    public MediaView mediaView;

    public GridView streamsGrid;
    public EmptyView emptyView;

    /**
     * Category to start on, set in z and handed to initGrid in K.
     */
    public String categoryId;
    /**
     * Id of the stream to click once its list arrives; 0 means none was requested, which is also
     * what getInt returns when the key is absent.
     */
    public int streamId;

    /**
     * Stream whose details the controller panel and the favorite button act on; showStreamInfo
     * dereferences it without a null check.
     */
    public LiveStream liveStream;

    /**
     * Created only when still null in K, so a recreated view keeps the same adapter and its items.
     */
    public MixedListAdapter channelAdapter;

    public GridView epgGrid;
    public ContentAdapter epgAdapter;

    public TextView streamNameView;
    public TextView epgStatusView;

    // controller
    public View controllerLayout;
    public ImageView epgLogo;
    public ImageView epgCatchupIcon;
    public ImageView favoriteButton;
    public TextView epgStreamNameView;
    public TextView epgNameView;
    public TextView epgTimeView;
    public ProgressBar epgProgressBar;

    /**
     * Holds the pending auto-hide timer of the controller panel; showStreamInfo cancels and
     * replaces it on every call.
     */
    public Handler hideHandler;

    public final h1.m_2 resultLauncher =
            (h1.m_2) N(new f.a_2(1), this::handleActivityResult);

    /**
     * Replaces the channel items and clears the selected position. If a stream is already set, its
     * stream id goes into adapter.selectedId and the adapter is told its data changed, so that
     * entry can be marked again. The empty view is updated last, so it sees the count after
     * setItems.
     */
    public static void showStreams(LiveFragment fragment, List list) {
        fragment.channelAdapter.setItems(list);
        fragment.channelAdapter.setSelectedPosition(-1);
        SimpleLiveStream current = fragment.liveStream;
        if (current != null) {
            MixedListAdapter adapter = fragment.channelAdapter;
            adapter.selectedId = current.getStreamId();
            adapter.notifyDataSetChanged();
        }
        // select and play the stream requested on open
        if (fragment.streamId != 0) {
            for (int i = 0; i < list.size(); i++) {
                // Both ids are compared as strings; for example a getId of 1234 and a streamId of
                // 1234 both become "1234" and match.
                if (String.valueOf(((SimpleLiveStream) list.get(i)).getId()).equals(String.valueOf(fragment.streamId))) {
                    fragment.streamsGrid.setSelection(i);
                    // Clicking programmatically sends the selection through the grid's own item
                    // click listener, the same path a user click takes, with a null view and the
                    // position also used as id.
                    fragment.streamsGrid.performItemClick(null, i, i);
                    break;
                }
            }
        }
        fragment.emptyView.showLiveEmpty(fragment.streamsGrid, fragment.channelAdapter.getCount());
    }

    /**
     * Inflates fragment_live with attachToRoot false, leaving the attaching of the view to the
     * caller.
     */
    @Override
    public final View A(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_live, container, false);
    }

    /**
     * Releases mediaView only when i() is non-null and not changing configurations, so a
     * configuration change leaves the player unreleased.
     */
    @Override
    public final void B() {
        if (i() != null && !i().isChangingConfigurations()) {
            mediaView.release();
        }

        V = true;
    }

    /**
     * The null check skips the keep-alive when mediaView has not been bound yet.
     */
    @Override
    public final void G() {
        V = true;
        if (mediaView != null) {
            mediaView.sendKeepAlive();
        }
    }

    /**
     * Binds every view field and listener; the other methods that touch these views depend on this
     * having run, since the fields are null before it.
     */
    @Override
    public final void K(View view) {
        mediaView = view.findViewById(R.id.mediaView);
        streamsGrid = view.findViewById(R.id.gridStreams);
        emptyView = view.findViewById(R.id.emptyView);
        // Retry re-opens the "live" menu item.
        emptyView.setRetryListener(v -> showItem("live", true));
        streamNameView = view.findViewById(R.id.txtStreamName);
        epgStatusView = view.findViewById(R.id.txtEpgStatus);
        epgGrid = view.findViewById(R.id.gridEpg);
        controllerLayout = view.findViewById(R.id.layoutController);
        epgLogo = view.findViewById(R.id.epgLogo);
        epgCatchupIcon = view.findViewById(R.id.epgCatchup);
        favoriteButton = view.findViewById(R.id.btnFavorite);
        epgStreamNameView = view.findViewById(R.id.epgStreamName);
        epgNameView = view.findViewById(R.id.epgName);
        epgTimeView = view.findViewById(R.id.epgTime);
        epgProgressBar = view.findViewById(R.id.epgProgress);

        // controller
        favoriteButton.setOnClickListener((v) -> {
            App.instance.getStreamSyncHelper().toggleFavorite(liveStream);
        });

        view.findViewById(R.id.btnRatio).setOnClickListener((v) -> {
            mediaView.changeViewAspectRatio();
        });
        view.findViewById(R.id.btnVideoSettings).setOnClickListener((v) -> {
            mediaView.showVideoSettingDialog();
        });

        streamsGrid.setOnItemClickListener(new ItemClickHandler(this, 1));

        // Reusing the adapter keeps the channel list across view recreation, while epgAdapter
        // below is rebuilt empty each time.
        if (channelAdapter == null) {
            channelAdapter = new MixedListAdapter(i(), new ArrayList<>());
        }
        streamsGrid.setAdapter(channelAdapter);

        epgAdapter = new ContentAdapter(i(), new ArrayList<>(), 0);

        // The EPG rows are redrawn when the grid gains focus and the playing stream supports
        // catchup.
        epgGrid.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus && epgAdapter != null && liveStream != null && liveStream.hasCatchup()) {
                epgAdapter.notifyDataSetChanged();
            }

        });
        epgGrid.setOnItemSelectedListener(new SpinnerSelectListener(0, this));
        epgGrid.setOnItemClickListener(new ItemClickHandler(this,0));
        epgGrid.setAdapter(epgAdapter);

        mediaView.setKeepScreenOn(true);
        mediaView.setMediaViewListener(new BoolResultListener(0, this));

        // The dismiss listener is set on the shared dialog instance, and onKey feeds the same
        // instance.
        ChannelNumberDialog.getInstance(i())
                .setOnDismissListener(new DismissHandler(0, this));

        TwoWayGridView categoryGrid = view.findViewById(R.id.twowayCategory);
        // Builds the category strip for the live action, passing the categoryId obtained in z.
        initGrid(categoryGrid, "ACTION_SIMPLE_LIVE_LOADED", categoryId);

        // Loads LIVE favorites; onFavoriteLoad redraws the favorite icon from the cache.
        App.instance.getStreamSyncHelper().loadFavorites("LIVE", null);
    }

    /**
     * Consumes back in a fixed order: hide a visible controller, leave full screen, then handle
     * grid focus. With focus on the streams grid at position 3, a press jumps to 0; a second press
     * at 0 switches to "movies". The method returns false only when none of these applies.
     */
    @Override
    public final boolean isBackHandled() {
        if (controllerLayout.getVisibility() == View.VISIBLE) {
            controllerLayout.setVisibility(View.GONE);
            return true;
        }
        if (mediaView.fullScreen) {
            mediaView.setFullScreen(false);

            // After leaving full screen, a PlayerRunnable is posted on the streams grid 500 ms
            // later.
            streamsGrid.postDelayed(new PlayerRunnable(this, 4), 500);
            return true;
        }
        if (categoryGrid.hasFocus()) {
            if (categoryGrid.getSelectedItemPosition() == 0) {
                showItem("movies", false);
            } else {
                categoryGrid.setSelection(0);
            }
            return true;
        }
        if (streamsGrid.hasFocus()) {
            if (streamsGrid.getSelectedItemPosition() == 0) {
                showItem("movies", false);
            } else {
                streamsGrid.setSelection(0);
            }
            return true;
        }
        return false;
    }

    /**
     * Every key event goes to the channel number dialog, which can gather digits typed on the
     * remote.
     */
    @Override
    public final void onKey(KeyEvent event) {
        ChannelNumberDialog.getInstance(i())
                .dispatchKeyEvent(event);
    }

    /**
     * In full screen a long press of center or enter toggles the favorite state of liveStream; in
     * any other case the method returns false, so default key handling continues.
     */
    @Override
    public final boolean onLongKeyEvent(KeyEvent e) {
        if (mediaView.fullScreen) {
            int keyCode = e.getKeyCode();
            if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
                App.instance.getStreamSyncHelper().toggleFavorite(liveStream);
                return true;
            }
        }

        return false;
    }

    @Override
    public final void onCategorySelected(SortedCategory category) {
        // Without a stream client nothing loads, not even "recent".
        if (App.instance.getXtreamClient() != null) {
            if (!category.getCategoryId().equals("recent")) {
                if (category.getCategoryId().equals("all")) {
                    // Each asynchronous branch shows progress before it starts; hiding it is left
                    // to the completion handler.
                    setProgressVisible(true);
                    StreamRepository repository = App.instance.getStreamRepository();
                    // "all" and "new" differ only in the ContentQuery code (5 or 6) and the
                    // ResultHandler type (0 or 1).
                    StreamRepository.runInBackground(i(), new ContentQuery(repository, 5), new ResultHandler(this, 0));
                } else if (category.getCategoryId().equals("new")) {
                    setProgressVisible(true);
                    StreamRepository repository = App.instance.getStreamRepository();
                    StreamRepository.runInBackground(i(), new ContentQuery(repository, 6), new ResultHandler(this, 1));
                } else {
                    openCategory(category.getCategoryId(),  category.getName());
                }
            } else {
                // "recent" is fetched through the API client for the current account name; with no
                // account nothing happens and progress stays hidden.
                Account account = App.instance.getCurrentAccount();
                if (account != null) {
                    setProgressVisible(true);
                    ApiClient client = App.instance.getApiClient();
                    client.execute(new ApiRequestTask(client, account.name, new ResultDispatcher(5, this), 4));
                }
            }
        }
    }

    private void handleActivityResult(Object result) {
    }

    /**
     * A null or blank id falls back to the category selected in the strip; for example,
     * openCategory("  ", null) with a category selected uses that category's id and name. When
     * nothing is selected the call returns without loading.
     */
    public final void openCategory(String categoryId, String categoryName) {
        if (categoryId == null || categoryId.trim().isEmpty()) {
            SortedCategory category = (SortedCategory) categoryGrid.getSelectedItem();
            if (category == null) {
                return;
            }
            categoryId = category.getCategoryId();
            categoryName = category.getName();
        }
        setProgressVisible(true);
        App.instance.getXtreamClient()
                .loadLiveStreams(categoryId, new SwitchCallback(this, 0, categoryName));
    }

    /**
     * Cancels any pending auto-hide and does nothing outside full screen. Otherwise it resets
     * every panel field to a placeholder, so no value from the previous channel survives, then
     * fills in the stream name, icon, catchup mark, favorite state and current programme. It
     * finally shows the panel and schedules a PlayerRunnable 5000 ms later; because each call
     * first cancels the previous one, only the latest call's timer stays pending.
     */
    public final void showStreamInfo() {
        if (hideHandler != null) {
            hideHandler.removeCallbacksAndMessages(null);
        }
        hideHandler = null;

        if (!mediaView.fullScreen) {
            return;
        }
        epgStreamNameView.setText("---");
        epgNameView.setText("---");
        epgTimeView.setText("---");
        epgLogo.setImageResource(R.drawable.default_poster);
        favoriteButton.setImageResource(R.drawable.ic_favorite_white);
        epgCatchupIcon.setVisibility(View.GONE);
        epgProgressBar.setProgress(0);
        epgProgressBar.setVisibility(View.GONE);

        epgStreamNameView.setText(liveStream.getName());
        // The icon is loaded only when non-blank; otherwise the default_poster set above remains.
        if (liveStream.getStreamIcon() != null && !liveStream.getStreamIcon().trim().isEmpty()) {
            ub.a0_2 r = App.instance.getImageLoader()
                    .d(liveStream.getStreamIcon());
            r.c = true;
            r.c(epgLogo);
        }
        if (liveStream.hasCatchup()) {
            epgCatchupIcon.setVisibility(View.VISIBLE);
        }
        updateFavoriteIcon();

        // findNowPlaying returns a pair whose second element is the current programme, or null
        // when the EPG has no entry covering the present.
        Epg nowEpg = (Epg) epgAdapter.findNowPlaying().second;
        if (nowEpg == null) {
            epgNameView.setText(p(R.string.no_epg_information));
            epgTimeView.setVisibility(View.GONE);
            epgProgressBar.setVisibility(View.GONE);
        } else {
            epgNameView.setText(nowEpg.getTitle());
            epgTimeView.setVisibility(View.VISIBLE);
            epgTimeView.setText(nowEpg.getFormattedStart() + " - " + nowEpg.getFormattedEnd());
            epgProgressBar.setVisibility(View.VISIBLE);
            // The percentage is truncated to int, so 42.7 shows as 42.
            epgProgressBar.setProgress((int) nowEpg.getProgressPercentage());
        }

        // show controller
        if (controllerLayout.getVisibility() == View.GONE) {
            controllerLayout.setVisibility(View.VISIBLE);
        }

        hideHandler = new Handler();
        hideHandler.postDelayed(new PlayerRunnable(this,1), 5000);
    }

    /**
     * Red when the sync helper reports the stream id as cached under "LIVE", white otherwise; it
     * does nothing while no stream is set.
     */
    public final void updateFavoriteIcon() {
        if (liveStream == null) return;

        if (App.instance.getStreamSyncHelper().hasCachedStream(liveStream.getId(), "LIVE")) {
            favoriteButton.setImageResource(R.drawable.ic_favorite_red);
        } else {
            favoriteButton.setImageResource(R.drawable.ic_favorite_white);
        }
    }

    /**
     * Takes CATEGORY_ID and STREAM_ID from y when y is non-null. Otherwise it consumes the pending
     * values on App.instance, for example those stored by SearchFragment.onStreamSelected, and
     * resets them to "" and 0 so a later open does not reuse them.
     */
    @Override
    public final void z(Bundle savedInstanceState) {
        super.z(savedInstanceState);

        Bundle b = y;
        if (b != null) {
            categoryId = b.getString("CATEGORY_ID");
            streamId = b.getInt("STREAM_ID");
        } else {
            // check if something is saved before
            if (App.instance.pendingCategoryId != null && !App.instance.pendingCategoryId.trim().isEmpty()) {
                categoryId = App.instance.pendingCategoryId;
                App.instance.pendingCategoryId = "";
            }
            if (App.instance.pendingStreamId != 0) {
                streamId = App.instance.pendingStreamId;
                App.instance.pendingStreamId = 0;
            }
        }
    }

    @Override
    public void onFavoriteLoad(Intent intent) {
        updateFavoriteIcon();
    }

}
