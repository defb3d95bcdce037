/*
 * Confirms a deletion from a delete prompt by removing one row from the store's writable database
 * by its id, dropping the same entry from the activity's in-memory list, telling the list adapter
 * which position vanished, and dismissing the dialog. Mode 0 handles flip cards on the flip card
 * management screen, and any other mode handles wheels on the wheel management screen. The
 * activity and item passed in must match the mode, or the casts fail.
 */
package app.wheel.games;

import android.content.DialogInterface;

import cn.sollelor.wheel.ui.activity.FlipCardManageActivity;
import cn.sollelor.wheel.ui.activity.WheelManageActivity;

import database.WheelStore;
import wheel.FlipCard;
import wheel.Wheel;

public final class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final BaseWheelActivity activity;
    public final Object item;
    /**
     * Index of the item in the activity's list; it must still point at the same item when the
     * button is pressed, because both the list removal and the adapter notification use it.
     */
    public final int position;

    public ConfirmDeleteListener(BaseWheelActivity baseWheelActivity, Object obj, int i, int mode) {
        this.mode = mode;
        this.activity = baseWheelActivity;
        this.item = obj;
        this.position = i;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int position = this.position;
        Object item = this.item;
        BaseWheelActivity activity = this.activity;
        switch (mode) {
            case 0: {
                FlipCardManageActivity manageActivity = (FlipCardManageActivity) activity;
                WheelStore store = manageActivity.flipCardDao;
                FlipCard flipCard = (FlipCard) item;
                int id = flipCard.id;
                store.helper.getWritableDatabase()
                        .execSQL("DELETE FROM flip_card WHERE _id = ?", new Object[]{Integer.valueOf(id)});
                // Removing from the list before notifying the adapter keeps the adapter's item
                // count consistent with the single removal it is told about.
                manageActivity.flipCards.remove(position);
                manageActivity.cardAdapter.notifyItemRemoved(position);
                // Deleting the current flip card requires the caller to reload
                if (manageActivity.selectedId == flipCard.id) {
                    manageActivity.setResult(-1);
                }
                dialogInterface.dismiss();
                break;
            }
            default: {
                WheelManageActivity manageActivity = (WheelManageActivity) activity;
                WheelStore store = manageActivity.wheelStore;
                Wheel wheel = (Wheel) item;
                int id = wheel.id;
                store.helper.getWritableDatabase()
                        .execSQL("DELETE FROM wheel WHERE _id = ?", new Object[]{Integer.valueOf(id)});
                manageActivity.wheels.remove(position);
                manageActivity.wheelAdapter.notifyItemRemoved(position);
                // Deleting the current wheel requires the caller to reload
                if (manageActivity.currentId == wheel.id) {
                    manageActivity.setResult(-1);
                }
                dialogInterface.dismiss();
                break;
            }
        }
    }
}
