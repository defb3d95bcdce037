/*
 * Saves the die count chosen in the picker as dice_num, closes the picker and lays the dice out
 * again.
 */
package app.wheel.games;

import android.view.View;
import android.widget.AdapterView;

import app.ui.dice.DiceSelectDialog;
import cn.sollelor.wheel.ui.activity.DiceActivity;
import database.WheelStore;

public final class DiceItemClickListener implements AdapterView.OnItemClickListener {
    public final DiceActivity activity;
    public final DiceSelectDialog dialog;

    public DiceItemClickListener(DiceActivity activity, DiceSelectDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DiceActivity activity = this.activity;
        WheelStore prefs = activity.prefs;

        // 将数值限制在 1 到 6 范围内后存入
        int diceCount = 1;
        // Position 2 gives 3 dice. A position past the list, such as 9, is capped at 6, and a
        // negative one falls back to 1.
        int selected = position + 1;
        if (selected >= 1) {
            diceCount = 6;
            if (selected <= 6) {
                diceCount = selected;
            }
        }
        prefs.setInt(diceCount, "dice_num");

        // 关闭对话框
        dialog.dismiss();

        // 更新骰子布局
        activity.layoutDice();
    }
}
