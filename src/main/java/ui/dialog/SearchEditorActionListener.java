/*
 * One editor-action listener shared by several search screens, with kind choosing how target is
 * cast and handled. Kind 0 only hides the soft keyboard. Kinds 1 and 2 and the default hide the
 * keyboard, then either warn with a toast about blank input or start a search. The return value
 * tells the TextView whether the action was consumed: true after a blank-input warning, false
 * after a search or a keyboard hide.
 */
package ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.garmenix.stb.vcompact.activity.SearchActivity;

import org.ora.player.R;

import app.browse.SearchFragment;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final int kind;
    public final Object target;

    public SearchEditorActionListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        int kind = this.kind;
        boolean result = true;
        boolean searched = false;
        final Object obj = this.target;
        switch (kind) {
            case 0:
                // Hide the soft keyboard
                InputMethodManager imm = (InputMethodManager) ((Activity) obj).getSystemService(Context.INPUT_METHOD_SERVICE);
                // A null view skips hiding, but the action still reports false.
                if (textView != null) {
                    imm.hideSoftInputFromWindow(textView.getWindowToken(), 0);
                }
                return false;

            case 1:
                SearchFragment fragment = (SearchFragment) obj;
                fragment.hideKeyboardFor(textView);

                // Input of only spaces counts as empty, so the toast is shown and no search runs.
                if (textView.getText() == null || textView.getText().toString().trim().equals("")) {
                    Toast.makeText(fragment.m(),
                            fragment.p(R.string.please_enter_search_keyword),
                            Toast.LENGTH_LONG).show();
                } else {
                    fragment.performSearch();
                    searched = true;
                }
                return !searched;

            case 2:
                SearchActivity filterActivity = (SearchActivity) obj;
                filterActivity.hideKeyboard(textView);

                // Same rule as kind 1: blank text returns true, and a started search returns
                // false.
                if (textView.getText() == null || textView.getText().toString().trim().equals("")) {
                    Toast.makeText(filterActivity,
                            filterActivity.getString(R.string.please_enter_search_keyword),
                            Toast.LENGTH_LONG).show();
                } else {
                    filterActivity.performSearch();
                    searched = true;
                }
                return !searched;

            default:
                // Any kind other than 0, 1 or 2 expects target to be the vhub SearchActivity; a
                // different type fails the cast.
                com.garmenix.stb.vhub.activity.SearchActivity vhubActivity = (com.garmenix.stb.vhub.activity.SearchActivity) obj;
                vhubActivity.hideKeyboard(textView);

                if (textView.getText() == null || textView.getText().toString().trim().isEmpty()) {
                    Toast.makeText(vhubActivity,
                            vhubActivity.getString(R.string.please_enter_search_keyword),
                            Toast.LENGTH_LONG).show();
                } else {
                    // Unlike kinds 1 and 2, this screen receives the text directly, untrimmed.
                    vhubActivity.search(textView.getText().toString());
                    result = false;
                }
                return result;
        }
    }
}
