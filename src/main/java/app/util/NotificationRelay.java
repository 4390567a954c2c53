/*
 * Turns values, errors and completion into notification objects and forwards them to one
 * downstream consumer. kind sets how accept reads its argument: 1 wraps it as an error, any other
 * kind wraps it as a plain value. run sends a fixed notification, and apply forwards a ready-made
 * notification and returns the item unchanged.
 */
package app.util;

import vb.k_2;

public final class NotificationRelay implements zb.a_2, zb.f_2, zb.c_2 {

    public final int kind;
    public final zb.f_2 downstream;

    public NotificationRelay(zb.f_2 downstream, int kind) {
        this.kind = kind;
        this.downstream = downstream;
    }

    @Override
    public void run() {
        downstream.accept(k_2.b);
    }

    @Override
    public void accept(Object target) {
        switch (kind) {
            case 1:
                Throwable error = (Throwable) target;
                // Both accept paths reject null before wrapping, so accept never builds a
                // notification around a null value or error.
                Preconditions.requireNonNull(error, "error is null");

                k_2 notification1 = new k_2(new mc.i(error));
                downstream.accept(notification1);
                break;
            default:
                Preconditions.requireNonNull(target, "value is null");

                k_2 notification = new k_2(target);
                downstream.accept(notification);
                break;
        }
    }

    @Override
    public Object apply(Object item, Object notification) {
        vb.e_2 value = (vb.e_2) notification;
        downstream.accept(value);

        // Returning item unchanged lets this act as an accumulator that only observes each
        // notification.
        return item;
    }

}
