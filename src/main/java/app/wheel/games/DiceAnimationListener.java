/*
 * Feeds a running ValueAnimator into the dice count text. Mode 0 uses each frame's value as the
 * text size; any other mode uses it as the text's top margin.
 */
package app.wheel.games;

import android.animation.ValueAnimator;
import android.widget.FrameLayout;

import cn.sollelor.wheel.ui.activity.DiceActivity;

public final class DiceAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final DiceActivity activity;

    public DiceAnimationListener(DiceActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        DiceActivity activity = this.activity;

        switch (mode) {
            case 0: {
                int i = DiceActivity.STATE_NONE;

                // 获取动画的当前值，并设置文本的字体大小
                Object animatedValue = animation.getAnimatedValue();
                // The animator must produce Integer values, as ValueAnimator.ofInt does; a float
                // animator would make this cast throw ClassCastException.
                int textSize = (int) animatedValue;
                activity.countText.setTextSize(2, textSize);  // TypedValue.COMPLEX_UNIT_SP
                return;
            }
            default: {
                int i = DiceActivity.STATE_NONE;

                // 获取动画的当前值，并更新布局参数的顶部边距
                Object animatedValue = animation.getAnimatedValue();
                int marginTop = (int) animatedValue;

                // The text must sit in a FrameLayout. The params are changed in place and then set
                // back, so the view lays itself out again at the new margin.
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) activity.countText.getLayoutParams();
                params.topMargin = marginTop;

                // 设置新的布局参数
                activity.countText.setLayoutParams(params);
                return;
            }
        }
    }
}
