package com.calroria.mediaview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * The video surface of the media view. With a ratio above 0 it measures itself to the largest
 * size of that width-to-height ratio that fits the space it is given (4:3 in a 1920x1080 space
 * gives 1440x1080); a ratio of 0 fills the whole space.
 */
public class AspectRatioSurfaceView extends SurfaceView {
    private float aspectRatio;

    public AspectRatioSurfaceView(Context context) {
        super(context);
    }

    public AspectRatioSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAspectRatio(float ratio) {
        if (ratio < 0) {
            throw new IllegalArgumentException("Aspect ratio cannot be negative");
        }
        if (this.aspectRatio != ratio) {
            this.aspectRatio = ratio;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        if (aspectRatio <= 0 || width == 0 || height == 0) {
            return;
        }
        if (width > height * aspectRatio) {
            width = Math.round(height * aspectRatio);
        } else {
            height = Math.round(width / aspectRatio);
        }
        setMeasuredDimension(width, height);
    }
}
