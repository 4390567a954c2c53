/*
 * Shows one row per season of a series and returns the picked season key to the caller as an
 * activity result. Episodes arrive through the static mEpisodeList, not the intent, so the caller
 * must fill it before starting this activity. onDestroy clears it, so it must be set again for
 * every launch.
 */
package com.garmenix.app.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.calroria.xtream.api.model.seriesInfo.Episode;
import com.garmenix.app.R;
import com.garmenix.app.activity.BaseActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class SeriesSeasonsDialog extends BaseActivity {
    /**
     * Keyed by season. LinkedHashMap keeps insertion order, and that order becomes the on-screen
     * order of the rows.
     */
    public static LinkedHashMap<String, List<Episode>> mEpisodeList;
    private LinearLayout layoutSeasons;

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        
        // Without episode data there is nothing to show, so the activity closes before setting any
        // layout.
        if (mEpisodeList == null) {
            finish();
        } else {
            setContentView(R.layout.dialog_series_seasons);
            // Pads the root view by the system bar insets so the rows are not drawn under the
            // status or navigation bars.
            ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (view, windowInsets) -> {
                Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
                view.setPadding(insets.left, insets.top, insets.right, insets.bottom);
                return windowInsets;
            });
            this.layoutSeasons = findViewById(R.id.layoutSeasons);
            ((TextView) findViewById(R.id.txtSeriesName)).setText(getIntent().getStringExtra("SERIES_NAME"));
            List arrayList = new ArrayList(mEpisodeList.keySet());
            for (int i = 0; i < arrayList.size(); i++) {
                String seasonKey = (String) arrayList.get(i);
                addSeason("Season " + seasonKey, seasonKey);
            }
        }
    }

    protected void onDestroy() {
        super.onDestroy();
        mEpisodeList = null;
    }

    private void addSeason(String title, final String seasonKey) {
        View inflate = LayoutInflater.from(this).inflate(R.layout.item_season, null);
        ((TextView) inflate.findViewById(R.id.txtSeason)).setText(title);
        this.layoutSeasons.addView(inflate);
        inflate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                setResultAndExit(seasonKey);
            }
        });
    }

    private void setResultAndExit(String seasonKey) {
        Intent intent = new Intent();
        // The caller reads SEASON_KEY from the result intent; RESULT_OK marks that a season was
        // actually chosen.
        intent.putExtra("SEASON_KEY", seasonKey);
        setResult(RESULT_OK, intent);
        finish();
    }
}
