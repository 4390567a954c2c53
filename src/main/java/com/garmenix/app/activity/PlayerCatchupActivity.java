/*
 * Screen for catch-up playback on top of BasePlayerActivity. initViews installs the catch-up
 * control layout into the media view and wires rewind, fast forward and settings to
 * CatchupClickListener, distinguished by index 0, 1 and 2. onPlayingContentChanged fills in the
 * title and poster for each new item. hideControls reports whether the main controls are already
 * visible and otherwise leaves only those three shown. showSelectionPopup opens an option list
 * above a control and keeps it in popupWindow.
 */
package com.garmenix.app.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.OptionsAdapter;

import com.garmenix.app.App;
import com.garmenix.app.R;
import com.player.framework.view.mediaview.TvMediaView;

import common.ImageRequest;

import listeners.CatchupClickListener;
import listeners.ChildViewRunnable;
import listeners.PopupDismissListener;

import media.MediaControlView;
import media.MediaItem;

import player.BasePlayerActivity;

import selection.CatchupSelectionListener;

import java.util.ArrayList;

public class PlayerCatchupActivity extends BasePlayerActivity {
    public static final int DEFAULT_FLAG = 0;
    /**
     * hideControls reads this view's visibility, so initViews must have found controlRewind before
     * hideControls is called.
     */
    public View firstControl;
    public View secondControl;
    public View thirdControl;
    /**
     * Replaced on every showSelectionPopup call, so it holds only the most recent popup.
     */
    public PopupWindow popupWindow;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate, so whatever it sets up is already in place while
        // BasePlayerActivity creates itself.
        MediaControlView.prepare();
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent keyEvent) {
        return super.dispatchKeyEvent(keyEvent);
    }

    @Override
    public final void initViews() {
        // The controls layout must be installed first, because the lookups below search inside the
        // media view.
        this.mediaView.setControlsLayout(R.layout.activity_player_catchup);
        TvMediaView mediaView = this.mediaView;

        this.firstControl = mediaView.findViewById(R.id.controlRewind);
        this.secondControl = mediaView.findViewById(R.id.controlFastForward);
        this.thirdControl = mediaView.findViewById(R.id.controlSettings);

        View view = this.firstControl;
        if (view != null) {
            view.setOnClickListener(new CatchupClickListener(this, mediaView, 0));
        }
        View view2 = this.secondControl;
        if (view2 != null) {
            view2.setOnClickListener(new CatchupClickListener(this, mediaView, 1));
        }
        View view3 = this.thirdControl;
        if (view3 != null) {
            view3.setOnClickListener(new CatchupClickListener(this, mediaView, 2));
        }
    }

    @Override
    public final void onPlayingContentChanged(MediaItem item) {
        super.onPlayingContentChanged(item);

        TextView title = this.mediaView.findViewById(R.id.catchupTitle);
        if (title != null) {
            title.setText(item.title);
            // Selecting the TextView is what starts a marquee scroll when its layout uses marquee
            // ellipsizing, so long titles can scroll.
            title.setSelected(true);
        }
        ImageView poster = this.mediaView.findViewById(R.id.catchupImage);
        if (poster != null) {
            if (item.hasPoster()) {
                // Placeholder and error use the same drawable as the no-poster branch. The view
                // therefore shows that image while loading, on failure, and when the item has no
                // poster.
                ImageRequest imageRequest = App.instance.getImageLoader().load(item.posterUrl);
                imageRequest.placeholder(2131165365);
                imageRequest.error(2131165365);
                imageRequest.into(poster);
            } else {
                poster.setImageResource(2131165365);
            }
        }
    }

    // Returns true when the controls are already shown; otherwise shows only the main controls
    @Override
    public final boolean hideControls() {
        if (this.firstControl.getVisibility() == View.VISIBLE) {
            return true;
        }
        ViewGroup controlsContainer = this.mediaView.findViewById(R.id.playerControlsContainer);
        if (controlsContainer != null) {
            // Children other than rewind, fast forward and settings are set to GONE, and each also
            // gets a ChildViewRunnable posted with zero delay. That runnable runs after the
            // current message, not inline. The three main controls are made visible.
            for (int index = 0; index <= controlsContainer.getChildCount(); index++) {
                View child = controlsContainer.getChildAt(index);
                if (child != null) {
                    if (child.getId() != R.id.controlFastForward &&
                            child.getId() != R.id.controlSettings &&
                            child.getId() != R.id.controlRewind) {
                        child.setVisibility(View.GONE);
                        controlsContainer.postDelayed(new ChildViewRunnable(0, child, controlsContainer), 0);
                    } else {
                        controlsContainer.getChildAt(index).setVisibility(View.VISIBLE);
                    }
                }
            }
            // Focus moves to rewind, so D-pad input lands on the main controls after they appear.
            this.firstControl.requestFocus();
        }
        return false;
    }

    public final void showSelectionPopup(View anchor, MediaControlView mediaView, ArrayList adapterItems) {
        View popupView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.recyclerview_layout, null);
        RecyclerView recyclerView = popupView.findViewById(R.id.recyclerView);

        OptionsAdapter adapter = new OptionsAdapter(adapterItems);
        // The anchor's tag carries the index chosen earlier. Without a tag, DEFAULT_FLAG (0)
        // preselects the first option.
        adapter.selectedIndex = anchor.getTag() == null ? DEFAULT_FLAG : (int) anchor.getTag();
        adapter.listener = new CatchupSelectionListener(5, this, mediaView, anchor, false);

        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        popupWindow = new PopupWindow(popupView, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOnDismissListener(new PopupDismissListener(mediaView, 0));

        // Measuring with UNSPECIFIED gives the popup's natural size before it is shown. The
        // offsets below need that size: an anchor 100 by 60 and a popup 300 by 400 give x = 50 -
        // 150 = -100 and y = -400 - 60 - 50 = -510. That places the popup centred on the anchor
        // with its bottom 50 px above the anchor's top.
        popupView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        // Show the popup centered above the anchor
        popupWindow.showAsDropDown(
                anchor,
                anchor.getWidth() / 2 - popupView.getMeasuredWidth() / 2,
                -popupView.getMeasuredHeight() - anchor.getHeight() - 50
        );

        // The play/pause button gets a different background while the popup is open.
        View controlButton = mediaView.findViewById(R.id.exo_play_pause);
        if (controlButton != null) {
            controlButton.setBackgroundResource(2131165331);
        }
    }
}
