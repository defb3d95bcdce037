/*
 * Handles taps on the bomb game screen: mode 0 toggles sound and swaps the toggle's icon, and any
 * other mode treats the tapped view as a grid cell. A cell tap does anything only while the
 * activity's firstLoad flag is true, and it clears that flag. A hit lowers the remaining-bomb
 * count, retitles the screen and plays a frame animation centred on the cell, while a miss
 * schedules a short delayed task. In both cases the cell is then removed from the grid.
 */
package app.wheel.games;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.concurrent.DelayedRunnable;
import app.view.FrameAnimationRunnable;
import cn.sollelor.wheel.ui.activity.BombActivity;

public final class BombClickListener implements View.OnClickListener {
    public final int mode;
    public final BombActivity bombActivity;

    public BombClickListener(BombActivity bomba, int mode) {
        this.mode = mode;
        this.bombActivity = bomba;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                // 切换静音状态
                BombActivity activity = this.bombActivity;
                if (activity.prefs.isSoundEnabled()) {
                    activity.prefs.setSoundEnabled(false);
                    ((ImageView) view).setImageResource(2131165397);  // 静音状态图标
                } else {
                    activity.prefs.setSoundEnabled(true);
                    ((ImageView) view).setImageResource(2131165396);  // 开启声音图标
                }
                return;
            }
            default: {
                // 点击格子时触发
                BombActivity activity = this.bombActivity;
                // This flag works as a lock: it is cleared at once, so a second tap that arrives
                // before other code sets it back to true does nothing.
                if (activity.firstLoad) {
                    activity.firstLoad = false;

                    // The tag must be an Integer equal to a value stored in bombPositions, or
                    // contains() never matches and every tap counts as a miss.
                    Integer cellId = (Integer) view.getTag();  // 该格子的编号
                    if (activity.bombPositions.contains(cellId)) {
                        // 点中炸弹：更新剩余炸弹数并更新标题
                        activity.remainingBombs--;
                        activity.titleBar.setTitle("还有 " + activity.remainingBombs + " 个炸弹");

                        // 爆炸位置居中（结合格子和格子容器的位移调整）
                        int x = view.getLeft() + activity.cellHalfSize + activity.gridContainer.getLeft();
                        // x above and y here give the cell centre in the grid container's parent:
                        // the cell's offset, plus half a cell, plus the container's own offset.
                        // For example, left 100, half size 40 and container left 20 give x 160.
                        int y = view.getTop() + activity.cellHalfSize + activity.gridContainer.getTop();

                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) activity.bombImage.getLayoutParams();
                        // Margins are the centre minus bombImageSize, so with x 160 and a size of
                        // 60 the image's left edge lands at 100.
                        params.leftMargin = x - activity.bombImageSize;
                        params.topMargin = y - activity.bombImageSize;
                        activity.bombImage.setLayoutParams(params);

                        // 播放炸弹音效
                        if (activity.prefs.isSoundEnabled()) {
                            activity.soundPool.play(activity.clickSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
                        }

                        // 显示炸弹动画
                        activity.bombImage.setVisibility(View.VISIBLE);
                        // The image's background must be an AnimationDrawable or this cast throws.
                        AnimationDrawable animation = (AnimationDrawable) activity.bombImage.getBackground();
                        animation.start();

                        // 延迟执行后续处理
                        Handler handler = new Handler(Looper.getMainLooper());
                        // After 380 ms FrameAnimationRunnable receives the already running
                        // animation.
                        handler.postDelayed(new FrameAnimationRunnable(activity, 5, animation), 380L);
                    } else {
                        // 未点中炸弹
                        Handler handler = new Handler();
                        // A miss only posts DelayedRunnable for 100 ms later and plays a sound;
                        // the count and title stay as they are.
                        handler.postDelayed(new DelayedRunnable(14, activity), 100L);
                        if (activity.prefs.isSoundEnabled()) {
                            activity.soundPool.play(activity.explodeSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
                        }
                    }

                    // This runs on both branches, so a tapped cell leaves the grid and cannot be
                    // tapped again.
                    activity.gridContainer.removeView(view);  // 移除该格子
                }
                return;
            }
        }
    }

}
