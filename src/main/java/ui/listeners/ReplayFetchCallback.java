/*
 * Passes InfoCallback results to a ReplayActivity. Each handler acts only for its own kind and
 * returns early once the activity is finishing or destroyed, so a late answer never touches a
 * closed screen. Kind 0 drives the category list and the progress indicator, and kind 1 drives the
 * EPG grid and its status text. Opening the first category with performItemClick hands control
 * back to the activity's own item click handling, as if the user had chosen it.
 */
package ui.listeners;

import android.view.View;

import app.list.MixedListAdapter;

import callback.InfoCallback;

import com.garmenix.stb.activity.ReplayActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.ora.player.R;

/**
 * The Xtream answers of the catch-up screen, by kind: 0 the live categories (listed, the first
 * one opened), 1 the EPG of the chosen channel (shown in the grid, the programme on air selected).
 */
public final class ReplayFetchCallback extends InfoCallback {
    public final ReplayActivity activity;
    public final int kind;

    public ReplayFetchCallback(ReplayActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onComplete() {
        // Only the category load owns the progress indicator, so an EPG completion leaves it as it
        // is.
        if (kind == 0) {
            activity.setProgressVisible(false);
        }
    }

    @Override
    public void onError(int code, Throwable error) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        switch (kind) {
            case 0:
                activity.showToast(error.getMessage());
                return;
            // A failed EPG load shows the same text as an empty one, but unlike onEpgLoaded it
            // leaves the grid's visibility and items as they were.
            default:
                activity.epgStatusText.setText(activity.getString(R.string.no_epg_available));
                return;
        }
    }

    @Override
    public void onLiveCategoriesLoaded(List categories) {
        if (kind != 0 || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // The categories are copied into a new list before the adapter takes them. Mode 5 and the
        // '\0' character are passed as they stand.
        activity.categoryAdapter = new MixedListAdapter(activity, new ArrayList(categories), 5, '\0');
        activity.categoryList.setAdapter(activity.categoryAdapter);
        // With no categories, the empty view shows and nothing is selected or clicked.
        if (categories.isEmpty()) {
            activity.emptyLayout.setVisibility(View.VISIBLE);
            return;
        }
        // The first category is opened at once, so its channels with an archive show.
        activity.categoryList.setSelection(0);
        activity.categoryList.performItemClick(null, 0, 0L);
        activity.categoryList.requestFocus();
    }

    @Override
    public void onEpgLoaded(List list) {
        if (kind != 1 || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (list.isEmpty()) {
            activity.epgStatusText.setText(activity.getString(R.string.no_epg_available));
            activity.epgGrid.setVisibility(View.INVISIBLE);
            // Clearing the items keeps the hidden grid from holding the programmes of the
            // previously chosen channel.
            activity.epgAdapter.setItems(new ArrayList());
            return;
        }
        // Newest programme first, as on the other live screens.
        Collections.reverse(list);
        activity.epgStatusText.setText("");
        activity.epgGrid.setVisibility(View.VISIBLE);
        activity.epgAdapter.setItems(list);
        // The selection is cleared before findNowPlaying runs. The first member of its pair is the
        // index of the programme on air in the reversed list, and when it is negative the grid
        // keeps its position.
        activity.epgAdapter.setSelectedPosition(-1);
        int position = ((Integer) activity.epgAdapter.findNowPlaying().first).intValue();
        if (position >= 0) {
            activity.epgGrid.setSelection(position);
        }
        // If the controller overlay is already up, it is shown again after the grid changes.
        if (activity.controllerLayout.getVisibility() == View.VISIBLE) {
            activity.showControllerOverlay();
        }
    }
}
