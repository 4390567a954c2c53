// Stand-in for com.google.android.gms.tasks.TaskCompletionSource under the shrinker's name d6.i: the real
// TaskCompletionSource, with its task also kept as a d6.s_2 in field a.
package d6;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class i extends TaskCompletionSource<Object> {
    public final s_2 a = new s_2(getTask());
}
