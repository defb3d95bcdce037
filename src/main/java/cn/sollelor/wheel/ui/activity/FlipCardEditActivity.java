/*
 * Creates or edits a flip card. The card is held in FlipCardViewModel, so it is loaded only once
 * and kept when the activity is recreated. onCreate loads the card from the intent's flipCardId,
 * fills the name box and wires three buttons. It then binds the item list to the card's own items
 * list, and updateListHeight sizes the non-scrolling list to fit its rows.
 */
package cn.sollelor.wheel.ui.activity;

import actionbar.TitleBar;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.lists.MultiTypeAdapter;
import app.util.JsonUtils;
import app.wheel.games.BaseWheelActivity;
import app.wheel.games.FlipCardEditClickListener;
import app.wheel.games.FlipCardItemsPickedCallback;

import cn.sollelor.wheel.R;
import cn.sollelor.wheel.ui.NoScrollLinearLayoutManager;

import database.WheelStore;

import listener.IndexedTextWatcher;

import org.json.JSONException;

import androidx.lifecycle.ViewModelProvider;

import viewmodel.FlipCardViewModel;

import wheel.FlipCard;

public class FlipCardEditActivity extends BaseWheelActivity {
    public static final int defaultFlag = 0;
    public FlipCardViewModel viewModel;        // 回传数据
    public WheelStore flipCardDao;            // 数据存储对象
    /**
     * Pixel height of one item row, used by updateListHeight.
     */
    public int itemHeight;                 // 列表项高度
    public EditText nameEdit;         // 项目名称输入框
    public MultiTypeAdapter itemAdapter;    // 项目列表
    public RecyclerView itemList;              // 项目列表

    // 结果回调观察者
    public final ActivityResultLauncher addItemsLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new FlipCardItemsPickedCallback(this));

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContent(R.layout.wheel_flip_card_edit_activity);
        flipCardDao = new WheelStore(this, 0);

        ViewModelProvider modelProvider = new ViewModelProvider(this);
        viewModel = (FlipCardViewModel) modelProvider.get(FlipCardViewModel.class);
        // Only a fresh view model loads a card. After recreation, the edits already held in memory
        // are kept instead of being reloaded.
        if (viewModel.flipCard == null) {
            Intent intent = getIntent();
            int flipCardId = intent.getIntExtra("flipCardId", -1);
            // -1 means a new card. It is also the value used when the extra is missing.
            if (flipCardId == -1) {
                // 新建项目
                viewModel.flipCard = new FlipCard();
                // id -1 marks the card as unsaved and selects the new-card title. One empty item
                // gives the list a first row to fill in.
                viewModel.flipCard.id = -1;
                viewModel.flipCard.items.add("");
            } else {
                // 编辑项目
                SQLiteDatabase readableDatabase = flipCardDao.helper.getReadableDatabase();
                String sql = "SELECT * FROM flip_card WHERE _id = " + flipCardId;
                FlipCard loadedCard = null;
                Cursor cursor = readableDatabase.rawQuery(sql, null);
                try {
                    // Only the first matching row is read. The items column holds JSON text, which
                    // fromJson parses.
                    if (cursor.moveToNext()) {
                        FlipCard flipCard = new FlipCard();
                        flipCard.id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
                        flipCard.name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
                        flipCard.fromJson(cursor.getString(cursor.getColumnIndexOrThrow("items")));
                        loadedCard = flipCard;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                cursor.close();
                viewModel.flipCard = loadedCard;
                // For a missing or unreadable card, a toast is shown and the activity closes; the
                // return skips all of the view setup below.
                if (viewModel.flipCard == null) {
                    Toast.makeText(this, "抽卡项目不存在", Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                }
            }
        }

        String titleName = viewModel.flipCard.id == -1 ? "新建抽卡" : "编辑抽卡";
        new TitleBar(this, findViewById(R.id.actionbar), titleName, true);

        // 58 dp in pixels, the height of each item row.
        itemHeight = JsonUtils.dpToPx(this, 58);

        nameEdit = findViewById(R.id.flip_card_edit_name_item_value);
        nameEdit.setText(viewModel.flipCard.name);
        nameEdit.addTextChangedListener(new IndexedTextWatcher(3, this));
        findViewById(R.id.flip_card_edit_btnAddItem).setOnClickListener(new FlipCardEditClickListener(this, 0));
        findViewById(R.id.flip_card_edit_btnResetItems).setOnClickListener(new FlipCardEditClickListener(this, 1));
        findViewById(R.id.flip_card_edit_btnImportItems).setOnClickListener(new FlipCardEditClickListener(this, 2));

        // 初始化项目列表
        itemList = findViewById(R.id.flip_card_edit_item_list);                         // 获取项目列表对象
        itemList.setLayoutManager(new NoScrollLinearLayoutManager(this, LinearLayoutManager.VERTICAL));  // Item列表不可滚动
        MultiTypeAdapter adapter = new MultiTypeAdapter(0);
        adapter.selectedPosition = -1;
        adapter.inflater = LayoutInflater.from(this);
        // The adapter holds the same list object as the view model, so items added or removed
        // through either one are seen by both.
        adapter.items = viewModel.flipCard.items;
        itemAdapter = adapter;
        adapter.extras = new FlipCardItemsPickedCallback(this);
        itemList.setAdapter(adapter);
        updateListHeight();
    }

    /**
     * 更新项目列表高度
     */
    public final void updateListHeight() {
        // The list cannot scroll, so its height must equal the number of rows times the row
        // height. Call this after the item count changes. Example: 4 items with itemHeight 174
        // give 696 px.
        itemList.getLayoutParams().height = viewModel.flipCard.items.size() * itemHeight;
    }
}
