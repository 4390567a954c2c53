package com.garmenix.stb.vhub.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import com.calroria.xtream.api.model.IBaseStream;
import com.garmenix.lib.api.model.SortedCategory;
import com.garmenix.stb.App;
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
