package com.garmenix.stb.vhub.activity;

import static org.junit.Assert.assertTrue;

import com.calroria.xtream.api.model.IBaseStream;
import com.jess.ui.TwoWayGridView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ora.player.R;
import org.ora.player.TestHost;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Hub view: a related series on a series' detail opens the series detail with that series. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class HubSeriesRelatedTest {
    @Test
    public void relatedSeriesOpensItsOwnDetail() throws Exception {
        TestHost.signInWithPlaylist();
        GeneralVodActivity hub = TestHost.openHubItem("ACTION_SIMPLE_SERIES_LOADED", "Drama Series");
        TwoWayGridView related = hub.findViewById(R.id.twoWayRelated);
        int other = 0;
        while (!((IBaseStream) related.getAdapter().getItem(other)).getName().equals("Night Shift Diaries")) other++;
        related.performItemClick(related.getChildAt(other), other, other);
        TestHost.settle(1500);
        // The first detail stays hidden below the new one (back returns to it).
        String texts = TestHost.texts(hub);
        assertTrue(texts, texts.contains("Night Shift Diaries"));
        assertTrue(texts, texts.contains("A hospital porter records what happens"));
        assertTrue(texts, !texts.contains("Families of a small port town"));
    }
}
