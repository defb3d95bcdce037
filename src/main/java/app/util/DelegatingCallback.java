/*
 * Wraps one target object whose role is chosen by the type field, and every method casts target to
 * the class its role needs. The title constructor builds a loading Dialog with type 9. The int
 * constructor builds either a header list with type 11 or an okhttp connection pool. The
 * two-argument constructor accepts any pairing, such as an activity for onActivityResult or a
 * ShareResultCallback for onShareResponse. Calling a method that does not match the target's class
 * fails with ClassCastException, so callers must only use the methods of the role they built.
 */
package app.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.widget.ActionMenuView;

import app.wheel.games.BaseWheelActivity;
import callback.ShareResultCallback;
import cn.sollelor.wheel.R;
import cn.sollelor.wheel.ui.activity.FlipCardManageActivity;
import cn.sollelor.wheel.ui.activity.WheelManageActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import okhttp3.Headers;
import okhttp3.internal.concurrent.TaskRunner;
import okhttp3.internal.connection.RealConnectionPool;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class DelegatingCallback implements ActivityResultCallback, Iterable {
    /**
     * Selects the branch in onActivityResult and records which role target plays.
     */
    public final int type;

    /**
     * Holds a Dialog, an ArrayList of alternating header strings, a RealConnectionPool, an
     * activity or a ShareResultCallback, depending on the constructor.
     */
    public final Object target;

    /**
     * Only builds the dialog and does not show it; showing it is left to the caller through
     * target.
     */
    public DelegatingCallback(BaseWheelActivity activity, String title) {
        this.type = 9;
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_loading, null);
        TextView titleView = (TextView)view.findViewById(R.id.text_dialog_loading_title);
        // An empty title hides the title view entirely instead of leaving a blank line in the
        // dialog.
        if (!title.isEmpty()) {
            titleView.setText(title);
        } else {
            titleView.setVisibility(View.GONE);
        }
        this.target = new Dialog(activity, R.style.DroploadingDialogStyle);
        ((Dialog)this.target).setContentView(view);
    }

    /**
     * No check ties type to target, so the caller must pass a target whose class matches the
     * methods that will be called.
     */
    public DelegatingCallback(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    /**
     * Type 11 makes a header list, and any other type builds a connection pool timed in minutes.
     */
    public DelegatingCallback(int n) {
        this.type = n;
        switch (n) {
            default: {
                TimeUnit unit = TimeUnit.MINUTES;
                Intrinsics.checkNotNullParameter(unit, "timeUnit");
                // Five is the maximum idle connection count, and the 5 minutes is how long an idle
                // connection is kept alive.
                this.target = new RealConnectionPool(TaskRunner.INSTANCE, 5, 5L, unit);
                break;
            }
            case 11: {
                // An initial capacity of 20 holds 10 name/value pairs before the list grows.
                this.target = new ArrayList<Object>(20);
            }
        }
    }

    public void a(int n) {
    }

    @Override
    public void onActivityResult(Object result) {
        ActivityResult activityResult = (ActivityResult)result;
        switch (this.type) {
            // Any type other than 6 treats target as a WheelManageActivity.
            default: {
                if (activityResult.getResultCode() == Activity.RESULT_OK) {
                    final WheelManageActivity wheelManageActivity = (WheelManageActivity)this.target;
                    Intent data = activityResult.getData();
                    // Marking this activity's own result OK only happens when the edited wheel is
                    // the one currently open, but the wheel list is reloaded after every OK
                    // result.
                    if (data != null && wheelManageActivity.currentId == data.getIntExtra("wheelId", -3)) {
                        wheelManageActivity.setResult(-1);
                    }
                    wheelManageActivity.reloadWheels();
                }
                break;
            }
            case 6: {
                if (activityResult.getResultCode() == Activity.RESULT_OK) {
                    final FlipCardManageActivity flipCardManageActivity = (FlipCardManageActivity)this.target;
                    Intent data = activityResult.getData();
                    // Same flow as the wheel case, keyed on the flipCardId extra with -1 as its
                    // default.
                    if (data != null && flipCardManageActivity.selectedId == data.getIntExtra("flipCardId", -1)) {
                        flipCardManageActivity.setResult(-1);
                    }
                    flipCardManageActivity.loadCards();
                }
                break;
            }
        }
    }

    public void h(int n) {
    }

    /**
     * Entries alternate name then value. The value goes through StringsKt.trim, and neither is validated
     * here.
     */
    public void addHeader(String name, String value) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(value, "value");
        // Unlike Util.headersOf, names and values are neither trimmed nor character-checked here
        // beyond the value trim.
        ArrayList c = (ArrayList)this.target;
        c.add(name);
        c.add(StringsKt.trim(value).toString());
    }

    @Override
    public Iterator iterator() {
        // Only works when target is Iterable; for the header list it yields names and values
        // alternately.
        return ((Iterable)this.target).iterator();
    }

    public Headers build() {
        ArrayList c = (ArrayList)this.target;
        // Headers.of receives the flattened pairs in insertion order, duplicates included.
        return Headers.of((String[])c.toArray(new String[0]));
    }

    public void dismiss() {
        Dialog dialog = (Dialog)this.target;
        // The null check covers a target passed as null through the two-argument constructor.
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    public void onShareResponse(Response response) {
        ResponseBody body = response.body();
        ShareResultCallback resultCallback = (ShareResultCallback)this.target;
        String string;
        if (body == null) {
            string = null;
        } else {
            try {
                // string() reads the whole body into memory, and a read failure is reported
                // through onFailure without inspecting the status code.
                string = body.string();
            } catch (IOException e) {
                resultCallback.onFailure("获取分享结果失败");
                return;
            }
        }
        try {
            JSONObject jsonObject = new JSONObject(string);
            int code = response.code();
            // Only 2xx codes count as success. Otherwise the server's "message" field is passed on
            // if present, or a fixed fallback text is used.
            if (200 <= code && code < 300) {
                resultCallback.onSuccess(jsonObject);
                return;
            }
            resultCallback.onFailure(jsonObject.has("message") ? jsonObject.getString("message") : "返回结果错误");
        } catch (JSONException e) {
            resultCallback.onFailure("获取分享结果失败");
        }
    }

    /**
     * Removes every name/value pair whose name matches ignoring case. Stepping back 2 after a
     * removal makes the pair that shifted into n get checked. This relies on the list having an
     * even length.
     */
    public void removeHeader(String name) {
        int n = 0;
        while (n < ((ArrayList)this.target).size()) {
            // Only even indices are checked, because those hold the names.
            if (StringsKt.equals(name, (String)((ArrayList)this.target).get(n), true)) {
                ((ArrayList)this.target).remove(n);
                ((ArrayList)this.target).remove(n);
                n -= 2;
            }
            n += 2;
        }
    }
}
