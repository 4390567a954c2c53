// Stand-in for play-services-measurement's queued register-listener work under the shrinker's name
// com.google.android.gms.internal.measurement.j1_2 (measurement is not served): does nothing.
package com.google.android.gms.internal.measurement;

public final class j1_2 implements Runnable {
    public j1_2(i1_2 measurement, g1_2 listener, int kind) {
    }

    @Override
    public void run() {
    }
}
