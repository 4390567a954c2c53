/*
 * Plays one live channel from a list and shows that channel's EPG, its favorite state and its
 * track choices; the user can step or swipe through the list. newInstance stores the list and
 * index in static fields and starts the screen. onCreate, or onNewIntent when the screen is
 * already on top, runs the parental check, and a successful check calls play. play bounds-checks
 * the index and stores it, then lets bindChannel update the caption, EPG and favorite icon. It
 * then starts the stream and records it as recent. The lifecycle methods stop, resume and dispose
 * the media view, and onDestroy clears the statics.
 */
package com.garmenix.app.activity;

import android.app.PictureInPictureParams;
import android.app.RemoteAction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.Rational;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calroria.xtream.XtreamServer;
import com.calroria.xtream.api.XtreamApiListener;
import com.calroria.xtream.api.model.Epg;
import com.calroria.xtream.api.model.LiveStream;
import com.garmenix.app.App;
import com.garmenix.app.R;
import com.garmenix.app.adapter.EpgAdapter;
import com.garmenix.app.adapter.PlayerTracksAdapter;
import com.garmenix.app.dialog.ParentPasswordDialog;
import com.garmenix.lib.api.model.LiveStreamHistory;
import com.player.framework.view.mediaview.MediaActionListener;
import com.player.framework.view.mediaview.MediaGestureListener;
import com.player.framework.view.mediaview.MediaViewContent;
import com.player.framework.view.mediaview.MediaViewTrack;
import com.player.framework.view.mediaview.MobileMediaView;

import java.util.ArrayList;
import java.util.List;

public class SingleChannelActivity extends BaseActivity {
    /**
     * The list and index are static because newInstance sets them instead of passing them in the
     * intent. onDestroy resets them to null and -1, so a new screen only plays after a fresh newInstance.
     */
    private static List<LiveStream> mStreamList;
    /**
     * Last EPG list received for the current channel. It is set to null when the channel has no
     * EPG channel id.
     */
    private List<Epg> mEpgList;
    private static int mStreamIndex;

    private TextView txtCaption;
    private MobileMediaView mediaView;
    /**
     * showControls replaces this handler on every call. Its only job is to hold the pending hide
     * of the controls.
     */
    private Handler controlsHandler = new Handler();
    private View layoutControls, layoutEmpty;
    private ImageView btnFavorite, btnFullScreen;
    private RecyclerView recyclerEpg;
    private EpgAdapter epgAdapter;
    /**
     * The catchup flag the current EpgAdapter was built with. A channel with a different flag gets
     * a new adapter instead of an update.
     */
    private boolean epgCatchup;
    private View btnPip;

    /**
     * Callers must use this method rather than a bare Intent, because onNewIntent reads the
     * statics set here. Starting from the application context requires FLAG_ACTIVITY_NEW_TASK.
     * With FLAG_ACTIVITY_SINGLE_TOP, a screen already on top receives onNewIntent and picks up the
     * new list and index instead of a second instance being created.
     */
    public static void newInstance(List<LiveStream> streamList, int index) {
        mStreamList = streamList;
        mStreamIndex = index;

        Intent intent = new Intent(App.get(), SingleChannelActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        App.get().startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        // A player-exit broadcast goes out each time this screen is created, before the layout is
        // set.
        sendBroadcast(new Intent("BROADCAST_ACTION_PLAYER_EXIT"));

        setContentView(R.layout.activity_single_channel);

        txtCaption = (TextView) findViewById(R.id.txtCaption);
        txtCaption.setSelected(true);

        mediaView = (MobileMediaView) findViewById(R.id.mediaView);
        layoutControls = findViewById(R.id.layoutControls);
        layoutEmpty = findViewById(R.id.layoutEmpty);
        btnFavorite = (ImageView) findViewById(R.id.btnFavorite);
        recyclerEpg = (RecyclerView) findViewById(R.id.recyclerEpg);
        recyclerEpg.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        btnFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This handler does not redraw the icon. bindFavorite runs from play and from the
                // ACTION_FAVORITE_LOAD receiver.
                LiveStream liveStream = mStreamList.get(mStreamIndex);

                App.get().getFavoriteHelper().toggleFavorite(liveStream);
            }
        });

        findViewById(R.id.btnPrev).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showControls();
                // On the first channel this calls play(-1), which fails the bounds check and does
                // nothing. Next on the last channel is ignored the same way.
                play(mStreamIndex - 1);
            }
        });

        findViewById(R.id.btnNext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showControls();
                play(mStreamIndex + 1);
            }
        });

        btnFullScreen = (ImageView) findViewById(R.id.btnFullScreen);
        btnFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleFullScreen();
            }
        });

        btnPip = findViewById(R.id.btnPip);
        btnPip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                enterPipMode();
            }
        });

        findViewById(R.id.btnBitrate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showBitrateDialog();
            }
        });

        findViewById(R.id.btnAudio).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAudioDialog();
            }
        });

        findViewById(R.id.btnSubtitle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSubtitleDialog();
            }
        });

        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_FAVORITE_LOAD");

        // RECEIVER_EXPORTED exists only from API 33, so older versions use the two-argument
        // registerReceiver.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(broadcastReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(broadcastReceiver, filter);
        }

        initMediaView();
        // Passing null sends onCreate through the same parental check and play path as a later
        // intent. The null check in onNewIntent skips super.onNewIntent.
        onNewIntent(null);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        if (intent != null) {
            super.onNewIntent(intent);
        }

        try {
            // Adult channels need the parent password before play. A failed or cancelled check
            // closes the screen. So does any exception, such as a null list or index -1 after
            // onDestroy.
            ParentPasswordDialog.openParenPassword(this, mStreamList.get(mStreamIndex).getIsAdult(), new ParentPasswordDialog.ParentPasswordListener() {
                @Override
                public void onPasswordSucceed() {
                    play();
                }

                @Override
                public void onPasswordFail() {
                    finish();
                }

                @Override
                public void onCancel() {
                    finish();
                }
            });
        } catch (Exception ex) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (mediaView != null) {
            mediaView.resume();
        }
    }

    @Override
    protected void onDestroy() {
        if (mediaView != null) {
            mediaView.dispose();
        }

        mStreamList = null;
        mStreamIndex = -1;

        // unregisterReceiver throws if the receiver is not registered, so this must not crash.
        try {
            unregisterReceiver(broadcastReceiver);
        } catch (Exception ex) {
        }

        super.onDestroy();
    }

    @Override
    protected void onStop() {
        if (mediaView != null) {
            // The player is stopped on every stop and played again by resume() in onResume; it is
            // disposed in onDestroy.
            mediaView.stop();
        }

        super.onStop();
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration configuration) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The two-argument super overload exists only from API 26, so super is called only
            // there. setPipModeUi runs on every version.
            super.onPictureInPictureModeChanged(isInPictureInPictureMode, configuration);
        }

        setPipModeUi();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Only landscape and portrait are mapped. Any other orientation leaves full screen as it
        // was, but the button icon is still rebound.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mediaView.setFullScreen(true);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            mediaView.setFullScreen(false);
        }

        bindFullscreenButton();
    }

    public void onBack(View view) {
        finish();
    }

    private void setPipModeUi() {
        // In picture-in-picture the media view is set to full screen and the PiP button is hidden.
        // Leaving picture-in-picture restores both.
        mediaView.setFullScreen(isInPictureInPictureMode());
        btnPip.setVisibility(isInPictureInPictureMode() ? View.GONE : View.VISIBLE);
    }

    private void enterPipMode() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final List<RemoteAction> remoteActions = new ArrayList<>();
            // From API 26 the builder form is used with a 16:9 ratio and an empty action list, so
            // the PiP window gets no custom actions.
            this.enterPictureInPictureMode(new PictureInPictureParams.Builder()
                    .setActions(remoteActions)
                    .setAspectRatio(new Rational(16, 9))
                    .build());
        } else {
            this.enterPictureInPictureMode();
        }
    }

    private void initMediaView() {
        mediaView.setKeepScreenOn(true);
        // The full-screen callback is empty. Full-screen state is driven by orientation in
        // onConfigurationChanged.
        mediaView.setOnActionListener(new MediaActionListener() {

            @Override
            public void onFullScreenChanged(boolean isFullScreen) {

            }
        });

        mediaView.addOnGestureListener(new MediaGestureListener() {
            @Override
            public void onSwipeRight(float offsetX, float totalOffsetX) {
                // Swiping right plays the next channel and swiping left the previous one. Both go
                // through the same bounds check as the buttons.
                play(mStreamIndex + 1);
            }

            @Override
            public void onSwipeLeft(float offsetX, float totalOffsetX) {
                play(mStreamIndex - 1);
            }

            @Override
            public void onClick() {
                showControls();
            }
        });

        bindFullscreenButton();
    }

    private void showControls() {
        layoutControls.setVisibility(View.VISIBLE);

        // Each call cancels the pending hide and posts a new one, restarting the 4000 ms timer.
        // For example, taps at 0 s and 3 s hide the controls at 7 s, not at 4 s.
        if (controlsHandler != null) {
            controlsHandler.removeCallbacksAndMessages(null);
            controlsHandler = null;
        }

        controlsHandler = new Handler();
        controlsHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                layoutControls.setVisibility(View.GONE);
            }
        }, 4000);
    }

    private void play() {
        play(mStreamIndex);
    }

    private void play(int index) {
        // An out-of-range index returns without changing mStreamIndex, and the current channel
        // keeps playing. With 5 streams, index 5 or -1 is ignored.
        if (index < 0 || mStreamList == null || index > (mStreamList.size() - 1)) {
            return;
        }

        // mStreamIndex must be stored before bindChannel, because bindChannel and bindFavorite
        // read the channel through the static index.
        mStreamIndex = index;
        final LiveStream stream = bindChannel();
        final XtreamServer server = App.get().getSessionHelper().getServer();
        // The first URL is the primary source and each later one is a fallback. For example, URLs
        // [a, b, c] play a, with b and c as fallbacks. The list must hold at least one URL, since
        // get(0) is called unconditionally.
        final MediaViewContent content = new MediaViewContent(stream.getId().toString(), stream.getName(), stream.getUrls().get(0));

        for (int i = 1; i < stream.getUrls().size(); i++) {
            content.addFallbackUrl(stream.getUrls().get(i));
        }

        mediaView.playStream(content);

        // The recent-history entry is sent with a null listener, so its result is not awaited or
        // reported here.
        final LiveStreamHistory history = new LiveStreamHistory();
        history.setStreamId(stream.getStreamId());
        history.setName(stream.getName());
        history.setStreamIcon(stream.getStreamIcon());
        history.setCategoryId(stream.getCategoryId());
        history.setIsAdult(stream.getIsAdult());

        App.get().getApiFactory().addRecentLiveStream(history, server.id, null);
    }

    private void bindFavorite() {
        if (mStreamList == null) {
            return;
        }

        // Favorites are looked up under the "live-streams" key by getId, while the EPG request and
        // the history entry use getStreamId.
        final LiveStream liveStream = mStreamList.get(mStreamIndex);
        boolean isFavorite = App.get().getFavoriteHelper().isFavorite("live-streams", liveStream.getId().toString());

        if (isFavorite) {
            btnFavorite.setImageResource(R.drawable.ic_fav_selected);
        } else {
            btnFavorite.setImageResource(R.drawable.ic_favorite_white);
        }
    }

    private LiveStream bindChannel() {
        final LiveStream liveStream = mStreamList.get(mStreamIndex);
        txtCaption.setText(liveStream.getName());

        if (liveStream.getEpgChannelId() != null && !liveStream.getEpgChannelId().trim().isEmpty()) {
            // cancelAll runs in both branches before this channel's EPG state is set.
            App.get().getXtreamApi().cancelAll();

            // The request uses the stream id, though the check above is on the EPG channel id. A
            // channel without one clears the previous EPG.
            App.get().getXtreamApi().getFullEpg(liveStream.getStreamId().toString(), new XtreamApiListener() {
                @Override
                public void onGetFullEpg(List<Epg> epgList) {
                    mEpgList = epgList;

                    // The adapter is rebuilt only when none exists yet or the catchup flag has
                    // changed. Otherwise update swaps in the new list and the recycler keeps the
                    // same adapter.
                    if (epgAdapter == null || epgCatchup != liveStream.hasCatchup()) {
                        epgCatchup = liveStream.hasCatchup();
                        epgAdapter = new EpgAdapter(epgList, liveStream.hasCatchup(), epgClickListener);
                        recyclerEpg.setAdapter(epgAdapter);
                    } else {
                        epgAdapter.update(epgList);
                    }

                    // The list then scrolls smoothly to the row the adapter reports as now
                    // playing.
                    int position = epgAdapter.getNowPlayingEPG();
                    recyclerEpg.smoothScrollToPosition(position);

                    // The empty layout shows for a null or empty list and is hidden otherwise.
                    layoutEmpty.setVisibility(epgList == null || epgList.isEmpty() ? View.VISIBLE : View.GONE);
                }
            });
        } else {
            App.get().getXtreamApi().cancelAll();
            mEpgList = null;

            if (epgAdapter != null) {
                // The adapter is kept but given an empty list, so a later channel with EPG can
                // reuse it if its catchup flag matches.
                epgAdapter.update(new ArrayList<Epg>());
            }

            layoutEmpty.setVisibility(View.VISIBLE);
        }

        bindFavorite();
        return liveStream;
    }

    private void toggleFullScreen() {
        // This only requests an orientation. onConfigurationChanged turns the resulting
        // orientation into the full-screen state and updates the icon.
        if (mediaView != null && mediaView.isFullScreen()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    private void bindFullscreenButton() {
        if (mediaView != null && mediaView.isFullScreen()) {
            btnFullScreen.setImageResource(R.drawable.ic_fullscreen_exit);
        } else {
            btnFullScreen.setImageResource(R.drawable.ic_fullscreen);
        }
    }

    private void playEpgCatchup(Epg epg) {
        LiveStream stream = mStreamList.get(mStreamIndex);

        if (stream == null) {
            Toast.makeText(this, "Invalid stream", Toast.LENGTH_LONG).show();
            return;
        }

        if (epg == null) {
            Toast.makeText(this, "Invalid EPG", Toast.LENGTH_LONG).show();
            return;
        }

        // Catchup needs a tv archive value that is neither null nor 0. Any failed check shows a
        // toast, returns, and leaves the live stream playing.
        if (stream.getTvArchive() == null || stream.getTvArchive().equals(0)) {
            Toast.makeText(this, "No Catchup Available", Toast.LENGTH_LONG).show();
            return;
        }

        // The path joins a slash, the EPG channel id and the programme's catchup path with no
        // separator between them. For example, id X and path P give /XP.
        String str = "/" + stream.getEpgChannelId() + epg.getFluSonicCatchupPath();

        MediaViewContent content = new MediaViewContent(stream.getStreamId().toString(), stream.getName(), str);
        content.setImageUri(stream.getStreamIcon());

        Log.e("## CATCHUP URL", str);

        // The live player is stopped before the catchup screen opens, so the two do not play at
        // the same time.
        mediaView.stop();

        PlayerCatchupActivity._newInstance(this, PlayerCatchupActivity.class, content, 2, true);
    }

    private void showBitrateDialog() {
        ArrayList<MediaViewTrack> tracks = mediaView.getVideoTracks();

        // Each track dialog first checks for a null or empty track list and shows a toast instead
        // of an empty sheet.
        if (tracks == null || tracks.size() == 0) {
            Toast.makeText(this, "No tracks for this stream", Toast.LENGTH_SHORT).show();
            return;
        }

        showBottomSheetDialog(createTracksDialog("Video Quality", R.drawable.ic_video_settings, tracks));
    }

    private void showAudioDialog() {
        ArrayList<MediaViewTrack> tracks = mediaView.getAudioTracks();

        if (tracks == null || tracks.size() == 0) {
            Toast.makeText(this, "No tracks for this stream", Toast.LENGTH_SHORT).show();
            return;
        }

        showBottomSheetDialog(createTracksDialog("Audio Tracks", R.drawable.ic_audiotrack, tracks));
    }

    private void showSubtitleDialog() {
        ArrayList<MediaViewTrack> tracks = mediaView.getTextTracks();

        if (tracks == null || tracks.size() == 0) {
            Toast.makeText(this, "No tracks for this stream", Toast.LENGTH_SHORT).show();
            return;
        }

        showBottomSheetDialog(createTracksDialog("Subtitles", R.drawable.ic_subtitles, tracks));
    }

    private View createTracksDialog(String title, int icon, ArrayList<MediaViewTrack> tracks) {
        // The view is inflated without a parent; the caller passes it to showBottomSheetDialog.
        View view = (View) getLayoutInflater().inflate(R.layout.dialog_player_tracks, null);
        TextView txtTitle = (TextView) view.findViewById(R.id.txtTitle);
        txtTitle.setText(title);
        txtTitle.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);

        RecyclerView recycler = (RecyclerView) view.findViewById(R.id.recyclerTracks);
        recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        PlayerTracksAdapter adapter = new PlayerTracksAdapter(tracks, new PlayerTracksAdapter.TrackClickListener() {
            @Override
            public void onTrackClick(int index, MediaViewTrack track) {
                // Picking a row applies that track directly to the media view. The row index is
                // not used.
                mediaView.setTrack(track);
            }
        });

        recycler.setAdapter(adapter);

        return view;
    }

    /**
     * Refreshes the favorite icon when favorites load; bindFavorite returns early once onDestroy has
     * cleared the list.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            bindFavorite();
        }
    };

    private EpgAdapter.EpgClickListener epgClickListener = new EpgAdapter.EpgClickListener() {
        @Override
        public void onEpgClick(Epg item, int position, boolean withCatchup) {
            // The position and withCatchup values are ignored, because playEpgCatchup makes its
            // own archive check.
            playEpgCatchup(item);
        }
    };
}
