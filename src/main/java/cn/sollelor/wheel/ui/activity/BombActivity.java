/*
 * Runs a bomb-guessing game on a grid five cells wide. onCreate sets up the dark status bar, keeps
 * the screen on, adds a title bar with a sound-toggle action and loads the click and explosion
 * sounds. It then shows a settings dialog whose two seek bars start from stored values and share a
 * one-slot rows array with their listeners and the confirm listener. layoutBombGrid later rebuilds
 * the grid from rows and bombCount, sizes each cell to fit the board, gives every cell a click
 * listener and picks random cells for bombPositions. onDestroy frees the sound pool.
 */
package cn.sollelor.wheel.ui.activity;

import androidx.core.view.WindowInsetsControllerCompat;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.sollelor.wheel.R;

import app.util.JsonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import actionbar.TitleBar;

import database.WheelStore;

import app.wheel.games.BaseWheelActivity;
import app.wheel.games.BombCancelListener;
import app.wheel.games.BombClickListener;
import app.wheel.games.BombConfirmListener;
import app.wheel.games.BombCountSeekListener;
import app.wheel.games.DialogButtonListener;
import app.wheel.games.GridSizeSeekListener;

public class BombActivity extends BaseWheelActivity
{
	/**
	 * Passed as the int argument to BombClickListener and DialogButtonListener here, while grid
	 * cells get BombClickListener with 1.
	 */
	public static final int STATE_NONE = 0;
	public TitleBar titleBar;
	public FrameLayout boardParent;
	public FrameLayout gridContainer;
	public ImageView bombImage;
	public int bombImageSize;

	public SoundPool soundPool;
	public int clickSoundId;
	public int explodeSoundId;

	public int bombCount;
	public int remainingBombs;
	public int rows;
	public int cellHalfSize;
	public ArrayList cells;
	public List bombPositions;

	public WheelStore prefs;
	public boolean firstLoad = true;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initContent(R.layout.activity_bomb);

		// Status bar icons are not drawn in the light style
		Window activityWindow = getWindow();
		View decorView = activityWindow.getDecorView();
		int sdkInt = Build.VERSION.SDK_INT;
		WindowInsetsControllerCompat insetsController;
		// API 30 and up wrap the window's insets controller; older versions go through the
		// window and its decor view.
		if (sdkInt >= 30) {
			insetsController = WindowInsetsControllerCompat.toWindowInsetsControllerCompat(activityWindow.getInsetsController());
		} else {
			insetsController = new WindowInsetsControllerCompat(activityWindow, decorView);
		}
		insetsController.setAppearanceLightStatusBars(false);
		JsonUtils.setStatusBarColor(this, Color.parseColor("#18234B"));

		// The flag keeps the display awake only while this window is visible.
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		prefs = new WheelStore(this, 1);
		titleBar = new TitleBar(this, findViewById(R.id.titlebar), "", true);
		titleBar.setTitleColor(Color.WHITE);
		int soundButtonIcon = prefs.isSoundEnabled() ? R.drawable.voice_on : R.drawable.voice_off;
		titleBar.addRightAction(soundButtonIcon, new BombClickListener(this, STATE_NONE));

		boardParent = findViewById(R.id.board_parent);
		gridContainer = findViewById(R.id.grid_container);
		bombImage = findViewById(R.id.iv_bomb);
		// Half of a 180dp size, in pixels.
		bombImageSize = JsonUtils.dpToPx(this, 180.0F) / 2;

		AudioAttributes audioAttributes = new AudioAttributes.Builder()
				.setUsage(AudioAttributes.USAGE_GAME)
				.setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
				.build();
		// One stream at most, so starting a sound while one plays makes SoundPool stop one of
		// them.
		soundPool = new SoundPool.Builder()
				.setMaxStreams(1)
				.setAudioAttributes(audioAttributes)
				.build();
		// SoundPool loads asynchronously: the returned IDs are usable at once, but playing before
		// loading finishes produces no sound.
		explodeSoundId = soundPool.load(this, R.raw.explode, 0);
		clickSoundId = soundPool.load(this, R.raw.click, 0);

		// A one-element array lets the seek-bar listeners and the confirm listener share and
		// change the same row count. It starts at 1.
		final int[] rows = new int[]{1};
		LayoutInflater inflater = LayoutInflater.from(this);
		View dialogView = inflater.inflate(R.layout.dialog_foul_settings, null);
		TextView countLabel = dialogView.findViewById(R.id.tv_count_label);
		SeekBar countSeekBar = dialogView.findViewById(R.id.seekbar_count);
		TextView rowLabel = dialogView.findViewById(R.id.tv_row_label);
		SeekBar rowSeekBar = dialogView.findViewById(R.id.seekbar_row);
		countSeekBar.setOnSeekBarChangeListener(new BombCountSeekListener(rows, rowSeekBar, countLabel));
		rowSeekBar.setOnSeekBarChangeListener(new GridSizeSeekListener(rowLabel, rows));

		// A stored row count below 1 is raised to 1.
		int rowNum = Math.max(1, prefs.getInt(8, "bomb_row_num"));
		// rows[0] is still 1 here, so progress is rowNum minus 1: 8 rows give progress 7.
		rowSeekBar.setProgress(rowNum - rows[0]);

		int bombNum = prefs.getInt(1, "bomb_num");
		// Progress is one less than the bomb count: 3 bombs give progress 2.
		countSeekBar.setProgress(bombNum - 1);

		Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(dialogView);
		// Touching outside does not close the dialog; a cancel still reaches BombCancelListener.
		dialog.setCanceledOnTouchOutside(false);
		Window window = dialog.getWindow();
		if (window != null) {
			window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			// The dialog takes 80% of the screen width, capped at 320dp. At 1080px wide and 3x
			// density: 864 against 960, so 864px.
			int widthInPixels = (int) (metrics.widthPixels * 0.8);
			int maxWidth = JsonUtils.dpToPx(this, 320.0F);
			int dialogWidth = Math.min(widthInPixels, maxWidth);
			WindowManager.LayoutParams params = window.getAttributes();
			params.width = dialogWidth;
			window.setAttributes(params);
		}
		dialog.setOnCancelListener(new BombCancelListener(this));
		dialog.show();

		View closeButton = dialogView.findViewById(R.id.btn_close);
		closeButton.setOnClickListener(new DialogButtonListener(dialog, STATE_NONE));
		View confirmButton = dialogView.findViewById(R.id.btn_confirm);
		confirmButton.setOnClickListener(new BombConfirmListener(this, countSeekBar, rowSeekBar, rows, dialog));
	}

	/**
	 * Needs boardParent already laid out, because its width and height are read, and bombCount and
	 * rows already set. Each call discards the previous grid and draws fresh bomb positions.
	 */
	public final void layoutBombGrid() {
		remainingBombs = bombCount;
		gridContainer.removeAllViews();
		cells = new ArrayList();
		titleBar.setTitle("还有 " + remainingBombs + " 个炸弹");

		int padding = JsonUtils.dpToPx(this, 10.0F);
		int i = boardParent.getWidth() - padding;
		int j = boardParent.getHeight() - padding;
		// The cell is the smallest of a fifth of the width, the height divided by rows, and 80dp.
		// Example: a 1000x1600px board with 30px padding gives 970/5 = 194 and 1570/8 = 196 for 8
		// rows, and 80dp at 3x is 240, so cells are 194px and cellHalfSize is 97.
		int cellSize = i / 5;
		int k = j / rows;
		cellSize = Math.min(cellSize, k);
		int maxSize = JsonUtils.dpToPx(this, 80.0F);
		cellSize = Math.min(cellSize, maxSize);
		cellHalfSize = cellSize / 2;

		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) gridContainer.getLayoutParams();
		// The container is shrunk to exactly 5 by rows cells so the grid has no spare space.
		lp.width = (5 * cellSize);
		lp.height = (rows * cellSize);
		gridContainer.setLayoutParams(lp);

		LayoutInflater inflater = LayoutInflater.from(this);
		for (int index = 0; index < 5 * rows; index++) {
			// Index 7 gives row 1, column 2, so the cell sits at x = 2 cellSizes and y = 1
			// cellSize.
			int row = index / 5;
			int col = index % 5;
			int x = col * cellSize;
			int y = row * cellSize;
			FrameLayout cell = (FrameLayout) inflater.inflate(R.layout.item_bomb_cell, gridContainer, false);
			FrameLayout.LayoutParams cellParams = (FrameLayout.LayoutParams) cell.getLayoutParams();
			cellParams.width = cellSize;
			cellParams.height = cellSize;
			cellParams.leftMargin = x;
			cellParams.topMargin = y;
			cell.setLayoutParams(cellParams);
			// The tag is the cell's index, the same integer space used in bombPositions.
			cell.setTag(index);
			cells.add(cell);
			gridContainer.addView(cell);
			cell.setOnClickListener(new BombClickListener(this, 1));
		}

		// Pick random cells to hold the bombs
		List positions = new ArrayList();
		int cellCount = 5 * rows;
		// Collects every index from 0 to cellCount - 1 so each cell can be picked.
		for (int i2 = 0; i2 <= cellCount - 1; i2++) {
			positions.add(i2);
		}
		Collections.shuffle(positions);
		// subList is a view over the shuffled list, holding its first remainingBombs indexes; a
		// bomb count above 5 * rows throws IndexOutOfBoundsException.
		bombPositions = positions.subList(0, remainingBombs);
	}

	/**
	 * The pool is released and set to null before super.onDestroy, so a second call does not
	 * release it again.
	 */
	@Override
	public final void onDestroy() {
		if (soundPool != null) {
			soundPool.release();
			soundPool = null;
		}
		super.onDestroy();
	}
}
