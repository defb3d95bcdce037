/*
 * Closes a dialog from a button: mode 0 cancels it and any other mode dismisses it.
 */
package app.wheel.games;

import android.app.Dialog;
import android.view.View;

import cn.sollelor.wheel.ui.activity.BombActivity;

public final class DialogButtonListener implements View.OnClickListener {
    public final int mode;
    public final Dialog dialog;

    public DialogButtonListener(Dialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        Dialog dialog = this.dialog;
        switch (mode) {
            case 0: {
                // 取消对话框
                int i = BombActivity.STATE_NONE;
                // cancel() runs the dialog's cancel listener and then dismisses it. The dismiss()
                // path below runs only dismiss listeners.
                dialog.cancel();
                return;
            }
            default: {
                // 关闭对话框
                int i = BombActivity.STATE_NONE;
                dialog.dismiss();
                return;
            }
        }
    }
}
