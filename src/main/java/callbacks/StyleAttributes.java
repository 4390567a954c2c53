package callbacks;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import app.browse.ActionCallback;
import app.mediaview.TrackInfo;

import com.garmenix.lib.api.ApiClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Callback of the subtitle extraction (SwitchingApiTask kind 6): saves the VTT text the service
 * returns as a new file in directory and points the chosen subtitle track (the callback's payload,
 * a TrackInfo) at it, so the player can load it as an external text track. The callback (an
 * ActionCallback of the subtitles screen) is told on the main thread.
 */
public final class StyleAttributes implements Callback {
    public final ApiClient api;
    public final ActionCallback callback;
    public final File directory;

    public StyleAttributes(ApiClient api, ActionCallback callback, File directory) {
        this.api = api;
        this.callback = callback;
        this.directory = directory;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        finish(0, new Throwable(ApiClient.maskHost(api, e.getMessage())));
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (!response.isSuccessful()) {
            finish(response.code(), new Throwable(ApiClient.parseErrorMessage(api, response.body())));
            return;
        }
        try {
            // Each subtitle gets a fresh subtitle_<random>.vtt, so earlier ones are not overwritten.
            File file = File.createTempFile("subtitle_", ".vtt", this.directory);
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
            ((TrackInfo) this.callback.payload).uri = Uri.fromFile(file);
            finish(0, null);
        } catch (Exception e) {
            response.close();
            finish(response.code(), new Throwable(ApiClient.maskHost(api, e.getMessage())));
        }
    }

    /** Reports the error, if any, then ends the loading state, on the main thread. */
    private void finish(int code, Throwable error) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (error != null) {
                this.callback.onRequestError(code, error);
            }
            this.callback.onHideLoading();
        });
    }
}
