/*
 * Draws three concentric filled circles that grow from the view centre and fade as they grow, in a
 * repeating pulse. The constructor gives each circle an evenly spaced phase (0, 1/3, 2/3). On each
 * frame the animator's update listener adds the animated value to each phase, wraps it below 1 and
 * invalidates. onDraw turns each phase into a radius and an alpha, and onSizeChanged supplies the
 * largest radius.
 */
package cn.sollelor.wheel.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;

import ui.PointerCircle;

public class FingerPointerView extends View {
    public static final int DEFAULT_VALUE = 0;

    public final int mCircleCount = 3;
    public final ValueAnimator mAnimator;
    public final long mDuration = 1200; // 一个周期

    public float mMaxRadius;   // 最大绘制半径

    public final ArrayList<PointerCircle> mCircles = new ArrayList<>();
    public final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public int mColor = DEFAULT_VALUE;

    public FingerPointerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mColor = Color.parseColor("#44E3D3");

        mPaint.setStyle(Paint.Style.FILL);

        for (int i = 0; i < mCircleCount; i++) {
            PointerCircle circle = new PointerCircle();
            // Evenly spaced starting phases, e.g. circle 1 starts at 1/3 ≈ 0.333, so the circles
            // stay a third of a cycle apart.
            circle.fraction = i / (float) mCircleCount;
            mCircles.add(circle);
        }

        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(mDuration);
        // Each cycle lasts mDuration (1200 ms), and the linear interpolator keeps the circles
        // growing at a constant speed.
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);   // 无限循环
        mAnimator.setInterpolator(new LinearInterpolator());// 不做插值
        // Each animation frame moves every circle on by the animated value, wrapping at 1, then
        // redraws; onDraw reads the circles' fractions.
        mAnimator.addUpdateListener(animation -> {
            for (int i = 0; i < mCircleCount; i++) {
                mCircles.get(i).fraction = (i / (float) mCircleCount + (float) animation.getAnimatedValue()) % 1f;
            }
            invalidate();
        });
    }

    public float getAnimatorValue() {
        return (float) mAnimator.getAnimatedValue();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float centerX = getWidth() / 2.0f;
        float centerY = getHeight() / 2.0f;

        for (PointerCircle circle : mCircles) {
            float fraction = circle.fraction;
            // The radius runs from 10% to 100% of mMaxRadius, e.g. phase 0.5 gives 0.55 ×
            // mMaxRadius.
            float radius = mMaxRadius * (0.1f + 0.9f * fraction);
            mPaint.setColor(mColor);
            // Alpha falls linearly from 127 at phase 0 to 0 at phase 1, e.g. phase 0.5 gives
            // (int)(255 × 0.25) = 63. A circle is therefore faintest when largest.
            mPaint.setAlpha((int) (255 * (-0.5f * fraction + 0.5f)));
            canvas.drawCircle(centerX, centerY, radius, mPaint);
        }
    }

    // 设置动画值
    public void setAnimatorValue(float value) {
        // The value is a fraction of one cycle, from 0 to 1.
        mAnimator.setCurrentFraction(value);
    }

    // 设置颜色值
    public void setColor(int value) {
        mColor = value;
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Half the smaller side, so the outermost circle fits, e.g. a 300×200 view gives a radius
        // of 100.
        mMaxRadius = Math.min(w, h) / 2.0f;
    }
}
