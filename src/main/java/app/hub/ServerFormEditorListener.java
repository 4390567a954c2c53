package app.hub;

import android.view.KeyEvent;
import android.widget.TextView;

import com.garmenix.stb.vhub.activity.ServerAddActivity;

/**
 * Editor action of the fields of the hub add-playlist form; index is the field (0 name, 1 user
 * name, 2 password, 3 URL). Every field hides the keyboard; the action is left unconsumed so the
 * field's own handling (moving on to the next field) still runs.
 */
public final class ServerFormEditorListener implements TextView.OnEditorActionListener {
    public final ServerAddActivity activity;
    public final int index;

    public ServerFormEditorListener(ServerAddActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        activity.hideKeyboard(v);
        return false;
    }
}
