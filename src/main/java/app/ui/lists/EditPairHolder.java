/*
 * Holds the name and weight editors of an item_edit_pair row for a MultiTypeAdapter, and attaches
 * a FieldWatcher to each editor so that edits are written straight into the adapter's WheelItem at
 * this holder's position.
 */
package app.ui.lists;

import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import cn.sollelor.wheel.R;
import listener.ActivityClickListener;

public final class EditPairHolder extends RecyclerView.ViewHolder {
	public final MultiTypeAdapter adapter;
	public final EditText nameInput;
	public final EditText valueInput;
	public EditPairHolder(MultiTypeAdapter adp, View v) {
		super(v);
		adapter = adp;
		nameInput = (EditText) v.findViewById(R.id.item_pair_name);
		valueInput = (EditText) v.findViewById(R.id.item_pair_value);
		TextWatcher watcher_name = new FieldWatcher(this, 0);
		nameInput.addTextChangedListener(watcher_name);
		TextWatcher watcher_value = new FieldWatcher(this, 1);
		valueInput.addTextChangedListener(watcher_value);
		View clear = v.findViewById(R.id.item_pair_clear);
		// The clear button hands code 8 and this holder to ActivityClickListener.
		clear.setOnClickListener(new ActivityClickListener(8, this));
	}
}
