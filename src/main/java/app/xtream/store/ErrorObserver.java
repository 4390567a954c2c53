package app.xtream.store;

import io.reactivex.functions.Consumer;

/**
 * The two consumers runInBackground subscribes with: kind 0 hands the task's result to
 * callback.onResult, kind 1 hands its failure to callback.onError. Without a callback (a task
 * run only for its effect, as applyAccount does) both outcomes are dropped.
 */
public final class ErrorObserver implements Consumer {
    public final ErrorCallback callback;
    public final int kind;

    public ErrorObserver(ErrorCallback callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        if (this.callback == null) {
            return;
        }
        switch (this.kind) {
            case 0:
                this.callback.onResult(value);
                return;
            default:
                this.callback.onError((Throwable) value);
        }
    }
}
