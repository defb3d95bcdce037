package cn.sollelor.wheel.ui;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Lays out like LinearLayoutManager, but d() and e() always return false.
 */
public class NoScrollLinearLayoutManager extends LinearLayoutManager
{
	public NoScrollLinearLayoutManager(int orientation) {
		super(orientation);
	}
	
	// Scrolling is disabled in both directions
	@Override
	public final boolean d() {
		return false;
	}

	@Override
	public final boolean e() {
		return false;
	}
}
