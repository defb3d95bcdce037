/*
 * Finishes the first half of the result flip by delegating to FlipEndListener with the same views
 * and second animator, then plays the flip sound once. The sound needs both the stored sound
 * setting on and a SoundPool present, so a screen with sound off or with no pool flips silently.
 */
package flip;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.widget.TextView;

import app.ui.lists.FlipEndListener;

import cn.sollelor.wheel.ui.activity.RandomActivity;

/**
 * Ends the first half of the result flip: swaps the faces at 90 degrees, turns the new face in,
 * and plays the sound when sound is on.
 */
public final class FlipAnimatorListener extends AnimatorListenerAdapter {
    public final RandomActivity activity;
    public final TextView hiddenView;
    public final TextView shownView;
    public final ObjectAnimator secondAnimator;

    public FlipAnimatorListener(RandomActivity activity, TextView hiddenView, TextView shownView, ObjectAnimator secondAnimator) {
        this.activity = activity;
        this.hiddenView = hiddenView;
        this.shownView = shownView;
        this.secondAnimator = secondAnimator;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        new FlipEndListener(hiddenView, shownView, secondAnimator).onAnimationEnd(animation);
        if (activity.store.isSoundEnabled() && activity.soundPool != null) {
            // Plays at full volume on both channels, with priority 0, no loop and normal rate 1.0.
            activity.soundPool.play(activity.soundId, 1.0f, 1.0f, 0, 0, 1.0f);
        }
    }
}
