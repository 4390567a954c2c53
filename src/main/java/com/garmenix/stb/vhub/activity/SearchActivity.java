/*
 * Searches live streams, VOD and series for the typed term and shows the matches in three
 * horizontal grids, one per kind. onCreate builds each grid with its own MixedListAdapter and
 * wires the text watcher and the keyboard action to this activity. search first clears all three
 * adapters and hides the sections, then starts three background SearchTasks on the shared
 * StreamRepository, each paired with its own SearchResultCallback. A click stores the item's
 * category and stream ids on App.instance rather than in the Intent, then opens the screen that
 * matches the item's type.
 */
package com.garmenix.stb.vhub.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import app.browse.SearchTextWatcher;
import app.hub.SearchResultCallback;
import app.list.MixedListAdapter;
import app.xtream.store.SearchTask;
import app.xtream.store.StreamRepository;

import com.jess.ui.TwoWayGridView;
import com.calroria.xtream.api.model.IBaseStream;
import com.calroria.xtream.api.model.SimpleLiveStream;
import com.calroria.xtream.api.model.SimpleSeries;
import com.calroria.xtream.api.model.SimpleVodStream;
import com.garmenix.stb.App;

import java.util.ArrayList;

import org.ora.player.R;

import ui.dialog.SearchEditorActionListener;
import ui.listeners.EdgeToEdgeActivity;

public class SearchActivity extends EdgeToEdgeActivity implements TwoWayGridView.OnItemClickListener {
    public static final int DEFAULT_VALUE = 0;
    public EditText searchInput;
    public View emptyLayout, liveLayout, vodLayout, seriesLayout;
    public TwoWayGridView liveGrid, vodGrid, seriesGrid;
    public MixedListAdapter liveAdapter, vodAdapter, seriesAdapter;
    public Handler handler;

    /**
     * Static, so callbacks holding the activity can call it after results arrive. The empty layout
     * hides when any adapter holds items and shows only when all three counts are zero; the
     * section layouts are left untouched.
     */
    public static void updateEmptyState(SearchActivity activity) {
        if (activity.liveAdapter.getCount() > 0 ||
                activity.vodAdapter.getCount() > 0 ||
                activity.seriesAdapter.getCount() > 0) {
            activity.emptyLayout.setVisibility(View.GONE);
        } else {
            if (activity.liveAdapter.getCount() == 0 &&
                    activity.vodAdapter.getCount() == 0 &&
                    activity.seriesAdapter.getCount() == 0) {
                activity.emptyLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final void onAllStreamsLoadComplete(Intent parentIntent) {
        // Hides the progress indicator that onCreate showed while the repository still had pending
        // calls.
        setProgressVisible(false);
    }

    /**
     * Every call resets the screen before checking the term, so a too-short term leaves no stale
     * results from the previous search.
     */
    public final void search(final String term) {

        // Reset UI
        liveAdapter.setItems(new ArrayList<SimpleLiveStream>());
        vodAdapter.setItems(new ArrayList<SimpleVodStream>());
        seriesAdapter.setItems(new ArrayList<SimpleSeries>());

        emptyLayout.setVisibility(View.VISIBLE);
        liveLayout.setVisibility(View.GONE);
        vodLayout.setVisibility(View.GONE);
        seriesLayout.setVisibility(View.GONE);

        // The length test uses the untrimmed term, so "a" returns early with the empty layout
        // showing, while " a" (length 2, not blank) goes on to search.
        if (term == null || term.trim().isEmpty() || term.length() < 2) {
            return;
        }

        // Search Live
        StreamRepository simpleStreamRepo = App.instance.getStreamRepository();
        // The term is lowercased once per task; each kind gets its own SearchTask and its own
        // callback bound to this activity, with callback indexes 0, 1 and 2 for live, VOD and
        // series.
        SearchTask simpleStream = new SearchTask(simpleStreamRepo, null, term.toLowerCase(), 2);
        StreamRepository.runInBackground(this, simpleStream, new SearchResultCallback(this, 0));

        // Search VOD
        StreamRepository simpleVodRepo = App.instance.getStreamRepository();
        SearchTask simpleVod = new SearchTask(simpleVodRepo, null, term.toLowerCase(), 0);
        StreamRepository.runInBackground(this, simpleVod, new SearchResultCallback(this, 1));

        // Search Series
        StreamRepository seriesStreamRepo = App.instance.getStreamRepository();
        SearchTask simpleSeries = new SearchTask(seriesStreamRepo, null, term.toLowerCase(), 1);
        StreamRepository.runInBackground(this, simpleSeries, new SearchResultCallback(this, 2));
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, int position) {

        // Reads the item at the clicked position. All three grids share this listener,
        // so the item's type decides which screen opens.
        Object selectedItem = parent.getItemAtPosition(position);
        // Positions with no item are ignored, so no ids are written and nothing opens.
        if (selectedItem == null) return;

        // The cast assumes every adapter item implements IBaseStream.
        IBaseStream item = (IBaseStream) selectedItem;

        // Both ids are written before any activity starts, so the target screen opens with the
        // clicked item's category and stream already set.
        App.instance.pendingCategoryId = item.getCategoryId();
        App.instance.pendingStreamId = item.getId();

        if (item instanceof SimpleLiveStream) {

            // Live results open LiveStreamsActivity with no extras; only the ids on App.instance
            // describe the item.
            startActivity(new Intent(SearchActivity.this, LiveStreamsActivity.class));

        } else if (item instanceof SimpleVodStream) {

            Intent intent = new Intent(this, GeneralVodActivity.class);
            // VOD and series both open GeneralVodActivity, told apart only by the CATEGORY_TYPE
            // extra.
            intent.putExtra("CATEGORY_TYPE", "ACTION_SIMPLE_VOD_LOADED");
            startActivity(intent);

        } else if (item instanceof SimpleSeries) {

            Intent intent = new Intent(this, GeneralVodActivity.class);
            intent.putExtra("CATEGORY_TYPE", "ACTION_SIMPLE_SERIES_LOADED");
            startActivity(intent);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search_2);

        this.searchInput = findViewById(R.id.txtSearch);
        this.emptyLayout = findViewById(R.id.layoutEmpty);

        // Search Live
        this.liveLayout = findViewById(R.id.layoutLive);
        this.liveLayout.setVisibility(View.GONE);
        // Each section starts hidden with an empty list; the grid's click listener is this
        // activity, so all three grids reach onItemClick.
        this.liveAdapter = new MixedListAdapter(this, new ArrayList<SimpleLiveStream>());
        this.liveGrid = findViewById(R.id.twoWayLive);
        this.liveGrid.setOnItemClickListener(this);
        this.liveGrid.setAdapter(liveAdapter);

        // Search VOD
        this.vodLayout = findViewById(R.id.layoutVod);
        this.vodLayout.setVisibility(View.GONE);
        this.vodAdapter = new MixedListAdapter(this, new ArrayList<SimpleVodStream>());
        this.vodGrid = findViewById(R.id.twoWayVod);
        this.vodGrid.setOnItemClickListener(this);
        this.vodGrid.setAdapter(vodAdapter);

        // Search Series
        this.seriesLayout = findViewById(R.id.layoutSeries);
        this.seriesLayout.setVisibility(View.GONE);
        this.seriesAdapter = new MixedListAdapter(this, new ArrayList<SimpleSeries>());
        this.seriesGrid = findViewById(R.id.twoWaySeries);
        this.seriesGrid.setOnItemClickListener(this);
        this.seriesGrid.setAdapter(seriesAdapter);

        // Set up text listener
        this.searchInput.addTextChangedListener(new SearchTextWatcher(2, this));

        // Handle search button
        this.searchInput.setOnEditorActionListener(new SearchEditorActionListener(3, this));

        // Show progress while searches are still pending
        setProgressVisible(App.instance.getStreamRepository().hasPendingCalls());
    }
}
