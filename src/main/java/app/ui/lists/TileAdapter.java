/*
 * Binds maps from items to TileHolder tiles. Each map gives the background and icon resource IDs,
 * the name and description text, and one text colour applied to both labels.
 */
package app.ui.lists;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import android.view.ViewGroup;

import cn.sollelor.wheel.R;
import callback.ActionCallback;

import java.util.List;
import java.util.Map;

public final class TileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	public LayoutInflater inflater;
	public List items;
	@Override
	public int getItemCount() { return items.size(); }
	public ActionCallback listener;
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
		View v = inflater.inflate(R.layout.item_tile, parent, false);
		return new TileHolder(this, v);
	}
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		TileHolder h = (TileHolder) holder;
		@SuppressWarnings("unchecked")
		Map<?, ?> map = (Map<?, ?>)items.get(position);
		// The bg and icon entries must be non-null Integers, because they are unboxed.
		h.background.setBackgroundResource((Integer)map.get("bg"));
		h.icon.setImageResource((Integer)map.get("icon"));
		h.name.setText((CharSequence)map.get("name"));
		h.description.setText((CharSequence)map.get("des"));
		// parseColor takes strings such as #FF0000 or #80FF0000, and throws
		// IllegalArgumentException on anything it cannot read.
		int textColor = Color.parseColor((String)map.get("textColor"));
		h.name.setTextColor(textColor);
		h.description.setTextColor(textColor);
	}
}
