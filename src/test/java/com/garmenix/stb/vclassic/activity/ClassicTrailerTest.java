package com.garmenix.stb.vclassic.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import com.garmenix.stb.App;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ora.player.R;
import org.ora.player.TestHost;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Classic view: the trailer button of a movie's and of a series' page opens the trailer stored in appdb. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class ClassicTrailerTest {
    @Test
    public void movieAndSeriesTrailerButtonsOpenYoutube() throws Exception {
        MainClassicViewActivity main = TestHost.openClassic("movies");
        assertEquals("vnd.youtube:cKeyTr201", trailer(main));
        main.selectMenuItem("series", true);
        TestHost.settle(2500);
        assertEquals("vnd.youtube:hbsdTr301", trailer(main));
    }

    /** Opens the first item of the page's grid, presses its trailer button; the link it opens. */
    private static String trailer(MainClassicViewActivity main) {
        ((GridView) main.findViewById(R.id.gridStreams)).performItemClick(null, 0, 0);
        TestHost.settle(2000);
        View trailer = main.findViewById(R.id.btnTrailer);
        assertEquals(View.VISIBLE, trailer.getVisibility());
        shadowOf(App.instance).clearNextStartedActivities();
        trailer.performClick();
        TestHost.settle(300);
        Intent youtube = shadowOf(App.instance).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, youtube.getAction());
        return youtube.getDataString();
    }
}
