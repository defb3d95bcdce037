/*
 * Takes the result of an activity launched from a WheelEditActivity. Each non-empty string in its
 * itemArray extra is appended to the wheel being edited as a new WheelItem, and then the item list
 * and its height are refreshed.
 */
package app.wheel.games;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import cn.sollelor.wheel.ui.activity.WheelEditActivity;
import wheel.WheelItem;

import java.util.ArrayList;
import java.util.List;

public final class ItemsPickedCallback implements ActivityResultCallback
{
    public final WheelEditActivity activity;

    public ItemsPickedCallback(WheelEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(Object result) {
        ActivityResult activityResult = (ActivityResult) result;
        WheelEditActivity activity2 = this.activity;
        // -1 is RESULT_OK; a cancelled or failed result, or a missing intent, changes nothing.
        if (activityResult.getResultCode() != -1) return;
        Intent intent = activityResult.getData();
        if (intent == null) return;
        String str = "itemArray";
        String[] strings = intent.getStringArrayExtra(str);
        if (strings != null && strings.length != 0) {
            ArrayList arrayList = new ArrayList();
            for (String string : strings) {
                if (string.isEmpty()) continue;
                WheelItem wheelItem = new WheelItem(string, 1);
                arrayList.add(wheelItem);
            }
            if (arrayList.isEmpty()) return;

            // The old size is read before addAll because it is where the new rows start: with 3
            // items and 2 added, rows 3 and 4 are announced.
            int startPosition = activity2.wheelViewModel.wheel.items.size();
            List itemList = activity2.wheelViewModel.wheel.items;
            itemList.addAll(arrayList);
            int count = arrayList.size();
            activity2.itemAdapter.notifyItemRangeInserted(startPosition, count);
            activity2.updateListHeight();
        }
    }
}
