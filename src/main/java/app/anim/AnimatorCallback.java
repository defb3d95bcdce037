package app.anim;

import tint.TintEntry;
import tint.TintState;

import motion.SlideController;

import progress.AnimatorController;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.res.ColorStateList;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.widget.ActionBarOverlayLayout;

import cn.sollelor.wheel.ui.activity.DiceActivity;
import cn.sollelor.wheel.ui.activity.FingerActivity;
import cn.sollelor.wheel.ui.activity.FlipCardActivity;
import cn.sollelor.wheel.ui.activity.RandomActivity;
import cn.sollelor.wheel.view.WheelView;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.sidesheet.SideSheetBehavior;

import transition.AnimationHost;

import tintgroup.TintGroup;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import wheelpage.WheelPage;
import wheelpage.WheelSpinHandler;

import rotation.RotationListener;

import common.DelayedRunnable;

import compat.TintCompat;

import speech.Speaker;

import wheel.WheelItem;

/**
 * One listener serves several animations; kind picks both the branch and the type target is cast
 * to, so a mismatched pair throws ClassCastException.
 */
public final class AnimatorCallback extends AnimatorListenerAdapter {

	public final int kind;
	public final Object target;
	
	public AnimatorCallback(int kind, Object target) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void onAnimationEnd(Animator animation) {
		switch(kind) {
			case 0:
			((HideBottomViewOnScrollBehavior) target).h = null;
			break;

			case 1:
			{
				BottomSheetBehavior<?> behavior = (BottomSheetBehavior<?>) target;
				// After hiding, the sheet view is relaid out only while its weak reference still
				// holds it.
				behavior.I(BottomSheetBehavior.STATE_HIDDEN);
				Reference<?> reference = behavior.U;
				if(reference != null && reference.get() != null) {
					View view = (View) behavior.U.get();
					view.requestLayout();
				}
			} break;

			case 2:
			{
				SlideController holder = (SlideController) target;
				holder.view.setTranslationY(0.0F);
				holder.applySlide(0.0F);
			} break;

			case 3:
			{
				SideSheetBehavior<?> behavior = (SideSheetBehavior<?>) target;
				behavior.w(SideSheetBehavior.STATE_HIDDEN);
				Reference<?> reference = behavior.p;
				if(reference != null && reference.get() != null) {
					View view = (View) behavior.p.get();
					view.requestLayout();
				}
			} break;

			case 4:
			{
				AnimatorController controller = (AnimatorController) target;
				controller.prepare();
				controller.animator.start();
			} break;

			case 5:
			{
				AnimationHost host = (AnimationHost) target;
				host.finish();
				// Detaching keeps finish() to one call even if this animator is started again.
				animation.removeListener(this);
			} break;

			case 6:
			{
				TintGroup group = (TintGroup) target;
				// Iterates a snapshot, so changes to group.entries during the loop cannot disturb
				// it.
				List<TintEntry> controllers = new ArrayList(group.entries);
				int size = controllers.size();
				for(int i=0; i < size; i++) {
					TintEntry controller = (TintEntry) controllers.get(i);
					ColorStateList tintList = controller.state.tintList;
					if(tintList != null) TintCompat.applyTintList(group, tintList);
				}
			} break;

			case 7:
			((ActionBarOverlayLayout) target).w = null;
			((ActionBarOverlayLayout) target).k = false;
			break;

			case 8:
			{
				super.onAnimationEnd(animation);
				DiceActivity activity = (DiceActivity) target;
				activity.shaking = false;
			} break;

			case 9:
			{
				FingerActivity activity = (FingerActivity) target;
				// Start sets the tick to 3 and cancel resets it to 0, so only an uncancelled run
				// schedules the follow-up 500 ms later.
				if(activity.countdownTick == 3) {
					Handler handler = new Handler(Looper.getMainLooper());
					handler.postDelayed(new DelayedRunnable(17, this), 500);
				}
			} break;

			case 10:
			{
				FlipCardActivity activity = (FlipCardActivity) target;
				// Shuffle before notifying so the adapter rebinds the new order; only then is the
				// shuffling flag cleared.
				Collections.shuffle(activity.cardData);
				activity.cardAdapter.observable.notifyChanged();
				activity.cardAdapter.shuffling = false;
			} break;

			case 11:
			{
				RandomActivity activity = (RandomActivity) target;
				activity.isGenerating = false;
			} break;
			
			// Every kind not listed above ends here, including 12, whose start sets spinning, so
			// target must be a WheelView.
			default:
			{
				WheelView wheelView = (WheelView) target;
				wheelView.spinning = false;
				RotationListener listener = wheelView.rotationListener;
				if(listener != null) {
					int winnerIndex = WheelView.currentIndexOf(wheelView);
					// Any rotation listener other than WheelSpinHandler throws here.
					WheelSpinHandler spinHandler = (WheelSpinHandler) listener;
					// -1 means no item is under the pointer, so no result is shown or spoken.
					if(winnerIndex != -1) {
						WheelPage page = spinHandler.page;
						String title = ((WheelItem) page.wheel.items.get(winnerIndex)).title;
						page.resultText.setText(title);
						// Speak the result; on failure the speech engine is set up again.
						if(page.speakEnabled && Speaker.ready
							&& Speaker.tts.speak(title, 0, null, null) == -1) {
							Speaker.reinitialize(Speaker.context);
						}
					}
				}
			} break;
		}
	}
	
	@Override
	public void onAnimationCancel(Animator animation) {
		switch(kind) {
			// Cancel clears the same two fields as a normal end.
			case 7:
			((ActionBarOverlayLayout) target).w = null;
			((ActionBarOverlayLayout) target).k = false;
			break;

			case 9:
			((FingerActivity) target).countdownTick = 0;
			break;

			default:
			super.onAnimationCancel(animation);
			break;
		}
	}

	@Override
	public void onAnimationStart(Animator animation) {
		switch(kind) {
			case 6:
			TintGroup group = (TintGroup) target;
			List<TintEntry> controllers = new ArrayList(group.entries);
			int size = controllers.size();
			for(int i=0; i < size; i++) {
				TintEntry entry = (TintEntry) controllers.get(i);
				TintState button = entry.state;
				ColorStateList stateList = button.tintList;
				if(stateList != null) {
					TintCompat.applyTint(group, stateList.getColorForState(button.drawableState, stateList.getDefaultColor()));
				}
			}

			break;

			case 9:
			((FingerActivity) target).countdownTick = 3;
			break;

			case 12:
			((WheelView) target).spinning = true;
			break;

			default:
			super.onAnimationStart(animation);
			break;
		}
	}
}
