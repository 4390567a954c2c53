/*
 * Live TV screen with a category grid set up by GridCategoryActivity, a streams grid, an EPG grid
 * and a MediaView player. showCategory sends the "recent", "fav", "all" and "new" ids to special
 * loaders and every other id to loadCategory. Results come back through callback objects, and
 * fillStreams fills the streams adapter. In full screen, keys switch channels, toggle favourites
 * and show controllerLayout, which a LiveStreamRunnable posted on hideHandler handles five seconds
 * later. Outside full screen, keys go to ChannelNumberDialog.
 */
package com.garmenix.stb.vcompact.activity;

import app.dispatch.ResultDispatcher;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.list.MixedListAdapter;
import app.list.ContentAdapter;

import app.ui.FocusChangeDispatcher;

import app.browse.BoolResultListener;
import app.browse.DismissHandler;
import app.browse.SpinnerSelectListener;
import app.browse.SwitchCallback;

import app.listeners.ClickHandler;
import app.listeners.GridCategoryActivity;
import app.listeners.ListResultListener;
import app.listeners.LiveStreamItemClickListener;
import app.listeners.LiveStreamRunnable;
import app.listeners.MultiCallback;
import app.listeners.ResultCallback;

import app.stream.StreamSyncHelper;

import app.xtream.store.Account;
import app.xtream.store.ContentQuery;
import app.xtream.store.StreamRepository;

import com.calroria.mediaview.MediaView;
import com.calroria.xtream.api.model.Epg;
import com.calroria.xtream.api.model.LiveStream;
import com.calroria.xtream.api.model.SimpleLiveStream;
import com.garmenix.lib.api.model.SortedCategory;
import com.garmenix.lib.api.ApiClient;
import com.garmenix.lib.api.ApiRequestTask;
import com.garmenix.stb.App;
import com.garmenix.stb.custom.EmptyView;

import e.h_2;

import f.a_2;

import java.util.ArrayList;
import java.util.List;

import org.ora.player.R;

import ub.a0_2;

import ui.dialog.ChannelNumberDialog;

public class LiveStreamsActivity extends GridCategoryActivity {

  public static final int DEFAULT_INDEX = 0;
  public MixedListAdapter streamAdapter;
  /**
   * Stream currently playing. It drives the adapter's selectedId, the favourite icon and the info
   * overlay.
   */
  public LiveStream currentStream;
  public GridView streamsGrid;
  public GridView epgGrid;
  public MediaView mediaView;

  public ProgressBar epgProgressBar;

  public View controllerLayout;
  public TextView streamNameView;
  public ImageView epgLogoView;
  public TextView epgStreamNameView;
  public TextView epgNameView;
  public TextView epgTimeView;
  public TextView epgStatusView;
  public ContentAdapter epgAdapter;
  /**
   * Recreated each time the overlay timer restarts. Clearing its callbacks first leaves at most
   * one delayed runnable pending from this field.
   */
  public Handler hideHandler;
  public ImageView favoriteButton;
  public EmptyView emptyView;

  public Handler uiHandler;

  public ImageView catchupIcon;
  /**
   * Created in the field initializer, so it exists before onCreate, with MultiCallback(0, this) as
   * its callback.
   */
  public final h_2 resultLauncher
        = (h_2) q((new a_2(1)), new MultiCallback(0,this));

  /**
   * Static entry point for stream results. It replaces the items, clears the selected position and
   * re-marks the current stream by its stream id.
   */
  public static void fillStreams(LiveStreamsActivity liveStreamsActivity, List<SimpleLiveStream> streams) {

    liveStreamsActivity.streamAdapter.setItems(streams);
    liveStreamsActivity.streamAdapter.setSelectedPosition(-1);

    if(liveStreamsActivity.currentStream != null){
      liveStreamsActivity.streamAdapter.selectedId = liveStreamsActivity.currentStream.getStreamId();
      liveStreamsActivity.streamAdapter.notifyDataSetChanged();
    }

    // pendingCategory is compared with each stream's getId as strings. For example, with a value
    // of 42, the first stream with id 42 is selected and clicked. A value of 0 skips the search.
    if(liveStreamsActivity.pendingCategory != 0){

      for (int i = 0; i < streams.size(); i++) {
        if(String.valueOf(streams.get(i).getId()).equals(String.valueOf(liveStreamsActivity.pendingCategory))){
          liveStreamsActivity.streamsGrid.setSelection(i);
          liveStreamsActivity.streamsGrid.performItemClick(null,i,i);
          break;
        }
      }
    }

    // Passes the final item count to emptyView so it can switch between the grid and the empty
    // state.
    liveStreamsActivity.emptyView.showLiveEmpty(liveStreamsActivity.streamsGrid,liveStreamsActivity.streamAdapter.getCount());
  }

  @Override
  public final boolean shouldInterceptBack() {

    // Each back press undoes one layer in this order: the overlay, then full screen, then the grid
    // positions.
    if(controllerLayout.getVisibility() == View.VISIBLE){
      controllerLayout.setVisibility(View.GONE);
      return true;
    }

    if(mediaView.fullScreen){
      mediaView.setFullScreen(false);
      // After leaving full screen, a LiveStreamRunnable is posted to the streams grid 500 ms
      // later.
      streamsGrid.postDelayed(new LiveStreamRunnable(this,5),500);
      return true;
    }

    // In either grid, the first back press jumps to item 0. A back press while already at item 0
    // finishes the activity.
    if(gridView.hasFocus()){
      if (gridView.getSelectedItemPosition() == 0) {
        finish();
        return true;
      }
      gridView.setSelection(0);
        return true;
    }

     if(streamsGrid.hasFocus()){
      if (streamsGrid.getSelectedItemPosition() == 0) {
        finish();
        return true;
      }
      streamsGrid.setSelection(0);
        return true;
      }

    // Returning false lets default back handling run.
    return false;
  }

  @Override
  public final void onSeriesWatchingStatusRequired(Intent intent) {
    updateFavoriteIcon();
  }

  @Override
  public final void showCategory(SortedCategory category) {

    // Without an Xtream client, category selection is ignored.
    if(App.instance.getXtreamClient() == null)
      return;

    if (category.getCategoryId().equals("recent")) {
      Account user = App.instance.getCurrentAccount();
      // The "recent" list needs a current account. Without one, a toast is shown and the screen
      // closes.
      if (user == null) {
            showToast("No server selected.");
            finish();
            return;
      }
      setProgressVisible(true);
      ApiClient client = App.instance.getApiClient();
      String url = user.name;
      // The account's name field is passed as the request's url argument. The result is routed
      // through ResultDispatcher(13, this).
      ApiRequestTask requestTask = new ApiRequestTask(client,url,new ResultDispatcher(13,this),4);
      client.execute(requestTask);
      return;
    }
    if (category.getCategoryId().equals("fav")) {

      // Favourites load without showing the progress indicator.
      App.instance.getStreamSyncHelper().loadFavorites("LIVE",new ListResultListener(this,0));
      return;
    }
    if (category.getCategoryId().equals("all")) {
      setProgressVisible(true);
      StreamRepository streamRepository = App.instance.getStreamRepository();
      ResultCallback resultCallback = new ResultCallback(this,0);
      // "all" and "new" run the same background query type with different modes, 5 and 6, and
      // different ResultCallback codes.
      StreamRepository.runInBackground(this,new ContentQuery(streamRepository,5),resultCallback);
      return;
    }
    if (category.getCategoryId().equals("new")) {
      setProgressVisible(true);
      StreamRepository streamRepository = App.instance.getStreamRepository();
      ResultCallback resultCallback = new ResultCallback(this,1);
      StreamRepository.runInBackground(this,new ContentQuery(streamRepository,6),resultCallback);
      return;
    }

    // Any other id loads through the Xtream client.
    loadCategory(category.getCategoryId(), category.getName());

  }

  /**
   * Does nothing without a current stream. The icon is red when the sync helper has the stream's
   * getId cached under "LIVE", and white otherwise.
   */
  public final void updateFavoriteIcon() {
    if(currentStream == null)
      return;

      StreamSyncHelper streamSyncHelper = App.instance.getStreamSyncHelper();
      int streamId = currentStream.getId();
      boolean cachedStream = streamSyncHelper.hasCachedStream(streamId,"LIVE");
      if(cachedStream){
        favoriteButton.setImageResource(R.drawable.ic_favorite_red);
        return;
      }

      favoriteButton.setImageResource(R.drawable.ic_favorite_white);
  }

  // Falls back to the selected category when no id is given
  public final void loadCategory(String catgeoryId, String categoryName) {


    // A null or blank id is replaced by the id and name of the category selected in the grid. With
    // no selection, nothing loads.
    if (catgeoryId == null || catgeoryId.trim().isEmpty()) {
      SortedCategory category = (SortedCategory) gridView.getSelectedItem();
      if (category == null)
        return;

      catgeoryId = category.getCategoryId();
      categoryName = category.getName();

    }

    setProgressVisible(true);

    // Assumes the Xtream client is set. The category name is carried into SwitchCallback for the
    // result.
    App.instance.getXtreamClient().loadLiveStreams(
      catgeoryId,new SwitchCallback(this,4,categoryName));


  }

  public final void selectNextStream() {

    // An empty or missing list leaves the selection untouched.
    if (streamAdapter == null || streamAdapter.items == null || streamAdapter.items.isEmpty())
      return;

    // With no selection, getSelectedItemPosition is -1, so the move starts at 0.
    int position = streamsGrid.getSelectedItemPosition() + 1;

    // Clamps the position to the last index. With 10 items and item 8 or 9 selected, the result is
    // 9.
    if(position >= streamAdapter.items.size() -1)
      position = streamAdapter.items.size() -1;

    streamsGrid.setSelection(position);
    streamsGrid.smoothScrollToPosition(position);
    // Clicking the item runs LiveStreamItemClickListener, which switches the stream.
    streamsGrid.performItemClick(null, position, position);

  }


  // Shows the channel info overlay in full screen and hides it again after five seconds
  public final void showStreamInfo() {

    // Cancels any pending run first, even when the method then returns because the player is not
    // in full screen.
    if(hideHandler != null)
      hideHandler.removeCallbacksAndMessages(null);

        hideHandler = null;

    if(!mediaView.fullScreen)
      return;

    // Resets every overlay field so that no data from the previous stream stays visible while the
    // new values are set.
    epgStreamNameView.setText("---");
    epgNameView.setText(("---"));
    epgTimeView.setText("---");
    epgLogoView.setImageResource(R.drawable.default_poster);
    favoriteButton.setImageResource(R.drawable.ic_favorite_white);
    catchupIcon.setVisibility(View.GONE);

    epgProgressBar.setProgress(0);
    epgProgressBar.setVisibility(View.GONE);

    // currentStream must be non-null from here on.
    epgStreamNameView.setText(currentStream.getName());


    // The logo is requested only for a non-blank icon URL. Otherwise the default poster stays.
    if(currentStream.getStreamIcon() != null && ! currentStream.getStreamIcon().trim().isEmpty()) {
      a0_2 imageRequest = App.instance.getImageLoader().d(currentStream.getStreamIcon());
      imageRequest.c =true;
      imageRequest.c(epgLogoView);
    }

    if(currentStream.hasCatchup())
      catchupIcon.setVisibility(View.VISIBLE);

    updateFavoriteIcon();

    // The second element of the pair is the programme airing now, or null when none is known.
    Epg epg = (Epg) epgAdapter.findNowPlaying().second;

    if(epg == null){
      epgNameView.setText(getString(R.string.no_epg_information));
      epgTimeView.setVisibility(View.GONE);
      epgProgressBar.setVisibility(View.GONE);
    }else{
      epgNameView.setText(epg.getTitle());
      epgTimeView.setVisibility(View.VISIBLE);
      epgTimeView.setText(epg.getFormattedStart()+" - "+epg.getFormattedEnd());
      epgProgressBar.setVisibility(View.VISIBLE);
      // The percentage is truncated to int for the progress bar.
      epgProgressBar.setProgress((int)epg.getProgressPercentage());
    }

    if(controllerLayout.getVisibility() == View.GONE)
        controllerLayout.setVisibility(View.VISIBLE);


    // A LiveStreamRunnable is scheduled five seconds after the overlay is shown.
    hideHandler = new Handler();
    hideHandler.postDelayed(new LiveStreamRunnable(this,4), 5 * 1000);
  }


  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_live_streams);


    mediaView = findViewById(R.id.mediaView);
    streamsGrid = findViewById(R.id.gridStreams);
    emptyView = findViewById(R.id.emptyView);
    // The ClickHandler codes 0 to 4 tell apart retry, favourite, ratio, video settings and search.
    emptyView.setRetryListener(new ClickHandler(this,0));

    streamNameView = findViewById(R.id.txtStreamName);

    epgStatusView = findViewById(R.id.txtEpgStatus);
    epgGrid = findViewById(R.id.gridEpg);
    controllerLayout = findViewById(R.id.layoutController);

    epgLogoView = findViewById(R.id.epgLogo);
    catchupIcon = findViewById(R.id.epgCatchup);
    favoriteButton = findViewById(R.id.btnFavorite);
    favoriteButton.setOnClickListener(new ClickHandler(this,1));
    findViewById(R.id.btnRatio).setOnClickListener(new ClickHandler(this,2));
    findViewById(R.id.btnVideoSettings).setOnClickListener(new ClickHandler(this,3));
    epgStreamNameView =findViewById(R.id.epgStreamName);
    epgNameView = findViewById(R.id.epgName);
    epgTimeView = findViewById(R.id.epgTime);
    epgProgressBar = findViewById(R.id.epgProgress);

    findViewById(R.id.btnSearch).setOnClickListener(new ClickHandler(this,4));

    streamsGrid.setOnItemClickListener(new LiveStreamItemClickListener(this,0));

    // The adapter is created only when absent, so an existing one keeps its items.
    if (streamAdapter == null) {
      streamAdapter = new MixedListAdapter(this, new ArrayList());
      streamsGrid.setAdapter(streamAdapter);
    }

    epgAdapter = new ContentAdapter(this, new ArrayList<Epg>(),0);

    epgGrid.setOnFocusChangeListener(new FocusChangeDispatcher(6,this));
    epgGrid.setOnItemSelectedListener(new SpinnerSelectListener(3,this));
    epgGrid.setOnItemClickListener(new LiveStreamItemClickListener(this,1));

    epgGrid.setAdapter(epgAdapter);
    mediaView.setKeepScreenOn(true);
    mediaView.setMediaViewListener(new BoolResultListener(1,this));

    ChannelNumberDialog channelNumberDialog = ChannelNumberDialog.getInstance(this);

    channelNumberDialog.setOnDismissListener(new DismissHandler(1,this));


    GridView gridView = findViewById(R.id.gridCategories);
    // Category grid setup is done by the base class, using this action name.
    setupGrid(gridView,"ACTION_SIMPLE_LIVE_LOADED");

    StreamSyncHelper streamSyncHelper = App.instance.getStreamSyncHelper();
    // Loads the LIVE favourites with no listener when the screen opens.
    streamSyncHelper.loadFavorites("LIVE",null);

  }


  @Override
  public final void onDestroy() {

    // The player is released only when the activity is really finishing, not during a
    // configuration change.
    if(!isChangingConfigurations())
      mediaView.release();


    super.onDestroy();
  }


  @Override
  public final boolean onKeyDown(int keyCode, KeyEvent event) {

    // Outside full screen, keys go to the channel number dialog
    if (!mediaView.fullScreen) {
      ChannelNumberDialog channelNumberDialog = ChannelNumberDialog.getInstance(this);

      channelNumberDialog.dispatchKeyEvent(event);
      return super.onKeyDown(keyCode,event);
    }

    // Every key in full screen restarts the five-second timer.
    if(hideHandler != null)
        hideHandler.removeCallbacksAndMessages(null);

    hideHandler = null;

    hideHandler = new Handler();
    hideHandler.postDelayed(new LiveStreamRunnable(this,0), 5 * 1000);


    // A long Enter or centre press toggles the favourite of the current stream. Other long
    // presses get default handling.
    if (event.isLongPress()) {

      switch (event.getKeyCode()) {

        case KeyEvent.KEYCODE_ENTER:
        case KeyEvent.KEYCODE_DPAD_CENTER:

          // Uses currentStream as it is, so it must be set.
          App.instance.getStreamSyncHelper().toggleFavorite(currentStream);
          return true;

      }

      return super.onKeyDown(keyCode,event);

    }


    switch (event.getKeyCode()) {

      case KeyEvent.KEYCODE_DPAD_DOWN:
      case KeyEvent.KEYCODE_CHANNEL_DOWN:
      case KeyEvent.KEYCODE_SYSTEM_NAVIGATION_DOWN:
        try {

          // An empty list consumes the key and does nothing.
          if (streamAdapter == null || streamAdapter.items == null || streamAdapter.items.isEmpty())
              return true;

            // Down moves to the previous index and is clamped at 0. From 0 or 1, the result is 0.
            int position = streamsGrid.getSelectedItemPosition() -1;
            if(position <=0)
              position = 0;

            streamsGrid.setSelection(position);
            streamsGrid.smoothScrollToPosition(position);
            streamsGrid.performItemClick(null, position, position);

        } catch (Exception e) {
          e.printStackTrace();
        }


        return true;


      case KeyEvent.KEYCODE_DPAD_UP:
      case KeyEvent.KEYCODE_CHANNEL_UP:
      case KeyEvent.KEYCODE_SYSTEM_NAVIGATION_UP:
        try {

            // Up moves to the next index through selectNextStream.
            selectNextStream();

        } catch (Exception e) {
          e.printStackTrace();
        }


        return true;

         case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DPAD_CENTER:

              // When the overlay is visible, Enter broadcasts a favourite toggle carrying the
              // stream id as a string. Otherwise Enter shows the overlay.
              if(controllerLayout.getVisibility() == View.VISIBLE) {
                Intent intent = (new Intent("ora.action.TOGGLE_FAVORITE"));
                intent.putExtra("STREAM_ID",String.valueOf(currentStream.getStreamId()));
                intent.putExtra("STREAM_TYPE","STREAM_TYPE_LIVE");
                sendBroadcast(intent);
                return true;
              }

              showStreamInfo();
              return true;


        }

        // Any other key in full screen is also passed to the channel number dialog.
        ChannelNumberDialog.getInstance(this).dispatchKeyEvent(event);
        return super.onKeyDown(keyCode,event);
    }


  @Override
  public final void onResume() {
      super.onResume();

      if (mediaView != null) {
          // Sends a keep-alive to the player on every resume.
          mediaView.sendKeepAlive();
      }
  }


}
