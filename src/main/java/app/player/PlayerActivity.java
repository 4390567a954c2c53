/*
 * Full-screen player that plays a shared, static playlist of MediaRequest items in a MediaView.
 * Callers store the list and launch a subclass through start or startSingle. onCreate reads the
 * intent extras, binds keys and listeners, plays the item at START_INDEX, hides the system bars
 * and registers the exit receiver, which onDestroy unregisters before releasing the view.
 * currentIndex tracks the position, and is looked up again by matching first-segment URLs whenever
 * it is negative. The player callbacks finish the activity on an error, at stream end when
 * closeOnEnd is set, and on an orientation change to value 1.
 */
package app.player;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.calroria.mediaview.MediaView;

import h.h_2;

import app.hub.MainHubKeyListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import collect.view.m1_2;

import app.mediaview.BaseMediaView;
import app.mediaview.MediaRequest;
import app.mediaview.PlayerListener;

import navigation.BackPressCallback;

import org.ora.player.R;

import p0.t1_2;
import p0.u1_2;

import q1.f_2;

import a6.w4_2;

/**
 * The activity is its own PlayerListener; onCreate registers it on the MediaView.
 */
public abstract class PlayerActivity extends h_2 implements PlayerListener {

    /**
     * Static, so every instance reads whatever list start stored last; the raw list holds
     * MediaRequest elements that are cast on each read.
     */
    public static ArrayList playlist;
    /**
     * Read from the EXIT_MODE extra, which start always sets to 2; this class only stores it.
     */
    public int exitMode = 0;
    public boolean isFinished = false;
    /**
     * Read from CLOSE_ON_END, with false as the default; onStreamEnd acts only when it is true.
     */
    public boolean closeOnEnd;
    /** Set by the first Back; a second Back within two seconds closes the player. */
    public boolean busy;
    /**
     * A value of -1 means unknown; findCurrentIndex and playItem recompute it from URLs.
     */
    public int currentIndex = -1;
    /**
     * Registered in onCreate for BROADCAST_ACTION_PLAYER_EXIT and unregistered in onDestroy.
     */
    public final w4_2 exitReceiver = new w4_2(5, this, false);

    /**
     * Set in onCreate; every playback method dereferences it, so none may run before onCreate.
     */
    public MediaView mediaView;

    /**
     * A null context makes this a no-op. The list travels through the static field rather than the
     * intent, and the activity is started for result with request code 214. startIndex is not
     * checked here; an out-of-range value makes the first play in onCreate throw, which shows an
     * error toast and finishes.
     */
    public static void start(Activity context, Class cls, ArrayList playlist, int startIndex, boolean closeOnEnd) {
        if (context != null) {
            PlayerActivity.playlist = playlist;
            Intent intent = new Intent(context, cls);
            intent.putExtra("EXIT_MODE", 2);
            intent.putExtra("CLOSE_ON_END", closeOnEnd);
            intent.putExtra("START_INDEX", startIndex);
            context.startActivityForResult(intent, 214);
        }
    }

    /**
     * Wraps one request in a one-element list and starts at index 0.
     */
    public static void startSingle(Activity context, Class cls, MediaRequest request, boolean closeOnEnd) {
        ArrayList list = new ArrayList<>();
        list.add(request);
        start(context, cls, list, 0, closeOnEnd);
    }

    /**
     * Linear scan in which the first match wins, so duplicate URLs resolve to the lowest index;
     * returns -1 without a list or a match. A null url throws once the list has any item.
     */
    public static int indexOfUrl(String url) {
        if (playlist != null) {
            for (int i = 0; i < playlist.size(); i++) {
                if (url.equals(((MediaRequest) playlist.get(i)).firstSegment())) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Looks the index up only while it is negative. Any exception, such as no playing content,
     * leaves currentIndex unchanged; a lookup without a match stores -1.
     */
    public final int findCurrentIndex() {
        if (currentIndex < 0) {
            try {
                currentIndex = indexOfUrl(mediaView.getPlayingContent().firstSegment());
            } catch (Exception ignored) {
            }
        }
        return currentIndex;
    }

    /**
     * An unresolved or out-of-range index makes get throw, and item 0 is returned instead; for
     * example, -1 gives playlist.get(0). An empty list throws from that fallback too.
     */
    public final MediaRequest getCurrentItem() {
        if (playlist == null) return null;
        if (currentIndex < 0) currentIndex = findCurrentIndex();
        try {
            return (MediaRequest) playlist.get(currentIndex);
        } catch (Exception e) {
            return (MediaRequest) playlist.get(0);
        }
    }

    /**
     * Called in onCreate after mediaView is bound and the keys are set, and before the extras are
     * read and playback starts.
     */
    public abstract void initViews();

    /**
     * Reached from onControlsVisibilityChanged once playback has run to the end.
     */
    public void onStreamEnd() {
        if (closeOnEnd) {
            Toast.makeText(this, "Stream End.", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    public void playItem(MediaRequest request) {
        if (request == null) return;
        // The index comes from the request's URL, not from the caller, so a request outside the
        // playlist sets -1.
        currentIndex = indexOfUrl(request.firstSegment());

        BaseMediaView view = mediaView;
        // The start offset is stored on the view before play is called.
        view.pendingSeekSeconds = request.startOffset;
        view.play(request, null);
    }

    /**
     * Wraps around: with 3 items and currentIndex 2, the increment gives 3, which equals the size
     * and resets to 0. An unresolved -1 advances to item 0.
     */
    public final void playNext() {
        if (playlist == null || playlist.isEmpty()) return;
        if (currentIndex < 0) currentIndex = findCurrentIndex();
        currentIndex++;
        if (currentIndex == playlist.size()) {
            currentIndex = 0;
        }
        if (currentIndex <= playlist.size()) {
            MediaRequest next = (MediaRequest) playlist.get(currentIndex);
            playItem(next);
        }
    }

    /**
     * A nonzero Integer tag shows plain text such as "720p". A null or zero tag shows "720p auto":
     * the bold span covers characters 0–4 and the 24 px red span covers " auto", 4–9. A tag that
     * is not an Integer throws ClassCastException.
     */
    @Override
    public final void onQualityChanged(MediaView view, int height) {
        TextView bitrate = view.findViewById(R.id.btnBitrate);
        if (bitrate == null) return;
        String quality = height + "p";
        if (bitrate.getTag() != null && ((Integer) bitrate.getTag()) != 0) {
            bitrate.setText(quality);
            return;
        }
        SpannableStringBuilder autoString = new SpannableStringBuilder(quality + " auto");
        autoString.setSpan(new StyleSpan(Typeface.BOLD), 0, quality.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        autoString.setSpan(new AbsoluteSizeSpan(24), quality.length(), autoString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        autoString.setSpan(new ForegroundColorSpan(Color.RED), quality.length(), autoString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        bitrate.setText(autoString);
    }

    @Override
    public final void onPlayingChanged(boolean isPlaying) {
    }

    /**
     * A null or blank message is replaced by a generic one; the toast uses the application context
     * because the activity finishes right after.
     */
    @Override
    public final void onError(String error) {
        String msg = error;
        if (error == null || error.trim().isEmpty()) {
            msg = "Error playing stream.";
        }
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
        finish();
    }

    /**
     * Showing the controls hides the system bars again. Hiding them counts as the end of the
     * stream when player.Q0() is at least player.getDuration().
     */
    @Override
    public void onControlsVisibilityChanged(MediaView mediaView, boolean isVisible) {
        if (isVisible) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
            decorView.invalidate();
        }
        if (!isVisible && mediaView.player.Q0() >= mediaView.player.getDuration()) {
            onStreamEnd();
        }
    }

    /**
     * Finishes whenever the new orientation value is 1; any other value keeps the player open.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == 1) finish();
    }

    /**
     * The order matters: the view and its listeners are set up, then initViews runs, then the
     * extras are read, and playback starts before the window and the receiver are configured.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new WeakReference(this);
        setContentView(R.layout.activity_player);

        MediaView mv = findViewById(R.id.mediaView);
        this.mediaView = mv;
        mv.setKeepScreenOn(true);
        mv.setFocusable(true);

        // Ensures the map exists before any bindKeys call.
        if (mv.keyActions == null) {
            mv.keyActions = new HashMap<>();
        }
        // Map remote and keyboard key codes to player actions.
        mv.bindKeys(new int[]{KeyEvent.KEYCODE_BACK}, 2);
        mv.bindKeys(new int[]{KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER}, 3);
        mv.bindKeys(new int[]{KeyEvent.KEYCODE_MEDIA_FAST_FORWARD}, 5);
        mv.bindKeys(new int[]{KeyEvent.KEYCODE_MEDIA_REWIND}, 6);
        mv.bindKeys(new int[]{KeyEvent.KEYCODE_F6}, 8);
        mv.bindKeys(new int[]{KeyEvent.KEYCODE_F5}, 9);
        mv.bindKeys(new int[]{KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, KeyEvent.KEYCODE_MEDIA_PLAY, KeyEvent.KEYCODE_MEDIA_PAUSE, KeyEvent.KEYCODE_0}, 4);
        mv.bindKeys(new int[]{KeyEvent.KEYCODE_MEDIA_FAST_FORWARD, KeyEvent.KEYCODE_F3}, 5);
        mv.bindKeys(new int[]{KeyEvent.KEYCODE_MEDIA_REWIND, KeyEvent.KEYCODE_F2}, 6);
        mv.bindKeys(new int[]{KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER}, 3);
        mv.bindKeys(new int[]{KeyEvent.KEYCODE_F5, KeyEvent.KEYCODE_S, KeyEvent.KEYCODE_PROG_RED}, 9);
        mv.bindKeys(new int[]{KeyEvent.KEYCODE_F6, KeyEvent.KEYCODE_A, KeyEvent.KEYCODE_PROG_GREEN}, 8);
        mv.bindKeys(new int[]{KeyEvent.KEYCODE_V, KeyEvent.KEYCODE_1}, 7);

        // The key listener and the player listener are both attached to the media view, which gets
        // focus after initViews.
        mv.setOnKeyListener(new MainHubKeyListener(1, this));
        mv.setMediaViewListener(this);

        initViews();
        mediaView.requestFocus();
        exitMode = getIntent().getIntExtra("EXIT_MODE", 0);
        closeOnEnd = getIntent().getBooleanExtra("CLOSE_ON_END", false);
        getIntent().getStringExtra("POSTER_URL");
        getIntent().getStringExtra("VOD_NAME");
        // Defaults to 0 when the extra is missing.
        currentIndex = getIntent().getIntExtra("START_INDEX", 0);

        // Checked before the first get; an early return skips the back callback and the receiver
        // registration.
        if (playlist == null || playlist.isEmpty()) {
            Toast.makeText(this, "No stream(s) to play.", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // An out-of-range START_INDEX throws IndexOutOfBoundsException here, which ends in a toast
        // and finish.
        try {
            playItem(((MediaRequest) playlist.get(currentIndex)));
        } catch (Exception e) {
            Toast.makeText(this, "Error playing stream.", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        o().a(this, new BackPressCallback(this));
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        decorView.invalidate();
        Window window = getWindow();
        m1_2 decorController = new m1_2(getWindow().getDecorView());
        // Picks the controller by API level: 30 and up wraps getInsetsController and stores the
        // window in x, 26–29 uses u1_2, and older levels use t1_2. S and z then run on whichever
        // was chosen.
        int sdkInt = Build.VERSION.SDK_INT;
        t1_2 controller;
        if (sdkInt >= 30) {
            controller = new t1_2(window.getInsetsController(), decorController);
            controller.x = window;
        } else if (sdkInt >= 26) {
            controller = new u1_2(window, decorController);
        } else {
            controller = new t1_2(window, decorController);
        }
        controller.S();
        controller.z();
        getWindow().addFlags(128);
        IntentFilter filter = new IntentFilter();
        filter.addAction("BROADCAST_ACTION_PLAYER_EXIT");
        // From API 33 on, registration goes through f_2.t and returns, so the registerReceiver
        // below runs only on older levels.
        if (Build.VERSION.SDK_INT >= 33) {
            f_2.t(this, exitReceiver, filter);
            return;
        }
        registerReceiver(exitReceiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver is unregistered only after a complete onCreate; after an early return,
        // unregisterReceiver throws IllegalArgumentException, which is swallowed here.
        try {
            w4_2 r = exitReceiver;
            if (r != null) {
                unregisterReceiver(r);
            }
        } catch (Exception e) {
        }

        BaseMediaView baseMediaView = mediaView;
        // Null when onCreate never ran far enough to bind the view.
        if (baseMediaView != null) {
            baseMediaView.release();
        }
    }
}
