/*
 * Carries out one action chosen for a wheel in the management list, with pos indexing
 * activity.wheels. Mode 0 makes that wheel the default and closes the screen with a result. Mode 1
 * shares it through a signed web request. Mode 2 asks before deleting it, and any other mode opens
 * the editor for it.
 */
package app.wheel.games;

import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import androidx.appcompat.app.AlertDialog;
import callback.ActionCallback;
import share.ShareCallback;
import app.text.StringUtils;
import app.util.DelegatingCallback;
import app.util.JsonUtils;
import cn.sollelor.wheel.ui.activity.WheelEditActivity;
import cn.sollelor.wheel.ui.activity.WheelManageActivity;
import database.WheelStore;
import wheel.Wheel;

import java.util.Calendar;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public final class WheelManageAction implements ActionCallback {
    public final int action;
    public final WheelManageActivity activity;

    public WheelManageAction(WheelManageActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onAction(int pos) {
        WheelManageActivity activity = this.activity;
        switch (action) {
            case 0: {
                // 设为默认转盘
                int i = WheelManageActivity.STATE_NONE;
                // -1 is Activity.RESULT_OK, so the launching screen receives a success result.
                activity.setResult(-1);
                WheelStore store = activity.wheelStore;
                int wheelId = ((Wheel) activity.wheels.get(pos)).id;
                SQLiteDatabase db = store.helper.getWritableDatabase();
                // Every flag is cleared before one is set, which leaves only the chosen wheel
                // marked as default. Reversing these two statements would clear it as well.
                db.execSQL("UPDATE wheel SET is_default = 0");
                db.execSQL("UPDATE wheel SET is_default = 1 WHERE _id = " + wheelId);
                activity.finish();
                return;
            }
            case 1: {
                // 分享转盘
                int i = WheelManageActivity.STATE_NONE;
                // A cancelable loading dialog is shown before the request, and the same wrapper is
                // passed to ShareCallback.
                DelegatingCallback loading = new DelegatingCallback(activity, "处理中...");
                Integer one = 1;
                Dialog dialog = (Dialog) loading.target;
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
                Wheel wheel = (Wheel) activity.wheels.get(pos);
                ShareCallback callback = new ShareCallback(activity, loading, pos, 4);
                JSONObject content = new JSONObject();
                JsonUtils.put(content, "name", wheel.name);
                // If the items cannot be turned into JSON, the request is never sent and the
                // callback receives a failure message instead.
                try {
                    JsonUtils.put(content, "items", wheel.toJson());
                } catch (JSONException e) {
                    callback.onFailure("项目处理失败");
                    return;
                }
                // The time is in whole seconds since the epoch. Epoch time is the same in every
                // zone, so the chosen time zone does not change this value.
                long time = Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai")).getTimeInMillis() / 1000L;
                String contentText = content.toString();
                // The signed string is the type and schema version, both 1, followed by the
                // content text and the time, for example "11" + content + "1234". Any change to
                // how those fields are sent must be matched here.
                String sign = JsonUtils.hash(String.valueOf(1) + "1" + contentText + time);
                JSONObject request = new JSONObject();
                JsonUtils.put(request, "type", one);
                JsonUtils.put(request, "schemaVersion", one);
                JsonUtils.put(request, "time", time);
                JsonUtils.put(request, "content", contentText);
                JsonUtils.put(request, "sign", sign);
                JsonUtils.post(request, "https://api.example/wheel/api/share/create.php", callback);
                return;
            }
            case 2: {
                // 删除转盘
                Wheel wheel = (Wheel) activity.wheels.get(pos);
                // Nothing is deleted at this point: the delete button's ConfirmDeleteListener
                // receives the wheel and its position, and the cancel button gets
                // ButtonDismissListener.
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                String message = StringUtils.concat(new StringBuilder("确定要删除 "), wheel.name, " 吗？");
                builder.setMessage(message);
                ButtonDismissListener dismissListener = new ButtonDismissListener(4);
                builder.setNegativeButton("取消", dismissListener);
                builder.setPositiveButton("删除", new ConfirmDeleteListener(activity, wheel, pos, 1));
                builder.create().show();
                return;
            }
            default: {
                // 编辑转盘
                int i = WheelManageActivity.STATE_NONE;
                // The editor receives the wheel's database id under the extra key wheelId, and its
                // result comes back through editLauncher.
                Intent intent = new Intent(activity, WheelEditActivity.class);
                intent.putExtra("wheelId", ((Wheel) activity.wheels.get(pos)).id);
                activity.editLauncher.launch(intent);
                return;
            }
        }
    }
}
