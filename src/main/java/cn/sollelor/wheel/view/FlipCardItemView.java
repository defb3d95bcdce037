/*
 * Frame layout whose height is forced to exactly 1.5 times its offered width, e.g. a 200 px width
 * gives 300 px; the width spec passes through unchanged.
 */
package cn.sollelor.wheel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class FlipCardItemView extends FrameLayout {
    public FlipCardItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int width = widthMeasureSpec;
        final int height = (int) (MeasureSpec.getSize(widthMeasureSpec) * 1.5f); // 计算高度

        // 关键点：重新定义布局，使测量和布局尺寸一致
        super.onMeasure(width, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
