/*
 * Lifecycle observer that, when its callback runs, detaches the contents of the container it was
 * given, passes them to ac.d_2.c and then removes itself from the owner's lifecycle.
 */
package app.xtream.store;

import androidx.datastore.preferences.protobuf.i;
import androidx.lifecycle.u_2;

public final class DisposeOnDestroy
implements androidx.lifecycle.f_2 {
    public final ac.d_2 disposable;

    public DisposeOnDestroy(ac.d_2 resource) {
        this.disposable = resource;
    }

    /** Clears the held subscriptions and stops observing the owner. */
    @Override
    public final void d(u_2 owner) {
        ac.d_2 resource = this.disposable;
        clear: {
            if (!resource.u) {
                i oldResource;
                synchronized (resource) {
                    // The u flag is checked again under the lock because it may change between the
                    // first check and taking the lock.
                    if (resource.u) break clear;
                    oldResource = (i) resource.v;
                    resource.v = null;
                }
                ac.d_2.c(oldResource);
            }
        }
        owner.k().f(this);
    }
}
