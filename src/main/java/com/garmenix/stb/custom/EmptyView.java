/*
 * Empty-state panel that inflates a message and a retry button, and always sets itself and an
 * optional grid view to opposite visibility. showStatus hides the panel when there are results.
 * With zero results and type "series", "vod" or "live", it checks whether the matching load
 * request is still pending in the stream repository. If it is, the panel shows a still-downloading
 * message with the retry button. Otherwise it shows the plain no-items message with the button
 * hidden. The three show…Empty helpers only supply the type string.
 */
package com.garmenix.stb.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garmenix.stb.App;

import org.ora.player.R;

public class EmptyView extends FrameLayout {

    public final TextView messageView;
    public final View retryButton;

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // attachToRoot is true, so the inflated children become children of this frame and the
        // lookups below find them.
        LayoutInflater.from(getContext()).inflate(R.layout.view_empty, this, true);

        messageView = findViewById(R.id.txtMessage);
        // After these lookups, the constructor calls showStatus with an empty type, no grid and
        // count 0. No switch case matches, so the retry button is hidden, the no-items text is set
        // and the panel becomes visible.
        retryButton = findViewById(R.id.btnRetry);

        // initial state: plain empty message
        showStatus("",null,0);
    }

    // MAIN GENERIC METHOD

    public final void showStatus(String type,View gridView, int resultCount) {
        // A positive count hides the panel and shows the grid. A negative count matches neither
        // branch and changes nothing.
        if (resultCount > 0) {
            applyVisibility(gridView, GONE);
        } else if (resultCount == 0) {

            // type must not be null, because switching on a null String throws a
            // NullPointerException.
            switch (type) {
                case "series":
                    // Each type checks its own pending-request key, so a pending vod load does not
                    // affect the series message.
                    if (App.instance.getStreamRepository().isRequestPending("ACTION_SIMPLE_SERIES_LOADED")) {
                        messageView.setText("Still downloading content.");
                        // The early return skips the normal empty state below, so the retry button
                        // stays visible while loading is pending.
                        retryButton.setVisibility(VISIBLE);
                        applyVisibility(gridView, VISIBLE);

                        return;
                    }
                    break;
                case "vod":
                    if (App.instance.getStreamRepository().isRequestPending("ACTION_SIMPLE_VOD_LOADED")) {
                        messageView.setText("Still downloading content.");
                        retryButton.setVisibility(VISIBLE);
                        applyVisibility(gridView, VISIBLE);

                        return;
                    }
                    break;
                case "live":
                    if (App.instance.getStreamRepository().isRequestPending("ACTION_SIMPLE_LIVE_LOADED")) {
                        messageView.setText("Still downloading content.");
                        retryButton.setVisibility(VISIBLE);
                        applyVisibility(gridView, VISIBLE);

                        return;
                    }
                    break;
            }
            // normal empty state
            retryButton.setVisibility(GONE);
            // Reached by unknown types and by known types with no pending request.
            messageView.setText(getContext().getString(R.string.no_items_this));

            applyVisibility(gridView, VISIBLE);
        }
    }

    public final void showVodEmpty(View gridView, int resultCount) {
        showStatus("vod",gridView,resultCount);
    }

    public final void showSeriesEmpty(View gridView, int resultCount) {
        showStatus("series",gridView,resultCount);

    }

    public final void showLiveEmpty(View gridView, int resultCount) {
        showStatus("live",gridView,resultCount);
    }

    /* ---------------- UI ---------------- */

    public final void applyVisibility(View gridView, int visibility) {
        // Only VISIBLE hides the grid. GONE and INVISIBLE both make the grid visible.
        setVisibility(visibility);
        if (gridView != null) {
            gridView.setVisibility(visibility == VISIBLE ? GONE : VISIBLE);
        }
    }

    /**
     * The listener replaces any earlier one. The button stays hidden until showStatus finds a
     * pending load.
     */
    public void setRetryListener(OnClickListener listener) {
        retryButton.setOnClickListener(listener);

    }
}
