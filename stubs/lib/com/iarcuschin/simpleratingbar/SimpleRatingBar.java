// Stand-in for com.iarcuschin.simpleratingbar.SimpleRatingBar, the star rating view of the
// "SimpleRatingBar" library (Ignacio Arcuschin), which is not served here. It is a small
// android.widget.RatingBar used as an indicator: five stars by default, half-star steps, not
// focusable (D-pad focus goes to the buttons around it). MAIN only calls setRating(float).
package com.iarcuschin.simpleratingbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

public class SimpleRatingBar extends RatingBar {

    public SimpleRatingBar(Context context) {
        this(context, null);
    }

    public SimpleRatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.ratingBarStyleSmall);
    }

    public SimpleRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "numStars") == null) {
            setNumStars(5);
        }
        if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "stepSize") == null) {
            setStepSize(0.5f);
        }
        setIsIndicator(true);
        setFocusable(false);
    }

    /** Shows the rating in stars, clamped to 0..numStars (NaN counts as 0). */
    @Override
    public void setRating(float rating) {
        if (Float.isNaN(rating) || rating < 0f) {
            rating = 0f;
        }
        super.setRating(Math.min(rating, getNumStars()));
    }
}
