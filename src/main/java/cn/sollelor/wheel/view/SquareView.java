/*
 * Frame layout measured with its width spec in both directions, so it comes out square and its
 * height spec is ignored.
 */
package cn.sollelor.wheel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SquareView extends FrameLayout {
    public SquareView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 高度使用宽度的测量规格
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
