package app.anim;

import drag.CrashReportInitializer;

import viewcompat.ViewAnimationCompat;
import viewcompat.ViewLayoutCompat;

import android.view.View;
import android.view.ViewParent;

import com.google.android.material.behavior.SwipeDismissBehavior;

import app.crash2.MultiTaskRunner;

/**
 * Drag callback for a swipe-to-dismiss view; one pointer drags at a time.
 */
public final class SwipeDismissDragCallback extends CrashReportInitializer {

	public int activePointerId;
	public int originalLeft;
	public final SwipeDismissBehavior behavior;

	public SwipeDismissDragCallback(SwipeDismissBehavior behavior) {
		super(0);
		this.behavior = behavior;
		activePointerId = -1;
	}

	@Override
	public final boolean tryCaptureView(View child, int pointerId) {
		// -1 means no pointer holds the view; until release resets it, only the pointer that
		// captured it can capture again.
		return (activePointerId == -1 || activePointerId == pointerId)
			&& behavior.v(child);
	}

	@Override
	public final void onViewCaptured(View capturedChild, int activePointerId) {
		this.activePointerId = activePointerId;
		originalLeft = capturedChild.getLeft();
		ViewParent parent = capturedChild.getParent();
		if(parent != null) {
			// behavior.c is true only for the duration of this call.
			behavior.c = true;
			parent.requestDisallowInterceptTouchEvent(true);
			behavior.c = false;
		}
	}

	@Override
	public final void onViewDragStateChanged(int state) {
		behavior.getClass();
	}

	@Override
	public final void onViewPositionChanged(
		View child,
		int left,
		int top
	) {
		// Example: width 200, f 0.1, g 0.6 gives full alpha up to 20 px and zero from 120 px; at
		// 70 px the ratio is 0.5, so alpha is 0.5.
		final float startAlphaSwipeDistance = child.getWidth() * behavior.f;
		final float endAlphaSwipeDistance = child.getWidth() * behavior.g;
		final float distance = Math.abs(left - originalLeft);
		final float alpha;

		if(distance <= startAlphaSwipeDistance) alpha = 1;
		else if(distance >= endAlphaSwipeDistance) alpha = 0;
		else {
			// Therefore distance > startAlphaSwipeDistance && distance <
			// endAlphaSwipeDistance
			final float distanceRatio = (distance - startAlphaSwipeDistance)
				/ (endAlphaSwipeDistance - startAlphaSwipeDistance);
			alpha = Math.min(Math.max(0, 1 - distanceRatio), 1);
		}

		child.setAlpha(alpha);
	}

	@Override
	public final void onViewReleased(
		View child,
		float xVelocity,
		float yVelocity
	) {
		activePointerId = -1;
		final int childWidth = child.getWidth();
		int targetLeft;
		boolean dismiss = true;
		final boolean swipedOut;
		if(xVelocity != 0) {
			// A fling dismisses only in the allowed swipe direction.
			final boolean isRtl = ViewLayoutCompat.getLayoutDirection(child) == View.LAYOUT_DIRECTION_RTL;
			if(behavior.d == SwipeDismissBehavior.SWIPE_DIRECTION_ANY) swipedOut = true;
			else if(behavior.d == SwipeDismissBehavior.SWIPE_DIRECTION_START_TO_END)
				swipedOut = isRtl ? xVelocity < 0 : xVelocity > 0;
			else if(behavior.d == SwipeDismissBehavior.SWIPE_DIRECTION_END_TO_START)
				swipedOut = isRtl ? xVelocity > 0 : xVelocity < 0;
			else swipedOut = false;
		} else {
			// Without a fling, the view must be dragged at least width times e, e.g. 100 px for
			// width 200 and e 0.5.
			swipedOut = Math.abs(child.getLeft() - originalLeft)
				>= Math.round(child.getWidth() * behavior.e);
		}

		if(swipedOut) {
			// A leftward fling or drag exits one full width to the left; otherwise one width to
			// the right.
			if(xVelocity < 0 || child.getLeft() < originalLeft) targetLeft = originalLeft - childWidth;
			else targetLeft = originalLeft + childWidth;
		} else {
			targetLeft = originalLeft;
			dismiss = false;
		}
		
		// The dismiss runner is posted on the next animation frame only when o() returns true.
		if(behavior.a.o(
			targetLeft,
			child.getTop()
		)) {
			MultiTaskRunner dismisser = new MultiTaskRunner(behavior, child, dismiss);
			ViewAnimationCompat.postOnAnimation(child, dismisser);
		}
	}

	@Override
	public final int clampViewPositionVertical(View child, int top) {
		// Vertical movement is locked to the current top.
		return child.getTop();
	}

	@Override
	public final int getViewHorizontalDragRange(View child) {
		return child.getWidth();
	}

	@Override
	public final int clampViewPositionHorizontal(
		View child,
		int left
	) {
		final int min;
		final int max;
		final boolean isRtl = ViewLayoutCompat.getLayoutDirection(child) == View.LAYOUT_DIRECTION_RTL;
		if(behavior.d != SwipeDismissBehavior.SWIPE_DIRECTION_ANY) {
			if(behavior.d == SwipeDismissBehavior.SWIPE_DIRECTION_START_TO_END) {
				// We only allow dragging in the direction where the view
				// position moves outside of the parent container and in RTL
				// mode, this view moves from right to left whereas in LTR mode
				// it moves from left to right.
				if(isRtl) {
					min = originalLeft - child.getWidth();
					max = originalLeft;
				} else {
					min = originalLeft;
					max = originalLeft + child.getWidth();
				}
			} else if(behavior.d == SwipeDismissBehavior.SWIPE_DIRECTION_END_TO_START) {
				// We only allow dragging in the direction where the view
				// position moves outside of the parent container and in RTL
				// mode, this view moves from left to right whereas in LTR mode
				// it moves from right to left.
				if(isRtl) {
					min = originalLeft;
					max = originalLeft + child.getWidth();
				}
				else {
					min = originalLeft - child.getWidth();
					max = originalLeft;
				}
			} else {
				min = originalLeft - child.getWidth();
				max = originalLeft + child.getWidth();
			}
		} else {
			min = originalLeft - child.getWidth();
			max = originalLeft + child.getWidth();
		}

		// Keeps left within min..max, so the view never travels more than one width from where it
		// was captured.
		return Math.min(Math.max(min, left), max);
	}
}
