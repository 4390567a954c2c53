// The app's own broadcast receiver under the shrinker's name a6.w4_2. Kind 8 (BaseActivity.actionReceiver) hands
// each app-wide action to the activity's handler and, by the same name, to every fragment it shows;
// EXIT_APP closes the activity's task. Kind 3 (GridFragment) reloads the grid, kind 5 (PlayerActivity) closes the player.
package a6;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.ui.base.BaseActivity;

/**
 * The kind picks how onReceive reads target; target must have the matching type, or the cast for
 * that kind throws ClassCastException.
 */
public final class w4_2 extends BroadcastReceiver {
    public final int kind;
    public final Object target;
    public final boolean flag;

    public w4_2(int kind, Object target, boolean flag) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Kinds 3 and 5 return before the action is read, so they react to any intent, even one
        // with no action.
        if (kind == 3) {
            ((app.browse.GridFragment) target).onGridLoaded();
            return;
        }
        if (kind == 5) {
            ((android.app.Activity) target).finish();
            return;
        }
        // Every kind other than 3 and 5 lands here and needs a BaseActivity target.
        BaseActivity activity = (BaseActivity) target;
        String action = intent.getAction();
        // An intent without an action reaches neither the activity nor its fragments.
        if (action == null) {
            return;
        }
        // Each case that falls through to the dispatch sets this, so it is always assigned when
        // the dispatch runs.
        String handler;
        switch (action) {
            case "ACTION_MOVIE_WATCHING_STATUS_REQUIRED":
                activity.onMoviesWatchingStatusRequired(intent);
                handler = "onMoviesWatchingStatusRequired";
                break;
            case "ACTION_SERIES_WATCHING_STATUS_REQUIRED":
                activity.onSeriesWatchingStatusRequired(intent);
                handler = "onSeriesWatchingStatusRequired";
                break;
            case "ACTION_SIMPLE_LIVE_LOADED":
                activity.onSimpleLiveStreamsLoad(intent);
                handler = "onSimpleLiveStreamsLoad";
                break;
            case "ACTION_SIMPLE_VOD_LOADED":
                activity.onSimpleVodLoad(intent);
                handler = "onSimpleVodLoad";
                break;
            case "ACTION_SIMPLE_SERIES_LOADED":
                activity.onSimpleSeriesLoad(intent);
                handler = "onSimpleSeriesLoad";
                break;
            case "ACTION_ALL_STREAM_LOAD_COMPLETE":
                activity.onAllStreamsLoadComplete(intent);
                handler = "onAllStreamsLoadComplete";
                break;
            case "ACTION_FAVORITE_LOAD":
                activity.onFavoriteLoad(intent);
                handler = "onFavoriteLoad";
                break;
            // Returns before the fragment dispatch, so fragments hear nothing of EXIT_APP.
            case "EXIT_APP":
                activity.finishAffinity();
                return;
            // Unknown actions are dropped and call nothing.
            default:
                return;
        }
        // Fragments run after the activity's own handler, with the same intent:
        // ACTION_FAVORITE_LOAD calls activity.onFavoriteLoad, then each fragment's
        // "onFavoriteLoad".
        BaseActivity.dispatchToAllFragments(activity, handler, intent);
    }
}
