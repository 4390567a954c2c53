// Stand-in for io.reactivex.internal.util.NotificationLite.ErrorNotification under the shrinker's name mc.i: holds the error.
package mc;

import java.io.Serializable;

public final class i implements Serializable {
    public final Throwable e;

    public i(Throwable e) {
        this.e = e;
    }

    @Override
    public String toString() {
        return "NotificationLite.Error[" + e + "]";
    }
}
