package com.garmenix.stb.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ora.player.TestHost;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The white-label screen shows the background the backend gives (ProductsRequest 18). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class WhiteLabelBackgroundTest {
    @Test
    public void backgroundComesFromTheBackend() throws Exception {
        TestHost.signIn();
        WhiteLabelActivity screen = TestHost.start(WhiteLabelActivity.class, new Intent());
        for (int i = 0; i < 20 && screen.backgroundImage.getDrawable() == null; i++) {
            TestHost.settle(50);
            Thread.sleep(50);
        }
        BitmapDrawable shown = (BitmapDrawable) screen.backgroundImage.getDrawable();
        java.awt.image.BufferedImage shipped = javax.imageio.ImageIO.read(
                new java.io.File("stubs/server/backend/data/white-label-background.png"));
        assertEquals(shipped.getWidth(), shown.getBitmap().getWidth());
    }
}
