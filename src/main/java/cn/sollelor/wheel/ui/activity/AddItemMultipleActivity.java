/*
 * Shows a screen for adding several items at once. It inflates its layout, adds a title bar with a
 * back action, and posts a DelayedRunnable on the text field to run later on the UI thread. It
 * also wires the confirm button to ActivityClickListener with selector 9.
 */
package cn.sollelor.wheel.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import cn.sollelor.wheel.R;

import app.wheel.games.BaseWheelActivity;

import app.concurrent.DelayedRunnable;

import listener.ActivityClickListener;

import actionbar.TitleBar;

public class AddItemMultipleActivity extends BaseWheelActivity
{
	public EditText editText;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initContent(R.layout.activity_add_item_multiple);

		new TitleBar(this, findViewById(R.id.titlebar), "批量添加", true);
		editText = findViewById(R.id.content);
		// post queues the runnable to run after the view is attached, rather than inside onCreate.
		editText.post(new DelayedRunnable(13, this));

		View view = findViewById(R.id.btn_confirm);
		view.setOnClickListener(new ActivityClickListener(9, this));
	}
}
