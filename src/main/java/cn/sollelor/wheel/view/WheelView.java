/*
 * Draws a weighted prize wheel and spins it. setWheelItems gives each item a start angle and a
 * sweep proportional to its weight. onDraw paints the slices from the current rotation and clips
 * each label into its slice. spin animates the rotation forward, and on each frame updateRotation
 * redraws. When the slice under the top pointer changes, updateRotation writes that item's value
 * into the fragment's result text and can play a sound. Touches go to a gesture detector built
 * around this view.
 */
package cn.sollelor.wheel.view;

import app.anim.AnimatorCallback;

import callback.OaidCallback;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.media.SoundPool;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.util.JsonUtils;

import app.wheel.pages.WheelReloadCallback;
import app.wheel.pages.WheelFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import listener.RotationListener;
import ui.WheelGestureListener;

import wheel.WheelItem;

public class WheelView extends View {
    /**
     * 转盘间距(转盘所有周边与父容器的间距)
     */
    public final int padding;
    /**
     * 最新一次的结果下标
     * 用于比较, 结果产生变化时播放声音
     */
    public int lastIndex;

    /**
     * 边框宽度
     */
    public final int borderWidth;
    /**
     * 文字大小
     */
    public final int textSize;
    /**
     * 中间圆半径
     */
    public final int centerRadius;
    /**
     * 当前旋转角度
     */
    public float rotation = 0;
    /**
     * 转盘填充的画笔
     */
    public final Paint fillPaint;
    /**
     * 切片画笔
     */
    public final Paint slicePaint;
    /**
     * 切片边框画笔
     */
    public final Paint borderPaint;
    /**
     * 文字绘制画笔
     */
    public final TextPaint textPaint;
    /**
     * 此面板的转盘子项
     */
    public List<WheelItem> items = new ArrayList<>();
    /**
     * 转盘结果回调接口
     */
    public RotationListener rotationListener;
    /**
     * 手势识别器
     */
    public final GestureDetector gestureDetector;
    /**
     * 是否正在旋转
     */
    public boolean spinning = false;
    /**
     * 绘制路径
     */
    public final Path path = new Path();
    /**
     * 转盘错误接口回调
     */
    public OaidCallback wheelError;


    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        padding = JsonUtils.dpToPx(context, 10);
        borderWidth = JsonUtils.dpToPx(context, 8);
        textSize = JsonUtils.dpToPx(context, 16);
        centerRadius = JsonUtils.dpToPx(context, 58);

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.WHITE);
        fillPaint.setShadowLayer(20, 0, 0, Color.argb(60, 0, 0, 0));

        slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        slicePaint.setStyle(Paint.Style.FILL);

        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(4);

        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(textSize);
        textPaint.getFontMetrics();

        // 初始化手势识别器
        gestureDetector = new GestureDetector(context, new WheelGestureListener(this));
    }

    // 静态辅助方法
    public static void updateRotation(WheelView view, ValueAnimator animation) {
        // The animated value is an absolute angle that can exceed 360; onDraw and getCurrentIndex
        // reduce it modulo 360.
        view.rotation = (float) animation.getAnimatedValue();
        view.invalidate();

        int newIndex = view.getCurrentIndex();
        RotationListener listener = view.rotationListener;
        // The listener only fires on a change of slice, so lastIndex makes the sound play once per
        // slice boundary crossed.
        if (listener != null && newIndex != view.lastIndex) {
            view.lastIndex = newIndex;
            int currentIndex = view.getCurrentIndex();
            // The listener must be a WheelReloadCallback, else this cast throws.
            WheelReloadCallback resultListener = (WheelReloadCallback) listener;
            // The index is -1 when no slice contains the pointer angle; lastIndex is still updated
            // above.
            if (currentIndex != -1) {
                // 显示当前指向的结果并播放声音
                WheelFragment fragment = resultListener.fragment;
                // This indexes the fragment's currentWheel.items, so that list must be in the same
                // order as this view's items.
                fragment.resultText.setText(fragment.currentWheel.items.get(currentIndex).value);
                if (fragment.soundEnabled) {
                    SoundPool soundPool = fragment.soundPool;
                    if (soundPool != null) {
                        soundPool.play(fragment.soundId, 1.0f, 1.0f, 0, 0, 1.0f);
                    }
                }
            }
        }
    }

    public static int currentIndexOf(WheelView view) {
        return view.getCurrentIndex();
    }

    /**
     * 旋转触发
     */
    public final void spin() {
        if (!spinning && !items.isEmpty()) {
            // Six full turns plus 0–360° inclusive, e.g. nextInt returning 90 gives 2250°, so the
            // wheel ends a quarter turn past where it started.
            float targetAngle = 360 * 6 + (new Random().nextInt(361));
            // The animation starts from the current rotation, so repeated spins continue without a
            // jump.
            ValueAnimator animator = ValueAnimator.ofFloat(rotation, rotation + targetAngle);
            animator.setDuration(4000);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.addUpdateListener(anim -> updateRotation(this, (ValueAnimator) anim));

            animator.addListener(new AnimatorCallback(12, this));

            animator.start();
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (items.isEmpty()) return;

        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        // The slice radius leaves room for padding and the white border ring, e.g. a 400×600 px
        // view with padding 10 and border 8 gives 200 − 18 = 182.
        float radius = Math.min(centerX, centerY) - padding - borderWidth;
        RectF rect = new RectF(
                centerX - radius,
                centerY - radius,
                centerX + radius,
                centerY + radius
        );

        // drawArc measures angles clockwise from 3 o'clock, so slice i starts at rotation + its
        // startAngle.
        float currentStart = rotation % 360;
        canvas.drawCircle(centerX, centerY, radius + borderWidth, fillPaint);

        for (WheelItem item : items) {
            // 绘制切片
            slicePaint.setColor(item.color);
            canvas.drawArc(rect, currentStart, item.sweepAngle, true, slicePaint);
            canvas.drawArc(rect, currentStart, item.sweepAngle, true, borderPaint);


            // 绘制文本
            canvas.save();

            //计算最大可用内环半径
            int maxInnerRadius = (int) Math.min(centerRadius, radius * 0.35);
            // The label width is what remains between the inner hole and the border, e.g. radius
            // 182, border 8, and inner min(centerRadius, 63.7) = 63 give 182 − 8 − 63 = 111 px. It
            // is clamped at 0 because StaticLayout rejects a negative width.
            int textAvailableHeight = (int) (radius - borderWidth - Math.max(maxInnerRadius, 0));
            int textAvailableWidth = Math.max(textAvailableHeight, 0);
            //创建布局生成器
            StaticLayout textLayout = null;
            // On failure the sizes are logged and the exception is rethrown. The logging casts
            // wheelError's owner to WheelFragment, so setWheelError must have been given a
            // callback owned by one.
            try {
                textLayout = StaticLayout.Builder.obtain(item.value,0, item.value.length(),textPaint,(int) textAvailableWidth)
                        .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                        .setLineSpacing(0.0f, 1.0f)
                        .setIncludePad(false)
                        .build();
            } catch (Exception e) {
                Log.e("WheelView", "onDraw: radius = " + radius + " mBorderWidth = " + borderWidth + " mCenterRadius = " + centerRadius + " centerX = " + centerX + " centerY = " + centerY + " mPadding = " + padding + " itemSize = " + items.size() + " text = " + item.value);
                // 输出页面各部分的布局尺寸
                WheelFragment fragment = (WheelFragment) ((OaidCallback) wheelError).owner;
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) fragment.resultText.getLayoutParams();
                Log.e("WheelView", "wheelName = " + fragment.currentWheel.name + " rootViewHeight = " + fragment.rootView.getHeight()
                        + " actionBarHeight = " + ((RelativeLayout) fragment.titleBar.root).getHeight()
                        + " wheelResultHeight = " + fragment.resultText.getHeight()
                        + " wheelResultMT = " + layoutParams.topMargin + " wheelResultMB = " + layoutParams.bottomMargin
                        + " wheelContainerHeight = " + fragment.container.getHeight() + " wheelView = " + fragment.wheelView.getHeight()
                        + " buttonContainerHeight = " + fragment.bottomLayout.getHeight());
                throw e;
            }

            // 创建扇形路径裁剪（与绘制扇形区域完全一致）
            path.reset();
            path.moveTo(centerX, centerY);
            path.arcTo(rect, currentStart, item.sweepAngle);
            path.close();
            // The clip is taken between save and restore, so it bounds only this slice's label.
            canvas.clipPath(path); // 防止文字过长溢出扇形区域

            float textCenterAngle = currentStart + item.sweepAngle / 2f;
            float textX = centerX;
            float textY = centerY;

            // The rotation is about the wheel centre and is applied after the clip, so any part of
            // the label that falls outside this slice stays hidden.
            canvas.rotate(textCenterAngle + 180, textX, textY);
            canvas.translate(padding + borderWidth * 2.5f, textY - textLayout.getHeight() / 2f);
            textLayout.draw(canvas);
            canvas.restore();

            // Slices are laid end to end in list order.
            currentStart += item.sweepAngle;
        }
    }

    /**
     * 设置转盘子项
     */
    public void setWheelItems(List<WheelItem> items) {
        // The list is stored as given, and startAngle and sweepAngle are written into the items
        // themselves.
        this.items = items;

        // A total weight of zero makes every sweep 0f/0 = NaN.
        int totalWeight = 0;
        for (WheelItem item : items) {
            totalWeight += item.weight;
        }

        for (int i = 0; i < this.items.size(); i++) {
            WheelItem item = this.items.get(i);

            if (i > 0) {
                WheelItem prevItem = this.items.get(i - 1);
                // Each start relies on the previous item's sweep, which is set in the prior
                // iteration. For example, weights 1,1,2 give sweeps 90, 90, 180 and starts 0, 90,
                // 180.
                item.startAngle = prevItem.startAngle + prevItem.sweepAngle;
            } else {
                item.startAngle = 0;
            }

            item.sweepAngle = ((float) item.weight / totalWeight) * 360;
        }

        invalidate();
    }

    /**
     * 获取当前的指针指向的结果下标
     */
    private int getCurrentIndex() {
        // The pointer is fixed at 270°, the top of the screen, and subtracting the rotation gives
        // the wheel-local angle. For example, a rotation of 2250 (≡ 90) gives 180, which selects
        // the third item above. A rotation of 300 gives −30, which becomes 330.
        float pointerAngle = 270 - (rotation % 360);
        if (pointerAngle < 0) pointerAngle += 360;

        for (int i = 0; i < items.size(); i++) {
            WheelItem item = items.get(i);
            float start = item.startAngle;
            float end = start + item.sweepAngle;
            // Intervals are half-open, so a boundary angle belongs to the later slice. Float
            // rounding can leave the top end just short of 360, and an angle there returns -1.
            if (pointerAngle >= start && pointerAngle < end) {
                return i;
            }
        }
        return -1;
    }

    // 触摸滑动旋转交给手势识别器
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Whether the touch is consumed depends entirely on the gesture detector's result.
        return gestureDetector.onTouchEvent(event);
    }

    public void setRotationListener(RotationListener l) {
        this.rotationListener = l;
    }

    /**
     * 设置转盘错误回调
     */
    public void setWheelError(OaidCallback wheelError) {
        this.wheelError = wheelError;
    }
}
