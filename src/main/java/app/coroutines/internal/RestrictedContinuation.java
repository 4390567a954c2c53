/*
 * Base for continuations limited to the empty coroutine context: construction rejects any
 * completion whose context is something else, and getContext always reports the empty context.
 */
package app.coroutines.internal;

import jd.Continuation;
import jd.CoroutineContext;
import jd.EmptyCoroutineContext;

public abstract class RestrictedContinuation extends BaseContinuation {
    public RestrictedContinuation(Continuation continuation) {
        super(continuation);
        // A null completion is accepted, and the identity check means only the singleton empty
        // context passes.
        if (continuation != null && continuation.getContext() != EmptyCoroutineContext.INSTANCE) {
            throw new IllegalArgumentException("Coroutines with restricted suspension must have EmptyCoroutineContext");
        }
    }

    @Override
    public final CoroutineContext getContext() {
        return EmptyCoroutineContext.INSTANCE;
    }
}
