/*
 * Runs follow-ups posted after a layout pass or an animation, casting target and extra to what
 * each kind needs. Kinds 3 and 4 focus the input of a newly added list row, 5 ends the bomb
 * explosion, and any other kind starts the next activity from the splash screen and closes the
 * splash. focus serves both list kinds; it clears the adapter's pending-focus position before
 * raising the keyboard.
 */
package app.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import app.ui.lists.EditPairHolder;
import app.ui.lists.InputHolder;
import app.ui.lists.MultiTypeAdapter;
import app.wheel.games.BombDismissListener;

import cn.sollelor.wheel.ui.activity.BombActivity;
import cn.sollelor.wheel.ui.activity.SplashActivity;

/**
 * One Runnable for follow-ups posted after a frame or an animation; kind picks the task, and
 * target and extra depend on it.
 */
public final class FrameAnimationRunnable implements Runnable {
    public final Object target;
    public final int kind;
    public final Object extra;

    public FrameAnimationRunnable(Object target, int kind, Object extra) {
        this.target = target;
        this.kind = kind;
        this.extra = extra;
    }

    @Override
    public void run() {
        switch (kind) {
            case 3:
                // 新加的抽卡项获取焦点
                focus((MultiTypeAdapter) target, ((InputHolder) extra).input);
                break;
            case 4:
                // 新加的转盘项获取焦点
                focus((MultiTypeAdapter) target, ((EditPairHolder) extra).nameInput);
                break;
            case 5: {
                // 爆炸动画播完，炸弹都炸完时游戏结束，关闭提示后重新布局
                BombActivity activity = (BombActivity) target;
                ((AnimationDrawable) extra).stop();
                // The explosion is stopped and hidden before any dialog shows, and firstLoad set
                // to true lets the next cell be tapped.
                activity.bombImage.setVisibility(View.INVISIBLE);
                activity.firstLoad = true;
                if (activity.remainingBombs == 0) {
                    AlertDialog dialog = new AlertDialog.Builder(activity)
                            .setTitle("游戏结束")
                            .setMessage("炸弹已全部引爆")
                            .setPositiveButton("再来一局", null)
                            .create();
                    // The dialog's button has no listener of its own. The follow-up after closing
                    // lives in BombDismissListener, so it runs however the dialog is dismissed,
                    // including back or a tap outside.
                    dialog.setOnDismissListener(new BombDismissListener(activity));
                    dialog.show();
                }
                break;
            }
            default: {
                SplashActivity activity = (SplashActivity) target;
                activity.startActivity((Intent) extra);
                // Finishing right after starting keeps the splash off the back stack, so back from
                // the next screen does not return to it.
                activity.finish();
                break;
            }
        }
    }

    /**
     * The row focuses once; clearing selectedPosition keeps a later bind from focusing it again.
     */
    public static void focus(MultiTypeAdapter adapter, EditText input) {
        adapter.selectedPosition = -1;
        input.requestFocus();
        // The caret goes to the end of any existing text rather than the start.
        input.setSelection(input.getText().length());
        InputMethodManager manager = (InputMethodManager) input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // This follows requestFocus, since showSoftInput acts on the focused view.
        manager.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
    }
}
