/*
 * Draws a ring of twelve dots orbiting the view centre, with an optional filled centre circle, all
 * in one colour. An ObjectAnimator drives the "currentAngle" property through setCurrentAngle,
 * which stores the angle and redraws. The animator is created lazily the first time the view
 * becomes visible, and it is cancelled when the view is hidden or detached. onDraw reads the
 * centre and radii that onSizeChanged computes, so it needs a size change to have happened first.
 */
package cn.sollelor.wheel.view;

import androidx.core.graphics.ColorUtils;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import app.util.JsonUtils;

public class FingerSelectedView extends View {

    public final int dotCount = 12;   // 圈内点数量
    public float currentAngle = 0;  // 当前旋转角度
    public boolean showCenter = false;

    public final Paint centerPaint;
    public final Paint dotPaint;
    public final float dotRadius;
    public final int padding;
    public PointF center;
    public float centerRadius;
    public float orbitRadius; // 点围绕圈的半径
    public int color = Color.parseColor("#FE4957");


    public ObjectAnimator rotationAnimator;

    public FingerSelectedView(Context context, AttributeSet attrs) {
        super(context, attrs);

        centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        centerPaint.setColor(color);

        dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotPaint.setColor(color);

        dotRadius = JsonUtils.dpToPx(getContext(), 12);  // 圈内的点圆半径(点的大小)
        padding = JsonUtils.dpToPx(getContext(), 12);    // 间距
    }

    // 处理动画生命周期
    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Animator animator = rotationAnimator;
        if (animator != null) animator.cancel();
    }

    @Override
    public final void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        // 点开始动画
        if (visibility == VISIBLE) {
            if (rotationAnimator == null) {
                // The property is found by name through the setCurrentAngle setter, so renaming
                // that setter stops the rotation. It turns 0→360° linearly every 3 s and repeats
                // without end.
                rotationAnimator = ObjectAnimator.ofFloat(this, "currentAngle", 0, 360f);
                rotationAnimator.setDuration(3000);
                rotationAnimator.setRepeatCount(ObjectAnimator.INFINITE);
                rotationAnimator.setInterpolator(new LinearInterpolator());
            }
            rotationAnimator.start();
        } else {
            // 通过 rotationAnimator 来进行判断
            if (rotationAnimator != null) {
                rotationAnimator.cancel();
            }
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 中心的圆
        if (showCenter) canvas.drawCircle(center.x, center.y, centerRadius, centerPaint);

        // 圈内的点
        float angleStep = 360f / dotCount;
        for (int i = 0; i < dotCount; i++) {
            // The dots are 30° apart. For example, with currentAngle 350, dot 1 sits at (350 + 30)
            // % 360 = 20°. Screen y points down, so a growing angle moves the dots clockwise.
            double currentDotAngle = Math.toRadians((currentAngle + i * angleStep) % 360);

            float dotX = center.x + (float) (orbitRadius * Math.cos(currentDotAngle));
            float dotY = center.y + (float) (orbitRadius * Math.sin(currentDotAngle));

            canvas.drawCircle(dotX, dotY, dotRadius, dotPaint);
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        center = new PointF(w / 2.0f, h / 2.0f);
        // The centre circle's edge sits padding away from the dots' inner edges. For example, with
        // center 100 px, dotRadius 12 and padding 12: centerRadius = 100 − 24 − 12 = 64,
        // orbitRadius = 88, and the inner dot edge is at 76.
        centerRadius = Math.min(center.x, center.y) - dotRadius * 2 - padding;
        // The orbit is inset by one dot radius so the dots stay inside the view.
        orbitRadius = Math.min(center.x, center.y) - dotRadius;
    }

    // 设置颜色
    public void setColor(int c) {
        // Whatever alpha c carries is replaced by 128.
        this.color = ColorUtils.setAlphaComponent(c, 128); // 透明度百分之五十
        centerPaint.setColor(this.color);
        dotPaint.setColor(this.color);
    }

    // 是否显示中心圆
    public void setShowCenter(boolean showCenter) {
        this.showCenter = showCenter;
    }

    // 内部圈的点围绕中心圆旋转的角度
    public void setCurrentAngle(float currentAngle) {
        this.currentAngle = currentAngle;
        invalidate();
    }

}
