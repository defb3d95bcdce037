/*
 * Checks the SQLite layer through WheelDatabaseHelper and WheelStore: the schema and seed rows
 * present on first open, setting upserts and typed fallbacks, newest-first loading, the choice of
 * default card set, and a Wheel JSON round trip. The helper is closed after every test, so each
 * test opens a fresh connection.
 */
package cn.sollelor.wheel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import database.WheelDatabaseHelper;
import database.WheelStore;
import wheel.FlipCard;
import wheel.Wheel;
import wheel.WheelItem;

@RunWith(RobolectricTestRunner.class)
public class DataTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Each test gets its own helper, and db() opens it on demand; the first open is when the
     * tables and seed rows must already exist.
     */
    private final WheelDatabaseHelper helper = new WheelDatabaseHelper(context);

    private SQLiteDatabase db() {
        return helper.getWritableDatabase();
    }

    @After
    public void close() {
        helper.close();
    }

    @Test
    public void createsThreeTablesAndSeedsOneWheelAndOneFlipCard() throws Exception {
        List<String> tables = new ArrayList<>();
        // Filtering sqlite_master to the three names keeps Android's own tables, such as
        // android_metadata, out of the list; ORDER BY makes the expected list alphabetical.
        try (Cursor c = db().rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name IN ('wheel','flip_card','settings') ORDER BY name", null)) {
            while (c.moveToNext()) tables.add(c.getString(0));
        }
        assertEquals(Arrays.asList("flip_card", "settings", "wheel"), tables);

        // A WheelStore built with 1 loads wheels and one built with 0 loads card sets; the raw
        // ArrayList needs casts.
        ArrayList wheels = new WheelStore(context, 1).loadAll();
        assertEquals(1, wheels.size());
        Wheel wheel = (Wheel) wheels.get(0);
        assertEquals("今天吃什么", wheel.name);
        assertEquals(6, wheel.items.size());
        assertEquals("火锅", wheel.items.get(0).value);
        assertEquals(1, wheel.items.get(0).weight);

        ArrayList cards = new WheelStore(context, 0).loadAll();
        assertEquals(1, cards.size());
        FlipCard card = (FlipCard) cards.get(0);
        assertEquals("去哪旅游", card.name);
        assertEquals(Arrays.asList("三亚", "上海", "北京", "西安", "苏州", "黄山", "杭州", "青岛"), card.items);
    }

    @Test
    public void setSettingInsertsThenUpdatesOneRowPerKey() {
        // Writing the same key twice must update in place: the count query proves there is one
        // settings row for k after two writes.
        WheelStore store = new WheelStore(context, 1);
        store.setSetting("k", "a");
        store.setSetting("k", "b");
        store.setSetting("other", "c");
        assertEquals("b", store.getSetting("k"));
        assertEquals("c", store.getSetting("other"));
        assertEquals(1, DatabaseUtils.queryNumEntries(db(), "settings", "setting_item = ?", new String[]{"k"}));
    }

    @Test
    public void getIntAndGetBooleanFallBack() {
        WheelStore store = new WheelStore(context, 1);
        // getInt returns the default 4 both when the key is absent and when the stored text x1
        // does not parse; only after setInt(7) does 7 come back.
        assertEquals(4, store.getInt(4, "n"));
        store.setSetting("n", "x1");
        assertEquals(4, store.getInt(4, "n"));
        store.setInt(7, "n");
        assertEquals(7, store.getInt(4, "n"));

        // With no row, the given default wins; a stored 0 reads false and yes reads true, whatever
        // the default.
        assertTrue(store.getBoolean("b", true));
        assertFalse(store.getBoolean("b", false));
        store.setSetting("b", "0");
        assertFalse(store.getBoolean("b", true));
        store.setSetting("b", "yes");
        assertTrue(store.getBoolean("b", false));
    }

    @Test
    public void loadAllGivesNewestFirst() throws Exception {
        SQLiteDatabase db = db();
        // Rows inserted after the seed get higher ids, and loadAll must return them at index 0.
        db.execSQL("INSERT INTO wheel (name, items) VALUES ('new', '[{\"value\":\"a\",\"weight\":2}]')");
        db.execSQL("INSERT INTO flip_card (name, items) VALUES ('new', '[\"x\"]')");
        // A store built with 2 also yields wheels.
        ArrayList wheels = new WheelStore(context, 2).loadAll();
        assertEquals("new", ((Wheel) wheels.get(0)).name);
        assertEquals("今天吃什么", ((Wheel) wheels.get(1)).name);
        ArrayList cards = new WheelStore(context, 0).loadAll();
        assertEquals("new", ((FlipCard) cards.get(0)).name);
        assertEquals("去哪旅游", ((FlipCard) cards.get(1)).name);
    }

    @Test
    public void loadDefaultFlipCardPrefersIsDefaultThenNewest() {
        WheelStore store = new WheelStore(context, 0);
        SQLiteDatabase db = db();
        // With no is_default row, the newest set (the one just inserted) is the default. Once the
        // seed set is flagged, it wins despite being older and comes back with all 8 items.
        db.execSQL("INSERT INTO flip_card (name, items) VALUES ('new', '[\"x\"]')");
        assertEquals("new", store.loadDefaultFlipCard().name);
        db.execSQL("UPDATE flip_card SET is_default = 1 WHERE name = '去哪旅游'");
        FlipCard card = store.loadDefaultFlipCard();
        assertEquals("去哪旅游", card.name);
        assertEquals(8, card.items.size());
    }

    @Test
    public void wheelJsonRoundTrip() throws Exception {
        Wheel wheel = new Wheel();
        // A quote inside a value and non-ASCII text check that toJson escapes and fromJson
        // restores them exactly, weights included.
        wheel.items = new ArrayList<>(Arrays.asList(new WheelItem("甲", 3), new WheelItem("b\"c", 1)));
        Wheel back = new Wheel();
        back.fromJson(wheel.toJson().toString());
        assertEquals(2, back.items.size());
        assertEquals("甲", back.items.get(0).value);
        assertEquals(3, back.items.get(0).weight);
        assertEquals("b\"c", back.items.get(1).value);
        assertEquals(1, back.items.get(1).weight);
    }
}
