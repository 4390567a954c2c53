/*
 * Shows the configured white-label message with go-back, change-server and try-again buttons, and
 * requests white-label data from the API as it opens. openSavedView picks the next screen from the
 * KEY_VIEW_TYPE preference that ViewSelectorActivity writes. When no preference is stored, it
 * sends the user to the selector.
 */
package com.garmenix.app.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.p_2;

import api.ApiCallback;
import api.ApiClient;

import base.ActivityButtonAction;
import base.ResponseHandler;

import com.garmenix.app.App;
import com.garmenix.app.R;
import com.garmenix.app.gridview.activity.MainGridViewActivity;
import com.garmenix.app.listview.activity.MainListViewActivity;

import compat.CompatActivity;

public class WhiteLabelActivity extends CompatActivity {

    public ImageView logoView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        p_2.a(this);
        setContentView(R.layout.activity_white_label);

        ((TextView)findViewById(R.id.label)).setText(App.instance.config.getWhiteLabelMessage());
        // The three buttons share ActivityButtonAction with indices 0, 1 and 2, each bound to this
        // activity.
        findViewById(R.id.go_back).setOnClickListener(new ActivityButtonAction(this, 0));
        findViewById(R.id.change_server).setOnClickListener(new ActivityButtonAction(this, 1));
        findViewById(R.id.try_again).setOnClickListener(new ActivityButtonAction(this, 2));

        logoView = findViewById(R.id.app_logo);
        ApiClient client = App.instance.api();
        ResponseHandler handler = new ResponseHandler(this, 1);
        // The request is queued asynchronously; its response goes to a ResponseHandler built with
        // this activity and 1.
        client.service.getWhiteLabel().enqueue(new ApiCallback(client, handler, 0));
    }

    /**
     * With no saved type, the selector opens on top of this activity without clearing the stack. A
     * saved "grid" or "list" clears the stack first, and any other saved value starts nothing.
     */
    public static void openSavedView(WhiteLabelActivity instance) {
        // An absent key reads as the empty default, the same as never having chosen.
        String viewType = ((SharedPreferences) App.instance.preferences().store).getString("KEY_VIEW_TYPE", "");
        if (viewType.isEmpty()) {
            instance.startActivity(new Intent(instance, ViewSelectorActivity.class));
            return;
        }

        switch (viewType) {
            case "grid":
                instance.finishAffinity();
                instance.startActivity(new Intent(instance, MainGridViewActivity.class));
                break;

            case "list":
                instance.finishAffinity();
                instance.startActivity(new Intent(instance, MainListViewActivity.class));
                break;
        }
    }
}
