/*
 * Updates the grid-size label as the row seek bar moves, showing five cells per row times the
 * current row count.
 */
package app.wheel.games;

import android.widget.SeekBar;
import android.widget.TextView;

public final class GridSizeSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final TextView label;
    public final int[] base;

    public GridSizeSeekListener(TextView label, int[] base) {
        this.label = label;
        this.base = base;
    }

    /**
     * base[0] is read on every change rather than cached, so a base changed through the same array
     * takes effect. Progress 3 with base 2 shows 5 rows.
     */
    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // 进度改变时更新显示的标签
        int rows = progress + base[0];
        StringBuilder sb = new StringBuilder();
        sb.append("格子数：5个 × ").append(rows).append("行");
        label.setText(sb.toString());
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
