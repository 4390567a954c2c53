// Stand-in for androidx.core.view.inputmethod.InputConnectionCompat.OnCommitContentListener under
// the shrinker's name t1.u_2 (the content info arrives as ta.d_2).
package t1;

import android.os.Bundle;

public interface u_2 {

    boolean commitContent(ta.d_2 inputContentInfo, int flags, Bundle opts);
}
