/*
 * Runs one of two UI-thread actions when a callback fires, chosen by kind. Kind 0 posts
 * ActionRunnable(3) for a PaymentBaseActivity. Any other kind posts a ReportSendTask that carries
 * the received args for a LoginActivity.
 */
package app.dispatch;

import tasks.ReportSendTask;
import app.ui.ActionRunnable;
import app.ui.base.BaseActivity;

import com.garmenix.stb.activity.subscription.LoginActivity;

public final class ActivityUiCallback implements uc.a_2 {
    public final int kind;
    public final BaseActivity target;

    public ActivityUiCallback(BaseActivity t, int k) { kind = k; target = t; }
    @Override public void a(Object[] args) {
        switch (kind) {
            case 0: {
                // PaymentBaseActivity registers kind 0 for its "payment" event, so the target here
                // is always that activity.
                PaymentBaseActivity a = (PaymentBaseActivity) target;
                a.runOnUiThread(new ActionRunnable(3, a));
                break;
            }
            default: {
                LoginActivity a = (LoginActivity) target;
                a.runOnUiThread(new ReportSendTask(a, 2, args));
            }
        }
    }
}
