/*
 * Sends each value to every current subscriber and ends them all at once on completion or error.
 * Subscribers sit in an array held by an AtomicReference; adding or removing builds a new copy and
 * swaps it in with compareAndSet, so onNext iterates a snapshot without locking. Two sentinel
 * arrays mark the state: EMPTY means no subscribers and TERMINATED means finished. A subscriber
 * arriving after termination gets the stored error or completion at once.
 */
package app.rx.subject;

import app.util.i;

import java.util.concurrent.atomic.AtomicReference;

import vb.r_2;

public final class MulticastSubject extends BaseSubject {
    /**
     * Both sentinels are zero-length and compared only by identity. Removing the last subscriber
     * swaps in EMPTY, so a live array always has at least one element.
     */
    public static final InnerSubscription[] EMPTY = new InnerSubscription[0];
    public static final InnerSubscription[] TERMINATED = new InnerSubscription[0];
    /**
     * Set before the swap to TERMINATED in onError, so a late subscriber that sees TERMINATED with
     * a non-null error gets onError, while a null error means completion.
     */
    public Throwable error;
    public final AtomicReference subscribers = new AtomicReference(EMPTY);

    public final void remove(InnerSubscription observer) {
        InnerSubscription[] newArr;
        while (true) {
            AtomicReference atomicReference = subscribers;
            InnerSubscription[] current = (InnerSubscription[]) atomicReference.get();
            if (current != TERMINATED) {
                InnerSubscription[] empty = EMPTY;
                if (current != empty) {
                    int length = current.length;
                    int i = 0;
                    while (true) {
                        if (i >= length) {
                            i = -1;
                            break;
                        } else if (current[i] == observer) {
                            break;
                        } else {
                            i++;
                        }
                    }
                    if (i < 0) {
                        return;
                    }
                    if (length == 1) {
                        newArr = empty;
                    } else {
                        // Copies around index i: with length 4 and i = 1, slot 0 is kept, then
                        // slots 2 and 3 move to 1 and 2.
                        newArr = new InnerSubscription[length - 1];
                        System.arraycopy(current, 0, newArr, 0, i);
                        System.arraycopy(current, i + 1, newArr, i, (length - i) - 1);
                    }
                    // A failed compareAndSet is retried only while the array is still the one
                    // read; if another thread swapped it, the outer loop rereads and searches
                    // again.
                    do {
                        if (atomicReference.compareAndSet(current, newArr)) {
                            return;
                        }
                    } while (atomicReference.get() == current);
                } else {
                    return;
                }
            } else {
                return;
            }
        }
    }

    @Override
    public final void onComplete() {
        AtomicReference atomicReference = subscribers;
        Object current = atomicReference.get();
        Object terminated = TERMINATED;
        if (current != terminated) {
            // getAndSet gives the real array to a single terminating call, and any concurrent call
            // gets the empty TERMINATED array, so nobody is notified twice; disposed subscribers
            // are skipped.
            for (InnerSubscription innerSubscription : (InnerSubscription[]) atomicReference.getAndSet(terminated)) {
                if (!innerSubscription.get()) {
                    innerSubscription.downstream.onComplete();
                }
            }
        }
    }

    @Override
    public final void onError(Throwable e) {
        i.b(e, "onError called with null. Null values are generally not allowed in 2.x operators and sources.");
        AtomicReference atomicReference = subscribers;
        Object current = atomicReference.get();
        Object terminated = TERMINATED;
        if (current == terminated) {
            // An error after termination goes to r4.a_2.D, since no subscriber is left to take it.
            r4.a_2.D(e);
            return;
        }
        this.error = e;
        for (InnerSubscription innerSubscription : (InnerSubscription[]) atomicReference.getAndSet(terminated)) {
            if (innerSubscription.get()) {
                r4.a_2.D(e);
            } else {
                innerSubscription.downstream.onError(e);
            }
        }
    }

    @Override
    public final void onNext(Object t) {
        i.b(t, "onNext called with null. Null values are generally not allowed in 2.x operators and sources.");
        // Only the snapshot read here receives the value, so a subscriber added during the loop
        // misses it.
        for (InnerSubscription innerSubscription : (InnerSubscription[]) subscribers.get()) {
            if (!innerSubscription.get()) {
                innerSubscription.downstream.onNext(t);
            }
        }
    }

    @Override
    public final void onSubscribe(xb.a_2 d) {
        if (subscribers.get() == TERMINATED) {
            d.dispose();
        }
    }

    @Override
    public final void subscribeActual(r_2 observer) {
        InnerSubscription inner = new InnerSubscription(observer, this);
        // onSubscribe runs before the add so the observer can dispose at once; the check after a
        // successful swap then removes it again.
        observer.onSubscribe(inner);
        while (true) {
            AtomicReference atomicReference = this.subscribers;
            InnerSubscription[] current = (InnerSubscription[]) atomicReference.get();
            if (current == TERMINATED) {
                Throwable e = this.error;
                if (e != null) {
                    observer.onError(e);
                    return;
                } else {
                    observer.onComplete();
                    return;
                }
            }
            int length = current.length;
            InnerSubscription[] next = new InnerSubscription[length + 1];
            System.arraycopy(current, 0, next, 0, length);
            next[length] = inner;
            do {
                if (atomicReference.compareAndSet(current, next)) {
                    if (inner.get()) {
                        remove(inner);
                        return;
                    }
                    return;
                }
            } while (atomicReference.get() == current);
        }
    }
}
