/*
 * Turns a numeric option from ClearHistoryFragment into a history filter and content type, then
 * calls clearHistory with them.
 */
package options;

import android.view.View;

public final class HistoryClearListener implements View.OnClickListener {

    public final ClearHistoryFragment fragment;
    public final int option;

    public HistoryClearListener(ClearHistoryFragment fragment, int option) {
        this.option = option;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Options 0 and 5 to 7 are LIVE, 1 to 4 are SERIES, and 8 to 11 are VOD. Within each type
        // the order is LAST_HOUR, LAST_DAY, LAST_MONTH, ALL. Any unlisted value, including 11 and
        // negatives, falls to the default and clears all VOD history.
        switch (option){
            case 0: {fragment.clearHistory("LAST_HOUR", "LIVE"); return;}
            case 1: {fragment.clearHistory("LAST_HOUR", "SERIES"); return;}
            case 2: {fragment.clearHistory("LAST_DAY", "SERIES"); return;}
            case 3: {fragment.clearHistory("LAST_MONTH", "SERIES"); return;}
            case 4: {fragment.clearHistory("ALL", "SERIES"); return;}
            case 5: {fragment.clearHistory("LAST_DAY", "LIVE"); return;}
            case 6: {fragment.clearHistory("LAST_MONTH", "LIVE"); return;}
            case 7: {fragment.clearHistory("ALL", "LIVE"); return;}
            case 8: {fragment.clearHistory("LAST_HOUR", "VOD"); return;}
            case 9: {fragment.clearHistory("LAST_DAY", "VOD"); return;}
            case 10: {fragment.clearHistory("LAST_MONTH", "VOD"); return;}
            default: fragment.clearHistory("ALL", "VOD");
        }
    }
}
