/*
 * Holds the views for one tracked pointer and switches which of its two overlays is visible.
 */
package app.wheel.games;

import android.view.View;

import cn.sollelor.wheel.view.FingerPointerView;
import cn.sollelor.wheel.view.FingerSelectedView;

public final class FingerStateView {
    public int pointerId;
    public FingerPointerView pointerView;
    public FingerSelectedView selectedView;
    public View view;

    /**
     * State 0 shows only the pointer view. State 1 shows both, with the selection's centre hidden.
     * State 2 hides the pointer and shows the selection with its centre. Any other value leaves
     * visibility unchanged.
     */
    public final void setState(int newState) {
        View pointerView = this.pointerView;
        FingerSelectedView selectedView = this.selectedView;

        if (newState == 0) {
            pointerView.setVisibility(View.VISIBLE);
            selectedView.setVisibility(View.GONE);
        } else if (newState == 1) {
            pointerView.setVisibility(View.VISIBLE);
            selectedView.setVisibility(View.VISIBLE);
            selectedView.setShowCenter(false);
        } else if (newState == 2) {
            pointerView.setVisibility(View.GONE);
            selectedView.setVisibility(View.VISIBLE);
            selectedView.setShowCenter(true);
        }
    }
}
