/*
 * Resizes a target view on each animation frame by interpolating its width and height between
 * fixed start and end sizes, then reapplying the same layout params object.
 */
package app.history.ui;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

public final class SizeAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ViewGroup.LayoutParams params;
    public final int startWidth;
    public final int endWidth;
    public final int startHeight;
    public final int endHeight;
    public final View target;

    public SizeAnimatorUpdateListener(ViewGroup.LayoutParams params, int startWidth, int endWidth, int startHeight, int endHeight, View target) {
        this.params = params;
        this.startWidth = startWidth;
        this.endWidth = endWidth;
        this.startHeight = startHeight;
        this.endHeight = endHeight;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        // The animator must produce Float values. Each size is the start plus v times the span,
        // truncated by the int cast, so a start of 100, an end of 200 and v of 0.25 give 125.
        float v = ((Float) animator.getAnimatedValue()).floatValue();
        ViewGroup.LayoutParams layoutParams = this.params;
        layoutParams.width = (int) ((this.endWidth - this.startWidth) * v + this.startWidth);
        layoutParams.height = (int) ((this.endHeight - this.startHeight) * v + this.startHeight);
        this.target.setLayoutParams(layoutParams);
    }
}
