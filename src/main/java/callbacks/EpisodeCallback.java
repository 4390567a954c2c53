package callbacks;

import android.app.Activity;

import app.mediaview.MediaRequest;

import com.calroria.xtream.api.model.Series;
import com.garmenix.stb.activity.PlayerEpisodesActivity;
import com.garmenix.stb.vhub.activity.SeriesSeasonsActivity;

import java.util.ArrayList;

import series.SeasonEpisodesFragment;

import ui.dialog.ContinueWatchingCallback;

/**
 * Answer of the continue-watching dialog for one episode of a season: every answer opens the
 * episode player on the whole season list at the clicked position (the dialog has already set that
 * request's start offset). kind names the screen: 5 the classic SeasonEpisodesFragment, 6 the
 * compact app.series.SeasonsFragment, 14 the hub SeriesSeasonsActivity (season given).
 */
public final class EpisodeCallback implements ContinueWatchingCallback {
    public final Object owner;
    public final ArrayList<MediaRequest> requests;
    public final int position;
    public final int kind;
    public final int season;

    public EpisodeCallback(Object owner, ArrayList<MediaRequest> requests, int position, int kind) {
        this.owner = owner;
        this.requests = requests;
        this.position = position;
        this.kind = kind;
        this.season = 0;
    }

    public EpisodeCallback(SeriesSeasonsActivity activity, int season, ArrayList<MediaRequest> requests, int position) {
        this.owner = activity;
        this.requests = requests;
        this.position = position;
        this.kind = 14;
        this.season = season;
    }

    @Override
    public void openPlayer() {
        Activity activity;
        Series series;
        Integer seasonNumber;
        switch (kind) {
            case 5: {
                SeasonEpisodesFragment fragment = (SeasonEpisodesFragment) owner;
                activity = fragment.i();
                series = fragment.getSeries();
                seasonNumber = fragment.seasonNumber;
                break;
            }
            case 6: {
                app.series.SeasonsFragment fragment = (app.series.SeasonsFragment) owner;
                activity = fragment.i();
                series = fragment.getSeries();
                seasonNumber = fragment.seasonNumber;
                break;
            }
            default: {
                SeriesSeasonsActivity seasonsActivity = (SeriesSeasonsActivity) owner;
                activity = seasonsActivity;
                series = seasonsActivity.series;
                seasonNumber = season;
                break;
            }
        }
        // The screen may be gone by the time the dialog is answered.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        PlayerEpisodesActivity.start(activity, series, seasonNumber, requests, position);
    }
}
