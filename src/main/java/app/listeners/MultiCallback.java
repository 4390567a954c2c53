/*
 * Bundles many unrelated single-method callbacks into one class. The kind number picked at
 * construction selects the behaviour, and target holds the object that each branch casts to its
 * own expected type, so every kind must be paired with a target of the matching type or the cast
 * throws. The branches cover applying track choices from activity results, an install-permission
 * check, item clicks that open movie, series or layout screens, a gzip JSON POST whose outcome is
 * mapped to status codes, reflective instance creation, seek-position scaling and several listener
 * dispatches. Calls share no state beyond the two final fields.
 */
package app.listeners;

import androidx.media3.common.C;
import a6.c0_2;

import app.list.ViewOption;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.widget.AdapterView;
import android.widget.Toast;

import app.ui.base.BaseFragment;

import com.calroria.xtream.api.model.IBaseStream;
import com.calroria.xtream.api.model.Series;
import com.calroria.xtream.api.model.VodStream;
import com.garmenix.stb.App;
import com.garmenix.stb.activity.AppUpdateActivity;
import com.garmenix.stb.activity.PlayerCatchupActivity;
import com.garmenix.stb.activity.ViewSelectorActivity;
import com.garmenix.stb.vclassic.activity.MainClassicViewActivity;
import com.garmenix.stb.vcompact.activity.LiveStreamsActivity;
import com.garmenix.stb.vcompact.activity.MainCompactViewActivity;
import com.garmenix.stb.vcompact.activity.movies.SingleMovieActivity;
import com.garmenix.stb.vcompact.activity.series.SingleSeriesActivity;
import com.garmenix.stb.vhub.activity.MainHubViewActivity;

import app.series2.SeriesDetailFragment;
import app.series2.VodDetailFragment;

import f8.y_2;

import i8.t1_2;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.List;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import collect.view.a2_2;
import collect.view.k0;
import collect.view.m1_2;
import collect.view.n0_2;
import collect.view.o1_2;
import collect.view.t_2;

import com.jess.ui.TwoWayGridView;

import okhttp3.Call;
import okhttp3.EventListener;

import p1.j1_2;
import p1.o0_2;
import p1.u1_2;
import p1.x0_2;

import app.player.PlayerActivity;

import r9.v_2;

import s1.g0_2;
import s1.s_2;

import app.series.SeriesInfoFragment;

import t1.u_2;

import app.mediaview.TrackInfo;

import x1.p_2;

import y3.b0_2;

/**
 * Each interface method is implemented once. Methods that switch on kind give meaning only to the
 * kinds listed, and their default branch catches every other value.
 */
public final class MultiCallback implements
        e.b_2,
        o1_2,
        TwoWayGridView.OnItemClickListener,
        m2.l_2,
        s1.h_2,
        EventListener.Factory,
        rb.a_2,
        r9.o_2,
        r2.g_2,
        s1.l_2,
        u_2,
        z7.d_2,
        app.history.ui.EventSource
{
    /**
     * Chooses the branch inside each switching method; methods without a switch ignore it.
     */
    public final int kind;
    /**
     * Cast per branch. l returns it unchanged and create hands it out as the listener for every
     * call.
     */
    public final Object target;

    public MultiCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Applies the audio and video tracks chosen on a settings screen for kinds 0 and 9 and the
     * default, and checks install permission for kind 27.
     */
    @Override
    public void a(Object result) {
        // The default label sits above cases 9 and 27, but Java still matches those explicit
        // labels first; only unlisted kinds reach default.
        switch (kind) {
            case 0: {
                LiveStreamsActivity activity = (LiveStreamsActivity) target;
                e.a_2 activityResult = (e.a_2) result;
                // -1 is RESULT_OK
                if (activityResult.t == -1) {
                    // The result Intent may be null.
                    Intent data = activityResult.u;
                    TrackInfo audioTrack = null;
                    TrackInfo videoTrack = null;
                    // Each extra is read in its own try so a failure on one track still lets the
                    // other apply. A null data Intent makes both reads throw, the exceptions are
                    // swallowed, and both tracks stay null, so nothing changes.
                    try {
                        audioTrack = (TrackInfo) data.getParcelableExtra("SELECTED_AUDIO_TRACK");
                    } catch (Exception ignored) {
                    }
                    try {
                        videoTrack = (TrackInfo) data.getParcelableExtra("SELECTED_VIDEO_TRACK");
                    } catch (Exception ignored) {
                    }
                    // Audio is set before video, and either one may be absent.
                    if (audioTrack != null) {
                        activity.mediaView.setTrack(audioTrack);
                    }
                    if (videoTrack != null) {
                        activity.mediaView.setTrack(videoTrack);
                    }
                }
                return;
            }
            default: {
                // Same flow as kind 0, but for the catch-up player, whose mediaView comes through
                // the PlayerActivity type.
                PlayerActivity player = (PlayerCatchupActivity) target;
                e.a_2 activityResult = (e.a_2) result;
                if (activityResult.t == -1) {
                    Intent data = activityResult.u;
                    TrackInfo audioTrack = null;
                    TrackInfo videoTrack = null;
                    try {
                        audioTrack = (TrackInfo) data.getParcelableExtra("SELECTED_AUDIO_TRACK");
                    } catch (Exception ignored) {
                    }
                    try {
                        videoTrack = (TrackInfo) data.getParcelableExtra("SELECTED_VIDEO_TRACK");
                    } catch (Exception ignored) {
                    }
                    if (audioTrack != null) {
                        player.mediaView.setTrack(audioTrack);
                    }
                    if (videoTrack != null) {
                        player.mediaView.setTrack(videoTrack);
                    }
                }
                return;
            }
            case 9: {
                // Hub-layout variant: the tracks go to the activity's player field instead of a
                // mediaView.
                com.garmenix.stb.vhub.activity.LiveStreamsActivity activity =
                        (com.garmenix.stb.vhub.activity.LiveStreamsActivity) target;
                e.a_2 activityResult = (e.a_2) result;
                if (activityResult.t == -1) {
                    Intent data = activityResult.u;
                    TrackInfo audioTrack = null;
                    TrackInfo videoTrack = null;
                    try {
                        audioTrack = (TrackInfo) data.getParcelableExtra("SELECTED_AUDIO_TRACK");
                    } catch (Exception ignored) {
                    }
                    try {
                        videoTrack = (TrackInfo) data.getParcelableExtra("SELECTED_VIDEO_TRACK");
                    } catch (Exception ignored) {
                    }
                    if (audioTrack != null) {
                        activity.player.setTrack(audioTrack);
                    }
                    if (videoTrack != null) {
                        activity.player.setTrack(videoTrack);
                    }
                }
                return;
            }
            case 27: {
                AppUpdateActivity activity = (AppUpdateActivity) target;
                // The install-permission query exists only from API 26. Below that the branch does
                // nothing and the update screen stays open.
                if (Build.VERSION.SDK_INT >= 26 && !activity.getPackageManager().canRequestPackageInstalls()) {
                    Toast.makeText(activity, "Permission not granted", Toast.LENGTH_SHORT).show();
                    activity.finish();
                }
                return;
            }
        }
    }

    @Override
    public void accept(Object event) {
        // Default kinds forward the event to the k0 target's c method unchanged.
        switch (kind) {
            default:
                ((k0) target).c((o3.a_2) event);
                break;
            case 5:
                o3.h_2 state = (o3.h_2) target;
                o3.a_2 timelineEvent = (o3.a_2) event;
                // The item combines the event's b field with the value c0_2.k builds from fields a
                // and c.
                o3.g_2 item = new o3.g_2(
                        timelineEvent.b,
                        c0_2.k(timelineEvent.a, timelineEvent.c)
                );
                // Every event is stored in state.c, whether or not it passes the limit below.
                state.c.add(item);
                long timeLimit = state.j;
                // state.g runs only when no limit is set or the event's d is at or past limit j.
                // Example: with j = 5000, an event with d = 4999 is stored but not passed to g,
                // while d = 5000 is stored and passed.
                if (timeLimit == C.TIME_UNSET || timelineEvent.d >= timeLimit) {
                    state.g(item);
                }
                break;
        }
    }

    @Override
    public void b(long timestampUs, s_2 buffer) {
        switch (kind) {
            // Kind 23 hands the timestamp and buffer to r2.b_2.c and every other kind to r2.b_2.d,
            // both with the b0_2 target's c field.
            case 23:
                r2.b_2.c(
                        timestampUs, buffer, ((b0_2) target).c);
                break;
            default:
                r2.b_2.d(
                        timestampUs, buffer, ((b0_2) target).c);
                break;
        }
    }

    @Override
    public Object c() {
        // Kind 11 creates an object through a reflected no-arg Constructor, and other kinds create
        // one from a Class via v_2.a.a. Every failure is rethrown as a RuntimeException that names
        // the constructor or type.
        switch (kind) {
            case 11:
                Constructor constructor = (Constructor) target;
                try {
                    // A null argument array is accepted for a constructor with no parameters; a
                    // constructor that takes parameters fails with an exception here.
                    return constructor.newInstance(null);
                } catch (InstantiationException e) {
                    throw new RuntimeException("Failed to invoke constructor '"
                            + u9.c_2.b(constructor) + "' with no args", e);
                } catch (InvocationTargetException e) {
                    // The wrapper is unwrapped so callers see the constructor's own exception as
                    // the cause.
                    throw new RuntimeException("Failed to invoke constructor '"
                            + u9.c_2.b(constructor) + "' with no args",
                            e.getCause());
                } catch (IllegalAccessException e) {
                    s7.b_2 filter = u9.c_2.a;
                    throw new RuntimeException("Unexpected IllegalAccessException occurred (Gson 2.13.2)."
                            + " Certain ReflectionAccessFilter features require Java >= 9 to work correctly."
                            + " If you are not using ReflectionAccessFilter, report this to the Gson maintainers.",
                            e);
                }
            default:
                // Any exception from the instance creator is wrapped, with a message pointing to
                // the usual remedies.
                Class typeToken = (Class) target;
                try {
                    return v_2.a.a(typeToken);
                } catch (Exception e) {
                    throw new RuntimeException("Unable to create instance of " + typeToken
                            + ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.",
                            e);
                }
        }
    }

    /**
     * Every call gets the one shared target listener (okhttp's EventListener.asFactory).
     */
    @Override
    public EventListener create(Call call) {
        return (EventListener) target;
    }

    /**
     * Builds one m2.g_2 per track index of the group. Each entry carries the renderer type, the
     * group, the index, the target selection array and that index's value in tracks.
     */
    @Override
    public a2_2 d(int rendererType, j1_2 trackGroup, int[] tracks) {
        m2.j selectionArray = (m2.j) target;
        k0 builder = n0_2.o();
        // tracks must hold at least trackGroup.a entries, or the loop throws
        // ArrayIndexOutOfBoundsException; a group with a = 0 yields an empty list.
        int count = trackGroup.a;
        for (int i = 0; i < count; i++) {
            m2.g_2 item = new m2.g_2(
                    rendererType, trackGroup, i, selectionArray, tracks[i]);
            builder.c(item);
        }
        return builder.g();
    }

    /**
     * POSTs the request's batch (request.u) as gzip-compressed JSON to the URL in request.t. The
     * outcome comes back as an f2.f_2 holding the status code, a redirect URL or null, and a wait
     * value in milliseconds, which is 0 unless a 200 body supplies one.
     */
    public f2.f_2 sendRequest(u0.g_2 request) throws IOException {
        u4.b_2 config = (u4.b_2) target;
        URL url = (URL) request.t;

        if (Log.isLoggable(t1_2.y("CctTransportBackend"), 4)) {
            String.format("Making request to: %s", url);
        }

        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        // The connect timeout is fixed at 30 seconds, and the read timeout comes from config.g.
        conn.setConnectTimeout(30000);
        conn.setReadTimeout(config.g);
        conn.setDoOutput(true);
        // Redirects are not followed automatically; 301, 302 and 307 responses are returned with
        // their Location instead.
        conn.setInstanceFollowRedirects(false);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("User-Agent", "datatransport/3.3.0 android/");
        conn.setRequestProperty("Content-Encoding", "gzip");
        conn.setRequestProperty("Content-Type", "application/json");
        conn.setRequestProperty("Accept-Encoding", "gzip");

        // The API key header is added only when request.v is non-null.
        String apiKey = (String) request.v;
        if (apiKey != null) {
            conn.setRequestProperty("X-Goog-Api-Key", apiKey);
        }

        String tag = t1_2.y("CctTransportBackend");

        // Only failures while sending the body are mapped to status codes
        try {
            // The body is written inside nested try blocks that close the gzip stream and then the
            // raw stream, attaching any close failure as a suppressed exception, as
            // try-with-resources would.
            OutputStream out = conn.getOutputStream();
            try {
                GZIPOutputStream gzipOut = new GZIPOutputStream(out);
                try {
                    ta.d_2 adapter = config.a;
                    v4.m_2 batch = (v4.m_2) request.u;

                    // The JSON writer is configured from the four settings in the adapter's u
                    // config. After h writes the batch, j and the flush push buffered text into
                    // the gzip stream before it is closed and writes its trailer.
                    BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(gzipOut));
                    u8.d_2 cfg = (u8.d_2) adapter.u;
                    u8.e_2 jsonWriter = new u8.e_2(
                            bw, cfg.a, cfg.b, cfg.c, cfg.d);
                    jsonWriter.h(batch);
                    jsonWriter.j();
                    jsonWriter.b.flush();
                } catch (Throwable throwable) {
                    try {
                        gzipOut.close();
                    } catch (Throwable secondary) {
                        throwable.addSuppressed(secondary);
                    }
                    throw throwable;
                }
                gzipOut.close();
            } catch (Throwable throwable) {
                if (out != null) {
                    try {
                        out.close();
                    } catch (Throwable secondary) {
                        throwable.addSuppressed(secondary);
                    }
                }
                throw throwable;
            }

            if (out != null) {
                out.close();
            }
        } catch (ConnectException | UnknownHostException e) {
            // A refused connection or unknown host is reported as 500 with a zero wait. These are
            // IOException subclasses, so they must be caught before the general case below.
            Log.isLoggable(tag, 6);
            return new f2.f_2(500, null, 0L);
        } catch (s8.b_2 | IOException e) {
            // Any other IOException or s8.b_2 while sending is reported as 400 with a zero wait.
            Log.isLoggable(tag, 6);
            return new f2.f_2(400, null, 0L);
        }

        // This call and everything after it sit outside the mapping try, so IOExceptions from
        // reading the response reach the caller.
        int statusCode = conn.getResponseCode();
        if (Log.isLoggable(tag, 4)) {
            String.format("Status Code: %d", statusCode);
        }

        t1_2.p("CctTransportBackend", "Content-Type: %s",
                conn.getHeaderField("Content-Type"));
        t1_2.p("CctTransportBackend", "Content-Encoding: %s",
                conn.getHeaderField("Content-Encoding"));

        // The Location header is turned into a URL as is; a missing header makes the URL
        // constructor throw.
        if (statusCode == 302 || statusCode == 301 || statusCode == 307) {
            String location = conn.getHeaderField("Location");
            return new f2.f_2(statusCode, new URL(location), 0L);
        }
        // Any other non-200 status is returned without reading the body.
        if (statusCode != 200) {
            return new f2.f_2(statusCode, null, 0L);
        }

        InputStream in = conn.getInputStream();
        f2.f_2 response;
        try {
            // The body is gunzipped only when the response declares gzip encoding; otherwise it is
            // read raw.
            InputStream responseIn = "gzip".equals(conn.getHeaderField("Content-Encoding"))
                    ? new GZIPInputStream(in)
                    : in;
            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(responseIn));
                // v4.u_2.a parses the whole reader, and its a field becomes the returned wait
                // value.
                long nextRequestWaitMillis = v4.u_2.a(reader).a;
                response = new f2.f_2(statusCode, null, nextRequestWaitMillis);
            } catch (Throwable throwable) {
                if (responseIn != null) {
                    try {
                        responseIn.close();
                    } catch (Throwable secondary) {
                        throwable.addSuppressed(secondary);
                    }
                }
                throw throwable;
            }
            if (responseIn != null) {
                responseIn.close();
            }
        } catch (Throwable throwable) {
            if (in != null) {
                try {
                    in.close();
                } catch (Throwable secondary) {
                    throwable.addSuppressed(secondary);
                }
            }
            throw throwable;
        }
        if (in != null) {
            in.close();
        }
        return response;
    }

    @Override
    public Object l(y_2 arg) {
        // Ignores its argument and always returns the target.
        return target;
    }

    public boolean commitContent(ta.d_2 callback, int flags, Bundle opts) {
        // Commits keyboard content to the n.v_2 target connection and returns true when the commit
        // succeeds.
        n.v_2 inputConnection = (n.v_2) target;
        int sdk = Build.VERSION.SDK_INT;
        boolean supported = sdk >= 25;
        // Bit 0 of flags asks for permission; it is honoured only from API 25, and older releases
        // skip the block entirely.
        boolean requestPermission = (flags & 1) != 0;

        if (supported && requestPermission) {
            // If h throws, false is returned before anything is committed.
            try {
                ((u0.h_2) callback.u).h();
            } catch (Exception ignored) {
                return false;
            }
            Object inputContentInfo = ((u0.h_2) callback.u).f();
            // opts is copied rather than edited, so the caller's Bundle never gains the extra; a
            // null opts becomes a fresh Bundle.
            if (opts == null) {
                opts = new Bundle();
            } else {
                opts = new Bundle(opts);
            }
            opts.putParcelable(
                    "androidx.core.view.extra.INPUT_CONTENT_INFO",
                    (Parcelable) inputContentInfo);
        }

        u0.h_2 content = (u0.h_2) callback.u;
        // The ClipData takes the content's d() as its description and one item built from g().
        ClipData clip = new ClipData(
                content.d(),
                new ClipData.Item(content.g()));

        p0.c_2 builder;
        // API 31 and above use the m1_2 builder, and older releases fill the p0.d_2 fields
        // directly. Both receive the same clip and the same source value 2.
        if (sdk >= 31) {
            builder = new m1_2(clip, 2);
        } else {
            p0.d_2 legacyBuilder = new p0.d_2();
            builder = legacyBuilder;
            legacyBuilder.u = clip;
            legacyBuilder.v = 2;
        }

        builder.t(content.j());
        builder.setExtras(opts);

        // Success means p0.n0_2.h returned null.
        return p0.n0_2.h(inputConnection, builder.build()) == null;
    }

    @Override
    public long g(long seekPosition) {
        r2.s_2 seekMap = (r2.s_2) target;
        // Multiplies by seekMap.e, then divides by one million, and clamps the result to 0 through
        // j - 1. Example: 3,000,000 with e = 48,000 gives 144,000, and with j = 100,000 the result
        // clamps to 99,999. Multiplying first keeps the fraction that dividing first would drop.
        long scaled = seekPosition * seekMap.e / 1000000L;
        return g0_2.j(scaled, 0L, seekMap.j - 1L);
    }

    @Override
    public void onItemClick(AdapterView<?> recyclerView, int position) {
        // Every branch does nothing when the grid has no adapter, and otherwise reads the item at
        // the clicked position.
        switch (kind) {
            case 2:
                SingleMovieActivity movieActivity = (SingleMovieActivity) target;
                if (recyclerView.getAdapter() != null) {
                    Object item = recyclerView.getAdapter().getItem(position);
                    // Only IBaseStream items react; the item is then cast to VodStream.
                    if (item instanceof IBaseStream) {
                        // The current screen finishes and a new SingleMovieActivity starts. The
                        // movie reaches it through the static currentMovie, which is set before
                        // startActivity.
                        movieActivity.finish();
                        SingleMovieActivity.currentMovie = (VodStream) item;
                        movieActivity.startActivity(
                                new Intent(movieActivity, SingleMovieActivity.class));
                    }
                }
                break;
            case 4:
                h1.s_2 fragment = (SeriesInfoFragment) target;
                if (recyclerView.getAdapter() != null) {
                    Object item = recyclerView.getAdapter().getItem(position);
                    if (item instanceof IBaseStream) {
                        // Starts from the fragment's Context given by i(); the series reaches the
                        // new activity through the static currentSeries.
                        Context ctx = fragment.i();
                        SingleSeriesActivity.currentSeries = (Series) item;
                        ctx.startActivity(new Intent(ctx, SingleSeriesActivity.class));
                    }
                }
                break;
            case 13:
                BaseFragment vodFragment = (VodDetailFragment) target;
                if (recyclerView.getAdapter() != null) {
                    Object item = recyclerView.getAdapter().getItem(position);
                    if (item instanceof IBaseStream) {
                        VodStream vod = (VodStream) item;
                        // The movie travels as a Serializable argument under VOD in a fresh detail
                        // fragment, set through S, and the current fragment navigates to it.
                        VodDetailFragment detail = new VodDetailFragment();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("VOD", vod);
                        detail.S(bundle);
                        vodFragment.navigateTo(detail);
                    }
                }
                break;
            case 14:
                BaseFragment seriesFragment = (SeriesDetailFragment) target;
                if (recyclerView.getAdapter() != null) {
                    Object item = recyclerView.getAdapter().getItem(position);
                    if (item instanceof IBaseStream) {
                        Series series = (Series) item;
                        // Same as kind 13, but with the series stored under SERIES.
                        SeriesDetailFragment detail = new SeriesDetailFragment();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("SERIES", series);
                        detail.S(bundle);
                        seriesFragment.navigateTo(detail);
                    }
                }
                break;
            default:
                // Remaining kinds handle layout selection on the view-selector screen.
                ViewSelectorActivity selectorActivity = (ViewSelectorActivity) target;
                if (recyclerView.getAdapter() != null) {
                    ViewOption option = (ViewOption) recyclerView.getAdapter().getItem(position);
                    if (option != null) {
                        String viewType = option.key;
                        // The chosen key is saved before any navigation, so it is kept even when
                        // it matches no screen. apply writes in the background.
                        App.instance.getSettings().sharedPreferences.edit()
                                .putString("KEY_VIEW_TYPE", viewType)
                                .apply();

                        Intent intent = null;
                        // Any key other than hub, classic or compact leaves intent null, and no
                        // screen starts.
                        switch (viewType) {
                            case "hub":
                                intent = new Intent(selectorActivity, MainHubViewActivity.class);
                                break;
                            case "classic":
                                intent = new Intent(selectorActivity, MainClassicViewActivity.class);
                                break;
                            case "compact":
                                intent = new Intent(selectorActivity, MainCompactViewActivity.class);
                                break;
                        }

                        if (intent != null) {
                            // NEW_TASK with CLEAR_TASK removes the existing activities, so the
                            // chosen main screen becomes the only one in the task.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            selectorActivity.startActivity(intent);
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void invoke(Object listener) {
        // Calls one x0_2 method per kind. Kind 18 calls v with the r1.c_2 target, 19 calls l with
        // the controller's a.i0, 20 calls s with the o0_2 target, and every other kind calls b
        // with the u1_2 target.
        switch (kind) {
            case 18:
                ((x0_2) listener).v(
                        (r1.c_2) target);
                break;
            case 19:
                p_2 controller = (p_2) target;
                ((x0_2) listener).l(controller.a.i0);
                break;
            case 20:
                ((x0_2) listener).s(
                        (o0_2) target);
                break;
            default:
                ((x0_2) listener).b(
                        (u1_2) target);
                break;
        }
    }

    @Override
    public Object n(Object key, Object value) {
        // The value must be a List. It is rebuilt by t_2.w with a jc.b_2 that wraps the target's y
        // function and the given key.
        l7.t1_2 transformer = (l7.t1_2) target;
        List list = (List) value;
        m1_2 function = transformer.y;
        return t_2.w(list, new jc.b_2(function, key, 5, false));
    }

}
