// Stand-in for kotlinx.coroutines.CancellableContinuationImpl under the shrinker's name ce.h_2: hands on to the real CancellableContinuation it holds.
package ce;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CancellableContinuation;

public class h_2 implements Continuation<Object> {
    public final CancellableContinuation<Object> real;

    public h_2(CancellableContinuation<Object> real) {
        this.real = real;
    }

    /** cancel(cause). */
    public boolean m(Throwable cause) {
        return real.cancel(cause);
    }

    @Override
    public void resumeWith(Object result) {
        real.resumeWith(result);
    }

    @Override
    public CoroutineContext getContext() {
        return real.getContext();
    }
}
