/*
 * Lists every saved flip card with the default one marked, and rebuilds the list when asked.
 * onCreate records the default card's ID, binds a RowAdapter to flipCards with four per-row
 * listeners and wires two buttons. loadCards refills flipCards from WheelStore.loadAll and
 * notifies the adapter.
 */
package cn.sollelor.wheel.ui.activity;

import actionbar.TitleBar;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.lists.RowAdapter;
import app.util.DelegatingCallback;
import app.wheel.games.BaseWheelActivity;
import app.wheel.games.FlipCardManageClickListener;
import app.wheel.games.FlipCardManageItemListener;

import cn.sollelor.wheel.R;

import database.WheelStore;

import decoration.HeaderSpacingDecoration;

import java.util.ArrayList;

import org.json.JSONException;

import wheel.FlipCard;

public class FlipCardManageActivity extends BaseWheelActivity {
    public static final int defaultFlag = 0;
    public final ArrayList<FlipCard> flipCards = new ArrayList<>();   // 抽卡项目列表
    public WheelStore flipCardDao;                        // 抽卡数据操作对象
    public RowAdapter cardAdapter;                // 项目列表适配器对象
    /**
     * ID of the default card, or -1 when there is none. It is copied into the adapter when the
     * adapter is created.
     */
    public int selectedId;                            // 当前选定的项目ID

    // 结果回调观察者
    public final ActivityResultLauncher resultLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new DelegatingCallback(6, this));

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContent(R.layout.wheel_flip_card_manage_activity);
        new TitleBar(this, findViewById(R.id.actionbar), "抽卡管理", true);

        flipCardDao = new WheelStore(this, 0);
        FlipCard defaultFlipCard = flipCardDao.loadDefaultFlipCard();
        selectedId = defaultFlipCard == null ? -1 : defaultFlipCard.id;

        RecyclerView recyclerView = findViewById(R.id.flip_card_manage_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        RowAdapter adapter = new RowAdapter(0);
        adapter.inflater = LayoutInflater.from(this);
        // The adapter shares the flipCards list, so loadCards only has to refill it and notify.
        adapter.items = flipCards;
        adapter.selectedId = selectedId;
        this.cardAdapter = adapter;
        recyclerView.setAdapter(adapter);
        int spacing = getResources().getDimensionPixelSize(R.dimen.dimen_120px);
        // The spacing comes from the 120px dimension resource and is passed to
        // HeaderSpacingDecoration.
        recyclerView.addItemDecoration(new HeaderSpacingDecoration(spacing));
        // Indices 0 to 3 give each row action its own case of FlipCardManageItemListener.
        adapter.firstListener = new FlipCardManageItemListener(this, 0);
        adapter.secondListener = new FlipCardManageItemListener(this, 1);
        adapter.thirdListener = new FlipCardManageItemListener(this, 2);
        adapter.fourthListener = new FlipCardManageItemListener(this, 3);
        // loadCards runs after cardAdapter is assigned, which its notify call requires.
        loadCards();

        findViewById(R.id.flip_card_btnAdd).setOnClickListener(new FlipCardManageClickListener(this, 0));
        findViewById(R.id.flip_card_btnShow).setOnClickListener(new FlipCardManageClickListener(this, 1));
    }

    /**
     * 重新加载卡片列表
     */
    public final void loadCards() {
        // The list is cleared first, so a failed load leaves it empty rather than showing stale
        // cards.
        flipCards.clear();
        try {
            // loadAll is called only once, and if it throws JSONException nothing is added.
            for (FlipCard flipCard : (ArrayList<FlipCard>) flipCardDao.loadAll()) {
                flipCards.add(flipCard);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        cardAdapter.notifyDataSetChanged();
    }
}
