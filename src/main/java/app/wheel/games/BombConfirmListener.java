/*
 * Applies the bomb settings dialog: it reads the bomb count and row count from two seek bars,
 * stores them on the activity and in prefs, closes the dialog and rebuilds the grid.
 */
package app.wheel.games;

import android.app.Dialog;
import android.view.View;
import android.widget.SeekBar;

import cn.sollelor.wheel.ui.activity.BombActivity;

public final class BombConfirmListener implements View.OnClickListener {
    public final BombActivity activity;
    public final SeekBar bombNumBar;
    public final SeekBar rowNumBar;
    public final int[] rowBase;
    public final Dialog dialog;

    public BombConfirmListener(BombActivity activity, SeekBar bombNumBar, SeekBar rowNumBar, int[] rowBase, Dialog dialog) {
        this.activity = activity;
        this.bombNumBar = bombNumBar;
        this.rowNumBar = rowNumBar;
        this.rowBase = rowBase;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        int i = BombActivity.STATE_NONE;
        // Progress starts at 0, so a bomb bar at 4 means 5 bombs. Rows add the shared base:
        // progress 3 with rowBase[0] of 2 gives 5 rows.
        BombActivity activity = this.activity;

        // 更新活动中的炸弹总数和行数
        activity.bombCount = bombNumBar.getProgress() + 1;
        activity.rows = rowNumBar.getProgress() + rowBase[0];

        // 保存配置
        activity.prefs.setInt(activity.bombCount, "bomb_num");
        activity.prefs.setInt(activity.rows, "bomb_row_num");

        // 关闭对话框并布局更新
        dialog.dismiss();
        activity.layoutBombGrid();
    }
}
