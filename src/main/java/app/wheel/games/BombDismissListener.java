/*
 * Rebuilds the bomb grid after a dialog is dismissed, but only once no bombs remain; while bombs
 * are left the board stays as it is.
 */
package app.wheel.games;

import android.content.DialogInterface;

import cn.sollelor.wheel.ui.activity.BombActivity;

public final class BombDismissListener implements DialogInterface.OnDismissListener {
    public final BombActivity activity;

    public BombDismissListener(BombActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        BombActivity activity = this.activity;
        // 如果剩余炸弹数为 0，更新布局
        if (activity.remainingBombs == 0) {
            activity.layoutBombGrid();
        }
    }
}
