/*
 * Checks related series on the compact series screen. Picking Night Shift Diaries from the related
 * strip must start a new series screen that shows its name and plot. After returning from that
 * screen, the first screen's Watch must still start the episode player on the first series'
 * episode. The second test drives both controllers by hand, so the first screen resumes after the
 * second was set up and before it is destroyed.
 */
package com.garmenix.stb.vcompact.activity.series;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import app.mediaview.MediaRequest;
import app.player.PlayerActivity;
import com.calroria.xtream.api.model.IBaseStream;
import com.garmenix.stb.activity.PlayerEpisodesActivity;
import com.jess.ui.TwoWayGridView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ora.player.R;
import org.ora.player.TestHost;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Compact view: a related series on a series' screen opens the series screen with that series. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class CompactSeriesRelatedTest {
    @Test
    public void relatedSeriesOpensItsOwnScreen() throws Exception {
        TestHost.signInWithPlaylist();
        SingleSeriesActivity series = TestHost.openFirstItem(TestHost.start(SeriesActivity.class, new Intent()), "Drama Series",
                SingleSeriesActivity.class);
        TwoWayGridView related = series.findViewById(R.id.twoWayRelated);
        // The related item is found by name, so its position in the strip does not matter.
        int other = 0;
        while (!((IBaseStream) related.getAdapter().getItem(other)).getName().equals("Night Shift Diaries")) other++;
        related.performItemClick(related.getChildAt(other), other, other);
        Intent open = TestHost.next(series);
        assertEquals(SingleSeriesActivity.class.getName(), open.getComponent().getClassName());

        SingleSeriesActivity second = TestHost.start(SingleSeriesActivity.class, open);
        String texts = TestHost.texts(second);
        assertTrue(texts, texts.contains("Night Shift Diaries"));
        assertTrue(texts, texts.contains("A hospital porter records what happens"));
    }

    @Test
    public void backFromARelatedSeriesTheFirstStillPlays() throws Exception {
        TestHost.signInWithPlaylist();
        SeriesActivity list = TestHost.start(SeriesActivity.class, new Intent());
        ActivityController<SingleSeriesActivity> first = TestHost.openFirstItemScreen(list, "Drama Series", SingleSeriesActivity.class);
        TwoWayGridView related = first.get().findViewById(R.id.twoWayRelated);
        int other = 0;
        while (!((IBaseStream) related.getAdapter().getItem(other)).getName().equals("Night Shift Diaries")) other++;
        related.performItemClick(related.getChildAt(other), other, other);
        // Built but not yet created; the calls below interleave the two lifecycles.
        ActivityController<SingleSeriesActivity> second = Robolectric.buildActivity(SingleSeriesActivity.class, TestHost.next(first.get()));
        // Opening order: the first pauses, the second is created and shown, then the first stops.
        first.pause();
        second.setup();
        first.stop();
        TestHost.settle(1500);
        second.get().finish();   // back: the first screen shows again, then the second goes
        second.pause();
        // The first restarts and resumes before the second is stopped and destroyed, as on a back
        // press.
        first.restart().start().resume();
        second.stop().destroy();

        first.get().findViewById(R.id.btnWatch).performClick();
        TestHost.settle(300);
        assertEquals(PlayerEpisodesActivity.class.getName(), TestHost.next(first.get()).getComponent().getClassName());
        // The first request in PlayerActivity.playlist must end with the first series' stream path
        // 3011, not the related one's.
        assertTrue(((MediaRequest) PlayerActivity.playlist.get(0)).firstSegment().endsWith("/series/demo/demo/3011.mp4"));
    }
}
