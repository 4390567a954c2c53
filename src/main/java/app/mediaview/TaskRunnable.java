/*
 * Packs a branch number and two untyped operands into a Runnable that can be posted to a Handler.
 * run() switches on the number and casts the operands to the types that branch needs: starting
 * playback, running a search, forwarding a connection or error to an API callback, downloading an
 * update APK, installing it, filling a subtitle list, or showing an error toast. The download
 * branch reports progress and its result by posting further runnables to the Handler it was given;
 * on success that is a TaskRunnable with type 24, so the install step runs on that Handler's
 * thread. Several branch numbers do nothing.
 */
package app.mediaview;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.Editable;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import b4.n2_2;

import tasks.ProgressTask;

import com.garmenix.lib.api.ApiResponseCallback;
import com.garmenix.lib.api.model.Subtitle;
import com.garmenix.stb.activity.AppUpdateActivity;
import com.garmenix.stb.activity.PlayerSubtitlesActivity;
import com.garmenix.stb.vhub.activity.SearchActivity;

import app.browse.ActionCallback;
import app.browse.SearchTextWatcher;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.ora.player.R;

import p1.i0_2;

import app.ui3.ApiResultCallback;

import connection.ConnectionHolder;

import app.list.TrackAdapter;

import ui.listeners.SubtitlesHolder;

/**
 * Runs one of several deferred actions; {@code type} selects which one and
 * {@code first} and {@code second} carry its operands.
 */
public final class TaskRunnable implements Runnable {
    /**
     * Each branch casts first and second to its own types, so pairing a type with operands of the
     * wrong classes fails with ClassCastException only when run() executes.
     */
    public final int type;
    public final Object first;
    public final Object second;

    /**
     * The operand order is first, type, second, and it differs from the order of the fields.
     */
    public TaskRunnable(Object first, int type, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    /**
     * Tolerates null and swallows IOException, so on the failure path one stream failing to close
     * does not stop the other close or the failure notice.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
        }
    }

    /**
     * Fixes the type at 0, so run() always takes the playback branch for this form; only the
     * request object and text are stored.
     */
    public TaskRunnable(n2_2 deviceInfoRequest, String text, String extra) {
        this.type = 0;
        this.first = deviceInfoRequest;
        this.second = text;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                // The request's three fields are cast to the player view, the media request and
                // the i0_2 value that play takes, with the stored text passed between them.
                n2_2 deviceInfoRequest = (n2_2) this.first;
                String text = (String) this.second;
                ((BaseMediaView) deviceInfoRequest.u).play((MediaRequest) deviceInfoRequest.v, text, (i0_2) deviceInfoRequest.w);
                return;
            // The watcher's owner is cast to the search activity, and toString copies the
            // editable's current text at the moment this runs.
            case 1:
                ((SearchActivity) ((SearchTextWatcher) this.first).owner).search(((Editable) this.second).toString());
                return;
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
                // media3 and androidx internals (audio manager, network type, scheduled futures,
                // wake lock); the served library runs its own.
                return;
            case 9:
                ((ApiResponseCallback) this.first).onConnected((ConnectionHolder) this.second);
                return;
            case 10:
                ((ApiResponseCallback) this.first).onError((Exception) this.second);
                return;
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
                // media3 and androidx internals (player state, playback metrics, analytics,
                // audio routing, result providers); the served library runs its own.
                return;
            case 23:
                AppUpdateActivity appUpdateActivity = (AppUpdateActivity) this.first;
                Handler handler = (Handler) this.second;
                // The APK is written to the app cache directory under a fixed name, so each
                // download overwrites the previous file.
                File file = new File(appUpdateActivity.getCacheDir(), "update.apk");
                HttpURLConnection httpURLConnection = null;
                BufferedInputStream bufferedInputStream = null;
                FileOutputStream fileOutputStream = null;
                try {
                    httpURLConnection = (HttpURLConnection) new URL(appUpdateActivity.url).openConnection();
                    httpURLConnection.connect();
                    // getContentLength returns -1 when the server sends no length, and that case
                    // is handled below by skipping progress.
                    int contentLength = httpURLConnection.getContentLength();
                    bufferedInputStream = new BufferedInputStream(httpURLConnection.getInputStream());
                    fileOutputStream = new FileOutputStream(file);
                    byte[] buffer = new byte[4096];
                    long downloaded = 0;
                    while (true) {
                        int read = bufferedInputStream.read(buffer);
                        if (read == -1) {
                            break;
                        }
                        downloaded += read;
                        // Progress is posted only for a known length, and the product is computed
                        // in long to avoid int overflow. For example, with a length of 8192, a
                        // first read of 4096 bytes posts 409600 / 8192 = 50. A read can return
                        // fewer than 4096 bytes, so posts can be uneven and many.
                        if (contentLength > 0) {
                            handler.post(new ProgressTask((int) ((downloaded * 100) / contentLength), 6, appUpdateActivity));
                        }
                        fileOutputStream.write(buffer, 0, read);
                    }
                    fileOutputStream.close();
                    bufferedInputStream.close();
                    // The streams are closed before the install step is posted, so the file is
                    // complete when the installer opens it.
                    handler.post(new TaskRunnable(appUpdateActivity, 24, file));
                    return;
                } catch (Exception e) {
                    // Any failure while connecting, reading or writing lands here: both streams
                    // are closed, the connection is dropped, and a DispatchRunnable with type 22
                    // is posted to report the failure.
                    closeQuietly(fileOutputStream);
                    closeQuietly(bufferedInputStream);
                    if (httpURLConnection != null) {
                        httpURLConnection.disconnect();
                    }
                    handler.post(new DispatchRunnable(22, appUpdateActivity));
                    return;
                }
            case 24:
                // Build a content:// URI for the downloaded APK and hand it to the package installer.
                AppUpdateActivity installActivity = (AppUpdateActivity) this.first;
                File apkFile = (File) this.second;
                // The authority is the package name plus ".provider", and it must match a
                // FileProvider declared by the app. getUriForFile throws IllegalArgumentException
                // for a file outside that provider's configured paths.
                Uri uri = FileProvider.getUriForFile(installActivity, installActivity.getPackageName() + ".provider", apkFile);
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
                // NEW_TASK starts the installer in its own task, and the read grant lets it open
                // the content URI, which it could not read otherwise.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                installActivity.startActivity(intent);
                installActivity.progressText.setText(installActivity.getString(R.string.download_complete));
                return;
            case 25:
                ApiResultCallback apiResultCallback = (ApiResultCallback) this.first;
                List subtitles = (List) this.second;
                PlayerSubtitlesActivity playerSubtitlesActivity = (PlayerSubtitlesActivity) apiResultCallback.target;
                // A null or empty list skips the adapter entirely and shows a short toast instead.
                if (subtitles != null && !subtitles.isEmpty()) {
                    ArrayList arrayList = new ArrayList();
                    try {
                        Iterator it = subtitles.iterator();
                        while (it.hasNext()) {
                            Subtitle subtitle = (Subtitle) it.next();
                            TrackInfo trackInfo = new TrackInfo("[Nimbus Subtitle] " + subtitle.getSubFileName(), subtitle);
                            String languageName = subtitle.getLanguageName();
                            // The language keeps only its first two characters: "English" becomes
                            // "En", while null or a one-character name is stored unchanged.
                            trackInfo.language = languageName != null && languageName.length() >= 2 ? languageName.substring(0, 2) : languageName;
                            arrayList.add(trackInfo);
                        }
                    } catch (Exception e) {
                    }
                    ArrayList tracks = arrayList;
                    // The new adapter replaces any previous one, and the title gets a back icon on
                    // its left side.
                    playerSubtitlesActivity.oraAdapter = new TrackAdapter(tracks, new SubtitlesHolder(playerSubtitlesActivity, 2));
                    playerSubtitlesActivity.oraSubtitleList.setAdapter(playerSubtitlesActivity.oraAdapter);
                    playerSubtitlesActivity.oraSubtitleTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_back, 0, 0, 0);
                    return;
                }
                Toast.makeText(playerSubtitlesActivity, "No tracks for this stream", Toast.LENGTH_SHORT).show();
                return;
            default:
                // Any type not listed above shows the throwable's message in a long toast. The
                // callback's target is cast to the subtitles activity, so this fallback assumes
                // that owner.
                ActionCallback actionCallback = (ActionCallback) this.first;
                Toast.makeText((PlayerSubtitlesActivity) actionCallback.target, ((Throwable) this.second).getMessage(), Toast.LENGTH_LONG).show();
                return;
        }
    }
}
