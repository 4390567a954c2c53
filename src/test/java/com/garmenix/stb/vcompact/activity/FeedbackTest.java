/*
 * Checks that clicking the feedback entry in the compact settings menu starts QrDialog with the
 * backend's support link in its DATA extra. It then starts the dialog from that same intent and
 * checks that it stays open with a bitmap in its QR image view. The menu entry is found by its
 * view tag, not by an id.
 */
package com.garmenix.stb.vcompact.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import com.garmenix.stb.App;
import com.garmenix.stb.dialog.QrDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ora.player.R;
import org.ora.player.TestHost;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Feedback in the compact settings shows the backend's support link as a QR code. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class FeedbackTest {
    @Test
    public void feedbackShowsTheSupportLinkAsQr() {
        TestHost.signInPaid();
        SettingsActivity settings = TestHost.start(SettingsActivity.class, new Intent());
        // The entry is located by the tag feedback inside menuContainer, so renaming that tag
        // breaks the lookup.
        settings.menuContainer.findViewWithTag("feedback").performClick();
        Intent qr = shadowOf(App.instance).getNextStartedActivity();
        assertEquals(QrDialog.class.getName(), qr.getComponent().getClassName());
        // The expected link is the backend URL with support/telegram appended directly; no
        // separator is added here.
        assertEquals(TestHost.backendUrl() + "support/telegram", qr.getStringExtra("DATA"));

        // The dialog is started with the very intent the click produced, so it reads the same DATA
        // extra.
        QrDialog dialog = TestHost.start(QrDialog.class, qr);
        assertTrue(!dialog.isFinishing());
        ImageView image = dialog.findViewById(R.id.imgQr);
        // The cast assumes the image holds a BitmapDrawable. A null bitmap fails the assertion,
        // and any other drawable type fails with a ClassCastException.
        assertNotNull(((BitmapDrawable) image.getDrawable()).getBitmap());
    }
}
