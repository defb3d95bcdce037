/*
 * Offsets RecyclerView grid items so columns get equal gaps, with each item's horizontal spacing
 * split between its left and right edges.
 */
package decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;


public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {

  public final int spanCount;
  public final int spacing;

  public GridSpacingDecoration(int spanCount, int spacing) {
    this.spanCount = spanCount;
    this.spacing = spacing;
  }

  @Override
  public final void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
    // Throws NullPointerException at once if parent is null.
    parent.getClass();
    RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);
    int position;
    if (holder != null) {
      position = holder.getPosition();
    } else {
      position = -1;
    }
    int column = position % spanCount;
    // With spanCount 3 and spacing 30, column 0 gets left 30 and right 10, column 1 gets 20 and
    // 20, and column 2 gets 10 and 30, so every inner gap sums to 30.
    rect.left = spacing - column * spacing / spanCount;
    rect.right = (column + 1) * spacing / spanCount;
    // Only the first row gets top spacing; later rows sit below the bottom spacing of the row
    // above.
    if (position < spanCount) {
      rect.top = spacing;
    }
    rect.bottom = spacing;
  }
}
