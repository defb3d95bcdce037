/*
 * Click handler for the wheel management screen. Mode 0 opens WheelEditActivity with no extras,
 * and any other mode opens ShareGetActivity with the type extra set to 1. Both go through
 * editLauncher, so the result of either screen reaches the same callback of WheelManageActivity.
 */
package app.wheel.games;

import android.content.Intent;
import android.view.View;

import cn.sollelor.wheel.ui.activity.ShareGetActivity;
import cn.sollelor.wheel.ui.activity.WheelEditActivity;
import cn.sollelor.wheel.ui.activity.WheelManageActivity;

/**
 * Mode 0 opens a new wheel for editing; any other mode opens the import of a shared wheel.
 */
public final class WheelManageClickHandler implements View.OnClickListener
{
    public final int mode;
    public final WheelManageActivity activity;

    public WheelManageClickHandler(WheelManageActivity wheelManageActivity, int mode) {
        this.mode = mode;
        this.activity = wheelManageActivity;
    }

    @Override
    public final void onClick(View view) {
        WheelManageActivity wheelManageActivity = this.activity;
        switch (mode) {
            case 0:
                {
                    Intent intent = new Intent(wheelManageActivity, WheelEditActivity.class);
                    wheelManageActivity.editLauncher.launch(intent);
                    break;
                }
            default:
                {
                    Intent intent = new Intent(wheelManageActivity, ShareGetActivity.class);
                    intent.putExtra("type", 1);
                    wheelManageActivity.editLauncher.launch(intent);
                }
        }
    }
}
