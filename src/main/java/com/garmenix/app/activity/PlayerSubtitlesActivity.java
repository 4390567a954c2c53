/*
 * Lets the user pick a subtitle track, a subtitle size and an on/off switch for the player, and
 * returns the choice as the activity result. createIntent packs the caller's tracks and current
 * settings into extras, and onCreate reads them and builds three lists. The "Ora" list starts as
 * fixed languages; tapping one fetches subtitles from the API and replaces the list with the
 * results, and tapping a result downloads its file. The local and "Ora" lists each clear the
 * other's selection when tapped, and Apply reads both selections plus the size into the result
 * intent.
 */
package com.garmenix.app.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garmenix.app.App;
import com.garmenix.app.R;
import com.garmenix.app.adapter.PlayerTracksAdapter;
import com.garmenix.lib.api.ApiListener;
import com.garmenix.lib.api.model.Subtitle;
import com.player.framework.view.mediaview.MediaViewTrack;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PlayerSubtitlesActivity extends BaseActivity {
    private SwitchCompat swEnabled;
    private PlayerTracksAdapter subtitlesAdapter;
    private PlayerTracksAdapter oraSubtitlesAdapter;
    private PlayerTracksAdapter subtitleSizeAdapter;
    private ArrayList<MediaViewTrack> mSubtitleTracks;
    private String mStreamName;
    private String mTmdbId;
    private String mEpisodeName;
    private RecyclerView oraRecyclerTracks;
    private TextView oraTxtTitle;

    /**
     * The extra keys written here must match the keys read in onCreate and buildSubtitleSizeMenu.
     * The track list travels as a Serializable extra and is read back with getSerializableExtra.
     */
    public static Intent createIntent(String streamName, String tmdbId, String episodeName,
                                      ArrayList<MediaViewTrack> subtitleTracks, int subtitleSize, boolean isSubtitleEnabled) {
        Intent intent = new Intent(App.get(), PlayerSubtitlesActivity.class);
        intent.putExtra("SUBTITLE_TRACKS", subtitleTracks);
        intent.putExtra("STREAM_NAME", streamName);
        intent.putExtra("TMDBID", tmdbId);
        intent.putExtra("EPISODE_NAME", episodeName);
        intent.putExtra("SUBTITLE_SIZE", subtitleSize);
        intent.putExtra("SUBTITLE_ENABLED", isSubtitleEnabled);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSubtitleTracks = (ArrayList<MediaViewTrack>) getIntent().getSerializableExtra("SUBTITLE_TRACKS");
        mStreamName = getIntent().getStringExtra("STREAM_NAME");
        mTmdbId = getIntent().getStringExtra("TMDBID");
        mEpisodeName = getIntent().getStringExtra("EPISODE_NAME");
        // Without a track list the activity closes before any layout is inflated, so none of the
        // view fields are touched afterwards.
        if (mSubtitleTracks == null) {
            finish();
            return;
        }
        // Hides the status and navigation bars; a swipe brings them back only for a moment.
        WindowInsetsControllerCompat windowInsetsController = WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
        windowInsetsController.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        windowInsetsController.hide(WindowInsetsCompat.Type.systemBars());
        setContentView(R.layout.activity_player_subtitles);
        swEnabled = findViewById(R.id.swEnabled);
        swEnabled.setChecked(getIntent().getBooleanExtra("SUBTITLE_ENABLED", false));
        findViewById(R.id.btnApply).setOnClickListener(v -> setResultAndExit());
        findViewById(R.id.btnCancel).setOnClickListener(v -> finish());
        // By the end of onCreate both track adapters exist, and each click listener touches the
        // other adapter.
        buildOraSubtitleTracksMenu();
        buildSubtitleTracksMenu();
        buildSubtitleSizeMenu();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mSubtitleTracks = null;
        mStreamName = null;
        mTmdbId = null;
    }

    private void buildOraSubtitleTracksMenu() {
        View oraSubtitleLayout = findViewById(R.id.layoutOraSubtitle);
        oraRecyclerTracks = oraSubtitleLayout.findViewById(R.id.recyclerTracks);
        oraRecyclerTracks.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        oraTxtTitle = oraSubtitleLayout.findViewById(R.id.txtTitle);
        oraTxtTitle.setText("Ora Subtitles");
        oraTxtTitle.setClickable(true);
        // The title works as a back button only while it shows the left arrow set in
        // setOraSubtitleTracks. setOraSubtitleLanguage removes that arrow, so a tap on the plain
        // title does nothing.
        oraTxtTitle.setOnClickListener(v -> {
            if (((TextView)v).getCompoundDrawables()[0] != null) {
                setOraSubtitleLanguage();
            }
        });
        setOraSubtitleLanguage();
    }

    private void buildSubtitleTracksMenu() {
        View subtitleLayout = findViewById(R.id.layoutSubtitle);
        TextView txtTitle = subtitleLayout.findViewById(R.id.txtTitle);
        txtTitle.setText("Available Subtitles");
        RecyclerView recyclerTracks = subtitleLayout.findViewById(R.id.recyclerTracks);
        recyclerTracks.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // An empty list hides the whole section, but an empty adapter is still attached so
        // subtitlesAdapter is never left null.
        if (mSubtitleTracks == null || mSubtitleTracks.isEmpty()) {
            mSubtitleTracks = new ArrayList<>();
            subtitleLayout.setVisibility(View.GONE);
        } else {
            // Selected tracks sort first, because !true (false) orders before !false (true).
            // Collections.sort is stable, so the other tracks keep their incoming order.
            Collections.sort(mSubtitleTracks, (p1, p2) ->
                    Boolean.compare(!p1.isSelected(), !p2.isSelected()));
        }
        setTracks(recyclerTracks, mSubtitleTracks);
    }

    private void buildSubtitleSizeMenu() {
        View subtitleSizeLayout = findViewById(R.id.layoutSubtitleSize);
        TextView txtTitle = subtitleSizeLayout.findViewById(R.id.txtTitle);
        txtTitle.setText("Subtitle Size");
        RecyclerView recyclerTracks = subtitleSizeLayout.findViewById(R.id.recyclerTracks);
        recyclerTracks.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        ArrayList<MediaViewTrack> sizes = new ArrayList<>();
        sizes.add(new MediaViewTrack("Small", 3, 60));
        sizes.add(new MediaViewTrack("Medium", 3, 80));
        sizes.add(new MediaViewTrack("Large", 3, 100));
        sizes.add(new MediaViewTrack("X-Large", 3, 120));
        sizes.add(new MediaViewTrack("XX-Large", 3, 140));
        // Picks the size closest to the requested one, defaulting to 80. An exact match stops the
        // loop. For 90, Small gives a difference of 30 and Medium 10, and Large's 10 is not
        // strictly smaller, so Medium wins; ties go to the smaller size. For 200, XX-Large wins.
        int specificSize = getIntent().getIntExtra("SUBTITLE_SIZE", 80);
        MediaViewTrack clostSizeTrack = null;
        int diff = Integer.MAX_VALUE;
        for (MediaViewTrack track : sizes) {
            // Size entries keep their percentage as the metadata, which is unboxed here and again
            // in setResultAndExit.
            int size = (int)track.getMetaData();
            if (size == specificSize) {
                clostSizeTrack = track;
                break;
            }
            if (Math.abs(size - specificSize) < diff) {
                diff = Math.abs(size - specificSize);
                clostSizeTrack = track;
            }
        }
        // The size list is never empty, so one size is always preselected.
        if (clostSizeTrack != null)
            clostSizeTrack.setSelected(true);
        subtitleSizeAdapter = new PlayerTracksAdapter(sizes, null);
        recyclerTracks.setAdapter(subtitleSizeAdapter);
    }

    private void setOraSubtitleLanguage() {
        ArrayList<MediaViewTrack> langs = new ArrayList<>();
        langs.add(new MediaViewTrack("Arabic"));
        langs.add(new MediaViewTrack("English"));
        langs.add(new MediaViewTrack("Spanish"));
        langs.add(new MediaViewTrack("Portuguese"));
        langs.add(new MediaViewTrack("German"));
        langs.add(new MediaViewTrack("French"));
        // The API language code is the first three letters of the label, lowercased: "English"
        // becomes "eng". Each label needs at least three characters, or substring throws.
        oraSubtitlesAdapter = new PlayerTracksAdapter(langs, (int position, MediaViewTrack track) ->
                getOraSubtitleTracks(track.getLabel().substring(0, 3).toLowerCase()));
        oraRecyclerTracks.setAdapter(oraSubtitlesAdapter);
        // Removing the left drawable turns off the title's back behaviour while the language list
        // is showing.
        oraTxtTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }

    private void getOraSubtitleTracks(String language) {
        showLoadingProgress();
        // A blank or missing episode name means a movie; otherwise the request is for TV. Null
        // fields are sent as empty strings.
        String type = (mEpisodeName == null || mEpisodeName.trim().isEmpty()) ? "movie" : "tv";
        App.get().getApiFactory().getSubtitles(mStreamName == null ? "" : mStreamName, mTmdbId == null ? "" : mTmdbId
                , mEpisodeName == null ? "" : mEpisodeName, type, language, new ApiListener() {
                    @Override
                    public void onGetSubtitles(List<Subtitle> result) {
                        // The result is handled through runOnUiThread, so the toast and the
                        // adapter swap run on the main thread whichever thread delivers the
                        // callback.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (result == null || result.isEmpty()) {
                                    Toast.makeText(PlayerSubtitlesActivity.this, "No tracks for this stream", Toast.LENGTH_SHORT)
                                            .show();
                                } else {
                                    setOraSubtitleTracks(result);
                                }
                            }
                        });
                    }

                    @Override
                    public void onComplete() {
                        hideLoadingProgress();
                    }
                });
    }

    private void setOraSubtitleTracks(List<Subtitle> result) {
        ArrayList<MediaViewTrack> langs = new ArrayList<>();
        for (Subtitle item : result) {
            // Each result becomes a track that keeps the Subtitle as its metadata, which
            // extractSubtitle later needs for the download link. The language is the first two
            // characters of the language name, so that name must have at least two characters.
            MediaViewTrack track = new MediaViewTrack("[Ora Subtitle] " + item.getSubFileName(),
                    3, item);
            track.setLanguage(item.getLanguageName().substring(0, 2));
            langs.add(track);
        }
        oraSubtitlesAdapter = new PlayerTracksAdapter(langs, (int position, MediaViewTrack track) -> {
            // A track with String metadata only clears the local selection. Any other track starts
            // a download of its file.
            if (track.getMetaData() instanceof String) {
                subtitlesAdapter.setSelectedTrack(-1);
            } else {
                extractSubtitle(track);
            }
        });
        oraRecyclerTracks.setAdapter(oraSubtitlesAdapter);
        // The back arrow switches on the title's tap handler, which returns to the language list.
        oraTxtTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrow_back, 0, 0, 0);
    }

    private void extractSubtitle(MediaViewTrack track) {
        showLoadingProgress();
        // The file is extracted into the app cache directory. On success its URI is stored on the
        // tapped track itself, so the track returned by setResultAndExit carries the file.
        App.get().getApiFactory().extractSubtitle(((Subtitle)track.getMetaData()).getSubDownloadLink(), getCacheDir(),
                new ApiListener() {
                    @Override
                    public void onExtractSubtitle(File subFile) {
                        runOnUiThread(() -> {
                            track.setFileUri(Uri.fromFile(subFile));
                            // Clears the local list's selection so the downloaded track is the one
                            // returned.
                            subtitlesAdapter.setSelectedTrack(-1);
                        });
                    }

                    @Override
                    public void onError(int status, Throwable exception) {
                        runOnUiThread(() -> {
                            Toast.makeText(PlayerSubtitlesActivity.this, exception.getMessage(),
                                    Toast.LENGTH_LONG).show();
                        });
                    }

                    @Override
                    public void onComplete() {
                        hideLoadingProgress();
                    }
                });
    }

    private void setTracks(RecyclerView recyclerTracks, ArrayList<MediaViewTrack> tracks) {
        subtitlesAdapter = new PlayerTracksAdapter(tracks, (int position, MediaViewTrack track) -> {
            oraSubtitlesAdapter.setSelectedTrack(-1);
        });
        recyclerTracks.setAdapter(subtitlesAdapter);
    }

    /**
     * The local selection wins, and the "Ora" selection is used only when no local track is
     * selected. Since each list clears the other on tap, usually only one is set. The selected
     * track may be null, and the size falls back to 0 when no size is selected.
     */
    private void setResultAndExit() {
        Intent result = new Intent();
        result.putExtra("SUBTITLE_ENABLED", swEnabled.isChecked());
        MediaViewTrack selectedTrack = null;
        if (subtitlesAdapter != null) {
            selectedTrack = subtitlesAdapter.getSelectedTrack();
        }
        if (selectedTrack == null && oraSubtitlesAdapter != null) {
            selectedTrack = oraSubtitlesAdapter.getSelectedTrack();
        }
        result.putExtra("SELECTED_SUBTITLE_TRACK", selectedTrack);
        MediaViewTrack selectedSubtitleSize = subtitleSizeAdapter.getSelectedTrack();
        result.putExtra("SELECTED_SUBTITLE_SIZE", selectedSubtitleSize == null ? 0 : (int)selectedSubtitleSize.getMetaData());
        setResult(RESULT_OK, result);
        finish();
    }
}
