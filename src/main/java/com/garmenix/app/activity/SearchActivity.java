/*
 * Search screen that loads the live, VOD and series catalogues once and then filters them in
 * memory by name. getStreams fires three independent requests, each storing its list and bumping a
 * shared counter; the loading indicator hides when the third arrives. Each editor action on the
 * search box runs doSearch, which fills one horizontal row per category that has matches and shows
 * an empty view otherwise. Tapping an item opens the matching detail screen.
 */
package com.garmenix.app.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calroria.xtream.api.XtreamApiListener;
import com.calroria.xtream.api.model.IBaseStream;
import com.calroria.xtream.api.model.LiveStream;
import com.calroria.xtream.api.model.Series;
import com.calroria.xtream.api.model.SimpleLiveStream;
import com.calroria.xtream.api.model.SimpleVodStream;
import com.calroria.xtream.api.model.VodStream;
import com.garmenix.app.App;
import com.garmenix.app.R;
import com.garmenix.app.adapter.HorizontalLiveGroupAdapter;
import com.garmenix.app.adapter.HorizontalVodGroupAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class SearchActivity extends BaseActivity {
    private EditText txtSearch;
    private List<LiveStream> liveStreams;
    private List<VodStream> vodStreams;
    private List<Series> series;
    private HorizontalLiveGroupAdapter liveAdapter;
    private HorizontalVodGroupAdapter vodAdapter;
    private HorizontalVodGroupAdapter seriesAdapter;
    private View layoutLive;
    private RecyclerView recyclerLive;
    private View layoutVod;
    private RecyclerView recyclerVod;
    private View layoutSeries;
    private RecyclerView recyclerSeries;
    private View layoutEmpty;
    /**
     * Counts finished catalogue loads, one per category. Loading is hidden once it reaches 3, in
     * whatever order the callbacks arrive.
     */
    private int streamTypeCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        txtSearch = findViewById(R.id.txtSearch);
        layoutEmpty = findViewById(R.id.layoutEmpty);
        layoutLive = findViewById(R.id.layoutLive);
        // Each category row stays hidden until a search finds matches for it.
        layoutLive.setVisibility(View.GONE);
        liveAdapter = new HorizontalLiveGroupAdapter(new ArrayList<>(), new HorizontalLiveGroupAdapter.LiveStreamClickListener() {
            @Override
            public void onLiveStreamClick(int position, SimpleLiveStream item) {
                // Passes the whole current result list and the tapped position, so the channel
                // screen can move between the matches.
                SingleChannelActivity.newInstance(liveAdapter.getItems(), position);
            }
        });
        recyclerLive = findViewById(R.id.recyclerLive);
        recyclerLive.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        recyclerLive.setAdapter(liveAdapter);
        layoutVod = findViewById(R.id.layoutVod);
        layoutVod.setVisibility(View.GONE);
        vodAdapter = new HorizontalVodGroupAdapter(new ArrayList<>(), new HorizontalVodGroupAdapter.VodClickListener() {
            @Override
            public void onVodClick(int position, IBaseStream item) {
                // Items in this row come from the VOD search results, and they are cast to
                // SimpleVodStream for the movie screen.
                SingleMovieActivity.newInstance((SimpleVodStream) item);
            }
        });
        recyclerVod = findViewById(R.id.recyclerVod);
        recyclerVod.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        recyclerVod.setAdapter(vodAdapter);
        layoutSeries = findViewById(R.id.layoutSeries);
        layoutSeries.setVisibility(View.GONE);
        seriesAdapter = new HorizontalVodGroupAdapter(new ArrayList<>(), new HorizontalVodGroupAdapter.VodClickListener() {
            @Override
            public void onVodClick(int position, IBaseStream item) {
                SingleSeriesActivity.newInstance((Series)item);
            }
        });
        recyclerSeries = findViewById(R.id.recyclerSeries);
        recyclerSeries.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        recyclerSeries.setAdapter(seriesAdapter);
        // Any editor action triggers a search. A blank query shows a toast instead, and returning
        // true consumes the action in both cases.
        txtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                if (view.getText() == null || view.getText().toString().trim().isEmpty()) {
                    Toast.makeText(SearchActivity.this, "Please enter a search keyword.", Toast.LENGTH_LONG)
                            .show();
                } else {
                    doSearch(view.getText().toString());
                }
                return true;
            }
        });
        // Loading starts immediately. A search made before a category arrives finds nothing in
        // that category.
        getStreams();
    }

    public void onBack(View view) {
        finish();
    }

    /**
     * Each request passes an empty string as its first argument.
     */
    private void getStreams() {
        showLoading(true);
        App.get().getXtreamApi().getLiveStreams("", new XtreamApiListener() {
            @Override
            public void onGetLiveStreams(List<LiveStream> result) {
                liveStreams = result;
                streamTypeCount++;
                if (streamTypeCount == 3) {
                    showLoading(false);
                }
            }
        });
        App.get().getXtreamApi().getVodStreams("", new XtreamApiListener() {
            @Override
            public void onGetVodStreams(List<VodStream> result) {
                vodStreams = result;
                streamTypeCount++;
                if (streamTypeCount == 3) {
                    showLoading(false);
                }
            }
        });
        App.get().getXtreamApi().getSeries("", new XtreamApiListener() {
            @Override
            public void onGetSeries(List<Series> result) {
                series = result;
                streamTypeCount++;
                if (streamTypeCount == 3) {
                    showLoading(false);
                }
            }
        });
    }

    /**
     * Clears all sections and shows the empty view first, so earlier results never remain. Any of
     * liveStreams, vodStreams and series not yet assigned by the getStreams callbacks counts as empty.
     * Matching is a case-insensitive substring test on the untrimmed term, so "news" matches
     * "World NEWS HD".
     */
    private void doSearch(String term) {
        liveAdapter.setItems(new ArrayList<>());
        vodAdapter.setItems(new ArrayList<>());
        seriesAdapter.setItems(new ArrayList<>());
        layoutEmpty.setVisibility(View.VISIBLE);
        layoutLive.setVisibility(View.GONE);
        layoutVod.setVisibility(View.GONE);
        layoutSeries.setVisibility(View.GONE);
        // The early return leaves the screen cleared and showing the empty view.
        if (term == null || term.trim().isEmpty())
            return;
        List<LiveStream> liveStreamSearchResult = (liveStreams == null ? new ArrayList<LiveStream>() : liveStreams).stream()
                .filter(p -> p.getName().toLowerCase().contains(term.toLowerCase()))
                .collect(Collectors.toList());
        if (!liveStreamSearchResult.isEmpty()) {
            layoutLive.setVisibility(View.VISIBLE);
            liveAdapter.setItems(liveStreamSearchResult);
        }
        // Checked after each category, so the empty view hides as soon as one row has items.
        checkEmpty();

        List<VodStream> vodSearchResult = (vodStreams == null ? new ArrayList<VodStream>() : vodStreams).stream()
                .filter(p -> p.getName().toLowerCase().contains(term.toLowerCase()))
                .collect(Collectors.toList());
        if (!vodSearchResult.isEmpty()) {
            layoutVod.setVisibility(View.VISIBLE);
            vodAdapter.setItems(vodSearchResult);
        }
        checkEmpty();

        List<Series> seriesSearchResult = (series == null ? new ArrayList<Series>() : series).stream()
                .filter(p -> p.getName().toLowerCase().contains(term.toLowerCase()))
                .collect(Collectors.toList());
        if (!seriesSearchResult.isEmpty()) {
            layoutSeries.setVisibility(View.VISIBLE);
            seriesAdapter.setItems(seriesSearchResult);
        }
        checkEmpty();
    }

    /**
     * Shows the empty view only when all three adapters are empty. The else-if condition is the
     * exact opposite of the first, so one branch always runs.
     */
    private void checkEmpty() {
        if (liveAdapter.getItemCount() > 0 || vodAdapter.getItemCount() > 0
                || seriesAdapter.getItemCount() > 0) {
            layoutEmpty.setVisibility(View.GONE);
        } else if (liveAdapter.getItemCount() == 0 && vodAdapter.getItemCount() == 0
                && seriesAdapter.getItemCount() == 0){
            layoutEmpty.setVisibility(View.VISIBLE);
        }
    }
}
