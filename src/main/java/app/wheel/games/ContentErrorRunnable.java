/*
 * Shows a content error on a ShareGetActivity when run, so it can be posted from other code. Each
 * mode value has its own case, but modes 0, 1, 2 and any other value all make the same showError
 * call with the same message, so mode does not change what the user sees.
 */
package app.wheel.games;

import cn.sollelor.wheel.ui.activity.ShareGetActivity;

public final class ContentErrorRunnable implements Runnable
{
    public final int mode;
    public final ShareGetActivity activity;

    public ContentErrorRunnable(ShareGetActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }
    @Override
    public final void run() {
        switch (mode) {
            case 0:
                {
                    ShareGetActivity activity2 = this.activity;
                    activity2.showError("内容错误");} break;
            case 1:
                {
                    ShareGetActivity activity3 = this.activity;
                    activity3.showError("内容错误");} break;
            case 2:
                {
                    ShareGetActivity activity4 = this.activity;
                    activity4.showError("内容错误");} break;
            default:
                {
                    ShareGetActivity activity5 = this.activity;
                    activity5.showError("内容错误");}
        }
    }
}
