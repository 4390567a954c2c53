/*
 * Each method switches on mode to read or write the left or right margin and to compute positions
 * from the sheet's fields k, l, m, n and o. getExpandedOffset and getHiddenOffset set the two ends
 * of travel; calculateSlideFraction, isReleasedNearEdge and getMinOffset are derived from them.
 */
package app.ui.sidesheet;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.sidesheet.SideSheetBehavior;

import core.BaseComponent;

/**
 * Positions a side sheet: mode 0 for a sheet on the left edge, any other mode for the right edge.
 */
public final class SideSheetDragCallback extends BaseComponent {

	public final SideSheetBehavior sheet;
	public final int mode;

	public SideSheetDragCallback(SideSheetBehavior sheet, int mode) {
		super(0);
		this.mode = mode;
		this.sheet = sheet;
	}

	@Override
	public final boolean isSwipeSignificant(float vX, float vY) {
		return switch (mode) {
			// Both edges use the same test: for vX 600 and vY 100 the swipe counts, for vX 400 it
			// does not.
			case 0 -> Math.abs(vX) > Math.abs(vY) && Math.abs(vX) > 500;
			default -> Math.abs(vX) > Math.abs(vY) && Math.abs(vX) > 500;
		};
	}

	@Override
	public final void setMargin(ViewGroup.MarginLayoutParams params, int margin) {
		switch (mode) {
			case 0:
				params.leftMargin = margin;
				break;
			default:
				params.rightMargin = margin;
				break;
		}
	}

	@Override
	public final int getMargin(ViewGroup.MarginLayoutParams params) {
		return switch (mode) {
			case 0 -> params.leftMargin;
			default -> params.rightMargin;
		};
	}

	@Override
	public final float calculateSlideFraction(int top) {
		return switch (mode) {
			case 0 -> {
				final float collapsedTop = getHiddenOffset();
				// With l 200 and n and o 0, hidden is -200 and expanded 0, so top -100 gives 100 /
				// 200 = 0.5. The float division yields infinity or NaN rather than an exception if
				// both ends coincide.
				yield (top - collapsedTop) / (getExpandedOffset() - collapsedTop);
			}
			default -> {
				final float collapsedTop = sheet.m;
				// With m 1000, l 300 and o 0, expanded is 700, so top 850 gives 150 / 300 = 0.5.
				yield (collapsedTop - top) / (collapsedTop - getExpandedOffset());
			}
		};
	}

	@Override
	public final boolean matchesSwipeDirection(float yVelocity) {
		return switch (mode) {
			case 0 -> yVelocity > 0.f;
			default -> yVelocity < 0.f;
		};
	}

	@Override
	public final boolean shouldHide(View releasedChild, float yVelocity) {
		final float bottomThresholdDelta;
		switch (mode) {
			case 0:
				bottomThresholdDelta = releasedChild.getLeft() + yVelocity * sheet.k;
				// The sum is compared against 0.5 by absolute value, so its sign does not matter.
				return Math.abs(bottomThresholdDelta) > 0.5F;
			default:
				bottomThresholdDelta = releasedChild.getRight() + yVelocity * sheet.k;
				return Math.abs(bottomThresholdDelta) > 0.5F;
		}
	}

	@Override
	public final int getAdjacentEdge(View releasedChild) {
		return switch (mode) {
			case 0 -> releasedChild.getRight() + sheet.o;
			default -> releasedChild.getLeft() - sheet.o;
		};
	}

	@Override
	public final int getExpandedOffset() {
		return switch (mode) {
			// Both formulas are clamped so the expanded offset is never negative.
			case 0 -> Math.max(0, sheet.n + sheet.o);
			default -> Math.max(0, sheet.m - sheet.l - sheet.o);
		};
	}

	@Override
	public final int getHiddenOffset() {
		return switch (mode) {
			case 0 -> -sheet.l - sheet.o;
			default -> sheet.m;
		};
	}

	@Override
	public final void updateMargin(ViewGroup.MarginLayoutParams params, int top, int margin) {
		switch (mode) {
			case 0:
				// Mode 0 stores the margin it is given, while the right edge ignores it and
				// derives m - top; with m 1000 and top 900 the right margin becomes 100. When top
				// exceeds m, neither mode changes the params.
				if (top <= sheet.m) {
					params.leftMargin = margin;
				}
				break;
			default:
				if (top <= sheet.m) {
					params.rightMargin = sheet.m - top;
				}
				break;
		}
	}

	@Override
	public final int getEdgeMargin(ViewGroup.MarginLayoutParams params) {
		return switch (mode) {
			case 0 -> params.leftMargin;
			default -> params.rightMargin;
		};
	}

	@Override
	public final int getMinOffset() {
		return switch (mode) {
			case 0 -> -sheet.l;
			default -> getExpandedOffset();
		};
	}

	@Override
	public final int getOuterEdgeOffset() {
		return switch (mode) {
			case 0 -> sheet.o;
			default -> sheet.m;
		};
	}

	@Override
	public final boolean isReleasedNearEdge(View child) {
		switch (mode) {
			case 0:
				// Integer midpoint of the two ends: expanded 0 and hidden -200 give 100, so a
				// right edge at 80 counts as near.
				return child.getRight() < (getExpandedOffset() - getHiddenOffset()) / 2;
			default:
				return child.getLeft() > (getExpandedOffset() + sheet.m) / 2;
		}
	}

	@Override
	public final int getSheetEdge() {
		return switch (mode) {
			// Returns 1 for the left edge and 0 for the right.
			case 0 -> 1;
			default -> 0;
		};
	}

	@Override
	public final int getParentEdge(CoordinatorLayout cl) {
		return switch (mode) {
			case 0 -> cl.getLeft();
			default -> cl.getRight();
		};
	}
}
