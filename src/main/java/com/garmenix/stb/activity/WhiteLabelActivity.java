/*
 * Shows the white-label message from the login response, with an exit button and an open-server
 * button, each routed through one listener by index 0 or 1. It then asks the API client for
 * products using request code 18, and the results go to a callback holding this activity, which
 * also keeps the background image view. q_2.a runs on the activity before the layout is inflated.
 */
package com.garmenix.stb.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import tasks.ProductsRequest;

import c.q_2;

import com.garmenix.lib.api.ApiClient;
import com.garmenix.stb.App;

import h.h_2;

import app.history.ui.ViewActionRunnable;

import app.ui3.ApiResultCallback;

import listeners.WhiteLabelClickListener;

import org.ora.player.R;

public class WhiteLabelActivity extends h_2 {
    
    public static final int flagNone = 0b00000000;
    public ImageView backgroundImage;
    
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        q_2.a(this);
        setContentView(R.layout.activity_white_label);
        
        TextView textMessage = findViewById(R.id.txtMessage);
        
        textMessage.setText(App.instance.loginResponse.getWhiteLabelMessage());
        
        findViewById(R.id.btnExit).setOnClickListener(new WhiteLabelClickListener(this, 0));
        
        
        View button = findViewById(R.id.btnOpenServer);
        button.setOnClickListener(new WhiteLabelClickListener(this, 1));
        
        backgroundImage = findViewById(R.id.imgBackground);
        ApiClient apiClient = App.instance.getApiClient();
        ApiResultCallback callback = new ApiResultCallback(4, this);
        // The request runs through the shared API client, so the callback may arrive after
        // onCreate has returned.
        apiClient.execute(new ProductsRequest(apiClient, 18, callback));
        
        // Posted to the button so the action runs after the current layout pass, once the button
        // is attached.
        button.post(new ViewActionRunnable(button, 3));
    }
    
}
