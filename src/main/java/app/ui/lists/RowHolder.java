/*
 * Caches the title, name and value views of an item_row layout for a RowAdapter in view type 0,
 * and registers a RowClickListener on each of four targets.
 */
package app.ui.lists;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.sollelor.wheel.R;

public final class RowHolder extends RecyclerView.ViewHolder {
	public final TextView titleView;
	public final TextView nameView;
	public final TextView valueView;
	public final RowAdapter adapter;
	public RowHolder(RowAdapter adp, View v) {
		super(v);
		adapter = adp;
		titleView = (TextView) v.findViewById(R.id.item_title);
		nameView = (TextView) v.findViewById(R.id.item_name);
		valueView = (TextView) v.findViewById(R.id.item_value);
		TextView delete = (TextView) v.findViewById(R.id.item_delete);
		TextView rename = (TextView) v.findViewById(R.id.item_rename);
		TextView copy = (TextView) v.findViewById(R.id.item_copy);
		// The whole row is action 0, and delete, rename and copy are actions 1 to 3, matching
		// firstListener through fourthListener.
		v.setOnClickListener(new RowClickListener(this, 0));
		delete.setOnClickListener(new RowClickListener(this, 1));
		rename.setOnClickListener(new RowClickListener(this, 2));
		copy.setOnClickListener(new RowClickListener(this, 3));
	}
}
