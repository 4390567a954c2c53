/*
 * Shows one horizontal row of history items for the current account and switches between the live,
 * movies and series lists. Each show method clears the row, sets currentType and calls getHistory.
 * getHistory requests every list that is still null and redraws cached ones through refreshItems,
 * which draws only the list matching currentType. setItems inflates one card per item, tags the
 * card with its item and resizes it with animateItem. updateEmptyState picks between the spinner
 * and the empty placeholder from the child count, currentType and which lists are null. When focus
 * enters the view it jumps to the first card, and resetIfUnfocused and showDetails update sizes
 * and the details panel as focus leaves the row or moves within it.
 */
package com.garmenix.stb.vhub.custom;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garmenix.lib.api.ApiClient;
import com.garmenix.lib.api.ApiRequestTask;
import com.garmenix.lib.api.model.IBaseHistory;
import com.garmenix.lib.api.model.LiveStreamHistory;
import com.garmenix.lib.api.model.SeriesHistory;
import com.garmenix.lib.api.model.VodStreamHistory;
import com.garmenix.stb.App;

import app.history.ui.ListLoadCallback;
import app.history.ui.RecentItemFocusListener;
import app.history.ui.SizeAnimatorUpdateListener;
import app.history.ui.ViewActionRunnable;

import ub.a0_2;

import java.util.ArrayList;
import java.util.List;

import org.ora.player.R;

import app.xtream.store.Account;

public class LogiRecentView extends LinearLayout {

    /**
     * animateItem mode 0 selects itemWidth and itemHeight, and mode 1 selects smallItemWidth and
     * smallItemHeight.
     */
    public static final int DEFAULT_MODE = 0;

    /**
     * Holds "live", "movies" or "series", or null before any show call. setItems adds no cards
     * while it is null.
     */
    public String currentType;

    /**
     * A null list means not loaded. This class only ever sets these lists to null, in reload, and
     * updateEmptyState shows the spinner while the current type's list is null.
     */
    public List<LiveStreamHistory> liveHistory;
    public List<VodStreamHistory> moviesHistory;
    public List<SeriesHistory> seriesHistory;

    /**
     * Pixel sizes are read once here. Live cards always use the live sizes, whatever the mode.
     */
    public final int itemWidth;
    public final int itemHeight;

    public final int smallItemWidth;
    public final int smallItemHeight;

    public final int liveItemWidth;
    public final int liveItemHeight;

    /**
     * Kept so dispatchKeyEvent can offer every key to the listener before normal dispatch.
     */
    public OnKeyListener keyListener;
    public OnClickListener clickListener;

    public final View vodInfoLayout;
    public final View historyTitleLabel;

    public final View progressView;

    public final TextView vodNameText;
    public final TextView vodGenreText;
    public final TextView vodImdbText;
    public final TextView vodDurationText;
    public final TextView vodPlotText;
    public final TextView vodWatchedText;
    public final ProgressBar watchingProgressBar;
    public final TextView vodWatchedTotalText;

    public final LinearLayout recentItemsLayout;
    public final View emptyLayout;

    public LogiRecentView(Context context, AttributeSet attrs) {
        super(context, attrs);

        itemWidth = context.getResources().getDimensionPixelSize(R.dimen._65sdp);
        itemHeight = context.getResources().getDimensionPixelSize(R.dimen._100sdp);

        smallItemWidth = context.getResources().getDimensionPixelSize(R.dimen._80sdp);
        smallItemHeight = context.getResources().getDimensionPixelSize(R.dimen._120sdp);

        liveItemWidth = context.getResources().getDimensionPixelSize(R.dimen._65sdp);
        liveItemHeight = context.getResources().getDimensionPixelSize(R.dimen._75sdp);

        this.setFocusable(true);
        this.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);

        // Inflate layout from XML
        LayoutInflater inflater = LayoutInflater.from(context);
        // Attaching to this as root lets the findViewById calls below find the inflated children.
        inflater.inflate(R.layout.view_logi_recent, this, true);

        vodInfoLayout = findViewById(R.id.layoutVodInfo);
        historyTitleLabel = findViewById(R.id.labelHistoryTitle);

        progressView = findViewById(R.id.progress);

        vodNameText = findViewById(R.id.txtVodName);
        vodGenreText = findViewById(R.id.txtVodGenre);
        vodImdbText = findViewById(R.id.txtVodImdb);
        vodDurationText = findViewById(R.id.txtVodDuration);
        vodPlotText = findViewById(R.id.txtVodPlot);
        vodWatchedText = findViewById(R.id.txtVodWatched);

        watchingProgressBar = findViewById(R.id.watchingProgress);
        vodWatchedTotalText = findViewById(R.id.txtVodWatchedTotal);

        recentItemsLayout = findViewById(R.id.layoutRecentItems);
        emptyLayout = findViewById(R.id.layoutEmpty);

        // The details panel starts hidden. With no cards and a null currentType, updateEmptyState
        // then shows the empty placeholder.
        vodInfoLayout.setVisibility(GONE);

        updateEmptyState();
    }

    /**
     * Acts only when no card holds focus. It resets every card to mode 0 size, cancels the
     * client's tagged calls, hides the details panel and passes a focus loss to the base class.
     */
    public static void resetIfUnfocused(LogiRecentView recentView) {
        if (recentView.recentItemsLayout.getFocusedChild() == null) {
            for (int i = 0; i < recentView.recentItemsLayout.getChildCount(); i++) {
                View child = recentView.recentItemsLayout.getChildAt(i);
                recentView.animateItem(child, DEFAULT_MODE);
            }

            App.instance.getXtreamClient().cancelTaggedCalls();
            recentView.vodInfoLayout.setVisibility(GONE);
            recentView.callSuperOnFocusChanged(false, View.FOCUS_UP, null);
        }
    }

    /**
     * With no focused card, it only fades the details out if they are shown. With a focused card
     * and a blank name, it shows the history title instead of the details. Otherwise it fills the
     * five text fields, hides the title and fades the details in.
     */
    public static void showDetails(final LogiRecentView recentView, String name, String genre, String imdb, String duration, String plot) {
        if (recentView.recentItemsLayout.getFocusedChild() == null) {
            if (recentView.vodInfoLayout.getVisibility() == VISIBLE) {
                // The fade-out ends with a ViewActionRunnable on the panel, mode 0.
                recentView.vodInfoLayout.animate().alpha(0f).setDuration(500).withEndAction(new ViewActionRunnable(recentView.vodInfoLayout, 0));
            }
        } else {
            if (name == null || name.trim().isEmpty()) {
                recentView.historyTitleLabel.setVisibility(VISIBLE);

                if (recentView.vodInfoLayout.getVisibility() == VISIBLE) {
                    recentView.vodInfoLayout.animate().alpha(0f).setDuration(500).withEndAction(new ViewActionRunnable(recentView.vodInfoLayout, 0));
                }
            } else {
                recentView.vodNameText.setText(name);
                recentView.vodGenreText.setText(genre);
                recentView.vodImdbText.setText(imdb);
                recentView.vodDurationText.setText(duration);
                recentView.vodPlotText.setText(plot);

                recentView.historyTitleLabel.setVisibility(GONE);

                fadeIn(recentView.vodInfoLayout);

            }
        }
    }

    /**
     * Does nothing if the view is already visible, so repeated calls do not restart the fade.
     * setListener(null) clears any listener left on the view's shared property animator.
     */
    public static void fadeIn(View v) {
        if (v.getVisibility() != VISIBLE) {
            v.setAlpha(0f);
            v.setVisibility(VISIBLE);
            v.animate().alpha(1f).setDuration(500).setListener(null);
        }
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // The listener is applied to each card as setItems builds it, so cards built before this
        // call keep whatever listener they had.
        this.clickListener = l;
    }

    /**
     * Needs a current account, and its name is the request key. All three types are handled
     * whatever currentType is: null lists are requested, and cached ones go to refreshItems. For
     * example, after showMovies with all three lists cached, refreshItems runs three times and
     * only "movies" redraws the row.
     */
    private void getHistory() {
        Account account = App.instance.getCurrentAccount();

        if (account == null) {
            return;
        }

        String accKey = account.name;

        if (liveHistory == null) {
            ApiClient apiClient = App.instance.getApiClient();
            // Each callback gets this view plus a distinct index: 0 here, 1 for movies and 2 for
            // series.
            apiClient.execute(new ApiRequestTask(apiClient, accKey, new ListLoadCallback(this, 0), 4));
        } else {
            refreshItems("live");
        }

        if (moviesHistory == null) {
            // Movies use submitRequest on the client instead of an ApiRequestTask.
            App.instance.getApiClient().submitRequest(accKey, new ListLoadCallback(this, 1));
        } else {
            refreshItems("movies");
        }

        if (seriesHistory == null) {
            ApiClient apiClient = App.instance.getApiClient();
            apiClient.execute(new ApiRequestTask(apiClient, accKey, new ListLoadCallback(this, 2), 0));
        } else {
            refreshItems("series");
        }
    }

    /**
     * Ignores any type other than currentType, so a list arriving for a hidden tab does not
     * replace the visible row. type must not be null.
     */
    public final void refreshItems(String type) {
        if (type.equals(currentType)) {
            switch (type) {
                case "live":
                    setItems(liveHistory);
                    break;
                case "movies":
                    setItems(moviesHistory);
                    break;
                case "series":
                    setItems(seriesHistory);
                    break;
            }
        }
    }

    /**
     * With cards present, both the spinner and the placeholder are hidden. With no cards, the
     * details panel is hidden too. For example, with currentType "series" and seriesHistory null
     * the spinner shows, while an empty seriesHistory list shows the placeholder instead.
     */
    public final void updateEmptyState() {
        if (this.recentItemsLayout.getChildCount() > 0) {
            emptyLayout.setVisibility(GONE);
            progressView.setVisibility(GONE);
        } else {
            this.vodInfoLayout.setVisibility(GONE);

            if (this.currentType == null) {
                progressView.setVisibility(GONE);
                emptyLayout.setVisibility(VISIBLE);
            } else if (this.currentType.equals("live") && this.liveHistory == null) {
                progressView.setVisibility(VISIBLE);
                emptyLayout.setVisibility(GONE);
            } else if (this.currentType.equals("movies") && this.moviesHistory == null) {
                progressView.setVisibility(VISIBLE);
                emptyLayout.setVisibility(GONE);
            } else if (this.currentType.equals("series") && this.seriesHistory == null) {
                progressView.setVisibility(VISIBLE);
                emptyLayout.setVisibility(GONE);
            } else {
                progressView.setVisibility(GONE);
                emptyLayout.setVisibility(VISIBLE);
            }
        }
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // The stored listener sees every key first; if it returns true, the normal dispatch is
        // skipped.
        if (keyListener != null && keyListener.onKey(this, event.getKeyCode(), event)) {
            return true;
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    public void setOnKeyListener(OnKeyListener l) {
        // Also kept in a field, because dispatchKeyEvent needs to call it.
        super.setOnKeyListener(l);
        this.keyListener = l;
    }

    /**
     * The row is cleared and updateEmptyState runs before currentType changes, so that check still
     * uses the previous type. getHistory then requests or redraws with the new one.
     */
    public final void showLive() {
        this.recentItemsLayout.removeAllViews();
        updateEmptyState();
        this.currentType = "live";


        getHistory();
    }

    public List<LiveStreamHistory> getLiveHistory() {
        // Never returns null; an unloaded list reads as empty.
        return this.liveHistory == null ? new ArrayList<>() : this.liveHistory;
    }

    public final void showMovies() {
        this.recentItemsLayout.removeAllViews();
        updateEmptyState();
        this.currentType = "movies";

        getHistory();
    }

    public List<VodStreamHistory> getMoviesHistory() {
        return this.moviesHistory == null ? new ArrayList<>() : this.moviesHistory;
    }

    public final void showSeries() {
        this.recentItemsLayout.removeAllViews();
        updateEmptyState();
        this.currentType = "series";

        getHistory();
    }

    public List<SeriesHistory> getSeriesHistory() {
        return this.seriesHistory == null ? new ArrayList<>() : this.seriesHistory;
    }

    /**
     * Returns null when no card has focus, because the null child's NullPointerException is
     * caught. It also returns null when the tag is not an IBaseHistory.
     */
    public final IBaseHistory getSelectedItem() {
        try {
            View focusedChild = this.recentItemsLayout.getFocusedChild();
            Object tag = focusedChild.getTag();

            return (IBaseHistory) tag;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns early, keeping the cached lists, when there is no account or no type. Otherwise it
     * drops all three lists so getHistory requests each of them again.
     */
    public final void reload() {
        this.recentItemsLayout.removeAllViews();
        updateEmptyState();

        Account account = App.instance.getCurrentAccount();

        if (account == null) {
            return;
        }

        if (this.currentType == null) {
            return;
        }

        this.liveHistory = null;
        this.moviesHistory = null;
        this.seriesHistory = null;

        getHistory();
    }

    /**
     * Chooses a target size and animates the card's layout params from their current width and
     * height over 300 ms. Live ignores mode. Other types use mode 0 or 1, and any other mode
     * returns without animating. For example, a movie card in mode 0 size animated with mode 1
     * grows from itemWidth by itemHeight to smallItemWidth by smallItemHeight.
     */
    public final void animateItem(final View v, int mode) {
        ViewGroup.LayoutParams lp = v.getLayoutParams();

        int newLayoutWidth = 0;
        int newLayoutHeight = 0;

        if (currentType.equals("live")) {
            newLayoutWidth = liveItemWidth;
            newLayoutHeight = liveItemHeight;
        } else {
            switch (mode) {
                case 0:
                    newLayoutWidth = itemWidth;
                    newLayoutHeight = itemHeight;
                    break;
                case 1:
                    newLayoutWidth = smallItemWidth;
                    newLayoutHeight = smallItemHeight;
                    break;
                default:
                    return;
            }
        }

        int startWidth = lp.width;
        int startHeight = lp.height;

        int finalNewLayoutWidth = newLayoutWidth;
        int finalNewLayoutHeight = newLayoutHeight;
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(300);

        // The listener gets the params, both start and end pairs, and the view, so it can apply
        // the interpolated size on each frame.
        animator.addUpdateListener(new SizeAnimatorUpdateListener(lp, startWidth, finalNewLayoutWidth, startHeight, finalNewLayoutHeight, v));

        animator.start();
    }

    /**
     * Rebuilds the row from scratch. Nothing is added while currentType is null, and a null or
     * empty list leaves the placeholder showing after the final updateEmptyState.
     */
    public final void setItems(List<? extends IBaseHistory> items) {
        this.recentItemsLayout.removeAllViews();
        updateEmptyState();


        if (items != null) {
            for (IBaseHistory item : items) {

                if (this.currentType == null) {
                    continue;
                }

                // Inflate item layout
                View cardView = LayoutInflater.from(getContext())
                        .inflate(R.layout.item_general_recent, this, false);

                // Starting invisible lets fadeIn pass its visibility check and fade the card in
                // from zero.
                cardView.setVisibility(INVISIBLE);

                animateItem(cardView, DEFAULT_MODE);

                // Add item to horizontal layout
                this.recentItemsLayout.addView(cardView);

                fadeIn(cardView);

                // Save data in tag
                cardView.setTag(item);
                // Copying this view's up and down targets lets the D-pad leave the row from any
                // card.
                cardView.setNextFocusDownId(getNextFocusDownId());
                cardView.setNextFocusUpId(getNextFocusUpId());

                // Bind data to views
                View posterView = cardView.findViewById(R.id.layoutPoster);
                ImageView posterImg = cardView.findViewById(R.id.imgPoster);
                TextView txtName = cardView.findViewById(R.id.txtName);

                // Load the poster image, falling back to the default poster
                if (item.getPoster() == null || item.getPoster().trim().isEmpty()) {
                    posterImg.setImageResource(R.drawable.default_poster);
                } else {
                    // A non-blank path goes to the app's image loader, and the returned request
                    // gets the default poster resource twice and posterImg last.
                    a0_2 imageRequest = App.instance.getImageLoader().load(item.getPoster());
                    imageRequest.c = true;
                    imageRequest.d(R.drawable.default_poster);
                    imageRequest.b(R.drawable.default_poster);
                    imageRequest.c(posterImg);
                }

                txtName.setText(item.getName());

                // Click listener
                cardView.setOnClickListener(clickListener);
                // Each card gets its own focus listener, which holds this view, the poster
                // container, the name text and the item.
                cardView.setOnFocusChangeListener(new RecentItemFocusListener(this, posterView, txtName, item));
            }
        }

        updateEmptyState();
    }

    @Override
    public final void onFocusChanged(boolean gained, int direction, Rect previouslyFocusedRect) {
        if (gained) {
            super.onFocusChanged(gained, direction, previouslyFocusedRect);
            try {
                recentItemsLayout.getChildAt(0).requestFocus();

                for (int i = 0; i < recentItemsLayout.getChildCount(); i++) {
                    View child = recentItemsLayout.getChildAt(i);
                    animateItem(child, 1);
                }
            } catch (Exception e) {
                super.onFocusChanged(false, View.FOCUS_UP, null);
            }
        }
    }

    // Calls the base implementation, bypassing this view's override.
    private void callSuperOnFocusChanged(boolean gained, int direction, Rect previouslyFocusedRect) {
        // resetIfUnfocused needs this to report a loss, because the public override handles only
        // gains.
        super.onFocusChanged(gained, direction, previouslyFocusedRect);
    }
}
