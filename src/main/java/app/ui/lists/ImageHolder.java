package app.ui.lists;

import android.view.View;
import android.widget.ImageView;

import recycler.RecyclerHolder;
import listener.ActivityClickListener;

public final class ImageHolder extends RecyclerHolder {
	public final ImageView imageView;
	public final ImageView selectedMark;
	public final MultiTypeAdapter adapter;
	public ImageHolder(MultiTypeAdapter adp, View v) {
		super(v);
		adapter = adp;
		imageView = (ImageView) v.findViewById(R.id.item_image);
		selectedMark = (ImageView) v.findViewById(R.id.item_selected);
		// The whole image cell is the tap target, reported with code 7 to the shared click
		// listener.
		v.setOnClickListener(new ActivityClickListener(7, this));
	}
}
