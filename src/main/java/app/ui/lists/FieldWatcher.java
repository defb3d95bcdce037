/*
 * Writes each edit from an EditPairHolder field back into its adapter's WheelItem list: index 0
 * sets the item's value text, and any other index sets its weight.
 */
package app.ui.lists;

import android.text.Editable;
import android.text.TextWatcher;

import wheel.WheelItem;

import java.util.List;

public final class FieldWatcher implements TextWatcher {
	public final int index;
	public final EditPairHolder holder;
	public FieldWatcher(EditPairHolder h, int i) {
		index = i;
		holder = h;
	}
	@Override
	public void afterTextChanged(Editable editable) {
		switch (index) {
			case 0: {
				// A position of -1 means the holder is not bound to an item, so the edit is
				// dropped rather than used as a list index.
				if (holder.getPosition() != -1) {
					@SuppressWarnings("unchecked")
					WheelItem item = ((List<WheelItem>)
									  holder.adapter.items)
						.get(holder.getPosition());
					item.value = editable.toString();
				}
				break;
			}
			default: {
				if (holder.getPosition() != -1) {
					// 输入无法解析为数字时权重取 1
					int number;
					try {
						// For example, "12" gives a weight of 12, while "abc" fails to parse and
						// falls back to 1.
						number = Integer.parseInt(editable.toString());
					}catch (NumberFormatException e) {
						e.printStackTrace();
						number = 1;
					}
					@SuppressWarnings("unchecked")
					WheelItem item = ((List<WheelItem>)
									  holder.adapter.items)
						.get(holder.getPosition());
					item.weight = number;
				}
				break;
			}
		}
	}
	@Override
	public void beforeTextChanged(CharSequence text, int start, int count, int after) {
		// Only afterTextChanged acts; this method and onTextChanged return for both indexes.
		switch (index) {
			case 0: return;
			default: return;
		}
	}
	@Override
	public void onTextChanged(CharSequence text, int start, int before, int count) {
		switch (index) {
			case 0: return;
			default: return;
		}
	}
}
