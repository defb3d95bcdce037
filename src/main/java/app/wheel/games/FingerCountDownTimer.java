/*
 * Runs a three-second countdown with one-second ticks on the finger screen. Each tick, and the
 * finish, checks that at least two fingers are still down and stops the countdown otherwise. The
 * finish hides the layout and countdown text, plays a tick, and starts a four-second decelerating
 * animator whose update and end callbacks are given the activity.
 */
package app.wheel.games;

import android.animation.ValueAnimator;
import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import app.anim.AnimatorCallback;
import app.compat.AnimationUpdateListener;
import cn.sollelor.wheel.ui.activity.FingerActivity;

import java.util.Random;

public final class FingerCountDownTimer extends CountDownTimer {
    public final FingerActivity activity;

    public FingerCountDownTimer(FingerActivity activity) {
        super(3000L, 1000L);
        this.activity = activity;
    }

    @Override
    public final void onFinish() {
        FingerActivity activity = this.activity;
        if (activity.activeFingers.size() >= 2) {
            // 如果有至少两个活动指针，播放提示音并开始动画
            activity.playSound(activity.tickSoundId);
            int size = activity.activeFingers.size();
            if (size >= 2) {
                activity.countdownTick = 3;
                activity.contentLayout.setVisibility(View.GONE);
                activity.countdownText.setVisibility(View.GONE);
                activity.spareCounterB = -1;

                // Animates from 0 to 20 plus a random number below the finger count, so 3 fingers
                // give an end value of 20, 21 or 22. The animator is stored on the activity.
                ValueAnimator animator = ValueAnimator.ofInt(0, new Random().nextInt(size) + 20);
                activity.animator = animator;
                animator.setDuration(4000L);
                animator.setInterpolator(new DecelerateInterpolator());
                animator.addUpdateListener(new AnimationUpdateListener(2, activity));
                animator.addListener(new AnimatorCallback(9, activity));
                animator.start();
            }
        } else {
            // 如果活动指针少于两个，则停止倒计时
            activity.stopCountdown();
        }
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        FingerActivity activity = this.activity;
        if (activity.activeFingers.size() >= 2) {
            // 每秒更新一次倒计时显示
            int seconds = (int) (millisUntilFinished / 1000L) + 1;
            // Integer division truncates, so adding 1 rounds up: 2990 ms left shows 3, 1990 shows
            // 2 and 990 shows 1. The tick sound plays only on 2 and 1.
            activity.countdownText.setText(String.valueOf(seconds));
            if (seconds < 3) {
                // 如果剩余时间小于 3 秒，播放提示音
                activity.playSound(activity.tickSoundId);
            }
        } else {
            // 如果活动指针少于两个，则停止倒计时
            activity.stopCountdown();
        }
    }
}
