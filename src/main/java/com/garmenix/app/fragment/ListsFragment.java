/*
 * Shows the user's favorite live channels, movies and series in three horizontal rows, plus an
 * empty-state view when no row has items. onResume asks the favorite helper to load each of the
 * three types. A receiver for ACTION_FAVORITE_LOAD reads the TYPE extra and rebuilds only the
 * matching row from the helper's lists. Tapping an item opens the matching detail screen.
 */
package com.garmenix.app.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calroria.xtream.api.model.IBaseStream;
import com.calroria.xtream.api.model.LiveStream;
import com.calroria.xtream.api.model.Series;
import com.calroria.xtream.api.model.SimpleLiveStream;
import com.calroria.xtream.api.model.SimpleSeries;
import com.calroria.xtream.api.model.SimpleVodStream;
import com.calroria.xtream.api.model.VodStream;
import com.garmenix.app.App;
import com.garmenix.app.R;
import com.garmenix.app.activity.SingleChannelActivity;
import com.garmenix.app.activity.SingleMovieActivity;
import com.garmenix.app.activity.SingleSeriesActivity;
import com.garmenix.app.adapter.HorizontalLiveGroupAdapter;
import com.garmenix.app.adapter.HorizontalVodGroupAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class ListsFragment extends BaseFragment {
    private HorizontalLiveGroupAdapter liveAdapter;
    private RecyclerView recyclerLive;
    private HorizontalVodGroupAdapter seriesAdapter;
    private RecyclerView recyclerSeries;
    private View layoutSeries;
    private View layoutLive;
    private HorizontalVodGroupAdapter vodAdapter;
    private RecyclerView recyclerVod;
    private View layoutVod;
    private View layoutEmpty;
    /**
     * Registered in onViewCreated and unregistered in onDestroy. The type strings it switches on
     * are the same ones onResume passes to loadFavorites.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String stringExtra = intent.getStringExtra("TYPE");
            // Broadcasts without a TYPE extra are ignored, because switching on a null string throws.
            if (stringExtra == null) {
                return;
            }
            switch (stringExtra) {
                case "series":
                    bindSeries();
                    break;
                case "live-streams":
                    bindLive();
                    break;
                case "vod-streams":
                    bindVod();
                    break;
                default:
                    break;
            }
        }
    };

    @Nullable
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_lists_or_recent, viewGroup, false);
    }

    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.layoutEmpty = view.findViewById(R.id.layoutEmpty);
        this.layoutLive = view.findViewById(R.id.layoutLive);
        // Each section starts hidden and becomes visible only when a bind finds favorites of its
        // type.
        this.layoutLive.setVisibility(View.GONE);
        this.liveAdapter = new HorizontalLiveGroupAdapter(new ArrayList(), new HorizontalLiveGroupAdapter.LiveStreamClickListener() {
            public void onLiveStreamClick(int position, SimpleLiveStream simpleLiveStream) {
                // Converts every shown simple item to a LiveStream and passes the whole converted
                // list, not just the tapped item, together with the tapped position.
                SingleChannelActivity.newInstance(ListsFragment.this.liveAdapter.getSimpleItems().stream().map(liveStream -> new LiveStream(liveStream)).collect(Collectors.toList()), position);
            }
        });
        this.recyclerLive = view.findViewById(R.id.recyclerLive);
        this.recyclerLive.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        this.recyclerLive.setAdapter(this.liveAdapter);
        this.layoutVod = view.findViewById(R.id.layoutVod);
        this.layoutVod.setVisibility(View.GONE);
        this.vodAdapter = new HorizontalVodGroupAdapter(new ArrayList(), new HorizontalVodGroupAdapter.VodClickListener() {
            public void onVodClick(int position, IBaseStream iBaseStream) {
                // The cast requires every item in this row to be a SimpleVodStream.
                SingleMovieActivity.newInstance((SimpleVodStream) iBaseStream);
            }
        });
        this.recyclerVod = view.findViewById(R.id.recyclerVod);
        this.recyclerVod.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        this.recyclerVod.setAdapter(this.vodAdapter);
        this.layoutSeries = view.findViewById(R.id.layoutSeries);
        this.layoutSeries.setVisibility(View.GONE);
        this.seriesAdapter = new HorizontalVodGroupAdapter(new ArrayList(), new HorizontalVodGroupAdapter.VodClickListener() {
            public void onVodClick(int position, IBaseStream iBaseStream) {
                // Wraps the simple series in a full Series object before opening its screen.
                SingleSeriesActivity.newInstance(new Series((SimpleSeries) iBaseStream));
            }
        });
        this.recyclerSeries = view.findViewById(R.id.recyclerSeries);
        this.recyclerSeries.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        this.recyclerSeries.setAdapter(this.seriesAdapter);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_FAVORITE_LOAD");
        // The overload taking an export flag exists only from API 33, so older versions use the
        // two-argument call.
        if (Build.VERSION.SDK_INT >= 33) {
            App.get().registerReceiver(this.broadcastReceiver, intentFilter, Context.RECEIVER_EXPORTED);
        } else {
            App.get().registerReceiver(this.broadcastReceiver, intentFilter);
        }
        setSubTitle("List");
    }

    public void onResume() {
        super.onResume();
        // Requests all three favorite types on each resume, with no callback. The rows are rebuilt
        // only by the receiver above.
        App.get().getFavoriteHelper().loadFavorites("live-streams", null);
        App.get().getFavoriteHelper().loadFavorites("vod-streams", null);
        App.get().getFavoriteHelper().loadFavorites("series", null);
    }

    public void onDestroy() {
        super.onDestroy();
        // The receiver is registered on the application context, so it must be removed here. The
        // catch swallows the exception unregisterReceiver throws when the receiver was never
        // registered.
        try {
            App.get().unregisterReceiver(this.broadcastReceiver);
        } catch (Exception e) {
        }
    }

    private void checkEmpty() {
        // The empty view shows only when all three adapters have zero items. For example, 2 live,
        // 0 movies and 0 series hides it.
        if (this.liveAdapter.getItemCount() > 0 || this.vodAdapter.getItemCount() > 0 || this.seriesAdapter.getItemCount() > 0) {
            this.layoutEmpty.setVisibility(View.GONE);
        } else if (this.liveAdapter.getItemCount() == 0 && this.vodAdapter.getItemCount() == 0 && this.seriesAdapter.getItemCount() == 0) {
            this.layoutEmpty.setVisibility(View.VISIBLE);
        }
    }

    private void bindLive() {
        // Clears the row first, so no stale items remain when the new list is empty.
        this.liveAdapter.setItems(new ArrayList<>());
        List<LiveStream> favoriteLiveStreams = App.get().getFavoriteHelper().getFavoriteLiveStreams();
        // An empty list hides the whole section rather than leaving a blank row.
        if (!favoriteLiveStreams.isEmpty()) {
            this.layoutLive.setVisibility(View.VISIBLE);
            this.liveAdapter.setItems(favoriteLiveStreams);
        } else {
            this.layoutLive.setVisibility(View.GONE);
        }
        // Every bind ends with checkEmpty, because one row changing can flip the overall empty
        // state.
        checkEmpty();
    }

    private void bindVod() {
        this.vodAdapter.setItems(new ArrayList<>());
        List<VodStream> favoriteVodStreams = App.get().getFavoriteHelper().getFavoriteVodStreams();
        if (!favoriteVodStreams.isEmpty()) {
            this.layoutVod.setVisibility(View.VISIBLE);
            this.vodAdapter.setItems(favoriteVodStreams);
        } else {
            this.layoutVod.setVisibility(View.GONE);
        }
        checkEmpty();
    }

    private void bindSeries() {
        // Same clear, fill and hide pattern as bindLive, using the favorite series list.
        this.seriesAdapter.setItems(new ArrayList<>());
        List<Series> favoriteSeries = App.get().getFavoriteHelper().getFavoriteSeries();
        if (!favoriteSeries.isEmpty()) {
            this.layoutSeries.setVisibility(View.VISIBLE);
            this.seriesAdapter.setItems(favoriteSeries);
        } else {
            this.layoutSeries.setVisibility(View.GONE);
        }
        checkEmpty();
    }
}
