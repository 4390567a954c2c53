/*
 * Turns touches into gesture callbacks. The view and its child frame both pass every MotionEvent
 * to one GestureDetector, and that detector calls back into this class. A single tap toggles the
 * controls when they are enabled. Flings are only classified, not acted on, and scrolls and long
 * presses are ignored.
 */
package com.player.framework.view.mediaview;

import playerview.BaseMediaView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class MobileMediaView extends BaseMediaView implements View.OnTouchListener, GestureDetector.OnGestureListener
{
    public final GestureDetector gestureDetector;
    public final FrameLayout touchFrame;
    
    public MobileMediaView(final Context context, final AttributeSet set) {
        super(context, set);
        // The detector is built before any touch listener is attached, so onTouch never sees a
        // null detector; this class is the detector's listener.
        this.gestureDetector = new GestureDetector(this.getContext(), this);
        this.touchFrame = (FrameLayout)this.findViewById(2131296992);
        this.setOnTouchListener(this);
        // The frame forwards its touches too, so taps that land on the child reach the same
        // detector as taps on the view.
        this.touchFrame.setOnTouchListener(this);
    }
    
    @Override
    public final boolean onDown(final MotionEvent motionEvent) {
        // Returning true here makes the detector report the down event as handled. onTouch then
        // returns true, so the view keeps receiving the move and up events of the gesture.
        return true;
    }
    
    @Override
    public final boolean onFling(final MotionEvent start, final MotionEvent end, final float velocityX, final float velocityY) {
        try {
            // A fling counts only if both the travel and the velocity on its dominant axis exceed
            // 100. Example: dx = 150, dy = 40, vx = 300 gives true, while dx = 80 gives false at
            // any speed. Any exception is printed and treated as no fling.
            final float deltaY = end.getY() - start.getY();
            final float deltaX = end.getX() - start.getX();
            // Only the dominant axis of the gesture is checked
            return Math.abs(deltaX) > Math.abs(deltaY)
                    ? Math.abs(deltaX) > 100.0f && Math.abs(velocityX) > 100.0f
                    : Math.abs(deltaY) > 100.0f && Math.abs(velocityY) > 100.0f;
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }
    
    @Override
    public final void onLongPress(final MotionEvent motionEvent) {
    }
    
    @Override
    public final boolean onScroll(final MotionEvent start, final MotionEvent end, final float distanceX, final float distanceY) {
        return false;
    }
    
    @Override
    public final void onShowPress(final MotionEvent motionEvent) {
    }
    
    @Override
    public final boolean onSingleTapUp(final MotionEvent motionEvent) {
        // When controls are enabled, a tap toggles them. The method returns true either way, so
        // the tap is always reported as consumed.
        if (this.isControlsEnabled()) {
            if (this.isControlsVisible()) {
                this.hideControls();
            }
            else {
                this.showControls();
            }
        }
        return true;
    }
    
    @Override
    public final boolean onTouch(View view, final MotionEvent motionEvent) {
        // Events from the view and from touchFrame both arrive here. The view argument is ignored,
        // and the detector's result decides whether the event is consumed.
        return this.gestureDetector.onTouchEvent(motionEvent);
    }
}
