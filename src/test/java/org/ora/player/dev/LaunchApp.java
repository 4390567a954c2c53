/*
 * Walks the app from its launcher intent through the chain of activities it starts, under
 * Robolectric, with local backend and Xtream servers running for the whole walk. Each hop builds
 * the activity named by the current intent and calls settle, then printTexts, then screenshot. It
 * then may press the next requested view id and follows the activity that screen started. The
 * click list is used front to back. The servers are stopped in a finally block, so a failing hop
 * still releases them.
 */
package org.ora.player.dev;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import backend.BackendServer;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import xtream.XtreamServer;

/**
 * Starts the program as a user would, with Robolectric as the host: the backend and Xtream replacements
 * (stubs/server) on 127.0.0.1, then the app's launcher activity; each activity the app starts is
 * launched in turn. For the screen in front it prints the activity and the texts shown and writes a PNG
 * to target/screenshots.
 *
 *   mvn -q test -Dtest=LaunchApp [-Dlaunch.millis=8000] [-Dlaunch.hops=6] [-Dlaunch.click=btnSkip,...]
 *
 * launch.click names view ids to press, as a user would, each on the first screen that shows it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class LaunchApp {
    @Test
    public void launch() throws Exception {
        BackendServer backend = BackendServer.startConfigured();
        // The Xtream credentials default to demo/demo, and the port defaults to 0 unless
        // xtream.port is set.
        XtreamServer xtream = XtreamServer.start(Integer.getInteger("xtream.port", 0),
                System.getProperty("xtream.user", "demo"), System.getProperty("xtream.pass", "demo"));
        System.out.println("BACKEND " + backend.url() + "  XTREAM " + xtream.url() + " (demo/demo)");
        try {
            // The package manager's launch intent for the app's own package starts the walk; if it
            // is null the loop body never runs.
            Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            long millis = Long.getLong("launch.millis", 8000);
            // A fresh ArrayList is needed because the list from Arrays.asList cannot shrink, and
            // clicks.remove below would throw. With launch.click unset, split gives one empty
            // name, which getIdentifier turns into 0, so nothing is clicked.
            java.util.List<String> clicks = new java.util.ArrayList<>(java.util.Arrays.asList(
                    System.getProperty("launch.click", "").split(",")));
            // The hop limit ends walks where screens keep starting one another, six hops by
            // default.
            for (int hop = 0; intent != null && hop < Integer.getInteger("launch.hops", 6); hop++) {
                Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                // setup() takes the activity through create, start, resume and visible before its
                // views are read.
                Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
                View root = activity.getWindow().getDecorView();
                // The looper runs before reading the screen so that results of background loads
                // are already shown.
                settle(millis);
                System.out.println("SCREEN " + cls.getName());
                printTexts(root);
                File png = new File("target/screenshots/" + cls.getSimpleName() + ".png");
                screenshot(root, png);
                System.out.println("PNG " + png.getAbsolutePath());
                // Only the head of the list is tried; a name not found on this screen waits for a
                // later one, so ids are pressed in the order given.
                int id = clicks.isEmpty() ? 0 : activity.getResources().getIdentifier(clicks.get(0), "id", activity.getPackageName());
                // No click is made when the screen has already started another activity by itself;
                // that start is followed instead.
                if (id != 0 && root.findViewById(id) != null && shadowOf(activity).peekNextStartedActivity() == null) {
                    System.out.println("CLICK " + clicks.remove(0));
                    root.findViewById(id).performClick();
                    settle(millis);
                }
                // getNextStartedActivity takes the intent off the queue; only the first start on
                // this screen is followed.
                intent = shadowOf(activity).getNextStartedActivity();
                // An intent without a component names no class for Class.forName, so the walk ends
                // there.
                if (intent != null && intent.getComponent() == null) intent = null;
            }
        } finally {
            xtream.stop();
            backend.stop();
        }
    }

    static void settle(long millis) throws InterruptedException {
        // With the default 8000 ms this runs 80 steps: 8 s of looper time and about 1.6 s of real
        // sleep.
        for (long t = 0; t < millis; t += 100) {   // background calls reach the local servers in real time
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    static void printTexts(View v) {
        // A hidden or gone view is skipped together with all its children.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) System.out.println("  \"" + ((TextView) v).getText() + "\"");
        // Children are visited depth first in layout order, so texts print top of the tree first.
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) printTexts(((ViewGroup) v).getChildAt(i));
    }

    static void screenshot(View root, File out) throws Exception {
        // Bitmap.createBitmap rejects a zero width or height, which an unlaid-out root would give,
        // so each side is at least 1 pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Creates target/screenshots on first use; a screen seen twice overwrites its PNG, since
        // the name is the simple class name.
        out.getParentFile().mkdirs();
        // PNG is lossless, so the quality value 100 has no effect.
        try (OutputStream os = new FileOutputStream(out)) { bitmap.compress(Bitmap.CompressFormat.PNG, 100, os); }
    }
}
