/*
 * Abstract full-screen player activity that plays one entry of a list of MediaViewContent in a
 * MobileMediaView. The list, current index and playing flag are static, so the launching code and
 * later static getters see the same state as the running instance. Callers go through
 * _newInstance, which stores the list statically and passes start index, exit mode and
 * close-on-end as intent extras; onCreate reads them, wires the media view and plays the start
 * entry. Swipes step through the list with wrap-around. Back first deals with the controls, then
 * exits per the exit mode and returns the stream id and progress as the activity result. A local
 * broadcast can also finish the player.
 */
package com.player.framework.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.player.framework.R;
import com.player.framework.api.logging.LoggingFactory;
import com.player.framework.view.mediaview.MediaGestureListener;
import com.player.framework.view.mediaview.MediaStateListener;
import com.player.framework.view.mediaview.MediaViewContent;
import com.player.framework.view.mediaview.MobileMediaView;

import java.util.ArrayList;

public abstract class BaseMobilePlayerActivity extends AppCompatActivity implements MediaGestureListener {

    public static final int EXIT_MODE_EXIT_ON_PORTRAIT = 0;
    /**
     * Only this mode is checked by name in onBackPressed; every other value, including the default
     * portrait mode, needs two back presses within two seconds.
     */
    public static final int EXIT_MODE_EXIT_ON_BACK = 1;
    public static final int EXIT_MODE_EXIT_ON_DOUBLE_BACK = 2;
    /**
     * Request code passed to startActivityForResult, so the caller can match the result in
     * onActivityResult.
     */
    public static final int PLAYER_ACTIVITY_RESULT = 214;
    public static final String BROADCAST_ACTION_PLAYER_EXIT = "BROADCAST_ACTION_PLAYER_EXIT";

    /**
     * Shared by all instances and set before launch by _newInstance or setStreams; it is kept
     * after onDestroy.
     */
    private static ArrayList<MediaViewContent> _streams;
    /**
     * Index of the current stream in _streams; -1 means none, as after an empty list or a URL not
     * found in the list.
     */
    private static int _startIndex = -1;
    /**
     * True from onCreate until onDestroy of a player instance.
     */
    private static boolean _nowPlaying;
    private int mExitMode = EXIT_MODE_EXIT_ON_PORTRAIT;
    /**
     * Set by the first back press and cleared by a delayed task 2000 ms later.
     */
    private boolean backPressedOnce = false;
    private boolean mCloseOnEnd;
    private MobileMediaView mMediaView;
    private String mPosterUrl = "";
    private String mVodName = "";

    /**
     * Finishes this player when the exit action arrives; the receiver is registered in onCreate
     * and unregistered in onDestroy.
     */
    private BroadcastReceiver playerBroadcast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case BROADCAST_ACTION_PLAYER_EXIT:
                    BaseMobilePlayerActivity.this.finish();
                    break;
            }
        }
    };

    /**
     * Called at the end of setupMediaView, after the key and media listeners are in place and
     * before the view takes focus.
     */
    public abstract void setControllerLayout();

    /**
     * Returns null here; subclasses may override it.
     */
    public LoggingFactory getLoggingFactory() {
        return null;
    }

    /**
     * Returns 0 without playing when no list is set or no stream is current. Otherwise it steps
     * forward and wraps at the end: on 3 streams, index 2 becomes 3 and then 0.
     */
    public int playNextStream() {
        if (_streams == null) {
            return 0;
        }
        if (_startIndex < 0) {
            return 0;
        }
        _startIndex++;
        if (_startIndex == _streams.size()) {
            _startIndex = 0;
        }
        if (_startIndex <= _streams.size()) {
            playStreamIndex(_startIndex);
        }
        // The value is read after playStreamIndex, which may clamp it and play may resync it.
        return _startIndex;
    }

    /**
     * Steps back and wraps at the start: on 3 streams, index 0 becomes -1 and then 2. Returns 0
     * without playing when no list is set or no stream is current.
     */
    public int playPreviousStream() {
        if (_streams == null) {
            return 0;
        }
        if (_startIndex < 0) {
            return 0;
        }
        _startIndex--;
        if (_startIndex < 0) {
            _startIndex = _streams.size()-1;
        }
        if (_startIndex >= 0) {
            playStreamIndex(_startIndex);
        }
        return _startIndex;
    }

    /**
     * Clamps the index into 0..size-1 before playing, so 5 on a list of 3 plays index 2. play then
     * keeps _startIndex, since it already points at the stream.
     */
    public void playStreamIndex(int index) {
        // An empty list clears the current index and plays nothing.
        if (_streams != null && _streams.isEmpty()) {
            _startIndex = -1;
            return;
        }
        _startIndex = index;
        if (index<0) {
            _startIndex = 0;
        } else if (_streams!=null && index>_streams.size()-1) {
            _startIndex = _streams.size()-1;
        }

        play(_streams.get(_startIndex));
    }

    /**
     * Returns the first index whose stream URL equals the argument, so duplicate URLs resolve to
     * the earliest entry; -1 when no list is set or nothing matches.
     */
    private int getCurrentIndex(String streamUrl) {
        if (_streams==null) {
            return -1;
        }
        for (int i=0; i<_streams.size(); i++) {
            if (streamUrl.equals(_streams.get(i).getStreamUrl())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * True when key equals any of keys, e.g. isKeyPressed(5, 3, 5) is true; false for an empty
     * keys array.
     */
    private boolean isKeyPressed(int key, int... keys) {
        for (int k: keys) {
            if (key==k) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player_mobile);

        MobileMediaView mediaView = findViewById(R.id.mediaView);
        // Assigned before setupMediaView, which calls requestFocus on this field, and before any
        // play call, which uses it.
        mMediaView = mediaView;
        setupMediaView(mediaView);
        _nowPlaying = true;
        // Defaults to 0 when the extra is missing; playStreamIndex clamps it into the list range.
        _startIndex = getIntent().getIntExtra("START_INDEX",0);
        mExitMode = getIntent().getIntExtra("EXIT_MODE",EXIT_MODE_EXIT_ON_PORTRAIT);
        mCloseOnEnd = getIntent().getBooleanExtra("CLOSE_ON_END",false);
        mPosterUrl = getIntent().getStringExtra("POSTER_URL");
        mVodName = getIntent().getStringExtra("VOD_NAME");

        // Playback starts only when a list was stored before launch.
        if (_streams != null) {
            playStreamIndex(_startIndex);
        }

        hideNavigationKeys();

        // Handle new navigation methods
        WindowInsetsControllerCompat windowInsetsController =
                WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());

        // System bars stay hidden, and a swipe shows them only briefly.
        windowInsetsController.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        windowInsetsController.hide(WindowInsetsCompat.Type.systemBars());

        // Keep screen on
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        IntentFilter filter = new IntentFilter();
        filter.addAction(BROADCAST_ACTION_PLAYER_EXIT);
        // From API 33 the receiver is registered as not exported, so other apps cannot send it the
        // exit action.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(playerBroadcast, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(playerBroadcast, filter);
        }

    }

    @Override
    public void onBackPressed() {
        // While the controls are on screen, back only hides them, and only when hideController()
        // returns true; the activity stays open either way.
        if (mMediaView.isPlaybackControlsVisible()) {
            if (mMediaView.isPlaybackControlsVisible()) {
                if (hideController()) {
                    mMediaView.hidePlaybackControls();
                }
            } else {
                mMediaView.showPlaybackControls();
            }
            return;
        }

        if (mExitMode==EXIT_MODE_EXIT_ON_BACK || backPressedOnce) {
            // The result carries the current stream's id plus total length and progress in
            // seconds; it is set before super.onBackPressed finishes the activity so the caller
            // receives it.
            if (_streams!=null && _streams.size()>0) {
                Intent intent = new Intent();
                intent.putExtra("VOD_ID", _streams.get(_startIndex).getId());
                intent.putExtra("TOTAL_SECONDS", mMediaView.getStreamLengthInSeconds());
                intent.putExtra("PROGRESS_SECONDS", mMediaView.getStreamProgressInSeconds());
                setResult(RESULT_OK, intent);
            }
            super.onBackPressed();
        } else {
            // First press in a double-back mode: warn and allow a second press for 2000 ms.
            this.backPressedOnce = true;
            Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    backPressedOnce = false;
                }
            }, 2000);
        }

    }

    @Override
    public void onSwipeRight(float dx, float dy) {
        playNextStream();
    }

    @Override
    public void onSwipeLeft(float dx, float dy) {
        playPreviousStream();
    }

    @Override
    public void onSwipeUp(float swipeUp, float swipeDown) {

    }

    @Override
    public void onSwipeDown(float swipeUp, float swipeDown) {

    }

    @Override
    public void onClick() {
        // Reapplies the hidden-navigation flags on each tap.
        hideNavigationKeys();
    }

    @Override
    public void onLongClick() {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any exception from unregistering is swallowed so the rest of the cleanup still runs.
        try {
            if (playerBroadcast!=null) {
                unregisterReceiver(playerBroadcast);
            }
        } catch (Exception ex) {
        }

        if (mMediaView != null) {
            // Releases the media view, then marks that nothing is playing.
            mMediaView.dispose();
        }
        _nowPlaying = false;
    }

    public static void _newInstance(Activity activity, Class activity_class, ArrayList<MediaViewContent> streams, int start_index, int exit_mode) {
        _newInstance(activity,activity_class,streams,start_index,exit_mode,false);
    }

    /**
     * The list travels through the static field, not the intent, so the new activity plays this
     * same list object.
     */
    public static void _newInstance(Activity activity, Class activity_class, ArrayList<MediaViewContent> streams, int start_index, int exit_mode, boolean close_on_end) {
        _streams = streams;
        Intent intent = new Intent(activity, activity_class);
        intent.putExtra("START_INDEX", start_index);
        intent.putExtra("EXIT_MODE", exit_mode);
        intent.putExtra("CLOSE_ON_END", close_on_end);
        activity.startActivityForResult(intent,PLAYER_ACTIVITY_RESULT);
    }

    public static void _newInstance(Activity activity, Class activity_class, MediaViewContent stream, int exit_mode) {
        _newInstance(activity, activity_class, stream,exit_mode,false);
    }

    /**
     * Wraps a single stream in a one-element list starting at index 0.
     */
    public static void _newInstance(Activity activity, Class activity_class, MediaViewContent stream, int exit_mode, boolean close_on_end) {
        ArrayList<MediaViewContent> streams = new ArrayList<>();
        streams.add(stream);
        _newInstance(activity,activity_class,streams,0,exit_mode,close_on_end);
    }

    public static MediaViewContent _getCurrentStream() {
        // Null when no list is set or no stream is current.
        return (_streams!=null && _startIndex!=-1) ? _streams.get(_startIndex) : null;
    }

    public static int _getCurrentIndex() {
        return _startIndex;
    }

    public static boolean _isNowPlaying() {
        return _nowPlaying;
    }

    /**
     * Replaces the list without touching _startIndex, which may then point outside the new list.
     */
    public static void setStreams(ArrayList<MediaViewContent> streams) {
        _streams = streams;
    }

    private void hideNavigationKeys() {
        View decorView = getWindow().getDecorView();
        // Legacy visibility flags that hide the navigation and status bars, alongside the insets
        // controller used in onCreate.
        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        decorView.invalidate();
    }

    public void play(MediaViewContent stream) {
        if (stream == null) {
            return;
        }
        // Resyncs _startIndex to the stream's position in the list unless it already points at this
        // stream. It becomes -1 when the URL is not in the list.
        if (_streams == null || _startIndex < 0 || _startIndex >= _streams.size()
                || _streams.get(_startIndex) != stream) {
            _startIndex = getCurrentIndex(stream.getStreamUrl());
        }
        mMediaView.playStreamFrom(stream);
    }

    public void setupMediaView(MobileMediaView mediaView) {

        mediaView.setKeepScreenOn(true);
        // Handles only key-down events: BACK goes to onBackPressed and is consumed, while key-up
        // and all other keys pass on.
        mediaView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    return false;
                }
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    onBackPressed();
                    return true;
                }
                return false;
            }
        });

        mediaView.setOnMediaListener(
                new MediaStateListener() {
                    @Override
                    public void onPlayingStartStop(boolean playing) {
                        if (playing) {
                            hideNavigationKeys();
                        }
                        // With close-on-end set, a stop at the end of the stream shows a message
                        // and finishes the player.
                        if (!playing && mCloseOnEnd && mediaView.isEndOfStream()) {
                            Toast.makeText(BaseMobilePlayerActivity.this, "Stream End.", Toast.LENGTH_SHORT).show();
                            BaseMobilePlayerActivity.this.finish();
                        }
                    }

                    @Override
                    public void onPlayingError(String errorMessage) {
                        Toast.makeText(BaseMobilePlayerActivity.this.getApplicationContext(),"Stream not available!",Toast.LENGTH_LONG).show();
                        finish();
                    }

                    @Override
                    public void onVideoSizeChange(int videoWidth, int videoHeight) {
                        TextView btnBitrate = mediaView.findViewById(R.id.btnBitrate);
                        if (btnBitrate==null) {
                            return;
                        }

                        // Builds a label from the video height, e.g. 720 becomes "720p".
                        String label = videoHeight+"p";

                        // A non-zero int tag shows the plain label; no tag or a zero tag adds an
                        // "auto" suffix. Example for height 1080: "1080p auto", with chars 0 to 5
                        // bold and chars 5 to 10 in red at 24 px.
                        if (btnBitrate.getTag() != null && (int) btnBitrate.getTag() != 0){
                            btnBitrate.setText(label);
                        } else {

                            //lay out the spannable characters
                            SpannableStringBuilder mBuilder = new SpannableStringBuilder(label+ " auto");
                            mBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, label.length(),      // start, end
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            mBuilder.setSpan(new AbsoluteSizeSpan(24), label.length(), mBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            mBuilder.setSpan(new ForegroundColorSpan(Color.RED), label.length(), mBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            btnBitrate.setText(mBuilder);
                        }
                    }

        });

        setControllerLayout();

        mMediaView.requestFocus();
    }

    /**
     * Default lets back hide the controls; returning false keeps them on screen.
     */
    public boolean hideController() {
        return true;
    }

    public final MobileMediaView getMediaView() {
        return mMediaView;
    }

}
