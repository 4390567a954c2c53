/*
 * Wraps a MulticastSubject so that calls from several threads reach it one at a time. The first
 * caller to find emitting false sets it under the lock and calls actual directly. Callers that
 * find emitting true append their signal to queue and return, and the emitting caller replays the
 * queued batches through drainQueue until the queue is empty. done stops all signals after the
 * first terminal one.
 */
package app.rx.subject;

import mc.h_2;
import mc.i;
import mc.j;

import vb.r_2;

import zb.o_2;

public final class SerializedSubject extends BaseSubject implements o_2 {
    public final MulticastSubject actual;
    /**
     * Volatile so the unlocked fast checks can skip signals after termination; each check is
     * repeated inside the lock before acting.
     */
    public volatile boolean done;
    public boolean emitting;
    public a2.o_2 queue;

    public SerializedSubject(MulticastSubject actual) {
        this.actual = actual;
    }

    public final void drainQueue() {
        drain:
        while (true) {
            a2.o_2 q;
            synchronized (this) {
                // The whole queue is taken under the lock and replayed outside it, so new signals
                // can be queued during a replay; emitting is cleared only when a pass finds no
                // queue.
                q = this.queue;
                if (q == null) {
                    this.emitting = false;
                    return;
                }
                this.queue = null;
            }
            Object[] buffer = (Object[]) q.u;
            // Each buffer array holds up to four signals in slots 0 to 3 and the next array in
            // slot 4; a null slot ends the scan of that array.
            while (buffer != null) {
                for (int i = 0; i < 4; i++) {
                    Object o = buffer[i];
                    if (o == null) {
                        break;
                    }
                    // a terminal notification ends this batch
                    if (j.a(o, this.actual)) {
                        continue drain;
                    }
                }
                buffer = (Object[]) buffer[4];
            }
        }
    }

    @Override
    public final void onComplete() {
        if (this.done) {
            return;
        }
        synchronized (this) {
            if (this.done) {
                return;
            }
            this.done = true;
            if (this.emitting) {
                a2.o_2 q = this.queue;
                if (q == null) {
                    q = new a2.o_2();
                    this.queue = q;
                }
                q.d(j.COMPLETE);
                return;
            }
            this.emitting = true;
        }
        // Completion does not drain: emitting stays true, and later signals are dropped or
        // rerouted because done is set.
        this.actual.onComplete();
    }

    @Override
    public final void onError(Throwable error) {
        if (this.done) {
            r4.a_2.D(error);
            return;
        }
        boolean alreadyDone = true;
        synchronized (this) {
            if (!this.done) {
                this.done = true;
                if (this.emitting) {
                    a2.o_2 q = this.queue;
                    if (q == null) {
                        q = new a2.o_2();
                        this.queue = q;
                    }
                    // the error takes the first slot of the queue
                    i notification = new i(error);
                    ((Object[]) q.u)[0] = notification;
                    return;
                }
                this.emitting = true;
                alreadyDone = false;
            }
        }
        // alreadyDone stays true when another thread set done between the unlocked check and the
        // lock, and that error goes to r4.a_2.D.
        if (alreadyDone) {
            r4.a_2.D(error);
        } else {
            this.actual.onError(error);
        }
    }

    @Override
    public final void onNext(Object t) {
        if (this.done) {
            return;
        }
        synchronized (this) {
            if (this.done) {
                return;
            }
            if (this.emitting) {
                a2.o_2 q = this.queue;
                if (q == null) {
                    q = new a2.o_2();
                    this.queue = q;
                }
                q.d(t);
                return;
            }
            this.emitting = true;
        }
        this.actual.onNext(t);
        this.drainQueue();
    }

    @Override
    public final void onSubscribe(xb.a_2 upstream) {
        boolean disposeUpstream = true;
        if (!this.done) {
            synchronized (this) {
                if (!this.done) {
                    if (this.emitting) {
                        a2.o_2 q = this.queue;
                        if (q == null) {
                            q = new a2.o_2();
                            this.queue = q;
                        }
                        h_2 disposable = new h_2(upstream);
                        q.d(disposable);
                        return;
                    }
                    disposeUpstream = false;
                    this.emitting = true;
                }
            }
        }
        // When done, the upstream is disposed at once. When another call is emitting, the upstream
        // is queued wrapped in h_2 for that caller's drain to handle.
        if (disposeUpstream) {
            upstream.dispose();
            return;
        }
        this.actual.onSubscribe(upstream);
        this.drainQueue();
    }

    @Override
    public final void subscribeActual(r_2 observer) {
        this.actual.subscribe(observer);
    }

    /**
     * Passes obj and actual to j.a, the same call drainQueue uses to end a batch.
     */
    @Override
    public final boolean test(Object obj) {
        return j.a(obj, this.actual);
    }
}
