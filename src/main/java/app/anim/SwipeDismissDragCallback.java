/*
 * Lets a SwipeDismissBehavior drag one view sideways. One pointer id is recorded on capture, the
 * view's starting left edge is stored, and the parent is blocked from taking over the touch
 * stream. The vertical position stays pinned, so only horizontal moves happen.
 */
package app.anim;

import androidx.customview.widget.ViewDragHelper;

import android.view.View;
import android.view.ViewParent;

import com.google.android.material.behavior.SwipeDismissBehavior;

import app.crash2.MultiTaskRunner;

public final class SwipeDismissDragCallback extends ViewDragHelper.Callback {

	public int activePointerId;
	public int originalLeft;
	public final SwipeDismissBehavior behavior;

	public SwipeDismissDragCallback(SwipeDismissBehavior behavior) {
		this.behavior = behavior;
		activePointerId = -1;
	}

	@Override
	public final boolean tryCaptureView(View child, int pointerId) {
		// -1, set in the constructor, means no pointer has been captured, so any pointer may start
		// a drag.
		return (activePointerId == -1 || activePointerId == pointerId)
			&& behavior.canSwipeDismissView(child);
	}

	@Override
	public final void onViewCaptured(View capturedChild, int activePointerId) {
		this.activePointerId = activePointerId;
		originalLeft = capturedChild.getLeft();
		ViewParent parent = capturedChild.getParent();
		if(parent != null) {
			// Without this, a scrolling parent could take over the gesture partway through the
			// swipe.
			parent.requestDisallowInterceptTouchEvent(true);
		}
	}

	@Override
	public final void onViewDragStateChanged(int state) {
		behavior.getClass();
	}

	@Override
	public final int clampViewPositionVertical(View child, int top, int dy) {
		// Returning the current top stops any vertical movement.
		return child.getTop();
	}

	@Override
	public final int getViewHorizontalDragRange(View child) {
		// A nonzero range tells ViewDragHelper the view can be dragged horizontally.
		return child.getWidth();
	}
}
