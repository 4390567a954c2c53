/*
 * Checks two ways into the classic view's movie player. A movie with no saved history starts
 * PlayerVodActivity at once, with a URL built from the demo credentials and its id. An adult
 * category shows a password prompt. A wrong entry is refused with a toast and leaves the previous
 * grid, while the login's stored parent password opens the category and its movie plays. The
 * player is never built: the tests read the next started intent and the static
 * PlayerVodActivity.vodStream.
 */
package movies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.GridView;
import com.garmenix.stb.App;
import com.garmenix.stb.vclassic.activity.MainClassicViewActivity;
import com.jess.ui.TwoWayGridView;
import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;
import com.garmenix.stb.activity.PlayerVodActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ora.player.R;
import org.ora.player.TestHost;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Classic view: the parent gate in front of an adult category, then playback of its movie. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class MoviePlayGateTest {
    @Test
    public void plainMovieWithoutHistoryPlaysItsUrlAtOnce() throws Exception {
        MainClassicViewActivity main = TestHost.openClassic("movies");
        ((GridView) main.findViewById(R.id.gridStreams)).performItemClick(null, 0, 0);
        TestHost.settle(2000);
        // With no history there is no resume dialog, so Watch starts the player directly.
        main.findViewById(R.id.btnWatch).performClick();
        TestHost.settle(500);
        // Robolectric only records the started intent, so vodStream must already be set when the
        // player starts.
        Intent next = TestHost.next(main);
        assertEquals(PlayerVodActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(201, PlayerVodActivity.vodStream.getId());
        // For example, id 201 with user and password demo gives a path ending
        // /movie/demo/demo/201.mp4.
        assertTrue(PlayerVodActivity.vodStream.getUrl(), PlayerVodActivity.vodStream.getUrl().endsWith("/movie/demo/demo/201.mp4"));
    }

    @Test
    public void adultCategoryAsksTheParentPasswordAndOnlyTheStoredOneOpensIt() throws Exception {
        MainClassicViewActivity main = TestHost.openClassic("movies");
        TwoWayGridView categories = main.findViewById(R.id.twowayCategory);
        // -1 means no category matched, which the assertion below reports.
        int adult = -1;
        for (int i = 0; i < categories.getAdapter().getCount(); i++) {
            // An item matches if its text contains Adult or, failing that, its SortedCategory name
            // is exactly Adult Movies; the last match wins.
            if (categories.getAdapter().getItem(i).toString().contains("Adult") || ((com.garmenix.lib.api.model.SortedCategory) categories.getAdapter().getItem(i)).getName().equals("Adult Movies")) adult = i;
        }
        assertTrue("no adult category", adult >= 0);
        categories.performItemClick(null, adult, adult);
        TestHost.settle(300);
        // The latest dialog is the password prompt that the category click opened.
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) TestHost.find(prompt.getWindow().getDecorView(), EditText.class::isInstance)).setText("1234");
        // The test relies on 1234 not being the stored parent password.
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestHost.settle(1000);
        // Comparing with the string resource keeps the check independent of locale.
        assertEquals(main.getString(R.string.invalid_password), ShadowToast.getTextOfLatestToast());
        GridView grid = main.findViewById(R.id.gridStreams);
        // The grid still shows the earlier category's two movies, with movie 201 first.
        assertEquals(2, grid.getCount());
        assertEquals(201, ((com.calroria.xtream.api.model.SimpleVodStream) grid.getAdapter().getItem(0)).getId());

        // Each click on the locked category asks for the password again.
        categories.performItemClick(null, adult, adult);
        TestHost.settle(300);
        prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) TestHost.find(prompt.getWindow().getDecorView(), EditText.class::isInstance)).setText(App.instance.loginResponse.getParentPassword());
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestHost.settle(1500);
        // The adult category holds a single movie, and Watch starts it with no resume dialog.
        assertEquals(1, grid.getCount());
        grid.performItemClick(null, 0, 0);
        TestHost.settle(2000);
        assertTrue(TestHost.texts(main).contains("Velvet Night"));
        main.findViewById(R.id.btnWatch).performClick();
        TestHost.settle(500);
        assertEquals(PlayerVodActivity.class.getName(), TestHost.next(main).getComponent().getClassName());
        assertEquals(207, PlayerVodActivity.vodStream.getId());
    }
}
