// Stand-in for play-services-measurement's AppMeasurementSdk implementation under the shrinker's name
// com.google.android.gms.internal.measurement.i1_2 (measurement is not served): d = registered
// (listener, proxy) pairs, g = the measurement service (none here), e(work) does nothing.
package com.google.android.gms.internal.measurement;

import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

public final class i1_2 {
    public final List<Object> d = new ArrayList<>();
    public Service g;

    /** Queues work for the measurement service: there is none, so it is dropped. */
    public void e(Runnable work) {
    }

    public interface Service {
        void registerOnMeasurementEventListener(g1_2 listener) throws RemoteException;
    }
}
