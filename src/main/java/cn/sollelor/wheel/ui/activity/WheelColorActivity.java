/*
 * Shows the wheel color schemes as a two-column grid of drawable previews and marks the one whose
 * index is stored under wheel_color_index. Selection is handled by ChoiceSelectedHandler, which
 * receives this activity and the adapter.
 */
package cn.sollelor.wheel.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sollelor.wheel.R;

import actionbar.TitleBar;

import app.ui.lists.MultiTypeAdapter;

import database.WheelStore;

import app.wheel.games.BaseWheelActivity;
import app.wheel.games.ChoiceSelectedHandler;

import decoration.GridSpacingDecoration;

/**
 * 转盘配色页面。
 */
public class WheelColorActivity extends BaseWheelActivity {

    /** 本地存储。 */
    public WheelStore prefs;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        @LayoutRes final int layoutId = R.layout.wheel_options;
        initContent(layoutId);
        // 初始化标题栏
        new TitleBar(this, findViewById(R.id.title_bar), "转盘配色", true);

        // Uses store index 1, the same index SplashActivity uses for its agreement flag.
        prefs = new WheelStore(this, 1);

        // 初始化配色列表
        RecyclerView styleList = findViewById(R.id.theme_style_list);
        // The span count of 2 here must match the 2 given to GridSpacingDecoration for the spacing
        // to line up.
        styleList.setLayoutManager(new GridLayoutManager(this, 2));
        int space = getResources().getDimensionPixelOffset(R.dimen.margin_horizontal);
        styleList.addItemDecoration(new GridSpacingDecoration(2, space));

        // A position in this array is a color index. Position 0 is wheel_colored_1, so a stored 2
        // selects wheel_colored_3.
        Integer[] colors = {
                R.drawable.wheel_colored_1,
                R.drawable.wheel_colored_2,
                R.drawable.wheel_colored_3,
                R.drawable.wheel_colored_4,
                R.drawable.wheel_colored_5,
                R.drawable.wheel_colored_6,
        };
        MultiTypeAdapter adapter = new MultiTypeAdapter(1);
        adapter.inflater = LayoutInflater.from(this);
        adapter.items = colors;
        adapter.extras = new ChoiceSelectedHandler(this, 0, adapter);
        int choiceIndex = prefs.getInt(0, "wheel_color_index");
        // The stored index becomes the selected position. It needs to fall within 0 to 5 to match
        // one of the six entries.
        adapter.selectedPosition = choiceIndex;
        styleList.setAdapter(adapter);
    }

}
