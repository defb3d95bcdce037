/*
 * Adds spacing below every RecyclerView item and above only the item at position 0, giving equal
 * gaps between items and at both ends of the list.
 */
package decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;


public final class HeaderSpacingDecoration extends RecyclerView.ItemDecoration {

  public final int spacing;

  public HeaderSpacingDecoration(int spacing) {
    this.spacing = spacing;
  }

  @Override
  public final void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
    parent.getClass();
    RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);
    int position;
    if (holder != null) {
      position = holder.getPosition();
    } else {
      position = -1;
    }
    if (position == 0) {
      rect.top = spacing;
    }
    rect.bottom = spacing;
  }
}
