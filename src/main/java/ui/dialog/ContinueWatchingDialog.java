/*
 * Offers to resume playback from a saved position or to start over, and opens the player directly
 * when the saved position is short. showContinueWatching writes startOffset as a time on the
 * continue button. Both buttons get listeners that receive the dialog, the request and the
 * callback.
 */
package ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import app.dispatch.ProductClickListener;

import java.util.Locale;

import app.list.ItemClickListener;

import app.mediaview.MediaRequest;

import org.ora.player.R;

public final class ContinueWatchingDialog extends Dialog {

    public ContinueWatchingDialog(Context context) {
        super(context);
    }

    public static void showContinueWatching(Activity activity, MediaRequest data, ContinueWatchingCallback listener) {
        // For a missing or closing activity or a null request the method returns without showing
        // anything or calling the listener.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) return;
        if (data == null) return;

        long startOffset = data.startOffset;
        // A saved position of 60 seconds or less starts from the beginning
        if (startOffset <= 60) {
            data.startOffset = 0;
            // Skip the dialog
            listener.openPlayer();
            return;
        }
        data.startOffset = startOffset;

        ContinueWatchingDialog dialog = new ContinueWatchingDialog(activity);
        dialog.setContentView(R.layout.dialog_continue_watching);
        dialog.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);

        TextView btnContinue = dialog.findViewById(R.id.btnContinue);

        long startMs = data.startOffset;
        // startOffset is handled as seconds: 3725 becomes 01:02:05, and the 60 threshold above
        // means one minute.
        long hours = startMs / 3600;
        long minutes = (startMs % 3600) / 60;
        long seconds = startMs % 60;

        btnContinue.setText(String.format(Locale.ENGLISH, "Watch From %02d:%02d:%02d", hours, minutes, seconds));
        btnContinue.setOnClickListener(new ProductClickListener(dialog, listener, data));

        dialog.findViewById(R.id.btnStartOver).setOnClickListener(new ItemClickListener(dialog, data, listener, 1));

        dialog.show();
    }
}
