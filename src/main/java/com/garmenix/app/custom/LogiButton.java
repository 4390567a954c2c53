/*
 * Button text that switches style with focus: bold in focusTextColor while focused, and normal
 * weight in white otherwise.
 */
package com.garmenix.app.custom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;

import l.q_2;

public class LogiButton extends q_2 {
    /**
     * Colour applied to the text on focus; the constructor replaces this zero default with the
     * parsed hex value.
     */
    public int focusTextColor=0;

    public LogiButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        int activeColor;
        activeColor = Color.parseColor("#1F2531");
        focusTextColor = activeColor;
        // -1 is the ARGB value of Color.WHITE, so the button has its unfocused look before the
        // first focus change.
        setTextColor(-1);

    }


    @Override
    public final void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        boolean hasFocus;
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if (gainFocus)
        {
            setTextColor(focusTextColor);
            hasFocus = true;
        }
        else
        {
            setTextColor(Color.WHITE);
            hasFocus = false;
        }
        setTypeface(Typeface.defaultFromStyle(hasFocus ? 1 : 0));
    }
}
