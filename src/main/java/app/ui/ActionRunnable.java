package app.ui;

import android.widget.TextView;

import app.browse.SearchFragment;
import app.browse.SearchTextWatcher;
import app.dispatch.PaymentBaseActivity;

import com.garmenix.stb.App;
import com.garmenix.stb.vcompact.activity.SearchActivity;
import com.garmenix.stb.vcompact.activity.movies.SingleMovieActivity;

import movies.MovieDetailFragment;

import series.SeriesInfoFragment;

import ui.dialog.ChannelNumberDialog;

/** Runnable shared by several components; {@link #type} selects the action run on {@link #target}. */
public final class ActionRunnable implements Runnable {
    /**
     * Any type not listed in run does nothing.
     */
    public final int type;
    public final Object target;

    /**
     * The target must be an instance of the class its type's case casts to, or run throws
     * ClassCastException.
     */
    public ActionRunnable(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int type = this.type;
        Object target = this.target;
        switch (type) {
            // The kinds not listed here were R8-merged library runnables (material text fields,
            // ProcessLifecycleOwner, EmojiCompat font loading, ActivityRecreator, Crashlytics key
            // writes, carousel, choreographer); the app builds none of them.
            case 3: {
                PaymentBaseActivity paymentBaseActivity = (PaymentBaseActivity) target;
                // The payment arrived: the app starts over at the splash (a new task, so the
                // login and licence check run again) and this task's activities close.
                App.instance.restart();
                paymentBaseActivity.finishAffinity();
                return;
            }
            case 13: {
                ChannelNumberDialog channelNumberDialog = (ChannelNumberDialog) target;
                TextView channelView = channelNumberDialog.channelView;
                // The entered number is captured as a String before the view is cleared and the
                // dialog dismissed.
                channelNumberDialog.numberText = channelView.getText() + "";
                channelView.setText("");
                channelNumberDialog.dismiss();
                return;
            }
            case 18:
                ((SearchFragment) ((SearchTextWatcher) target).owner).performSearch();
                return;
            case 20:
                ((MovieDetailFragment) target).watchButton.requestFocus();
                return;
            case 21:
                ((SeriesInfoFragment) target).watchButton.requestFocus();
                return;
            case 22: {
                // Runs the search on the owning activity, unlike case 18, which runs it on a
                // fragment.
                SearchActivity searchActivity = (SearchActivity) ((SearchTextWatcher) target).owner;
                int defaultMode = SearchActivity.defaultMode;
                searchActivity.performSearch();
                return;
            }
            case 24:
                ((SingleMovieActivity) target).watchButton.requestFocus();
                return;
            case 26:
                ((app.series.SeriesInfoFragment) target).watchButton.requestFocus();
                return;
            default:
                return;
        }
    }
}
