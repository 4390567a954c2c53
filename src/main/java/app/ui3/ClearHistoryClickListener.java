/*
 * Turns a button's option number into a clear-history call on ClearHistoryFragment, passing a
 * period and a content type.
 */
package app.ui3;

import android.view.View;

public final class ClearHistoryClickListener implements View.OnClickListener {

    // Selects the period and content type to clear
    public final int option;
    public final ClearHistoryFragment fragment;

    public ClearHistoryClickListener(ClearHistoryFragment clearhistoryfragment, int i) {
        option = i;
        fragment = clearhistoryfragment;
    }

    @Override
    public final void onClick(View view) {
        // The mapping: 0, 5, 6 and 7 clear LIVE for hour, day, week and all; 1 to 4 clear SERIES
        // in the same order; 8, 9 and 10 clear VOD for hour, day and week.
        switch (option) {
            case 0:
                fragment.clearHistory("LAST_HOUR", "LIVE");
                return;
            case 1:
                fragment.clearHistory("LAST_HOUR", "SERIES");
                return;
            case 2:
                fragment.clearHistory("LAST_DAY", "SERIES");
                return;
            case 3:
                fragment.clearHistory("LAST_WEEK", "SERIES");
                return;
            case 4:
                fragment.clearHistory("ALL", "SERIES");
                return;
            case 5:
                fragment.clearHistory("LAST_DAY", "LIVE");
                return;
            case 6:
                fragment.clearHistory("LAST_WEEK", "LIVE");
                return;
            case 7:
                fragment.clearHistory("ALL", "LIVE");
                return;
            case 8:
                fragment.clearHistory("LAST_HOUR", "VOD");
                return;
            case 9:
                fragment.clearHistory("LAST_DAY", "VOD");
                return;
            case 10:
                fragment.clearHistory("LAST_WEEK", "VOD");
                return;
            // Any other option clears ALL VOD history, including the 11 that the movies All button
            // uses.
            default:
                fragment.clearHistory("ALL", "VOD");
                return;
        }
    }
}
