/*
 * Dismiss listener for dice dialogs whose callback changes nothing when a dialog closes.
 */
package app.wheel.games;

import android.content.DialogInterface;

import cn.sollelor.wheel.ui.activity.DiceActivity;

public final class DiceDismissListener implements DialogInterface.OnDismissListener {
    @Override
    public final void onDismiss(DialogInterface dialog) {
        int i = DiceActivity.STATE_NONE;
    }
}
