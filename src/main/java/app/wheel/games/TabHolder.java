/*
 * Holds one tab of the main screen: its title, icon, label and fragment, plus the activity whose
 * colours it uses. The constructor makes the whole tab row clickable through an
 * ActivityClickListener that receives this holder. setSelected recolours the icon tint and the
 * label text with the activity's selected or unselected colour.
 */
package app.wheel.games;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sollelor.wheel.ui.activity.MainActivity;

import listener.ActivityClickListener;

public final class TabHolder {
    public final MainActivity activity;
    public final String title;
    public final ImageView icon;
    public final TextView label;
    public final androidx.fragment.app.Fragment fragment;

    public TabHolder(MainActivity mainActivity, String str, LinearLayout linearLayout, ImageView imageView, TextView textView, androidx.fragment.app.Fragment fragment) {
        this.activity = mainActivity;
        this.title = str;
        this.icon = imageView;
        this.label = textView;
        this.fragment = fragment;
        linearLayout.setOnClickListener(new ActivityClickListener(11, this));
    }

    /**
     * Icon tint and label colour are always set together, so a tab never shows one part selected
     * and the other not.
     */
    public static void setSelected(TabHolder tabHolder, boolean selected) {
        if (selected) {
            tabHolder.icon.setColorFilter(tabHolder.activity.selectedColor);
            tabHolder.label.setTextColor(tabHolder.activity.selectedColor);
            return;
        }
        tabHolder.icon.setColorFilter(tabHolder.activity.unselectedColor);
        tabHolder.label.setTextColor(tabHolder.activity.unselectedColor);
    }
}
