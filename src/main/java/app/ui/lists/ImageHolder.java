/*
 * Caches the image and the selection mark of an item_image row for a MultiTypeAdapter in view type
 * 1, which shows the mark only at the selected position.
 */
package app.ui.lists;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cn.sollelor.wheel.R;
import listener.ActivityClickListener;

public final class ImageHolder extends RecyclerView.ViewHolder {
	public final ImageView imageView;
	public final ImageView selectedMark;
	public final MultiTypeAdapter adapter;
	public ImageHolder(MultiTypeAdapter adp, View v) {
		super(v);
		adapter = adp;
		imageView = (ImageView) v.findViewById(R.id.item_image);
		selectedMark = (ImageView) v.findViewById(R.id.item_selected);
		// Row clicks pass code 7 and this holder to ActivityClickListener.
		v.setOnClickListener(new ActivityClickListener(7, this));
	}
}
