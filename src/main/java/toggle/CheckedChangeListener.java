/*
 * Switching the box either way empties the activity's collected results and resets the generate
 * button's label, so the next press begins a fresh round.
 */
package toggle;

import android.widget.CompoundButton;

import cn.sollelor.wheel.ui.activity.RandomActivity;

/**
 * Kind 1 is the no-repeat box of the random number screen: switching it starts a new round.
 */
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final RandomActivity activity;
    public final int kind;

    public CheckedChangeListener(RandomActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.results.clear();
        activity.generateView.setText("生成");
    }
}
