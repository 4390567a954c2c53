// Stand-in for com.google.android.datatransport.Event under the shrinker's name t4.a_2 (sessions are not
// served, nothing is sent): payload and priority.
package t4;

public final class a_2 {
    public final Object a;
    public final c_2 b;

    public a_2(Object payload, c_2 priority) {
        this.a = payload;
        this.b = priority;
    }
}
