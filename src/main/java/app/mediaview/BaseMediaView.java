/*
 * An abstract FrameLayout that plays media through a Media3 ExoPlayer on a surface view, with
 * optional on-screen controls, track lists, full-screen switching and a loading spinner. Two play
 * overloads exist. play(MediaRequest, i0_2) checks the URL, notifies listeners, stores the request
 * and sends an asynchronous 1024-byte OkHttp range probe. play(MediaRequest, String, i0_2) builds
 * the MediaItem and media source and starts the player, creating it through initPlayer on first
 * use. initPlayer wires the track selector, bandwidth meter, media session and controller, which
 * later calls such as setTrack, setSubtitleEnabled and sendKeepAlive read back from fields, and
 * release tears it all down again.
 */
package app.mediaview;

import androidx.media3.common.C;
import a6.d2_2;
import a6.y0_2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.exoplayer.DefaultLoadControl;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter;
import androidx.media3.session.MediaController;
import androidx.media3.session.MediaSession;

import b4.n2_2;
import b4.u_2;
import b4.v1_2;
import b4.v_2;
import b4.w_2;

import com.calroria.mediaview.AspectRatioSurfaceView;
import com.calroria.mediaview.MediaView;
import com.calroria.mediaview.MediaViewSeekBar;

import h1.t0_2;

import j2.o0_2;

import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.ListIterator;
import java.util.Objects;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import collect.view.m1_2;
import collect.view.n0_2;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.ora.player.R;

import p0.a1_2;

import p1.i0_2;
import p1.j1_2;
import p1.k1_2;
import p1.n1_2;
import p1.o1_2;
import p1.p1_2;
import p1.q1_2;

import x1.t_2;

public abstract class
        BaseMediaView
        extends FrameLayout
        implements Cloneable
{
    /**
     * Static list shared by every instance in the process; each constructor adds its view and
     * release or onDetachedFromWindow removes it, so a view that is constructed but never detached
     * or released stays referenced here.
     */
    public static ArrayList instances;
    /**
     * Start position in seconds for the next three-argument play, which seeks to it times 1000 ms
     * and then resets it to 0, so it applies to one load only; setExternalTextTrack sets it to the
     * current progress so a reload resumes in place.
     */
    public long pendingSeekSeconds;
    public final AspectRatioSurfaceView surfaceView;
    public final View emptyView;
    public final TextView subtitleView;
    public final ProgressBar loadingView;
    /**
     * Gate for the spinner: setLoadingVisible shows loadingView only when this flag is true as
     * well as its argument, so with the default false the spinner never appears.
     */
    public boolean showLoading = false;
    public final long loadingDelayMs = 2000L;
    /**
     * Set back to 0 by initPlayer and release; the width and height getters just return these
     * fields.
     */
    public int currentVideoHeight = 0;
    public int currentVideoWidth = 0;
    public float currentFramePerSecond = 0.0f;
    public float networkSpeedBytes = 0.0f;
    /**
     * Main-looper handler whose queued callbacks are all dropped by release and
     * onDetachedFromWindow; initPlayer also hands it over when registering the controller-future
     * callback.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final y0_2 eventDispatcher = new y0_2(28, (MediaView) this);
    /**
     * These initializers cast this to MediaView, so every concrete subclass must be a MediaView or
     * construction fails with a ClassCastException.
     */
    public final FrameRateCounter surfaceListener = new FrameRateCounter((MediaView) this);
    public final PlayerEventListener playerEventListener = new PlayerEventListener((MediaView) this);
    public t_2 player;
    public u_2 playbackController;
    /**
     * Maps each ancestor changed by setFullScreen(true) to its saved layout;
     * hiddenViewVisibilities maps each sibling it hid to the visibility it had. Both maps are
     * rebuilt on each entry and replayed on exit.
     */
    public HashMap fullScreenParentStates;
    public boolean fullScreen;
    public HashMap hiddenViewVisibilities;
    /**
     * Layout of this view itself, saved on entering full screen and applied last on exit.
     */
    public LayoutSnapshot fullScreenState;
    public int startQuality;
    /**
     * After setMediaViewListener this holds exactly one entry, which may be null; play,
     * setFullScreen and autoShowControls iterate it.
     */
    public ArrayList<PlayerListener> listeners;
    public m2.o_2 trackSelector;
    public n2.g_2 bandwidthMeter;
    public ArrayList<TrackInfo> textTracks;
    public ArrayList<TrackInfo> audioTracks;
    public ArrayList<TrackInfo> videoTracks;
    /**
     * Null until inflateControls runs; the methods that touch it check for null first, so a view
     * without inflated controls skips those updates.
     */
    public ControlsHolder playbackViews;
    public CountDownLatch releaseLatch;
    public Handler hideHandler;
    /**
     * In this class hideHandler is only cleared; delayHandler is created lazily by scheduleHide
     * and carries its delayed callback.
     */
    public Handler delayHandler;
    public MediaRequest playingContent;
    public float aspectRatio;
    /**
     * Seconds before scheduleHide's callback fires; it is 0 until inflateControls sets it to 10.
     */
    public int hideDelaySeconds;
    public String currentUrl;
    public v1_2 playerWrapper;
    /**
     * Formats millisecond durations as clock text; the UTC zone makes a Date built from a duration
     * print that duration, e.g. 3,725,000 ms gives "01:02:05", where a local zone would add its
     * offset.
     */
    public final SimpleDateFormat timeFormat;
    /**
     * Object on which play(MediaRequest, i0_2) issues the probe request; it is created here and
     * recreated there if the field has been set to null.
     */
    public MimeTypeAliases httpClientHolder;

    public BaseMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Default ratio is 4:3 until setAspectRatio changes it.
        this.aspectRatio = 1.3333334f;
        if (instances == null) {
            instances = new ArrayList();
        }
        instances.add(this);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
        this.timeFormat = simpleDateFormat;
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        this.httpClientHolder = new MimeTypeAliases();
        // The layout is inflated with this as its parent, so its views become children of this
        // view and the findViewById calls below resolve inside it.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_media_view, this);
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.mediaViewContainer);
        this.surfaceView = (AspectRatioSurfaceView) findViewById(R.id.surfaceView);
        this.emptyView = findViewById(R.id.emptyView);
        this.subtitleView = (TextView) findViewById(R.id.subtitleView);
        this.loadingView = (ProgressBar) findViewById(R.id.loadingView);
        // Neither call shows anything here: playbackViews is still null, so hideControls does
        // nothing, and setLoadingVisible(false) just hides the spinner.
        setLoadingVisible(false);
        hideControls();
    }

    /**
     * Rebuilds the three track lists from scratch out of a q1_2, so anything held in the old lists
     * is dropped. Each TrackInfo records the group index, the track index within the group and its
     * position in its own list; setTrack later uses the first two to address the player's groups.
     */
    public static void collectTracks(MediaView mediaView, q1_2 tracks) {
        mediaView.textTracks = new ArrayList();
        mediaView.audioTracks = new ArrayList();
        mediaView.videoTracks = new ArrayList();
        n0_2 immutableList = tracks.a;
        l7.a_2 it = immutableList.listIterator(0);
        while (it.hasNext()) {
            j1_2 videoGroup = ((p1_2) it.next()).b;
            if (videoGroup.c == 2) {
                float frameRate = videoGroup.d[0].z;
            }
        }
        // Example: a group 0 with c == 2 whose two tracks are both flagged 4 yields videoTracks
        // entries at positions 0 and 1, and a following group 1 with c == 1 and one such track
        // yields audioTracks position 0; groups with any other c add nothing.
        for (int groupIndex = 0; groupIndex < immutableList.size(); groupIndex++) {
            p1_2 groupInfo = (p1_2) immutableList.get(groupIndex);
            j1_2 trackGroup = groupInfo.b;
            int[] supportFlags = groupInfo.d;
            boolean[] selectedFlags = groupInfo.e;
            int size = trackGroup.c;
            int length = selectedFlags.length;
            int selectedIndex = 0;
            while (true) {
                if (selectedIndex >= length) {
                    break;
                }
                if (selectedFlags[selectedIndex]) {
                    break;
                } else {
                    selectedIndex++;
                }
            }
            int length2 = supportFlags.length;
            int supportedIndex = 0;
            while (true) {
                if (supportedIndex >= length2) {
                    break;
                }
                if (supportFlags[supportedIndex] == 4) {
                    break;
                } else {
                    supportedIndex++;
                }
            }
            // The same trackIndex indexes supportFlags, selectedFlags and the group's format
            // array, so all three must be at least groupInfo.a long; only tracks whose support
            // flag equals 4 are listed.
            for (int trackIndex = 0; trackIndex < groupInfo.a; trackIndex++) {
                if (supportFlags[trackIndex] == 4) {
                    boolean selected = selectedFlags[trackIndex];
                    p1.t_2 format = groupInfo.b.d[trackIndex];
                    // Groups with c == 1 fill audioTracks with kind code 2, and groups with c == 2
                    // fill videoTracks with kind code 1, so the TrackInfo kind is not the same
                    // number as c; only text uses 3 for both.
                    if (size == 1) {
                        // The label falls back from format.b to format.d to format.a, skipping
                        // null or empty values; if all three are null or empty, format.a is stored
                        // as it is.
                        String str = format.b;
                        if (str == null || str.isEmpty()) {
                            str = format.d;
                        }
                        if (str == null || str.isEmpty()) {
                            str = format.a;
                        }
                        ArrayList audioList = mediaView.audioTracks;
                        audioList.add(new TrackInfo(2, groupIndex, trackIndex, audioList.size(), str, selected));
                    } else if (size == 2) {
                        float frameRate = format.z;
                        String resolution = t0_2.i(new StringBuilder(), format.w, "");
                        TrackInfo trackInfo = new TrackInfo(1, groupIndex, trackIndex, mediaView.videoTracks.size(), resolution, selected);
                        mediaView.videoTracks.add(trackInfo);
                    } else if (size == 3 && !format.o.equals("application/cea-608")) {
                        String str4 = format.b;
                        if (str4 == null || str4.isEmpty()) {
                            str4 = format.d;
                        }
                        if (str4 == null || str4.isEmpty()) {
                            str4 = format.a;
                        }
                        ArrayList textList = mediaView.textTracks;
                        textList.add(new TrackInfo(3, groupIndex, trackIndex, textList.size(), str4, selected));
                    }
                }
            }
        }
    }

    /**
     * Unwraps nested ContextWrapper layers until an Activity is found, and returns null for a
     * context chain that holds none, such as an application context.
     */
    private Activity getActivity() {
        for (Context context = getContext(); context instanceof ContextWrapper; context = ((ContextWrapper) context).getBaseContext()) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
        }
        return null;
    }

    /**
     * Returns without any change when no Activity is reachable from the view's context.
     */
    private void setActivityFullScreen(boolean enable) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // On API 30 and later the status and navigation bars are hidden or shown through the
        // window's insets controller.
        if (Build.VERSION.SDK_INT >= 30) {
            if (enable) {
                a1_2.m(activity.getWindow());
                activity.getWindow().getInsetsController().hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                return;
            } else {
                a1_2.s(activity.getWindow());
                activity.getWindow().getInsetsController().show(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                return;
            }
        }
        if (enable) {
            activity.getWindow().getDecorView().setSystemUiVisibility(4102);
            return;
        }
        // On older versions the decor view's system UI flags are set on entry, and 0 clears all of
        // them on exit.
        activity.getWindow().getDecorView().setSystemUiVisibility(0);
    }

    /**
     * Tears down in order: registry entry, pending handler callbacks, control labels, player,
     * session, controller, then view state. resetPlaybackViews must run while player is still
     * non-null, because it returns at once when player is null; moved after the player block, it
     * would leave stale labels.
     */
    public final void release() {
        ArrayList arrayList = instances;
        if (arrayList != null) {
            arrayList.remove(this);
        }
        Handler handler = this.hideHandler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        Handler handler2 = this.delayHandler;
        if (handler2 != null) {
            handler2.removeCallbacksAndMessages(null);
        }
        Handler handler3 = this.hideHandler;
        if (handler3 != null) {
            handler3.removeCallbacksAndMessages(null);
        }
        this.mainHandler.removeCallbacksAndMessages(null);
        resetPlaybackViews();
        t_2 currentPlayer = this.player;
        if (currentPlayer != null) {
            currentPlayer.stop();
            this.player.L0(this.playerEventListener);
            this.player.real.release();
            // From here player is null, so methods with a null check such as updateProgressLabels
            // and setPlaybackSpeed return early, while getCurrentPlaybackSpeed throws.
            this.player = null;
        }
        v1_2 wrapper = this.playerWrapper;
        if (wrapper != null) {
            // Errors from releasing the session are swallowed, so the controller and view-state
            // cleanup below still run.
            try {
                wrapper.real.release();
            } catch (Exception unused) {
            }
            this.playerWrapper = null;
        }
        u_2 controller = this.playbackController;
        if (controller != null) {
            controller.a();
            this.playbackController = null;
        }
        setLoadingVisible(false);
        this.playingContent = null;
        hideControls();
        // The track lists are replaced by empty lists rather than nulled, so getters such as
        // getCurrentAudioTrack return their placeholder after release.
        this.currentVideoHeight = 0;
        this.currentVideoWidth = 0;
        this.videoTracks = new ArrayList();
        this.audioTracks = new ArrayList();
        this.textTracks = new ArrayList();
    }

    public final void hideControls() {
        ControlsHolder controls = this.playbackViews;
        if (controls != null) {
            controls.root.setVisibility(View.GONE);
        }
    }

    /**
     * Object.clone gives a shallow copy: the player, handlers, child views and lists are shared
     * with the original, and the copy is not added to instances because no constructor runs. The
     * catch can be reached only if Cloneable were dropped, hence the AssertionError.
     */
    @Override
    public final Object clone() {
        try {
            return (BaseMediaView) super.clone();
        } catch (CloneNotSupportedException unused) {
            throw new AssertionError();
        }
    }

    /**
     * Builds a fresh player stack on every call: renderers, audio attributes, load control, track
     * selector, bandwidth meter, ExoPlayer, media session and an asynchronously connected
     * controller, then attaches the surface and listeners. Dimensions, track lists and labels are
     * cleared first so nothing from the previous media shows.
     */
    public final void initPlayer() {
        if (this.player != null) {
            this.player.stop();
        }
        this.currentVideoHeight = 0;
        this.currentVideoWidth = 0;
        this.videoTracks = new ArrayList();
        this.audioTracks = new ArrayList();
        this.textTracks = new ArrayList();
        resetPlaybackViews();
        final Context context = getContext();
        x1.i renderersFactory = new MediaRenderersFactory(context);
        // Decoder fallback lets the player try another decoder when the first one fails to
        // initialise.
        renderersFactory.setEnableDecoderFallback(true);
        renderersFactory.setExtensionRendererMode(1);
        AudioAttributes audioAttributes = new AudioAttributes.Builder().setContentType(3).setUsage(1).build();
        // Buffers in ms: 3500 minimum, 20000 maximum, 1500 before playback starts, 3500 after a rebuffer.
        DefaultLoadControl loadControl = new DefaultLoadControl.Builder().setBufferDurationsMs(3500, 20000, 1500, 3500)
                .setTargetBufferBytes(78643200).setPrioritizeTimeOverSizeThresholds(true).build();
        Context context2 = getContext();
        // The selector is stored in trackSelector here; setSubtitleEnabled reads that field
        // directly and throws if initPlayer has not run.
        m2.o_2 selector = new m2.o_2(context2);
        this.trackSelector = selector;
        m2.j currentParameters = selector.j();
        // getClass() here only forces a NullPointerException if the parameters are null;
        // setSubtitleEnabled and setTrack use the same pattern.
        currentParameters.getClass();
        m2.i parametersBuilder = new m2.i(currentParameters);
        // Prefers HEVC when several video formats are offered, lifts any size cap with
        // Integer.MAX_VALUE in both dimensions, and does not force the highest supported bitrate.
        parametersBuilder.real.setPreferredVideoMimeType("video/hevc").setMaxVideoSize(Integer.MAX_VALUE, Integer.MAX_VALUE)
                .setForceHighestSupportedBitrate(false);
        selector.b(new m2.j(parametersBuilder));
        n2.g_2 meter = this.bandwidthMeter = new n2.g_2(new DefaultBandwidthMeter.Builder(getContext()).build());
        // The listener's callbacks run on the main looper.
        meter.real.addEventListener(new Handler(Looper.getMainLooper()), new m1_2(21, this));
        // The true passed with the audio attributes makes the player manage audio focus, and
        // setHandleAudioBecomingNoisy pauses playback when output becomes noisy, such as on
        // headphone unplug.
        this.player = new t_2(new ExoPlayer.Builder(getContext()).setRenderersFactory(renderersFactory).setLoadControl(loadControl)
                .setBandwidthMeter(this.bandwidthMeter.real).setTrackSelector(this.trackSelector)
                .setAudioAttributes(audioAttributes, true).setHandleAudioBecomingNoisy(true).build());
        // Media3 requires session ids to be unique within the app; the id used is the string form
        // of a new Random object.
        this.playerWrapper = new v1_2(new MediaSession.Builder(getContext(), this.player.real).setId(new Random().toString()).build());
        // The controller connects asynchronously, and connectCallback is registered on the future
        // together with mainHandler wrapped in v_2, so the callback runs after the connection
        // completes, not during initPlayer.
        w_2 controllerFuture = new w_2(new MediaController.Builder(getContext(), this.playerWrapper.real.getToken()).buildAsync());
        a8.a_2 connectCallback = new a8.a_2(this, 28, controllerFuture);
        Handler handler2 = this.mainHandler;
        Objects.requireNonNull(handler2);
        controllerFuture.a(connectCallback, new v_2(3, handler2));
        SurfaceView view = this.surfaceView;
        // A null surface view passes a null holder.
        this.player.K0(view == null ? null : view.getHolder());
        o2.a_2 analyticsListener = new o2.a_2();
        this.player.real.addAnalyticsListener(analyticsListener);
        this.player.I(this.playerEventListener);
        // Frame metadata callbacks from the player reach surfaceListener.
        this.player.real.setVideoFrameMetadataListener(this.surfaceListener);
        // Called last, so a newly initialised player always starts with its controls hidden.
        hideControls();
    }

    /**
     * Sets the labels and seek bar for a newly loaded item: duration text, position reset to
     * 00:00:00, and a seek bar spanning the duration in milliseconds at progress 0.
     */
    public final void updateProgressLabels() {
        t_2 currentPlayer = this.player;
        if (currentPlayer == null || this.playbackViews == null) {
            return;
        }
        long duration = currentPlayer.getDuration();
        // An unknown duration (C.TIME_UNSET) is treated as 0, so the label reads 00:00:00 and the
        // bar has no range.
        if (duration == C.TIME_UNSET) {
            duration = 0L;
        }
        TextView textView = this.playbackViews.durationView;
        if (textView != null) {
            // Durations of 24 hours or more wrap, e.g. 90,000,000 ms prints "01:00:00". The
            // position label is written only when durationView exists, so a layout with a duration
            // view also needs a position view.
            this.playbackViews.durationView.setText(this.timeFormat.format(new Date(duration)));
            this.playbackViews.positionView.setText("00:00:00");
        }
        SeekBar seekBar = this.playbackViews.seekBar;
        if (seekBar != null) {
            // The seek bar works in milliseconds; the int cast stays exact only up to
            // Integer.MAX_VALUE ms, about 24.8 days.
            seekBar.setMax((int) duration);
            this.playbackViews.seekBar.setProgress(0);
        }
        updatePlayPauseButtons();
    }

    public final boolean isControlsVisible() {
        ControlsHolder controls = this.playbackViews;
        return controls != null && controls.root.getVisibility() == View.VISIBLE;
    }

    /**
     * Requires a player, T0() false and a known duration; with no player, as before initPlayer or
     * after release, it is false.
     */
    public final boolean isReadyToPlay() {
        d2_2 basePlayer = this.player;
        if (basePlayer != null && !basePlayer.T0() && this.player.getDuration() != C.TIME_UNSET) {
            return true;
        }
        return false;
    }

    public final float getAspectRatio() {
        return this.aspectRatio;
    }

    public final ArrayList<TrackInfo> getAudioTracks() {
        return this.audioTracks;
    }

    /**
     * Returns the first selected entry, else the first entry, else a new placeholder TrackInfo(2,
     * "None") that is not in the list; the text and video getters follow the same order with
     * "None" and "Auto".
     */
    public final TrackInfo getCurrentAudioTrack() {
        ArrayList arrayList = this.audioTracks;
        if (arrayList != null && arrayList.size() > 0) {
            ListIterator listIterator = this.audioTracks.listIterator(0);
            while (listIterator.hasNext()) {
                TrackInfo trackInfo = (TrackInfo) listIterator.next();
                if (trackInfo.selected) {
                    return trackInfo;
                }
            }
            return (TrackInfo) this.audioTracks.get(0);
        }
        return new TrackInfo(2, "None");
    }

    public final float getCurrentFramePerSecond() {
        return this.currentFramePerSecond;
    }

    /**
     * Divides networkSpeedBytes by 1000, e.g. 2,500,000 becomes 2500.0.
     */
    public final float getCurrentNetworkSpeed() {
        return this.networkSpeedBytes / 1000.0f;
    }

    /**
     * Unlike its neighbouring getters this has no null check, so it throws if called before
     * initPlayer or after release.
     */
    public final float getCurrentPlaybackSpeed() {
        return this.player.f().a;
    }

    public final TrackInfo getCurrentTextTrack() {
        ArrayList arrayList = this.textTracks;
        if (arrayList != null && arrayList.size() > 0) {
            ListIterator listIterator = this.textTracks.listIterator(0);
            while (listIterator.hasNext()) {
                TrackInfo trackInfo = (TrackInfo) listIterator.next();
                if (trackInfo.selected) {
                    return trackInfo;
                }
            }
            return (TrackInfo) this.textTracks.get(0);
        }
        return new TrackInfo(3, "None");
    }

    public int getCurrentVideoHeight() {
        return this.currentVideoHeight;
    }

    public final TrackInfo getCurrentVideoTrack() {
        ArrayList arrayList = this.videoTracks;
        if (arrayList != null && arrayList.size() > 0) {
            ListIterator listIterator = this.videoTracks.listIterator(0);
            while (listIterator.hasNext()) {
                TrackInfo trackInfo = (TrackInfo) listIterator.next();
                if (trackInfo.selected) {
                    return trackInfo;
                }
            }
            return (TrackInfo) this.videoTracks.get(0);
        }
        return new TrackInfo(1, "Auto");
    }

    public int getCurrentVideoWidth() {
        return this.currentVideoWidth;
    }

    /**
     * Returns the first slot; setMediaViewListener always leaves exactly one, so index 0 is in
     * range once it has run.
     */
    public final PlayerListener getMediaViewListener() {
        ArrayList arrayList = this.listeners;
        if (arrayList == null) {
            return null;
        }
        return (PlayerListener) arrayList.get(0);
    }

    public final ControlsHolder getPlaybackViews() {
        return this.playbackViews;
    }

    /**
     * Has a side effect: each call overwrites startOffset and endOffset on the stored request with
     * the current progress and length in whole seconds, e.g. 95.4 s into a 600 s stream gives 95
     * and 600.
     */
    public MediaRequest getPlayingContent() {
        MediaRequest content = this.playingContent;
        if (content != null) {
            content.startOffset = getStreamProgressInSeconds();
            this.playingContent.endOffset = getStreamLengthInSeconds();
        }
        return this.playingContent;
    }

    public int getRetryCount() {
        return 0;
    }

    /**
     * Uses truncating division, e.g. 125,900 ms gives 125; C.TIME_UNSET is negative, so an unknown
     * duration returns 0 through the <= 0 check.
     */
    public final long getStreamLengthInSeconds() {
        t_2 currentPlayer = this.player;
        if (currentPlayer == null || currentPlayer.getDuration() <= 0) {
            return 0L;
        }
        return this.player.getDuration() / 1000;
    }

    /**
     * Applies the same truncating millisecond-to-second conversion to Q0(); zero or negative
     * values return 0.
     */
    public final long getStreamProgressInSeconds() {
        t_2 currentPlayer = this.player;
        if (currentPlayer == null || currentPlayer.Q0() <= 0) {
            return 0L;
        }
        return this.player.Q0() / 1000;
    }

    /**
     * getTextSize is in pixels, matching setSubtitleSize's pixel unit, so the two round-trip apart
     * from the truncated fraction.
     */
    public final int getSubtitleSize() {
        TextView textView = this.subtitleView;
        if (textView == null) {
            return 0;
        }
        return (int) textView.getTextSize();
    }

    public final ArrayList<TrackInfo> getTextTracks() {
        return this.textTracks;
    }

    public final ArrayList<TrackInfo> getVideoTracks() {
        return this.videoTracks;
    }

    /**
     * Does nothing when the request or its first segment is null or empty, without telling
     * listeners. Otherwise it validates the URL, notifies onMediaLoaded, stores the request and
     * sends a range probe whose callback holds this view, the request and messageRecord; the
     * method returns before the probe completes.
     */
    public final void play(MediaRequest mediaRequest, i0_2 messageRecord) {
        if (mediaRequest != null && mediaRequest.firstSegment() != null && !mediaRequest.firstSegment().isEmpty()) {
            try {
                // new URL throws for malformed text or a missing or unknown protocol; that case
                // sends onError to each non-null listener and returns with playingContent
                // unchanged.
                new URL(mediaRequest.firstSegment());
            } catch (Exception unused) {
                mediaRequest.firstSegment();
                ArrayList arrayList2 = this.listeners;
                if (arrayList2 != null) {
                    ListIterator listIterator2 = arrayList2.listIterator(0);
                    while (listIterator2.hasNext()) {
                        PlayerListener listener = (PlayerListener) listIterator2.next();
                        if (listener != null) {
                            listener.onError("Invalid URL: " + mediaRequest.firstSegment());
                        }
                    }
                }
                return;
            }
            ArrayList arrayList = this.listeners;
            if (arrayList != null) {
                ListIterator listIterator = arrayList.listIterator(0);
                while (listIterator.hasNext()) {
                    PlayerListener listener = (PlayerListener) listIterator.next();
                    if (listener != null) {
                        listener.onMediaLoaded(getPlayingContent());
                    }
                }
            }
            this.playingContent = mediaRequest;
            if (this.httpClientHolder == null) {
                this.httpClientHolder = new MimeTypeAliases();
            }
            MimeTypeAliases holder = this.httpClientHolder;
            String url = mediaRequest.firstSegment();
            n2_2 probeCallback = new n2_2(this, mediaRequest, messageRecord, 18);
            holder.getClass();
            // Probe the first kilobyte of the stream before starting playback
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            TimeUnit timeUnit = TimeUnit.SECONDS;
            // The Range header asks for bytes 0 to 1023 only, both timeouts are 10 s, and
            // redirects are followed between HTTP and HTTPS. A new client is built per call, and
            // OkHttp runs the enqueued callback on its own worker thread, not the main thread.
            builder.connectTimeout(10L, timeUnit).readTimeout(10L, timeUnit).followRedirects(true).followSslRedirects(true)
                    .build()
                    .newCall(new Request.Builder().url(url).header("User-Agent", "VLC/3.0.20 LibVLC/3.0.20")
                            .header("Range", "bytes=0-1023").build())
                    .enqueue(new l4.d_2(holder, 9, probeCallback));
        }
    }

    /**
     * Loads and starts one item: creates the player if needed, stops it, builds a MediaItem with
     * metadata and live settings, builds a media source over an OkHttp-backed data source,
     * optionally wraps it using drmConfig, seeks to pendingSeekSeconds and applies the subtitle
     * setting. mediaRequest must be non-null.
     */
    public final void play(MediaRequest mediaRequest, String str, i0_2 drmConfig) {
        mediaRequest.firstSegment();
        String title = mediaRequest.baseUrl;
        System.currentTimeMillis();
        this.currentUrl = mediaRequest.firstSegment();
        // initPlayer also creates trackSelector, which setSubtitleEnabled further down depends on.
        if (this.player == null) {
            initPlayer();
        }
        this.player.stop();
        this.player.D();
        MediaMetadata.Builder metadataBuilder = new MediaMetadata.Builder();

        // Metadata is filled only when both baseUrl and label are non-blank: baseUrl becomes the
        // title and label the artwork URI, and if parsing the label throws, the title stays set
        // without artwork.
        if (title != null && !title.trim().isEmpty()) {
            String artworkUrl = mediaRequest.label;
            if (artworkUrl != null && !artworkUrl.trim().isEmpty()) {
                metadataBuilder.setTitle(title);
                try {
                    metadataBuilder.setArtworkUri(Uri.parse(mediaRequest.label));
                } catch (Exception unused) {
                }
            }
        }
        // Null or blank text becomes null, which leaves MediaItem to infer the type from the URI.
        String mimeType = str != null && !str.trim().isEmpty() ? str : null;
        // For live streams, playback aims to stay 12 s behind the live edge, within 5 to 40 s,
        // adjusting speed between 0.97x and 1.03x to hold that distance.
        MediaItem mediaItem = new MediaItem.Builder().setUri(mediaRequest.firstSegment()).setMimeType(mimeType)
                .setLiveConfiguration(new MediaItem.LiveConfiguration.Builder().setTargetOffsetMs(12000L).setMinOffsetMs(5000L)
                        .setMaxOffsetMs(40000L).setMinPlaybackSpeed(0.97f).setMaxPlaybackSpeed(1.03f).build())
                .setMediaMetadata(metadataBuilder.build()).build();
        // This client uses 5 s timeouts and the LoggingInterceptor; it is separate from the 10 s
        // client used for the probe.
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        TimeUnit timeUnit = TimeUnit.MILLISECONDS;
        OkHttpClient.Builder builder = client.connectTimeout(5000L, timeUnit).readTimeout(5000L, timeUnit).followRedirects(true).followSslRedirects(true);
        builder.addInterceptor(new LoggingInterceptor());
        v1.a_2 dataSourceFactory = new v1.a_2(builder.build());
        j2.a_2 mediaSource = new j2.s_2(dataSourceFactory, new r2.l_2()).a(mediaItem);
        // With a non-null drmConfig, the source is replaced by an o0_2 built from the original
        // source and a j2.m1_2 that takes drmConfig, a DefaultDataSource.Factory over the same
        // OkHttp factory, and an a6.d0_2.
        if (drmConfig != null) {
            a6.d0_2 errorPolicy = new a6.d0_2(19);
            j2.m1_2 subtitleSourceFactory = new j2.m1_2(drmConfig, new DefaultDataSource.Factory(getContext(), dataSourceFactory), errorPolicy);
            mediaSource = new o0_2(mediaSource, subtitleSourceFactory);
        }
        // Passing true resets the position to the start, so any resume has to come from the
        // pendingSeekSeconds seek below.
        this.player.real.setMediaSources(Collections.singletonList(mediaSource.real), true);
        this.player.d();
        long seekSeconds = this.pendingSeekSeconds;
        if (seekSeconds > 0L) {
            t_2 seekingPlayer = this.player;
            seekingPlayer.getClass();
            // Seconds become milliseconds, e.g. pendingSeekSeconds 95 seeks to 95,000 ms; clearing
            // it afterwards means the next play starts from the beginning unless it is set again.
            seekingPlayer.c1(seekingPlayer.b0(), seekSeconds * 1000L, false);
            this.pendingSeekSeconds = 0L;
        }
        // Every play starts with subtitles disabled, but for the reload that adds the external
        // subtitle the user has just chosen and switched on (setExternalTextTrack).
        setSubtitleEnabled(drmConfig != null);
        this.player.V();
    }

    /**
     * Zeroes the position and duration labels and the seek bar, then refreshes the play/pause
     * buttons.
     */
    public final void resetPlaybackViews() {
        // Without a player it does nothing even when controls exist, so labels are not cleared
        // before initPlayer.
        if (this.player == null) {
            return;
        }
        ControlsHolder controls = this.playbackViews;
        if (controls != null) {
            TextView textView = controls.durationView;
            if (textView != null) {
                textView.setText("00:00:00");
                this.playbackViews.positionView.setText("00:00:00");
            }
            SeekBar seekBar = this.playbackViews.seekBar;
            if (seekBar != null) {
                seekBar.setMax(0);
                this.playbackViews.seekBar.setProgress(0);
            }
            updatePlayPauseButtons();
        }
    }

    /**
     * Restarts the countdown: any pending callback is removed before a new one is posted, so
     * repeated calls keep pushing the deadline back; with hideDelaySeconds at 0 the callback is
     * posted with no delay.
     */
    public final void scheduleHide() {
        if (this.delayHandler == null) {
            this.delayHandler = new Handler(Looper.getMainLooper());
        } else {
            this.delayHandler.removeCallbacksAndMessages(null);
        }
        this.delayHandler.postDelayed(new FocusRunnable(this, 2), this.hideDelaySeconds * 1000L);
    }

    /**
     * Calls V() on the controller only while a non-blank URL is loaded, a player exists and
     * playbackController is set; otherwise it does nothing.
     */
    public final void sendKeepAlive() {
        MediaRequest content = this.playingContent;
        if (content != null && content.firstSegment() != null && !this.playingContent.firstSegment().trim().isEmpty() && this.player != null) {
            u_2 controller = this.playbackController;
            if (controller != null) {
                controller.V();
            }
        }
    }

    /**
     * Builds a ControlsHolder from the given layout, looking up the seek bar, play, pause,
     * fast-forward, rewind, position and duration views by id. Any of them may be absent and is
     * then left null; the ones found are made focusable so key navigation can reach them.
     */
    public final void inflateControls(int layoutId) {
        ControlsHolder controls = new ControlsHolder();
        // Inflating without a parent ignores the layout root's own layout_ attributes; the root
        // gets the params that addView supplies below.
        View inflate = LayoutInflater.from(getContext()).inflate(layoutId, (ViewGroup) null);
        controls.root = inflate;
        MediaViewSeekBar seekBar = (MediaViewSeekBar) inflate.findViewById(R.id.mv_seekbar);
        controls.seekBar = seekBar;
        if (seekBar != null) {
            seekBar.setFocusable(true);
        }
        View findViewById = inflate.findViewById(R.id.mv_play);
        controls.playButton = findViewById;
        if (findViewById != null) {
            findViewById.setFocusable(true);
        }
        View findViewById2 = inflate.findViewById(R.id.mv_pause);
        controls.pauseButton = findViewById2;
        if (findViewById2 != null) {
            findViewById2.setFocusable(true);
        }
        View findViewById3 = inflate.findViewById(R.id.mv_ff);
        controls.forwardButton = findViewById3;
        if (findViewById3 != null) {
            findViewById3.setFocusable(true);
        }
        View findViewById4 = inflate.findViewById(R.id.mv_rew);
        controls.rewindButton = findViewById4;
        if (findViewById4 != null) {
            findViewById4.setFocusable(true);
        }
        TextView textView = (TextView) inflate.findViewById(R.id.mv_position);
        controls.positionView = textView;
        if (textView != null) {
            textView.setFocusable(true);
        }
        TextView textView2 = (TextView) inflate.findViewById(R.id.mv_duration);
        controls.durationView = textView2;
        if (textView2 != null) {
            textView2.setFocusable(true);
        }
        // Calling this method again adds another control tree and another focus listener; only the
        // newest holder is kept in playbackViews.
        addView(inflate);
        this.playbackViews = controls;
        this.hideDelaySeconds = 10;
        getViewTreeObserver().addOnGlobalFocusChangeListener(new GlobalFocusListener((MediaView) this));
        View view = this.playbackViews.playButton;
        if (view != null) {
            // The integer selects the action: 2 for play, 3 for pause, 0 for fast-forward and 1
            // for rewind, matching the buttons each is attached to.
            view.setOnClickListener(new ControlClickListener((MediaView) this, 2));
        }
        View view2 = this.playbackViews.pauseButton;
        if (view2 != null) {
            view2.setOnClickListener(new ControlClickListener((MediaView) this, 3));
        }
        View view3 = this.playbackViews.forwardButton;
        if (view3 != null) {
            view3.setOnClickListener(new ControlClickListener((MediaView) this, 0));
        }
        View view4 = this.playbackViews.rewindButton;
        if (view4 != null) {
            view4.setOnClickListener(new ControlClickListener((MediaView) this, 1));
        }
        SeekBar seekBar2 = this.playbackViews.seekBar;
        if (seekBar2 != null) {
            seekBar2.setOnSeekBarChangeListener(new SeekBarListener((MediaView) this));
        }
        // Fills the labels from the current player at once; without a player it returns early.
        updateProgressLabels();
    }

    /**
     * Starts the countdown first, then shows the controls and focuses the play button if visible,
     * else the pause button if visible, else the root.
     */
    public final void showControls() {
        scheduleHide();
        ControlsHolder controls = this.playbackViews;
        if (controls != null) {
            controls.root.setVisibility(View.VISIBLE);
            View view = this.playbackViews.playButton;
            if (view == null || view.getVisibility() != 0) {
                View view2 = this.playbackViews.pauseButton;
                if (view2 == null || view2.getVisibility() != 0) {
                    this.playbackViews.root.requestFocus();
                } else {
                    this.playbackViews.pauseButton.requestFocus();
                }
            } else {
                this.playbackViews.playButton.requestFocus();
            }
        }
    }

    public final void setLoadingVisible(boolean visible) {
        if (visible && this.showLoading) {
            this.loadingView.setVisibility(View.VISIBLE);
        } else {
            this.loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Drops pending callbacks and the instances entry; the player, session and controller are
     * released only by release, not here.
     */
    @Override
    public final void onDetachedFromWindow() {
        Handler handler = this.delayHandler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        Handler handler2 = this.hideHandler;
        if (handler2 != null) {
            handler2.removeCallbacksAndMessages(null);
        }
        this.mainHandler.removeCallbacksAndMessages(null);
        ArrayList arrayList = instances;
        if (arrayList != null) {
            arrayList.remove(this);
        }
        super.onDetachedFromWindow();
    }

    /**
     * Any resize, including one caused by setFullScreen, hides the controls.
     */
    @Override
    public final void onSizeChanged(int width, int height, int oldw, int oldh) {
        super.onSizeChanged(width, height, oldw, oldh);
        hideControls();
    }

    /**
     * Needs a player and both buttons. It shows pause when B() is true and H() is not 4, else
     * play; if the button about to be hidden holds focus, a FocusRunnable is posted on the other
     * button 100 ms later, after the swap below has taken effect.
     */
    public final void updatePlayPauseButtons() {
        if (this.player != null && this.playbackViews != null && this.playbackViews.playButton != null && this.playbackViews.pauseButton != null) {
            if (this.player.B() && this.player.H() != 4) {
                if (this.playbackViews.playButton.hasFocus()) {
                    this.playbackViews.pauseButton.postDelayed(new FocusRunnable(this, 1), 100L);
                }
                this.playbackViews.playButton.setVisibility(View.GONE);
                this.playbackViews.pauseButton.setVisibility(View.VISIBLE);
                return;
            }
            if (this.playbackViews.pauseButton.hasFocus()) {
                this.playbackViews.playButton.postDelayed(new FocusRunnable(this, 0), 100L);
            }
            this.playbackViews.playButton.setVisibility(View.VISIBLE);
            this.playbackViews.pauseButton.setVisibility(View.GONE);
        }
    }

    /**
     * Toggles visibility: visible controls are hidden, and hidden ones are shown with a fresh
     * countdown. With no listener list it still toggles, but after setMediaViewListener(null) the
     * single null slot blocks both directions.
     */
    public final void autoShowControls() {
        // Controls only toggle while no registered listener slot is empty
        boolean allListenersPresent = true;
        if (isControlsVisible()) {
            ArrayList arrayList = this.listeners;
            if (arrayList != null) {
                ListIterator listIterator = arrayList.listIterator(0);
                while (listIterator.hasNext()) {
                    PlayerListener listener = (PlayerListener) listIterator.next();
                    allListenersPresent = allListenersPresent && listener != null;
                }
            }
            if (allListenersPresent) {
                hideControls();
            }
        } else {
            ArrayList arrayList2 = this.listeners;
            if (arrayList2 != null) {
                ListIterator listIterator2 = arrayList2.listIterator(0);
                while (listIterator2.hasNext()) {
                    PlayerListener listener2 = (PlayerListener) listIterator2.next();
                    allListenersPresent = allListenersPresent && listener2 != null;
                }
            }
            if (allListenersPresent) {
                showControls();
            }
        }
    }

    public final void setAspectRatio(float ratio) {
        this.surfaceView.setAspectRatio(ratio);
        this.aspectRatio = ratio;
    }

    /**
     * Adds a WebVTT subtitle by reloading the current stream with a subtitle configuration and
     * resuming at the current position; playingContent must be non-null.
     */
    public final void setExternalTextTrack(TrackInfo trackInfo) {
        // Returns silently unless the uri, the display name and the name are all present and
        // non-blank.
        if (trackInfo.uri == null || trackInfo.getDisplayName() == null || trackInfo.getDisplayName().trim().isEmpty() || trackInfo.name == null || trackInfo.name.trim().isEmpty()) {
            return;
        }
        Uri uri = trackInfo.uri;
        // The language "custom-lang" set here is the same string passed to f on the preferences
        // builder below.
        i0_2 drmConfig = new i0_2(new MediaItem.SubtitleConfiguration.Builder(uri).setMimeType("text/vtt").setRoleFlags(128)
                .setSelectionFlags(1).setLanguage("custom-lang").setLabel(trackInfo.getDisplayName()).build());
        MediaRequest current = this.playingContent;
        // The copy carries only the id, baseUrl and first segment; label and any other request
        // fields are not carried over.
        MediaRequest copy = new MediaRequest(current.id, current.baseUrl, current.firstSegment());
        // The copy's startOffset and pendingSeekSeconds both take the current progress, e.g. 95 s,
        // so the three-argument play seeks back to 95,000 ms.
        this.pendingSeekSeconds = copy.startOffset = getStreamProgressInSeconds();
        // This overload only validates and enqueues the probe before returning, so the lines below
        // run before the reload itself.
        play(copy, drmConfig);
        getContext();
        n1_2 preferencesBuilder = new n1_2();
        preferencesBuilder.f("custom-lang");
        preferencesBuilder.g();
        o1_2 trackPreferences = preferencesBuilder.b();
        // Z is called on the current player with preferences built around "custom-lang".
        this.player.Z(trackPreferences);
    }

    /**
     * Entering full screen walks from this view up to the window's decor view. At each level it
     * hides every sibling, saving its visibility, saves the level's layout, then stretches it to
     * MATCH_PARENT (-1) with zero margins and padding; leaving replays the saved visibilities and
     * layouts. Calls that do not change the state skip both but still set the system bars and
     * notify listeners.
     */
    public final void setFullScreen(boolean enable) {
        if (enable && !this.fullScreen) {
            this.hiddenViewVisibilities = new HashMap();
            this.fullScreenParentStates = new HashMap();
            this.fullScreenState = new LayoutSnapshot(this);
            // Requires an attached Activity with this view under its decor view; every level's
            // LayoutParams must be MarginLayoutParams or the cast throws.
            ViewGroup viewGroup = (ViewGroup) getActivity().getWindow().getDecorView();
            ViewGroup viewGroup2 = this;
            do {
                ViewGroup viewGroup3 = (ViewGroup) viewGroup2.getParent();
                for (int childIndex = 0; childIndex < viewGroup3.getChildCount(); childIndex++) {
                    View childAt2 = viewGroup3.getChildAt(childIndex);
                    // On the first pass viewGroup2 is this, so only the siblings of this are
                    // hidden; later passes skip the ancestor being kept.
                    if (childAt2 != this && childAt2 != viewGroup2) {
                        this.hiddenViewVisibilities.put(childAt2, Integer.valueOf(childAt2.getVisibility()));
                        childAt2.setVisibility(View.GONE);
                    }
                }
                this.fullScreenParentStates.put(viewGroup2, new LayoutSnapshot(viewGroup2));
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) viewGroup2.getLayoutParams();
                marginLayoutParams.height = -1;
                marginLayoutParams.width = -1;
                marginLayoutParams.setMargins(0, 0, 0, 0);
                marginLayoutParams.setMarginStart(0);
                marginLayoutParams.setMarginEnd(0);
                viewGroup2.setLayoutParams(marginLayoutParams);
                viewGroup2.setPadding(0, 0, 0, 0);
                viewGroup2 = (ViewGroup) viewGroup2.getParent();
            } while (viewGroup2 != viewGroup);
            ViewGroup.MarginLayoutParams marginLayoutParams2 = (ViewGroup.MarginLayoutParams) getLayoutParams();
            marginLayoutParams2.height = -1;
            marginLayoutParams2.width = -1;
            marginLayoutParams2.setMargins(0, 0, 0, 0);
            marginLayoutParams2.setMarginStart(0);
            marginLayoutParams2.setMarginEnd(0);
            setLayoutParams(marginLayoutParams2);
            this.fullScreen = true;
        } else if (!enable && this.fullScreen) {
            for (View hiddenView : (Set<View>) this.hiddenViewVisibilities.keySet()) {
                hiddenView.setVisibility(((Integer) this.hiddenViewVisibilities.get(hiddenView)).intValue());
            }
            for (View parentView : (Set<View>) this.fullScreenParentStates.keySet()) {
                ((LayoutSnapshot) this.fullScreenParentStates.get(parentView)).applyTo(parentView);
            }
            // Applied last, so the snapshot taken at entry decides this view's final layout.
            this.fullScreenState.applyTo(this);
            this.fullScreen = false;
        }
        setActivityFullScreen(enable);
        // Listeners receive the resulting state, which equals the previous state when nothing
        // changed.
        ArrayList arrayList = this.listeners;
        if (arrayList != null) {
            ListIterator listIterator = arrayList.listIterator(0);
            while (listIterator.hasNext()) {
                PlayerListener listener = (PlayerListener) listIterator.next();
                if (listener != null) {
                    listener.onFullScreenChanged(this.fullScreen);
                }
            }
        }
    }

    /**
     * Replaces rather than adds: the list is cleared and then holds only this listener, null
     * included.
     */
    public final void setMediaViewListener(PlayerListener listener) {
        if (this.listeners == null) {
            this.listeners = new ArrayList();
        }
        this.listeners.clear();
        this.listeners.add(listener);
    }

    /**
     * No-op without a player; otherwise the speed is passed to g().
     */
    public final void setPlaybackSpeed(float speed) {
        d2_2 basePlayer = this.player;
        if (basePlayer == null) {
            return;
        }
        basePlayer.g(speed);
    }

    public final void setShowLoading(boolean show) {
        this.showLoading = show;
    }

    public final void setStartQuality(int quality) {
        this.startQuality = quality;
    }

    /**
     * Needs trackSelector from initPlayer. Type 3 is text, as in collectTracks. Disabling adds it
     * to I; enabling removes it.
     */
    public final void setSubtitleEnabled(boolean enabled) {
        // Copies the selector's current parameters into a builder so all other settings survive,
        // flips only the disabled flag for type 3, and writes the result back.
        m2.j parameters = this.trackSelector.j();
        parameters.getClass();
        m2.i parametersBuilder = new m2.i(parameters);
        parametersBuilder.real.setTrackTypeDisabled(3, !enabled);
        m2.j updated = new m2.j(parametersBuilder);
        this.trackSelector.b(updated);
    }

    public final void setSubtitleSize(int size) {
        TextView textView = this.subtitleView;
        if (textView == null) {
            return;
        }
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so size is in raw pixels, not scaled sp.
        textView.setTextSize(0, size);
    }

    /**
     * Applies one TrackInfo as an override: it looks up the group at trackInfo.groupIndex in the
     * player's current group list and pins trackInfo.trackIndex in it. The indices come from
     * collectTracks, so the groups seen there must still match K() now, or a different group is
     * addressed.
     */
    public final void setTrack(TrackInfo trackInfo) {
        // Skips null input, negative group indices, a missing player and an empty group list.
        if (trackInfo != null && trackInfo.groupIndex >= 0 && this.player != null && !this.player.K().a.isEmpty()) {
            if (!this.player.K().a.isEmpty()) {
                t_2 currentPlayer = this.player;
                m2.j currentParameters = (m2.j) currentPlayer.B0();
                currentParameters.getClass();
                m2.i parametersBuilder = new m2.i(currentParameters);
                int groupIndex = trackInfo.groupIndex;
                // A groupIndex past the end of the list throws, because no upper bound is checked.
                k1_2 override = new k1_2(((p1_2) this.player.K().a.get(groupIndex)).b, n0_2.w(trackInfo.trackIndex));
                j1_2 trackGroup = override.a;
                int trackType = trackGroup.c;
                // setOverrideForType clears any other override for the same track type, so
                // choosing a new track replaces the previous choice for that type.
                parametersBuilder.real.setOverrideForType(override.real);
                currentPlayer.Z(new m2.j(parametersBuilder));
            }
        }
    }
}
