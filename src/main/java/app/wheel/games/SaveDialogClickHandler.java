/*
 * Writes a shared item into the database when the save button of the confirmation dialog is
 * pressed. Mode 0 inserts a Wheel into the wheel table and any other mode inserts a FlipCard into
 * flip_card. Both close the dialog first and bind name and items as SQL arguments, then set
 * RESULT_OK and finish the ShareGetActivity.
 */
package app.wheel.games;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;

import cn.sollelor.wheel.ui.activity.ShareGetActivity;
import crashreport.CrashReportInitializer;
import database.WheelStore;
import wheel.FlipCard;
import wheel.Wheel;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Mode 0 saves a shared wheel; any other mode saves a shared flip card.
 */
public final class SaveDialogClickHandler implements DialogInterface.OnClickListener
{
    public final int mode;
    public final ShareGetActivity activity;
    public final Object dbHolder;
    public final Object payload;

    public SaveDialogClickHandler(ShareGetActivity activity, Object dbHolder, Object payload, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.dbHolder = dbHolder;
        this.payload = payload;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Object dbHolder2 = dbHolder;
        Object payload2 = payload;
        ShareGetActivity activity2 = this.activity;
        switch (mode) {
            case 0:
                {
                    WheelStore dbHelper = (WheelStore) dbHolder2;
                    Wheel resultWheel = (Wheel) payload2;
                    // The dialog is dismissed before the write, so it is already gone if the save
                    // fails.
                    dialog.dismiss();
                    try {
                        Object[] args = new Object[2];
                        String name = resultWheel.name;
                        args[0] = name;
                        // The items column receives the whole toJson output of the wheel, turned
                        // into a string.
                        String itemsJson = resultWheel.toJson().toString();
                        args[1] = itemsJson;
                        SQLiteDatabase db = dbHelper.helper.getWritableDatabase();
                        db.execSQL("INSERT INTO wheel (name, items) VALUES (?, ?)", args);
                        activity2.setResult(-1);
                        activity2.finish();
                    } catch (JSONException e) {
                        String message = "保存失败，未知错误";
                        CrashReportInitializer.logException(e);
                        activity2.showError(message);
                    }
                    break;
                }
            default:
                {
                    String valuesClause = "(?, ?)";
                    String columnsClause = " (name, items) VALUES ";
                    WheelStore dbHelper2 = (WheelStore) dbHolder2;
                    FlipCard resultCard2 = (FlipCard) payload2;
                    dialog.dismiss();
                    // The statement is assembled from fixed pieces into INSERT INTO flip_card
                    // (name, items) VALUES (?, ?), and the values are passed as bind arguments.
                    StringBuilder sb = new StringBuilder();
                    sb.append("INSERT INTO flip_card");
                    sb.append(columnsClause);
                    sb.append(valuesClause);
                    String sql = sb.toString();
                    String cardName = resultCard2.name;
                    // Items are stored as a JSON array of strings in list order, so items A and B
                    // become ["A","B"].
                    JSONArray jsonArray = new JSONArray();
                    Iterator it = resultCard2.items.iterator();
                    while (it.hasNext()) {
                        String item = (String) it.next();
                        jsonArray.put(item);
                    }
                    dbHelper2.helper.getWritableDatabase().execSQL(sql, new Object[]{cardName, jsonArray.toString()});
                    activity2.setResult(-1);
                    activity2.finish();
                }
        }
    }
}
