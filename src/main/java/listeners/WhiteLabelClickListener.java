package listeners;

import android.content.Intent;
import android.view.View;

import com.garmenix.stb.App;
import com.garmenix.stb.activity.ViewSelectorActivity;
import com.garmenix.stb.activity.WhiteLabelActivity;
import com.garmenix.stb.vclassic.activity.MainClassicViewActivity;
import com.garmenix.stb.vcompact.activity.MainCompactViewActivity;
import com.garmenix.stb.vhub.activity.MainHubViewActivity;

/**
 * Buttons of the white-label notice, chosen by kind: 0 (exit) closes the app; 1 (open) goes on to
 * the saved view type, or to the view selector when none is saved, as the splash does.
 */
public final class WhiteLabelClickListener implements View.OnClickListener {
    public final WhiteLabelActivity activity;
    public final int kind;

    public WhiteLabelClickListener(WhiteLabelActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (kind == 0) {
            activity.finishAffinity();
            return;
        }
        String viewType = App.instance.getSettings().sharedPreferences.getString("KEY_VIEW_TYPE", "");
        if (viewType.isEmpty()) {
            activity.startActivity(new Intent(activity, ViewSelectorActivity.class));
            return;
        }
        Class<?> screen;
        switch (viewType) {
            case "classic" -> screen = MainClassicViewActivity.class;
            case "compact" -> screen = MainCompactViewActivity.class;
            case "hub" -> screen = MainHubViewActivity.class;
            default -> screen = null;
        }
        if (screen != null) {
            activity.finishAffinity();
            activity.startActivity(new Intent(activity, screen));
        }
    }
}
