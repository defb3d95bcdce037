/*
 * Routes every fling on the wheel to WheelView.spin and ignores direction and speed. Claiming
 * onDown is what lets the GestureDetector go on to report the fling.
 */
package ui;

import android.view.GestureDetector;
import android.view.MotionEvent;

import cn.sollelor.wheel.view.WheelView;

/**
 * A fling on the wheel spins it; taking the down event keeps the gesture coming to the wheel.
 */
public final class WheelGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final WheelView wheelView;

    public WheelGestureListener(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    @Override
    public boolean onDown(MotionEvent event) {
        return true;
    }

    @Override
    public boolean onFling(MotionEvent down, MotionEvent up, float velocityX, float velocityY) {
        // Velocity is not passed on, so every fling starts the same spin.
        wheelView.spin();
        return true;
    }
}
