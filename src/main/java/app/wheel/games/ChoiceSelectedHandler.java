/*
 * Reacts to a list item being chosen at a given position. Mode 0 moves the highlight in a
 * wheel-color list and stores the chosen index. Any other mode reads the tool entry at that
 * position and starts the activity class it names.
 */
package app.wheel.games;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import app.ui.lists.MultiTypeAdapter;
import app.wheel.pages.ToolListFragment;
import cn.sollelor.wheel.ui.activity.WheelColorActivity;
import callback.ActionCallback;

import java.util.List;
import java.util.Map;

/**
 * Mode 0 selects a wheel color; any other mode opens the chosen tool.
 */
public final class ChoiceSelectedHandler implements ActionCallback
{
    public final int mode;
    public final Object owner;
    public final Object data;

    public ChoiceSelectedHandler(Object owner, int mode, Object data) {
        this.mode = mode;
        this.owner = owner;
        this.data = data;
    }
    @Override
    public final void onAction(int position) {
        Object data = this.data;
        Object owner = this.owner;
        switch (this.mode) {
            case 0:
                {
                    WheelColorActivity wheelColorActivity = (WheelColorActivity) owner;
                    MultiTypeAdapter multiTypeAdapter = (MultiTypeAdapter) data;
                    int previous = multiTypeAdapter.selectedPosition;
                    // Tapping the color that is already selected stores nothing and leaves the
                    // activity result unset.
                    if (position == previous) return;
                    multiTypeAdapter.selectedPosition = position;
                    RecyclerView.Adapter adapterNotifier = multiTypeAdapter;
                    // Both rows are notified so the old one loses the highlight and the new one
                    // gains it; going from 2 to 5, rows 2 and 5 rebind.
                    adapterNotifier.notifyItemChanged(previous);
                    adapterNotifier.notifyItemChanged(position);
                    // In this call the value comes first and the key second.
                    wheelColorActivity.prefs.setInt(position, "wheel_color_index");
                    // -1 is RESULT_OK, which tells the caller that a new color was chosen.
                    wheelColorActivity.setResult(-1);
                    break;
                }
            default:
                {
                    ToolListFragment toolListFragment = (ToolListFragment) owner;
                    // data is a list of maps, and the entry at position must hold a Class under
                    // activityCls for this explicit intent.
                    Intent intent = new Intent(toolListFragment.context, (Class) ((Map) ((List) data).get(position)).get("activityCls"));
                    toolListFragment.startActivity(intent);
                }
        }
    }
}
