/*
 * Dialog button handler that closes the dialog it belongs to; the stored mode is kept but does not
 * change what happens.
 */
package app.wheel.games;

import android.content.DialogInterface;

public final class ButtonDismissListener implements DialogInterface.OnClickListener {
    public final int mode;

    public ButtonDismissListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Every mode simply closes the dialog
        dialogInterface.dismiss();
    }
}
