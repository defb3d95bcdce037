/*
 * Writes a settings switch's new state to the owning fragment's store. Type 0 stores the sound
 * flag; every other type stores the read-result setting as "1" or "0".
 */
package app.wheel.pages;

import android.widget.CompoundButton;

import database.WheelStore;

public final class SwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final int type;
    public final SettingsFragment owner;

    public SwitchListener(SettingsFragment owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton switchButton, boolean isOpen) {
        switch (type) {
            case 0:
                owner.prefs.setSoundEnabled(isOpen);
                break;
            default:
                WheelStore prefs = owner.prefs;
                String settingValue = isOpen ? "1" : "0";
                prefs.setSetting("read_result", settingValue);
                break;
        }
    }
}
