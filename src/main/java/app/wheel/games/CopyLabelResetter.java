/*
 * Restores a copy label on a ShareActivity after it has been used. Mode 0 resets codeView and any
 * other mode resets nameView, each back to copy_label_color and the copy text. The click handlers
 * post it with a 2000 ms delay and remove any pending post first when clicked again.
 */
package app.wheel.games;

import android.widget.TextView;

import cn.sollelor.wheel.R;
import cn.sollelor.wheel.ui.activity.ShareActivity;

public final class CopyLabelResetter implements Runnable
{
    public final int mode;
    public final ShareActivity activity;

    public CopyLabelResetter(ShareActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }
    @Override
    public final void run() {
        switch (mode) {
            case 0:
                {
                    ShareActivity activity = this.activity;
                    activity.codeView.setTextColor(activity.getColor(R.color.copy_label_color));
                    TextView textView = activity.codeView;
                    textView.setText("复制");} break;
            default:
                {
                    ShareActivity activity = this.activity;
                    activity.nameView.setTextColor(activity.getColor(R.color.copy_label_color));
                    TextView textView = activity.nameView;
                    textView.setText("复制");}
        }
    }
}
