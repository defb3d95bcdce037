/*
 * Closes the bomb game screen when the dialog it is attached to is cancelled, either by a cancel()
 * call or by back press on a cancelable dialog, but not by a plain dismiss.
 */
package app.wheel.games;

import android.content.DialogInterface;

import cn.sollelor.wheel.ui.activity.BombActivity;

public final class BombCancelListener implements DialogInterface.OnCancelListener {
    public final BombActivity activity;

    public BombCancelListener(BombActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        int i = BombActivity.STATE_NONE;

        // 结束活动
        activity.finish();
    }
}
