package ui.listeners;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import app.ui.base.BaseActivity;

import collect.view.TaggedAdapter;

import insets.WindowInsetsControllerCompat;
import insets.WindowInsetsControllerCompatApi26;

import util.Utils;

public abstract class EdgeToEdgeActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Utils.setDecorFitsSystemWindows(getWindow(), false);

        final Window window = getWindow();
        final View decorView = getWindow().getDecorView();
        final TaggedAdapter tagged = new TaggedAdapter(decorView);

        // Контролер системних панелей залежить від версії Android
        final int sdk = Build.VERSION.SDK_INT;
        final WindowInsetsControllerCompat controller;
        if (sdk >= 30) {
            controller = new WindowInsetsControllerCompat(window.getInsetsController(), tagged);
            controller.window = window;
        } else if (sdk >= 26) {
            controller = new WindowInsetsControllerCompatApi26(window, tagged);
        } else {
            controller = new WindowInsetsControllerCompat(window, tagged);
        }

        controller.hideSystemBars();
        controller.applySystemBarsBehavior();
    }
}
