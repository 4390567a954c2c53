/*
 * During creation the activity passes its window to a1_2.m. It then builds an SDK-dependent t1_2
 * controller from the window and a TaggedAdapter wrapped around the decor view, and calls S and
 * then z on that controller. Subclasses get this setup by calling super.onCreate.
 */
package ui.listeners;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import app.ui.base.BaseActivity;

import collect.view.TaggedAdapter;

import p0.a1_2;
import p0.t1_2;
import p0.u1_2;

public abstract class EdgeToEdgeActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        a1_2.m(getWindow());

        final Window window = getWindow();
        final View decorView = getWindow().getDecorView();
        final TaggedAdapter tagged = new TaggedAdapter(decorView);

        // Контролер системних панелей залежить від версії Android
        final int sdk = Build.VERSION.SDK_INT;
        final t1_2 controller;
        // Window.getInsetsController exists only from API 30, so only this branch uses it, and it
        // also stores the window in the controller's x field.
        if (sdk >= 30) {
            controller = new t1_2(window.getInsetsController(), tagged);
            controller.x = window;
        } else if (sdk >= 26) {
            controller = new u1_2(window, tagged);
        } else {
            controller = new t1_2(window, tagged);
        }

        controller.S();
        controller.z();
    }
}
