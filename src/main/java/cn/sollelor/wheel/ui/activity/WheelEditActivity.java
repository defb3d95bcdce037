/*
 * Lets the user edit a wheel's name and items. A wheel can start as the default wheel, as a new
 * one-item wheel, or as a row read by id from the wheel table. The wheel lives in a
 * WheelViewModel, so it is loaded only when the model is empty, and the list adapter shares the
 * model's items list directly. Handlers for add, shuffle and save, and the ItemsPickedCallback
 * used both as the adapter's extras and as the result callback, all work through this activity.
 * updateListHeight sizes the non-scrolling list to the item count, so it has to be run again when
 * that count changes.
 */
package cn.sollelor.wheel.ui.activity;

import androidx.lifecycle.ViewModelProvider;

import listener.IndexedTextWatcher;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.LayoutRes;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.RecyclerView;

import cn.sollelor.wheel.R;
import cn.sollelor.wheel.ui.NoScrollLinearLayoutManager;

import app.util.JsonUtils;

import java.util.ArrayList;

import actionbar.TitleBar;

import app.ui.lists.MultiTypeAdapter;

import database.WheelStore;

import wheel.Wheel;
import wheel.WheelItem;

import org.json.JSONException;

import app.wheel.games.BaseWheelActivity;
import app.wheel.games.ItemsPickedCallback;
import app.wheel.games.WheelEditClickHandler;

import defaults.WheelDefaults;

import viewmodel.WheelViewModel;

/**
 * 转盘编辑页面，供用户填写转盘名称与项目列表。
 */
public class WheelEditActivity extends BaseWheelActivity {

    /** 项目列表控件。 */
    public RecyclerView itemList;
    /** 项目列表适配器。 */
    public MultiTypeAdapter itemAdapter;
    /** 列表每项高度。 */
    public int itemHeight;

    /** 本地存储。 */
    public WheelStore prefs;
    /** 转盘变更模型。 */
    public WheelViewModel wheelViewModel;
    /** 转盘名称输入框。 */
    public EditText nameField;

    /** 结果回调启动器。 */
    public final ActivityResultLauncher addItemLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ItemsPickedCallback(this));

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        @LayoutRes final int layoutId = R.layout.wheel_edit;
        initContent(layoutId);

        // Uses store index 2, the index ShareGetActivity and WheelManageActivity also use for
        // wheels. Its helper supplies the database for the read below.
        prefs = new WheelStore(this, 2);

        // 初始化变更模型，尚无转盘时加载转盘数据
        wheelViewModel = new ViewModelProvider(this)
                .get(WheelViewModel.class);
        // A recreated activity keeps the model's wheel, including unsaved edits, instead of
        // loading it again.
        if (wheelViewModel.wheel == null) {
            // -1 使用默认转盘，-2 新建空转盘，其余从数据库读取
            int wheelId = getIntent().getIntExtra("wheelId", -2);
            // For example, with no wheelId extra the value is -2, which gives a new wheel with one
            // empty item of weight 1.
            if (wheelId == -1) {
                wheelViewModel.wheel = WheelDefaults.defaultWheel();
            } else if (wheelId == -2) {
                wheelViewModel.wheel = new Wheel();
                // The id stays negative, which the title check below reads as a new wheel.
                wheelViewModel.wheel.id = wheelId;
                wheelViewModel.wheel.items = new ArrayList<>();
                wheelViewModel.wheel.items.add(new WheelItem("", 1));
            } else {
                // 从数据库中读取转盘内容
                SQLiteDatabase db = prefs.helper.getReadableDatabase();
                Wheel wheel = null;

                // Only the first row matching this _id is used.
                String sql = "SELECT * FROM wheel WHERE _id = " + wheelId;
                Cursor cursor = db.rawQuery(sql, null);
                try {
                    if (cursor.moveToNext()) {
                        Wheel wheelLoad = new Wheel();
                        wheelLoad.id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
                        wheelLoad.name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
                        String itemsJson = cursor.getString(cursor.getColumnIndexOrThrow("items"));
                        // fromJson parses the items column. A JSONException is printed and leaves
                        // wheel null, so a row with bad items is reported as missing.
                        wheelLoad.fromJson(itemsJson);
                        wheel = wheelLoad;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                cursor.close();

                wheelViewModel.wheel = wheel;
                // When there is no row or the items cannot be parsed, the page shows a toast and
                // finishes. The return keeps the title bar and list from reading the null wheel.
                if (wheelViewModel.wheel == null) {
                    Toast.makeText(getApplicationContext(), "转盘不存在！", Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                }
            }
        }

        // 初始化标题栏
        String title = wheelViewModel.wheel.id < 0 ? "新建转盘" : "编辑转盘";
        // Any negative id, such as the -2 given to a new wheel, gives the "新建转盘" title. Other ids
        // give "编辑转盘".
        new TitleBar(this, findViewById(R.id.title_bar), title, true);
        // 获取项目高度用于调整列表实际高度
        itemHeight = JsonUtils.dpToPx(this, 58.0F);

        // 初始化转盘名称并监听用户输入
        nameField = findViewById(R.id.name_field);
        nameField.setText(wheelViewModel.wheel.name);
        // Name edits go to IndexedTextWatcher with index 6.
        nameField.addTextChangedListener(new IndexedTextWatcher(6, this));
        // 初始化按钮点击事件
        findViewById(R.id.item_add_button)
                .setOnClickListener(new WheelEditClickHandler(this, 0));
        // Add, shuffle and save use WheelEditClickHandler with indices 0, 1 and 2.
        findViewById(R.id.shuffle_button)
                .setOnClickListener(new WheelEditClickHandler(this, 1));
        findViewById(R.id.save_button)
                .setOnClickListener(new WheelEditClickHandler(this, 2));

        // 初始化项目列表，使用不可滑动的布局管理器
        itemList = findViewById(R.id.wheel_items);
        // This layout manager does not scroll, so the list's height must fit every row.
        // updateListHeight sets that height.
        itemList.setLayoutManager(new NoScrollLinearLayoutManager(this, RecyclerView.VERTICAL));
        // 使用指定类型的适配器初始化项目列表
        itemAdapter = new MultiTypeAdapter(2);
        itemAdapter.selectedPosition = -1; // 初始化不选择任何项目
        itemAdapter.inflater = LayoutInflater.from(this); // 初始化布局填充工具
        // The adapter holds the model's own items list, so item changes show up once the adapter
        // is notified.
        itemAdapter.items = wheelViewModel.wheel.items;
        itemAdapter.extras = new ItemsPickedCallback(this);
        itemList.setAdapter(itemAdapter);

        // 根据项目数量调整列表高度
        updateListHeight();
    }

    /** 根据当前项目数量更新列表高度。 */
    public final void updateListHeight() {
        // For example, 4 items at 58 dp each give 232 dp in pixels. This changes the existing
        // LayoutParams in place.
        itemList.getLayoutParams().height = wheelViewModel.wheel.items.size() * itemHeight;
    }

}
