/*
 * Shows the current server's viewing history as three horizontal rows, for live channels, movies
 * and series, plus an empty-state view. onViewCreated builds the rows hidden, each with its own
 * adapter and click handler. onResume reads the session server and sends three independent history
 * requests. Each result goes to its bind method, which turns it into stream models, fills or hides
 * its row and then calls checkEmpty, so the empty view reflects whichever rows have loaded so far.
 * All requests and binds read mServer, so it must be set before they run.
 */
package com.garmenix.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calroria.xtream.XtreamServer;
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
import com.garmenix.lib.api.ApiListener;
import com.garmenix.lib.api.model.LiveStreamHistory;
import com.garmenix.lib.api.model.SeriesHistory;
import com.garmenix.lib.api.model.VodStreamHistory;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class RecentFragment extends BaseFragment {

  /**
   * Server of the current session, replaced on every resume; its id keys the history requests, and
   * live and movie items build their URLs from it.
   */
  private XtreamServer mServer;

  /**
   * Made visible only when all three rows have zero items; see checkEmpty.
   */
  private View layoutEmpty;
  private View layoutLive;
  private RecyclerView recyclerLive;
  private HorizontalLiveGroupAdapter liveAdapter;

  private View layoutVod;
  private RecyclerView recyclerVod;
  private HorizontalVodGroupAdapter vodAdapter;

  private View layoutSeries;
  private RecyclerView recyclerSeries;
  private HorizontalVodGroupAdapter seriesAdapter;

  public RecentFragment() {
    // Required empty public constructor
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_lists_or_recent, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    layoutEmpty = view.findViewById(R.id.layoutEmpty);

    layoutLive = view.findViewById(R.id.layoutLive);
    // Each row starts hidden and is shown by its bind method only once a non-empty history
    // arrives.
    layoutLive.setVisibility(View.GONE);

    liveAdapter = new HorizontalLiveGroupAdapter(new ArrayList<>(), new HorizontalLiveGroupAdapter.LiveStreamClickListener() {
      @Override
      public void onLiveStreamClick(int position, SimpleLiveStream simpleLiveStream) {
        // Rebuilds the whole row as LiveStream objects so the channel screen gets the full list
        // plus the tapped index; tapping the third of five channels passes five streams and
        // position 2.
        List<LiveStream> streams = liveAdapter.getSimpleItems()
          .stream()
          .map(simpleLiveStream1 -> new LiveStream(simpleLiveStream1))
          .collect(Collectors.toList());
        SingleChannelActivity.newInstance(streams, position);
      }
    });

    recyclerLive = view.findViewById(R.id.recyclerLive);
    recyclerLive.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
    recyclerLive.setAdapter(liveAdapter);

    layoutVod = view.findViewById(R.id.layoutVod);
    layoutVod.setVisibility(View.GONE);
    vodAdapter = new HorizontalVodGroupAdapter(new ArrayList<>(), new HorizontalVodGroupAdapter.VodClickListener() {
      @Override
      public void onVodClick(int position, IBaseStream iBaseStream) {
        // Casts the tapped item to SimpleVodStream before opening the movie screen; a row item of
        // another type would throw ClassCastException.
        SingleMovieActivity.newInstance((SimpleVodStream) iBaseStream);
      }
    });
    recyclerVod = view.findViewById(R.id.recyclerVod);
    recyclerVod.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
    recyclerVod.setAdapter(vodAdapter);

    layoutSeries = view.findViewById(R.id.layoutSeries);
    layoutSeries.setVisibility(View.GONE);
    seriesAdapter = new HorizontalVodGroupAdapter(new ArrayList<>(), new HorizontalVodGroupAdapter.VodClickListener() {
      @Override
      public void onVodClick(int position, IBaseStream iBaseStream) {
        // Wraps the tapped SimpleSeries in a new Series, the type the series screen's newInstance
        // is called with elsewhere.
        SingleSeriesActivity.newInstance(new Series((SimpleSeries) iBaseStream));
      }
    });
    recyclerSeries = view.findViewById(R.id.recyclerSeries);
    recyclerSeries.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
    recyclerSeries.setAdapter(seriesAdapter);

    setSubTitle("Recent");
  }

  @Override
  public void onResume() {
    super.onResume();
    // Read on every resume rather than once, so returning to the fragment after the session
    // changes queries the new server.
    mServer = App.get().getSessionHelper().getServer();
    getHistory();
  }

  /**
   * Fires the three requests back to back without waiting; they may finish in any order, and each
   * bind touches only its own row before rechecking the empty state.
   */
  private void getHistory() {
    getRecentLiveStreams();
    getRecentMovies();
    getRecentSeries();
  }

  private void getRecentLiveStreams() {
    // Each request shows the loading indicator when it starts, and its own onComplete hides it.
    showLoading(true);
    App.get().getApiFactory().getRecentLiveStreams(mServer.id, new ApiListener() {
      @Override
      public void onGetRecentLiveStreams(List<LiveStreamHistory> liveStreamHistories) {
        bindLive(liveStreamHistories);
      }

      @Override
      public void onError(int code, Throwable throwable) {
        // A failed request leaves this row as it was and only shows the error message.
        longToast(throwable.getMessage());
      }

      @Override
      public void onComplete() {
        showLoading(false);
      }
    });
  }

  private void getRecentMovies() {
    showLoading(true);
    App.get().getApiFactory().getRecentMovies(mServer.id, new ApiListener() {
      @Override
      public void onGetRecentMovies(List<VodStreamHistory> movieHistories) {
        bindVod(movieHistories);
      }

      @Override
      public void onError(int code, Throwable throwable) {
        longToast(throwable.getMessage());
      }

      @Override
      public void onComplete() {
        showLoading(false);
      }
    });
  }

  private void getRecentSeries() {
    showLoading(true);
    App.get().getApiFactory().getRecentSeries(mServer.id, new ApiListener() {
      @Override
      public void onGetRecentSeries(List<SeriesHistory> seriesHistories) {
        bindSeries(seriesHistories);
      }

      @Override
      public void onError(int code, Throwable throwable) {
        longToast(throwable.getMessage());
      }

      @Override
      public void onComplete() {
        showLoading(false);
      }
    });
  }

  /**
   * Worked cases: live 0, movies 3, series 0 hides the empty view; all three at 0 shows it.
   * Because it runs after each bind, the outcome can change as the other requests arrive.
   */
  private void checkEmpty() {
    if (liveAdapter.getItemCount() > 0 || vodAdapter.getItemCount() > 0 || seriesAdapter.getItemCount() > 0) {
      layoutEmpty.setVisibility(View.GONE);
    } else {
      if (liveAdapter.getItemCount() == 0 && vodAdapter.getItemCount() == 0 && seriesAdapter.getItemCount() == 0) {
        layoutEmpty.setVisibility(View.VISIBLE);
      }
    }
  }

  private void bindLive(List<LiveStreamHistory> liveStreamHistories) {
    // The row is cleared first, so items from an earlier resume do not linger. An empty history
    // hides the row.
    liveAdapter.setItems(new ArrayList<>());
    if (!liveStreamHistories.isEmpty()) {
      layoutLive.setVisibility(View.VISIBLE);
      // Copies the history fields into fresh LiveStream models, then builds their URLs from
      // mServer, so items use the server current when the result is bound.
      List<LiveStream> streams = new ArrayList<>();
      for (LiveStreamHistory history : liveStreamHistories) {
        LiveStream stream = new LiveStream();
        stream.setCategoryId(history.getCategoryId());
        stream.setStreamId(history.getStreamId());
        stream.setName(history.getName());
        stream.setStreamIcon(history.getStreamIcon());
        stream.setEpgChannelId(history.getEpgChannelId());
        stream.setTvArchive(history.getTvArchive());
        stream.setIsAdult(history.getIsAdult());
        stream.buildUrls(mServer);
        streams.add(stream);
      }
      liveAdapter.setItems(streams);
    } else {
      layoutLive.setVisibility(View.GONE);
    }
    checkEmpty();
  }

  private void bindVod(List<VodStreamHistory> vodStreamHistories) {
    // Same clear-then-fill pattern as bindLive, using VodStream models and buildUrl.
    vodAdapter.setItems(new ArrayList<>());
    if (!vodStreamHistories.isEmpty()) {
      layoutVod.setVisibility(View.VISIBLE);
      List<VodStream> streams = new ArrayList<>();
      for (VodStreamHistory history : vodStreamHistories) {
        VodStream stream = new VodStream();
        stream.setCategoryId(history.getCategoryId());
        stream.setStreamId(history.getStreamId());
        stream.setName(history.getName());
        stream.setStreamIcon(history.getStreamIcon());
        stream.setIsAdult(history.getIsAdult());
        stream.setStreamIcon(history.getStreamIcon());
        stream.buildUrl(mServer);
        streams.add(stream);
      }
      vodAdapter.setItems(streams);
    } else {
      layoutVod.setVisibility(View.GONE);
    }
    checkEmpty();
  }

  private void bindSeries(List<SeriesHistory> seriesHistories) {
    seriesAdapter.setItems(new ArrayList<>());
    if (!seriesHistories.isEmpty()) {
      layoutSeries.setVisibility(View.VISIBLE);
      // Series items carry only category, id, name and cover; unlike the other rows, no URL is
      // built here.
      List<Series> streams = new ArrayList<>();
      for (SeriesHistory history : seriesHistories) {
        Series stream = new Series();
        stream.setCategoryId(history.getCategoryId());
        stream.setSeriesId(history.getSeriesId());
        stream.setName(history.getName());
        stream.setCover(history.getCover());
        streams.add(stream);
      }
      seriesAdapter.setItems(streams);
    } else {
      layoutSeries.setVisibility(View.GONE);
    }
    checkEmpty();
  }

}
