/*
 * Subtitle options screen. createIntent packs the stream name, tmdbId, episode name, subtitle
 * tracks, current size and an enabled flag into extras, and onCreate reads them back. It builds
 * three TrackAdapter lists: six fixed languages from populateOraSubtitles, the passed subtitle
 * tracks sorted by TrackComparator, and five fixed sizes with the one closest to the current size
 * preselected. The switch starts from the enabled extra. Apply, cancel and a click on the ora
 * title all use PlayerSubtitlesClickListener, told apart by 0, 1 and 2.
 */
package com.garmenix.stb.activity;

import app.list.TrackAdapter;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garmenix.stb.App;

import java.util.ArrayList;
import java.util.Collections;

import app.mediaview.TrackInfo;

import org.ora.player.R;

import p0.t1_2;
import p0.u1_2;

import sorting.TrackComparator;

import collect.view.TaggedAdapter;

import ui.listeners.EdgeToEdgeActivity;
import ui.listeners.PlayerSubtitlesClickListener;
import ui.listeners.SubtitlesHolder;

public class PlayerSubtitlesActivity extends EdgeToEdgeActivity {
    /**
     * Base for the listener indexes and for the comparator argument (DEFAULT_INDEX + 21).
     */
    public static final int DEFAULT_INDEX = 0;
    public TrackAdapter subtitleAdapter;
    public TrackAdapter sizeAdapter;
    public TrackAdapter oraAdapter;
    public ArrayList<TrackInfo> subtitleTracks;
    public SwitchCompat enabledSwitch;
    /**
     * streamName, tmdbId and episodeName are only stored from the extras in this class.
     */
    public String streamName;
    public String tmdbId;
    public String episodeName;
    public RecyclerView oraSubtitleList;
    public TextView oraSubtitleTitle;

    public static Intent createIntent(
            String streamName,
            String tmdbId,
            String episodeName,
            ArrayList<TrackInfo> subtitleTracks,
            int size,
            boolean enabled
    ) {
        final Intent intent = new Intent(App.instance, PlayerSubtitlesActivity.class);
        intent.putParcelableArrayListExtra("SUBTITLE_TRACKS", subtitleTracks);
        intent.putExtra("STREAM_NAME", streamName);
        intent.putExtra("TMDBID", tmdbId);
        intent.putExtra("EPISODE_NAME", episodeName);
        intent.putExtra("SUBTITLE_SIZE", size);
        intent.putExtra("SUBTITLE_ENABLED", enabled);
        return intent;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a missing subtitle list closes the screen; an empty list keeps the screen open with
        // that section hidden.
        this.subtitleTracks = getIntent().getParcelableArrayListExtra("SUBTITLE_TRACKS");
        this.streamName = getIntent().getStringExtra("STREAM_NAME");
        this.tmdbId = getIntent().getStringExtra("TMDBID");
        this.episodeName = getIntent().getStringExtra("EPISODE_NAME");

        if (subtitleTracks == null) {
            finish();
            return;
        }
        Window w = getWindow();
        View v = getWindow().getDecorView();
        TaggedAdapter ft = new TaggedAdapter(v);
        t1_2 ic;
        // The window setup matches PlayerSettingsActivity: chosen by API level (30 and up, 26 to
        // 29, or older), then S and z, all before setContentView.
        if (Build.VERSION.SDK_INT >= 30) {
            ic = new t1_2(w.getInsetsController(), ft);
            ic.x = w;
        } else if (Build.VERSION.SDK_INT >= 26) {
            ic = new u1_2(w, ft);
        } else {
            ic = new t1_2(w, ft);
        }
        ic.S();
        ic.z();
        setContentView(R.layout.activity_player_subtitles);
        this.enabledSwitch = findViewById(R.id.swEnabled);
        // If the extra is missing, the switch starts off.
        enabledSwitch.setChecked(getIntent().getBooleanExtra("SUBTITLE_ENABLED", false));
        findViewById(R.id.btnApply).setOnClickListener(
                new PlayerSubtitlesClickListener(this, DEFAULT_INDEX)
        );
        findViewById(R.id.btnCancel).setOnClickListener(
                new PlayerSubtitlesClickListener(this, DEFAULT_INDEX + 1)
        );

        View baseOraSubtitleView = findViewById(R.id.layoutOraSubtitle);
        this.oraSubtitleList = baseOraSubtitleView.findViewById(R.id.recyclerTracks);
        oraSubtitleList.setLayoutManager(new LinearLayoutManager(this));
        this.oraSubtitleTitle = baseOraSubtitleView.findViewById(R.id.txtTitle);
        oraSubtitleTitle.setText(getString(R.string.ora_subtitles));
        // The section title is made clickable so it works as a third control, index 2.
        oraSubtitleTitle.setClickable(true);
        oraSubtitleTitle.setOnClickListener(
                new PlayerSubtitlesClickListener(this, DEFAULT_INDEX + 2));
        // populateOraSubtitles uses oraSubtitleList and oraSubtitleTitle, so it must run after
        // both have been found.
        populateOraSubtitles();

        View baseSubtitleView = findViewById(R.id.layoutSubtitle);
        TextView title = baseSubtitleView.findViewById(R.id.txtTitle);
        title.setText(getString(R.string.available_subtitles));
        RecyclerView subtitlesList = baseSubtitleView.findViewById(R.id.recyclerTracks);
        subtitlesList.setLayoutManager(new LinearLayoutManager(this));
        // An empty list is replaced and its section hidden; otherwise the tracks are sorted in
        // place, so the list read from the extras is reordered before the adapter sees it.
        if (subtitleTracks == null || subtitleTracks.isEmpty()) {
            subtitleTracks = new ArrayList<>();
            baseSubtitleView.setVisibility(View.GONE);
        } else {
            Collections.sort(subtitleTracks, new TrackComparator(DEFAULT_INDEX + 21));
        }
        // Rows in this list get a SubtitlesHolder built with 1; the ora list uses 0.
        subtitlesList.setAdapter(subtitleAdapter = new TrackAdapter(
                subtitleTracks,
                new SubtitlesHolder(this, DEFAULT_INDEX + 1)
        ));

        View baseSubtitleSizeView = findViewById(R.id.layoutSubtitleSize);
        title = baseSubtitleSizeView.findViewById(R.id.txtTitle);
        title.setText(getString(R.string.subtitle_size));
        subtitlesList = baseSubtitleSizeView.findViewById(R.id.recyclerTracks);
        subtitlesList.setLayoutManager(new LinearLayoutManager(this));

        ArrayList<TrackInfo> sizes = new ArrayList<>();
        // The payload of each size row is the value compared with SUBTITLE_SIZE below: 60, 80,
        // 100, 120 or 140.
        sizes.add(new TrackInfo("Small", 60));
        sizes.add(new TrackInfo("Medium", 80));
        sizes.add(new TrackInfo("Large", 100));
        sizes.add(new TrackInfo("X-Large", 120));
        sizes.add(new TrackInfo("XX-Large", 140));

        // Select the exact size, or the closest one when there is no exact match.
        int subtitleSize = getIntent().getIntExtra("SUBTITLE_SIZE", 80);
        TrackInfo closest = null;
        int diff = Integer.MAX_VALUE;
        // The scan stops at an exact match; otherwise the choice moves only to a strictly smaller
        // distance. For 90: Small is 30 away, Medium 10, Large also 10 but not smaller, so Medium
        // stays; for 200, XX-Large wins at 60.
        for (TrackInfo size : sizes) {
            int d = (int) size.payload;
            if (d == subtitleSize) {
                closest = size;
                break;
            } else {
                int now = Math.abs(d - subtitleSize);
                if (now < diff) {
                    closest = size;
                    diff = now;
                }
            }
        }
        if (closest != null) {
            closest.selected = true;
        }
        subtitlesList.setAdapter(sizeAdapter = new TrackAdapter(sizes, null));
    }

    /**
     * Six fixed language rows that do not depend on the intent; once the list is bound, the
     * title's compound drawables are cleared.
     */
    public final void populateOraSubtitles() {
        ArrayList<TrackInfo> items = new ArrayList<>();
        items.add(new TrackInfo("Arabic"));
        items.add(new TrackInfo("English"));
        items.add(new TrackInfo("Spanish"));
        items.add(new TrackInfo("Portuguese"));
        items.add(new TrackInfo("German"));
        items.add(new TrackInfo("French"));
        oraAdapter = new TrackAdapter(
                items,
                new SubtitlesHolder(this, 0)
        );
        oraSubtitleList.setAdapter(oraAdapter);
        oraSubtitleTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }
}
