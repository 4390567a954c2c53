package info;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.InputType;
import android.widget.EditText;

import com.calroria.xtream.api.model.IBaseStream;
import com.calroria.xtream.api.model.SimpleLiveStream;
import com.calroria.xtream.api.model.SimpleVodStream;

import org.ora.player.R;

import ui.dialog.PasswordConfirmListener;
import ui.dialog.PasswordVerifiedCallback;

/**
 * The parent lock in front of adult content. An adult category or stream asks for the parent
 * password first (PasswordConfirmListener checks it against the one of the login response); the
 * callback runs once it matches, or at once for content that is not adult. The callbacks then
 * offer resume or start over (ContinueWatchingDialog) and start the player.
 */
public final class InfoCallback {

    /**
     * Set once the parent password has been entered correctly. The list screens clear it when
     * another category is opened, so every adult category asks once.
     */
    public static boolean passwordConfirmed;

    private InfoCallback() {
    }

    /** Runs callback, after the password when adult holds and it has not been confirmed yet. */
    public static void request(Activity activity, boolean adult, PasswordVerifiedCallback callback) {
        if (!adult || passwordConfirmed) {
            if (callback != null) {
                callback.onVerified();
            }
            return;
        }
        askPassword(activity, callback);
    }

    /** The same gate for one stream, adult when its is_adult flag is 1. A null stream does nothing. */
    public static void startPlayback(Activity activity, IBaseStream stream, PasswordVerifiedCallback callback) {
        if (stream == null) {
            return;
        }
        request(activity, isAdult(stream), callback);
    }

    public static boolean isAdult(IBaseStream stream) {
        if (stream instanceof SimpleVodStream) {
            return ((SimpleVodStream) stream).getIsAdult() == 1;
        }
        if (stream instanceof SimpleLiveStream) {
            return ((SimpleLiveStream) stream).getIsAdult() == 1;
        }
        return false;
    }

    /** Shows the password prompt; Ok hands the entry to PasswordConfirmListener, Cancel drops it. */
    public static void askPassword(Activity activity, PasswordVerifiedCallback callback) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        EditText passwordField = new EditText(activity);
        passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordField.setHint("Password");
        new AlertDialog.Builder(activity, android.R.style.ThemeOverlay_Material_Dialog)
                .setTitle(activity.getString(R.string.parent_lock))
                .setView(passwordField)
                .setNegativeButton("Cancel", null)
                .setPositiveButton("Ok", new PasswordConfirmListener(passwordField, activity, callback))
                .show();
    }
}
