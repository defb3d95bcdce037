/*
 * Forwards each list tap to whatever listener the dialog holds at tap time. The dialog's
 * itemClickListener can therefore be set or replaced after this is attached, but it must be set
 * before the first tap.
 */
package app.ui.dice;

import android.view.View;
import android.widget.AdapterView;

/**
 * Hands a tap on the count list to the dialog's item listener.
 */
public final class DiceListItemClickListener implements AdapterView.OnItemClickListener {
    public final DiceSelectDialog dialog;

    public DiceListItemClickListener(DiceSelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dialog.itemClickListener.onItemClick(parent, view, position, id);
    }
}
