/*
 * Handles the buttons on the flip card edit screen, chosen by mode. Mode 0 appends one blank entry
 * to the view model's list, mode 1 opens the screen for adding several entries at once, and every
 * other mode validates and saves. Saving drops blank entries and needs a non-empty name and at
 * least one remaining entry, otherwise it shows a short toast. A valid card is written to the
 * flip_card table with its entries serialised as a JSON array string, and the screen then finishes
 * with an OK result.
 */
package app.wheel.games;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.Toast;

import cn.sollelor.wheel.ui.activity.AddItemMultipleActivity;
import cn.sollelor.wheel.ui.activity.FlipCardEditActivity;

import database.WheelStore;
import wheel.FlipCard;

import java.util.ArrayList;

import org.json.JSONArray;

public final class FlipCardEditClickListener implements View.OnClickListener {
    public final int mode;
    public final FlipCardEditActivity activity;

    public FlipCardEditClickListener(FlipCardEditActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        FlipCardEditActivity activity = this.activity;
        switch (mode) {
            case 0: {
                // Append an empty card and remember its position for the adapter
                activity.viewModel.flipCard.items.add("");
                // Selects the new last entry: for a list that held 3 entries the blank one lands
                // at index 3, so the selection and the inserted range both start there.
                activity.itemAdapter.selectedPosition = activity.viewModel.flipCard.items.size() - 1;
                int position = activity.viewModel.flipCard.items.size() - 1;
                activity.itemAdapter.notifyItemRangeInserted(position, 1);
                // Called after the adapter is notified, when the list is already one entry longer.
                activity.updateListHeight();
                break;
            }
            case 1: {
                Intent intent = new Intent(activity, AddItemMultipleActivity.class);
                // Returns at once; any entries chosen on the launched screen arrive later through
                // the launcher's result callback.
                activity.addItemsLauncher.launch(intent);
                break;
            }
            default: {
                new ArrayList<>();
                FlipCard flipCard = activity.viewModel.flipCard;
                int id = flipCard.id;
                String name = flipCard.name;
                ArrayList<String> items = new ArrayList<>();
                // Blank strings are filtered out, so entries ["a", "", "b"] are saved as
                // ["a","b"], and a card holding only blanks counts as having no entries.
                for (String item : (ArrayList<String>) activity.viewModel.flipCard.items) {
                    if (!item.isEmpty()) {
                        items.add(item);
                    }
                }
                String message;
                if (name.isEmpty()) {
                    message = "\u8bf7\u8f93\u5165\u540d\u79f0";
                } else {
                    if (!items.isEmpty()) {
                        WheelStore store = activity.flipCardDao;
                        // A negative id means the flip card has not been stored yet
                        if (id < 0) {
                            SQLiteDatabase db = store.helper.getWritableDatabase();
                            JSONArray array = new JSONArray();
                            for (String item : items) {
                                array.put(item);
                            }
                            db.execSQL("INSERT INTO flip_card (name, items) VALUES (?, ?)",
                                    new Object[]{name, array.toString()});
                        } else {
                            SQLiteDatabase db = store.helper.getWritableDatabase();
                            JSONArray array = new JSONArray();
                            for (String item : items) {
                                array.put(item);
                            }
                            db.execSQL("UPDATE flip_card SET name = ?, items = ? WHERE _id = ?",
                                    new Object[]{name, array.toString(), Integer.valueOf(id)});
                        }
                        // The result extra carries the id read before saving, and the early return
                        // skips the validation toast below.
                        Intent intent = new Intent();
                        intent.putExtra("flipCardId", id);
                        activity.setResult(-1, intent);
                        activity.finish();
                        return;
                    }
                    message = "\u81f3\u5c11\u6dfb\u52a0\u4e00\u4e2a\u5361\u7247";
                }
                // Reached only when validation fails; the message depends on whether the name or
                // the entry list was empty.
                Toast.makeText(activity, message, 0).show();
                break;
            }
        }
    }
}
