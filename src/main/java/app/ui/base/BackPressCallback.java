/*
 * Back-press callback that BaseActivity registers in onCreate. A press first goes to the first
 * fragment in the activity's list if it is a BaseFragment and claims it, then to the activity's
 * shouldInterceptBack. Only when neither consumes it does the callback disable itself, call the
 * dispatcher's c(), and enable itself again.
 */
package app.ui.base;

import c.i0_2;
import c.y_2;

import h1.s_2;

import td.g_2;

final public class BackPressCallback extends y_2 {

    public final BaseActivity activity;
    public final i0_2 dispatcher;

    public BackPressCallback(BaseActivity activity, i0_2 dispatcher) {
        super(true);
        this.activity = activity;
        this.dispatcher = dispatcher;
    }

    @Override
    public final void a() {

        BaseActivity activity = this.activity;

        // A visible top fragment may consume the back press itself
        try {
            // Only the first fragment in the list is asked; an empty list or a wrong cast throws,
            // is swallowed, and control falls through to the activity check.
            s_2 fragment = (s_2) activity.s().c.t().get(0);
            if (fragment instanceof BaseFragment
                    && fragment.v()
                    && ((BaseFragment) fragment).isBackHandled()) {
                return;
            }
        } catch (Exception ignored) {
        }
        if (activity.shouldInterceptBack())
            return;

        // a is cleared before dispatcher.c() and set back after it, and the listener held in c is
        // invoked after each change, so it sees both transitions.
        a = false;
        g_2 enabledListener = this.c;
        if (enabledListener != null) {
            ((sd.a_2) enabledListener).invoke();
        }

        this.dispatcher.c();
        a = true;
        if (enabledListener != null) {
            ((sd.a_2) enabledListener).invoke();
        }
    }
}
