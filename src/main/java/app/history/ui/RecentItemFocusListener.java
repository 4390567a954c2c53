/*
 * Reacts when focus moves onto or off one item of the recent list. Any change first clears the
 * highlight on every child of recentItemsLayout. Gaining focus then highlights this item and hides
 * the info panel. For movie or series history it also starts a details request, whose
 * InfoLoadCallback fills the panel, and movie history shows its watch progress. Losing focus posts
 * a DispatchRunnable to the view.
 */
package app.history.ui;

import android.view.View;
import android.widget.TextView;

import com.garmenix.lib.api.model.IBaseHistory;
import com.garmenix.lib.api.model.LiveStreamHistory;
import com.garmenix.lib.api.model.SeriesHistory;
import com.garmenix.lib.api.model.VodStreamHistory;
import com.garmenix.stb.App;
import com.garmenix.stb.vhub.custom.LogiRecentView;

import org.ora.player.R;

import app.mediaview.DispatchRunnable;

public final class RecentItemFocusListener implements View.OnFocusChangeListener {
    public final LogiRecentView view;
    public final View itemView;
    public final TextView nameView;
    public final IBaseHistory history;

    public RecentItemFocusListener(LogiRecentView view, View itemView, TextView nameView, IBaseHistory history) {
        this.view = view;
        this.itemView = itemView;
        this.nameView = nameView;
        this.history = history;
    }

    @Override
    public final void onFocusChange(View view, boolean isFocused) {
        for (int i = 0; i < this.view.recentItemsLayout.getChildCount(); i++) {
            // Each child is expected to hold layoutPoster and txtName; a child without them
            // throws, the empty catch skips it, and the loop still reaches the remaining children.
            try {
                View childView = this.view.recentItemsLayout.getChildAt(i);
                childView.findViewById(R.id.layoutPoster).setActivated(false);
                childView.findViewById(R.id.txtName).setSelected(false);
            } catch (Exception ignored) {
            }
        }
        if (isFocused) {
            this.itemView.setActivated(true);
            this.nameView.setSelected(true);
            // The panel is hidden before any request starts, and live history issues no request at
            // all.
            this.view.vodInfoLayout.setVisibility(View.GONE);
            if (!(this.history instanceof LiveStreamHistory)) {
                // Pending tagged calls are cancelled before the new request. The mode given to
                // InfoLoadCallback must match its checks: 0 for movies, 1 for series.
                App.instance.getXtreamClient().cancelTaggedCalls();
                if (this.history instanceof VodStreamHistory) {
                    App.instance.getXtreamClient().loadVodInfo(this.history.getId(), new InfoLoadCallback(this.view, 0));
                } else if (this.history instanceof SeriesHistory) {
                    App.instance.getXtreamClient().loadSeriesInfo(this.history.getId(), new InfoLoadCallback(this.view, 1));
                }
                if (this.history instanceof VodStreamHistory) {
                    this.view.watchingProgressBar.setVisibility(View.VISIBLE);
                    this.view.vodWatchedText.setVisibility(View.VISIBLE);
                    this.view.vodWatchedTotalText.setVisibility(View.VISIBLE);
                    // Progress is zeroed before setMax and set again after it, and both
                    // millisecond values are cast to int. A 90-minute film gives a max of
                    // 5,400,000, and 45 minutes watched gives 2,700,000, a half-filled bar.
                    this.view.watchingProgressBar.setProgress(0);
                    this.view.watchingProgressBar.setVisibility(View.VISIBLE);
                    this.view.watchingProgressBar.setMax((int) ((VodStreamHistory) this.history).getTotalMillSeconds());
                    this.view.watchingProgressBar.setProgress((int) ((VodStreamHistory) this.history).getWatchedMilliSeconds());
                    this.view.vodWatchedText.setText(((VodStreamHistory) this.history).getFormattedWatchedTime());
                    this.view.vodWatchedTotalText.setText(((VodStreamHistory) this.history).getFormattedTotalTime());
                } else if (this.history instanceof SeriesHistory) {
                    // INVISIBLE rather than GONE hides the progress widgets for series while
                    // keeping their space in the layout.
                    this.view.watchingProgressBar.setVisibility(View.INVISIBLE);
                    this.view.vodWatchedTotalText.setVisibility(View.INVISIBLE);
                    this.view.vodWatchedText.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            // View.post queues the runnable on the view's thread, so it runs after this focus
            // callback has returned.
            this.view.post(new DispatchRunnable(7, this.view));
        }
    }
}
