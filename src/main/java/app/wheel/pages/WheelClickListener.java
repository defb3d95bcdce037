/*
 * Dispatches taps on the wheel screen by a fixed action code. Codes 0, 1 and 3 open the manage,
 * edit and colour activities through the fragment's launcher, so an OK result makes
 * WheelReloadCallback reload the wheel. Code 2 resets the wheel and result text, and any other
 * code spins the wheel.
 */
package app.wheel.pages;

import android.content.Intent;
import android.view.View;

import cn.sollelor.wheel.ui.activity.WheelColorActivity;
import cn.sollelor.wheel.ui.activity.WheelEditActivity;
import cn.sollelor.wheel.ui.activity.WheelManageActivity;
import cn.sollelor.wheel.view.WheelView;

public final class WheelClickListener implements View.OnClickListener {
    public final int action;
    public final WheelFragment fragment;

    public WheelClickListener(WheelFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public void onClick(android.view.View v) {
        WheelFragment fragment = this.fragment;
        switch (action) {
            case 0:
                fragment.getClass();
                Intent manageIntent = new Intent(fragment.context, WheelManageActivity.class);
                String currentIdKey = "currentId";
                // Reads currentWheel's id, which loadWheel leaves non-null by falling back to the
                // default wheel.
                manageIntent.putExtra(currentIdKey, fragment.currentWheel.id);
                fragment.launcher.launch(manageIntent);
                return;
            case 1:
                fragment.getClass();
                Intent editIntent = new Intent(fragment.context, WheelEditActivity.class);
                String wheelIdKey = "wheelId";
                editIntent.putExtra(wheelIdKey, fragment.currentWheel.id);
                fragment.launcher.launch(editIntent);
                return;
            case 2:
                WheelView wheelView = fragment.wheelView;
                // Setting the rotation alone does not redraw; invalidate asks the view to draw
                // again at angle zero.
                wheelView.rotation = 0.0f;
                wheelView.invalidate();
                fragment.resultText.setText("? ? ?");
                return;
            case 3:
                fragment.getClass();
                Intent colorIntent = new Intent(fragment.context, WheelColorActivity.class);
                fragment.launcher.launch(colorIntent);
                return;
            default:
                fragment.wheelView.spin();
                return;
        }
    }
}
