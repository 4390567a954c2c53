package com.garmenix.stb.custom;

import android.content.Context;
import android.util.AttributeSet;

import com.garmenix.stb.App;

import widget.BaseTextView;

public class ServerView extends BaseTextView {
    public ServerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadServerUrl();
    }

    public final void loadServerUrl()
    {
        String url = "---";
        // Any exception while reading the server info leaves "---" shown. The URL is read only
        // once, at construction.
        try{
            url = App.instance.getServerInfo().url;}
        catch (Exception e){
            // keep the placeholder
        }
        setText(url);
    }
}
