package cn.sollelor.wheel.ui;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Lays out like LinearLayoutManager, but never scrolls.
 */
public class NoScrollLinearLayoutManager extends LinearLayoutManager
{
	public NoScrollLinearLayoutManager(Context context, int orientation) {
		super(context, orientation, false);
	}
	
	// Scrolling is disabled in both directions
	@Override
	public final boolean canScrollHorizontally() {
		return false;
	}

	@Override
	public final boolean canScrollVertically() {
		return false;
	}
}
