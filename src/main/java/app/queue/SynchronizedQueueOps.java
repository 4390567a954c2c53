/*
 * Implements the same node operations with plain field access and monitor locks. setNext and
 * setThread assign fields without locking. Each compare-and-swap holds the node's monitor,
 * compares by reference, and writes only on a match.
 */
package app.queue;

import app.concurrent.ErrorHandler;

public final class SynchronizedQueueOps extends ErrorHandler {

    public SynchronizedQueueOps() {
    }

    @Override
    public final void setNext(QueueNode node, QueueNode next) {
        node.next = next;
    }

    @Override
    public final void setThread(QueueNode node, Thread thread) {
        node.thread = thread;
    }

    @Override
    public final boolean casState(NodeHolder node, StateNode expected,
        StateNode update) {
        // The check and the write are atomic only against other code that also synchronizes on
        // this same node.
        synchronized (node) {
            if (node.state != expected) {
                return false;
            }

            node.state = update;
            return true;
        }
    }

    @Override
    public final boolean casValue(NodeHolder node, Object expected,
        Object update) {
        synchronized (node) {
            if (node.value != expected) {
                return false;
            }

            node.value = update;
            return true;
        }
    }

    @Override
    public final boolean casNext(NodeHolder node, QueueNode expected,
        QueueNode update) {
        synchronized (node) {
            // casNext compares and replaces the node's head field.
            if (node.head != expected) {
                return false;
            }

            node.head = update;
            return true;
        }
    }
}
