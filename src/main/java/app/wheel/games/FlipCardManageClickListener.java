/*
 * Click handler for the two buttons on the flip card management screen. Mode 0 opens the edit
 * screen with no flip card id, and any other mode opens the share import screen. Both go through
 * the activity's resultLauncher, so the activity handles whatever comes back.
 */
package app.wheel.games;

import android.content.Intent;
import android.view.View;

import cn.sollelor.wheel.ui.activity.FlipCardEditActivity;
import cn.sollelor.wheel.ui.activity.FlipCardManageActivity;
import cn.sollelor.wheel.ui.activity.ShareGetActivity;

public final class FlipCardManageClickListener implements View.OnClickListener {
    public final int mode;
    public final FlipCardManageActivity activity;

    public FlipCardManageClickListener(FlipCardManageActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        FlipCardManageActivity activity = this.activity;
        switch (mode) {
            case 0: {
                Intent intent = new Intent(activity, FlipCardEditActivity.class);
                activity.resultLauncher.launch(intent);
                break;
            }
            default: {
                // Import a shared flip card
                Intent intent = new Intent(activity, ShareGetActivity.class);
                // Type 2 matches the type sent with flip card shares elsewhere in this package.
                intent.putExtra("type", 2);
                activity.resultLauncher.launch(intent);
                break;
            }
        }
    }
}
