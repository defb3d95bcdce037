/*
 * Robolectric tests that drive the wheel app end to end: the main wheel tab, the wheel editor, the
 * colour picker, the multi-line add screen and the manage list, all against the real SQLite store.
 * The helpers chain screens together. start builds and resumes an activity and drains the main
 * looper. next takes the activity that a screen launched for result, checks its class and starts
 * it with the same intent. back hands a finished screen's result to the screen that launched it.
 * Tests seed or inspect rows directly through db() and query(), and assert on views, toasts,
 * dialogs and stored rows.
 */
package cn.sollelor.wheel;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import app.util.Util;
import app.wheel.pages.WheelFragment;
import cn.sollelor.wheel.ui.activity.*;
import database.WheelStore;
import defaults.WheelDefaults;
import shareserver.ShareServer;

@RunWith(RobolectricTestRunner.class)
public class WheelTest {
    /**
     * The single quotes are part of the constant, so it can be spliced straight into an INSERT as
     * a SQL literal holding a two-item JSON array with equal weights.
     */
    private static final String TWO = "'[{\"value\":\"a\",\"weight\":1},{\"value\":\"b\",\"weight\":1}]'";
    private MainActivity main;

    /**
     * Opens a WheelStore built with 2 and returns its helper's writable database, so tests can
     * seed or change rows without going through the UI.
     */
    static SQLiteDatabase db() {
        return new WheelStore(RuntimeEnvironment.getApplication(), 2).helper.getWritableDatabase();
    }

    /**
     * Joins column 0 of every result row with ";". For example, rows with ids 1 and 2 give "1;2",
     * and no rows gives "".
     */
    static String query(String sql) {
        Cursor cursor = db().rawQuery(sql, null);
        StringBuilder rows = new StringBuilder();
        while (cursor.moveToNext()) rows.append(rows.length() > 0 ? ";" : "").append(cursor.getString(0));
        cursor.close();
        return rows.toString();
    }

    /**
     * setup() runs create, start and resume, and the looper idle then runs any posted work, so
     * views filled asynchronously are ready before assertions.
     */
    static <T extends Activity> T start(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idleMainLooper();
        return activity;
    }

    /**
     * Reads the latest startActivityForResult intent recorded on from, asserts its target class,
     * and launches that class with the same intent so its extras arrive.
     */
    static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivityForResult().intent;
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return start(cls, intent);
    }

    /**
     * done must already have called finish. receiveResult matches the original request by its
     * intent and delivers done's result code and result intent to to's onActivityResult.
     */
    static void back(Activity to, Activity done) {
        assertTrue(done.isFinishing());
        shadowOf(to).receiveResult(done.getIntent(), result(done), shadowOf(done).getResultIntent());
        idleMainLooper();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idleMainLooper();
    }

    /**
     * findViewHolderForAdapterPosition returns null for a row that is not laid out, so callers
     * must only use positions that are already bound.
     */
    static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void tap(RecyclerView list, int position, int id) {
        row(list, position).findViewById(id).performClick();
        idleMainLooper();
    }

    /**
     * There is no looper idle here, so the text is only acted on when a later click idles.
     */
    static void type(RecyclerView list, int position, int id, String text) {
        ((EditText) row(list, position).findViewById(id)).setText(text);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static boolean shown(View root, int id) {
        return root.findViewById(id).getVisibility() == View.VISIBLE;
    }

    static int result(Activity activity) {
        return shadowOf(activity).getResultCode();
    }

    static String title(Activity activity) {
        return text(activity.getWindow().getDecorView(), R.id.title_text);
    }

    /**
     * Asserts the latest dialog's message, presses its positive button, then idles so the action
     * posted by that button runs.
     */
    static void confirm(String message) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(message, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleMainLooper();
    }

    /** A share button shows the loading dialog, which the stand-in server's reply closes. */
    static void share(View button) throws Exception {
        ShareServer server = new ShareServer(0);
        // The property is set before the click so the request it triggers can see it, and it is
        // cleared in finally so later tests do not inherit it.
        System.setProperty("share.server", server.origin());
        try {
            button.performClick();
            Dialog loading = ShadowDialog.getLatestDialog();
            assertEquals("处理中...", text(loading.getWindow().getDecorView(), R.id.text_dialog_loading_title));
            // The reply comes from another thread, so the loop polls up to 500 times at 10 ms each
            // (about 5 s) and idles the main looper each time so the dismiss posted by the reply
            // can run.
            for (int i = 0; i < 500 && loading.isShowing(); i++) {
                Thread.sleep(10);
                idleMainLooper();
            }
            assertFalse(loading.isShowing());
        } finally {
            server.stop();
            System.clearProperty("share.server");
        }
    }

    /**
     * Each step advances the main looper clock by 16 ms, about one frame, so frames(60) moves
     * animations forward 960 ms.
     */
    private static void frames(int n) {
        for (int i = 0; i < n; i++) idleMainLooper(16, TimeUnit.MILLISECONDS);
    }

    private static void press(WheelFragment f, int id) {
        f.rootView.findViewById(id).performClick();
    }

    /**
     * Starts a fresh MainActivity on every call and keeps it in main, so calling open() again
     * reloads the tab from the current database rows.
     */
    private WheelFragment open() {
        main = start(MainActivity.class, null);
        return (WheelFragment) main.getSupportFragmentManager().findFragmentByTag("tag_fragment_wheel");
    }

    /**
     * Item i must carry colors[i % colors.length]. For example, with a four-colour scheme, item 4
     * wraps back to colour 0.
     */
    private static void assertScheme(WheelFragment f, int scheme) {
        String[] colors = WheelDefaults.colorSchemes[scheme];
        for (int i = 0; i < f.wheelView.items.size(); i++) {
            assertEquals(Color.parseColor(colors[i % colors.length]), f.wheelView.items.get(i).color);
        }
    }

    @Test
    public void tabShowsDefaultOrNewestOrBuiltInWheelInStoredScheme() {
        // Adds a newer row while no row is marked default, so the tab should pick this newest
        // wheel.
        db().execSQL("INSERT INTO wheel (name, items) VALUES ('早餐', " + TWO + ")");
        new WheelStore(RuntimeEnvironment.getApplication(), 1).setInt(4, "wheel_color_index");
        WheelFragment f = open();
        assertEquals("早餐", f.titleText.getText().toString());
        assertEquals("早餐", title(main));
        // This placeholder shows before any spin and again after a reset.
        assertEquals("? ? ?", f.resultText.getText().toString());
        assertEquals(2, f.wheelView.items.size());
        assertScheme(f, 4);

        // Marking row 1 as default must win over the newer row 2.
        db().execSQL("UPDATE wheel SET is_default = 1 WHERE _id = 1");
        assertEquals(1, open().currentWheel.id);
        // Unparsable items in the chosen row, together with scheme index 9 (the picker offers only
        // 6), must fall back to the built-in wheel with id -1, 6 items and scheme 0.
        db().execSQL("UPDATE wheel SET items = 'not json' WHERE _id = 1");
        new WheelStore(RuntimeEnvironment.getApplication(), 1).setInt(9, "wheel_color_index");
        f = open();
        assertEquals(-1, f.currentWheel.id);
        assertEquals(6, f.wheelView.items.size());
        assertScheme(f, 0);
        // An empty table also falls back to the built-in wheel.
        db().execSQL("DELETE FROM wheel");
        assertEquals(-1, open().currentWheel.id);
    }

    @Test
    public void spinShowsSpeaksAndTicksItemUnderPointer() {
        // Weights 1 and 3 split 360 degrees into 90 and 270, so item 1 sweeps 270.
        db().execSQL("UPDATE wheel SET items = '[{\"value\":\"少\",\"weight\":1},{\"value\":\"多\",\"weight\":3}]'");
        WheelFragment f = open();
        assertEquals(270f, f.wheelView.items.get(1).sweepAngle, 0.01f);
        // Fires the TTS init callback so the engine counts as ready and the result can be spoken.
        shadowOf(Util.tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        press(f, R.id.wheel_outer);
        assertTrue(f.wheelView.spinning);
        idleMainLooper();
        assertFalse(f.wheelView.spinning);
        // Maps the final rotation to the angle under the pointer at 270 degrees, kept in 0..360.
        // For example, rotation 1000 gives 1000 % 360 = 280, then 270 - 280 = -10, +360 = 350,
        // which is past 90, so the result is item "多".
        float pointer = ((270 - f.wheelView.rotation % 360) + 360) % 360;
        String expected = pointer < 90 ? "少" : "多";
        assertEquals(expected, f.resultText.getText().toString());
        assertEquals(expected, shadowOf(Util.tts).getLastSpokenText());
        assertTrue(shadowOf(f.soundPool).wasResourcePlayed(R.raw.wheel_effect));

        // Once the engine is shut down, the next spin must build a new TextToSpeech and reset
        // ttsReady until that engine reports its init.
        TextToSpeech old = Util.tts;
        old.shutdown();
        press(f, R.id.wheel_outer);
        idleMainLooper();
        assertNotSame(old, Util.tts);
        assertFalse(Util.ttsReady);
    }

    @Test
    public void flingSpinsOnceAndResetPutsWheelBack() {
        WheelFragment f = open();
        // Pausing the choreographer means animation frames only advance when frames() moves the
        // clock.
        ShadowChoreographer.setPaused(true);
        long t = SystemClock.uptimeMillis();
        // A horizontal drag from x 20 to 150 within 20 ms is fast enough to start a fling spin.
        f.wheelView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 50, 0));
        f.wheelView.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 60, 50, 0));
        f.wheelView.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 150, 50, 0));
        frames(60);
        assertTrue(f.wheelView.spinning);
        assertTrue(f.wheelView.rotation > 360);
        // Pressing the wheel while it is already spinning must not add a second spin. The final
        // rotation stays between 2160 and 2520 degrees, which is six to seven turns.
        press(f, R.id.wheel_outer);
        frames(500);
        assertFalse(f.wheelView.spinning);
        assertTrue(f.wheelView.rotation >= 2160 && f.wheelView.rotation <= 2520);
        assertNotEquals("? ? ?", f.resultText.getText().toString());

        // Reset returns the rotation to 0 and restores the placeholder result.
        press(f, R.id.reset);
        assertEquals(0f, f.wheelView.rotation, 0f);
        assertEquals("? ? ?", f.resultText.getText().toString());
    }

    @Test
    public void colourPickIsStoredAndRecoloursTab() {
        WheelFragment f = open();
        press(f, R.id.color);
        WheelColorActivity colors = next(main, WheelColorActivity.class);
        RecyclerView list = colors.findViewById(R.id.theme_style_list);
        assertEquals(6, list.getAdapter().getItemCount());
        // A fresh store selects scheme 0.
        assertTrue(shown(row(list, 0), R.id.item_selected));

        row(list, 3).performClick();
        idleMainLooper();
        assertTrue(shown(row(list, 3), R.id.item_selected));
        assertFalse(shown(row(list, 0), R.id.item_selected));
        // The pick is stored as soon as the row is tapped, before the screen is left.
        assertEquals(3, new WheelStore(colors, 1).getInt(0, "wheel_color_index"));
        click(colors, R.id.title_back);
        // Leaving returns RESULT_OK, and the tab recolours when it receives that result.
        assertEquals(RESULT_OK, result(colors));
        back(main, colors);
        assertScheme(f, 3);
    }

    @Test
    public void editorRefusesMissingNameAndFewerThanTwoItems() {
        WheelEditActivity editor = start(WheelEditActivity.class, new Intent());
        assertEquals("新建转盘", title(editor));
        // A new wheel starts with one empty item row.
        assertEquals(1, editor.itemAdapter.getItemCount());
        // The missing name is reported before the item count is checked.
        click(editor, R.id.save_button);
        assertEquals("请输入转盘名称", getTextOfLatestToast());

        editor.nameField.setText("两项");
        type(editor.itemList, 0, R.id.item_pair_name, "一");
        // The added row is left blank and does not count as an item, so only one item remains and
        // the second toast appears.
        click(editor, R.id.item_add_button);
        click(editor, R.id.save_button);
        assertEquals("至少添加两个选项", getTextOfLatestToast());
        assertFalse(editor.isFinishing());
    }

    @Test
    public void newWheelSaveInsertsRow() {
        WheelEditActivity editor = start(WheelEditActivity.class, new Intent());
        editor.nameField.setText("周末");
        type(editor.itemList, 0, R.id.item_pair_name, "爬山");
        click(editor, R.id.item_add_button);
        EditText added = row(editor.itemList, 1).findViewById(R.id.item_pair_name);
        // A newly added row takes focus.
        assertTrue(added.isFocused());
        added.setText("看书");
        // A weight that is not a number is saved as weight 1, as the JSON below shows.
        type(editor.itemList, 1, R.id.item_pair_value, "x");
        click(editor, R.id.save_button);

        assertTrue(editor.isFinishing());
        assertEquals(RESULT_OK, result(editor));
        // A new wheel reports wheelId -2 in its result.
        assertEquals(-2, shadowOf(editor).getResultIntent().getIntExtra("wheelId", 0));
        assertEquals("[{\"value\":\"爬山\",\"weight\":1},{\"value\":\"看书\",\"weight\":1}]",
                query("SELECT items FROM wheel WHERE name = '周末'"));
    }

    @Test
    public void editFromTabUpdatesRowAndTabReloads() {
        WheelFragment f = open();
        press(f, R.id.list);
        WheelEditActivity editor = next(main, WheelEditActivity.class);
        assertEquals("编辑转盘", title(editor));
        editor.nameField.setText("午饭");
        // Clearing row 0 removes it, so the six built-in rows become five. Blanking the name of
        // row 4 drops that row on save, leaving four. Weight 3 then lands on the new row 0, "烧烤".
        tap(editor.itemList, 0, R.id.item_pair_clear);
        type(editor.itemList, 4, R.id.item_pair_name, "");
        type(editor.itemList, 0, R.id.item_pair_value, "3");
        click(editor, R.id.save_button);

        // Editing an existing wheel returns its own id and inserts no new row.
        assertEquals(1, shadowOf(editor).getResultIntent().getIntExtra("wheelId", 0));
        assertEquals("1", query("SELECT count(*) FROM wheel"));
        back(main, editor);
        assertEquals("午饭", f.titleText.getText().toString());
        assertEquals(4, f.wheelView.items.size());
        assertEquals("烧烤", f.wheelView.items.get(0).value);
        assertEquals(3, f.wheelView.items.get(0).weight);
    }

    @Test
    public void editorOpensBuiltInAndClosesOnMissingId() {
        // Id -1 opens the built-in wheel; an id with no row shows a toast and finishes.
        WheelEditActivity builtIn = start(WheelEditActivity.class, new Intent().putExtra("wheelId", -1));
        assertEquals("今天吃什么", builtIn.nameField.getText().toString());
        assertEquals(6, builtIn.itemAdapter.getItemCount());

        WheelEditActivity missing = start(WheelEditActivity.class, new Intent().putExtra("wheelId", 99));
        assertEquals("转盘不存在！", getTextOfLatestToast());
        assertTrue(missing.isFinishing());
    }

    @Test
    public void addManyAppendsNonBlankLines() {
        WheelEditActivity editor = start(WheelEditActivity.class, new Intent().putExtra("wheelId", 1));
        // shuffle_button opens the multi-line add screen.
        click(editor, R.id.shuffle_button);
        AddItemMultipleActivity many = next(editor, AddItemMultipleActivity.class);
        assertTrue(many.editText.isFocused());
        assertTrue(shadowOf(many.getSystemService(InputMethodManager.class)).isSoftInputVisible());
        // Of the four lines, the blank ones are skipped, so only two items are appended after the
        // six built-in ones, giving 8.
        many.editText.setText("甲\n\n乙\n");
        click(many, R.id.btn_confirm);
        back(editor, many);
        assertEquals(8, editor.itemAdapter.getItemCount());
        assertEquals("甲", editor.wheelViewModel.wheel.items.get(6).value);
        assertEquals("乙", editor.wheelViewModel.wheel.items.get(7).value);
        // The list is sized to itemCount * itemHeight, so every row stays laid out.
        assertEquals(8 * editor.itemHeight, editor.itemList.getLayoutParams().height);
    }

    private WheelManageActivity openManage() {
        // With no default set, the newest row, id 2, becomes current. The manage screen opens from
        // the first title-bar action.
        db().execSQL("INSERT INTO wheel (name, items) VALUES ('二号', " + TWO + ")");
        open().titleBar.actions.getChildAt(0).performClick();
        WheelManageActivity manage = next(main, WheelManageActivity.class);
        assertEquals(2, manage.currentId);
        return manage;
    }

    @Test
    public void manageListsNewestFirstAndRowTapSetsDefault() {
        WheelManageActivity manage = openManage();
        RecyclerView list = manage.findViewById(R.id.wheel_manage_list);
        // The list is ordered newest first, and item_value joins the item values with commas.
        assertEquals("二号", text(row(list, 0), R.id.item_name));
        assertEquals("a,b", text(row(list, 0), R.id.item_value));
        // Only the first row shows its header.
        assertTrue(shown(row(list, 0), R.id.item_title));
        assertFalse(shown(row(list, 1), R.id.item_title));

        // Tapping row 1 (id 1) makes that wheel the default, so the tab shows it after returning.
        row(list, 1).performClick();
        assertEquals("1", query("SELECT _id FROM wheel WHERE is_default = 1"));
        back(main, manage);
        assertEquals("今天吃什么", title(main));
    }

    @Test
    public void manageDeleteAsksThenRemovesRow() {
        WheelManageActivity manage = openManage();
        RecyclerView list = manage.findViewById(R.id.wheel_manage_list);
        // The item_rename control on a row asks for confirmation and then deletes that wheel.
        tap(list, 0, R.id.item_rename);
        confirm("确定要删除 二号 吗？");
        assertEquals("1", query("SELECT _id FROM wheel"));
        assertEquals(1, list.getAdapter().getItemCount());
        // RESULT_OK tells the caller that the wheels changed.
        assertEquals(RESULT_OK, result(manage));
    }

    @Test
    public void manageEditReloadsListAndMarksCurrent() {
        WheelManageActivity manage = openManage();
        RecyclerView list = manage.findViewById(R.id.wheel_manage_list);
        // Editing a wheel that is not current (id 1) refreshes the list but leaves the result
        // RESULT_CANCELED.
        tap(list, 1, R.id.item_copy);
        WheelEditActivity editor = next(manage, WheelEditActivity.class);
        editor.nameField.setText("吃什么");
        click(editor, R.id.save_button);
        back(manage, editor);
        assertEquals("吃什么", text(row(list, 1), R.id.item_name));
        assertEquals(RESULT_CANCELED, result(manage));

        // Saving the current wheel (id 2), even unchanged, sets RESULT_OK.
        tap(list, 0, R.id.item_copy);
        editor = next(manage, WheelEditActivity.class);
        click(editor, R.id.save_button);
        back(manage, editor);
        assertEquals(RESULT_OK, result(manage));
    }

    @Test
    public void manageButtonsReachTheirActions() throws Exception {
        WheelManageActivity manage = openManage();
        click(manage, R.id.random_button);
        // random_button opens the editor with no extras, which means a new wheel.
        assertNull(next(manage, WheelEditActivity.class).getIntent().getExtras());
        click(manage, R.id.wheel_add_button);
        // wheel_add_button opens ShareGetActivity with type 1. The item_delete control on a row
        // runs the share flow.
        assertEquals(1, next(manage, ShareGetActivity.class).getIntent().getIntExtra("type", 0));
        share(row(manage.findViewById(R.id.wheel_manage_list), 0).findViewById(R.id.item_delete));
    }
}
