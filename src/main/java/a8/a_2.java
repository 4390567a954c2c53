// App code under the shrinker's name a8.a_2 (kind 28 of a merged runnable): when the MediaController future
// (b4.w_2) completes, BaseMediaView keeps the controller in playbackController; a failed connection leaves it null.
package a8;

import app.mediaview.BaseMediaView;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

public final class a_2 implements Runnable {
    private final BaseMediaView view;
    private final b4.w_2 future;

    public a_2(BaseMediaView view, int kind, b4.w_2 future) {
        this.view = view;
        this.future = future;
    }

    @Override
    public void run() {
        try {
            view.playbackController = future.get();
        } catch (ExecutionException | InterruptedException | CancellationException e) {
            // No controller: the view plays without one.
        }
    }
}
