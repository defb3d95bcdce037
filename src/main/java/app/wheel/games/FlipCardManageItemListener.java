/*
 * Carries out an action chosen for one row of the flip card management list, identified by its
 * position in activity.flipCards. Mode 0 makes that card the only default and closes the screen
 * with an OK result. Mode 1 uploads it for sharing, mode 2 asks before deleting it through
 * ConfirmDeleteListener, and any other mode opens it in the edit screen. The share upload is
 * asynchronous: its reply goes to a ShareCallback that holds the progress wrapper and the row
 * position.
 */
package app.wheel.games;

import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import app.util.DelegatingCallback;
import app.util.JsonUtils;

import cn.sollelor.wheel.ui.activity.FlipCardEditActivity;
import cn.sollelor.wheel.ui.activity.FlipCardManageActivity;

import androidx.appcompat.app.AlertDialog;
import callback.ActionCallback;
import database.WheelStore;
import share.ShareCallback;
import app.text.StringUtils;
import wheel.FlipCard;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

public final class FlipCardManageItemListener implements ActionCallback {
    public final int mode;
    public final FlipCardManageActivity activity;

    public FlipCardManageItemListener(FlipCardManageActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onAction(int position) {
        FlipCardManageActivity activity = this.activity;
        switch (mode) {
            case 0: {
                // Make the chosen flip card the default one
                activity.setResult(-1);
                WheelStore store = activity.flipCardDao;
                int id = ((FlipCard) activity.flipCards.get(position)).id;
                SQLiteDatabase db = store.helper.getWritableDatabase();
                // Clearing every row first and then setting one leaves at most one default;
                // reversing the order would clear the new default too.
                db.execSQL("UPDATE flip_card SET is_default = 0");
                db.execSQL("UPDATE flip_card SET is_default = 1 WHERE _id = " + id);
                activity.finish();
                break;
            }
            case 1: {
                // Upload the flip card and open the share screen with the returned code
                DelegatingCallback progress = new DelegatingCallback(activity, "\u5904\u7406\u4e2d...");
                // The wrapper's target is used as a Dialog and can be cancelled by the back button
                // or an outside touch while the request runs.
                Dialog dialog = (Dialog) progress.target;
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
                FlipCard flipCard = (FlipCard) activity.flipCards.get(position);
                ShareCallback shareCallback = new ShareCallback(activity, progress, position, 3);
                JSONObject content = new JSONObject();
                JsonUtils.put(content, "name", flipCard.name);
                JSONArray items = new JSONArray();
                for (String item : (ArrayList<String>) flipCard.items) {
                    items.put(item);
                }
                JsonUtils.put(content, "items", items);
                // Seconds since the epoch; the time zone changes only the calendar fields, not
                // this value.
                long time = Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai")).getTimeInMillis() / 1000L;
                String contentString = content.toString();
                // The signature hashes type, schema version, content and time joined as strings.
                // For example, type 2, version 1, content {"name":"x","items":[]} and time 1000
                // give 21{"name":"x","items":[]}1000. The same four values go into the request so
                // they can be checked together.
                String sign = JsonUtils.hash(String.valueOf(2) + "1" + contentString + time);
                JSONObject request = new JSONObject();
                JsonUtils.put(request, "type", 2);
                JsonUtils.put(request, "schemaVersion", 1);
                JsonUtils.put(request, "time", time);
                // Content is sent as a JSON string rather than a nested object, so it is exactly
                // the text that was hashed.
                JsonUtils.put(request, "content", contentString);
                JsonUtils.put(request, "sign", sign);
                JsonUtils.post(request, "https://api.example/wheel/api/share/create.php", shareCallback);
                break;
            }
            case 2: {
                // Ask before deleting the flip card
                FlipCard flipCard = (FlipCard) activity.flipCards.get(position);
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                String message = StringUtils.concat(new StringBuilder("\u786e\u5b9a\u8981\u5220\u9664 "), flipCard.name, " \u5417\uff1f");
                builder.setMessage(message);
                // Cancelling only closes the prompt and leaves the flip card and the list
                // untouched.
                ButtonDismissListener dismissListener = new ButtonDismissListener(0);
                builder.setNegativeButton("\u53d6\u6d88", dismissListener);
                builder.setPositiveButton("\u5220\u9664", new ConfirmDeleteListener(activity, flipCard, position, 0));
                builder.create().show();
                break;
            }
            default: {
                Intent intent = new Intent(activity, FlipCardEditActivity.class);
                intent.putExtra("flipCardId", ((FlipCard) activity.flipCards.get(position)).id);
                activity.resultLauncher.launch(intent);
                break;
            }
        }
    }
}
