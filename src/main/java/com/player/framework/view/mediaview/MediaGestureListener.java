/*
 * Gesture callbacks that receive swipe coordinates plus click and long-click events; each method
 * is an empty default, so implementers override only what they use.
 */
package com.player.framework.view.mediaview;

public interface MediaGestureListener {
   default void onSwipeRight(float currentX, float currentY) {}
   default void onSwipeLeft(float currentX, float currentY) {}
   default void onSwipeDown(float currentX, float currentY) {}
   default void onSwipeUp(float currentX, float currentY) {}
   default void onClick() {}
   default void onLongClick() {}
}
