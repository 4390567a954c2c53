/*
 * Maps a fixed kind to one App-level action on click. Kind 8 toggles the favourite state of
 * SingleMovieActivity.currentMovie. Kinds 1, 3, 5 and 7 call onDialogConfirmed. Every other value,
 * negatives included, calls openTelegram.
 */
package app.dispatch;

import android.view.View;

import com.garmenix.stb.App;
import com.garmenix.stb.vcompact.activity.movies.SingleMovieActivity;

public final class NavClickListener implements View.OnClickListener {
    public final int kind;
    public NavClickListener(int k) { kind = k; }
    @Override public void onClick(View v) {
        switch (kind) {
            case 0: App.instance.openTelegram(); break;
            case 1: App.instance.onDialogConfirmed(); break;
            case 2: App.instance.openTelegram(); break;
            case 3: App.instance.onDialogConfirmed(); break;
            case 4: App.instance.openTelegram(); break;
            case 5: App.instance.onDialogConfirmed(); break;
            case 6: App.instance.openTelegram(); break;
            case 7: App.instance.onDialogConfirmed(); break;
            // currentMovie is a static field read at click time, so it toggles whichever movie was
            // stored last, not one fixed when the listener was built.
            case 8: App.instance.getStreamSyncHelper().toggleFavorite(SingleMovieActivity.currentMovie); break;
            case 9: App.instance.openTelegram(); break;
            case 10: App.instance.openTelegram(); break;
            default: App.instance.openTelegram(); break;
        }
    }
}
