/*
 * Tracks every finger touching the screen, gives each one a colored pulsing marker that follows
 * it, and runs a countdown while two or more fingers are down. onTouchEvent adds, moves and
 * removes FingerStateView entries in activeFingers. Each add or remove calls updateCountdown,
 * which either starts a FingerCountDownTimer or resets the round. activeFingers, the timer,
 * animator and countdownTick are held here and shared with the helper classes that receive this
 * activity. Sounds play through a SoundPool built in onCreate and released in onDestroy, and
 * playSound checks the sound preference on each call.
 */
package cn.sollelor.wheel.ui.activity;

import actionbar.TitleBar;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.Point;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;

import app.util.JsonUtils;
import app.wheel.games.BaseWheelActivity;
import app.wheel.games.FingerCountDownTimer;
import app.wheel.games.FingerStateView;

import callback.OaidCallback;

import cn.sollelor.wheel.R;
import cn.sollelor.wheel.view.FingerPointerView;
import cn.sollelor.wheel.view.FingerSelectedView;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import database.WheelStore;

import java.util.ArrayList;
import java.util.Random;
import java.util.WeakHashMap;

import listener.ActivityClickListener;

public class FingerActivity extends BaseWheelActivity {

    public static final int defaultState = 0;

    /**
     * One entry per pointer that is currently down, in the order the fingers touched. An entry is
     * removed on that pointer's up event, so a pointer ID appears at most once.
     */
    public final ArrayList<FingerStateView> activeFingers = new ArrayList<>();
    /**
     * Subtracted from both margins whenever a marker is placed, so every marker is shifted by this
     * point.
     */
    public final Point offset = new Point();

    public FrameLayout fingerContainer;
    public LinearLayout contentLayout;
    public TextView countdownText;
    public LayoutInflater layoutInflater;
    public int fingerRadius;
    public SoundPool soundPool;
    public WheelStore preferences;
    public int touchSoundId;
    public int tickSoundId;
    public int countSoundId;
    public int finishSoundId;

    /**
     * updateCountdown compares this against 3, and resets it to 0 whenever fewer than two fingers
     * remain.
     */
    public int countdownTick = 0;
    public int spareCounterA;
    public int spareCounterB;

    public FingerCountDownTimer countDownTimer;
    public ValueAnimator animator;
    /**
     * A color is picked from this palette at random for each new finger. The pointer view and the
     * selected view of one finger share that color.
     */
    public final String[] pointerColors = {"#44E3D3", "#9AEBA3", "#FF5F5D", "#DBF227", "#F28585", "#F7CD82", "#B7A6F6", "#9BC0D9", "#FAB4BF", "#26C4A5", "#E89275", "#04B2D9", "#1B7EA6", "#FFF005", "#00916E", "#DBC4F2", "#FFFF00", "#63D4E0", "#A2F760", "#F25CAF"};

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        JsonUtils.setStatusBarColor(this, null);
        setContentView(R.layout.wheel_finger_activity);

        View rootView = findViewById(R.id.finger_activity_box);
        OaidCallback insetsListener = new OaidCallback(this);
        // OaidCallback receives the window insets of the root view, and the layout draws behind
        // the system bars after EdgeToEdge.enable.
        ViewCompat.setOnApplyWindowInsetsListener(rootView, insetsListener);

        Window window = getWindow();
        View decorView = window.getDecorView();
        int sdkInt = Build.VERSION.SDK_INT;
        WindowInsetsControllerCompat insetsController;
        // Window.getInsetsController exists only from API 30, so older versions wrap the window
        // and decor view instead.
        if (sdkInt >= 30) {
            insetsController = WindowInsetsControllerCompat.toWindowInsetsControllerCompat(window.getInsetsController());
        } else {
            insetsController = new WindowInsetsControllerCompat(window, decorView);
        }
        // false asks for light status bar icons, which suit a dark bar background.
        insetsController.setAppearanceLightStatusBars(false);

        preferences = new WheelStore(this, 1);

        TitleBar titleBar = new TitleBar(this, findViewById(R.id.actionbar), "", true);
        titleBar.setTitleColor(getColor(R.color.midnight_blue));
        // The icon of the sound action shows the stored preference as it is when the screen opens.
        int soundIcon = preferences.isSoundEnabled() ? R.drawable.ic_loudspeaker : R.drawable.ic_loudspeaker_muted;
        titleBar.addRightAction(soundIcon, new ActivityClickListener(10, this));

        fingerContainer = findViewById(R.id.finger_activity_box);
        contentLayout = findViewById(R.id.content_layout);
        countdownText = findViewById(R.id.countdown_text);
        layoutInflater = LayoutInflater.from(this);
        // Half of the pixel value dpToPx returns for 240. Each marker is offset by this amount in
        // both directions from the touch point.
        fingerRadius = JsonUtils.dpToPx(this, 240) / 2;

        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION
                )
                .build();

        // At most two sounds play at once. When a third starts, SoundPool stops a lower-priority
        // stream or refuses the new one.
        soundPool = new SoundPool.Builder()
                .setMaxStreams(2)
                .setAudioAttributes(audioAttributes)
                .build();
        // The IDs are kept so that playSound can pick a sound and onDestroy can unload each one.
        touchSoundId = soundPool.load(this, R.raw.debris, 1);
        tickSoundId = soundPool.load(this, R.raw.cinematic_bass, 1);
        countSoundId = soundPool.load(this, R.raw.clock1, 1);
        finishSoundId = soundPool.load(this, R.raw.fireworks, 1);
    }

    /**
     * Handle multi-touch events to track each finger.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // getActionIndex is used only in the down and up cases; ACTION_MOVE walks every pointer
        // instead.
        final int action = event.getActionMasked();
        final int pointerIndex = event.getActionIndex();

        switch (action) {
            case MotionEvent.ACTION_MOVE: {
                int pointerCount = event.getPointerCount();
                // A move event carries every pointer, so each marker is looked up by pointer ID
                // rather than by index, because indexes shift as fingers lift.
                for (int i = 0; i < pointerCount; i++) {
                    int pointerId = event.getPointerId(i);
                    float x = event.getX(i);
                    float y = event.getY(i);
                    FingerStateView stateView = null;
                    for (FingerStateView stateViewTmp : activeFingers) {
                        if (stateViewTmp.pointerId == pointerId) {
                            stateView = stateViewTmp;
                            break;
                        }
                    }
                    // Pointers without a marker are skipped. Example: with fingerRadius 240, a
                    // touch at (500, 800) and offset (0, 0), the margins are 260 and 560, so the
                    // marker's corner sits 240 px up and left of the finger.
                    if (stateView != null) {
                        View view = stateView.view;
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
                        layoutParams.leftMargin = (int) x - (fingerRadius) - offset.x;
                        layoutParams.topMargin = (int) y - (fingerRadius) - offset.y;
                        view.setLayoutParams(layoutParams);
                    }
                }
            }
            return true;

            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                final int id = event.getPointerId(pointerIndex);
                float x = event.getX(pointerIndex);
                float y = event.getY(pointerIndex);

                // Inflating with the container as parent, but not attached, gives the view
                // FrameLayout.LayoutParams, which the cast below relies on. The view is added only
                // after its state is set up.
                View view = layoutInflater.inflate(R.layout.finger_item, fingerContainer, false);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
                layoutParams.leftMargin = (int) (x - fingerRadius) - offset.x;
                layoutParams.topMargin = (int) (y - fingerRadius) - offset.y;
                view.setLayoutParams(layoutParams);
                FingerStateView stateView = new FingerStateView();
                stateView.pointerId = id;
                stateView.view = view;
                FingerPointerView fingerView = view.findViewById(R.id.finger_pointer_view);
                stateView.pointerView = fingerView;
                FingerSelectedView selectedView = view.findViewById(R.id.finger_selected_view);
                stateView.selectedView = selectedView;
                // A fresh Random picks one palette index, so two fingers may get the same color.
                Random random = new Random();
                int randomIndex = random.nextInt(pointerColors.length);
                int randomColor = Color.parseColor(pointerColors[randomIndex]);
                stateView.pointerView.setColor(randomColor);
                stateView.selectedView.setColor(randomColor);

                // Synchronize starting state explicitly if list is not empty
                if (!activeFingers.isEmpty()) {
                    // The new marker copies the first finger's animator value, so its pulse runs
                    // in step with the markers already on screen.
                    fingerView.setAnimatorValue(activeFingers.get(0).pointerView.getAnimatorValue());
                }

                fingerContainer.addView(view);
                // The pulse is started only if the inflated view's animator is not already
                // running.
                if (!fingerView.mAnimator.isStarted()) {
                    fingerView.mAnimator.start();
                }
                // The entry is added before updateCountdown runs, so the countdown sees the new
                // finger count.
                activeFingers.add(stateView);
                playSound(touchSoundId);
                updateCountdown();
                return true;

            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
                int pointer = event.getPointerId(pointerIndex);

                FingerStateView removedView = null;
                for (int j = 0; j < activeFingers.size(); j++) {
                    if (activeFingers.get(j).pointerId == pointer) {
                        removedView = activeFingers.get(j);
                        activeFingers.remove(j);
                        break;
                    }
                }

                // An up event for a pointer that has no entry changes nothing.
                if (removedView == null) return true;
                FingerPointerView pointerView = removedView.pointerView;
                // The animator is cancelled before the view is removed, so it stops rather than
                // keep running for a detached marker.
                pointerView.mAnimator.cancel();
                fingerContainer.removeView(removedView.view);
                updateCountdown();
                return true;

            case MotionEvent.ACTION_CANCEL:
                // A cancel removes every marker at once. The list is then cleared and the
                // countdown reset, since no fingers remain.
                for (FingerStateView finger : activeFingers) {
                    finger.pointerView.mAnimator.cancel();
                    fingerContainer.removeView(finger.view);
                }
                activeFingers.clear();
                updateCountdown();
                return true;

            default:
                break;
        }
        return true;
    }

    /**
     * Start or restart the countdown when fingers change.
     */
    public final void updateCountdown() {
        // Fewer than two fingers ends the round: the countdown is hidden and cancelled. If an
        // animator exists, it is cancelled and each remaining finger is set back to state 0, the
        // value of defaultState.
        if (activeFingers.size() < 2) {
            // Reset everything if fewer than 2 fingers
            countdownTick = 0;
            stopCountdown();

            if (animator != null) {
                countdownTick = 0;
                animator.cancel();
                animator = null;
                for (FingerStateView fingerStateView : activeFingers) {
                    fingerStateView.setState(0);
                }
            }
        } else if (countdownTick < 3) {
            // With two or more fingers and countdownTick below 3, every finger change cancels the
            // running timer and starts a new one from "3". For example, going from 1 to 2 fingers
            // starts it and going from 2 to 3 restarts it. Once countdownTick is 3 or more, finger
            // changes leave the timer alone.
            stopCountdown();
            countdownText.setText("3");
            contentLayout.setVisibility(View.GONE);
            countdownText.setVisibility(View.VISIBLE);

            // Restart the countdown
            countDownTimer = new FingerCountDownTimer(this);
            countDownTimer.start();
        }
    }

    public final void playSound(int soundId) {
        // soundPool is null after onDestroy, so late calls play nothing. The preference is read on
        // every call, so toggling it takes effect at once.
        if (preferences.isSoundEnabled() && soundPool != null) {
            // Plays at full left and right volume, priority 0, no loop and normal rate.
            soundPool.play(soundId, 1f, 1f, 0, 0, 1f);
        }
    }

    public final void stopCountdown() {
        // Shows the content layout and hides the countdown text even when no timer is running.
        contentLayout.setVisibility(View.VISIBLE);
        countdownText.setVisibility(View.GONE);
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public final void onDestroy() {
        // Each of the four sounds is unloaded before the pool is released. The pool is then set to
        // null so that playSound skips later calls.
        if (soundPool != null) {
            soundPool.unload(touchSoundId);
            soundPool.unload(tickSoundId);
            soundPool.unload(countSoundId);
            soundPool.unload(finishSoundId);
            soundPool.release();
            soundPool = null;
        }
        if (animator != null) {
            animator.cancel();
            // Removing the listeners means no animator callback into this activity runs after
            // destroy.
            animator.removeAllUpdateListeners();
            animator.removeAllListeners();
            animator = null;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

}
