/*
 * Keeps the bomb label and the row seek bar consistent while the bomb bar moves. More bombs raise
 * the minimum row count held in counts[0], and the row bar is rescaled so that the number of rows
 * it showed stays the same where the new range allows.
 */
package app.wheel.games;

import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

public final class BombCountSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final int[] counts;
    public final SeekBar seekBar;
    public final TextView label;

    public BombCountSeekListener(int[] counts, SeekBar seekBar, TextView label) {
        this.counts = counts;
        this.seekBar = seekBar;
        this.label = label;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // 根据炸弹数调整行数的起始值，并保持当前行数
        int bombCount = this.counts[0];
        ProgressBar rowBar = this.seekBar;
        // This is the absolute row count before the change, taken with the old base. For example,
        // progress 4 plus base 1 is 5 rows.
        int progressValue = rowBar.getProgress() + bombCount;
        int value = progress + 1;
        StringBuilder sb = new StringBuilder();
        sb.append("炸弹数：").append(value);
        label.setText(sb.toString());

        // Bomb counts 1–4 give base 1, 5–9 base 2, 10–14 base 3, 15–19 base 4, and 20 or more base
        // 5.
        if (value < 5) {
            this.counts[0] = 1;
        } else if (value < 10) {
            this.counts[0] = 2;
        } else if (value < 15) {
            this.counts[0] = 3;
        } else if (value < 20) {
            this.counts[0] = 4;
        } else {
            this.counts[0] = 5;
        }

        // 设置进度范围
        rowBar.setMax(8 - this.counts[0]);  // 根据炸弹数调整进度范围
        // Max is 8 minus the base, so rows run from the base up to 8. With a new base of 2, the
        // earlier 5 rows become progress 3. A row count below the new base is clamped by the bar
        // to progress 0.
        rowBar.setProgress(progressValue - this.counts[0]);  // 更新进度值
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
