/*
 * Implements the ErrorHandler node operations lock-free, using five field updaters supplied at
 * construction. setNext and setThread do ordered lazy stores. The three compare-and-swap methods
 * retry compareAndSet until it succeeds or the field stops holding the expected reference. Each
 * updater must target the matching field on the class of the node passed to it.
 */
package app.queue;

import app.concurrent.ErrorHandler;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class AtomicQueueOps extends ErrorHandler {

    /**
     * All five updaters are raw and supplied by the caller; passing a node whose class does not
     * match an updater's target makes that updater throw ClassCastException.
     */
    public final AtomicReferenceFieldUpdater threadUpdater;
    public final AtomicReferenceFieldUpdater nextUpdater;
    public final AtomicReferenceFieldUpdater prevUpdater;
    public final AtomicReferenceFieldUpdater stateUpdater;
    public final AtomicReferenceFieldUpdater valueUpdater;

    public AtomicQueueOps(AtomicReferenceFieldUpdater threadUpdater,
        AtomicReferenceFieldUpdater nextUpdater,
        AtomicReferenceFieldUpdater prevUpdater,
        AtomicReferenceFieldUpdater stateUpdater,
        AtomicReferenceFieldUpdater valueUpdater) {
        this.threadUpdater = threadUpdater;
        this.nextUpdater = nextUpdater;
        this.prevUpdater = prevUpdater;
        this.stateUpdater = stateUpdater;
        this.valueUpdater = valueUpdater;
    }

    @Override
    public final void setNext(QueueNode node, QueueNode next) {
        // lazySet, here and in setThread, is an ordered store that other threads may observe later
        // than a volatile write would be.
        nextUpdater.lazySet(node, next);
    }

    @Override
    public final void setThread(QueueNode node, Thread thread) {
        threadUpdater.lazySet(node, thread);
    }

    @Override
    public final boolean casState(NodeHolder node, StateNode expected,
        StateNode update) {
        // Returns true on the first successful swap; the loop repeats only while the field still
        // equals expected by reference, so a field already changed to another value gives false at
        // once.
        do {
            if (stateUpdater.compareAndSet(node, expected, update)) {
                return true;
            }
        } while (stateUpdater.get(node) == expected);

        return false;
    }

    @Override
    public final boolean casValue(NodeHolder node, Object expected,
        Object update) {
        do {
            if (valueUpdater.compareAndSet(node, expected, update)) {
                return true;
            }
        } while (valueUpdater.get(node) == expected);

        return false;
    }

    @Override
    public final boolean casNext(NodeHolder node, QueueNode expected,
        QueueNode update) {
        do {
            // This swap acts on whichever field prevUpdater was built for; nextUpdater is used
            // only by setNext.
            if (prevUpdater.compareAndSet(node, expected, update)) {
                return true;
            }
        } while (prevUpdater.get(node) == expected);

        return false;
    }
}
