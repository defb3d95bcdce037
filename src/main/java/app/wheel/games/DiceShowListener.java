/*
 * Refreshes the dice settings dialog from stored preferences each time it is shown, so the count
 * label and both switches match the saved values.
 */
package app.wheel.games;

import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import cn.sollelor.wheel.ui.activity.DiceActivity;

public final class DiceShowListener implements DialogInterface.OnShowListener {
    public final DiceActivity activity;
    public final TextView label;
    public final SwitchCompat soundSwitch;
    public final SwitchCompat readSwitch;

    public DiceShowListener(DiceActivity activity, TextView label, SwitchCompat soundSwitch, SwitchCompat readSwitch) {
        this.activity = activity;
        this.label = label;
        this.soundSwitch = soundSwitch;
        this.readSwitch = readSwitch;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        // When nothing has been saved, the defaults are 5 dice and reading results aloud switched
        // on.
        DiceActivity activity = this.activity;

        // 设置骰子数量显示
        int diceCount = activity.prefs.getInt(5, "dice_num");
        label.setText(String.valueOf(diceCount));

        // 声音开关状态
        boolean soundEnabled = activity.prefs.isSoundEnabled();
        soundSwitch.setChecked(soundEnabled);

        // 朗读开关状态
        boolean readResult = activity.prefs.getBoolean("read_result", true);
        readSwitch.setChecked(readResult);
    }
}
