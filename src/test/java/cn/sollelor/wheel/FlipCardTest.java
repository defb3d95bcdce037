/*
 * Drives the card screens end to end with Robolectric: the shuffled grid in FlipCardActivity and
 * its reshuffle animation, FlipCardManageActivity's list with default marking, delete, edit and
 * share, and FlipCardEditActivity's validation, saving and bulk add. Helpers such as start, click,
 * row, tap, next, back, query and db come in through the static import of WheelTest. Tests read
 * database rows directly to see what the screens wrote, and they rely on the seeded set with id 1
 * and 8 items.
 */
package cn.sollelor.wheel;

import static cn.sollelor.wheel.WheelTest.*;
import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import cn.sollelor.wheel.ui.activity.*;

@RunWith(RobolectricTestRunner.class)
public class FlipCardTest {
    /**
     * The editor's save action sits on the view with id flip_card_edit_btnImportItems.
     */
    private static final int SAVE = R.id.flip_card_edit_btnImportItems;

    /**
     * Collects each card's value in display order, so it can be compared with the set's stored
     * order.
     */
    private static List<Object> values(FlipCardActivity cards) {
        List<Object> values = new ArrayList<>();
        for (Map<String, Object> card : cards.cardData) values.add(card.get("value"));
        return values;
    }

    private static int span(FlipCardActivity cards) {
        return ((GridLayoutManager) cards.cardList.getLayoutManager()).getSpanCount();
    }

    /**
     * A negative id starts the editor with no extras at all, as a new-set launch does; any other
     * id goes in as flipCardId.
     */
    private static FlipCardEditActivity editor(int id) {
        return start(FlipCardEditActivity.class, id < 0 ? new Intent() : new Intent().putExtra("flipCardId", id));
    }

    @Test
    public void toolsTabOpensShuffledCardsAndTapShowsValue() {
        MainActivity main = start(MainActivity.class, null);
        click(main, R.id.btn_box);
        RecyclerView tools = main.findViewById(R.id.tool_list);
        // Scrolling first makes sure row 3 is laid out, so its view exists before the click.
        tools.scrollToPosition(3);
        idleMainLooper();
        row(tools, 3).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(FlipCardActivity.class.getName(), intent.getComponent().getClassName());

        FlipCardActivity cards = start(FlipCardActivity.class, intent);
        assertEquals("去哪旅游", title(cards));
        // The default screen gets two grid columns; the wide-screen test below expects three.
        assertEquals(2, span(cards));
        assertEquals(8, cards.cardList.getAdapter().getItemCount());
        assertTrue(values(cards).containsAll(cards.flipCard.items));
        // A random shuffle of 8 cards can match the original order by chance (1 in 40320 per try),
        // so up to five extra reloads are allowed before the test fails.
        boolean shuffled = !values(cards).equals(cards.flipCard.items);
        for (int i = 0; i < 5 && !shuffled; i++) {
            cards.loadCards();
            shuffled = !values(cards).equals(cards.flipCard.items);
        }
        assertTrue(shuffled);

        // Cards start face down; card_item becomes shown only after a tap flips that card.
        assertFalse(shown(row(cards.cardList, 2), R.id.card_item));
        row(cards.cardList, 2).performClick();
        idleMainLooper();
        assertTrue(shown(row(cards.cardList, 2), R.id.card_item));
        assertEquals(cards.cardData.get(2).get("value"), text(row(cards.cardList, 2), R.id.card_face_text));
    }

    @Test
    @Config(qualifiers = "w400dp-h800dp-xxxhdpi")
    public void wideScreenHasThreeColumns() {
        assertEquals(3, span(start(FlipCardActivity.class, null)));
    }

    @Test
    public void reshuffleTurnsCardsFaceDownAndKeepsTapsOut() {
        FlipCardActivity cards = start(FlipCardActivity.class, null);
        row(cards.cardList, 0).performClick();
        idleMainLooper();
        // Pausing the choreographer makes frames advance only with the looper clock, so the 50 ms
        // idle leaves the reshuffle animation midway.
        ShadowChoreographer.setPaused(true);
        cards.actionBarManager.actions.getChildAt(0).performClick();
        idleMainLooper(50, TimeUnit.MILLISECONDS);
        assertTrue(cards.cardAdapter.animated);
        // A tap during the animation must not flip the card, because animated is still true.
        row(cards.cardList, 1).performClick();
        assertFalse((Boolean) cards.cardData.get(1).get("isFlipped"));
        // Two seconds lets the animation finish: every card is face down again, no row shows its
        // face, and the list's scale is back to 1.
        idleMainLooper(2, TimeUnit.SECONDS);

        assertFalse(cards.cardAdapter.animated);
        for (Map<String, Object> card : cards.cardData) assertFalse((Boolean) card.get("isFlipped"));
        for (int i = 0; i < cards.cardList.getChildCount(); i++) assertFalse(shown(cards.cardList.getChildAt(i), R.id.card_item));
        assertEquals(1f, cards.cardList.getScaleX(), 0f);
    }

    @Test
    public void cardTappedInTheReshuffleFrameIsIgnored() {
        FlipCardActivity cards = start(FlipCardActivity.class, null);
        cards.actionBarManager.actions.getChildAt(0).performClick();
        // This tap comes in the same frame as the reshuffle, before any idle, and still flips
        // nothing.
        cards.cardList.getChildAt(1).performClick();
        for (Map<String, Object> card : cards.cardData) assertFalse((Boolean) card.get("isFlipped"));
    }

    @Test
    public void noSetShowsAddButtonOpeningEditor() {
        // With every set deleted, the screen hides the grid and offers only the add button.
        db().execSQL("DELETE FROM flip_card");
        FlipCardActivity cards = start(FlipCardActivity.class, null);
        assertTrue(shown(cards.getWindow().getDecorView(), R.id.flip_card_btnAdd));
        assertFalse(shown(cards.getWindow().getDecorView(), R.id.flip_card_list));
        click(cards, R.id.flip_card_btnAdd);
        assertNull(next(cards, FlipCardEditActivity.class).getIntent().getExtras());
    }

    private static FlipCardManageActivity openManage(FlipCardActivity cards) {
        // Adds a second set, id 2, and flags set 1 as default, so the manage list has one default
        // row and one non-default row; action 1 in the bar opens the manage screen.
        db().execSQL("INSERT INTO flip_card (name, items) VALUES ('颜色', '[\"红\",\"蓝\"]')");
        db().execSQL("UPDATE flip_card SET is_default = 1 WHERE _id = 1");
        cards.actionBarManager.actions.getChildAt(1).performClick();
        return next(cards, FlipCardManageActivity.class);
    }

    @Test
    public void manageListsSetsAndRowTapSetsDefault() {
        FlipCardActivity cards = start(FlipCardActivity.class, null);
        FlipCardManageActivity manage = openManage(cards);
        RecyclerView list = manage.findViewById(R.id.flip_card_manage_list);
        // The newest set is row 0. Its items are shown joined with commas, and item_title appears
        // only on the default set's row.
        assertEquals("颜色", text(row(list, 0), R.id.item_name));
        assertEquals("红,蓝", text(row(list, 0), R.id.item_value));
        assertFalse(shown(row(list, 0), R.id.item_title));
        assertTrue(shown(row(list, 1), R.id.item_title));

        // A plain row tap moves the default flag to that set; back on the card screen, the title
        // and the cards follow it.
        row(list, 0).performClick();
        assertEquals("2", query("SELECT _id FROM flip_card WHERE is_default = 1"));
        back(cards, manage);
        assertEquals("颜色", title(cards));
        assertTrue(values(cards).containsAll(Arrays.asList("红", "蓝")));
    }

    @Test
    public void manageDeleteAsksAndMarksDefaultRemoved() {
        FlipCardManageActivity manage = openManage(start(FlipCardActivity.class, null));
        RecyclerView list = manage.findViewById(R.id.flip_card_manage_list);
        // item_rename brings up the delete confirmation. Removing the non-default set leaves the
        // result CANCELED; removing the default set gives RESULT_OK and empties the list.
        tap(list, 0, R.id.item_rename);
        confirm("确定要删除 颜色 吗？");
        assertEquals(RESULT_CANCELED, result(manage));
        assertEquals("1", query("SELECT _id FROM flip_card"));

        tap(list, 0, R.id.item_rename);
        confirm("确定要删除 去哪旅游 吗？");
        assertEquals(RESULT_OK, result(manage));
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void manageEditReloadsListAndMarksDefault() {
        FlipCardManageActivity manage = openManage(start(FlipCardActivity.class, null));
        RecyclerView list = manage.findViewById(R.id.flip_card_manage_list);
        // item_copy opens the editor for that row. Saving returns the edited id (2) and the list
        // reloads with the new name; the manage result stays CANCELED until the default set (row
        // 1) is edited.
        tap(list, 0, R.id.item_copy);
        FlipCardEditActivity editor = next(manage, FlipCardEditActivity.class);
        assertEquals("编辑抽卡", title(editor));
        editor.nameEdit.setText("颜色二");
        click(editor, SAVE);
        assertEquals(2, shadowOf(editor).getResultIntent().getIntExtra("flipCardId", 0));
        back(manage, editor);
        assertEquals("颜色二", text(row(list, 0), R.id.item_name));
        assertEquals(RESULT_CANCELED, result(manage));

        tap(list, 1, R.id.item_copy);
        editor = next(manage, FlipCardEditActivity.class);
        click(editor, SAVE);
        back(manage, editor);
        assertEquals(RESULT_OK, result(manage));
    }

    @Test
    public void manageButtonsReachTheirActions() throws Exception {
        FlipCardManageActivity manage = openManage(start(FlipCardActivity.class, null));
        // The add button opens a blank editor, flip_card_btnShow opens ShareGetActivity with type
        // 2 for card sets, and item_delete on a row starts sharing that row.
        click(manage, R.id.flip_card_btnAdd);
        assertNull(next(manage, FlipCardEditActivity.class).getIntent().getExtras());
        click(manage, R.id.flip_card_btnShow);
        assertEquals(2, next(manage, ShareGetActivity.class).getIntent().getIntExtra("type", 0));
        share(row(manage.findViewById(R.id.flip_card_manage_list), 0).findViewById(R.id.item_delete));
    }

    @Test
    public void editorRefusalsAndMissingId() {
        FlipCardEditActivity editor = editor(-1);
        assertEquals("新建抽卡", title(editor));
        // A new set starts with one empty item, so there is a field to type into.
        assertEquals(Arrays.asList(""), editor.viewModel.flipCard.items);
        // Save refuses a missing name first, then a set whose only item is blank; each refusal
        // shows a toast and keeps the editor open.
        click(editor, SAVE);
        assertEquals("请输入名称", getTextOfLatestToast());
        editor.nameEdit.setText("空");
        click(editor, SAVE);
        assertEquals("至少添加一个卡片", getTextOfLatestToast());
        assertFalse(editor.isFinishing());

        // An id with no row finishes the editor at once with a toast.
        assertTrue(editor(99).isFinishing());
        assertEquals("抽卡项目不存在", getTextOfLatestToast());
    }

    @Test
    public void newSetSavedWithoutEmptyItems() {
        FlipCardEditActivity editor = editor(-1);
        editor.nameEdit.setText("周末");
        type(editor.itemList, 0, R.id.item_input, "爬山");
        click(editor, R.id.flip_card_edit_btnAddItem);
        // Adding an item moves focus to the new row. The second add leaves row 2 empty and save
        // drops it, so only two items are stored.
        assertTrue(row(editor.itemList, 1).findViewById(R.id.item_input).isFocused());
        click(editor, R.id.flip_card_edit_btnAddItem);
        type(editor.itemList, 1, R.id.item_input, "看书");
        click(editor, SAVE);

        assertTrue(editor.isFinishing());
        // A newly created set comes back with flipCardId -1, while an update returns its own id.
        assertEquals(-1, shadowOf(editor).getResultIntent().getIntExtra("flipCardId", 0));
        assertEquals("[\"爬山\",\"看书\"]", query("SELECT items FROM flip_card WHERE name = '周末'"));
    }

    @Test
    public void existingSetUpdated() {
        FlipCardEditActivity editor = editor(1);
        assertEquals("去哪旅游", editor.nameEdit.getText().toString());
        // Clearing row 0 removes that item and leaves 7, and the list height stays at exactly one
        // itemHeight per item; row 6 is then the last item, which is retyped.
        tap(editor.itemList, 0, R.id.item_clear);
        assertEquals(7 * editor.itemHeight, editor.itemList.getLayoutParams().height);
        type(editor.itemList, 6, R.id.item_input, "成都");
        click(editor, SAVE);
        assertEquals(1, shadowOf(editor).getResultIntent().getIntExtra("flipCardId", 0));
        assertEquals("[\"上海\",\"北京\",\"西安\",\"苏州\",\"黄山\",\"杭州\",\"成都\"]", query("SELECT items FROM flip_card"));
    }

    @Test
    public void addManyAppendsNonBlankLines() {
        FlipCardEditActivity editor = editor(1);
        click(editor, R.id.flip_card_edit_btnResetItems);
        AddItemMultipleActivity many = next(editor, AddItemMultipleActivity.class);
        // Blank lines are skipped: three lines give two items, appended after the 8 existing ones
        // at indices 8 and 9, and the list grows to 10 item heights.
        many.editText.setText("甲\n\n乙");
        click(many, R.id.btn_confirm);
        back(editor, many);
        assertEquals(Arrays.asList("甲", "乙"), editor.viewModel.flipCard.items.subList(8, 10));
        assertEquals(10, editor.itemAdapter.getItemCount());
        assertEquals(10 * editor.itemHeight, editor.itemList.getLayoutParams().height);
    }
}
