/*
 * Turns one clear-history button index into a period and a content type and passes both to
 * ClearHistoryFragment.clearHistory. Indices 0, 5, 6 and 7 are LIVE; 1 to 4 are SERIES; 8, 9, 10
 * and every other index are VOD. Within each type the periods run LAST_HOUR, LAST_DAY, LAST_MONTH,
 * ALL.
 */
package app.settings;

import android.view.View;

public final class ClearHistoryFilterListener implements View.OnClickListener {
    /**
     * Fixed at construction and matched against the switch in onClick, so it must agree with the
     * indices the fragment assigns.
     */
    public final int index;
    public final ClearHistoryFragment owner;


    public ClearHistoryFilterListener(ClearHistoryFragment owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {

        // This starting value is overwritten in every branch before it is used.
        String filter = "LAST_HOUR";

        switch (index) {
            case 0: {
                filter = "LAST_HOUR";
                owner.clearHistory(filter, "LIVE");

                break;
            }
            case 1: {
                filter = "LAST_HOUR";
                owner.clearHistory(filter, "SERIES");

                break;
            }
            case 2: {
                filter = "LAST_DAY";
                owner.clearHistory(filter, "SERIES");

                break;
            }
            case 3: {
                filter = "LAST_MONTH";
                owner.clearHistory(filter, "SERIES");

                break;
            }


            case 4: {
                filter = "ALL";
                owner.clearHistory(filter, "SERIES");

                break;
            }

            case 5: {

                filter = "LAST_DAY";
                owner.clearHistory(filter, "LIVE");

                break;
            }
            case 6: {
                filter = "LAST_MONTH";
                owner.clearHistory(filter, "LIVE");

                break;
            }
            case 7: {
                filter = "ALL";
                owner.clearHistory(filter, "LIVE");

                break;
            }
            case 8: {
                filter = "LAST_HOUR";
                owner.clearHistory(filter, "VOD");

                break;
            }
            case 9: {
                filter = "LAST_DAY";
                owner.clearHistory(filter, "VOD");


                break;
            }
            case 10: {
                filter = "LAST_MONTH";
                owner.clearHistory(filter, "VOD");
                break;
            }
            // Catches 11 and also any unexpected index, so 12 or -1 would clear all VOD history
            // too.
            default: {
                filter = "ALL";

                owner.clearHistory(filter, "VOD");
                break;
            }
        }
    }
}
