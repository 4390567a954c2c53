package app.mediaview;

import a6.b0_2;
import a6.d2_2;
import a6.e0_2;
import a6.y0_2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import b4.g2_2;
import b4.i4_2;
import b4.k4_2;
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

import j4.s0_2;

import java.lang.ref.WeakReference;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Objects;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;


import collect.view.a2_2;
import collect.view.m1_2;
import collect.view.n0_2;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.ora.player.R;

import p0.a1_2;

import p1.a0_2;
import p1.f0_2;
import p1.h0_2;
import p1.i0_2;
import p1.j0_2;
import p1.j1_2;
import p1.k0;
import p1.k1_2;
import p1.l0_2;
import p1.m0_2;
import p1.n1_2;
import p1.o1_2;
import p1.p0_2;
import p1.p1_2;
import p1.q1_2;
import p1.y_2;
import p1.z0;

import s1.d0_2;
import s1.g0_2;
import s1.z_2;

import x1.c0_2;
import x1.t_2;
import x1.v0_2;

/**
 * Hosts the video surface, subtitle text and loading spinner, plus an optional controls overlay.
 * Field initializers cast this to MediaView, so constructing any other subclass throws
 * ClassCastException.
 */
public abstract class
        BaseMediaView
        extends FrameLayout
        implements Cloneable
{
    /**
     * Holds every constructed view until release() or onDetachedFromWindow() removes it. It is a
     * plain, unsynchronized list, so it is only touched from the UI thread.
     */
    public static ArrayList instances;
    /**
     * Seconds to seek to on the next play(). play() consumes it and resets it to 0; values of 0 or
     * less mean start from the beginning.
     */
    public long pendingSeekSeconds;
    public final AspectRatioSurfaceView surfaceView;
    public final View emptyView;
    public final TextView subtitleView;
    public final ProgressBar loadingView;
    public boolean showLoading = false;
    public final long loadingDelayMs = 2000L;
    public int currentVideoHeight = 0;
    public int currentVideoWidth = 0;
    public float currentFramePerSecond = 0.0f;
    public float networkSpeedBytes = 0.0f;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final y0_2 eventDispatcher = new y0_2(28, (MediaView) this);
    public final FrameRateCounter surfaceListener = new FrameRateCounter((MediaView) this);
    public final PlayerEventListener playerEventListener = new PlayerEventListener((MediaView) this);
    public t_2 player;
    public u_2 playbackController;
    public HashMap fullScreenParentStates;
    public boolean fullScreen;
    public HashMap hiddenViewVisibilities;
    public LayoutSnapshot fullScreenState;
    public int startQuality;
    public ArrayList listeners;
    public m2.o_2 trackSelector;
    public n2.g_2 bandwidthMeter;
    public ArrayList textTracks;
    public ArrayList audioTracks;
    public ArrayList videoTracks;
    public ControlsHolder playbackViews;
    public CountDownLatch releaseLatch;
    public Handler hideHandler;
    public Handler delayHandler;
    public MediaRequest playingContent;
    public float aspectRatio;
    public int hideDelaySeconds;
    public String currentUrl;
    public v1_2 playerWrapper;
    /**
     * UTC keeps an elapsed time in ms from being shifted by the device zone: 3,725,000 ms formats
     * as "01:02:05". Hours wrap at 24, so 90,000,000 ms (25 h) shows "01:00:00".
     */
    public final SimpleDateFormat timeFormat;
    public MimeTypeAliases httpClientHolder;

    public BaseMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Default 4:3 until setAspectRatio is called.
        this.aspectRatio = 1.3333334f;
        if (instances == null) {
            instances = new ArrayList();
        }
        instances.add(this);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
        this.timeFormat = simpleDateFormat;
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        this.httpClientHolder = new MimeTypeAliases();
        LayoutInflater.from(getContext()).inflate(R.layout.layout_media_view, this);
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.mediaViewContainer);
        this.surfaceView = (AspectRatioSurfaceView) findViewById(R.id.surfaceView);
        this.emptyView = findViewById(R.id.emptyView);
        this.subtitleView = (TextView) findViewById(R.id.subtitleView);
        this.loadingView = (ProgressBar) findViewById(R.id.loadingView);
        setLoadingVisible(false);
        hideControls();
    }

    /**
     * Rebuilds all three track lists from scratch. Only tracks whose support flag is 4 are listed.
     * Group type 1 goes to the audio list, 2 to the video list, and 3 to the text list except
     * CEA-608 captions. TrackInfo kinds differ from group types: audio is 2, video is 1, text is
     * 3.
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
            // Indexes supportFlags and selectedFlags by track, so both arrays must be at least
            // groupInfo.a long.
            for (int trackIndex = 0; trackIndex < groupInfo.a; trackIndex++) {
                if (supportFlags[trackIndex] == 4) {
                    boolean selected = selectedFlags[trackIndex];
                    p1.t_2 format = groupInfo.b.d[trackIndex];
                    // The label falls back from b to d to a, taking the first that is non-null and
                    // non-empty.
                    if (size == 1) {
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
     * Unwraps nested ContextWrappers; returns null when no Activity is found, for example with an
     * application context.
     */
    private Activity getActivity() {
        for (Context context = getContext(); context instanceof ContextWrapper; context = ((ContextWrapper) context).getBaseContext()) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
        }
        return null;
    }

    private void setActivityFullScreen(boolean enable) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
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
            // 4102 is IMMERSIVE_STICKY (4096) | FULLSCREEN (4) | HIDE_NAVIGATION (2); 0 clears all
            // of them.
            activity.getWindow().getDecorView().setSystemUiVisibility(4102);
            return;
        }
        activity.getWindow().getDecorView().setSystemUiVisibility(0);
    }

    /**
     * Tears down in a fixed order: drop the static reference, cancel pending callbacks, reset the
     * control views, then release the player, session wrapper and controller. Each step checks for
     * null, so calling release() twice is harmless.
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
        // Must run while player is still non-null, because resetPlaybackViews returns early when
        // there is no player.
        resetPlaybackViews();
        t_2 currentPlayer = this.player;
        if (currentPlayer != null) {
            currentPlayer.stop();
            // The event listener is removed before the player is torn down so no player callback
            // reaches this view during release.
            this.player.L0(this.playerEventListener);
            t_2 stoppingPlayer = this.player;
            stoppingPlayer.G1();
            stoppingPlayer.x1();
            stoppingPlayer.A1(null);
            stoppingPlayer.v1(0, 0);
            t_2 releasedPlayer = this.player;
            releasedPlayer.getClass();
            StringBuilder message = new StringBuilder("Release ")
                    .append(Integer.toHexString(System.identityHashCode(releasedPlayer)))
                    .append(" [AndroidXMedia3/1.10.1] [")
                    .append(g0_2.a_3)
                    .append("] [");
            String registeredModules;
            synchronized (k0.class) {
                registeredModules = k0.b;
            }
            s1.a_2.h(message.append(registeredModules).append("]").toString());
            releasedPlayer.G1();
            releasedPlayer.R.c(false);
            releasedPlayer.S.b(false);
            releasedPlayer.T.a(false);
            u0.g_2 deviceIdListener = releasedPlayer.X;
            if (deviceIdListener != null && Build.VERSION.SDK_INT >= 34) {
                Context context = (Context) ((WeakReference) deviceIdListener.t).get();
                if (context != null) {
                    context.unregisterDeviceIdChangeListener((x1.s_2) deviceIdListener.u);
                }
            }
            z_2 playerCallbacks = releasedPlayer.W;
            ((d0_2) playerCallbacks.f).a.removeCallbacksAndMessages(null);
            ((t_2) playerCallbacks.a).L0((s1.u_2) playerCallbacks.b);
            c0_2 internalPlayer = releasedPlayer.E;
            boolean released;
            // Release message 7 is posted to the internal thread only once, since c0 is set first,
            // and only while that thread is alive. A dead or already released thread counts as
            // released.
            if (!internalPlayer.c0 && internalPlayer.C.getThread().isAlive()) {
                internalPlayer.c0 = true;
                s1.g_2 releaseCondition = new s1.g_2(internalPlayer.I);
                internalPlayer.A.b(7, releaseCondition).b();
                released = releaseCondition.b(internalPlayer.N);
            } else {
                released = true;
            }
            if (!released) {
                releasedPlayer.F.f(10, new u7.b_2(5));
            }
            releasedPlayer.F.d();
            releasedPlayer.C.a.removeCallbacksAndMessages(null);
            n2.e_2 meter = releasedPlayer.N;
            y1.m_2 analyticsCollector = releasedPlayer.L;
            // Removing while iterating is allowed here: a CopyOnWriteArrayList iterator walks a
            // snapshot and never throws ConcurrentModificationException. Each matching entry is
            // flagged through c before it is removed.
            CopyOnWriteArrayList handlers = (CopyOnWriteArrayList) ((n2.g_2) meter).c.u;
            for (n2.c_2 entry : (CopyOnWriteArrayList<n2.c_2>) handlers) {
                if (entry.b == analyticsCollector) {
                    entry.c = true;
                    handlers.remove(entry);
                }
            }
            v0_2 playbackInfo = releasedPlayer.F0;
            if (playbackInfo.p) {
                releasedPlayer.F0 = playbackInfo.a();
            }
            v0_2 idleInfo = t_2.s1(releasedPlayer.F0, 1);
            releasedPlayer.F0 = idleInfo;
            v0_2 resetInfo = idleInfo.c(idleInfo.b);
            releasedPlayer.F0 = resetInfo;
            resetInfo.q = resetInfo.s;
            releasedPlayer.F0.r = 0L;
            y1.m_2 collector = releasedPlayer.L;
            d0_2 collectorHandler = collector.A;
            collectorHandler.getClass();
            collectorHandler.d(new ApiEndpoints(16, collector));
            releasedPlayer.x1();
            // The surface is nulled after release so a later pass cannot release it twice.
            Surface surface = releasedPlayer.l0;
            if (surface != null) {
                surface.release();
                releasedPlayer.l0 = null;
            }
            releasedPlayer.u0 = r1.c_2.d;
            releasedPlayer.y0 = true;
            // With player null, play() builds a new one through initPlayer, and the getters fall
            // back to their defaults.
            this.player = null;
        }
        v1_2 wrapper = this.playerWrapper;
        if (wrapper != null) {
            // Errors from the session wrapper are swallowed so the controller is still released
            // and the view state below is still reset.
            try {
                synchronized (v1_2.b) {
                    v1_2.c.remove(wrapper.a.i_2);
                }
                wrapper.a.r();
            } catch (Exception unused) {
            }
            this.playerWrapper = null;
        }
        u_2 controller = this.playbackController;
        if (controller != null) {
            controller.a();
            this.playbackController = null;
        }
        // After release the view looks freshly built: no content, loading hidden, sizes 0, and
        // empty (not null) track lists.
        setLoadingVisible(false);
        this.playingContent = null;
        hideControls();
        this.currentVideoHeight = 0;
        this.currentVideoWidth = 0;
        this.videoTracks = new ArrayList();
        this.audioTracks = new ArrayList();
        this.textTracks = new ArrayList();
    }

    public final void hideControls() {
        ControlsHolder messageViewHolder = this.playbackViews;
        if (messageViewHolder != null) {
            messageViewHolder.root.setVisibility(8);
        }
        ArrayList arrayList = this.listeners;
        if (arrayList != null) {
            ListIterator listIterator = arrayList.listIterator(0);
            while (listIterator.hasNext()) {
                ((PlayerListener) listIterator.next()).getClass();
            }
        }
    }

    /**
     * Shallow copy: the clone shares views, player, handlers and lists with this view. The
     * AssertionError cannot fire because the class implements Cloneable.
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
     * Only stops an existing player before building a new one. It also resets the track lists and
     * sizes so no state from the old stream survives.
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
        renderersFactory.d = true;
        renderersFactory.c = 1;
        p1.d_2 audioAttributes = new p1.d_2(3, 0, 1, 1, 0, false, true);
        HashMap hashMap = new HashMap();
        hashMap.put(y1.s_2.c.a, 144179200);
        // Each check names a pair of buffer settings with its value. Keep these numbers matching
        // the load control arguments below, or the two disagree.
        x1.g_2.a("bufferForPlaybackMs", "0", 1500, 0);
        x1.g_2.a("bufferForPlaybackAfterRebufferMs", "0", 3500, 0);
        x1.g_2.a("minBufferMs", "bufferForPlaybackMs", 3500, 1500);
        x1.g_2.a("minBufferMs", "bufferForPlaybackAfterRebufferMs", 3500, 3500);
        x1.g_2.a("maxBufferMs", "minBufferMs", 20000, 3500);
        s0_2 allocator = new s0_2();
        x1.g_2 loadControl = new x1.g_2(allocator, 3500, 3500, 20000, 20000, 1500, 1500, 3500, 3500, 78643200, true, hashMap);
        Context context2 = getContext();
        m2.o_2 selector = new m2.o_2(context2);
        this.trackSelector = selector;
        m2.j currentParameters = selector.j();
        currentParameters.getClass();
        m2.i parametersBuilder = new m2.i(currentParameters);
        parametersBuilder.m = n0_2.r(new String[]{"video/hevc"});
        parametersBuilder.a = Integer.MAX_VALUE;
        parametersBuilder.b = Integer.MAX_VALUE;
        parametersBuilder.G = false;
        selector.b(new m2.j(parametersBuilder));
        Context context3 = getContext();
        // Equals Long.MIN_VALUE + 1, the library's unset-time value. isReadyToPlay compares
        // durations against the same constant.
        Long timeUnset = -9223372036854775807L;
        Context appContext = context3 == null ? null : context3.getApplicationContext();
        HashMap hashMap2 = new HashMap(8);
        hashMap2.put(0, 1000000L);
        hashMap2.put(2, timeUnset);
        hashMap2.put(3, timeUnset);
        hashMap2.put(4, timeUnset);
        hashMap2.put(5, timeUnset);
        hashMap2.put(10, timeUnset);
        hashMap2.put(9, timeUnset);
        hashMap2.put(7, timeUnset);
        n2.g_2 meter = this.bandwidthMeter = new n2.g_2(appContext, hashMap2);
        Looper mainLooper = Looper.getMainLooper();
        Handler handler = new Handler(mainLooper);
        m1_2 bandwidthListener = new m1_2(21, this);
        m1_2 dispatcher = meter.c;
        dispatcher.getClass();
        // Any earlier entry for the same listener is flagged and removed before adding, so the
        // listener is registered at most once. Its callbacks run on the main looper.
        CopyOnWriteArrayList handlers = (CopyOnWriteArrayList) dispatcher.u;
        for (n2.c_2 entry : (CopyOnWriteArrayList<n2.c_2>) handlers) {
            if (entry.b == bandwidthListener) {
                entry.c = true;
                handlers.remove(entry);
            }
        }
        handlers.add(new n2.c_2(handler, bandwidthListener));
        x1.l_2 playerBuilder = new x1.l_2(getContext());
        // Every setter is guarded by a check on B. B is set just before the player is built, so
        // any new builder setting must come before that point.
        q1.i.r(!playerBuilder.B);
        playerBuilder.c = new j2.p_2(4, renderersFactory);
        q1.i.r(!playerBuilder.B);
        playerBuilder.f = new j2.p_2(1, loadControl);
        n2.g_2 bandwidth = this.bandwidthMeter;
        q1.i.r(!playerBuilder.B);
        bandwidth.getClass();
        playerBuilder.g = new j2.p_2(2, bandwidth);
        m2.o_2 currentSelector = this.trackSelector;
        q1.i.r(!playerBuilder.B);
        currentSelector.getClass();
        playerBuilder.e = new j2.p_2(3, currentSelector);
        q1.i.r(!playerBuilder.B);
        playerBuilder.j = audioAttributes;
        playerBuilder.k = true;
        q1.i.r(!playerBuilder.B);
        playerBuilder.l = true;
        q1.i.r(!playerBuilder.B);
        playerBuilder.B = true;
        this.player = new t_2(playerBuilder);
        b4.p1_2 sessionBuilder = new b4.p1_2(getContext(), this.player);
        // Random.toString() is the default Object form, e.g. "java.util.Random@1b2c3d4", so the id
        // differs per instance rather than being a random number.
        String sessionId = new Random().toString();
        sessionId.getClass();
        sessionBuilder.c = sessionId;
        q1.i.r(!sessionBuilder.m);
        sessionBuilder.m = true;
        Object sessionLock = v1_2.b;
        int intValue = ((Integer) g2_2.C.get()).intValue();
        int sdkInt = Build.VERSION.SDK_INT;
        Context context4 = sessionBuilder.a;
        // Below API 27 the bitmap limit is at least 320 dp in pixels; at density 2.0 that is 640
        // px.
        if (sdkInt < 27) {
            intValue = Math.max(intValue, (int) TypedValue.applyDimension(1, 320.0F, context4.getResources().getDisplayMetrics()));
        }
        s1.c_2 bitmapLoader = sessionBuilder.g;
        if (bitmapLoader == null) {
            k2.d_2 loaderConfig = new k2.d_2();
            loaderConfig.c = context4;
            loaderConfig.b = -1;
            loaderConfig.b = intValue;
            loaderConfig.a = true;
            sessionBuilder.g = new u1.i(loaderConfig);
        } else {
            sessionBuilder.g = new k4_2(intValue, 0, bitmapLoader);
        }
        // API 29 only. The pair is computed once per process and cached in the static
        // AtomicReference.
        if (sdkInt == 29) {
            s1.c_2 currentLoader = sessionBuilder.g;
            AtomicReference atomicReference = b4.p1_2.n;
            p7.a_2 displaySizes = (p7.a_2) atomicReference.get();
            if (displaySizes == null) {
                Display defaultDisplay = ((WindowManager) context4.getSystemService(WindowManager.class)).getDefaultDisplay();
                Point point = new Point();
                defaultDisplay.getSize(point);
                Point point2 = new Point();
                defaultDisplay.getRealSize(point2);
                int realHeight = point2.y;
                int realWidth = point2.x;
                // This is the display size in the other orientation. With real size 1080x2400 and
                // usable 1080x2280 it gives (2400, 960). That makes max = max(180, 380) = 380 and
                // max2 = max(400, 160) = 400, one sixth of the larger side each.
                Point point3 = new Point(realHeight - (realWidth - point.x), realWidth - (realHeight - point.y));
                int max = Math.max(point.x / 6, point.y / 6);
                int max2 = Math.max(point3.x / 6, point3.y / 6);
                displaySizes = new p7.a_2(new int[]{max, max2});
                atomicReference.set(displaySizes);
            }
            sessionBuilder.g = new c4.t_2(currentLoader, displaySizes, 5, false);
        }
        s1.c_2 wrappedLoader = sessionBuilder.g;
        sessionBuilder.g = new c4.t_2(wrappedLoader);
        String str = sessionBuilder.c;
        s1.c_2 finalLoader = sessionBuilder.g;
        boolean flagH = sessionBuilder.h;
        boolean flagL = sessionBuilder.l;
        Context context5 = sessionBuilder.a;
        z0 sessionPlayer = sessionBuilder.b;
        a2_2 firstMap = sessionBuilder.i;
        a2_2 secondMap = sessionBuilder.j;
        a2_2 thirdMap = sessionBuilder.k;
        b0_2 sessionCallback = sessionBuilder.d;
        Bundle bundle = sessionBuilder.e;
        Bundle bundle2 = sessionBuilder.f;
        this.playerWrapper = new v1_2(context5, str, sessionPlayer, firstMap, secondMap, thirdMap, sessionCallback, bundle, bundle2, finalLoader, flagH, flagL);
        Context context6 = getContext();
        i4_2 sessionToken = this.playerWrapper.a.j;
        context6.getClass();
        sessionToken.getClass();
        Bundle bundle3 = Bundle.EMPTY;
        e0_2 controllerListener = new e0_2(2);
        // The controller runs on the caller's looper, falling back to the main looper when the
        // calling thread has none.
        Looper myLooper = Looper.myLooper();
        if (myLooper == null) {
            myLooper = Looper.getMainLooper();
        }
        w_2 controllerFuture = new w_2(myLooper);
        sessionToken.a.getClass();
        u_2 controller = new u_2(context6, sessionToken, controllerListener, myLooper, controllerFuture);
        g0_2.V(new Handler(myLooper), new b4.t_2(controllerFuture, controller, 0));
        a8.a_2 connectCallback = new a8.a_2(this, 28, controllerFuture);
        Handler handler2 = this.mainHandler;
        Objects.requireNonNull(handler2);
        controllerFuture.a(connectCallback, new v_2(3, handler2));
        this.player.G1();
        SurfaceView view = this.surfaceView;
        this.player.K0(view == null ? null : view.getHolder());
        o2.a_2 analyticsListener = new o2.a_2();
        y1.m_2 analyticsCollector = this.player.L;
        analyticsCollector.getClass();
        analyticsCollector.y.a(analyticsListener);
        this.player.I(this.playerEventListener);
        t_2 currentPlayer = this.player;
        currentPlayer.G1();
        // Fields c and d can only be set before b() sends the message, as the checks on f enforce.
        x1.y0_2 frameMessage = currentPlayer.m1(currentPlayer.Q);
        q1.i.r(!frameMessage.f);
        frameMessage.c = 7;
        q1.i.r(!frameMessage.f);
        frameMessage.d = this.surfaceListener;
        frameMessage.b();
        hideControls();
    }

    /**
     * Labels and seek bar both use milliseconds. This resets the position to zero and shows the
     * full duration.
     */
    public final void updateProgressLabels() {
        t_2 currentPlayer = this.player;
        if (currentPlayer == null || this.playbackViews == null) {
            return;
        }
        long duration = currentPlayer.getDuration();
        TextView textView = this.playbackViews.durationView;
        if (textView != null) {
            this.playbackViews.durationView.setText(this.timeFormat.format(new Date(duration)));
            this.playbackViews.positionView.setText("00:00:00");
        }
        SeekBar seekBar = this.playbackViews.seekBar;
        if (seekBar != null) {
            seekBar.setMax((int) duration);
            this.playbackViews.seekBar.setProgress(0);
        }
        updatePlayPauseButtons();
    }

    public final boolean isControlsVisible() {
        ControlsHolder messageViewHolder = this.playbackViews;
        return messageViewHolder != null && messageViewHolder.root.getVisibility() == 0;
    }

    /**
     * True only with a live player, a false T0(), and a known duration.
     */
    public final boolean isReadyToPlay() {
        d2_2 basePlayer = this.player;
        if (basePlayer != null && !basePlayer.T0() && this.player.getDuration() != -9223372036854775807L) {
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
     * Returns the selected track, otherwise the first, otherwise a "None" placeholder. Text and
     * video follow the same rule, with video's placeholder being "Auto".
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
     * Divides by 1000: 250,000 gives 250.0.
     */
    public final float getCurrentNetworkSpeed() {
        return this.networkSpeedBytes / 1000.0f;
    }

    /**
     * No null check, so call only between initPlayer and release.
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
     * The list is only filled by setMediaViewListener, which always adds one entry, so a non-null
     * list has an element 0.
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
     * Side effect: each call rewrites progress and length on the stored request.
     */
    public MediaRequest getPlayingContent() {
        MediaRequest content = this.playingContent;
        if (content != null) {
            content.progressSeconds = getStreamProgressInSeconds();
            this.playingContent.lengthSeconds = getStreamLengthInSeconds();
        }
        return this.playingContent;
    }

    public int getRetryCount() {
        return 0;
    }

    /**
     * Milliseconds truncate to whole seconds: 90,999 ms gives 90. Unset, zero or negative values
     * give 0.
     */
    public final long getStreamLengthInSeconds() {
        t_2 currentPlayer = this.player;
        if (currentPlayer == null || currentPlayer.getDuration() <= 0) {
            return 0L;
        }
        return this.player.getDuration() / 1000;
    }

    public final long getStreamProgressInSeconds() {
        t_2 currentPlayer = this.player;
        if (currentPlayer == null || currentPlayer.Q0() <= 0) {
            return 0L;
        }
        return this.player.Q0() / 1000;
    }

    /**
     * Pixels, truncated. setSubtitleSize uses unit 0 (COMPLEX_UNIT_PX), so the two round-trip in
     * pixels.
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
     * A null or empty URL does nothing at all. A malformed URL reports onError to every non-null
     * listener and leaves playingContent unchanged.
     */
    public final void validateAndPrefetch(MediaRequest mediaRequest, i0_2 messageRecord) {
        if (mediaRequest != null && mediaRequest.getUrl() != null && !mediaRequest.getUrl().isEmpty()) {
            try {
                new URL(mediaRequest.getUrl());
            } catch (Exception unused) {
                mediaRequest.getUrl();
                ArrayList arrayList2 = this.listeners;
                if (arrayList2 != null) {
                    ListIterator listIterator2 = arrayList2.listIterator(0);
                    while (listIterator2.hasNext()) {
                        PlayerListener listener = (PlayerListener) listIterator2.next();
                        if (listener != null) {
                            listener.onError("Invalid URL: " + mediaRequest.getUrl());
                        }
                    }
                }
                return;
            }
            // Listeners are told before playingContent is replaced, so they receive the outgoing
            // request with its final progress and length, not the new one.
            ArrayList arrayList = this.listeners;
            if (arrayList != null) {
                ListIterator listIterator = arrayList.listIterator(0);
                while (listIterator.hasNext()) {
                    PlayerListener listener = (PlayerListener) listIterator.next();
                    if (listener != null) {
                        listener.onContentChanged(getPlayingContent());
                    }
                }
            }
            // The probe result arrives later on an OkHttp thread through probeCallback. Nothing
            // here starts playback directly.
            this.playingContent = mediaRequest;
            if (this.httpClientHolder == null) {
                this.httpClientHolder = new MimeTypeAliases();
            }
            MimeTypeAliases holder = this.httpClientHolder;
            String url = mediaRequest.getUrl();
            n2_2 probeCallback = new n2_2(this, mediaRequest, messageRecord, 18);
            holder.getClass();
            // Probe the first kilobyte of the stream before starting playback
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            TimeUnit timeUnit = TimeUnit.SECONDS;
            builder.connectTimeout(10L, timeUnit).readTimeout(10L, timeUnit).followRedirects(true).followSslRedirects(true)
                    .build()
                    .newCall(new Request.Builder().url(url).header("User-Agent", "VLC/3.0.20 LibVLC/3.0.20")
                            .header("Range", "bytes=0-1023").build())
                    .enqueue(new l4.d_2(holder, 9, probeCallback));
        }
    }

    /**
     * mediaRequest must be non-null. A missing player is built here.
     */
    public final void play(MediaRequest mediaRequest, String str, i0_2 drmConfig) {
        mediaRequest.getUrl();
        String title = mediaRequest.title;
        System.currentTimeMillis();
        this.currentUrl = mediaRequest.getUrl();
        if (this.player == null) {
            initPlayer();
        }
        this.player.stop();
        this.player.D();
        l0_2 metadataBuilder = new l0_2();

        // Title and artwork are set only when both are non-blank.
        if (title != null && !title.trim().isEmpty()) {
            String artworkUrl = mediaRequest.artworkUrl;
            if (artworkUrl != null && !artworkUrl.trim().isEmpty()) {
                metadataBuilder.a = title;
                try {
                    metadataBuilder.n = Uri.parse(mediaRequest.artworkUrl);
                } catch (Exception unused) {
                }
            }
        }
        y_2 clippingBuilder = new y_2();
        m4.a_2 drmBuilder = new m4.a_2();
        List list = Collections.EMPTY_LIST;
        a2_2 emptyHeaders = a2_2.x;
        f0_2 media3 = f0_2.d;
        String url = mediaRequest.getUrl();
        Uri parse = url == null ? null : Uri.parse(url);
        b2.t_2 liveBuilder = new b2.t_2();
        liveBuilder.a = 12000L;
        liveBuilder.b = 5000L;
        liveBuilder.c = 40000L;
        liveBuilder.d = 0.97f;
        liveBuilder.e = 1.03f;
        b2.t_2 liveConfiguration = new p1.c0_2(liveBuilder).a();
        m0_2 mediaMetadata = new m0_2(metadataBuilder);
        // A blank type hint is passed as null.
        String mimeType = str != null && !str.trim().isEmpty() ? str : null;
        q1.i.r((Uri) drmBuilder.e == null || ((UUID) drmBuilder.d) != null);
        p1.e0_2 localConfiguration = parse != null ? new p1.e0_2(parse, mimeType, ((UUID) drmBuilder.d) != null ? new p1.b0_2(drmBuilder) : null, null, list, null, emptyHeaders, -9223372036854775807L) : null;
        j0_2 mediaItem = new j0_2("", new a0_2(clippingBuilder), localConfiguration, new p1.c0_2(liveConfiguration), mediaMetadata, media3);
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        TimeUnit timeUnit = TimeUnit.MILLISECONDS;
        OkHttpClient.Builder builder = client.connectTimeout(5000L, timeUnit).readTimeout(5000L, timeUnit).followRedirects(true).followSslRedirects(true);
        builder.addInterceptor(new LoggingInterceptor());
        v1.a_2 dataSourceFactory = new v1.a_2(builder.build());
        j2.a_2 mediaSource = new j2.s_2(dataSourceFactory, new r2.l_2()).a(mediaItem);
        // A non-null config, as built by setExternalTextTrack, adds a second source combined with
        // the main one.
        if (drmConfig != null) {
            a6.d0_2 errorPolicy = new a6.d0_2(19);
            j2.m1_2 subtitleSourceFactory = new j2.m1_2(drmConfig, dataSourceFactory, errorPolicy);
            mediaSource = new o0_2(mediaSource, subtitleSourceFactory);
        }
        t_2 currentPlayer = this.player;
        currentPlayer.G1();
        List sources = Collections.singletonList(mediaSource);
        currentPlayer.G1();
        currentPlayer.G1();
        // Replaces the whole playlist with this single source.
        currentPlayer.z1(sources, -1, -9223372036854775807L, true);
        this.player.d();
        // The pending seek runs after prepare and before V(), converting seconds to ms: 95 becomes
        // 95,000. It is then cleared so the next play starts from the beginning.
        long seekSeconds = this.pendingSeekSeconds;
        if (seekSeconds > 0L) {
            t_2 seekingPlayer = this.player;
            seekingPlayer.getClass();
            seekingPlayer.c1(seekingPlayer.b0(), seekSeconds * 1000L, false);
            this.pendingSeekSeconds = 0L;
        }
        // Every play starts with subtitles disabled.
        setSubtitleEnabled(false);
        this.player.V();
    }

    /**
     * Does nothing without a player, which is why release calls it before clearing the player.
     */
    public final void resetPlaybackViews() {
        if (this.player == null) {
            return;
        }
        ControlsHolder messageViewHolder = this.playbackViews;
        if (messageViewHolder != null) {
            TextView textView = messageViewHolder.durationView;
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
     * Restarts the hide countdown. hideDelaySeconds is 0 until inflateControls sets 10, which
     * makes the hide run at once.
     */
    public final void scheduleHide() {
        if (this.delayHandler == null) {
            this.delayHandler = new Handler(Looper.getMainLooper());
        } else {
            this.delayHandler.removeCallbacksAndMessages(null);
        }
        this.delayHandler.postDelayed(new FocusRunnable(this, 2), this.hideDelaySeconds * 1000L);
    }

    public final void sendKeepAlive() {
        MediaRequest content = this.playingContent;
        if (content != null && content.getUrl() != null && !this.playingContent.getUrl().trim().isEmpty() && this.player != null) {
            u_2 controller = this.playbackController;
            if (controller != null) {
                controller.V();
            }
        }
    }

    /**
     * The layout is inflated without a parent and then added to this view. Every control is
     * optional and null-tolerant. Click codes: 0 forward, 1 rewind, 2 play, 3 pause.
     */
    public final void inflateControls(int layoutId) {
        ControlsHolder messageViewHolder = new ControlsHolder();
        View inflate = LayoutInflater.from(getContext()).inflate(layoutId, (ViewGroup) null);
        messageViewHolder.root = inflate;
        MediaViewSeekBar seekBar = (MediaViewSeekBar) inflate.findViewById(R.id.mv_seekbar);
        messageViewHolder.seekBar = seekBar;
        if (seekBar != null) {
            seekBar.setFocusable(true);
        }
        View findViewById = inflate.findViewById(R.id.mv_play);
        messageViewHolder.playButton = findViewById;
        if (findViewById != null) {
            findViewById.setFocusable(true);
        }
        View findViewById2 = inflate.findViewById(R.id.mv_pause);
        messageViewHolder.pauseButton = findViewById2;
        if (findViewById2 != null) {
            findViewById2.setFocusable(true);
        }
        View findViewById3 = inflate.findViewById(R.id.mv_ff);
        messageViewHolder.forwardButton = findViewById3;
        if (findViewById3 != null) {
            findViewById3.setFocusable(true);
        }
        View findViewById4 = inflate.findViewById(R.id.mv_rew);
        messageViewHolder.rewindButton = findViewById4;
        if (findViewById4 != null) {
            findViewById4.setFocusable(true);
        }
        TextView textView = (TextView) inflate.findViewById(R.id.mv_position);
        messageViewHolder.positionView = textView;
        if (textView != null) {
            textView.setFocusable(true);
        }
        TextView textView2 = (TextView) inflate.findViewById(R.id.mv_duration);
        messageViewHolder.durationView = textView2;
        if (textView2 != null) {
            textView2.setFocusable(true);
        }
        addView(inflate);
        this.playbackViews = messageViewHolder;
        this.hideDelaySeconds = 10;
        getViewTreeObserver().addOnGlobalFocusChangeListener(new GlobalFocusListener((MediaView) this));
        View view = this.playbackViews.playButton;
        if (view != null) {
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
        updateProgressLabels();
    }

    public final void showControls() {
        scheduleHide();
        ControlsHolder messageViewHolder = this.playbackViews;
        if (messageViewHolder != null) {
            messageViewHolder.root.setVisibility(0);
            View view = this.playbackViews.playButton;
            // Focus goes to whichever of play or pause is visible, otherwise to the overlay root.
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
            ArrayList arrayList = this.listeners;
            if (arrayList != null) {
                ListIterator listIterator = arrayList.listIterator(0);
                while (listIterator.hasNext()) {
                    ((PlayerListener) listIterator.next()).getClass();
                }
            }
        }
    }

    /**
     * Shown only when both requested and enabled through setShowLoading; 8 is GONE.
     */
    public final void setLoadingVisible(boolean visible) {
        if (visible && this.showLoading) {
            this.loadingView.setVisibility(0);
        } else {
            this.loadingView.setVisibility(8);
        }
    }

    /**
     * Cancels callbacks and drops the static reference, but leaves the player running. release()
     * must still be called.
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
     * Any resize, including a full-screen switch, hides the controls.
     */
    @Override
    public final void onSizeChanged(int width, int height, int oldw, int oldh) {
        super.onSizeChanged(width, height, oldw, oldh);
        hideControls();
    }

    public final void updatePlayPauseButtons() {
        if (this.player != null && this.playbackViews != null && this.playbackViews.playButton != null && this.playbackViews.pauseButton != null) {
            if (this.player.B() && this.player.H() != 4) {
                // The focused button is about to be hidden, so focus moves to the other one 100 ms
                // later, once it is visible.
                if (this.playbackViews.playButton.hasFocus()) {
                    this.playbackViews.pauseButton.postDelayed(new FocusRunnable(this, 1), 100L);
                }
                this.playbackViews.playButton.setVisibility(8);
                this.playbackViews.pauseButton.setVisibility(0);
                return;
            }
            if (this.playbackViews.pauseButton.hasFocus()) {
                this.playbackViews.playButton.postDelayed(new FocusRunnable(this, 0), 100L);
            }
            this.playbackViews.playButton.setVisibility(0);
            this.playbackViews.pauseButton.setVisibility(8);
        }
    }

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

    /**
     * The surface is updated first, and then the stored value that getAspectRatio reports.
     */
    public final void setAspectRatio(float ratio) {
        this.surfaceView.setAspectRatio(ratio);
        this.aspectRatio = ratio;
    }

    /**
     * Silently ignored unless uri, label and name are all non-blank. playingContent must be
     * non-null.
     */
    public final void setExternalTextTrack(TrackInfo trackInfo) {
        if (trackInfo.uri == null || trackInfo.getLabel() == null || trackInfo.getLabel().trim().isEmpty() || trackInfo.name == null || trackInfo.name.trim().isEmpty()) {
            return;
        }
        Uri uri = trackInfo.uri;
        h0_2 subtitleBuilder = new h0_2(uri);
        subtitleBuilder.a_3 = p0_2.n("text/vtt");
        subtitleBuilder.c = 128;
        subtitleBuilder.b = 1;
        subtitleBuilder.e = "custom-lang";
        subtitleBuilder.f = trackInfo.getLabel();
        i0_2 drmConfig = new i0_2(subtitleBuilder);
        MediaRequest current = this.playingContent;
        // The copy keeps only id, title and URL. The current position is carried over through
        // pendingSeekSeconds so the reload resumes at the same point.
        MediaRequest copy = new MediaRequest(current.id, current.title, current.getUrl());
        this.pendingSeekSeconds = copy.progressSeconds = getStreamProgressInSeconds();
        validateAndPrefetch(copy, drmConfig);
        getContext();
        n1_2 preferencesBuilder = new n1_2();
        // "custom-lang" matches the language set on the subtitle above, which is how the
        // preference picks the added track.
        preferencesBuilder.f("custom-lang");
        preferencesBuilder.g();
        o1_2 trackPreferences = preferencesBuilder.b();
        this.player.Z(trackPreferences);
    }

    /**
     * Entering full screen walks from this view up to the decor view. At each level it hides every
     * sibling, remembering its old visibility, snapshots the ancestor, and stretches it to
     * match_parent with zero margins and padding. The decor view itself is never changed. Leaving
     * restores visibilities first, then ancestor layouts, then this view's own. Calling with the
     * current state changes no layout, but the window flags and listeners below still run.
     */
    public final void setFullScreen(boolean enable) {
        if (enable && !this.fullScreen) {
            this.hiddenViewVisibilities = new HashMap();
            this.fullScreenParentStates = new HashMap();
            this.fullScreenState = new LayoutSnapshot(this);
            // Requires the context chain to reach an Activity and this view to sit under that
            // Activity's decor view. Every ancestor in between must use MarginLayoutParams, or the
            // casts below fail.
            ViewGroup viewGroup = (ViewGroup) getActivity().getWindow().getDecorView();
            ViewGroup viewGroup2 = this;
            do {
                ViewGroup viewGroup3 = (ViewGroup) viewGroup2.getParent();
                for (int childIndex = 0; childIndex < viewGroup3.getChildCount(); childIndex++) {
                    View childAt2 = viewGroup3.getChildAt(childIndex);
                    if (childAt2 != this && childAt2 != viewGroup2) {
                        this.hiddenViewVisibilities.put(childAt2, Integer.valueOf(childAt2.getVisibility()));
                        childAt2.setVisibility(8);
                    }
                }
                // On the first pass viewGroup2 is this view, so its own padding and layout are
                // snapshotted here as well as in fullScreenState.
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
            this.fullScreenState.applyTo(this);
            this.fullScreen = false;
        }
        // Window flags follow the requested value, and listeners receive the resulting fullScreen
        // state.
        setActivityFullScreen(enable);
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
     * Keeps exactly one listener and replaces any previous one. A null listener is stored as
     * given.
     */
    public final void setMediaViewListener(PlayerListener listener) {
        if (this.listeners == null) {
            this.listeners = new ArrayList();
        }
        this.listeners.clear();
        this.listeners.add(listener);
    }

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
     * to both R and I; enabling removes it from both.
     */
    public final void setSubtitleEnabled(boolean enabled) {
        m2.j parameters = this.trackSelector.j();
        parameters.getClass();
        m2.i parametersBuilder = new m2.i(parameters);
        SparseBooleanArray disabledTypes = parametersBuilder.R;
        if (disabledTypes.get(3) != (!enabled)) {
            if (!enabled) {
                disabledTypes.put(3, true);
            } else {
                disabledTypes.delete(3);
            }
        }
        Integer valueOf = 3;
        if (!enabled) {
            parametersBuilder.I.add(valueOf);
        } else {
            parametersBuilder.I.remove(valueOf);
        }
        m2.j updated = new m2.j(parametersBuilder);
        this.trackSelector.b(updated);
    }

    public final void setSubtitleSize(int size) {
        TextView textView = this.subtitleView;
        if (textView == null) {
            return;
        }
        textView.setTextSize(0, size);
    }

    /**
     * groupIndex indexes the player's current track groups, so a TrackInfo from before a track
     * change may point at a different group. Negative indices are ignored.
     */
    public final void setTrack(TrackInfo trackInfo) {
        if (trackInfo != null && trackInfo.groupIndex >= 0 && this.player != null && !this.player.K().a.isEmpty()) {
            if (!this.player.K().a.isEmpty()) {
                t_2 currentPlayer = this.player;
                m2.j currentParameters = (m2.j) currentPlayer.B0();
                currentParameters.getClass();
                m2.i parametersBuilder = new m2.i(currentParameters);
                int groupIndex = trackInfo.groupIndex;
                k1_2 override = new k1_2(((p1_2) this.player.K().a.get(groupIndex)).b, n0_2.w(trackInfo.trackIndex));
                j1_2 trackGroup = override.a;
                int trackType = trackGroup.c;
                // Drops every override of the same track type first, so at most one override per
                // type remains.
                Iterator it = parametersBuilder.H.values().iterator();
                while (it.hasNext()) {
                    if (((k1_2) it.next()).a.c == trackType) {
                        it.remove();
                    }
                }
                parametersBuilder.H.put(trackGroup, override);
                currentPlayer.Z(new m2.j(parametersBuilder));
            }
        }
    }
}
