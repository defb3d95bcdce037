/*
 * Builds a title bar around an already-inflated layout. The constructor looks up the title text
 * and the action container inside the given root, sets the title and, when asked, shows a back
 * view that finishes the activity. Later calls change the title or its colour, and append square
 * icon buttons to the action container in call order. The root must be a RelativeLayout that
 * contains those views.
 */
package actionbar;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.JsonUtils;

import cn.sollelor.wheel.R;

/**
 * Wraps the included title bar layout: a title in the middle, an optional back button that
 * finishes the activity, and icon buttons added on the right.
 */
public final class TitleBar {
    public final Activity activity;
    public final RelativeLayout root;
    public final TextView titleView;
    public final LinearLayout actions;

    public TitleBar(Activity activity, View root, String title, boolean back) {
        this.activity = activity;
        this.root = (RelativeLayout) root;
        titleView = root.findViewById(R.id.title_text);
        actions = root.findViewById(R.id.title_actions);
        titleView.setText(title);
        if (back) {
            View backView = root.findViewById(R.id.title_back);
            backView.setVisibility(View.VISIBLE);
            // When back is false the back view is left untouched; only this branch shows it and
            // wires it to finish the activity.
            backView.setOnClickListener(v -> activity.finish());
        }
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    /**
     * Adds an icon button at the right end; the icon view itself is passed to the listener.
     */
    public void addRightAction(int iconRes, View.OnClickListener listener) {
        ImageView icon = new ImageView(activity);
        // 48dp is converted by display density, e.g. 48 × 2.0 gives a 96px square. CENTER_INSIDE
        // then shrinks a larger icon to fit without cropping it.
        int size = JsonUtils.dpToPx(activity, 48);
        icon.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        icon.setImageResource(iconRes);
        icon.setOnClickListener(listener);
        // Each call appends, so icons appear in the order they were added, and nothing here
        // removes them.
        actions.addView(icon);
    }
}
