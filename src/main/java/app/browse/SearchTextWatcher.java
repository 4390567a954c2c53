/*
 * Delays searching until typing pauses, for three owners chosen by type. On each edit it cancels
 * the owner's pending handler work and posts a new runnable 1500 ms later, so only the last edit's
 * runnable runs. Type 0 drives a SearchFragment through searchHandler, type 1 one SearchActivity
 * through its handler, and any other type the other SearchActivity, whose runnable also receives
 * the edited text.
 */
package app.browse;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;

import com.garmenix.stb.vcompact.activity.SearchActivity;
import app.ui.ActionRunnable;
import app.mediaview.TaskRunnable;

public final class SearchTextWatcher implements TextWatcher {

    /**
     * Typing "abc" within one second posts three runnables; the first two are cancelled and one
     * runs 1.5 s after "c". The no-argument Handler binds to the calling thread's Looper, which
     * for a TextWatcher is the UI thread.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        int type = this.type;
        switch (type) {
            case 0: {
                SearchFragment fragment = (SearchFragment) owner;
                if (fragment.searchHandler != null) {
                    fragment.searchHandler.removeCallbacksAndMessages(null);
                }
                fragment.searchHandler = new Handler();
                fragment.searchHandler.postDelayed(new ActionRunnable(18, this), 1500);
                return;
            }
            case 1: {
                SearchActivity activity = (SearchActivity) owner;
                if (activity.handler != null) {
                    activity.handler.removeCallbacksAndMessages(null);
                }
                activity.handler = new Handler();
                activity.handler.postDelayed(new ActionRunnable(22, this), 1500);
                return;
            }
        }
        com.garmenix.stb.vhub.activity.SearchActivity activity = (com.garmenix.stb.vhub.activity.SearchActivity) owner;
        if (activity.handler != null) {
            activity.handler.removeCallbacksAndMessages(null);
        }
        activity.handler = new Handler();
        activity.handler.postDelayed(new TaskRunnable(this, 1, editable), 1500);
    }

    private final void beforeTextChangedFragment(int pos, int before, int count, CharSequence text) {
    }

    private final void beforeTextChangedCompact(int pos, int before, int count, CharSequence text) {
    }

    private final void beforeTextChangedHub(int pos, int before, int count, CharSequence text) {
    }

    /**
     * Does nothing for any type.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int position, int before, int count) {
        int type = this.type;
        switch (type) {
            case 1:
                return;
            case 2:
                return;
        }
    }

    private final void onTextChangedFragment(int pos, int before, int count, CharSequence text) {
    }

    private final void onTextChangedCompact(int pos, int before, int count, CharSequence text) {
    }

    /**
     * Does nothing for any type.
     */
    @Override
    public void onTextChanged(CharSequence s, int position, int before, int count) {
        int type = this.type;
        switch (type) {
            case 1:
                return;
        }
    }

    private final void onTextChangedHub(int pos, int before, int count, CharSequence text) {
    }

    public final int type;
    /**
     * Cast according to type on the first edit; an owner that does not match its type throws
     * ClassCastException there.
     */
    public final Object owner;

    public SearchTextWatcher(int type, Object owner) {
        this.type = type;
        this.owner = owner;
    }

}
