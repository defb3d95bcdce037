/*
 * Runs deferred work for the flip-card screen. Mode 0 builds the card grid and loads the cards,
 * mode 1 reloads the cards, and any other mode scales the whole list down to nothing and back.
 * Mode 0 reads the list's measured width, so it has to run after layout, for example from a posted
 * runnable; otherwise the width is 0 and two columns are chosen.
 */
package app.wheel.games;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.LayoutInflater;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.anim.AnimatorCallback;
import app.ui.lists.FlipCardAdapter;
import cn.sollelor.wheel.ui.activity.FlipCardActivity;
import decoration.GridSpacingDecoration;

public final class FlipCardRunnable implements Runnable {
    public final int mode;
    public final FlipCardActivity activity;

    public FlipCardRunnable(FlipCardActivity flipcardActivity, int mode) {
        this.mode = mode;
        this.activity = flipcardActivity;
    }

    @Override
    public final void run() {
        FlipCardActivity activity = this.activity;

        switch (mode) {
            case 0:
                // 设置卡片列表的布局管理器
                int spanCount = (activity.cardList.getWidth() > 1080) ? 3 : 2;
                // The width is in pixels: a list 1440 px wide gets 3 columns, and one 1080 px wide
                // gets 2.
                activity.cardList.setLayoutManager(new GridLayoutManager(activity, spanCount));

                // 设置卡片列表的间距装饰器
                RecyclerView cardList = activity.cardList;
                int spacing = activity.getResources().getDimensionPixelOffset(2131099744);
                // Each run of this mode adds another decoration, so running it twice on the same
                // list doubles the spacing.
                cardList.addItemDecoration(new GridSpacingDecoration(spanCount, spacing));

                // 设置卡片适配器
                FlipCardAdapter cardAdapter = new FlipCardAdapter();
                cardAdapter.context = activity;
                cardAdapter.inflater = LayoutInflater.from(activity);
                // items is the activity's own cardData list, so later changes to that list appear
                // once the adapter is notified.
                cardAdapter.items = activity.cardData;
                activity.cardAdapter = cardAdapter;
                activity.cardList.setAdapter(cardAdapter);
                activity.loadCards();
                return;
            case 1: {
                int i = FlipCardActivity.defaultFlag;
                activity.loadCards();
                return;
            }
            default: {
                ObjectAnimator shrinkX = ObjectAnimator.ofFloat(activity.cardList, "scaleX", 1f, 0f);
                ObjectAnimator shrinkY = ObjectAnimator.ofFloat(activity.cardList, "scaleY", 1f, 0f);
                ObjectAnimator growX = ObjectAnimator.ofFloat(activity.cardList, "scaleX", 0f, 1f);
                ObjectAnimator growY = ObjectAnimator.ofFloat(activity.cardList, "scaleY", 0f, 1f);

                AnimatorSet shrinkSet = new AnimatorSet();
                shrinkSet.playTogether(shrinkX, shrinkY);
                shrinkSet.setDuration(300L);

                AnimatorSet growSet = new AnimatorSet();
                growSet.playTogether(growX, growY);
                growSet.setDuration(300L);

                AnimatorSet flipAnimation = new AnimatorSet();
                // Shrink then grow run one after the other, 600 ms in all. The set's interpolator
                // is applied to each child animation, and AnimatorCallback is attached to the
                // whole sequence rather than to either half.
                flipAnimation.playSequentially(shrinkSet, growSet);
                flipAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
                flipAnimation.addListener(new AnimatorCallback(10, activity));
                flipAnimation.start();
            }
        }
    }
}
