// App code parked under the shrinker's name h1.j (a merged dismiss-listener group): kind 1 is the
// bottom sheet of BaseActivity.showBottomSheetDialog; when it closes, the activity forgets it.
package h1;

import android.content.DialogInterface;

import app.ui.base.BaseActivity;

public final class j implements DialogInterface.OnDismissListener {

    public final int kind;
    public final Object target;

    public j(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (kind == 1) {
            ((BaseActivity) target).bottomSheet = null;
        }
    }
}
