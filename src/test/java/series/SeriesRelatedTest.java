/*
 * Opens the first series in the classic view, finds a given series in the related row by name and
 * opens it. It then checks that the page shows the new series' title and description and no longer
 * the first one's description.
 */
package series;

import static org.junit.Assert.assertTrue;

import android.widget.GridView;
import com.calroria.xtream.api.model.IBaseStream;
import com.garmenix.stb.vclassic.activity.MainClassicViewActivity;
import com.jess.ui.TwoWayGridView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ora.player.R;
import org.ora.player.TestHost;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Classic view: a related series on a series' page opens the series screen with that series. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class SeriesRelatedTest {
    @Test
    public void relatedSeriesOpensItsOwnPage() throws Exception {
        MainClassicViewActivity main = TestHost.openClassic("series");
        ((GridView) main.findViewById(R.id.gridStreams)).performItemClick(null, 0, 0);
        TestHost.settle(2000);
        TwoWayGridView related = main.findViewById(R.id.twoWayRelated);
        int other = 0;
        while (!((IBaseStream) related.getAdapter().getItem(other)).getName().equals("Night Shift Diaries")) other++;
        // The item view, its position and an id equal to the position are passed, as a grid click
        // would give them.
        related.performItemClick(related.getChildAt(other), other, other);
        TestHost.settle(2000);
        String texts = TestHost.texts(main);
        assertTrue(texts, texts.contains("Night Shift Diaries"));
        assertTrue(texts, texts.contains("A hospital porter records what happens"));
        // The first series' description missing shows the page content was replaced, not added to.
        assertTrue(texts, !texts.contains("Families of a small port town"));
    }
}
