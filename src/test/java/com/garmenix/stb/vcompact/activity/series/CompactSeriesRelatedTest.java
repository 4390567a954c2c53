package com.garmenix.stb.vcompact.activity.series;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import com.calroria.xtream.api.model.IBaseStream;
import com.jess.ui.TwoWayGridView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ora.player.R;
import org.ora.player.TestHost;
import org.robolectric.RobolectricTestRunner;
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
}
