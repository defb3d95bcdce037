/*
 * Serves many buttons and list rows through one listener; kind picks the action and the type
 * target is cast to. Row actions read getAdapterPosition at click time, so they act on the row's
 * current place after earlier inserts or removals. Other kinds toggle the finger screen's sound,
 * select a tab, return lines typed in bulk, send a share code to the server, or confirm leaving on
 * the splash screen.
 */
package listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.lists.EditPairHolder;
import app.ui.lists.FlipCardHolder;
import app.ui.lists.ImageHolder;
import app.ui.lists.InputHolder;
import app.ui.lists.TileHolder;
import app.util.JsonUtils;
import app.wheel.games.CancelDialogClickHandler;
import app.wheel.games.ExitDialogClickHandler;
import app.wheel.games.TabHolder;

import callback.ActionCallback;

import cn.sollelor.wheel.R;
import cn.sollelor.wheel.ui.activity.AddItemMultipleActivity;
import cn.sollelor.wheel.ui.activity.FingerActivity;
import cn.sollelor.wheel.ui.activity.FlipCardEditActivity;
import cn.sollelor.wheel.ui.activity.ShareGetActivity;
import cn.sollelor.wheel.ui.activity.SplashActivity;
import cn.sollelor.wheel.ui.activity.WheelEditActivity;

import holder.ActivityHolder;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * One click listener for several views; kind picks the action and what target is.
 */
public final class ActivityClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ActivityClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 4: {
                // 工具列表的一项
                TileHolder holder = (TileHolder) target;
                // The position reaches the owning screen through the adapter's ActionCallback.
                holder.adapter.listener.onAction(holder.getAdapterPosition());
                break;
            }
            case 5: {
                // 删除抽卡的一项
                InputHolder holder = (InputHolder) target;
                int position = holder.getAdapterPosition();
                ((List) holder.adapter.items).remove(position);
                holder.adapter.notifyItemRemoved(position);
                ((FlipCardEditActivity) holder.itemView.getContext()).updateListHeight();
                break;
            }
            case 6: {
                // 翻开卡片，洗牌时不响应
                FlipCardHolder holder = (FlipCardHolder) target;
                int position = holder.getAdapterPosition();
                // animated is set while shuffling, and NO_POSITION covers a tap on a row that has
                // already left the adapter.
                if (holder.adapter.animated || position == RecyclerView.NO_POSITION) {
                    break;
                }
                Map<String, Object> card = (Map<String, Object>) holder.adapter.items.get(position);
                // Each card map carries a Boolean isFlipped. An already flipped card ignores
                // further taps, so a card opens only once.
                if (!(Boolean) card.get("isFlipped")) {
                    card.put("isFlipped", true);
                    holder.adapter.flipCard(holder.frameFace, holder.imageFace, false);
                }
                break;
            }
            case 7: {
                // 选择配色
                ImageHolder holder = (ImageHolder) target;
                ((ActionCallback) holder.adapter.extras).onAction(holder.getAdapterPosition());
                break;
            }
            case 8: {
                // 删除转盘的一项
                EditPairHolder holder = (EditPairHolder) target;
                int position = holder.getAdapterPosition();
                ((List) holder.adapter.items).remove(position);
                holder.adapter.notifyItemRemoved(position);
                ((WheelEditActivity) holder.itemView.getContext()).updateListHeight();
                break;
            }
            case 9: {
                // 批量添加：每行一项
                AddItemMultipleActivity activity = (AddItemMultipleActivity) target;
                // Splitting on \n alone turns "a\nb\n\nc" into a, b, an empty string and c, and
                // String.split drops trailing empty lines.
                String[] items = activity.editText.getText().toString().split("\n");
                // The caller reads the array back under the itemArray key after RESULT_OK.
                activity.setResult(Activity.RESULT_OK, new Intent().putExtra("itemArray", items));
                activity.finish();
                break;
            }
            case 10: {
                // 切换声音，图标随设置一起变
                FingerActivity activity = (FingerActivity) target;
                // The new state is saved first and the icon is drawn from that same value, so the
                // icon and the setting match.
                boolean enabled = !activity.preferences.isSoundEnabled();
                activity.preferences.setSoundEnabled(enabled);
                ((ImageView) view).setImageResource(enabled ? R.drawable.ic_loudspeaker : R.drawable.ic_loudspeaker_muted);
                break;
            }
            case 11: {
                TabHolder holder = (TabHolder) target;
                holder.activity.selectTab(holder.title);
                break;
            }
            case 12: {
                // 按分享码获取分享内容
                ShareGetActivity activity = (ShareGetActivity) target;
                JSONObject request = new JSONObject();
                // The code is sent exactly as typed, and the reply arrives in ActivityHolder on
                // OkHttp's thread.
                JsonUtils.put(request, "code", activity.inputField.getText().toString());
                JsonUtils.post(request, "https://api.example/wheel/api/share/get.php", new ActivityHolder(activity));
                break;
            }
            default: {
                // 不同意协议：确认后退出
                SplashActivity activity = (SplashActivity) target;
                // Leaving happens only through ExitDialogClickHandler once the user confirms.
                new AlertDialog.Builder(activity)
                        .setTitle("提示")
                        .setMessage("不同意协议将无法使用本应用，确定退出吗？")
                        .setPositiveButton("退出", new ExitDialogClickHandler(activity))
                        .setNegativeButton("取消", new CancelDialogClickHandler())
                        .create().show();
                break;
            }
        }
    }
}
