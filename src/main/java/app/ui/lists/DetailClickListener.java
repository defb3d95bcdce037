/*
 * Forwards a click on a detail row, or on one of its buttons, to one of four callbacks held by the
 * row's RowAdapter, chosen by the action code fixed at construction.
 */
package app.ui.lists;

import android.view.View;

import callback.ActionCallback;

public final class DetailClickListener implements View.OnClickListener {
	public final DetailRowHolder holder;
	public final int action;
	public DetailClickListener(DetailRowHolder h, int a) {
		action = a;
		holder = h;
	}
	@Override
	public void onClick(View v) {
		// 根据 action 分发到适配器中对应的回调
		ActionCallback ac;
		// Action 0 picks firstListener, 1 secondListener, 2 thirdListener and any other value
		// fourthListener. The callback is read at click time, and a null callback makes the click
		// do nothing.
		switch (action) {
			case 0:
				ac = holder.adapter.firstListener;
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
