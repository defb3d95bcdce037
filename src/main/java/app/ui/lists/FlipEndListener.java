/*
 * Ends the first half of a card flip: when that animation finishes, it swaps the two views'
 * visibility and starts the second animator, so the second rotation begins only after the first
 * face is hidden.
 */
package app.ui.lists;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * 动画监听器，翻转动画结束后调用
 * 核心作用：1. 隐藏当前视图，显示目标视图；2. 启动下一个动画（第二个翻转）
 */
public final class FlipEndListener extends AnimatorListenerAdapter {
	public final View hiddenView;   // 要隐藏的视图
	public final View shownView;    // 要显示的视图
	public final ObjectAnimator secondAnimator;  // 需要触发的第二个动画
	
	public FlipEndListener(View h, View s, ObjectAnimator a) {
		hiddenView = h;
		shownView = s;
		secondAnimator = a;
	}
	
	@Override
	public void onAnimationEnd(Animator animation) {
		hiddenView.setVisibility(View.INVISIBLE);  // 隐藏旧视图
		shownView.setVisibility(View.VISIBLE);     // 显示新视图
		secondAnimator.start();  // 启动第二个动画
	}
}
