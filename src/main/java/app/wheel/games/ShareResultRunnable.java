/*
 * Finishes a share upload on behalf of a ShareCallback. It dismisses the progress wrapper, then
 * either opens the share screen with the returned code or shows a short failure toast when the
 * code is empty. Mode 0 serves the flip card management screen and sends type 2 with the flip
 * card's name. Any other mode serves the wheel management screen with type 1 and the wheel's name.
 * Toasts and activity starts need the main thread, so it has to run there.
 */
package app.wheel.games;

import android.content.Intent;
import android.widget.Toast;

import app.util.DelegatingCallback;

import cn.sollelor.wheel.ui.activity.FlipCardManageActivity;
import cn.sollelor.wheel.ui.activity.ShareActivity;
import cn.sollelor.wheel.ui.activity.WheelManageActivity;

import okhttp3.Callback;
import share.ShareCallback;
import wheel.FlipCard;
import wheel.Wheel;

public final class ShareResultRunnable implements Runnable {
    public final int mode;
    public final Callback shareCallback;
    /**
     * Dismissed first in both modes, so the dialog closes whether the share succeeded or not.
     */
    public final DelegatingCallback progressDialog;
    public final String code;
    /**
     * Row index used to look up the name; the activity's list must still hold that item when this
     * runs.
     */
    public final int position;

    public ShareResultRunnable(Callback callback, DelegatingCallback dc, String str, int i, int mode) {
        this.mode = mode;
        this.shareCallback = callback;
        this.progressDialog = dc;
        this.code = str;
        this.position = i;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                ShareCallback callback = (ShareCallback) this.shareCallback;
                progressDialog.dismiss();
                String code = this.code;
                boolean empty = code.isEmpty();
                FlipCardManageActivity activity = (FlipCardManageActivity) callback.activity;
                // An empty code means the upload failed
                if (!empty) {
                    Intent intent = new Intent(activity, ShareActivity.class);
                    intent.putExtra("type", 2);
                    intent.putExtra("code", code);
                    intent.putExtra("name", ((FlipCard) activity.flipCards.get(position)).name);
                    activity.startActivity(intent);
                } else {
                    Toast.makeText(activity, "\u5206\u4eab\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5", 0).show();
                }
                break;
            }
            default: {
                ShareCallback callback = (ShareCallback) this.shareCallback;
                progressDialog.dismiss();
                String code = this.code;
                boolean empty = code.isEmpty();
                WheelManageActivity activity = (WheelManageActivity) callback.activity;
                // An empty code means the upload failed
                if (!empty) {
                    Intent intent = new Intent(activity, ShareActivity.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("code", code);
                    intent.putExtra("name", ((Wheel) activity.wheels.get(position)).name);
                    activity.startActivity(intent);
                } else {
                    Toast.makeText(activity, "\u5206\u4eab\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5", 0).show();
                }
                break;
            }
        }
    }
}
