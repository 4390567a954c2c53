// Stand-in for Play Core's review-flow result callback under the shrinker's name h7.c_2 (no Play Store here):
// fail(code) fails the request's task with a review error.
package h7;

import com.google.android.gms.common.api.Status;

import d6.i;

public final class c_2 {
    public final e_2 a;
    private final i source;

    public c_2(e_2 manager, i source, i result) {
        this.a = manager;
        this.source = source;
    }

    public void fail(int code) {
        source.trySetException(new f7.a_2(new Status(code, "Review Error(" + code + ")")));
    }
}
