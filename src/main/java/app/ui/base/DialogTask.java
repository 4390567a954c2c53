/*
 * Runnable that carries a task type, a target and a flag. BaseActivity.setProgressVisible posts
 * type 0 to the UI thread. There it dismisses the activity's showing progress HUD and, when the
 * flag is set, builds, shows and stores a fresh HUD. Every other type does nothing.
 */
package app.ui.base;

import com.kaopiz.kprogresshud.e_2;
import com.kaopiz.kprogresshud.f_2;

import org.ora.player.R;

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
                try {
                    if (activity.progressHud != null && activity.progressHud.a != null
                            && activity.progressHud.a.isShowing()) {
                        if (activity.progressHud.a != null
                                && activity.progressHud.a.isShowing()) {
                            activity.progressHud.a.dismiss();
                        }
                    }
                    // A false flag only dismisses, which is how setProgressVisible(false) hides
                    // the HUD.
                    if (enabled) {
                        f_2 hud = new f_2();
                        hud.e = activity;
                        e_2 dialog = new e_2(hud, activity);
                        hud.a = dialog;
                        hud.b = 0.0f;
                        hud.c = activity.getResources().getColor(R.color.kprogresshud_default_color);
                        hud.f = 1;
                        hud.d = 10.0f;
                        // hud.a() runs twice before f and b are changed, so the HUD keeps f = 2
                        // and b = 0.5 as its final values.
                        hud.a();
                        hud.a();
                        // Cancelable with a null cancel listener, so the back key closes the HUD
                        // without notifying any code.
                        dialog.setCancelable(true);
                        dialog.setOnCancelListener(null);
                        hud.f = 2;
                        hud.b = 0.5f;
                        // Stored so the next type-0 run can find this HUD and dismiss it.
                        activity.progressHud = hud;
                        if (!dialog.isShowing()) {
                            dialog.show();
                        }
                    }
                } catch (Exception e) {
                }
            }
            // The other task types were media3's own (the player's skip-silence flag); the app
            // builds only task type 0.
            default -> {
            }
        }
    }
}
