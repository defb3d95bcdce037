/*
 * Handles the dice screen's buttons: mode 0 opens the settings dialog, mode 1 starts a roll, and
 * any other mode replaces the settings dialog with a die-count picker. Starting a roll changes the
 * activity's shared state: it marks shaking, resets tempCount, clears the result text, plays the
 * roll sound if enabled, and posts a MultiTaskRunner on a new Handler.
 */
package app.wheel.games;

import android.os.Handler;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import app.crash2.MultiTaskRunner;
import app.ui.dice.DiceListItemClickListener;
import app.ui.dice.DiceSelectDialog;
import cn.sollelor.wheel.ui.activity.DiceActivity;

public final class DiceClickListener implements View.OnClickListener {
    public final int mode;
    public final DiceActivity activity;

    public DiceClickListener(DiceActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        DiceActivity activity = this.activity;

        switch (mode) {
            case 0: {
                // 打开设置对话框
                activity.settingsDialog.show();
                return;
            }
            // lastRollTime is updated on every tap, even during a roll. Only a tap made while
            // shaking is false starts a new roll.
            case 1: {
                // 执行摇骰子操作
                int i = DiceActivity.STATE_NONE;

                // 记录最后一次摇动的时间
                activity.lastRollTime = System.currentTimeMillis();

                // 如果没有在摇动中，开始新的摇动
                if (!activity.shaking) {
                    // This flag prevents overlapping rolls: further taps start nothing until other
                    // code clears it.
                    activity.shaking = true;
                    activity.tempCount = 0;
                    activity.countText.setText("");  // 清空文本

                    // 播放摇骰子音效
                    if (activity.prefs.isSoundEnabled()) {
                        activity.soundPool.play(activity.rollSoundId, 1.0F, 1.0F, 0, 0, 1.0F);
                    }

                    // 启动新的 Handler 任务进行动画
                    Handler handler = new Handler();
                    MultiTaskRunner rollTask = new MultiTaskRunner(activity, 9, handler);
                    handler.post(rollTask);  // 提交任务
                }
                return;
            }
            default: {
                // 选择骰子数目对话框
                activity.settingsDialog.dismiss();  // 关闭当前对话框

                // Six entries labelled 1 to 6. List position 0 therefore maps to one die in
                // DiceItemClickListener.
                String[] numbers = new String[]{"1", "2", "3", "4", "5", "6"};
                DiceSelectDialog diceDialog = new DiceSelectDialog(activity);
                diceDialog.title = "选择骰子数";  // 设置标题
                ListView listView = (ListView) diceDialog.getLayoutInflater().inflate(2131427374, null);  // 创建列表
                listView.setAdapter(new ArrayAdapter<>(diceDialog.getContext(), 2131427399, numbers));
                listView.setOnItemClickListener(new DiceListItemClickListener(diceDialog));  // 设置列表项点击监听器
                diceDialog.setContentView(listView);

                // 设置项点击监听器
                diceDialog.itemClickListener = new DiceItemClickListener(activity, diceDialog);
                // DiceItemClickListener, which saves the chosen count and lays the dice out again,
                // is attached to the dialog's field rather than directly to the list.
                diceDialog.show();  // 显示骰子选择对话框
                return;
            }
        }
    }
}
