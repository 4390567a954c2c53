package app.mediaview;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import b4.n2_2;

import com.google.android.material.sidesheet.SideSheetBehavior;
import com.garmenix.stb.SplashActivity;
import com.garmenix.stb.activity.AppUpdateActivity;
import com.garmenix.stb.vhub.activity.SeriesSeasonsActivity;
import com.garmenix.stb.vhub.activity.SettingsActivity;
import com.garmenix.stb.vhub.custom.LogiRecentView;

import java.util.Locale;

import org.ora.player.R;

import p1.i0_2;

import app.player.PlayerActivity;

import app.xtream.store.AdultFilter;
import app.xtream.store.StreamRepository;

import s1.d0_2;
import s1.g0_2;

import app.series2.SeriesCategoryFragment;
import app.series2.SeriesDetailFragment;
import app.series2.VodCategoryFragment;
import app.series2.VodDetailFragment;

import app.ui3.SortAndHideFragment;

import x1.c0_2;
import x1.t_2;
import x1.y0_2;

import z1.p0_2;

import ui.listeners.CategoryCallback;

/** Runs one of several deferred actions, chosen by {@code kind}, on {@code target}. */
public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;

    /**
     * kind picks the branch in run; target must be of the type that branch casts to, and any kind
     * above 22 casts target to CategoryCallback.
     */
    public DispatchRunnable(int i, Object paramObject) {
        this.kind = i;
        this.target = paramObject;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                {
                    n2_2 request = (n2_2) target;
                    ((BaseMediaView) request.u).play((MediaRequest) request.v, "", (i0_2) request.w);
                    return;
                }
            case 1:
                {
                    SettingsActivity settingsActivity = (SettingsActivity) target;
                    settingsActivity.menuListView.requestFocus();
                    // Focus moves to the list before its first item is clicked.
                    settingsActivity.menuListView.performItemClick(null, 0, 0L);
                    return;
                }
            case 2:
                {
                    ((SeriesSeasonsActivity) target).seasonsContainer.getChildAt(0).performClick();
                    return;
                }
            case 3:
                {
                    q1.b_2 food = (q1.b_2) target;
                    if (food.c.u) {
                        food.a.a.D1(3, false);
                    }
                    return;
                }
            case 4:
                ((PlayerActivity) target).busy = false;
                return;
            case 5:
                {
                    Context mContext = (AdultFilter) target;
                    Intent intent = new Intent(mContext, SplashActivity.class);
                    // A target that is not an Activity needs a new task to start an activity, or
                    // startActivity throws.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                    return;
                }
            case 6:
                {
                    StreamRepository repository = (StreamRepository) target;
                    try {
                        // Wait until all pending loads are done, then announce completion
                        while (repository.hasPendingCalls()) {
                            // Polls once a second and blocks the running thread until no calls are
                            // pending, so posting this to the UI thread would freeze it.
                            Thread.sleep(1000L);
                        }
                        repository.context.sendBroadcast(new Intent("ACTION_ALL_STREAM_LOAD_COMPLETE"));
                    } catch (InterruptedException e) {
                    }
                    return;
                }
            case 7:
                LogiRecentView.resetIfUnfocused((LogiRecentView) target);
                return;
            case 8:
                {
                    s1.q_2 locationUpdater = (s1.q_2) target;
                    n2.f_2 listener = (n2.f_2) locationUpdater.a.get();
                    if (listener != null) {
                        int networkType = locationUpdater.c.b();
                        n2.g_2 meter = listener.a;
                        synchronized (meter) {
                            int previousType = meter.n;
                            // Proceeds only when the stored type is 0 or e is set, and either the
                            // type changed or no country code is cached yet.
                            if ((previousType == 0 || meter.e) && (previousType != networkType || meter.o == null)) {
                                meter.n = networkType;
                                // Types 0, 1 and 8 still replace the stored type but leave the
                                // counters and tracker untouched.
                                if (networkType != 1 && networkType != 0 && networkType != 8) {
                                    // The country code is looked up once and reused on later type
                                    // changes.
                                    if (meter.o == null) {
                                        Context context = meter.a;
                                        String ignored = g0_2.a_3;
                                        String countryCode;
                                        TelephonyManager telephonyManager;
                                        String networkCountryIso;
                                        // Prefer the network's country, fall back to the default locale
                                        if (context != null
                                                && (telephonyManager = (TelephonyManager) context.getSystemService("phone"))
                                                != null
                                                && !TextUtils.isEmpty(networkCountryIso = telephonyManager.getNetworkCountryIso())) {
                                            countryCode = android.support.v4.media.session.b_2.N(networkCountryIso);
                                        } else {
                                            countryCode = android.support.v4.media.session.b_2.N(Locale.getDefault().getCountry());
                                        }
                                        meter.o = countryCode;
                                    }
                                    meter.l = meter.a(networkType);
                                    long elapsedRealtime = SystemClock.elapsedRealtime();
                                    // Zero when g is not positive; otherwise the time since h,
                                    // e.g. h=10000 and now=12500 give 2500.
                                    int elapsed = meter.g > 0 ? (int) (elapsedRealtime - meter.h) : 0;
                                    // Must report with the old i before h and the counters are
                                    // reset below.
                                    meter.b(meter.i, meter.l, elapsed);
                                    meter.h = elapsedRealtime;
                                    meter.i = 0L;
                                    meter.k = 0L;
                                    meter.j = 0L;
                                    n2.s_2 tracker = meter.f;
                                    tracker.a.clear();
                                    tracker.c = -1;
                                    tracker.d = 0;
                                    tracker.e = 0;
                                }
                            }
                        }
                    }
                    return;
                }
            case 9:
                {
                    ((VodCategoryFragment) target).flowLayout.requestFocus();
                    return;
                }
            case 10:
                {
                    ((SeriesCategoryFragment) target).flowLayout.requestFocus();
                    return;
                }
            case 11:
                {
                    ((VodDetailFragment) target).watchnowBut.requestFocus();
                    return;
                }
            case 12:
                {
                    ((SeriesDetailFragment) target).watchnowBut.requestFocus();
                    return;
                }
            case 13:
                {
                    ((SortAndHideFragment) target).firstButton.performClick();
                    return;
                }
            case 14:
                {
                    t_2 player = (t_2) target;
                    n.o_2 state = player.V;
                    Context context = player.x;
                    String ignored = g0_2.a_3;
                    // Regenerate the audio session id and publish it if it changed
                    int sessionId = q1.i.z(context).generateAudioSessionId();
                    // A result of -1 is stored and compared as 0.
                    if (sessionId == -1) {
                        sessionId = 0;
                    }
                    Looper looper = Looper.myLooper();
                    Object current;
                    // Reads e on c's looper; on any other thread the looper must pass the check
                    // against b's looper and f is read instead.
                    if (looper == ((d0_2) state.c).a.getLooper()) {
                        current = state.e;
                    } else {
                        q1.i.r(looper == ((d0_2) state.b).a.getLooper());
                        current = state.f;
                    }
                    if (((Integer) current).intValue() != sessionId) {
                        // f takes the new id before the update is posted.
                        Integer newSessionId = (Integer) (state.f = sessionId);
                        s1.b_2 update = new s1.b_2(state, newSessionId, 0);
                        d0_2 handler = (d0_2) state.c;
                        // If c's thread has died the post is skipped, but both y1 calls below
                        // still run.
                        if (handler.a.getLooper().getThread().isAlive()) {
                            handler.d(update);
                        }
                        player.y1(1, 10, sessionId);
                        player.y1(2, 10, sessionId);
                    }
                    return;
                }
            case 15:
                {
                    y0_2 task = (y0_2) target;
                    try {
                        // Entering and leaving the task's monitor waits for any thread holding it
                        // and makes writes made under that lock visible here before delivery.
                        synchronized (task) {}
                        try {
                            task.a.b(task.c, task.d);
                        } finally {
                            // Runs whether or not delivery throws, so the task is always marked
                            // with true.
                            task.a(true);
                        }
                        return;
                    } catch (x1.k_2 exception) {
                        s1.a_2.d("Unexpected error delivering message on external thread.", exception);
                        // run cannot throw checked exceptions, so the logged failure is rethrown
                        // unchecked on this thread.
                        throw new RuntimeException(exception);
                    }
                }
            case 16:
                {
                    y1.m_2 collector = (y1.m_2) target;
                    collector.c0(collector.X(), 1028, new u7.b_2(24));
                    collector.y.d();
                    return;
                }
            case 17:
                {
                    j6.e_2 tracker = (j6.e_2) target;
                    // c is cleared before either branch runs.
                    tracker.c = false;
                    SideSheetBehavior behavior = (SideSheetBehavior) tracker.e;
                    x0.d_2 dragHelper = behavior.i_2;
                    // When f() is true, tracker.a runs again with b; otherwise b is applied only
                    // while h equals 2.
                    if (dragHelper != null && dragHelper.f()) {
                        tracker.a(tracker.b);
                    } else if (behavior.h == 2) {
                        behavior.w(tracker.b);
                    }
                    return;
                }
            case 18:
                SplashActivity.checkForUpdate((SplashActivity) target);
                return;
            case 19:
                ((z1.f_2) target).c();
                return;
            case 20:
                {
                    s1.o_2 handler = (s1.o_2) target;
                    // Does nothing unless executing on thread handler.a.
                    if (Thread.currentThread() == handler.a) {
                        handler.f(-1, new y1.k_2(9));
                    }
                    return;
                }
            case 21:
                {
                    p0_2 playbackTimer = (p0_2) target;
                    long prev = playbackTimer.a0;
                    // Only when a0 reaches 300000 is e called and a0 reset; smaller values leave
                    // both unchanged.
                    if (prev >= 300000L) {
                        playbackTimer.n.e();
                        playbackTimer.a0 = 0L;
                    }
                    return;
                }
            case 22:
                {
                    AppUpdateActivity activity = (AppUpdateActivity) target;
                    activity.statusTextView.setText(activity.getString(R.string.download_failed));
                    return;
                }
            default:
                {
                    ((CategoryCallback) target).owner.defaultFocusView.requestFocus();
                    return;
                }
        }
    }

    /**
     * Always builds kind 15; source is not kept.
     */
    public DispatchRunnable(c0_2 source, y0_2 task) {
        this.kind = 15;
        this.target = task;
    }
}
