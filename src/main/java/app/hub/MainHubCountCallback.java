/*
 * Writes a count result into the hub's nav bar: mode 0 sets the live count, 1 the movies count and
 * any other mode the series count.
 */
package app.hub;

import app.xtream.store.ErrorCallback;

import com.garmenix.stb.vhub.activity.MainHubViewActivity;

public final class MainHubCountCallback implements ErrorCallback {
    private final int mode;
    private final MainHubViewActivity activity;

    public MainHubCountCallback(MainHubViewActivity mainHubViewActivity, int mode) {
        this.mode = mode;
        this.activity = mainHubViewActivity;
    }

    @Override
    public final void onResult(Object obj) {
        switch (this.mode) {
            case 0:
                // The result must be an Integer; it is passed to the nav bar without a null check.
                Integer count = (Integer) obj;
                activity.navBar.setLiveCount(count);
                break;
            case 1:
                Integer count2 = (Integer) obj;
                activity.navBar.setMoviesCount(count2);
                break;
            default:
                Integer count3 = (Integer) obj;
                activity.navBar.setSeriesCount(count3);
                break;
        }
    }
}
