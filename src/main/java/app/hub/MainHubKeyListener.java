/*
 * Key listener whose mode also fixes the type of target: mode 0 expects a MainHubViewActivity, 1 a
 * PlayerActivity and any other mode a SortAndHideFragment. Action 1 is KeyEvent.ACTION_UP, so each
 * mode acts only on key-down events. A false return lets the event continue to the view's normal
 * handling.
 */
package app.hub;

import android.view.KeyEvent;
import android.view.View;

import app.player.PlayerActivity;
import app.ui3.SortAndHideFragment;

import com.garmenix.stb.vhub.activity.MainHubViewActivity;

public final class MainHubKeyListener implements View.OnKeyListener {
    private final int mode;
    private final Object target;

    public MainHubKeyListener(int mode, Object obj) {
        this.mode = mode;
        this.target = obj;
    }

    @Override
    public final boolean onKey(View view, int code, KeyEvent keyEvent) {

        switch (mode) {
            case 0:
                MainHubViewActivity activity = (MainHubViewActivity) target;
                activity.getClass();
                // Key code 20 is KEYCODE_DPAD_DOWN; pressing down shows the nav layout and moves
                // focus to the nav bar.
                if (keyEvent.getAction() == 1 || keyEvent.getKeyCode() != 20) {
                    return false;
                }
                activity.navLayout.setVisibility(View.VISIBLE);
                activity.navBar.requestFocus();
                return true;

            case 1:
                PlayerActivity playerActivity = (PlayerActivity) target;
                playerActivity.getClass();
                // This mode checks the code parameter rather than the event; 4 is KEYCODE_BACK and
                // is routed to onBackPressed.
                if (keyEvent.getAction() == 1 || code != 4) {
                    return false;
                } else {
                    playerActivity.onBackPressed();
                    return true;
                }

            default:
                // Moves a movable category up or down; other keys except select are consumed
                SortAndHideFragment sortFragment = (SortAndHideFragment) target;
                sortFragment.getClass();
                // Only views tagged with Boolean true can be moved; an untagged view or a false
                // tag lets the key pass, and a non-Boolean tag would fail the cast.
                if (keyEvent.getAction() == 1 || view.getTag() == null || !((Boolean) view.getTag()).booleanValue()) {
                    return false;
                }
                int keyCode = keyEvent.getKeyCode();
                // 19 is KEYCODE_DPAD_UP and moves the category one place with -1, while 20 moves
                // it the other way with +1.
                if (keyCode == 19) {
                    sortFragment.moveCategory(view,-1);
                    return true;
                } else if (keyCode == 20) {
                    sortFragment.moveCategory(view,1);
                    return true;
                } else if (keyCode == 23 || keyCode == 66) {
                    return false;
                }
                return true;
        }
    }
}
