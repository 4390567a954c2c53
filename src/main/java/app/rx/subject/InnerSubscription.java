/*
 * Links one downstream to its MulticastSubject. The inherited boolean becomes true on disposal,
 * and compareAndSet lets only the first dispose call remove the link from the parent, even when
 * several calls race.
 */
package app.rx.subject;

import java.util.concurrent.atomic.AtomicBoolean;

import vb.r_2;
import xb.a_2;

public final class InnerSubscription extends AtomicBoolean implements a_2 {
    public final r_2 downstream;
    public final MulticastSubject parent;

    public InnerSubscription(r_2 downstream, MulticastSubject parent) {
        this.downstream = downstream;
        this.parent = parent;
    }

    @Override
    public final void dispose() {
        if (compareAndSet(false, true)) {
            this.parent.remove(this);
        }
    }
}
