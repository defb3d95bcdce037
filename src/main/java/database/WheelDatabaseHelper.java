/*
 * Creates the SQLite schema the first time the database file is opened, then seeds it. The wheel
 * and flip_card tables each store a name, a JSON text list of items and an is_default flag, and
 * settings holds key/value text pairs. The seeded rows appear only in a newly created database
 * because onCreate runs only then, and onUpgrade does nothing, so the schema stays as created.
 */
package database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import defaults.WheelDefaults;
import wheel.Wheel;
import wheel.WheelItem;

import org.json.JSONArray;

public final class WheelDatabaseHelper extends SQLiteOpenHelper {
  public WheelDatabaseHelper(Context context) {
    // onUpgrade is called for an existing database only if the version 1 passed here is raised.
    super(context, "wheel.db", null, 1);
  }

  @Override
  public final void onCreate(SQLiteDatabase sQLiteDatabase) {
    sQLiteDatabase.execSQL("CREATE TABLE wheel (_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,name TEXT,items TEXT,is_default INTEGER DEFAULT 0);");
    sQLiteDatabase.execSQL("CREATE TABLE flip_card (_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,name TEXT,items TEXT,is_default INTEGER DEFAULT 0);");
    sQLiteDatabase.execSQL("CREATE TABLE settings (_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,setting_item TEXT,setting_value TEXT);");

    // Builds the default wheel's items by hand as a JSON array of {value, weight} objects; weight
    // is written in quotes, and Wheel.fromJson reads it back with getInt, which accepts numeric
    // strings.
    StringBuilder arrayBuilder = new StringBuilder();
    arrayBuilder.append("[");
    Wheel defaultWheel = WheelDefaults.defaultWheel();
    Iterator iterator = defaultWheel.items.iterator();

    while(iterator.hasNext()) {
      WheelItem item = (WheelItem)iterator.next();
      arrayBuilder.append("{\"value\": \"").append(item.value).append("\", \"weight\": \"").append(item.weight).append("\"},");
    }

    // Drops the comma left after the last object before the array is closed.
    arrayBuilder.deleteCharAt(arrayBuilder.length() - 1);
    arrayBuilder.append("]");
    String defaultWheelJson = arrayBuilder.toString();
    sQLiteDatabase.execSQL("INSERT INTO wheel (name, items) VALUES (?, ?)",
      new Object[]{defaultWheel.name, defaultWheelJson});

    List<String> defaultStrings = new ArrayList<>();
    defaultStrings.add("三亚");
    defaultStrings.add("上海");
    defaultStrings.add("北京");
    defaultStrings.add("西安");
    defaultStrings.add("苏州");
    defaultStrings.add("黄山");
    defaultStrings.add("杭州");
    defaultStrings.add("青岛");

    // Flip cards store their items as a plain JSON array of strings, not objects.
    JSONArray jsonArray = new JSONArray();
    for (String string : defaultStrings) {
      jsonArray.put(string);
    }

    sQLiteDatabase.execSQL("INSERT INTO flip_card (name, items) VALUES (?, ?)",
      new Object[]{"去哪旅游", jsonArray.toString()});
  }

  @Override
  public final void onUpgrade(SQLiteDatabase sQLiteDatabase, int oldVersion, int newVersion) {
  }

}
