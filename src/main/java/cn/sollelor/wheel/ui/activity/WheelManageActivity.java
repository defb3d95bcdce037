/*
 * Lists the locally stored wheels and marks the one whose id came in the currentId extra. This
 * activity owns the wheels list and shares it with the RowAdapter. reloadWheels refills that list
 * from WheelStore and notifies the adapter. Four row actions and two buttons go to
 * WheelManageAction and WheelManageClickHandler with this activity. Results of activities started
 * through editLauncher come back to a DelegatingCallback with index 7.
 */
package cn.sollelor.wheel.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.LayoutRes;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sollelor.wheel.R;

import app.util.DelegatingCallback;

import java.util.ArrayList;

import actionbar.TitleBar;

import app.ui.lists.RowAdapter;

import database.WheelStore;

import org.json.JSONException;

import app.wheel.games.BaseWheelActivity;
import app.wheel.games.WheelManageAction;
import app.wheel.games.WheelManageClickHandler;

import decoration.HeaderSpacingDecoration;

/**
 * 转盘管理页面，列出本地转盘。
 */
public class WheelManageActivity extends BaseWheelActivity {
    public static final int STATE_NONE = 0;

    /** 转盘列表适配器。 */
    public RowAdapter wheelAdapter;
    /** 转盘本地存储。 */
    public WheelStore wheelStore;
    /** 当前激活的转盘 ID。 */
    public int currentId;
    /** 转盘列表。 */
    public final ArrayList wheels = new ArrayList<>();

    /** 结果回调启动器。 */
    public final ActivityResultLauncher editLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new DelegatingCallback(7, this));

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        @LayoutRes final int layoutId = R.layout.wheel_manage_activity;
        initContent(layoutId);

        // 初始化标题栏
        new TitleBar(this, findViewById(R.id.title_bar), "转盘管理", true);

        // 初始化转盘存储
        wheelStore = new WheelStore(this, 2);
        // 读取当前转盘 ID
        currentId = getIntent().getIntExtra("currentId", -1);

        // 初始化转盘列表控件与适配器
        RecyclerView list = findViewById(R.id.wheel_manage_list);
        list.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // RowAdapter with index 1 gets the same wheels list object, so reloadWheels changes what
        // the adapter shows without reassigning items. A currentId of -1, the default when the
        // extra is missing, is passed on as the selected id.
        RowAdapter adapter = new RowAdapter(1);
        adapter.inflater = LayoutInflater.from(this);
        adapter.items = wheels;
        adapter.selectedId = currentId;
        wheelAdapter = adapter;
        list.setAdapter(adapter);

        // 设置列表间距
        int spacing = getResources().getDimensionPixelSize(R.dimen.margin_horizontal);
        list.addItemDecoration(new HeaderSpacingDecoration(spacing));

        // 初始化转盘行点击事件
        wheelAdapter.firstListener = new WheelManageAction(this, 0);
        // The four row listeners use WheelManageAction indices 0 to 3. They are assigned before
        // the list is first loaded.
        wheelAdapter.secondListener = new WheelManageAction(this, 1);
        wheelAdapter.thirdListener = new WheelManageAction(this, 2);
        wheelAdapter.fourthListener = new WheelManageAction(this, 3);

        // 加载转盘列表
        reloadWheels();

        // 初始化按钮点击事件
        findViewById(R.id.random_button).setOnClickListener(
                new WheelManageClickHandler(this, 0));
        // The random and add buttons use WheelManageClickHandler indices 0 and 1.
        findViewById(R.id.wheel_add_button).setOnClickListener(
                new WheelManageClickHandler(this, 1));
    }

    /** 重新读取所有转盘并刷新列表。 */
    public final void reloadWheels() {
        // Clearing first keeps repeated reloads from stacking duplicate rows.
        wheels.clear();
        try {
            // If loadAll throws JSONException, the list stays empty because it was just cleared,
            // and the adapter is still notified.
            wheels.addAll(wheelStore.loadAll());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Every row is rebound, since the whole list may have changed.
        wheelAdapter.notifyDataSetChanged();
    }

}
