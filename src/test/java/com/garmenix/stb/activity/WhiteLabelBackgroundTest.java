/*
 * Checks that the white-label screen shows the background served by the test backend. It compares
 * the displayed bitmap's width with the width stored in the PNG file the stub backend serves.
 */
package com.garmenix.stb.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Path;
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
        // Settling and real sleeping both give the image load time; 20 rounds of 50 plus 50 ms cap
        // the wait near two seconds.
        for (int i = 0; i < 20 && screen.backgroundImage.getDrawable() == null; i++) {
            TestHost.settle(50);
            Thread.sleep(50);
        }
        // The cast expects the loaded image to be a BitmapDrawable.
        BitmapDrawable shown = (BitmapDrawable) screen.backgroundImage.getDrawable();
        // width of the shipped PNG, from its IHDR chunk
        int width = ByteBuffer.wrap(Files.readAllBytes(Path.of("stubs/server/backend/data/white-label-background.png")), 16, 4).getInt();
        assertEquals(width, shown.getBitmap().getWidth());
    }
}
