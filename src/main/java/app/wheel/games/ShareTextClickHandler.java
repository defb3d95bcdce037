/*
 * Click handler for a text shown on a ShareActivity. Mode 0 copies the text of the given TextView
 * and restarts the two-second reset of the name label. Any other mode sends that text as plain
 * text through a system chooser.
 */
package app.wheel.games;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.sollelor.wheel.ui.activity.ShareActivity;

/**
 * Mode 0 copies the text of the view; any other mode shares it through a chooser.
 */
public final class ShareTextClickHandler implements View.OnClickListener
{
    public final int mode;
    public final ShareActivity activity;
    public final TextView textView;

    public ShareTextClickHandler(ShareActivity activity, TextView textView, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.textView = textView;
    }
    @Override
    public final void onClick(View v) {
        TextView textView2 = textView;
        ShareActivity activity2 = activity;
        switch (mode) {
            case 0:
                {
                    View view2 = activity2.nameView;
                    CopyLabelResetter resetter = activity2.hideNameTask;
                    // The pending reset is removed first, so a repeated copy restarts the 2000 ms
                    // wait instead of keeping the earlier one.
                    view2.removeCallbacks(resetter);
                    CharSequence text = textView2.getText();
                    String str = text.toString();
                    // The clicked view is passed to copyToClipboard as a TextView, so this
                    // listener must be set on a TextView.
                    activity2.copyToClipboard((TextView) v, str);
                    TextView textView3 = activity2.nameView;
                    textView3.postDelayed(resetter, 2000);
                    break;
                }
            default:
                {
                    // ACTION_SEND with text/plain and EXTRA_TEXT lets any app that accepts shared
                    // text receive it, and the chooser asks the user every time.
                    Intent shareIntent = new Intent("android.intent.action.SEND");
                    String mimeType = "text/plain";
                    shareIntent.setType(mimeType);
                    CharSequence text = textView2.getText();
                    String extraKey = "android.intent.extra.TEXT";
                    shareIntent.putExtra(extraKey, text);
                    String chooserTitle = "分享到";
                    Intent chooser = Intent.createChooser(shareIntent, chooserTitle);
                    activity2.startActivity(chooser);
                }
        }
    }
}
