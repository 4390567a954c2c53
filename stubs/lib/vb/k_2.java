// Stand-in for io.reactivex.Notification under the shrinker's name vb.k_2: holds the real Notification (the real one has no public constructor).
package vb;

import io.reactivex.Notification;

public final class k_2 {
    /** The completion notification. */
    public static final k_2 b = new k_2(Notification.createOnComplete());

    public final Notification<Object> real;

    /** A value, or an error when it is wrapped in mc.i. */
    public k_2(Object value) {
        this(value instanceof mc.i ? Notification.createOnError(((mc.i) value).e) : Notification.createOnNext(value));
    }

    private k_2(Notification<Object> real) {
        this.real = real;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof k_2 && real.equals(((k_2) other).real);
    }

    @Override
    public int hashCode() {
        return real.hashCode();
    }

    @Override
    public String toString() {
        return real.toString();
    }
}
