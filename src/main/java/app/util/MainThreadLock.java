/*
 * Holds a lock object, hands it out through get and tests other objects against it with null-safe
 * equality. The no-argument constructor makes a fresh lock and builds a main-looper Handler whose
 * callback refers to this instance. The other constructor uses a given object as the lock.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;

import callback.MessageCallback;

import app.scope.Provider;

import zb.o_2;

public final class MainThreadLock implements o_2, Provider {

    public static MainThreadLock sharedInstance;

    public final Object lock;

    public MainThreadLock() {
        lock = new Object();

        // Handler on the main looper with a callback bound to this instance
        new Handler(Looper.getMainLooper(), new MessageCallback(1, this));
    }

    public MainThreadLock(Object lock) {
        this.lock = lock;
    }

    /**
     * True for the lock itself or any object equal to it. Null gives false unless the lock is null
     * too.
     */
    @Override
    public boolean test(Object target) {
        return Preconditions.objectsEqual(target, lock);
    }

    @Override
    public Object get() {
        return lock;
    }

}
