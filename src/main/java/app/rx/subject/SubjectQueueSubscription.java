/*
 * Gives one consumer access to a QueueEmitter's items through poll, isEmpty and clear, and handles
 * fusion requests and disposal for it.
 */
package app.rx.subject;

import dc.b_2;

public final class SubjectQueueSubscription extends b_2 {
    public final QueueEmitter queue;

    public SubjectQueueSubscription(QueueEmitter parent) {
        this.queue = parent;
    }

    @Override
    public final void clear() {
        this.queue.items.clear();
    }

    @Override
    public final void dispose() {
        if (!this.queue.disposed) {
            this.queue.disposed = true;
            QueueEmitter emitter = this.queue;
            emitter.terminate();
            this.queue.observer.lazySet(null);
            // wip moving up from 0 means no drain is running, so this call clears the items
            // itself, except in fused mode, where they are left to poll and clear.
            if (this.queue.wip.getAndIncrement() == 0) {
                this.queue.observer.lazySet(null);
                QueueEmitter emitter2 = this.queue;
                if (!emitter2.fused) {
                    emitter2.items.clear();
                }
            }
        }
    }

    @Override
    public final int g(int mode) {
        // Marks the emitter fused and returns 2 only when asynchronous mode was requested.
        if ((mode & 2) != 0) {
            // A request of 3 gives 3 & 2 = 2, so the emitter becomes fused; a request of 1 gives 0
            // and leaves it unfused.
            this.queue.fused = true;
            return 2;
        }
        return 0;
    }

    @Override
    public final boolean isEmpty() {
        return this.queue.items.isEmpty();
    }

    @Override
    public final Object poll() {
        return this.queue.items.poll();
    }
}
