/*
 * Text view that shows the configured server name once, when it is constructed, and falls back to
 * "---" when any step of the lookup throws.
 */
package com.garmenix.app.custom;

import android.content.Context;
import android.util.AttributeSet;

import com.garmenix.app.App;

import l.b_2;

public class ServerView extends b_2 {
    public ServerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        String string;
        try {
            string = App.instance.getComponent().getConfig().serverName;
        } catch (Exception e) {
            string = "---";
        }
        setText(string);
    }
}
