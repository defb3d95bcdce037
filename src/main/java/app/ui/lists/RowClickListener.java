/*
 * Maps clicks from a RowHolder to its adapter's callbacks by action code, passing the holder's
 * current position: 0 goes to firstListener, 1 to secondListener, 2 to thirdListener and any other
 * value to fourthListener.
 */
package app.ui.lists;

import android.view.View;

import callback.ActionCallback;

public final class RowClickListener implements View.OnClickListener {
	public final RowHolder holder;
	public final int action;
	public RowClickListener(RowHolder h, int a) {
		action = a;
		holder = h;
	}
	@Override
	public void onClick(View v) {
		// 根据 action 分发到适配器中对应的回调
		ActionCallback ac;
		switch (action) {
			case 0:
				ac = holder.adapter.firstListener;
				// A null callback leaves the click without effect.
				if (ac != null) ac.onAction(holder.getPosition());
				break;
			case 1:
				ac = holder.adapter.secondListener;
				if (ac != null) ac.onAction(holder.getPosition());
				break;
			case 2:
				ac = holder.adapter.thirdListener;
				if (ac != null) ac.onAction(holder.getPosition());
				break;
			default:
				ac = holder.adapter.fourthListener;
				if (ac != null) ac.onAction(holder.getPosition());
				break;
		}
	}
}
