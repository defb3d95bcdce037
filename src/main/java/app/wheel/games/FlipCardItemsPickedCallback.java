/*
 * Receives the result of the multi-entry screen and appends the returned strings to the flip card
 * being edited. It acts only on an OK result whose data holds a non-empty itemArray extra. It
 * skips blank strings and does nothing when none remain.
 */
package app.wheel.games;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import cn.sollelor.wheel.ui.activity.FlipCardEditActivity;

import java.util.ArrayList;
import java.util.List;

public final class FlipCardItemsPickedCallback implements ActivityResultCallback {
    public final FlipCardEditActivity activity;

    public FlipCardItemsPickedCallback(FlipCardEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(Object obj) {
        ActivityResult result = (ActivityResult) obj;
        FlipCardEditActivity activity = this.activity;
        if (result.getResultCode() == -1) {
            Intent data = result.getData();
            if (data != null) {
                String[] stringArrayExtra = data.getStringArrayExtra("itemArray");
                if (stringArrayExtra != null && stringArrayExtra.length != 0) {
                    List<String> arrayList = new ArrayList<>();
                    for (String str : stringArrayExtra) {
                        if (!str.isEmpty()) {
                            arrayList.add(str);
                        }
                    }
                    if (!arrayList.isEmpty()) {
                        // The old size is the start of the inserted range: with 2 existing entries
                        // and 3 new ones, positions 2 to 4 are reported, after addAll so the
                        // adapter already sees the larger list.
                        int size = activity.viewModel.flipCard.items.size();
                        activity.viewModel.flipCard.items.addAll(arrayList);
                        int size2 = arrayList.size();
                        activity.itemAdapter.notifyItemRangeInserted(size, size2);
                        activity.updateListHeight();
                    }
                }
            }
        }
    }
}
