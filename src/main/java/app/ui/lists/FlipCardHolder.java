/*
 * Caches the image face, the text face frame and the value text of an item_flip_card row for a
 * FlipCardAdapter, which toggles and rotates the two faces.
 */
package app.ui.lists;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.sollelor.wheel.R;
import listener.ActivityClickListener;

public final class FlipCardHolder extends RecyclerView.ViewHolder {
	public final ImageView imageFace;    // 背面图片（默认显示）
    public final FrameLayout frameFace;  // 正面内容（如文字）
    public final TextView valueText;     // 正面显示的值
	public final FlipCardAdapter adapter;
	public FlipCardHolder(FlipCardAdapter adp, View v) {
		super(v);
		adapter = adp;
		imageFace = (ImageView) v.findViewById(R.id.card_face_image);
        frameFace = (FrameLayout) v.findViewById(R.id.card_item);
        valueText = (TextView) v.findViewById(R.id.card_face_text);
		// Clicking the card hands code 6 and this holder to ActivityClickListener.
		v.setOnClickListener(new ActivityClickListener(6, this));
	}
}
