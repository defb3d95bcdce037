/*
 * Lists saved entries in item_row layouts: viewType 0 binds FlipCard objects through RowHolder,
 * and any other value binds Wheel objects through DetailRowHolder. Each row shows the entry's name
 * and its values joined by commas, and shows its title view only when the entry's id equals
 * selectedId. The holders' click listeners read the four ActionCallback fields when the row or its
 * delete, rename or copy targets are tapped.
 */
package app.ui.lists;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import callback.ActionCallback;
import wheel.FlipCard;
import wheel.Wheel;
import wheel.WheelItem;
import android.view.ViewGroup;

import cn.sollelor.wheel.R;

import java.util.List;

public final class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	public LayoutInflater inflater;
	public int selectedId;
	public List items;
	@Override
	public int getItemCount() { return items.size(); }
	public final int viewType;
	public ActionCallback firstListener;
	public ActionCallback secondListener;
	public ActionCallback thirdListener;
	public ActionCallback fourthListener;
	public RowAdapter(int type) {
		super();
		viewType = type;
	}
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
		View v;
		switch (viewType) {
			case 0:
				v = inflater.inflate(R.layout.item_row, parent, false);
				return new RowHolder(this, v);
			default:
				v = inflater.inflate(R.layout.item_row, parent, false);
				return new DetailRowHolder(this, v);
		}
	}
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		switch (viewType) {
			case 0: {
				RowHolder h = (RowHolder) holder;
				@SuppressWarnings("unchecked")
				FlipCard card = (FlipCard)items.get(position);
				if (card.id == selectedId) {
					h.titleView.setVisibility(View.VISIBLE);
				}
				else {
					h.titleView.setVisibility(View.GONE);
				}
				h.nameView.setText(card.name);
				// 以逗号拼接，最后去掉末尾的逗号
				StringBuffer sb = new StringBuffer();
				for (String value : card.items) {
					sb.append(value);
					sb.append(",");
				}
				// Dropping the last character removes the trailing comma, so values a and b give
				// "a,b," and then "a,b". This needs at least one value.
				sb.deleteCharAt(sb.length() - 1);
				h.valueView.setText(sb);
				return;
			}
			default: {
				DetailRowHolder h = (DetailRowHolder) holder;
				@SuppressWarnings("unchecked")
				Wheel wheel = (Wheel)items.get(position);
				if (wheel.id == selectedId) {
					h.titleView.setVisibility(View.VISIBLE);
				}
				else {
					h.titleView.setVisibility(View.GONE);
				}
				h.nameView.setText(wheel.name);
				StringBuffer sb = new StringBuffer();
				for (WheelItem item : wheel.items) {
					sb.append(item.value);
					sb.append(",");
				}
				// Wheel items are joined by their value text in the same way.
				sb.deleteCharAt(sb.length() - 1);
				h.valueView.setText(sb);
				return;
			}
		}
	}
}
