/*
 * Robolectric tests cover the tool screens: bomb board, dice roller, random number draw and finger
 * picker. Each test builds an activity, clicks its views or feeds it hand-built touch events, and
 * advances the main looper by set amounts. It then reads package-visible fields, sounds recorded
 * on the shadowed SoundPool, and speech on the shadowed Util.tts. Settings are seeded or read
 * through WheelStore, and some tests destroy and rebuild an activity to check that values persist.
 * Finger tests pause the Choreographer and step the looper in 16 ms frames, because the circles
 * animate without end.
 */
package cn.sollelor.wheel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import app.ui.dice.DiceSelectDialog;
import app.util.Util;
import app.wheel.games.FingerStateView;

import cn.sollelor.wheel.ui.activity.BombActivity;
import cn.sollelor.wheel.ui.activity.DiceActivity;
import cn.sollelor.wheel.ui.activity.FingerActivity;
import cn.sollelor.wheel.ui.activity.RandomActivity;
import cn.sollelor.wheel.view.FingerPointerView;

import database.WheelStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"app.crash2", "app.wheel.games"})
public class ToolsTest {
    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static String title(BombActivity activity) {
        return activity.titleBar.titleView.getText().toString();
    }

    // Returns the first cell still attached to the board whose tag is, or is not, in
    // bombPositions. Removed cells are skipped, so repeated calls work through the board. An
    // AssertionError is thrown when none of the wanted kind remain.
    private static View cell(BombActivity activity, boolean bomb) {
        for (Object cell : activity.cells) {
            View view = (View) cell;
            if (view.getParent() != null && activity.bombPositions.contains(view.getTag()) == bomb) return view;
        }
        throw new AssertionError("no cell left");
    }

    // The bomb and row counts are written before the activity is built, because its settings
    // dialog shows them at once. With 3 bombs and 4 rows of 5, the board has 5 × 4 = 20 cells,
    // which the tests rely on.
    private static BombActivity bombBoard() {
        WheelStore settings = new WheelStore(RuntimeEnvironment.getApplication(), 1);
        settings.setInt(3, "bomb_num");
        settings.setInt(4, "bomb_row_num");
        BombActivity activity = Robolectric.buildActivity(BombActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("炸弹数：3", text(dialog.findViewById(R.id.tv_count_label)));
        assertEquals("格子数：5个 × 4行", text(dialog.findViewById(R.id.tv_row_label)));
        dialog.findViewById(R.id.btn_confirm).performClick();
        assertFalse(dialog.isShowing());
        return activity;
    }

    @Test
    public void bombBoardFollowsTheSettingsAndTapsCountDown() {
        BombActivity activity = bombBoard();
        assertEquals(20, activity.gridContainer.getChildCount());
        assertTrue(activity.cellHalfSize > 0);
        assertEquals("还有 3 个炸弹", title(activity));

        // A safe cell is removed at once, taking the board from 20 to 19. A bomb tap straight
        // after changes nothing. Only after 100 ms more does a bomb tap count down to 2, show the
        // bomb image, and hide it again within 380 ms.
        cell(activity, false).performClick();
        assertEquals(19, activity.gridContainer.getChildCount());
        assertTrue(shadowOf(activity.soundPool).wasResourcePlayed(R.raw.explode));
        cell(activity, true).performClick();
        assertEquals(19, activity.gridContainer.getChildCount());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);

        cell(activity, true).performClick();
        assertEquals("还有 2 个炸弹", title(activity));
        assertEquals(View.VISIBLE, activity.bombImage.getVisibility());
        ShadowLooper.idleMainLooper(380, TimeUnit.MILLISECONDS);
        assertEquals(View.INVISIBLE, activity.bombImage.getVisibility());
        assertTrue(activity.firstLoad);
    }

    @Test
    public void lastBombEndsTheGameWithANewBoard() {
        BombActivity activity = bombBoard();
        // Three bomb taps, each followed by 380 ms, clear every bomb. The end dialog's positive
        // button must deal a fresh board with the same 3 bombs and 20 cells.
        for (int i = 0; i < 3; i++) {
            cell(activity, true).performClick();
            ShadowLooper.idleMainLooper(380, TimeUnit.MILLISECONDS);
        }
        assertEquals("还有 0 个炸弹", title(activity));
        AlertDialog over = (AlertDialog) ShadowDialog.getLatestDialog();
        over.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("还有 3 个炸弹", title(activity));
        assertEquals(20, activity.gridContainer.getChildCount());
    }

    @Test
    public void closingBombSettingsLeavesAndSpeakerToggles() {
        // No settings are seeded here. The first title action is the speaker. Tapping it turns
        // sound off in prefs and swaps in the muted icon. Closing the settings dialog instead of
        // confirming finishes the activity.
        BombActivity activity = Robolectric.buildActivity(BombActivity.class).setup().get();
        ImageView speaker = (ImageView) activity.titleBar.actions.getChildAt(0);
        speaker.performClick();
        assertFalse(activity.prefs.isSoundEnabled());
        assertEquals(R.drawable.ic_loudspeaker_muted, shadowOf(speaker.getDrawable()).getCreatedFromResId());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_close).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void diceRollShowsAndSpeaksTheTotal() {
        // The shared TextToSpeech is reported as initialised before the activity is built, so the
        // spoken total can be checked later.
        shadowOf(Util.tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        DiceActivity activity = Robolectric.buildActivity(DiceActivity.class).setup().get();
        assertEquals(5, activity.diceViews.size());
        // The first tap plays the roll sound. A second tap 500 ms later still leaves the text
        // empty 900 ms after that tap, and it is set by 1100 ms. The result therefore appears
        // between 900 and 1100 ms after the last tap.
        activity.rollArea.performClick();
        assertTrue(shadowOf(activity.soundPool).wasResourcePlayed(R.raw.roll));
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        activity.rollArea.performClick();
        ShadowLooper.idleMainLooper(900, TimeUnit.MILLISECONDS);
        assertEquals("", text(activity.countText));
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        int total = 0;
        // Each die's value is the index of its drawable in faceIds plus one. For example, dice
        // showing indexes 0 and 4 total 1 + 5 = 6, displayed and spoken as "6点".
        for (Object dice : activity.diceViews) {
            int face = shadowOf(((ImageView) dice).getDrawable()).getCreatedFromResId();
            total += Arrays.asList(activity.faceIds).indexOf(face) + 1;
        }
        assertEquals(total + "点", text(activity.countText));
        assertEquals(total + "点", shadowOf(Util.tts).getLastSpokenText());
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertFalse(activity.shaking);
        assertEquals(View.VISIBLE, activity.countText.getVisibility());
    }

    @Test
    public void diceCountPickerLaysOutTheBoardAgain() {
        DiceActivity activity = Robolectric.buildActivity(DiceActivity.class).setup().get();
        // The settings dialog opens from the first title action with the default 5 dice. The
        // readout switch stores read_result as false. The minus button closes the dialog and opens
        // DiceSelectDialog with six choices. Item 1 picks 2 dice, rebuilds the board with two
        // views, and stores dice_num as 2.
        activity.titleBar.actions.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("5", text(activity.settingsDialog.findViewById(R.id.dice_num_text)));
        activity.settingsDialog.findViewById(R.id.readout_switch).performClick();
        assertFalse(activity.prefs.getBoolean("read_result", true));
        activity.settingsDialog.findViewById(R.id.btn_minus).performClick();
        assertFalse(activity.settingsDialog.isShowing());
        DiceSelectDialog picker = (DiceSelectDialog) ShadowDialog.getLatestDialog();
        ShadowLooper.idleMainLooper();
        ListView list = (ListView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(picker.findViewById(android.R.id.title).isShown());
        assertEquals(6, list.getAdapter().getCount());
        shadowOf(list).performItemClick(1);
        assertFalse(picker.isShowing());
        assertEquals(2, activity.diceViews.size());
        assertEquals(2, activity.diceBoard.getChildCount());
        assertEquals(2, activity.prefs.getInt(5, "dice_num"));
    }

    // Taps generate, waits 600 ms for the draw to finish, and returns the number shown as the
    // result.
    private static int draw(RandomActivity activity) {
        activity.findViewById(R.id.btn_generate).performClick();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertFalse(activity.isGenerating);
        assertEquals(View.VISIBLE, activity.currentResultView.getVisibility());
        return Integer.parseInt(text(activity.currentResultView));
    }

    @Test
    public void randomDrawsStayInRangeAndDoNotRepeat() {
        // Defaults are 1 to 10. With 3 to 6 and no repeats, four draws give four different values,
        // counted "1/4" up to "4/4". A fifth draw starts a new round at "1/4". Editing max to 7
        // resets the button to "生成", and the next draw shows "1/5" because 3 to 7 holds five
        // values.
        RandomActivity activity = Robolectric.buildActivity(RandomActivity.class).setup().get();
        assertEquals("1", text(activity.minEdit));
        assertEquals("10", text(activity.maxEdit));
        activity.minEdit.setText("3");
        activity.maxEdit.setText("6");
        activity.noRepeatCheck.setChecked(true);
        Set<Integer> drawn = new TreeSet<>();
        for (int i = 1; i <= 4; i++) {
            drawn.add(draw(activity));
            assertEquals(i + "/4", text(activity.generateView));
        }
        assertEquals(Arrays.asList(3, 4, 5, 6), new ArrayList<>(drawn));
        draw(activity);
        assertEquals("1/4", text(activity.generateView));
        activity.maxEdit.setText("7");
        assertEquals("生成", text(activity.generateView));
        draw(activity);
        assertEquals("1/5", text(activity.generateView));
        assertTrue(shadowOf(activity.soundPool).wasResourcePlayed(R.raw.fireworks));
    }

    @Test
    public void randomRefusesAReversedOrEmptyRangeAndStoresTheRange() {
        // Min 20 above max 10 disables generating, as does an empty min; min 5 enables it again.
        // After a full destroy, a new activity must reload min 5, max 10 and the checked no-repeat
        // box.
        ActivityController<RandomActivity> controller = Robolectric.buildActivity(RandomActivity.class).setup();
        RandomActivity activity = controller.get();
        View generate = activity.findViewById(R.id.btn_generate);
        activity.minEdit.setText("20");
        assertFalse(generate.isEnabled());
        activity.minEdit.setText("");
        assertFalse(generate.isEnabled());
        activity.minEdit.setText("5");
        assertTrue(generate.isEnabled());
        activity.noRepeatCheck.setChecked(true);
        controller.pause().stop().destroy();
        RandomActivity again = Robolectric.buildActivity(RandomActivity.class).setup().get();
        assertEquals("5", text(again.minEdit));
        assertEquals("10", text(again.maxEdit));
        assertTrue(again.noRepeatCheck.isChecked());
    }

    @Test
    public void randomDrawsFromAReopenedSingleValueAndRefusesATooWideRange() {
        ActivityController<RandomActivity> controller = Robolectric.buildActivity(RandomActivity.class).setup();
        // A one-value range 0 to 0 must draw 0, both now and after reopening from the stored
        // range. The span from -2000000000 to 2000000000 is 4000000000, more than the int maximum
        // of 2147483647, so generating is disabled.
        controller.get().minEdit.setText("0");
        controller.get().maxEdit.setText("0");
        assertEquals(0, draw(controller.get()));
        controller.pause().stop().destroy();
        RandomActivity again = Robolectric.buildActivity(RandomActivity.class).setup().get();
        assertEquals(0, draw(again));
        again.minEdit.setText("-2000000000");
        again.maxEdit.setText("2000000000");
        assertFalse(again.findViewById(R.id.btn_generate).isEnabled());
    }

    // Builds one pointer per id, placed at x = 100 + 200 × id and y = 300. Ids 0, 1 and 2
    // therefore touch (100,300), (300,300) and (500,300), with both event times set to now.
    private static MotionEvent touch(int action, int... ids) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[ids.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[ids.length];
        for (int i = 0; i < ids.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = ids[i];
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = 100 + 200 * ids[i];
            coords[i].y = 300;
        }
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, ids.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /** The finger circles animate for ever: frames must wait for the clock, not move it. */
    private static FingerActivity fingers() {
        ShadowChoreographer.setPaused(true);
        return Robolectric.buildActivity(FingerActivity.class).setup().get();
    }

    /** Runs the main looper frame by frame, as a screen does. */
    private static void frames(long ms) {
        // Steps are whole 16 ms frames, so lengths round up. frames(2500) runs 157 frames, which
        // is 2512 ms.
        for (long t = 0; t < ms; t += 16) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        }
    }

    private static int pointerAction(int action, int index) {
        // Packs the pointer index into the action's upper bits. For example, ACTION_POINTER_DOWN
        // (5) with index 1 gives 5 | (1 << 8) = 261.
        return action | (index << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
    }

    @Test
    public void twoFingersCountDownAndOneIsPicked() {
        FingerActivity activity = fingers();
        frames(16);
        // The container takes the 60 px top system-bar inset as padding. The circle is centred on
        // the touch: 60 + topMargin + fingerRadius equals the touch y of 300.
        ViewCompat.dispatchApplyWindowInsets(activity.fingerContainer, new WindowInsetsCompat.Builder()
                .setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(0, 60, 0, 40)).build());
        assertEquals(60, activity.fingerContainer.getPaddingTop());
        int base = activity.fingerContainer.getChildCount();
        activity.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 0));
        assertEquals(base + 1, activity.fingerContainer.getChildCount());
        FrameLayout.LayoutParams circle = (FrameLayout.LayoutParams) activity.activeFingers.get(0).view.getLayoutParams();
        assertEquals(300, 60 + circle.topMargin + activity.fingerRadius);
        // One finger shows no countdown. A second finger shows "3", which reaches "1" after about
        // 2.5 s. A third finger restarts it at "3".
        assertEquals(View.GONE, activity.countdownText.getVisibility());
        activity.onTouchEvent(touch(pointerAction(MotionEvent.ACTION_POINTER_DOWN, 1), 0, 1));
        assertEquals(View.VISIBLE, activity.countdownText.getVisibility());
        assertEquals("3", text(activity.countdownText));
        frames(2500);
        assertEquals("1", text(activity.countdownText));
        activity.onTouchEvent(touch(pointerAction(MotionEvent.ACTION_POINTER_DOWN, 2), 0, 1, 2));
        assertEquals(base + 3, activity.fingerContainer.getChildCount());
        assertEquals("3", text(activity.countdownText));
        frames(2500);
        // The checks read countdownTick as 0 after 2.5 s and as 3 half a second later, when the
        // text is hidden.
        assertEquals(0, activity.countdownTick);
        frames(500);
        assertEquals(3, activity.countdownTick);
        assertEquals(View.GONE, activity.countdownText.getVisibility());
        frames(5000);
        // After 5 s more, exactly the finger at index spareCounterB has its pointer hidden and its
        // selected view shown, and fireworks have played.
        int picked = activity.spareCounterB;
        for (int i = 0; i < 3; i++) {
            FingerStateView finger = activity.activeFingers.get(i);
            assertEquals(i == picked, finger.pointerView.getVisibility() == View.GONE);
            assertEquals(i == picked, finger.selectedView.getVisibility() == View.VISIBLE);
        }
        assertTrue(shadowOf(activity.soundPool).wasResourcePlayed(R.raw.fireworks));
    }

    @Test
    public void liftingAFingerStopsThePickAndSpeakerMutes() {
        // The speaker is muted before any touch. Two fingers run the countdown until countdownTick
        // is 3.
        FingerActivity activity = fingers();
        ImageView speaker = (ImageView) ((ViewGroup) activity.findViewById(R.id.title_actions)).getChildAt(0);
        speaker.performClick();
        assertFalse(activity.preferences.isSoundEnabled());
        assertEquals(R.drawable.ic_loudspeaker_muted, shadowOf(speaker.getDrawable()).getCreatedFromResId());
        activity.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 0));
        activity.onTouchEvent(touch(pointerAction(MotionEvent.ACTION_POINTER_DOWN, 1), 0, 1));
        frames(5000);
        assertEquals(3, activity.countdownTick);
        // Lifting pointer 0 resets countdownTick to 0 and clears the animator. After 3 s the
        // finger at index 0 is still unselected, and debris was never played.
        activity.onTouchEvent(touch(pointerAction(MotionEvent.ACTION_POINTER_UP, 0), 0, 1));
        assertEquals(0, activity.countdownTick);
        assertEquals(null, activity.animator);
        frames(3000);
        FingerStateView left = activity.activeFingers.get(0);
        assertEquals(View.VISIBLE, left.pointerView.getVisibility());
        assertEquals(View.GONE, left.selectedView.getVisibility());
        assertFalse(shadowOf(activity.soundPool).wasResourcePlayed(R.raw.debris));
    }

    @Test
    public void circlesPulseUntilTheGestureIsCancelled() {
        // After 300 ms with two fingers down, the first circle's fraction has moved past 0. A
        // cancel must remove every circle, stop its animator, hide the countdown and clear
        // countDownTimer.
        FingerActivity activity = fingers();
        int base = activity.fingerContainer.getChildCount();
        activity.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 0));
        activity.onTouchEvent(touch(pointerAction(MotionEvent.ACTION_POINTER_DOWN, 1), 0, 1));
        FingerPointerView circles = activity.activeFingers.get(0).pointerView;
        frames(300);
        assertTrue(circles.mCircles.get(0).fraction > 0);
        activity.onTouchEvent(touch(MotionEvent.ACTION_CANCEL, 0, 1));
        assertEquals(base, activity.fingerContainer.getChildCount());
        assertFalse(circles.mAnimator.isStarted());
        assertEquals(View.GONE, activity.countdownText.getVisibility());
        assertEquals(null, activity.countDownTimer);
    }
}
