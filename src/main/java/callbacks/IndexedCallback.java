package callbacks;

import android.util.Log;

/**
 * Completion listener of a Play task, chosen by kind. Kind 9 is the end of the in-app review flow:
 * the app goes on whatever the user did, so the outcome is only logged.
 */
public final class IndexedCallback implements d6.d_2 {
    public final int kind;

    public IndexedCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void j(d6.s_2 task) {
        Log.d("InAppReview", "review flow finished, successful: " + task.j());
    }
}
