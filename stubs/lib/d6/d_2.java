// Stand-in for com.google.android.gms.tasks.OnCompleteListener under the shrinker's name d6.d_2: j(task) =
// onComplete(task); d6.s_2.b(listener) and d6.o_2 run it when the real task completes.
package d6;

public interface d_2 {
    void j(s_2 task);
}
