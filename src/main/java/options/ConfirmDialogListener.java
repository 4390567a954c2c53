/*
 * Handles the confirming click of a dialog for three different ParentLockFragment classes, chosen
 * by variant. Each branch shows progress on its fragment and queues the same fixed request string
 * through the shared ApiClient. The branches differ only in the fragment type and the result code
 * given to the ResultDispatcher.
 */
package options;

import android.content.DialogInterface;

import com.garmenix.stb.App;

import app.dispatch.ResultDispatcher;
import app.ui.base.BaseFragment;

public final class ConfirmDialogListener implements DialogInterface.OnClickListener {

    public final BaseFragment fragment;
    public final int variant;

    public ConfirmDialogListener(BaseFragment fragment, int variant) {
        this.variant = variant;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // variant must match the fragment's real class: 0 expects options.ParentLockFragment, 1
        // app.settings.ParentLockFragment, and any other value app.ui3.ParentLockFragment. A
        // mismatch makes the cast throw ClassCastException.
        switch (variant) {
            case 0: {
                ParentLockFragment f = (ParentLockFragment) fragment;
                f.setProgressVisible(true);
                // Result code 11 routes the response back to f; the other branches use 19 and 29.
                App.instance.getApiClient().queueRequest("0000", new ResultDispatcher(11, f));
                return;
            }
            case 1: {
                app.settings.ParentLockFragment f = (app.settings.ParentLockFragment) fragment;
                f.setProgressVisible(true);
                App.instance.getApiClient().queueRequest("0000", new ResultDispatcher(19, f));
                return;
            }
            default: {
                app.ui3.ParentLockFragment f = (app.ui3.ParentLockFragment) fragment;
                f.setProgressVisible(true);
                App.instance.getApiClient().queueRequest("0000", new ResultDispatcher(29, f));
                return;
            }
        }
    }
}
