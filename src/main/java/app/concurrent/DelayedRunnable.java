/*
 * Runs one of several deferred UI tasks chosen by kind, casting target to the holder, activity,
 * fragment or view that kind expects, so a mismatched pair fails with ClassCastException at run
 * time. The tasks clear or request focus, set the bomb screen's firstLoad flag, start the dice
 * count shrink animation, mark the chosen finger after the spin, or size the wheel and its centre
 * button. shortSide gives both sizing tasks the measured size once a view has one, and a fallback
 * before that.
 */
package app.concurrent;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import app.anim.AnimatorCallback;
import app.ui.lists.EditPairHolder;
import app.ui.lists.InputHolder;
import app.util.JsonUtils;
import app.wheel.games.DiceAnimationListener;
import app.wheel.pages.WheelFragment;

import cn.sollelor.wheel.ui.activity.AddItemMultipleActivity;
import cn.sollelor.wheel.ui.activity.BombActivity;
import cn.sollelor.wheel.ui.activity.DiceActivity;
import cn.sollelor.wheel.ui.activity.FingerActivity;

/**
 * One Runnable for the tasks the screens post or delay; kind picks the task and what target is.
 */
public final class DelayedRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public DelayedRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 11:
                // 只有新加的行获取焦点
                ((InputHolder) target).input.clearFocus();
                break;
            case 12:
                ((EditPairHolder) target).nameInput.clearFocus();
                break;
            case 13: {
                // 输入框获取焦点并弹出软键盘
                AddItemMultipleActivity activity = (AddItemMultipleActivity) target;
                // Focus is taken before asking for the keyboard, since the input method shows it
                // for the focused view.
                activity.editText.requestFocus();
                InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                manager.showSoftInput(activity.editText, InputMethodManager.SHOW_IMPLICIT);
                break;
            }
            case 14:
                // 没点中炸弹，可以点下一个格子
                ((BombActivity) target).firstLoad = true;
                break;
            case 16: {
                // 点数缩小落到骰子上方，结束后可再摇
                DiceActivity activity = (DiceActivity) target;
                activity.countText.setVisibility(View.VISIBLE);
                // The size value runs from 100 to 48 while the margin runs from 160dp to 24dp.
                // Both animators share one 500 ms set, and AnimatorCallback kind 8 handles its
                // end.
                ValueAnimator size = ValueAnimator.ofInt(100, 48);
                size.addUpdateListener(new DiceAnimationListener(activity, 0));
                ValueAnimator margin = ValueAnimator.ofInt(JsonUtils.dpToPx(activity, 160), JsonUtils.dpToPx(activity, 24));
                margin.addUpdateListener(new DiceAnimationListener(activity, 1));
                AnimatorSet set = new AnimatorSet();
                set.playTogether(size, margin);
                set.setDuration(500L);
                set.addListener(new AnimatorCallback(8, activity));
                set.start();
                break;
            }
            case 17: {
                // 选择动画停下后，停在的手指显示为选中
                FingerActivity activity = (FingerActivity) ((AnimatorCallback) target).target;
                // spareCounterB is the finger AnimationUpdateListener last highlighted. The mark
                // is applied only at countdownTick 3, and the bounds check keeps an index from a
                // longer list from being used after the finger list has shrunk.
                int index = activity.spareCounterB;
                if (activity.countdownTick == 3 && index >= 0 && index < activity.activeFingers.size()) {
                    activity.activeFingers.get(index).setState(2);
                    activity.playSound(activity.finishSoundId);
                }
                break;
            }
            case 19: {
                // 转盘取容器的短边，成正方形
                WheelFragment fragment = (WheelFragment) target;
                // Before layout the container reports a 0 size, so sizePx is used instead; e.g. a
                // 1080×1600 container gives a 1080px square.
                int side = shortSide(fragment.container, fragment.sizePx);
                ViewGroup.LayoutParams params = fragment.wheelView.getLayoutParams();
                params.width = side;
                params.height = side;
                fragment.wheelView.setLayoutParams(params);
                break;
            }
            default: {
                // 中心按钮不超过转盘文字留出的内圈（转盘短边的 0.35）
                ImageView wheelOuter = (ImageView) target;
                ViewGroup.LayoutParams params = wheelOuter.getLayoutParams();
                // The centre button is capped at 7/20 of the parent's short side but never grown.
                // E.g. a short side of 1000 gives 350, so a 400px button becomes 350 and a 300px
                // one stays 300.
                int side = Math.min(params.width, shortSide((View) wheelOuter.getParent(), params.width) * 7 / 20);
                params.width = side;
                params.height = side;
                wheelOuter.setLayoutParams(params);
                break;
            }
        }
    }

    /**
     * The shorter side of a laid-out view, or fallback before it has a size.
     */
    public static int shortSide(View view, int fallback) {
        // A view with only one side measured still counts as unsized, since the minimum is then 0.
        int side = Math.min(view.getWidth(), view.getHeight());
        return side > 0 ? side : fallback;
    }
}
