/*
 * Holds a kind tag with a target and a payload, and each method casts those two objects to the
 * types its role needs. openPlayer reads a VodDetailFragment and a MediaRequest and starts
 * PlayerVodActivity from the request's offset. j passes a finished task to handleAuthResult. For
 * kind 2 that launches the Play Core dialog wrapper, or skips it on a no-op result, and then
 * attaches one listener. Every other kind writes the production URL into App.instance, creates the
 * activity's update helper and posts a delayed runnable on the main thread.
 */
package app.dispatch2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import app.ui.base.BaseActivity;

import callbacks.IndexedCallback;

import collect.view.TaggedAdapter;

import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;
import com.garmenix.stb.App;
import com.garmenix.stb.SplashActivity;
import com.garmenix.stb.activity.PlayerVodActivity;

import core.UpdateResultReceiver;

import app.mediaview.DispatchRunnable;
import app.mediaview.MediaRequest;

import reviewinfo.ReviewTicketData;

import app.series2.VodDetailFragment;

import ui.dialog.ContinueWatchingCallback;

/**
 * Shared callback object; {@code kind} selects which role the target/payload pair plays.
 */
public final class ActivityTaskDispatcher implements ContinueWatchingCallback, d6.d_2 {
    /**
     * In handleAuthResult only 2 selects the review branch, and any other value falls into the
     * default branch.
     */
    public final int kind;
    public final Object target;
    public final Object payload;


    /**
     * The argument order is target, kind, payload, which differs from the field order, so callers
     * must keep to it.
     */
    public ActivityTaskDispatcher(Object target, int kind, Object payload) {
        this.kind    = kind;
        this.target  = target;
        this.payload = payload;
    }

    @Override
    public void openPlayer() {
        // Both casts throw ClassCastException unless this instance was built with a TaggedAdapter
        // whose target is a VodDetailFragment and with a MediaRequest payload.
        TaggedAdapter o = (TaggedAdapter) target;
        MediaRequest  m = (MediaRequest) payload;
        VodDetailFragment f = (VodDetailFragment) o.target;
        // The request's startOffset is passed so the player starts from that point instead of from
        // the beginning.
        PlayerVodActivity.start(
                f.i(),
                f.vodStream,
                f.vodInfo,
                m.startOffset
        );

    }

    // The media3 analytics / listener-set / DRM roles R8 merged into this class (kinds 3 to 12,
    // notifyResult, subscribeBoth, runTraced) are the library's own; nothing here builds them.

    /** Completion of a Play task: kind 2 the review request, any other kind the Remote Config fetch. */
    @Override
    public void j(d6.s_2 task) {
        handleAuthResult(task);
    }

    /**
     * Branches on kind alone. The task is read only in the kind 2 branch, so the default branch
     * runs even when the task failed.
     */
    public void handleAuthResult(d6.s_2 task) {


        switch (this.kind) {
            case 2: {
                Activity activity     = (BaseActivity) target;
                // The payload's handler field is cast to Handler and given to the result receiver
                // below.
                c4.t_2 encoder = (c4.t_2) payload;

                // A failed task ends here with no listener attached and no dialog started.
                if (task.isSuccessful()) {
                    d6.s_2 future;
                    ReviewTicketData data = (ReviewTicketData) task.getResult();

                    // With noOp set, no intent is started and future comes from i8.t1_2.s(null)
                    // instead, so the listener below is attached in both cases.
                    if (data.noOp) {
                        d6.s_2 success = i8.t1_2.s(null);
                        future = success;
                    } else {

                        Intent intent = new Intent(activity, PlayCoreDialogWrapperActivity.class);

                        intent.putExtra("confirmation_intent", data.confirmationIntent);

                        intent.putExtra(
                                "window_flags",
                                activity.getWindow().getDecorView().getWindowSystemUiVisibility()
                        );
                        d6.i handler = new d6.i();
                        // The d6.i instance is shared: it goes into the receiver, and its field a
                        // becomes the future the listener is attached to.
                        UpdateResultReceiver reciever = new UpdateResultReceiver((Handler) encoder.handler, handler, 1);
                        intent.putExtra("result_receiver", reciever);
                        activity.startActivity(intent);

                        future = handler.a;
                    }

                    // The same IndexedCallback(9) is attached whichever way future was obtained.
                    future.b(new IndexedCallback(9));
                }
                break;
            }
            default: {
                // This branch assumes a SplashActivity target and a g9.c_2 payload; any other pair
                // fails the cast.
                SplashActivity activity = (SplashActivity) target;
                g9.c_2      config   = (g9.c_2) payload;
                final int code  = SplashActivity.REQUEST_CODE;


                String prodUrl  = config.getValue("base_url_prod");
                String devUrl   = config.getValue("base_url_dev");


                App.instance.baseUrl = prodUrl;
                // The login and payment sockets (Socket.IO) are served by the same backend.
                App.instance.socketUrl = prodUrl;


                // Play Core's AppUpdateManagerFactory.create(context): the update manager of the
                // application context.
                Context applicationContext = activity.getApplicationContext();
                // Falls back to the activity itself when getApplicationContext returns null.
                d7.f_2 api = new d7.f_2(applicationContext == null ? activity : applicationContext);

                // The helper is stored before the runnable is posted, so it is already set when
                // the runnable runs one second later.
                activity.updateHelper = api;

                // The handler is bound to the main looper, so the runnable runs on the UI thread
                // whatever thread delivered the task.
                Handler handler = new Handler(Looper.getMainLooper());
                DispatchRunnable runnable = new DispatchRunnable(18, activity);

                final long delayMillis = 1000L;


                handler.postDelayed(
                        runnable,
                        delayMillis
                );
            }
        }
    }
}
