/*
 * Shows the list of extra tools as a vertical RecyclerView of tiles. onCreateView builds one map
 * per tool with createItem and gives the list to a TileAdapter along with an inflater. It also
 * hands the same list to a ChoiceSelectedHandler set as the adapter's listener, so the tile data
 * and the tap handler share one list in the same order.
 */
package app.wheel.pages;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.AppBaseActivity;

import cn.sollelor.wheel.ui.activity.BombActivity;
import cn.sollelor.wheel.ui.activity.DiceActivity;
import cn.sollelor.wheel.ui.activity.FingerActivity;
import cn.sollelor.wheel.ui.activity.FlipCardActivity;
import cn.sollelor.wheel.ui.activity.RandomActivity;

import app.wheel.games.ChoiceSelectedHandler;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ui.lists.TileAdapter;

import actionbar.TitleBar;

public class ToolListFragment extends Fragment {
    public View rootView;
    public Context context;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    // The app's R class is qualified because the inherited field R hides it here.
    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        rootView = layoutInflater.inflate(cn.sollelor.wheel.R.layout.fragment_tool_list, viewGroup, false);
        AppBaseActivity activity = (AppBaseActivity) requireActivity();
        View view = rootView.findViewById(cn.sollelor.wheel.R.id.title_bar);
        String title = requireContext().getResources().getString(cn.sollelor.wheel.R.string.title_tool_list);
        new TitleBar(activity, view, title, false);
        context = requireContext();
        // Arrays.asList gives a fixed-size list that keeps the order written here; the adapter and
        // the handler both receive this one list object.
        List<Map> items = Arrays.asList(
                createItem(cn.sollelor.wheel.R.drawable.ic_baseline_bomb, cn.sollelor.wheel.R.drawable.shape_tile_second, "小心炸弹", "点到炸弹接受惩罚/奖励", BombActivity.class)
        , createItem(cn.sollelor.wheel.R.drawable.ic_baseline_dice, cn.sollelor.wheel.R.drawable.shape_tile_bottom, "掷骰子", "没带骰子，用我更方便", DiceActivity.class)
        , createItem(cn.sollelor.wheel.R.drawable.ic_baseline_random, cn.sollelor.wheel.R.drawable.shape_tile_six, "随机数", "从指定范围获取随机数", RandomActivity.class)
        , createItem(cn.sollelor.wheel.R.drawable.ic_baseline_flip_card, cn.sollelor.wheel.R.drawable.shape_tile_five, "抽卡", "试一试能抽中什么", FlipCardActivity.class)
        , createItem(cn.sollelor.wheel.R.drawable.ic_baseline_finger, cn.sollelor.wheel.R.drawable.shape_tile_four, "手指轮盘", "伸出手指，看看能选中谁", FingerActivity.class)
        );

        RecyclerView wheelList = rootView.findViewById(cn.sollelor.wheel.R.id.tool_list);
        // Orientation 1 is vertical, and false keeps the items in normal, not reversed, order.
        wheelList.setLayoutManager(new LinearLayoutManager(context, 1, false));
        TileAdapter adapter = new TileAdapter();
        Context context = this.context;
        adapter.inflater = LayoutInflater.from(context);
        adapter.items = items;
        adapter.listener = new ChoiceSelectedHandler(this, 1, items);
        wheelList.setAdapter(adapter);

        return rootView;
    }

    /**
     * Packs one tile as a string-keyed map holding the icon and background drawable ids, title,
     * description, activity class and a text colour; every tile gets the same black text colour.
     * The maps are raw, so anything reading them must cast each value back to the type put here.
     */
    public static HashMap createItem(int iconId, int backgroundId, String name, String des, Class activityCls) {
        HashMap map = new HashMap();
        map.put("icon", iconId);
        map.put("bg", backgroundId);
        map.put("name", name);
        map.put("des", des);
        map.put("textColor", "#000000");
        map.put("activityCls", activityCls);
        return map;
    }
}
