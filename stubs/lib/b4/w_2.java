// Stand-in for androidx.media3.session.MediaController.Builder's controller future under the shrinker's name
// b4.w_2: the real future from buildAsync(), whose result is handed out as b4.u_2.
package b4;

import androidx.media3.session.MediaController;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class w_2 implements Future<u_2> {
    public final ListenableFuture<MediaController> real;

    public w_2(ListenableFuture<MediaController> future) {
        this.real = future;
    }

    /** addListener. */
    public void a(Runnable listener, Executor executor) {
        real.addListener(listener, executor);
    }

    @Override
    public u_2 get() throws ExecutionException, InterruptedException {
        // Each call wraps the controller in a new u_2, so two calls give two distinct objects,
        // unlike the real future, which hands back the same controller.
        return new u_2(real.get());
    }

    @Override
    public u_2 get(long timeout, TimeUnit unit) throws ExecutionException, InterruptedException, TimeoutException {
        return new u_2(real.get(timeout, unit));
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return real.cancel(mayInterruptIfRunning);
    }

    @Override
    public boolean isCancelled() {
        return real.isCancelled();
    }

    @Override
    public boolean isDone() {
        return real.isDone();
    }
}
