/*
 * Dialog button listener for the splash screen: it cancels the dialog and then finishes the
 * SplashActivity, so choosing it closes that screen.
 */
package app.wheel.games;

import android.content.DialogInterface;

import cn.sollelor.wheel.ui.activity.SplashActivity;

public final class ExitDialogClickHandler implements DialogInterface.OnClickListener
{
    public final SplashActivity activity;

    public ExitDialogClickHandler(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
        this.activity.finish();
    }
}
