/*
 * Handles the flip-card screen's buttons. Mode 0 turns every card face down and then plays the
 * list's scale animation. Mode 1 opens the card manager and any other mode opens the card editor,
 * both through the activity's result launcher so the screen receives their results.
 */
package app.wheel.games;

import android.content.Intent;
import android.view.View;

import app.ui.lists.FlipCardAdapter;
import cn.sollelor.wheel.ui.activity.FlipCardActivity;
import cn.sollelor.wheel.ui.activity.FlipCardEditActivity;
import cn.sollelor.wheel.ui.activity.FlipCardManageActivity;

import java.util.ArrayList;
import java.util.Map;

public final class FlipCardClickListener implements View.OnClickListener {
    public final int mode;
    public final FlipCardActivity activity;

    public FlipCardClickListener(FlipCardActivity flipcardActivity, int mode) {
        this.mode = mode;
        this.activity = flipcardActivity;
    }

    @Override
    public final void onClick(View view) {
        FlipCardActivity activity = this.activity;

        switch (mode) {
            case 0:
                // The adapter's animated flag guards against repeat taps: while it is true the tap
                // is ignored. It is set before the delayed animation is posted.
                if (!activity.cardAdapter.animated) {
                    for (Map card : activity.cardData) {
                        card.put("isFlipped", false);
                    }

                    FlipCardAdapter adapter = activity.cardAdapter;
                    adapter.animated = true;
                    adapter.notifyDataSetChanged();

                    // The list first redraws with every card face down; after 400 ms
                    // FlipCardRunnable mode 2 shrinks and regrows the list.
                    activity.cardList.postDelayed(new FlipCardRunnable(activity, 2), 400L);
                }
                return;
            case 1: {
                // 跳转到翻卡管理页面
                int i = FlipCardActivity.defaultFlag;
                Intent intent = new Intent(activity, FlipCardManageActivity.class);
                activity.resultLauncher.launch(intent);
                return;
            }
            default: {
                // 跳转到翻卡编辑页面
                int i = FlipCardActivity.defaultFlag;
                Intent intent = new Intent(activity, FlipCardEditActivity.class);
                activity.resultLauncher.launch(intent);
                return;
            }
        }
    }
}
