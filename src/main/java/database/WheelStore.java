/*
 * Reads and writes the database built by WheelDatabaseHelper. The mode value picks which list
 * loadAll returns: 0 reads flip cards and any other value reads wheels, newest _id first. Settings
 * are text pairs, and the typed getters and setters convert through getSetting and setSetting.
 */
package database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import wheel.FlipCard;
import wheel.Wheel;

import org.json.JSONException;

public final class WheelStore {
  public final int mode;
  public final WheelDatabaseHelper helper;

  public WheelStore(Context context, int type) {
    mode = type;
    helper = new WheelDatabaseHelper(context);
  }

  /**
   * Returns a raw list holding only Wheel or only FlipCard objects, depending on mode; a row whose
   * items text is not valid JSON makes fromJson throw JSONException out of this method.
   */
  public ArrayList loadAll() throws JSONException {
    SQLiteDatabase db = helper.getReadableDatabase();
    ArrayList list = new ArrayList();

    Cursor cursor;
    if (mode != 0) {
      cursor = db.rawQuery("SELECT * FROM wheel ORDER BY _id DESC", null);

      while(cursor.moveToNext()) {
        Wheel wheel = new Wheel();
        wheel.id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
        wheel.name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
        wheel.fromJson(cursor.getString(cursor.getColumnIndexOrThrow("items")));
        list.add(wheel);
      }
    } else {
      cursor = db.rawQuery("SELECT * FROM flip_card ORDER BY _id DESC", null);

      while(cursor.moveToNext()) {
        FlipCard flipCard = new FlipCard();
        flipCard.id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
        flipCard.name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
        flipCard.fromJson(cursor.getString(cursor.getColumnIndexOrThrow("items")));
        list.add(flipCard);
      }

    }

    cursor.close();
    return list;
  }

  public boolean getBoolean(String key, boolean defaultValue) {
    String v = getSetting(key);
    // Any stored value other than "0" counts as true, so "1" and "yes" both give true; a missing
    // key gives defaultValue.
    return v != null ? !v.equals("0") : defaultValue;
  }

  public FlipCard loadDefaultFlipCard() {
    SQLiteDatabase db = helper.getReadableDatabase();
    FlipCard card = null;
    // is_default DESC puts a flagged row first and otherwise the newest card wins; returns null
    // for an empty table or when that row's items fail to parse.
    Cursor cursor = db.rawQuery("SELECT * FROM flip_card ORDER BY is_default DESC, _id DESC", null);

    if (cursor.moveToNext()) {
      card = new FlipCard();
      card.id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
      card.name = cursor.getString(cursor.getColumnIndexOrThrow("name"));

      try {
        card.fromJson(cursor.getString(cursor.getColumnIndexOrThrow("items")));
      } catch (JSONException e) {
        e.printStackTrace();
        card = null;
      }
    }
    cursor.close();
    return card;
  }

  /**
   * The default comes before the key here; a stored value such as "abc" is logged and defaultValue
   * is returned.
   */
  public int getInt(int defaultValue, String key) {
    int value = defaultValue;
    String stringValue = getSetting(key);
    if (stringValue != null) {
      try {
        value = Integer.parseInt(stringValue);
      } catch (NumberFormatException e) {
        e.printStackTrace();
      }
    }
    return value;
  }

  public boolean isSoundEnabled() {
    return getBoolean("sound", true);
  }

  public String getSetting(String key) {
    SQLiteDatabase db = helper.getWritableDatabase();
    // Reads the first matching row and returns null when none exists.
    Cursor cursor = db.rawQuery("SELECT * FROM settings WHERE setting_item = ?", new String[]{key});
    String value = null;

    if (cursor.moveToNext()) {
      value = cursor.getString(cursor.getColumnIndexOrThrow("setting_value"));
    }

    cursor.close();
    db.close();
    return value;
  }

  public void setInt(int value, String key) {
    setSetting(key, String.valueOf(value));
  }

  public void setSetting(String key, String value) {
    String sql;
    Object[] bindArgs;
    // setting_item has no unique constraint, so this lookup chooses between inserting a new row
    // and updating the existing one.
    String existingValue = getSetting(key);
    if (existingValue == null) {
      sql = "INSERT INTO settings (setting_item, setting_value) VALUES (?, ?)";
      bindArgs = new Object[]{key, value};
    } else {
      sql = "UPDATE settings SET setting_value = ? WHERE setting_item = ?";
      bindArgs = new Object[]{value, key};
    }

    SQLiteDatabase db = helper.getWritableDatabase();
    db.execSQL(sql, bindArgs);
    db.close();
  }

  public void setSoundEnabled(boolean isEnabled) {
    setSetting("sound", isEnabled ? "1" : "0");
  }
}
