/*
 * Button that starts with white text and, when it gains focus, switches to the color in
 * focusedTextColor in bold type. When it loses focus, it goes back to white and normal weight.
 * Both constructors set the same starting colors, so any text color set in XML is overwritten.
 */
package com.garmenix.stb.custom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class LogiButton extends AppCompatButton {
/**
 * Both constructors replace the default of 0. A later change takes effect the next time the button
 * gains focus.
 */
public int focusedTextColor=0;
    /**
     * This constructor applies defStyleAttr and sets the same focused and normal text colors as
     * the two-argument constructor.
     */
    public LogiButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        focusedTextColor = Color.parseColor("#1F2531");
        setTextColor(Color.WHITE);
    }

    public LogiButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        focusedTextColor = Color.parseColor("#1F2531");
        setTextColor(Color.WHITE);

    }

    @Override
    public final void onFocusChanged(
            boolean focused,
            int direction,
            Rect previouslyFocusedRect) {

        // The base focus handling runs first, and then the text style is applied on top of it.
        super.onFocusChanged(focused, direction, previouslyFocusedRect);

        if (focused) {

            setTextColor(focusedTextColor);
            setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else
        {
            // White is fixed here rather than stored in a field, so the unfocused color cannot be
            // changed without editing this method.
            setTextColor(Color.WHITE);
            setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }
}
