/*
 * Caches the text input of an item_input row for a MultiTypeAdapter in view type 0, and attaches
 * an IndexedTextWatcher built with index 2 and this holder.
 */
package app.ui.lists;

import listener.IndexedTextWatcher;

import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import cn.sollelor.wheel.R;
import listener.ActivityClickListener;

public final class InputHolder extends RecyclerView.ViewHolder {
	public final MultiTypeAdapter adapter;
	public final EditText input;
	public InputHolder(MultiTypeAdapter adp, View v) {
		super(v);
		adapter = adp;
		input = (EditText) v.findViewById(R.id.item_input);
		TextWatcher watcher = new IndexedTextWatcher(2, this);
		input.addTextChangedListener(watcher);
		View clear = v.findViewById(R.id.item_clear);
		// The clear button passes code 5 and this holder to ActivityClickListener.
		clear.setOnClickListener(new ActivityClickListener(5, this));
	}
}
