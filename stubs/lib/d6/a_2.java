// Stand-in for com.google.android.gms.tasks.Continuation under the shrinker's name d6.a_2: b(task) = then(task),
// handed to d6.s_2.f(executor, continuation), which runs it through the real Task.continueWithTask.
package d6;

public interface a_2 {
    /** Returns the next task (a d6.s_2 or real Task); any other value completes a task with it. */
    Object b(s_2 task) throws Exception;
}
