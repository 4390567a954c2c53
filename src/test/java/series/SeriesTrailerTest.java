package series;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import com.garmenix.stb.App;
import com.garmenix.stb.vclassic.activity.MainClassicViewActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ora.player.R;
import org.ora.player.TestHost;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Classic view: a series' trailer button opens the trailer of the series as stored in appdb (get_series). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class SeriesTrailerTest {
    @Test
    public void trailerButtonOpensTheSeriesTrailer() throws Exception {
        MainClassicViewActivity main = TestHost.openClassic("series");
        ((GridView) main.findViewById(R.id.gridStreams)).performItemClick(null, 0, 0);
        TestHost.settle(2000);
        View trailer = main.findViewById(R.id.btnTrailer);
        assertEquals(View.VISIBLE, trailer.getVisibility());
        shadowOf(App.instance).clearNextStartedActivities();
        trailer.performClick();
        TestHost.settle(300);
        Intent youtube = shadowOf(App.instance).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, youtube.getAction());
        assertEquals("vnd.youtube:hbsdTr301", youtube.getDataString());
    }
}
