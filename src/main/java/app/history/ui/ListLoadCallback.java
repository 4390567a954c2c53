/*
 * Fills one of the view's three history lists and asks the view to redraw it. The mode picks the
 * list: 0 is live, 1 is movies and 2 is series. Each load callback returns at once for any other
 * mode. onHideLoading replaces a list that is still null with an empty one before updateEmptyState
 * runs.
 */
package app.history.ui;

import com.garmenix.stb.vhub.custom.LogiRecentView;

import java.util.ArrayList;
import java.util.List;

import base.BaseComponent;

public final class ListLoadCallback extends BaseComponent {
    public final int mode;
    public final LogiRecentView view;

    public ListLoadCallback(LogiRecentView view, int mode) {
        super(0);
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final void onHideLoading() {
        // Every mode other than 0 or 1 falls to series, matching mode 2 in onResultsLoaded.
        switch (mode) {
            case 0:
                // The null check keeps a list that a load callback already delivered, so only a
                // list that never arrived is replaced with an empty one.
                if (this.view.liveHistory == null) {
                    this.view.liveHistory = new ArrayList<>();
                }
                this.view.updateEmptyState();
                break;
            case 1:
                if (this.view.moviesHistory == null) {
                    this.view.moviesHistory = new ArrayList<>();
                }
                this.view.updateEmptyState();
                break;
            default:
                if (this.view.seriesHistory == null) {
                    this.view.seriesHistory = new ArrayList<>();
                }
                this.view.updateEmptyState();
                break;
        }
    }

    @Override
    public void onEntriesLoaded(List list) {
        if (this.mode != 0) {
            return;
        }
        // The view holds the passed list object itself, and refreshItems gets the key that matches
        // the mode, here live for mode 0.
        this.view.liveHistory = list;
        this.view.refreshItems("live");
    }

    @Override
    public void onRecordsLoaded(List list) {
        if (this.mode != 1) {
            return;
        }
        this.view.moviesHistory = list;
        this.view.refreshItems("movies");
    }

    @Override
    public void onResultsLoaded(List list) {
        if (this.mode != 2) {
            return;
        }
        this.view.seriesHistory = list;
        this.view.refreshItems("series");
    }
}
