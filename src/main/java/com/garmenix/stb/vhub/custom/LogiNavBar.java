/*
 * Builds a focusable navigation bar from a layout with six tagged buttons: live, movies, series
 * and a "fav" variant of each. Focus moves among the buttons become content switches on the hub's
 * recent view. The constructor gives all six buttons one shared focus dispatcher. applyFocusState
 * recolors the button, compares its tag with selectedStreamType while ignoring "fav", and on a
 * real change calls the matching show method on the activity behind itemSelectedListener.
 * selectedStreamType is the shared state that onFocusChanged uses to send focus back to the last
 * chosen button. setOnClickListener must run before the count setters, because it is where the
 * count text views are looked up.
 */
package com.garmenix.stb.vhub.custom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garmenix.stb.vhub.activity.MainHubViewActivity;

import app.history.ui.EventSource;
import app.history.ui.ViewActionRunnable;

import app.listeners.MultiCallback;

import org.ora.player.R;

import app.ui.FocusChangeDispatcher;

public class LogiNavBar extends LinearLayout {

    /**
     * applyFocusState and focusChildByTag read each button's view tag as its stream type name.
     */
    public final View btnLive, btnMovies, btnSeries, btnLiveFav, btnMoviesFav, btnSeriesFav;

    /**
     * These stay null until setOnClickListener looks them up, and setLiveCount, setMoviesCount and
     * setSeriesCount dereference them directly.
     */
    public TextView liveCountText, moviesCountText, seriesCountText;

    /**
     * Holds the tag of the last focused button, kept with any "fav" in it, for example
     * "moviesfav". An empty or blank value makes onFocusChanged fall back to btnLive.
     */
    public String selectedStreamType = "";

    /**
     * applyFocusState casts this to MultiCallback and casts its target to MainHubViewActivity
     * without checking, so any other listener type fails there.
     */
    public EventSource itemSelectedListener;
    public OnClickListener clickListener;

    public LogiNavBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The bar itself takes focus before its children, so onFocusChanged can redirect focus to
        // one chosen button instead of whichever child is nearest.
        this.setFocusable(true);
        this.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);


        // Inflate layout from XML
        LayoutInflater inflater = LayoutInflater.from(context);
        // Attaching to this as root makes the findViewById calls below search the inflated
        // children.
        inflater.inflate(R.layout.view_logi_nav_bar, this, true);

        // One dispatcher instance, which holds this bar, is shared by all six buttons.
        OnFocusChangeListener focusListener = new FocusChangeDispatcher(11, this);

        btnLive = findViewById(R.id.btnLive);
        btnLive.setOnFocusChangeListener(focusListener);

        btnMovies = findViewById(R.id.btnMovies);
        btnMovies.setOnFocusChangeListener(focusListener);

        btnSeries = findViewById(R.id.btnSeries);
        btnSeries.setOnFocusChangeListener(focusListener);

        btnLiveFav = findViewById(R.id.btnLiveFav);
        btnLiveFav.setOnFocusChangeListener(focusListener);

        btnMoviesFav = findViewById(R.id.btnMoviesFav);
        btnMoviesFav.setOnFocusChangeListener(focusListener);

        btnSeriesFav = findViewById(R.id.btnSeriesFav);
        btnSeriesFav.setOnFocusChangeListener(focusListener);

    }

    /**
     * Recolors the button black when focused and white when not. A content switch happens only
     * when focus reaches a button whose type differs from the stored one. For example, with
     * selectedStreamType "movies", focusing tag "moviesfav" leaves "movies" on both sides after
     * "fav" is removed, so no show call is made, but selectedStreamType still becomes "moviesfav".
     */
    public static void applyFocusState(LogiNavBar navBar, View view, boolean focused) {
        setColorRecursive(view, focused ? Color.BLACK : Color.WHITE);

        if (focused) {
            setColorRecursive(view, Color.BLACK);

            Object tag = view.getTag();
            if (tag == null) return;

            // Both sides drop "fav", so moving between a type and its favourites button does not
            // reload the recent view.
            if (!tag.toString().replace("fav", "").equals(navBar.selectedStreamType.replace("fav", ""))) {

                // NAV BAR ITEM SELECTED.
                // ACTION: SHOW CONTENT AS SELECTED

                EventSource l = navBar.itemSelectedListener;

                if (l != null) {
                    // With "fav" removed, for example "seriesfav" becomes "series" and leads to
                    // showSeries.
                    String type = tag.toString().replace("fav", "");

                    MainHubViewActivity mainHubViewActivity = (MainHubViewActivity) ((MultiCallback) l).target;

                    switch (type) {
                        case "live":
                        case "livefav":
                            mainHubViewActivity.recentView.showLive();
                            break;
                        case "series":
                        case "seriesfav":
                            mainHubViewActivity.recentView.showSeries();
                            break;
                        case "movies":
                        case "moviesfav":
                            mainHubViewActivity.recentView.showMovies();
                            break;
                    }
                }
            }

            // Stored even when the type did not change, and with "fav" kept, so regaining focus
            // later returns to this exact button.
            navBar.selectedStreamType = view.getTag().toString();
        } else {
            setColorRecursive(view, Color.WHITE);

            // Only the three main buttons are checked. When none of them holds focus, the loss is
            // passed to the base implementation, because this class's override ignores losses.
            if(!navBar.btnLive.hasFocus() && !navBar.btnMovies.hasFocus() && !navBar.btnSeries.hasFocus()) {
                navBar.callSuperOnFocusChanged(false, View.FOCUS_UP, null);
            }
        }
    }

    public String getSelectedStreamType() {
        return selectedStreamType;
    }

    /**
     * Walks the subtree depth first. Groups only recurse, TextViews get a text color, and
     * ImageViews get an SRC_IN tint so the icon shape takes the color. Other views and group
     * backgrounds are left as they are.
     */
    public static void setColorRecursive(View view, int color) {
        if (view == null) return;

        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setColorRecursive(group.getChildAt(i), color); // recurse
            }
        } else if (view instanceof TextView) {
            ((TextView) view).setTextColor(color);
        } else if (view instanceof ImageView) {
            ((ImageView) view).setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }



    @Override
    public final void onFocusChanged(boolean gained, int direction, Rect previouslyFocusedRect) {
        // Only gains are handled here; losses reach the base class through
        // callSuperOnFocusChanged.
        if (gained) {
            super.onFocusChanged(gained, direction, previouslyFocusedRect);

            // With no stored type yet, the live button is the default entry point.
            if (selectedStreamType == null || selectedStreamType.trim().isEmpty()) {
                btnLive.requestFocus();
            } else {
                focusChildByTag(this, selectedStreamType);
            }
        }
    }

    /**
     * Searches depth first for a child whose tag exactly equals reqTag, with "fav" kept. On a
     * match it posts a ViewActionRunnable for that child after 100 ms and returns from the current
     * level. A null or blank tag does nothing.
     */
    public final void focusChildByTag(ViewGroup parent, String reqTag) {
        if (reqTag == null || reqTag.trim().isEmpty()) {
            return;
        }

        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            Object tag = child.getTag();

            // If this child has the matching tag
            if (tag != null && reqTag.equals(tag.toString())) {
                postDelayed(new ViewActionRunnable(child, 3), 100L);
                return;
            }

            // Recurse into children if it's a ViewGroup
            if (child instanceof ViewGroup) {
                focusChildByTag((ViewGroup) child, reqTag);
            }
        }
    }


    /**
     * The listener is read only in applyFocusState, when a button gains focus with a new type.
     */
    public void setOnItemSelectedListener(EventSource l) {
        itemSelectedListener = l;
    }

    /**
     * The listener is placed on the six buttons rather than on the bar. This method also looks up
     * the three count views, so it must precede any count setter.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        clickListener = l;

        btnLive.setOnClickListener(l);
        btnMovies.setOnClickListener(clickListener);
        btnSeries.setOnClickListener(clickListener);

        btnLiveFav.setOnClickListener(clickListener);
        btnMoviesFav.setOnClickListener(clickListener);
        btnSeriesFav.setOnClickListener(clickListener);

        //Counts
        liveCountText = findViewById(R.id.txtLiveCount);
        moviesCountText = findViewById(R.id.txtMoviesCount);
        seriesCountText = findViewById(R.id.txtSeriesCount);
    }

    public void setLiveCount(int count) {
        liveCountText.setText(String.valueOf(count));
    }

    public void setMoviesCount(int count) {
        moviesCountText.setText(String.valueOf(count));
    }

    public void setSeriesCount(int count) {
        seriesCountText.setText(String.valueOf(count));
    }

    // Calls the base implementation, bypassing this view's override.
    private void callSuperOnFocusChanged(boolean gained, int direction, Rect previouslyFocusedRect) {
        // applyFocusState needs this to report a loss, because the public override handles only
        // gains.
        super.onFocusChanged(gained, direction, previouslyFocusedRect);
    }
}
