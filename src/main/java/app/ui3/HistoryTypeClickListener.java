/*
 * Switches SortAndHideFragment to its live, VOD or series category list when one of its three tabs
 * is clicked, using option 0, option 1 or any other value respectively.
 */
package app.ui3;

import android.view.View;

public final class HistoryTypeClickListener implements View.OnClickListener {

    public final int option;
    public final SortAndHideFragment fragment;

    public HistoryTypeClickListener(SortAndHideFragment sortandhidefragment, int option) {
        this.option = option;
        fragment = sortandhidefragment;
    }

    @Override
    public final void onClick(View view) {
        switch (option) {
            case 0:
                // These strings are sent as the type to FetchTask and to ListRequestTask.
                fragment.loadCategories("LIVE");
                return;
            case 1:
                fragment.loadCategories("VOD");
                return;
            default:
                fragment.loadCategories("SERIES");
                return;
        }
    }
}
