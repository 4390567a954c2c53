package com.calroria.mediaview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * The position bar of the media view controls (mv_seekbar); its maximum and progress are in
 * milliseconds, set by the media view.
 */
public class MediaViewSeekBar extends AppCompatSeekBar {

    public MediaViewSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
