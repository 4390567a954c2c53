package app.ui.base;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import app.screen.ScreenFragment;

import h1.h0_2;
import h1.o0_2;
import h1.s_2;

import java.util.List;

import org.ora.player.R;

/**
 * Base for screens in fragmentContainer. The UI helpers act through the hosting BaseActivity, and
 * only while isActive holds.
 */
public class BaseFragment extends s_2 {

    // The on* handlers are looked up by name from BaseActivity.dispatchToFragment

    public void onAllStreamsLoadComplete(Intent intent) {
    }

    public void onFavoriteLoad(Intent intent) {
    }

    public void onMoviesWatchingStatusRequired(Intent intent) {
    }

    /**
     * m(), i() and X must be non-null, the activity must be neither finishing nor destroyed, and
     * s() must be true.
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
        // The cast assumes a BaseActivity host; any other host throws ClassCastException.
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

    public boolean isBackHandled() {
        return false;
    }

    /**
     * Adds the new screen over the last fragment, hiding that fragment if v() holds. The step is
     * recorded on the back stack, so back returns to the previous screen.
     */
    public final void navigateTo(ScreenFragment fragment) {
        if(this.i() == null) return;
        BaseActivity parent = (BaseActivity) this.i();
        h0_2 fragmentManager = parent.s();
        h1.a_2 backStackRecord = new h1.a_2(fragmentManager);
        backStackRecord.b = R.anim.fade_in;
        backStackRecord.c = R.anim.fade_out;
        backStackRecord.d = R.anim.fade_in;
        backStackRecord.e = R.anim.fade_out;
        List fragments = fragmentManager.c.t();
        // With no fragments present, nothing is hidden.
        if (!fragments.isEmpty()) {
            s_2 topFragment =
                    (s_2) fragments.get(fragments.size() - 1);
            if (topFragment != null && topFragment.v()) {
                h0_2 other = topFragment.K;
                // A fragment owned by a different manager cannot be hidden by this transaction.
                if (other != null && other != backStackRecord.q) {
                    throw new IllegalStateException("Cannot hide Fragment attached to a different FragmentManager. Fragment "
                            + topFragment.toString() + " is already attached to a FragmentManager.");
                }
                backStackRecord.b(new o0_2(4, topFragment));
            }
        }
        backStackRecord.e(R.id.fragmentContainer, fragment, null, 1);
        String simpleName = fragment.getClass().getSimpleName();
        // Throws when this transaction disallows the back stack.
        if (!backStackRecord.h) {
            throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
        }
        backStackRecord.g = true;
        // The simple class name becomes the back-stack entry name.
        backStackRecord.i = simpleName;
        backStackRecord.d(true);
    }
}
