// Stand-in for com.google.android.gms.tasks.Task under the shrinker's name d6.s_2: a Task that hands on
// to a real play-services Task (wrap one with new s_2(task) or s_2.of(task)).
package d6;

import android.app.Activity;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.Executor;

public class s_2 extends Task<Object> {
    /** The real task. */
    public final Task<Object> task;
    /** Listener queue: b.f(holder) adds an executor/listener pair. */
    public final Queue b = new Queue();
    /** isCanceled, brought up to date before a listener runs. */
    public volatile boolean d;

    @SuppressWarnings("unchecked")
    public s_2(Task<?> task) {
        this.task = (Task<Object>) task;
    }

    public static s_2 of(Task<?> task) {
        return task instanceof s_2 ? (s_2) task : new s_2(task);
    }

    /** A continuation's result as a real task: a task is unwrapped, any other value completes one. */
    @SuppressWarnings("unchecked")
    static Task<Object> unwrap(Object result) {
        if (result instanceof s_2) {
            return ((s_2) result).task;
        }
        // Any value that is not a task, null included, becomes a successful task holding that
        // value here. Play-services instead fails the next task with a NullPointerException when a
        // continuation returns null. Both f and k pass their continuation's result through this
        // step, so a null there completes the chained task rather than failing it.
        return result instanceof Task ? (Task<Object>) result : Tasks.forResult(result);
    }

    /** addOnCompleteListener(listener), run on the main thread. */
    public s_2 b(d_2 listener) {
        b.f(new o_2(TaskExecutors.MAIN_THREAD, listener));
        return this;
    }

    /** addOnFailureListener(executor, listener). */
    public s_2 d(Executor executor, OnFailureListener listener) {
        task.addOnFailureListener(executor, listener);
        return this;
    }

    /** continueWithTask(executor, continuation). */
    public s_2 f(Executor executor, a_2 continuation) {
        return new s_2(task.continueWithTask(executor, t -> {
            d = t.isCanceled();
            return unwrap(continuation.b(this));
        }));
    }

    /** onSuccessTask(executor, continuation). */
    @SuppressWarnings("unchecked")
    public s_2 k(Executor executor, SuccessContinuation<?, ?> continuation) {
        SuccessContinuation<Object, Object> next = (SuccessContinuation<Object, Object>) continuation;
        return new s_2(task.onSuccessTask(executor, result -> unwrap(next.then(result))));
    }

    /** getException(). */
    public Exception g() {
        return task.getException();
    }

    /** getResult(). */
    public Object h() {
        return task.getResult();
    }

    /** isSuccessful(). */
    public boolean j() {
        return task.isSuccessful();
    }

    /** Flush of the listener queue: the real task runs queued listeners itself once complete. */
    public void q() {
    }

    // The names the app's own code reads the same task by (tasks.AsyncResult).
    public boolean succeeded() {
        return task.isSuccessful();
    }

    public Exception getError() {
        return task.getException();
    }

    public Object getValue() {
        return task.getResult();
    }

    /** Listener queue of the task: f(holder) runs the holder's listener on its executor when done. */
    public final class Queue {
        public void f(o_2 holder) {
            task.addOnCompleteListener(holder.a, t -> {
                d = t.isCanceled();
                holder.c(s_2.this);
            });
        }
    }

    @Override
    public Task<Object> addOnCanceledListener(OnCanceledListener listener) {
        task.addOnCanceledListener(listener);
        return this;
    }

    @Override
    public Task<Object> addOnCanceledListener(Activity activity, OnCanceledListener listener) {
        task.addOnCanceledListener(activity, listener);
        return this;
    }

    @Override
    public Task<Object> addOnCanceledListener(Executor executor, OnCanceledListener listener) {
        task.addOnCanceledListener(executor, listener);
        return this;
    }

    @Override
    public Task<Object> addOnCompleteListener(OnCompleteListener<Object> listener) {
        task.addOnCompleteListener(listener);
        return this;
    }

    @Override
    public Task<Object> addOnCompleteListener(Activity activity, OnCompleteListener<Object> listener) {
        task.addOnCompleteListener(activity, listener);
        return this;
    }

    @Override
    public Task<Object> addOnCompleteListener(Executor executor, OnCompleteListener<Object> listener) {
        task.addOnCompleteListener(executor, listener);
        return this;
    }

    @Override
    public Task<Object> addOnFailureListener(OnFailureListener listener) {
        task.addOnFailureListener(listener);
        return this;
    }

    @Override
    public Task<Object> addOnFailureListener(Activity activity, OnFailureListener listener) {
        task.addOnFailureListener(activity, listener);
        return this;
    }

    @Override
    public Task<Object> addOnFailureListener(Executor executor, OnFailureListener listener) {
        task.addOnFailureListener(executor, listener);
        return this;
    }

    @Override
    public Task<Object> addOnSuccessListener(OnSuccessListener<? super Object> listener) {
        task.addOnSuccessListener(listener);
        return this;
    }

    @Override
    public Task<Object> addOnSuccessListener(Activity activity, OnSuccessListener<? super Object> listener) {
        task.addOnSuccessListener(activity, listener);
        return this;
    }

    @Override
    public Task<Object> addOnSuccessListener(Executor executor, OnSuccessListener<? super Object> listener) {
        task.addOnSuccessListener(executor, listener);
        return this;
    }

    @Override
    public <R> Task<R> continueWith(Continuation<Object, R> continuation) {
        return task.continueWith(continuation);
    }

    @Override
    public <R> Task<R> continueWith(Executor executor, Continuation<Object, R> continuation) {
        return task.continueWith(executor, continuation);
    }

    @Override
    public <R> Task<R> continueWithTask(Continuation<Object, Task<R>> continuation) {
        return task.continueWithTask(continuation);
    }

    @Override
    public <R> Task<R> continueWithTask(Executor executor, Continuation<Object, Task<R>> continuation) {
        return task.continueWithTask(executor, continuation);
    }

    @Override
    public <R> Task<R> onSuccessTask(SuccessContinuation<Object, R> continuation) {
        return task.onSuccessTask(continuation);
    }

    @Override
    public <R> Task<R> onSuccessTask(Executor executor, SuccessContinuation<Object, R> continuation) {
        return task.onSuccessTask(executor, continuation);
    }

    @Override
    public Exception getException() {
        return task.getException();
    }

    @Override
    public Object getResult() {
        return task.getResult();
    }

    @Override
    public <X extends Throwable> Object getResult(Class<X> type) throws X {
        return task.getResult(type);
    }

    @Override
    public boolean isCanceled() {
        return task.isCanceled();
    }

    @Override
    public boolean isComplete() {
        return task.isComplete();
    }

    @Override
    public boolean isSuccessful() {
        return task.isSuccessful();
    }
}
