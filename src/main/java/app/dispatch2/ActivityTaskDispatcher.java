package app.dispatch2;

import analytics.EventCollector;
import analytics.EventStamp;
import analytics.PlaybackListener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Trace;

import app.ui.base.BaseActivity;

import callbacks.IndexedCallback;

import collect.view.TaggedAdapter;

import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;
import com.garmenix.stb.App;
import com.garmenix.stb.SplashActivity;
import com.garmenix.stb.activity.PlayerVodActivity;

import components.DrmListener;
import components.RegisteredComponent;

import config.RemoteSettings;

import core.ContextHolder;

import encoding.ReedSolomonEncoder;

import fonts.FontFileReader;

import inject.CallbackArg;

import launch.PlayerLauncher;

import listeners.IterationListener;
import listeners.SampleSource;

import media.CodecInfo;
import media.DecoderCounters;
import media.EventFlags;
import media.FormatInfo;
import media.PlaybackParams;
import media.PlayerHandle;
import media.TrackFormat;
import media.VideoMetrics;

import app.mediaview.DispatchRunnable;
import app.mediaview.MediaRequest;

import review.BaseComponent;
import review.ClientComponent;
import review.ReviewClient;
import review.TaskResultReceiver;

import reviewinfo.ReviewTicket;
import reviewinfo.ReviewTicketData;

import app.series2.VodDetailFragment;

import source.LoadData;

import app.stream.StreamSyncHelper;

import subscribe.Subscribable;
import subscribe.SubscriptionTarget;

import tasks.PendingTask;
import tasks.TaskListener;
import tasks.TaskSource;

/**
 * Shared callback object; {@code kind} selects which role the target/payload pair plays.
 */
public final class ActivityTaskDispatcher implements DrmListener, PlayerLauncher, TaskListener, SampleSource, IterationListener, Subscribable {
    /**
     * The casts of target and payload in each method must match the kind this instance was built
     * with; a mismatch throws ClassCastException when the callback fires.
     */
    public final int kind;
    public final Object target;
    public final Object payload;


    /**
     * The caller pairs kind with the target and payload types that the invoked method expects.
     */
    public ActivityTaskDispatcher(Object target, int kind, Object payload) {
        this.kind    = kind;
        this.target  = target;
        this.payload = payload;
    }

    @Override
    public void openPlayer() {
        // Expects target to be a TaggedAdapter whose own target is a VodDetailFragment, and
        // payload to be a MediaRequest that supplies the start offset.
        TaggedAdapter o = (TaggedAdapter) target;
        MediaRequest  m = (MediaRequest) payload;
        VodDetailFragment f = (VodDetailFragment) o.target;
        PlayerVodActivity.start(
                f.hostActivity(),
                f.vodStream,
                f.vodInfo,
                m.startOffset
        );

    }

    @Override
    public void notifyResult(Object listener, EventFlags result) {
        // The collector's eventTimes are wrapped together with the result flags before they are
        // handed to the listener.
        EventCollector source = (EventCollector) target;
        PlayerHandle trackGroups = (PlayerHandle)  payload;

        ((PlaybackListener ) listener).onEvents(trackGroups, new StreamSyncHelper(result, source.eventTimes));
    }

    @Override
    public void subscribeBoth(SubscriptionTarget sendable) {
        Subscribable first  = (Subscribable) target;
        Subscribable second = (Subscribable) (payload);

        // Subscribes first and then second. If the first call throws, the second is never
        // subscribed.
        first.subscribeBoth(sendable);
        second.subscribeBoth(sendable);
    }

    @Override
    public void invoke(Object listener) {
        // Kinds 3 and 5 to 11 each cast payload to the type of one callback. Any other kind,
        // including 12 from the three-argument constructor, goes to onValue with the payload
        // uncast.
        switch (this.kind) {
            case 3: {
                EventStamp source  = (EventStamp) target;
                PlaybackParams playbackParams = ( PlaybackParams) payload;
                ((PlaybackListener)listener).onPlaybackParams(
                        source,
                        playbackParams
                );
                break;
            }

            case 5: {
                EventStamp source   = (EventStamp) target;
                DecoderCounters decoderCounters = ( DecoderCounters) payload;
                ((PlaybackListener)listener).onDecoderCounters(
                        source,
                        decoderCounters
                );
                break;
            }

            case 6: {
                EventStamp source  = (EventStamp) this.target;
                CodecInfo codecInfo = ( CodecInfo) payload;
                ((PlaybackListener)listener).onCodecInfo(
                        source,
                        codecInfo
                );
                break;
            }
            case 7: {
                EventStamp source  = (EventStamp) this.target;
                TrackFormat format = ( TrackFormat) payload;
                ((PlaybackListener)listener).onTrackFormat(
                        source,
                        format
                );
                break;
            }

            case 8: {
                EventStamp  source      = (EventStamp) this.target;
                FormatInfo foundFormat = ( FormatInfo) payload;
                ((PlaybackListener)listener).onFormatInfo(
                        source,
                        foundFormat
                );
                break;
            }
            case 9: {
                EventStamp  source     = (EventStamp) this.target;
                LoadData drmSessionManagerError  = ( LoadData) payload;
                ((PlaybackListener)listener).onLoadData(
                        source,
                        drmSessionManagerError
                );
                break;
            }
            case 10: {
                EventStamp  source    = (EventStamp) this.target;
                Exception bandwidthEstimate  = ( Exception) payload;

                ((PlaybackListener)listener).onError(
                        source,
                        bandwidthEstimate
                );
                break;
            }
            case 11: {
                EventStamp  source         = (EventStamp) target;
                VideoMetrics metrics      = (VideoMetrics) payload;

                ((PlaybackListener) listener).onVideoMetrics(
                        source,
                        metrics
                );
                int y              = metrics.value;
                break;
            }
            default: {
                EventStamp source  = (EventStamp) this.target;
                Object payload = this.payload;

                ((PlaybackListener)listener).onValue(
                        source,
                        payload
                );
                break;
            }

        }
    }

    /** Listener event with an arbitrary value; always dispatched as kind 12. */
    public ActivityTaskDispatcher(EventStamp source, Object payload, long timestamp) {
        super();
        this.kind    = 12;
        this.target  = source;
        this.payload = payload;
    }

    @Override
    public void handleAuthResult(PendingTask task) {


        // Kind 2 runs the Play Core dialog flow. Every other kind runs the splash setup.
        switch (this.kind) {
            case 2: {
                Activity activity     = (BaseActivity) target;
                ReedSolomonEncoder encoder = ( ReedSolomonEncoder) payload;

                // A failed task does nothing: no dialog is shown and no listener is attached.
                if (task.isSuccessful()) {
                    PendingTask future;
                    ReviewTicketData data = (ReviewTicketData) (ReviewTicket)task.getResult();

                    // When no dialog is needed, an already completed task is used, so the listener
                    // below is attached on both paths.
                    if (data.noOp) {
                        PendingTask success = FontFileReader.completedTask(null);
                        future = success;
                    } else {

                        // The extra names are the ones the Play Core dialog wrapper activity looks
                        // up. Renaming any of them breaks the handoff.
                        Intent intent = new Intent(activity, PlayCoreDialogWrapperActivity.class);

                        intent.putExtra("confirmation_intent", data.confirmationIntent);

                        // Passes the host window's system UI visibility flags so the dialog
                        // activity can show the same bars.
                        intent.putExtra(
                                "window_flags",
                                activity.getWindow().getDecorView().getWindowSystemUiVisibility()
                        );
                        TaskSource handler = new TaskSource();
                        // The receiver posts the outcome on the encoder's handler and completes
                        // handler.task, so future tracks the dialog result.
                        TaskResultReceiver reciever = new TaskResultReceiver((Handler) encoder.handler, handler, 1);
                        intent.putExtra("result_receiver", reciever);
                        activity.startActivity(intent);

                        future = handler.task;
                    }

                    future.addListener(new IndexedCallback(9));
                }
                break;
            }
            default: {
                SplashActivity activity = (SplashActivity) target;
                RemoteSettings      config   = (RemoteSettings) payload;
                final int code  = SplashActivity.DEFAULT_CODE;


                String prodUrl  = config.getValue("base_url_prod");
                String devUrl   = config.getValue("base_url_dev");


                App.instance.baseUrl = prodUrl;


                ClientComponent singleton;
                // Creates the shared component lazily under the class lock, so concurrent callers
                // get a single instance.
                synchronized (BaseComponent.class) {
                    if (BaseComponent.instance == null) {
                        Context applicationContext = activity.getApplicationContext();
                        ContextHolder holder = new ContextHolder(
                                applicationContext == null ? activity : applicationContext, '\0');
                        BaseComponent.instance = new ClientComponent(holder);
                    }
                    singleton = BaseComponent.instance;
                }

                // The provider must yield a ReviewClient, or this cast throws.
                ReviewClient api = (ReviewClient) singleton.clientProvider.get();


                // Assigned before the delayed runnable is posted, so it is already set when
                // runnable 18 runs.
                activity.updateHelper = api;

                // The main-looper handler runs the runnable on the UI thread 1000 ms later,
                // whichever thread calls this.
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

    @Override
    public Object runTraced(CallbackArg arg) {
        RegisteredComponent drmSession = (RegisteredComponent) payload;
        String trackType = (String) target;
        // Trace sections must begin and end on the same thread. The finally block keeps them
        // paired even when the factory throws.
        try {
            Trace.beginSection(trackType);
            return drmSession.factory.runTraced(arg);
        } finally {
            Trace.endSection();
        }
    }
}
