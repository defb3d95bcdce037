/*
 * Runs follow-up work when an animation starts, ends or is cancelled, using one listener class for
 * several screens. The int kind picks the branch, and each branch casts target to the type it
 * expects. The branches clear a busy flag on a dice, random-result or wheel screen, shuffle and
 * redraw the cards after a flip, and track a finger-screen countdown. When a wheel stops, the
 * result is shown and, if enabled, spoken aloud.
 */
package app.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.res.ColorStateList;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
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

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.wheel.pages.WheelFragment;
import app.wheel.pages.WheelReloadCallback;

import listener.RotationListener;

import app.concurrent.DelayedRunnable;

import app.util.Util;

import wheel.WheelItem;

public final class AnimatorCallback extends AnimatorListenerAdapter {

	/**
	 * Selects the branch in each callback; any kind other than 8 to 11 takes the wheel path at
	 * animation end.
	 */
	public final int kind;
	/**
	 * Must match the type the chosen kind casts to, or the callback throws ClassCastException.
	 */
	public final Object target;
	
	public AnimatorCallback(int kind, Object target) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void onAnimationEnd(Animator animation) {
		switch(kind) {
			case 8:
			{
				super.onAnimationEnd(animation);
				DiceActivity activity = (DiceActivity) target;
				activity.shaking = false;
			} break;

			case 9:
			{
				FingerActivity activity = (FingerActivity) target;
				// The tick is set to 3 on start and to 0 on cancel, and Animator calls
				// onAnimationCancel before onAnimationEnd, so a cancelled countdown never posts
				// the follow-up.
				if(activity.countdownTick == 3) {
					Handler handler = new Handler(Looper.getMainLooper());
					// Posts kind 17 with this callback to the main thread after 500 ms.
					handler.postDelayed(new DelayedRunnable(17, this), 500);
				}
			} break;

			case 10:
			{
				FlipCardActivity activity = (FlipCardActivity) target;
				// The shuffle runs only once the flip animation has finished; notifyDataSetChanged
				// then rebinds every card.
				Collections.shuffle(activity.cardData);
				activity.cardAdapter.notifyDataSetChanged();
				activity.cardAdapter.animated = false;
			} break;

			case 11:
			{
				RandomActivity activity = (RandomActivity) target;
				activity.isGenerating = false;
			} break;
			
			default:
			{
				WheelView wheelView = (WheelView) target;
				wheelView.spinning = false;
				RotationListener listener = wheelView.rotationListener;
				if(listener != null) {
					// A value of -1 means no item is under the pointer, so the result text keeps
					// its old value.
					int winnerIndex = WheelView.currentIndexOf(wheelView);
					// Any rotation listener other than WheelReloadCallback throws here.
					WheelReloadCallback spinHandler = (WheelReloadCallback) listener;
					if(winnerIndex != -1) {
						WheelFragment page = spinHandler.fragment;
						String title = ((WheelItem) page.currentWheel.items.get(winnerIndex)).value;
						page.resultText.setText(title);
						// Speak the result; on failure the speech engine is set up again.
						if(page.readResultEnabled && Util.ttsReady
							&& Util.tts.speak(title, TextToSpeech.QUEUE_FLUSH, null, null) == TextToSpeech.ERROR) {
							Util.initTextToSpeech(Util.appContext);
						}
					}
				}
			} break;
		}
	}
	
	@Override
	public void onAnimationCancel(Animator animation) {
		switch(kind) {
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
