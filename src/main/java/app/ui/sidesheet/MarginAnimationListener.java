/*
 * Animates a side sheet's edge margin from startMargin to 0. On each frame it takes the animator's
 * animated fraction, interpolates with Interpolation.lerp, passes the value to sheet.a.setMargin
 * and requests a layout on the view.
 */
package app.ui.sidesheet;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import animation.Interpolation;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class MarginAnimationListener implements ValueAnimator.AnimatorUpdateListener {

	public final ViewGroup.MarginLayoutParams params;
	public final SideSheetBehavior sheet;
	public final int startMargin;
	public final View view;

	public MarginAnimationListener(SideSheetBehavior sheet, ViewGroup.MarginLayoutParams params, int startMargin, View view) {
		this.sheet = sheet;
		this.params = params;
		this.startMargin = startMargin;
		this.view = view;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator animator) {
		//noinspection SuspiciousNameCombination
		sheet.a.setMargin(params, Interpolation.lerp(animator.getAnimatedFraction(), startMargin, 0));
		// Changing layout params alone does not move the view; requestLayout makes the new margin
		// take effect on the next layout pass.
		view.requestLayout();
	}
}
