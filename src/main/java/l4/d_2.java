// The app's own OkHttp callback under the shrinker's name l4.d_2. Kind 9 ends the 1 KiB range probe of
// BaseMediaView.validateAndPrefetch: whatever the probe gives (answer or failure), it starts playback on the main
// thread through DispatchRunnable kind 0, and the player reports any fault in the stream itself.
package l4;

import android.os.Handler;
import android.os.Looper;

import app.mediaview.DispatchRunnable;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class d_2 implements Callback {
    public final Object holder;
    public final int kind;
    public final Object probeCallback;

    public d_2(Object holder, int kind, Object probeCallback) {
        this.holder = holder;
        this.kind = kind;
        this.probeCallback = probeCallback;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        play();
    }

    @Override
    public void onResponse(Call call, Response response) {
        response.close();
        play();
    }

    private void play() {
        new Handler(Looper.getMainLooper()).post(new DispatchRunnable(0, probeCallback));
    }
}
