/*
 * Shows the default flip card's items as a shuffled list of face-down cards, or an add button when
 * there is no default card. onCreate builds the title bar actions, wires the add button and posts
 * FlipCardRunnable to the list. loadCards refreshes the title, the visibility of the list and
 * button, and cardData, which cardAdapter displays.
 */
package cn.sollelor.wheel.ui.activity;

import actionbar.TitleBar;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.lists.FlipCardAdapter;
import app.wheel.games.BaseWheelActivity;
import app.wheel.games.FlipCardClickListener;
import app.wheel.games.FlipCardRunnable;

import callback.OaidCallback;

import cn.sollelor.wheel.R;

import database.WheelDatabaseHelper;
import database.WheelStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import wheel.FlipCard;

public class FlipCardActivity extends BaseWheelActivity {
    public static final int defaultFlag = 0;
    public TitleBar actionBarManager;      // Action Bar 适配器
    public WheelStore flipCardDao;            // 数据存储对象
    public FlipCard flipCard;                  // 抽卡项目信息
    /**
     * Each map holds "value", one item of the card, and "isFlipped", which starts as false.
     */
    public final ArrayList<Map<String, Object>> cardData = new ArrayList<>();      // 抽卡适配器数据模型
    public FlipCardAdapter cardAdapter;    // 抽卡适配器对象
    public RecyclerView cardList;              // 抽卡列表
    public TextView addButton;              // 添加抽卡按钮

    // 结果回调观察者
    public final ActivityResultLauncher resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new OaidCallback(this));

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContent(R.layout.wheel_flip_card_activity);
        new WheelDatabaseHelper(this);
        flipCardDao = new WheelStore(this, 0);

        actionBarManager = new TitleBar(this, findViewById(R.id.actionbar), "抽卡", true);
        actionBarManager.addRightAction(R.drawable.ic_menu_list, new FlipCardClickListener(this, 0));
        actionBarManager.addRightAction(R.drawable.ic_menu_more, new FlipCardClickListener(this, 1));

        addButton = findViewById(R.id.flip_card_btnAdd);
        addButton.setOnClickListener(new FlipCardClickListener(this, 2));

        cardList = findViewById(R.id.flip_card_list);
        // Posting queues the work on the UI thread, so it runs after onCreate returns.
        cardList.post(new FlipCardRunnable(this, 0));
    }

    /**
     * 重新加载卡片
     */
    public final void loadCards() {
        // A posted task may reach loadCards while the activity is closing; in that case the method
        // does nothing.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        try {
            // A null card hides the list (INVISIBLE, so it keeps its layout space) and shows the
            // add button instead.
            flipCard = flipCardDao.loadDefaultFlipCard();
            if (flipCard != null) {
                actionBarManager.setTitle(flipCard.name);
                cardList.setVisibility(View.VISIBLE);
                addButton.setVisibility(View.GONE);
                // 更新抽卡项目数据
                cardData.clear();
                for (var value: flipCard.items) {
                    HashMap<String, Object> datum = new HashMap<>();
                    datum.put("value", value);
                    datum.put("isFlipped", false);
                    cardData.add(datum);
                }
                // Each reload builds a new shuffled order and turns every card face down again.
                // cardAdapter must already be assigned, because this method does not create it.
                Collections.shuffle(cardData);
                cardAdapter.notifyDataSetChanged();
            } else {
                actionBarManager.setTitle("抽卡");
                cardList.setVisibility(View.INVISIBLE);
                addButton.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            Log.e("FlipCardActivity", "loadCard: 加载Card失败");
            Log.e("FlipCardActivity", "loadCard: mFlipCardDao = " + flipCardDao + " mFlipCard = " + flipCard + " mActionBarManager = " + actionBarManager + " mCardList = " + cardList + " mBtnAdd = " + addButton + " mData = " + cardData + " mFlipCard.name = " + (flipCard == null ? null : flipCard.name) + " mFlipCard.items.size = " + (flipCard == null ? null : flipCard.items.size()));
            throw e;
        }
    }
}
