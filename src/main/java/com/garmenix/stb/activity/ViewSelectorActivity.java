/*
 * Shows a two-way grid of selectable layout views, with clicks handled by a multi-callback indexed
 * 29, and under it the device id, pin and panel URL from the login response.
 */
package com.garmenix.stb.activity;

import android.os.Bundle;
import android.widget.TextView;

import app.list.OptionListAdapter;

import com.jess.ui.TwoWayGridView;
import com.garmenix.stb.App;

import h.h_2;

import app.listeners.MultiCallback;

import org.ora.player.R;

public class ViewSelectorActivity extends h_2 {
    
    public static final int flagNone = 0b00000000;
    
    public TwoWayGridView viewGrid;
    
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_selector);
        viewGrid = findViewById(R.id.twoWayViews);
        viewGrid.setOnItemClickListener(
                new MultiCallback(29, this));
        OptionListAdapter adapter = new OptionListAdapter(this,
            R.layout.item_switch_view_2, flagNone);
        viewGrid.setAdapter(adapter);
        // The grid is already populated before this block. A missing login response or view here
        // only leaves the device text empty and does not stop the activity.
        try {
            TextView txtDeviceId = findViewById(R.id.txtDeviceId);
            txtDeviceId.setText(App.instance.loginResponse.getDeviceId());
            
            TextView txtDevicePin = findViewById(R.id.txtDevicePin);
            txtDevicePin.setText(App.instance.loginResponse.getDevicePin());
            
            TextView urlText = findViewById(R.id.txtPanelUrl);
            urlText.setText(App.instance.loginResponse.getServerUrl());
        } catch (Exception ignored) {
        
        }
    }
}
