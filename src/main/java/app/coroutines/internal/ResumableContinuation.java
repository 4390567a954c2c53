/*
 * Continuation that carries its coroutine context and lazily wraps itself for dispatch.
 * intercepted() looks up the interceptor in the context, wraps this object in a
 * DispatchedContinuation when one is present, and caches the result. releaseIntercepted() later
 * tears that wrapper down and replaces the cache with a completion marker. The context comes from
 * the constructor or, in the one-argument form, from the completion's own context.
 */
package app.coroutines.internal;

import ce.CoroutineDispatcher;
import ce.h_2;

import he.DispatchedContinuation;
import he.a_2;

import jd.Continuation;
import jd.ContinuationInterceptor;
import jd.CoroutineContext;
import jd.d_2;
import jd.f_2;

import td.Intrinsics;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public abstract class ResumableContinuation extends BaseContinuation {
    /**
     * Cache for intercepted(): null before the first call, this object when no interceptor exists,
     * a DispatchedContinuation otherwise, and ResumeMarkers.COMPLETED after release.
     */
    private transient Continuation<Object> intercepted;
    private final CoroutineContext _context;

    public ResumableContinuation(Continuation continuation, CoroutineContext coroutineContext) {
        super(continuation);
        this._context = coroutineContext;
    }

    @Override
    public CoroutineContext getContext() {
        CoroutineContext coroutineContext = this._context;
        // The context is null when built from a null completion; this check fails at once instead
        // of returning null.
        Intrinsics.checkNotNull(coroutineContext);
        return coroutineContext;
    }

    public final Continuation<Object> intercepted() {
        Continuation continuation = this.intercepted;
        if (continuation != null) {
            return continuation;
        }
        // d_2.t is the key for the interceptor element; whatever is found there is cast to
        // CoroutineDispatcher, so it must be one.
        Object continuationInterceptor = getContext().get(d_2.t);
        if (continuationInterceptor != null) {
            ContinuationInterceptor continuationInterceptor2 = (ContinuationInterceptor) continuationInterceptor;
            continuation = new DispatchedContinuation((CoroutineDispatcher) continuationInterceptor2, this);
        } else {
            continuation = this;
        }
        this.intercepted = continuation;
        return continuation;
    }

    @Override
    public void releaseIntercepted() {
        Continuation continuation = this.intercepted;
        // Nothing needs releasing when interception never ran or produced this object itself.
        if (!(continuation == null || continuation == this)) {
            f_2 element = getContext().get(d_2.t);
            Intrinsics.checkNotNull(element);
            ContinuationInterceptor continuationInterceptor = (ContinuationInterceptor) element;
            DispatchedContinuation dispatchedContinuation = (DispatchedContinuation) continuation;
            AtomicReferenceFieldUpdater updater = DispatchedContinuation.A;
            // Spin until the reusable continuation is no longer claimed.
            while (updater.get(dispatchedContinuation) == a_2.c) {}
            // After the spin the state is read again, and only an h_2 value is acted on; any other
            // state is ignored.
            Object state = updater.get(dispatchedContinuation);
            h_2 reusable;
            if (state instanceof h_2) {
                reusable = (h_2) state;
            } else {
                reusable = null;
            }
            if (reusable != null) {
                reusable.n();
            }
        }
        // With the marker stored, a later intercepted() call returns the marker instead of
        // building a new wrapper.
        this.intercepted = ResumeMarkers.COMPLETED;
    }

    public ResumableContinuation(Continuation continuation) {
        // Borrows the completion's context; a null completion leaves the context null, which
        // getContext rejects.
        this(continuation, continuation != null ? continuation.getContext() : null);
    }
}
