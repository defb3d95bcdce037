/*
 * Shows a dice roller. onCreate sets a dark status bar and builds a settings dialog whose minus
 * button, sound switch and readout switch get DiceClickListener and DiceCheckedListener with
 * different int selectors. The show listener receives the count text and both switches. layoutDice
 * rebuilds the dice from the stored count, sizing the board and placing each die with FrameLayout
 * gravity. A roll sound is loaded into a one-stream SoundPool, and taps on the roll area go to
 * DiceClickListener with 1. onDestroy frees the pool.
 */
package cn.sollelor.wheel.ui.activity;

import androidx.core.view.WindowInsetsControllerCompat;

import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import cn.sollelor.wheel.R;

import app.util.JsonUtils;

import java.util.ArrayList;

import actionbar.TitleBar;

import database.WheelStore;

import app.wheel.games.BaseWheelActivity;
import app.wheel.games.DiceCheckedListener;
import app.wheel.games.DiceClickListener;
import app.wheel.games.DiceDismissListener;
import app.wheel.games.DiceShowListener;

import dialogs.DiceSettingsDialog;

public class DiceActivity extends BaseWheelActivity
{
	public static final int STATE_NONE = 0;
	public long lastRollTime;
	public int diceSize;
	public boolean shaking;
	public TitleBar titleBar;
	public FrameLayout diceBoard;
	public FrameLayout rollArea;
	public WheelStore prefs;
	public DiceSettingsDialog settingsDialog;
	public TextView countText;
	public int tempCount;

	public SoundPool soundPool;
	public int rollSoundId;

	public final ArrayList diceViews = new ArrayList();

	/**
	 * Six drawables in face order, so face n is at index n - 1.
	 */
	public final Integer[] faceIds = new Integer[]{
			R.drawable.ic_dice_1,
			R.drawable.ic_dice_2,
			R.drawable.ic_dice_3,
			R.drawable.ic_dice_4,
			R.drawable.ic_dice_5,
			R.drawable.ic_dice_6
	};

	/**
	 * A second set with four faces only.
	 */
	public final Integer[] faceIdsAlt = new Integer[]{
			R.drawable.ic_dice_red_1,
			R.drawable.ic_dice_red_2,
			R.drawable.ic_dice_red_3,
			R.drawable.ic_dice_red_4
	};

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initContent(R.layout.activity_dice);

		// Status bar icons are not drawn in the light style
		Window activityWindow = getWindow();
		View decorView = activityWindow.getDecorView();
		int sdkInt = Build.VERSION.SDK_INT;
		WindowInsetsControllerCompat insetsController;
		if (sdkInt >= 30) {
			insetsController = WindowInsetsControllerCompat.toWindowInsetsControllerCompat(activityWindow.getInsetsController());
		} else {
			insetsController = new WindowInsetsControllerCompat(activityWindow, decorView);
		}
		insetsController.setAppearanceLightStatusBars(false);
		JsonUtils.setStatusBarColor(this, null);

		diceBoard = findViewById(R.id.dice_board);
		countText = findViewById(R.id.count_text);
		titleBar = new TitleBar(this, findViewById(R.id.titlebar), "", true);
		titleBar.setTitleColor(Color.WHITE);
		// The settings action uses selector 0, the roll area uses 1 and the dialog's minus button
		// uses 2.
		titleBar.addRightAction(R.drawable.settings, new DiceClickListener(this, STATE_NONE));

		prefs = new WheelStore(this, 1);
		diceSize = JsonUtils.dpToPx(this, 70.0F);
		settingsDialog = new DiceSettingsDialog(this);
		View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_dice_settings, null);
		settingsDialog.setContentView(dialogView);
		settingsDialog.setOnDismissListener(new DiceDismissListener());
		TextView countTextView = dialogView.findViewById(R.id.dice_num_text);

		View minusButton = dialogView.findViewById(R.id.btn_minus);
		minusButton.setOnClickListener(new DiceClickListener(this, 2));

		SwitchCompat soundSwitch = dialogView.findViewById(R.id.switch_sound);
		soundSwitch.setOnCheckedChangeListener(new DiceCheckedListener(this, 0));
		SwitchCompat readoutSwitch = dialogView.findViewById(R.id.readout_switch);
		readoutSwitch.setOnCheckedChangeListener(new DiceCheckedListener(this, 1));
		settingsDialog.setOnShowListener(new DiceShowListener(this, countTextView, soundSwitch, readoutSwitch));

		// The dice are built before the sound pool exists, so layoutDice must not rely on
		// soundPool.
		layoutDice();

		AudioAttributes audioAttributes = new AudioAttributes.Builder()
				.setUsage(AudioAttributes.USAGE_GAME)
				.setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
				.build();
		soundPool = new SoundPool.Builder()
				.setMaxStreams(1)
				.setAudioAttributes(audioAttributes)
				.build();
		// Loading is asynchronous; playing right after this may be silent until the sample is
		// ready.
		rollSoundId = soundPool.load(this, R.raw.roll, 0);

		rollArea = findViewById(R.id.dice_container);
		rollArea.setOnClickListener(new DiceClickListener(this, 1));
	}

	/**
	 * Clears old dice first, so repeated calls, such as after the count changes, never stack
	 * views. It reads the count from prefs on every call.
	 */
	public final void layoutDice() {
		diceViews.clear();
		diceBoard.removeAllViews();
		int diceNum = prefs.getInt(5, "dice_num");
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) diceBoard.getLayoutParams();

		// Up to 3 dice form one column. With 3 dice the board is one die wide and 4 dice tall,
		// leaving room for the top, center and bottom slots.
		if (diceNum < 4) {
			layoutParams.width = diceSize;
			layoutParams.height = (diceNum + 1) * diceSize;
		}
		else if (diceNum < 6) {
			int size = diceSize * 3;
			layoutParams.width = size;
			layoutParams.height = size;
		}
		else if (diceNum == 6) {
			layoutParams.width = 3 * diceSize;
			layoutParams.height = 4 * diceSize;
		}

		diceBoard.setLayoutParams(layoutParams);

		for (int index = 0; index < diceNum; index++) {
			ImageView dice = new ImageView(this);
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(diceSize, diceSize);
			int gravity;

			// Index 1 always takes the top slot, and index 0 takes the last slot: bottom for 2 and
			// 3 dice, bottom-right for 4 or more. With 5 dice the order is 1 top-left, 2
			// top-right, 3 center, 4 bottom-left, 0 bottom-right. In the 6-dice branch, any index
			// above 5 also lands bottom-right.
			if (diceNum == 1) {
				gravity = Gravity.CENTER;
			}
			else if (diceNum == 2) {
				gravity = (index != 1) ? (Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL) : (Gravity.TOP | Gravity.CENTER_HORIZONTAL);
			}
			else if (diceNum == 3) {
				gravity = (index != 1) ? ((index != 2) ? (Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL) : Gravity.CENTER) : (Gravity.TOP | Gravity.CENTER_HORIZONTAL);
			}
			else if (diceNum == 4) {
				gravity = (index != 1) ? ((index == 2) ? (Gravity.TOP | Gravity.RIGHT) : ((index == 3) ? (Gravity.BOTTOM | Gravity.LEFT) : (Gravity.BOTTOM | Gravity.RIGHT))) : (Gravity.TOP | Gravity.LEFT);
			}
			else if (diceNum == 5) {
				gravity = (index != 1) ? ((index == 2) ? (Gravity.TOP | Gravity.RIGHT) : ((index == 3) ? Gravity.CENTER : ((index == 4) ? (Gravity.BOTTOM | Gravity.LEFT) : (Gravity.BOTTOM | Gravity.RIGHT)))) : (Gravity.TOP | Gravity.LEFT);
			}
			else {
				gravity = (index != 1) ? ((index == 2) ? (Gravity.TOP | Gravity.RIGHT) : ((index == 3) ? (Gravity.CENTER_VERTICAL | Gravity.LEFT) : ((index == 4) ? (Gravity.CENTER_VERTICAL | Gravity.RIGHT) : ((index == 5) ? (Gravity.BOTTOM | Gravity.LEFT) : (Gravity.BOTTOM | Gravity.RIGHT))))) : (Gravity.TOP | Gravity.LEFT);
			}

			params.gravity = gravity;
			dice.setLayoutParams(params);
			// Every die starts by showing face one.
			dice.setImageResource(R.drawable.ic_dice_1);
			diceViews.add(dice);
			diceBoard.addView(dice);
		}
	}

	/**
	 * Here the pool is released after super.onDestroy; setting it to null stops a second release.
	 */
	@Override
	public final void onDestroy() {
		super.onDestroy();
		if (soundPool != null) {
			soundPool.release();
			soundPool = null;
		}
	}
}
