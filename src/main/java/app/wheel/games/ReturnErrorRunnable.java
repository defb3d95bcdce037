/*
 * Shows an error on the ShareGetActivity held by an ActivityHolder when run: mode 0 gives the
 * unsupported-type message and any other mode gives the format-error message. holder.activity must
 * be a ShareGetActivity at run time, or the cast fails.
 */
package app.wheel.games;

import cn.sollelor.wheel.ui.activity.ShareGetActivity;
import holder.ActivityHolder;

public final class ReturnErrorRunnable implements Runnable
{
    public final int mode;
    public final ActivityHolder holder;

    public ReturnErrorRunnable(ActivityHolder holder, int mode) {
        this.mode = mode;
        this.holder = holder;
    }

    @Override
    public final void run() {
        ActivityHolder holder2 = this.holder;
        int dataType = mode;
        switch (dataType) {
            case 0:
                {
                    ShareGetActivity activity2 = (ShareGetActivity) holder2.activity;
                    String unsupportedMessage = "不支持的类型";
                    activity2.showError(unsupportedMessage);
                    break;
                }
            default:
                {
                    ShareGetActivity activity2 = (ShareGetActivity) holder2.activity;
                    String message = "返回格式错误";
                    activity2.showError(message);
                }
        }
    }
}
