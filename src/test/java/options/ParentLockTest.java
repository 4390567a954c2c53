/*
 * Tests the parent lock page of the classic settings through its three fields and its change and
 * reset buttons. Each outcome is checked by toast and by the parent password the backend returns
 * at sign-in. A change from 0000 to 1234 is stored on the backend, and a confirmed reset returns
 * both the backend and the in-memory login to 0000. A wrong old password, a blank new one and a
 * mismatched confirmation are each refused, and the backend stays at 0000.
 */
package options;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import com.garmenix.stb.App;
import com.garmenix.stb.vclassic.activity.MainClassicViewActivity;
import com.google.gson.JsonParser;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ora.player.R;
import org.ora.player.TestHost;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Parent lock in the classic settings: change (old checked, new twice) and reset, kept on the backend. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class ParentLockTest {
    @Test
    public void changeThenResetAreStoredOnTheBackend() throws Exception {
        MainClassicViewActivity main = openParentLock();
        // Both tests expect 0000 as the parent password of a fresh sign-in.
        change(main, "0000", "1234", "1234");
        assertEquals("Parent password changed", ShadowToast.getTextOfLatestToast());
        // The backend is read through a new sign-in request, not through the app's memory.
        assertEquals("1234", backendParentPassword());

        // Reset asks for confirmation first, and the positive button gives it.
        main.findViewById(R.id.btnResetPassword).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestHost.settle(1500);
        assertEquals("0000", backendParentPassword());
        // Reset also updates the login held in memory, which later password prompts compare
        // against.
        assertEquals("0000", App.instance.loginResponse.getParentPassword());
    }

    @Test
    public void wrongOldEmptyOrMismatchedPasswordsAreRefused() throws Exception {
        MainClassicViewActivity main = openParentLock();
        change(main, "9999", "1234", "1234");
        assertEquals("Invalid password", ShadowToast.getTextOfLatestToast());
        // A single space is expected to count as empty.
        change(main, "0000", " ", " ");
        assertEquals("New password and confirmation cannot be empty", ShadowToast.getTextOfLatestToast());
        change(main, "0000", "1234", "4321");
        assertEquals("New password and confirmation do not match", ShadowToast.getTextOfLatestToast());
        // None of the three refused attempts reached the backend.
        assertEquals("0000", backendParentPassword());
    }

    /**
     * Position 2 of the settings grid opens the parent lock page.
     */
    private static MainClassicViewActivity openParentLock() {
        TestHost.signInPaid();
        MainClassicViewActivity main = TestHost.start(MainClassicViewActivity.class, new Intent());
        main.menuLayout.findViewWithTag("settings").performClick();
        TestHost.settle(500);
        GridView grid = main.findViewById(R.id.gridSettings);
        grid.performItemClick(null, 2, 2);
        TestHost.settle(500);
        return main;
    }

    private static void change(MainClassicViewActivity main, String old, String next, String confirm) {
        ((EditText) main.findViewById(R.id.txtOldPassword)).setText(old);
        ((EditText) main.findViewById(R.id.txtNewPassword)).setText(next);
        ((EditText) main.findViewById(R.id.txtConfirmPassword)).setText(confirm);
        // The change goes to the backend, so the helper settles before the caller reads the toast.
        main.findViewById(R.id.btnChangePassword).performClick();
        TestHost.settle(1500);
    }

    /** The parent password the backend hands this device at its next sign-in. */
    private static String backendParentPassword() throws Exception {
        // The authenticate request sends only the device serial, with no token, as the device does
        // at sign-in.
        HttpURLConnection c = (HttpURLConnection) new URL(TestHost.backendUrl() + "api/end-users/authenticate").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream os = c.getOutputStream()) {
            os.write(("{\"serial\":\"" + App.instance.loginResponse.getDeviceId() + "\"}").getBytes(StandardCharsets.UTF_8));
        }
        // An error status makes getInputStream throw, so a failed sign-in fails the test.
        String body = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        return JsonParser.parseString(body).getAsJsonObject().get("parentPassword").getAsString();
    }
}
