/*
 * Shows every stream of one category in a two-column grid. onCreate reads the category id, name
 * and type from intent extras and closes the screen with a toast if the id or type is blank.
 * bindCategory then sets the title, and bindStreams picks the live, VOD or series loader from the
 * type constant. Each loader shows the spinner and requests the category's items from the Xtream
 * API. It tags each item with the category name and builds an adapter whose click handler opens
 * the channel, movie or series screen; the spinner is hidden in onComplete.
 */
package com.garmenix.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calroria.xtream.api.XtreamApiListener;
import com.calroria.xtream.api.model.BaseCategory;
import com.calroria.xtream.api.model.IBaseStream;
import com.calroria.xtream.api.model.LiveCategory;
import com.calroria.xtream.api.model.LiveStream;
import com.calroria.xtream.api.model.Series;
import com.calroria.xtream.api.model.SeriesCategory;
import com.calroria.xtream.api.model.SimpleLiveStream;
import com.calroria.xtream.api.model.SimpleVodStream;
import com.calroria.xtream.api.model.VodCategory;
import com.calroria.xtream.api.model.VodStream;
import com.calroria.xtream.data.ContentDownloadService;
import com.garmenix.app.App;
import com.garmenix.app.R;
import com.garmenix.app.adapter.VerticalLiveAdapter;
import com.garmenix.app.adapter.VerticalVodAdapter;

import java.util.List;
import java.util.function.Consumer;

public class CategoryStreamsActivity extends BaseActivity {

    /**
     * Callers put one of these three values in the "CATEGORY_TYPE" extra; bindStreams and
     * getLocalCategory compare against them, so any other string leads to no list being loaded.
     */
    public static final String CATEGORY_TYPE_LIVE = "CATEGORY_TYPE_LIVE";
    public static final String CATEGORY_TYPE_VOD = "CATEGORY_TYPE_VOD";
    public static final String CATEGORY_TYPE_SERIES = "CATEGORY_TYPE_SERIES";
    private String categoryId, categoryName, categoryType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        categoryId = getIntent().getStringExtra("CATEGORY_ID");
        categoryName = getIntent().getStringExtra("CATEGORY_NAME");
        categoryType = getIntent().getStringExtra("CATEGORY_TYPE");
        if (categoryId == null || categoryId.trim().isEmpty() ||
                categoryType == null || categoryType.trim().isEmpty()) {
            longToast("Invalid category.");
            finish();
            return;
        }
        setContentView(R.layout.activity_category_streams);
        // The flag is computed once from the name and stored as 1 or 0, because setIsAdult on the
        // streams takes an int.
        isAdultCategory = isAdultName(categoryName) ? 1 : 0;
        txtTitle = (TextView) findViewById(R.id.txtTitle);
        recyclerStreams = (RecyclerView) findViewById(R.id.recyclerStreams);
        // getCategory binds a BaseCategory built from the extras, so the title comes from the name
        // that was passed in, without any lookup.
        getCategory();
    }

    private TextView txtTitle;
    private RecyclerView recyclerStreams;
    private int isAdultCategory;
    private RecyclerView.Adapter streamsAdapter;

    public void onBack(View view) {
        finish();
    }

    private void getCategory() {
        bindCategory(new BaseCategory(categoryId, categoryName));
    }

    private void getLocalCategory() {
        // While ContentDownloadService is running, a placeholder title is bound instead of reading
        // the local database. Otherwise the category is loaded for the matching type and delivered
        // to bindCategory through a callback.
        if (App.get().isServiceRunning(ContentDownloadService.class)) {
            bindCategory(new BaseCategory(categoryId, "Downloading Content..."));
            return;
        }
        switch (categoryType) {
            case CATEGORY_TYPE_SERIES: {
                App.get().getXtreamDatabaseClient().getSeriesCategory(categoryId, new Consumer<SeriesCategory>() {
                    @Override
                    public void accept(SeriesCategory seriesCategory) {
                        bindCategory(seriesCategory);
                    }
                });
                break;
            }
            case CATEGORY_TYPE_VOD: {
                App.get().getXtreamDatabaseClient().getVodCategory(categoryId, new Consumer<VodCategory>() {
                    @Override
                    public void accept(VodCategory vodCategory) {
                        bindCategory(vodCategory);
                    }
                });
                break;
            }
            case CATEGORY_TYPE_LIVE: {
                App.get().getXtreamDatabaseClient().getLiveCategory(categoryId, new Consumer<LiveCategory>() {
                    @Override
                    public void accept(LiveCategory liveCategory) {
                        bindCategory(liveCategory);
                    }
                });
                break;
            }
        }
    }

    /**
     * A null category closes the screen. A positive count is appended to the title, so "Sports"
     * with 12 items becomes "Sports [12]".
     */
    private void bindCategory(BaseCategory category) {
        if (category == null) {
            longToast("Invalid category.");
            finish();
            return;
        }
        String title = category.getCategoryName();
        if (category.getCount() > 0)
            title += " " + "[" + category.getCount() + "]";
        txtTitle.setText(title);
        // Selecting the TextView is what starts marquee scrolling when its layout uses marquee
        // ellipsizing.
        txtTitle.setSelected(true);
        bindStreams();
    }

    public void bindStreams() {
        switch (categoryType) {
            case CATEGORY_TYPE_LIVE: {
                initLiveStreams();
                break;
            }
            case CATEGORY_TYPE_VOD: {
                initVodStreams();
                break;
            }
            case CATEGORY_TYPE_SERIES: {
                initSeries();
                break;
            }
        }
    }

    public void initLiveStreams() {
        App.get().getFavoriteHelper().loadFavorites("live-streams", null);
        showLoading(true);
        App.get().getXtreamApi().getLiveStreams(categoryId, new XtreamApiListener() {
            @Override
            public void onGetLiveStreams(List<LiveStream> list) {
                // Each stream is tagged in place with this category's adult flag and name before
                // it is bound.
                list.forEach(liveStream -> {
                    liveStream.setIsAdult(isAdultCategory);
                    liveStream.setCategoryName(categoryName);
                });
                bindLiveStreams(list);
            }

            @Override
            public void onError(int errorNo, Throwable e) {
                // Errors only show the message; hiding the spinner is left to onComplete.
                longToast(e.getMessage());
            }

            @Override
            public void onComplete() {
                showLoading(false);
            }
        });
    }

    private void bindLiveStreams(List<LiveStream> streams) {
        // The layout manager and adapter are rebuilt on each load, which replaces any earlier
        // list.
        recyclerStreams.setLayoutManager(new GridLayoutManager(this, 2));
        streamsAdapter = new VerticalLiveAdapter(streams, new VerticalLiveAdapter.LiveStreamClickListener() {
            @Override
            public void onLiveStreamClick(int position, SimpleLiveStream stream) {
                // The channel screen receives the adapter's whole item list plus the clicked
                // position, not just the single stream.
                SingleChannelActivity.newInstance(((VerticalLiveAdapter) streamsAdapter).getItems(), position);
            }
        });
        recyclerStreams.setAdapter(streamsAdapter);
    }

    public void initVodStreams() {
        App.get().getFavoriteHelper().loadFavorites("vod-streams", null);
        showLoading(true);
        App.get().getXtreamApi().getVodStreams(categoryId, new XtreamApiListener() {
            @Override
            public void onGetVodStreams(List<VodStream> list) {
                list.forEach(vodStream -> {
                    vodStream.setIsAdult(isAdultCategory);
                    vodStream.setCategoryName(categoryName);
                });
                bindVodStreams(list);
            }

            @Override
            public void onError(int errorNo, Throwable e) {
                longToast(e.getMessage());
            }

            @Override
            public void onComplete() {
                showLoading(false);
            }
        });
    }

    private void bindVodStreams(List<VodStream> streams) {
        recyclerStreams.setLayoutManager(new GridLayoutManager(this, 2));
        streamsAdapter = new VerticalVodAdapter(streams, new VerticalVodAdapter.VodClickListener() {
            @Override
            public void onVodClick(int position, IBaseStream stream) {
                // The movie screen receives only the clicked item.
                SingleMovieActivity.newInstance((SimpleVodStream) stream);
            }
        });
        recyclerStreams.setAdapter(streamsAdapter);
    }

    public void initSeries() {
        App.get().getFavoriteHelper().loadFavorites("series", null);
        showLoading(true);
        App.get().getXtreamApi().getSeries(categoryId, new XtreamApiListener() {
            @Override
            public void onGetSeries(List<Series> list) {
                // Series are tagged with the category name only; unlike live and VOD streams, they
                // receive no adult flag.
                list.forEach(series -> series.setCategoryName(categoryName));
                bindSeries(list);
            }

            @Override
            public void onError(int errorNo, Throwable e) {
                longToast(e.getMessage());
            }

            @Override
            public void onComplete() {
                showLoading(false);
            }
        });
    }

    private void bindSeries(List<Series> series) {
        recyclerStreams.setLayoutManager(new GridLayoutManager(this, 2));
        // Series reuse the VOD adapter, so the click handler casts the item back to Series, which
        // holds because this adapter is built from a Series list.
        streamsAdapter = new VerticalVodAdapter(series, new VerticalVodAdapter.VodClickListener() {
            @Override
            public void onVodClick(int position, IBaseStream stream) {
                SingleSeriesActivity.newInstance((Series) stream);
            }
        });
        recyclerStreams.setAdapter(streamsAdapter);
    }
}
