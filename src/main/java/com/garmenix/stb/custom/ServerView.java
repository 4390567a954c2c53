/*
 * Text view that shows the current account's server URL once, at construction, and falls back to
 * "---" when reading it throws.
 */
package com.garmenix.stb.custom;

import android.content.Context;
import android.util.AttributeSet;

import com.garmenix.stb.App;

import androidx.appcompat.widget.AppCompatTextView;

public class ServerView extends AppCompatTextView {
    public ServerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadServerUrl();
    }

    public final void loadServerUrl()
    {
        String url = "---";
        try{
            // Any exception, such as one caused by a null current account, keeps the placeholder.
            // The text only changes if loadServerUrl is called again.
            url = App.instance.getCurrentAccount().serverUrl;}
        catch (Exception e){
            // keep the placeholder
        }
        setText(url);
    }
}
