/*
 * Caches the background, icon, name and description views of an item_tile row for a TileAdapter.
 */
package app.ui.lists;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.sollelor.wheel.R;
import listener.ActivityClickListener;

public final class TileHolder extends RecyclerView.ViewHolder {
	public final View background;
	public final ImageView icon;
	public final TextView name;
	public final TextView description;
	public final TileAdapter adapter;
	
	public TileHolder(TileAdapter adp, View v) {
		super(v);
		adapter = adp;
		background = v.findViewById(R.id.item_background);
		icon = (ImageView) v.findViewById(R.id.item_icon);
		name = (TextView) v.findViewById(R.id.item_name);
		description = (TextView) v.findViewById(R.id.item_description);
		// Tapping a tile passes code 4 and this holder to ActivityClickListener.
		v.setOnClickListener(new ActivityClickListener(4, this));
	}
}
