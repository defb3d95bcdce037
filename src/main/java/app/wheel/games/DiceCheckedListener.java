/*
 * Saves a switch change to the dice preferences: mode 0 stores the sound setting, and any other
 * mode stores whether results are read aloud.
 */
package app.wheel.games;

import android.widget.CompoundButton;

import cn.sollelor.wheel.ui.activity.DiceActivity;
import database.WheelStore;

public final class DiceCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final int mode;
    public final DiceActivity activity;

    public DiceCheckedListener(DiceActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (mode) {
            case 0: {
                // 声音开关事件
                activity.prefs.setSoundEnabled(isChecked);
                return;
            }
            default: {
                // 朗读开关事件
                WheelStore prefs = activity.prefs;
                // The value is stored as the string "1" or "0". DiceShowListener reads the same
                // key with getBoolean, defaulting to true.
                prefs.setSetting("read_result", isChecked ? "1" : "0");
                return;
            }
        }
    }
}
