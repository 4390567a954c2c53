/*
 * Defers one of many small UI, player or update actions until a thread runs it, selected by an
 * integer kind and applied to one target object. A constructor fixes kind and target, and run
 * switches on kind, casts target to the type that branch expects and performs the action. A kind
 * paired with a target of another type fails with a ClassCastException when run is called. Kinds 8
 * and 19 to 21, and any kind outside 0 to 22, return without doing anything.
 */
package app.mediaview;

import android.content.Context;
import android.content.Intent;

import androidx.media3.common.C;
import androidx.media3.common.util.Log;
import androidx.media3.exoplayer.ExoPlaybackException;
import androidx.media3.exoplayer.PlayerMessage;
import androidx.media3.exoplayer.analytics.AnalyticsCollector;

import b4.n2_2;

import com.google.android.material.sidesheet.SideSheetBehavior;
import com.garmenix.stb.SplashActivity;
import com.garmenix.stb.activity.AppUpdateActivity;
import com.garmenix.stb.vhub.activity.SeriesSeasonsActivity;
import com.garmenix.stb.vhub.activity.SettingsActivity;
import com.garmenix.stb.vhub.custom.LogiRecentView;

import org.ora.player.R;

import p1.i0_2;

import app.player.PlayerActivity;

import app.xtream.store.StreamRepository;

import app.series2.SeriesCategoryFragment;
import app.series2.SeriesDetailFragment;
import app.series2.VodCategoryFragment;
import app.series2.VodDetailFragment;

import app.ui3.SortAndHideFragment;

import x1.t_2;


/** Runs one of several deferred actions, chosen by {@code kind}, on {@code target}. */
public final class DispatchRunnable implements Runnable {
    /**
     * Fixed at construction, so every call to run takes the same branch.
     */
    public final int kind;
    public final Object target;

    /**
     * kind picks the branch in run; target must be of the type that branch casts to.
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
                    // The request holder carries the view, the media request and a third argument,
                    // which are unpacked and passed to play with an empty string in the middle
                    // position.
                    n2_2 request = (n2_2) target;
                    ((BaseMediaView) request.u).play((MediaRequest) request.v, "", (i0_2) request.w);
                    return;
                }
            case 1:
                {
                    SettingsActivity settingsActivity = (SettingsActivity) target;
                    settingsActivity.sidebarList.requestFocus();
                    // Clicks position 0 with id 0, after focus has moved to the sidebar, so the
                    // first sidebar entry is both focused and activated.
                    settingsActivity.sidebarList.performItemClick(null, 0, 0L);
                    return;
                }
            case 2:
                {
                    ((SeriesSeasonsActivity) target).seasonsLayout.getChildAt(0).performClick();
                    return;
                }
            case 3:
                {
                    q1.b_2 food = (q1.b_2) target;
                    // The state change to 3 happens only while the flag is set, so a flag cleared
                    // before this runs turns the task into a no-op.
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
                    Context mContext = (Context) target;
                    Intent intent = new Intent(mContext, SplashActivity.class);
                    // The target may be any Context, and starting an activity from a non-Activity
                    // context without this flag makes Android throw.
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
                            // Polls once a second, so the broadcast comes up to a second after the
                            // last pending call finishes and the running thread blocks for the
                            // whole wait.
                            Thread.sleep(1000L);
                        }
                        // Sent only after the loop exits normally, and an interrupt ends the wait
                        // without any broadcast.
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
                    // Network-type changes are followed inside the real DefaultBandwidthMeter.
                    return;
                }
            case 9:
                {
                    ((VodCategoryFragment) target).gridView.requestFocus();
                    return;
                }
            case 10:
                {
                    ((SeriesCategoryFragment) target).gridView.requestFocus();
                    return;
                }
            case 11:
                {
                    ((VodDetailFragment) target).watchButton.requestFocus();
                    return;
                }
            case 12:
                {
                    ((SeriesDetailFragment) target).watchButton.requestFocus();
                    return;
                }
            case 13:
                {
                    ((SortAndHideFragment) target).firstTab.performClick();
                    return;
                }
            case 14:
                {
                    // Regenerate the audio session id and publish it to the renderers.
                    ((t_2) target).real.setAudioSessionId(C.AUDIO_SESSION_ID_UNSET);
                    return;
                }
            case 15:
                {
                    PlayerMessage task = (PlayerMessage) target;
                    try {
                        // Delivers the message on whichever thread runs this instead of the
                        // player's playback thread.
                        task.getTarget().handleMessage(task.getType(), task.getPayload());
                    } catch (ExoPlaybackException exception) {
                        Log.e("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", exception);
                        // A playback error is logged and then rethrown unchecked, because run
                        // cannot throw checked exceptions.
                        throw new RuntimeException(exception);
                    } finally {
                        // Runs in finally so the message is marked processed and successful even
                        // when delivery throws, which lets a thread waiting on the message
                        // continue.
                        task.markAsProcessed(true);
                    }
                    return;
                }
            case 16:
                {
                    ((AnalyticsCollector) target).release();
                    return;
                }
            case 17:
                {
                    j6.e_2 tracker = (j6.e_2) target;
                    // c is cleared first; the behavior then settles to state b itself.
                    tracker.c = false;
                    ((SideSheetBehavior) tracker.e).setState(tracker.b);
                    return;
                }
            case 18:
                // Starts the splash screen's update check once the delay that scheduled this has
                // passed.
                SplashActivity.checkForUpdate((SplashActivity) target);
                return;
            case 19:
                // media3 audio internals; the served library runs its own.
                return;
            case 20:
                {
                    // media3 ListenerSet internals; the served library runs its own.
                    return;
                }
            case 21:
                {
                    // media3 audio internals; the served library runs its own.
                    return;
                }
            case 22:
                {
                    AppUpdateActivity activity = (AppUpdateActivity) target;
                    // Shows the download-failed text in the update screen's progress label.
                    activity.progressText.setText(activity.getString(R.string.download_failed));
                    return;
                }
            default:
                {
                    // No MAIN file builds a kind above 22.
                    return;
                }
        }
    }

    /**
     * Builds the message-delivery kind 15 around task, and the source argument is not stored.
     */
    public DispatchRunnable(Object source, PlayerMessage task) {
        this.kind = 15;
        this.target = task;
    }
}
