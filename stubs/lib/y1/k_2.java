// Stand-in for the shrinker's merged lambda class y1.k_2; kind 7 is the failure listener of the Play Store update
// check, which lets the failure go on to the complete listener.
package y1;

import com.google.android.gms.tasks.OnFailureListener;

public class k_2 implements OnFailureListener {
    public final int kind;

    public k_2(int kind) {
        this.kind = kind;
    }

    @Override
    public void onFailure(Exception e) {
    }
}
