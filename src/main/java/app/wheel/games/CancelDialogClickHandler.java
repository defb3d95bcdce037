/*
 * Dialog button listener that only cancels the dialog it was clicked in.
 */
package app.wheel.games;

import android.content.DialogInterface;

public final class CancelDialogClickHandler implements DialogInterface.OnClickListener
{
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
