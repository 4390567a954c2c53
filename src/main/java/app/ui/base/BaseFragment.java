/*
 * Base fragment paired with BaseActivity. It declares the public on* handlers that BaseActivity
 * finds by name, and the isBackHandled hook that BackPressCallback consults. Its toast, alert,
 * progress and keyboard wrappers forward to the host BaseActivity only while isActive holds, and
 * do nothing otherwise. navigateTo stacks a new fragment over the current one instead of replacing
 * it.
 */
package app.ui.base;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import h1.s_2;

import java.util.List;

import org.ora.player.R;

public class BaseFragment extends s_2 {

    // The on* handlers are looked up by name from BaseActivity.dispatchToFragment

    public void onAllStreamsLoadComplete(Intent intent) {
    }

    public void onFavoriteLoad(Intent intent) {
    }

    public void onMoviesWatchingStatusRequired(Intent intent) {
    }

    /**
     * All checks must pass: m(), i() and X must be non-null, s() must be true, and the host must
     * be neither finishing nor destroyed. Any failure turns the wrappers below into no-ops.
     */
    public final boolean isActive() {
        return this.m() != null
                && this.i() != null
                && !this.i().isFinishing()
                && !this.i().isDestroyed()
                && this.s()
                && this.X != null;
    }

    public void onSeriesWatchingStatusRequired(Intent intent) {
    }

    public void onSimpleLiveStreamsLoad(Intent intent) {
    }

    public void onSimpleSeriesLoad(Intent intent) {
    }

    public void onSimpleVodLoad(Intent intent) {
    }

    public void onKey(KeyEvent event) {
    }

    public final void setProgressVisible(boolean visible) {
        if (!this.isActive()) return;
        ((BaseActivity) this.i()).setProgressVisible(visible);
    }

    public final void showToast(String message) {
        if (!this.isActive()) return;
        ((BaseActivity) this.i()).showToast(message);
    }

    public final void showAlert(String title, String message, DialogInterface.OnClickListener listener) {
        if (!this.isActive()) return;
        ((BaseActivity) this.i()).showAlertDialog(title, message, listener);
    }

    public final void hideKeyboardFor(View view) {
        if (!this.isActive()) return;
        ((BaseActivity) this.i()).hideKeyboard(view);
    }

    /**
     * Return true to consume a back press; BackPressCallback asks only when this fragment is first
     * in the list and v() is true.
     */
    public boolean isBackHandled() {
        return false;
    }

    public final void navigateTo(s_2 fragment) {
        if(this.i() == null) return;
        // The cast throws ClassCastException if the host is not a BaseActivity.
        BaseActivity parent = (BaseActivity) this.i();
        androidx.fragment.app.FragmentTransaction transaction = parent.getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out);
        // The last fragment in the manager's list is hidden rather than removed, so it keeps its
        // state and is shown again when this back-stack entry is popped.
        List fragments = parent.getSupportFragmentManager().getFragments();
        if (!fragments.isEmpty()) {
            s_2 topFragment =
                    (s_2) fragments.get(fragments.size() - 1);
            if (topFragment != null && topFragment.v()) {
                // hide() throws for a fragment attached to a different FragmentManager.
                transaction.hide(topFragment);
            }
        }
        transaction.add(R.id.fragmentContainer, fragment, null);
        // The simple class name becomes the back-stack entry name. Throws when this transaction
        // disallows the back stack.
        transaction.addToBackStack(fragment.getClass().getSimpleName());
        transaction.commitAllowingStateLoss();
    }
}
