/*
 * createIntent packs the audio and video track lists into an intent, and onCreate reads them back.
 * It then sets up the window through an object chosen by API level and shows one titled
 * RecyclerView section for each list. Each list has its own TrackAdapter, stored in a public field
 * next to the list. The apply and cancel buttons both use PlayerSettingsClickListener, told apart
 * by index 0 and 1.
 */
package com.garmenix.stb.activity;

import app.list.TrackAdapter;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garmenix.stb.App;

import app.ui.base.BaseActivity;

import java.util.ArrayList;

import app.mediaview.TrackInfo;

import org.ora.player.R;

import p0.t1_2;
import p0.u1_2;

import collect.view.TaggedAdapter;

import ui.listeners.PlayerSettingsClickListener;

/**
 * Picker for audio and video tracks. The lists arrive as parcelable ArrayList extras built by
 * createIntent.
 */
public class PlayerSettingsActivity extends BaseActivity {
    public static final int INITIAL_INDEX = 0;
    public TrackAdapter audioAdapter;
    public TrackAdapter videoAdapter;
    public ArrayList<TrackInfo> audioTracks;
    public ArrayList<TrackInfo> videoTracks;

    public static Intent createIntent(ArrayList<TrackInfo> audioTracks, ArrayList<TrackInfo> videoTracks) {
        // App.instance serves as the context, so a caller needs no activity of its own to build
        // the intent.
        final Intent intent = new Intent(App.instance, PlayerSettingsActivity.class);
        intent.putParcelableArrayListExtra("AUDIO_TRACKS", audioTracks);
        intent.putParcelableArrayListExtra("VIDEO_TRACKS", videoTracks);
        return intent;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        audioTracks = getIntent().getParcelableArrayListExtra("AUDIO_TRACKS");
        videoTracks = getIntent().getParcelableArrayListExtra("VIDEO_TRACKS");
        // The screen closes only when both extras are missing; a single missing list is handled by
        // its own section below.
        if (audioTracks == null && videoTracks == null) {
            finish();
            return;
        }
        Window w = getWindow();
        View v = getWindow().getDecorView();
        TaggedAdapter ft = new TaggedAdapter(v);
        t1_2 ic;
        // On API 30 and up, the window's insets controller is passed in and x is set to the
        // window; API 26 to 29 use u1_2, and older releases use t1_2 with the window. S and z are
        // then called on whichever object was built, before the content view is set.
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
        setContentView(R.layout.activity_player_settings);

        findViewById(R.id.btnApply).setOnClickListener(new PlayerSettingsClickListener(this, INITIAL_INDEX));
        findViewById(R.id.btnCancel).setOnClickListener(new PlayerSettingsClickListener(this, INITIAL_INDEX + 1));
        View baseAudioView = findViewById(R.id.layoutAudio);
        TextView title = baseAudioView.findViewById(R.id.txtTitle);
        title.setText(getString(R.string.audio_tracks));
        RecyclerView audioList = baseAudioView.findViewById(R.id.recyclerTracks);
        audioList.setLayoutManager(new LinearLayoutManager(this));
        // A null or empty list is replaced with a new empty list and its section hidden, so the
        // adapter and the field get an empty list instead of null.
        if (audioTracks == null || audioTracks.isEmpty()) {
            audioTracks = new ArrayList<>();
            baseAudioView.setVisibility(View.GONE);
        }
        audioList.setAdapter(audioAdapter = new TrackAdapter(audioTracks, null));

        View baseVideoView = findViewById(R.id.layoutVideo);
        title = baseVideoView.findViewById(R.id.txtTitle);
        title.setText(getString(R.string.video_tracks));
        RecyclerView videoL = baseVideoView.findViewById(R.id.recyclerTracks);
        videoL.setLayoutManager(new LinearLayoutManager(this));
        // Same rule for video: with audio tracks present and no video tracks, only the audio
        // section shows.
        if (videoTracks == null || videoTracks.isEmpty()) {
            videoTracks = new ArrayList<>();
            baseVideoView.setVisibility(View.GONE);
        }
        videoL.setAdapter(videoAdapter = new TrackAdapter(videoTracks, null));
    }
}
