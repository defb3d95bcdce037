/*
 * Drives the finger picker's cycling highlight. Each animation frame maps the animated int onto
 * the list of active fingers, marks that finger state 1 and the rest state 0, and plays the count
 * sound only when the highlight moves. The kind field is stored but not read here.
 */
package app.compat;

import android.animation.ValueAnimator;

import cn.sollelor.wheel.ui.activity.FingerActivity;

/**
 * Kind 2 moves the highlight of the finger picker: the animated value, modulo the finger count,
 * is the finger shown as chosen.
 */
public final class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final FingerActivity activity;

    public AnimationUpdateListener(int kind, FingerActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int size = activity.activeFingers.size();
        // With no fingers the modulo below would divide by zero, so the frame is skipped.
        if (size == 0) return;
        // E.g. value 7 with 3 fingers highlights index 1. The animated value must be an Integer,
        // as ValueAnimator.ofInt produces.
        int index = (int) animation.getAnimatedValue() % size;
        // spareCounterB holds the finger highlighted last; each move to another finger ticks.
        if (index != activity.spareCounterB) {
            activity.spareCounterB = index;
            for (int i = 0; i < size; i++) {
                activity.activeFingers.get(i).setState(i == index ? 1 : 0);
            }
            activity.playSound(activity.countSoundId);
        }
    }
}
