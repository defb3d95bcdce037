/*
 * Caches the title, name and value views of an item_row layout for a RowAdapter whose view type is
 * not 0, and wires four click targets to DetailClickListener so that each reaches the matching
 * adapter callback.
 */
package app.ui.lists;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.sollelor.wheel.R;

public final class DetailRowHolder extends RecyclerView.ViewHolder {
	public final TextView titleView;
	public final TextView nameView;
	public final TextView valueView;
	public final RowAdapter adapter;
	public DetailRowHolder(RowAdapter adp, View v) {
		super(v);
		adapter = adp;
		titleView = (TextView) v.findViewById(R.id.item_title);
		nameView = (TextView) v.findViewById(R.id.item_name);
		valueView = (TextView) v.findViewById(R.id.item_value);
		TextView delete = (TextView) v.findViewById(R.id.item_delete);
		TextView rename = (TextView) v.findViewById(R.id.item_rename);
		TextView copy = (TextView) v.findViewById(R.id.item_copy);
		// The whole row is action 0, and the delete, rename and copy buttons are actions 1 to 3,
		// matching firstListener through fourthListener. The buttons are only wired here, not kept
		// in fields.
		v.setOnClickListener(new DetailClickListener(this, 0));
		delete.setOnClickListener(new DetailClickListener(this, 1));
		rename.setOnClickListener(new DetailClickListener(this, 2));
		copy.setOnClickListener(new DetailClickListener(this, 3));
	}
}
