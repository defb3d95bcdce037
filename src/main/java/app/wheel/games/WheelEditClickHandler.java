/*
 * Click handler for the wheel editor. Mode 0 appends a blank item and selects it, mode 1 opens the
 * screen for entering several items at once, and any other mode checks the wheel and stores it.
 * Saving works on a copy that keeps only non-empty items, so the list being edited in
 * wheelViewModel stays as it is. A negative id decides whether the wheel is inserted or updated.
 */
package app.wheel.games;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.Toast;

import cn.sollelor.wheel.ui.activity.AddItemMultipleActivity;
import cn.sollelor.wheel.ui.activity.WheelEditActivity;
import crashreport.CrashReportInitializer;
import wheel.Wheel;
import wheel.WheelItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Mode 0 adds an empty item, mode 1 opens the multiple-item input, any other mode saves the wheel.
 */
public final class WheelEditClickHandler implements View.OnClickListener
{
    public final int mode;
    public final WheelEditActivity activity;

    public WheelEditClickHandler(WheelEditActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }
    @Override
    public final void onClick(View view) {
        WheelEditActivity activity = this.activity;
        switch (mode) {
            case 0:
                {
                    List itemList = activity.wheelViewModel.wheel.items;
                    // A blank item is allowed while editing; the save branch drops it if it is
                    // still empty.
                    WheelItem item = new WheelItem("", 1);
                    itemList.add(item);
                    // With 4 items before the add, the new one is at index 4, which becomes both
                    // the selected row and the inserted range.
                    int lastPosition = activity.wheelViewModel.wheel.items.size() - 1;
                    activity.itemAdapter.selectedPosition = lastPosition;
                    activity.itemAdapter.notifyItemRangeInserted(lastPosition, 1);
                    activity.updateListHeight();
                    break;
                }
            case 1:
                {
                    Intent intent = new Intent(activity, AddItemMultipleActivity.class);
                    activity.addItemLauncher.launch(intent);
                    break;
                }
            default:
                {
                    // The new Wheel has its own list, so the filtering below does not change the
                    // list being edited; the WheelItem objects it keeps are the same instances.
                    Wheel wheel = new Wheel();
                    Wheel wheel2 = activity.wheelViewModel.wheel;
                    wheel.id = wheel2.id;
                    wheel.name = wheel2.name;
                    ArrayList arrayList = new ArrayList();
                    wheel.items = arrayList;
                    // Items left empty are not saved
                    for (WheelItem item : activity.wheelViewModel.wheel.items) {
                        String itemValue = item.value;
                        if (itemValue.isEmpty()) continue;
                        List filteredItems = wheel.items;
                        filteredItems.add(item);
                    }
                    String name = wheel.name;
                    // The checks run in order: an empty name stops the save first, then fewer than
                    // two kept items. Either way nothing is stored and the editor stays open.
                    if (name.isEmpty()) {
                        Toast.makeText(activity, "请输入转盘名称", 0).show();
                        return;
                    }
                    List itemList = wheel.items;
                    // Only non-empty items are counted: A, an empty item and B give 2 and pass,
                    // while A plus an empty item gives 1 and is refused.
                    if (itemList.size() < 2) {
                        Toast.makeText(activity, "至少添加两个选项", 0).show();
                        return;
                    }
                    int wheelId = 0;
                    try {
                        wheelId = wheel.id;
                        // A negative id marks a wheel that is not stored yet
                        if (wheelId < 0) {
                            Object[] insertArgs = new Object[2];
                            String wheelName = wheel.name;
                            insertArgs[0] = wheelName;
                            String wheelJSON = wheel.toJson().toString();
                            insertArgs[1] = wheelJSON;
                            SQLiteDatabase wheelDB = activity.prefs.helper.getWritableDatabase();
                            // The toJson output goes into the items column, in the same form
                            // SaveDialogClickHandler writes for shared wheels.
                            wheelDB.execSQL("INSERT INTO wheel (name, items) VALUES (?, ?)", insertArgs);
                        } else {
                            Object[] updateArgs = new Object[3];
                            String wheelName = wheel.name;
                            updateArgs[0] = wheelName;
                            String wheelJSON = wheel.toJson().toString();
                            updateArgs[1] = wheelJSON;
                            int id = wheel.id;
                            updateArgs[2] = Integer.valueOf(id);
                            SQLiteDatabase database = activity.prefs.helper.getWritableDatabase();
                            // The row is matched on _id, which is the wheel's own id.
                            database.execSQL("UPDATE wheel SET name = ?, items = ? WHERE _id = ?", updateArgs);
                        }
                        Intent intent = new Intent();
                        // The wheelId extra carries wheel.id unchanged in both branches.
                        intent.putExtra("wheelId", wheel.id);
                        activity.setResult(-1, intent);
                    } catch (JSONException e) {
                        CrashReportInitializer.logException(e);
                        Toast.makeText(activity, "保存失败！", 0).show();
                    }
                    activity.finish();
                }
        }
    }
}
