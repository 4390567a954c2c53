package app.ui.base;

import app.stream.StreamSyncHelper;

import b4.s0_2;

import com.kaopiz.kprogresshud.e_2;
import com.kaopiz.kprogresshud.f_2;

import org.ora.player.R;

import s1.g0_2;

import x1.p_2;
import x1.t_2;

import z1.s_2;

/**
 * Runnable meant for the UI thread; taskType selects the action and fixes which type target must
 * be.
 */
public final class DialogTask implements Runnable {

    public final int taskType;
    public final Object target;
    public final boolean enabled;

    public DialogTask(int taskType, Object target, boolean enabled) {
        this.taskType = taskType;
        this.target = target;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        switch (this.taskType) {
            case 0 -> {
                // Dismiss any visible progress HUD, then show a new one if requested
                BaseActivity activity = (BaseActivity) this.target;
                boolean enabled = this.enabled;
                // Any failure while dismissing or building the HUD is swallowed, so this task
                // never throws from case 0.
                try {
                    if (activity.progressHud != null && activity.progressHud.a != null
                            && activity.progressHud.a.isShowing()) {
                        if (activity.progressHud.a != null
                                && activity.progressHud.a.isShowing()) {
                            activity.progressHud.a.dismiss();
                        }
                    }
                    if (enabled) {
                        f_2 hud = new f_2();
                        hud.e = activity;
                        e_2 dialog = new e_2(hud, activity);
                        hud.a = dialog;
                        hud.b = 0.0f;
                        hud.c = activity.getResources().getColor(R.color.kprogresshud_default_color);
                        hud.f = 1;
                        hud.d = 10.0f;
                        hud.a();
                        hud.a();
                        dialog.setCancelable(true);
                        dialog.setOnCancelListener(null);
                        hud.f = 2;
                        hud.b = 0.5f;
                        // Stored before showing, so a later call can find and dismiss this HUD.
                        activity.progressHud = hud;
                        if (!dialog.isShowing()) {
                            dialog.show();
                        }
                    }
                } catch (Exception e) {
                }
            }
            // Any other taskType casts target to StreamSyncHelper; any other type throws
            // ClassCastException.
            default -> {
                s_2 listener =
                        (s_2) ((StreamSyncHelper)
                                this.target).secondary;
                boolean what = this.enabled;
                String unused = g0_2.a_3;
                t_2 player = ((p_2) listener).a;
                // Only a change in the flag updates the player and posts event 23.
                if (player.t0 != what) {
                    player.t0 = what;
                    player.F.f(23, new s0_2(5, what));
                }
            }
        }
    }
}
