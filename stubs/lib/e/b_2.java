// Stand-in for androidx.activity.result.ActivityResultCallback under the shrinker's name e.b_2:
// a = onActivityResult (receives an e.a_2).
package e;

public interface b_2 {

    void a(Object result);
}
