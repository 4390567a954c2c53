/*
 * Lets the user choose an audio and a video track and returns the choice as an activity result.
 * createIntent passes both track lists as serializable extras. onCreate reads them back, hides the
 * system bars and builds one list per kind, each backed by a PlayerTracksAdapter. Apply puts each
 * adapter's selected track into the result with RESULT_OK. Cancel finishes without setting a
 * result, which leaves the default RESULT_CANCELED.
 */
package com.garmenix.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garmenix.app.App;
import com.garmenix.app.R;
import com.garmenix.app.adapter.PlayerTracksAdapter;
import com.player.framework.view.mediaview.MediaViewTrack;

import java.util.ArrayList;

public class PlayerSettingsActivity extends AppCompatActivity
{

    private ArrayList<MediaViewTrack> mAudioTracks, mVideoTracks;
    private PlayerTracksAdapter audioAdapter, videoAdapter;

    /**
     * Uses the application context, so the caller still has to start the returned intent itself.
     * The tracks travel as serializable extras, so MediaViewTrack must be serializable for the
     * intent to carry them.
     */
    public static Intent createIntent(ArrayList<MediaViewTrack> audioTracks, ArrayList<MediaViewTrack> videoTracks)
    {
        Intent intent = new Intent(App.get(), PlayerSettingsActivity.class);
        intent.putExtra("AUDIO_TRACKS", audioTracks);
        intent.putExtra("VIDEO_TRACKS", videoTracks);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        mAudioTracks = (ArrayList<MediaViewTrack>) getIntent().getSerializableExtra("AUDIO_TRACKS");
        mVideoTracks = (ArrayList<MediaViewTrack>) getIntent().getSerializableExtra("VIDEO_TRACKS");
        // The screen closes only when both lists are missing; one missing list just hides its
        // section.
        if (mAudioTracks == null && mVideoTracks == null)
        {
            finish();
            return;
        }

        WindowInsetsControllerCompat windowInsetsController = WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
        // System bars are hidden, and a swipe brings them back only for a short time.
        windowInsetsController.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        windowInsetsController.hide(WindowInsetsCompat.Type.systemBars());

        setContentView(R.layout.activity_player_settings);

        findViewById(R.id.btnApply).setOnClickListener((v) -> setResultAndExit());
        findViewById(R.id.btnCancel).setOnClickListener((v) -> finish());

        buildAudioTracksMenu();
        buildVideoTracksMenu();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        mAudioTracks = null;
        mVideoTracks = null;
    }

    private void buildAudioTracksMenu()
    {
        View layout = findViewById(R.id.layoutAudio);
        TextView txtTitle = layout.findViewById(R.id.txtTitle);
        txtTitle.setText("Audio Tracks");

        RecyclerView recyclerTracks = layout.findViewById(R.id.recyclerTracks);
        recyclerTracks.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        // A null or empty list is swapped for an empty one and its section is hidden, so the
        // adapter never gets null.
        if (mAudioTracks == null || mAudioTracks.isEmpty())
        {
            mAudioTracks = new ArrayList<>();
            layout.setVisibility(View.GONE);
        }
        recyclerTracks.setAdapter(audioAdapter = new PlayerTracksAdapter(mAudioTracks, null));
    }

    private void buildVideoTracksMenu()
    {
        View layout = findViewById(R.id.layoutVideo);
        TextView txtTitle = layout.findViewById(R.id.txtTitle);
        txtTitle.setText("Video Tracks");

        RecyclerView recyclerTracks = layout.findViewById(R.id.recyclerTracks);
        recyclerTracks.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        if (mVideoTracks == null || mVideoTracks.isEmpty())
        {
            mVideoTracks = new ArrayList<>();
            layout.setVisibility(View.GONE);
        }
        recyclerTracks.setAdapter(videoAdapter = new PlayerTracksAdapter(mVideoTracks, null));
    }

    /**
     * Both adapters are set once onCreate passes its early check, so both extras are normally
     * added. The caller reads "SELECTED_AUDIO_TRACK" and "SELECTED_VIDEO_TRACK".
     */
    private void setResultAndExit()
    {
        Intent intent = new Intent();

        if (audioAdapter != null)
            intent.putExtra("SELECTED_AUDIO_TRACK", audioAdapter.getSelectedTrack());

        if (videoAdapter != null)
            intent.putExtra("SELECTED_VIDEO_TRACK", videoAdapter.getSelectedTrack());

        setResult(RESULT_OK, intent);
        finish();
    }

}
