package app.mediaview;

import broadcast.ConnectivityTask;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.media.AudioRouting;
import android.media.metrics.NetworkEvent;
import android.media.metrics.PlaybackErrorEvent;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.PlaybackStateEvent;
import android.media.metrics.TrackChangeEvent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import tasks.DeviceInfoRequest;
import tasks.ProgressTask;
import tasks.Transform;

import com.garmenix.lib.api.ApiResponseCallback;
import com.garmenix.lib.api.model.Subtitle;
import com.garmenix.stb.activity.AppUpdateActivity;
import com.garmenix.stb.activity.PlayerSubtitlesActivity;
import com.garmenix.stb.vhub.activity.SearchActivity;

import files.PathStrategy;

import app.browse.ActionCallback;
import app.browse.SearchTextWatcher;

import text.StringUtils;

import source.PeriodId;

import playback.PlaybackUpdate;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

import power.StreamCallback;

import collect.view.TrackGroupArray;

import listeners.OnItemClickListener;

import org.ora.player.R;

import common.AudioCapabilities;
import common.MessageRecord;
import common.Period;
import common.Timeline;

import support.InfoCallback;

import concurrent.AbstractTask;
import concurrent.CancellableFuture;
import concurrent.ScheduledTask;
import concurrent.TaskWrapper;

import util.ActionTask;
import util.AudioInitializer;
import util.Config;
import util.ConnectivityMonitor;
import util.HandlerThread;
import util.TelephonyCallbackImpl;
import util.WakeLockHolder;

import app.ui3.ApiResultCallback;

import connection.ConnectionHolder;

import player.BufferState;
import player.MediaPlayer;
import player.PlaybackController;
import player.PlaybackInfo;
import player.PlaylistItem;
import player.PlaylistTimeline;

import analytics.AnalyticsCollector;
import analytics.EventCallback;
import analytics.EventTime;
import analytics.MetricsReporter;

import deferred.ResultCallback;
import deferred.ResultFuture;

import audio.AudioHelper;
import audio.AudioInfo;
import audio.AudioRouteHolder;
import audio.AudioState;

import provider.BufferedProvider;
import provider.LazyProvider;

import routing.EmojiMetadata;

import app.list.TrackAdapter;

import app.stream.StreamSyncHelper;

import app.sync.CallbackAdapter;

import ui.listeners.SubtitlesHolder;

/**
 * Runs one of several deferred actions; {@code type} selects which one and
 * {@code first} and {@code second} carry its operands.
 */
public final class TaskRunnable implements Runnable {
    public final int type;
    public final Object first;
    public final Object second;

    public TaskRunnable(Object first, int type, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    public TaskRunnable(DeviceInfoRequest deviceInfoRequest, String text, String extra) {
        this.type = 0;
        this.first = deviceInfoRequest;
        this.second = text;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                DeviceInfoRequest deviceInfoRequest = (DeviceInfoRequest) this.first;
                String text = (String) this.second;
                ((BaseMediaView) deviceInfoRequest.mediaView).play((MediaRequest) deviceInfoRequest.mediaRequest, text, (MessageRecord) deviceInfoRequest.messageRecord);
                return;
            case 1:
                ((SearchActivity) ((SearchTextWatcher) this.first).activity).search(((Editable) this.second).toString());
                return;
            case 2:
                Context context = (Context) this.first;
                AudioInitializer audioInitializer = (AudioInitializer) this.second;
                InfoCallback.audioManager = (AudioManager) context.getSystemService("audio");
                audioInitializer.init();
                return;
            case 3:
                OnItemClickListener onItemClickListener = (OnItemClickListener) this.first;
                Object current = onItemClickListener.value;
                Object apply = ((Transform) this.second).apply(current);
                onItemClickListener.value = apply;
                ActionTask actionTask = new ActionTask(onItemClickListener, apply, 1);
                HandlerThread handlerThread = (HandlerThread) onItemClickListener.handlerThread;
                if (handlerThread.handler.getLooper().getThread().isAlive()) {
                    handlerThread.post(actionTask);
                    return;
                }
                return;
            case 4:
                ConnectivityMonitor connectivityMonitor = (ConnectivityMonitor) this.first;
                Context receiverContext = (Context) this.second;
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                receiverContext.registerReceiver(new ConnectivityTask(6, connectivityMonitor, false), intentFilter);
                return;
            case 5:
                ConnectivityTask connectivityTask = (ConnectivityTask) this.first;
                Context networkContext = (Context) this.second;
                ConnectivityMonitor networkMonitor = (ConnectivityMonitor) connectivityTask.target;
                ConnectivityManager connectivityManager = (ConnectivityManager) networkContext.getSystemService("connectivity");
                // Map the active connection to a network type code.
                int networkType = 0;
                if (connectivityManager != null) {
                    NetworkInfo activeNetworkInfo = null;
                    boolean permitted = true;
                    try {
                        activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                    } catch (SecurityException e) {
                        permitted = false;
                    }
                    if (permitted) {
                        if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
                            networkType = 1;
                        } else {
                            int type = activeNetworkInfo.getType();
                            if (type == 1) {
                                networkType = 2;
                            } else if (type == 6) {
                                networkType = 5;
                            } else if (type == 9) {
                                networkType = 7;
                            } else if (type != 0 && type != 4 && type != 5) {
                                networkType = 8;
                            } else {
                                switch (activeNetworkInfo.getSubtype()) {
                                    case 1:
                                    case 2:
                                        networkType = 3;
                                        break;
                                    case 3:
                                    case 4:
                                    case 5:
                                    case 6:
                                    case 7:
                                    case 8:
                                    case 9:
                                    case 10:
                                    case 11:
                                    case 12:
                                    case 14:
                                    case 15:
                                    case 17:
                                        networkType = 4;
                                        break;
                                    case 13:
                                        networkType = 5;
                                        break;
                                    case 18:
                                        networkType = 2;
                                        break;
                                    case 20:
                                        if (Build.VERSION.SDK_INT >= 29) {
                                            networkType = 9;
                                        }
                                        break;
                                    default:
                                        networkType = 6;
                                        break;
                                }
                            }
                        }
                    }
                }
                if (Build.VERSION.SDK_INT >= 31 && networkType == 5) {
                    try {
                        TelephonyManager telephonyManager = (TelephonyManager) networkContext.getSystemService("phone");
                        Objects.requireNonNull(telephonyManager);
                        TelephonyCallbackImpl telephonyCallbackImpl = new TelephonyCallbackImpl(networkMonitor);
                        telephonyManager.registerTelephonyCallback(networkMonitor.executor, telephonyCallbackImpl);
                        telephonyManager.unregisterTelephonyCallback(telephonyCallbackImpl);
                    } catch (RuntimeException e) {
                        networkMonitor.update(5);
                    }
                } else {
                    networkMonitor.update(networkType);
                }
                return;
            case 6:
                AbstractTask taskWrapper = (TaskWrapper) this.first;
                Future future = (CancellableFuture) this.second;
                if (taskWrapper.delegate instanceof ScheduledTask) {
                    future.cancel(false);
                }
                return;
            case 7:
                WakeLockHolder wakeLockHolder = (WakeLockHolder) this.first;
                AtomicBoolean atomicBoolean = (AtomicBoolean) this.second;
                StreamCallback streamCallback = wakeLockHolder.callback;
                Objects.requireNonNull(streamCallback);
                if (atomicBoolean.get()) {
                    new Thread(new TaskRunnable(streamCallback, 8, atomicBoolean), "ExoPlayer:WakeLockManager").start();
                    return;
                }
                return;
            case 8:
                StreamCallback releasingCallback = (StreamCallback) this.first;
                AtomicBoolean releaseFlag = (AtomicBoolean) this.second;
                synchronized (releasingCallback) {
                    if (releaseFlag.get()) {
                        PowerManager.WakeLock wakeLock = (PowerManager.WakeLock) releasingCallback.wakeLock;
                        if (wakeLock != null) {
                            wakeLock.release();
                        }
                    }
                }
                return;
            case 9:
                ((ApiResponseCallback) this.first).onConnected((ConnectionHolder) this.second);
                return;
            case 10:
                ((ApiResponseCallback) this.first).onError((Exception) this.second);
                return;
            case 11:
                MediaPlayer mediaPlayer = (MediaPlayer) this.first;
                PlaybackUpdate playbackUpdate = (PlaybackUpdate) this.second;
                int remainingOps = mediaPlayer.pendingOps - playbackUpdate.delta;
                mediaPlayer.pendingOps = remainingOps;
                if (playbackUpdate.hasDiscontinuity) {
                    mediaPlayer.pendingReason = playbackUpdate.discontinuityReason;
                    mediaPlayer.hasPendingUpdate = true;
                }
                if (remainingOps == 0) {
                    Timeline timeline = ((PlaybackInfo) playbackUpdate.playbackInfo).timeline;
                    if (!mediaPlayer.playbackInfo.timeline.isEmpty() && timeline.isEmpty()) {
                        mediaPlayer.pendingWindowIndex = -1;
                        mediaPlayer.pendingPositionUs = 0L;
                    }
                    if (!timeline.isEmpty()) {
                        List asList = Arrays.asList(((PlaylistTimeline) timeline).timelines);
                        InfoCallback.checkState(asList.size() == mediaPlayer.mediaSources.size());
                        for (int index = 0; index < asList.size(); index++) {
                            ((PlaylistItem) mediaPlayer.mediaSources.get(index)).timeline = (Timeline) asList.get(index);
                        }
                    }
                    int windowIndex = -1;
                    long positionUs = -9223372036854775807L;
                    boolean positionChanged = false;
                    if (mediaPlayer.hasPendingUpdate) {
                        boolean bothEmpty = ((PlaybackInfo) playbackUpdate.playbackInfo).timeline.isEmpty() && mediaPlayer.playbackInfo.timeline.isEmpty();
                        boolean equals = ((PlaybackInfo) playbackUpdate.playbackInfo).periodId.equals(mediaPlayer.playbackInfo.periodId);
                        boolean samePosition = ((PlaybackInfo) playbackUpdate.playbackInfo).positionUs == mediaPlayer.playbackInfo.currentPositionUs;
                        positionChanged = !(bothEmpty || (equals && samePosition));
                        if (positionChanged) {
                            windowIndex = mediaPlayer.getCurrentWindowIndexInternal();
                            if (timeline.isEmpty() || ((PlaybackInfo) playbackUpdate.playbackInfo).periodId.isAd()) {
                                positionUs = ((PlaybackInfo) playbackUpdate.playbackInfo).positionUs;
                            } else {
                                PlaybackInfo playbackInfo = (PlaybackInfo) playbackUpdate.playbackInfo;
                                PeriodId periodId = playbackInfo.periodId;
                                positionUs = playbackInfo.positionUs;
                                Object periodUid = periodId.periodUid;
                                Period period = mediaPlayer.period;
                                timeline.getPeriodByUid(periodUid, period);
                                positionUs += period.positionInWindowUs;
                            }
                        }
                    }
                    mediaPlayer.hasPendingUpdate = false;
                    mediaPlayer.updatePlaybackInfo((PlaybackInfo) playbackUpdate.playbackInfo, 1, positionChanged, mediaPlayer.pendingReason, positionUs, windowIndex, false);
                    return;
                }
                return;
            case 12:
                ((MetricsReporter) this.first).metricsManager.reportTrackChangeEvent((TrackChangeEvent) this.second);
                return;
            case 13:
                ((MetricsReporter) this.first).metricsManager.reportNetworkEvent((NetworkEvent) this.second);
                return;
            case 14:
                ((MetricsReporter) this.first).metricsManager.reportPlaybackErrorEvent((PlaybackErrorEvent) this.second);
                return;
            case 15:
                ((MetricsReporter) this.first).metricsManager.reportPlaybackMetrics((PlaybackMetrics) this.second);
                return;
            case 16:
                ((MetricsReporter) this.first).metricsManager.reportPlaybackStateEvent((PlaybackStateEvent) this.second);
                return;
            case 17:
                StreamSyncHelper streamSyncHelper = (StreamSyncHelper) this.first;
                String eventName = (String) this.second;
                String tag = Config.TAG;
                AnalyticsCollector analyticsCollector = ((PlaybackController) streamSyncHelper.secondary).mediaPlayer.analyticsCollector;
                EventTime createEventTime = analyticsCollector.createEventTime();
                analyticsCollector.sendEvent(createEventTime, 1012, new EventCallback(createEventTime, eventName, 3));
                return;
            case 18:
                StreamSyncHelper bufferSyncHelper = (StreamSyncHelper) this.first;
                BufferState bufferState = (BufferState) this.second;
                String stateTag = Config.TAG;
                StreamSyncHelper.replaceState(((PlaybackController) bufferSyncHelper.secondary).mediaPlayer.state, bufferState);
                return;
            case 19:
                EmojiMetadata emojiMetadata = (EmojiMetadata) this.first;
                AudioDeviceInfo routedDevice = ((AudioRouting) this.second).getRoutedDevice();
                if (routedDevice != null) {
                    ((Handler) emojiMetadata.emojiDetector).post(new TaskRunnable(emojiMetadata, 20, routedDevice));
                    return;
                }
                return;
            case 20:
                EmojiMetadata routingMetadata = (EmojiMetadata) this.first;
                AudioDeviceInfo audioDeviceInfo = (AudioDeviceInfo) this.second;
                if (((AudioRouteHolder) routingMetadata.detector) == null) {
                    return;
                }
                AudioInfo audioInfo = ((AudioState) ((CallbackAdapter) routingMetadata.metadata).state).audioInfo;
                if (audioInfo == null || audioDeviceInfo.equals(audioInfo.device)) {
                    return;
                }
                audioInfo.device = audioDeviceInfo;
                Context deviceContext = audioInfo.context;
                AudioCapabilities capabilities = audioInfo.capabilities;
                List encodings = audioInfo.getSupportedEncodings();
                TrackGroupArray defaults = AudioHelper.defaults;
                audioInfo.update(AudioHelper.build(deviceContext, deviceContext.registerReceiver(null, new IntentFilter("android.media.action.HDMI_AUDIO_PLUG")), capabilities, audioDeviceInfo, encodings));
                return;
            case 21:
                LazyProvider lazyProvider = (LazyProvider) this.first;
                ResultFuture resultFuture = (ResultFuture) this.second;
                if (lazyProvider.value != LazyProvider.UNSET) {
                    throw new IllegalStateException("provide() can be called only once.");
                }
                ResultCallback resultCallback;
                synchronized (lazyProvider) {
                    resultCallback = lazyProvider.pendingCallback;
                    lazyProvider.pendingCallback = null;
                    lazyProvider.value = resultFuture;
                }
                resultCallback.onResult(resultFuture);
                return;
            case 22:
                BufferedProvider bufferedProvider = (BufferedProvider) this.first;
                ResultFuture providedFuture = (ResultFuture) this.second;
                synchronized (bufferedProvider) {
                    if (bufferedProvider.values == null) {
                        bufferedProvider.pending.add(providedFuture);
                    } else {
                        bufferedProvider.values.add(providedFuture.get());
                    }
                }
                return;
            case 23:
                AppUpdateActivity appUpdateActivity = (AppUpdateActivity) this.first;
                Handler handler = (Handler) this.second;
                int flag = AppUpdateActivity.DEFAULT_FLAG;
                File file = new File(appUpdateActivity.getCacheDir(), "update.apk");
                try {
                    HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(appUpdateActivity.url).openConnection();
                    httpURLConnection.connect();
                    int contentLength = httpURLConnection.getContentLength();
                    BufferedInputStream bufferedInputStream = new BufferedInputStream(httpURLConnection.getInputStream());
                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                    byte[] buffer = new byte[4096];
                    long downloaded = 0;
                    while (true) {
                        int read = bufferedInputStream.read(buffer);
                        if (read == -1) {
                            break;
                        }
                        downloaded += read;
                        handler.post(new ProgressTask((int) ((downloaded * 100) / contentLength), 6, appUpdateActivity));
                        fileOutputStream.write(buffer, 0, read);
                    }
                    fileOutputStream.close();
                    bufferedInputStream.close();
                    handler.post(new TaskRunnable(appUpdateActivity, 24, file));
                    return;
                } catch (Exception e) {
                    handler.post(new DispatchRunnable(22, appUpdateActivity));
                    return;
                }
            case 24:
                // Build a content:// URI for the downloaded APK and hand it to the package installer.
                AppUpdateActivity installActivity = (AppUpdateActivity) this.first;
                File apkFile = (File) this.second;
                int installFlag = AppUpdateActivity.DEFAULT_FLAG;
                PathStrategy pathStrategy = FileProvider.c(installActivity, installActivity.getPackageName() + ".provider");
                String canonicalPath;
                try {
                    canonicalPath = apkFile.getCanonicalPath();
                } catch (IOException e) {
                    throw new IllegalArgumentException("Failed to resolve canonical path for " + apkFile);
                }
                Map.Entry entry = null;
                for (Map.Entry rootEntry : (Set<Map.Entry>) pathStrategy.roots.entrySet()) {
                    String path = ((File) rootEntry.getValue()).getPath();
                    if (PathStrategy.contains(canonicalPath, path) && (entry == null || path.length() > ((File) entry.getValue()).getPath().length())) {
                        entry = rootEntry;
                    }
                }
                if (entry != null) {
                    String rootPath = ((File) entry.getValue()).getPath();
                    String relativePath;
                    if (rootPath.endsWith("/")) {
                        relativePath = canonicalPath.substring(rootPath.length());
                    } else {
                        relativePath = canonicalPath.substring(rootPath.length() + 1);
                    }
                    Uri.Builder builder = new Uri.Builder();
                    String encodedRoot = Uri.encode((String) entry.getKey());
                    builder.scheme("content").authority(pathStrategy.authority).encodedPath(encodedRoot + '/' + Uri.encode(relativePath, "/"));
                    Uri uri = builder.build();
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setDataAndType(uri, "application/vnd.android.package-archive");
                    intent.setFlags(268435457);
                    installActivity.startActivity(intent);
                    installActivity.progressText.setText(installActivity.getString(R.string.download_complete));
                    return;
                }
                throw new IllegalArgumentException(StringUtils.concat("Failed to find configured root that contains ", canonicalPath));
            case 25:
                ApiResultCallback apiResultCallback = (ApiResultCallback) this.first;
                List subtitles = (List) this.second;
                PlayerSubtitlesActivity playerSubtitlesActivity = (PlayerSubtitlesActivity) apiResultCallback.activity;
                if (subtitles != null && !subtitles.isEmpty()) {
                    int defaultIndex = PlayerSubtitlesActivity.DEFAULT_INDEX;
                    ArrayList arrayList = new ArrayList();
                    try {
                        Iterator it = subtitles.iterator();
                        while (it.hasNext()) {
                            Subtitle subtitle = (Subtitle) it.next();
                            TrackInfo trackInfo = new TrackInfo("[Nimbus Subtitle] " + subtitle.getSubFileName(), subtitle);
                            trackInfo.language = subtitle.getLanguageName().substring(0, 2);
                            arrayList.add(trackInfo);
                        }
                    } catch (Exception e) {
                    }
                    ArrayList tracks = arrayList;
                    playerSubtitlesActivity.subtitleAdapter = new TrackAdapter(tracks, new SubtitlesHolder(playerSubtitlesActivity, 2));
                    playerSubtitlesActivity.subtitleListView.setAdapter(playerSubtitlesActivity.subtitleAdapter);
                    playerSubtitlesActivity.subtitleTitleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_back, 0, 0, 0);
                    return;
                }
                Toast.makeText(playerSubtitlesActivity, "No tracks for this stream", 0).show();
                return;
            default:
                ActionCallback actionCallback = (ActionCallback) this.first;
                Toast.makeText((PlayerSubtitlesActivity) actionCallback.activity, ((Throwable) this.second).getMessage(), 1).show();
                return;
        }
    }
}
