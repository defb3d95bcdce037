/*
 * Hosts three bottom tabs, each a TabHolder that pairs a button, icon, label and fragment under a
 * fixed tag. selectTab highlights the chosen tab, hides the current fragment and shows or adds the
 * target, so fragments are kept rather than recreated. The current tag is saved in
 * onSaveInstanceState and read back when the activity is recreated.
 */
package cn.sollelor.wheel.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.wheel.games.BaseWheelActivity;
import app.wheel.games.TabHolder;
import app.wheel.pages.SettingsFragment;
import app.wheel.pages.ToolListFragment;
import app.wheel.pages.WheelFragment;

import cn.sollelor.wheel.R;

import java.util.ArrayList;

public class MainActivity extends BaseWheelActivity {

    public final ArrayList<TabHolder> navItems = new ArrayList<>();
    public FragmentManager fragmentManager;
    public Fragment currentFragment;
    /**
     * Defaults to the wheel tab on a first launch.
     */
    public String currentNavTag = "tag_fragment_wheel";
    public int selectedColor;
    public int unselectedColor;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContent(R.layout.wheel_main_activity);
        selectedColor = getColor(R.color.orchid);
        unselectedColor = getColor(R.color.dark);

        fragmentManager = getSupportFragmentManager();
        Fragment wheelFragment = null, boxFragment = null, settingsFragment = null;
        // After recreation the fragment manager has already restored the added fragments. They are
        // found by tag and reused, because creating new ones would add duplicates.
        if (savedInstanceState != null) {
            wheelFragment = fragmentManager.findFragmentByTag("tag_fragment_wheel");
            boxFragment = fragmentManager.findFragmentByTag("tag_fragment_box");
            settingsFragment = fragmentManager.findFragmentByTag("tag_fragment_settings");
            // The saved tag replaces the default, so the same tab reopens.
            currentNavTag = savedInstanceState.getString("current_nav_tag");
            currentFragment = fragmentManager.findFragmentByTag(currentNavTag);
        }

        navItems.add(new TabHolder(this, "tag_fragment_wheel",
                findViewById(R.id.btn_wheel),
                findViewById(R.id.btn_wheel_icon),
                findViewById(R.id.btn_wheel_label),
                wheelFragment == null ? new WheelFragment() : wheelFragment
        ));

        navItems.add(new TabHolder(this, "tag_fragment_box",
                findViewById(R.id.btn_box),
                findViewById(R.id.btn_box_icon),
                findViewById(R.id.btn_box_label),
                boxFragment == null ? new ToolListFragment() : boxFragment
        ));

        navItems.add(new TabHolder(this, "tag_fragment_settings",
                findViewById(R.id.btn_settings),
                findViewById(R.id.btn_settings_icon),
                findViewById(R.id.btn_settings_label),
                settingsFragment == null ? new SettingsFragment() : settingsFragment
        ));

        selectTab(currentNavTag);
    }

    // 核心路由与高亮
    public final void selectTab(String targetTag) {
        for (TabHolder item : navItems) {
            // Every tab is visited, so all but the target lose their highlight. A tag that matches
            // no tab only clears the highlights.
            boolean isTarget = targetTag.equals(item.title);
            TabHolder.setSelected(item, isTarget);
            if (isTarget) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // 隐藏当前
                if (currentFragment != null) {
                    transaction.hide(currentFragment);
                }
                // 显示/添加 目标
                Fragment target = item.fragment;
                // A fragment that is already added is shown. Otherwise it is added with its tag,
                // which the lookup in onCreate depends on after recreation.
                if (target.isAdded()) {
                    transaction.show(target);
                } else {
                    transaction.add(R.id.nav_host_fragment, target, item.title);
                }

                currentFragment = target;
                currentNavTag = targetTag;
                // Each switch uses one transaction, so the hide and the show or add are applied
                // together.
                transaction.commit(); // 执行事务
            }
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back as current_nav_tag in onCreate.
        outState.putString("current_nav_tag", currentNavTag);
    }
}
