/*
 * Dialog click handler that reports the confirmation to the app-wide App instance.
 */
package options;

import android.content.DialogInterface;

import com.garmenix.stb.App;

public final class DialogOkListener implements DialogInterface.OnClickListener {

    public final int variant;

    public DialogOkListener(int variant) {
        this.variant = variant;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Every variant, unknown ones included, ends in the same onDialogConfirmed call, so
        // variant has no effect on behaviour.
        switch (variant) {
            case 0: { App.instance.onDialogConfirmed(); return; }
            case 1: { App.instance.onDialogConfirmed(); return; }
            default:{ App.instance.onDialogConfirmed(); return; }
        }
    }
}
