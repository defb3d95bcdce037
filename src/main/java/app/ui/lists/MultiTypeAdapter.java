/*
 * Drives one of three row kinds chosen once by viewType: 0 shows a List of strings in InputHolder
 * rows, 1 shows an Integer[] of drawable resource IDs in ImageHolder rows, and any other value
 * shows a List of WheelItem in EditPairHolder rows. The shape of items must match viewType, since
 * each method casts it that way. At selectedPosition, image rows show their selection mark, and
 * the editable kinds post a FrameAnimationRunnable instead of a DelayedRunnable.
 */
package app.ui.lists;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.view.FrameAnimationRunnable;
import wheel.WheelItem;
import android.view.ViewGroup;

import cn.sollelor.wheel.R;
import app.concurrent.DelayedRunnable;

import java.util.List;

public final class MultiTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	public final int viewType;
	public LayoutInflater inflater;
	public Object items;
	public Object extras;
	public int selectedPosition;
	@Override
	public int getItemCount() {
		switch (viewType) {
			case 0: return ((List)items).size();
			case 1: return ((Integer[])items).length;
			default: return ((List)items).size();
		}
	}
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
		View v;
		switch (viewType) {
			case 0:
				v = inflater.inflate(R.layout.item_input, parent, false);
				return new InputHolder(this, v);
			case 1:
				v = inflater.inflate(R.layout.item_image, parent, false);
				return new ImageHolder(this, v);
			default:
				v = inflater.inflate(R.layout.item_edit_pair, parent, false);
				return new EditPairHolder(this, v);
		}
	}
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		switch (viewType) {
			case 0: {
				InputHolder h = (InputHolder)holder;
				h.input.setText((CharSequence)((List)items).get(position));
				// 选中项与其他项投递不同的任务
				Runnable r;
				if (position == selectedPosition) {
					r = new FrameAnimationRunnable(this, 3, h);
				}
				else {
					r = new DelayedRunnable(11, h);
				}
				// Posting defers the task until after this bind returns on the UI thread.
				h.input.post(r);
				return;
			}
			case 1:{
				ImageHolder h = (ImageHolder)holder;
				if (position == selectedPosition) {
					h.selectedMark.setVisibility(View.VISIBLE);
				}
				else {
					h.selectedMark.setVisibility(View.GONE);
				}
				h.imageView.setImageResource(
					((Integer[])items)[position]);
				return;
			}
			default: {
				EditPairHolder h = (EditPairHolder)holder;
				@SuppressWarnings("unchecked")
				WheelItem item = 
					((List<WheelItem>)items).get(position);
				// Setting the text fires the FieldWatchers, which write the same value back; for
				// example, a weight of 3 becomes "3" and parses back to 3.
				h.nameInput.setText(item.value);
				String s = String.valueOf(item.weight);
				h.valueInput.setText(s);
				Runnable r;
				if (position == selectedPosition) {
					r = new FrameAnimationRunnable(this, 4, h);
				}
				else {
					r = new DelayedRunnable(12, h);
				}
				h.nameInput.post(r);
				return;
			}
		}
	}
	public MultiTypeAdapter(int vT) {
		super();
		viewType = vT;
	}
}
