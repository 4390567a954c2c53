package com.garmenix.stb.vhub.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ProgressBar;
import com.garmenix.lib.api.model.SortedCategory;
import com.garmenix.stb.App;
import com.garmenix.stb.activity.PlayerEpisodesActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ora.player.R;
import org.ora.player.TestHost;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Hub view: back from the episode player left past a minute, the seasons screen's episode list shows the saved progress. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class HubEpisodeProgressTest {
    @Test
    public void positionSavedByThePlayerShowsOnTheEpisodeList() throws Exception {
        TestHost.signInPaid();
        TestHost.addPlaylist("Demo");
        TestHost.selectPlaylist();
        Intent intent = new Intent(App.instance, GeneralVodActivity.class).putExtra("CATEGORY_TYPE", "ACTION_SIMPLE_SERIES_LOADED");
        GeneralVodActivity hub = TestHost.start(GeneralVodActivity.class, intent);
        ListView categories = hub.findViewById(R.id.listCategory);
        int drama = 0;
        while (!((SortedCategory) categories.getAdapter().getItem(drama)).getName().equals("Drama Series")) drama++;
        categories.performItemClick(categories.getChildAt(drama), drama, drama);
        TestHost.settle(1500);
        GridView grid = hub.findViewById(R.id.gridStreams);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        TestHost.settle(1500);
        hub.findViewById(R.id.btnWatch).performClick();
        TestHost.settle(300);
        SeriesSeasonsActivity seasons = TestHost.start(SeriesSeasonsActivity.class, TestHost.next(hub));
        TestHost.withText(seasons.seasonsLayout, "Season 2 (2 episodes)").performClick();
        TestHost.settle(1500);
        seasons.episodesList.performItemClick(seasons.episodesList.getChildAt(1), 1, 1);
        TestHost.settle(300);

        // The user seeks past a minute and leaves the player.
        ActivityController<PlayerEpisodesActivity> player = Robolectric.buildActivity(PlayerEpisodesActivity.class, TestHost.next(seasons)).setup();
        TestHost.waitFor(() -> player.get().mediaView.getStreamLengthInSeconds() > 65, 3000);
        player.get().mediaView.player.real.seekTo(65_000);
        TestHost.settle(500);
        player.get().finish();
        player.pause().stop().destroy();
        TestHost.settle(1500);

        seasons.episodesList.measure(0, 0);
        seasons.episodesList.layout(0, 0, 800, 1000);
        ProgressBar second = seasons.episodesList.getChildAt(1).findViewById(R.id.watchingProgress);
        assertEquals(View.VISIBLE, second.getVisibility());
        assertTrue(String.valueOf(second.getProgress()), second.getProgress() >= 65);
        assertEquals(View.INVISIBLE, seasons.episodesList.getChildAt(0).findViewById(R.id.watchingProgress).getVisibility());
    }
}
