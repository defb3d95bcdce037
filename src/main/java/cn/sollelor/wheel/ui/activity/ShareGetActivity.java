/*
 * Lets the user type a share code and fetch shared content of the type given in the launching
 * Intent, then turns the returned JSON into a wheel or a flip card. onCreate rejects type 0, wires
 * an upper-casing input filter, a text watcher and the get button, and opens the soft keyboard.
 * The two static handlers parse a JSON body and build a comma-joined preview capped at 40
 * characters. They then post either a ContentErrorRunnable or a SaveConfirmRunnable through
 * runOnUiThread, which lets them be called off the UI thread. showError shows a one-button dialog.
 */
package cn.sollelor.wheel.ui.activity;

import androidx.appcompat.app.AlertDialog;

import listener.ActivityClickListener;
import listener.IndexedTextWatcher;

import common.StringUtils;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.LayoutRes;

import cn.sollelor.wheel.R;

import database.WheelStore;

import java.util.ArrayList;

import actionbar.TitleBar;

import wheel.FlipCard;
import wheel.Wheel;
import wheel.WheelItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.wheel.games.BaseWheelActivity;
import app.wheel.games.ButtonDismissListener;
import app.wheel.games.ContentErrorRunnable;
import app.wheel.games.SaveConfirmRunnable;
import app.wheel.games.UpperCaseInputFilter;

/**
 * 分享获取页面，通过分享码获取分享内容。
 */
public class ShareGetActivity extends BaseWheelActivity {

    /** 分享码输入框。 */
    public EditText inputField;
    /** 分享类型。 */
    public int shareType;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        @LayoutRes final int layoutId = R.layout.wheel_share_get;
        initContent(layoutId);
        // 初始化标题栏
        new TitleBar(this, findViewById(R.id.title_bar), "获取分享", true);

        // 获取并检查分享类型
        shareType = StringUtils.parseType(getIntent().getIntExtra("type", 0));
        // A type that parses to 0 ends the page before any view is bound, so inputField stays
        // null.
        if (shareType == 0) {
            Toast.makeText(this, "类型错误", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // Both the watcher with index 5 and the upper-case filter act on this field. setFilters
        // replaces any filters already set on the field.
        inputField = findViewById(R.id.share_code);
        // 监听输入内容变化
        inputField.addTextChangedListener(new IndexedTextWatcher(5, this));
        // 设置输入过滤器
        inputField.setFilters(new InputFilter[]{new UpperCaseInputFilter()});

        // 初始化获取按钮与事件
        ((TextView) findViewById(R.id.get_button)).setText(
                "获取".concat(StringUtils.typeName(shareType)));
        // The button text is "获取" plus the type name. Clicks go to ActivityClickListener with
        // index 12.
        findViewById(R.id.get_button).setOnClickListener(
                new ActivityClickListener(12, this));

        // 自动获取焦点，开启软键盘
        inputField.requestFocus();
        InputMethodManager mgr = (InputMethodManager)
                getSystemService(INPUT_METHOD_SERVICE);
        // Focus is moved to the field first, so the implicit keyboard request targets it.
        mgr.showSoftInput(inputField, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * 显示错误消息对话框。
     * @param error 错误消息
     */
    public final void showError(String error) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("错误");
        builder.setMessage(error);
        // The single button uses ButtonDismissListener with index 2.
        builder.setPositiveButton("确定", new ButtonDismissListener(2));
        builder.create().show();
    }

    /**
     * 处理转盘分享内容。
     * @param body 转盘数据
     * @throws JSONException 解析数据失败
     */
    public static void handleWheelShare(
            ShareGetActivity activity, JSONObject body) throws JSONException {
        // 解析数据
        Wheel wheel = new Wheel();
        // getString, getJSONArray, getJSONObject and getInt throw JSONException on a missing or
        // mistyped key. The exception reaches the caller before anything is posted to the UI
        // thread.
        wheel.name = body.getString("name");
        wheel.items = new ArrayList<>();
        JSONArray itemsJson = body.getJSONArray("items");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < itemsJson.length(); i++) {
            JSONObject itemJson = itemsJson.getJSONObject(i);
            WheelItem item = new WheelItem(
                    itemJson.getString("value"),
                    itemJson.getInt("weight")
            );
            wheel.items.add(item);
            // Each value is followed by a comma, and the last comma is removed below.
            sb.append(item.value).append(",");
        }
        // 预览文本截断，超出部分变成省略号
        if (sb.length() > 0) sb.deleteCharAt(sb.length() - 1);
        // For example, items a, bb and ccc give "a,bb,ccc", which is 8 characters and kept as is.
        // A 50-character join is cut to 40 characters and gets "...", for 43 in all. An empty
        // items array leaves the preview empty.
        if (sb.length() > 40) {
            sb.setLength(40);
            sb.append("...");
        }

        // 检查错误
        Runnable run;
        // Checks run in order, so an empty name wins over too few items. Index 2 reports the name
        // and index 3 reports fewer than two items.
        if (wheel.name.isEmpty()) {
            run = new ContentErrorRunnable(activity, 2);
        } else if (wheel.items.size() < 2) {
            run = new ContentErrorRunnable(activity, 3);
        } else {
            // Only content that passes both checks reaches the WheelStore with index 2 and the
            // SaveConfirmRunnable with index 1, together with the preview text.
            WheelStore store = new WheelStore(activity, 2);
            run = new SaveConfirmRunnable(activity, wheel, sb, store, 1);
        }
        // Whichever runnable was chosen runs on the UI thread, whatever thread called this method.
        activity.runOnUiThread(run);
    }

    /**
     * 处理文字分享内容。
     * @param body 文字数据
     * @throws JSONException 解析数据失败
     */
    public static void handleTextShare(
            ShareGetActivity activity, JSONObject body) throws JSONException {
        // 解析数据
        FlipCard flipCard = new FlipCard();
        // Follows the same flow as handleWheelShare, but items are plain strings. The error
        // indices are 0 and 1, and the WheelStore and SaveConfirmRunnable both use index 0.
        flipCard.name = body.getString("name");
        flipCard.items = new ArrayList<>();
        JSONArray flipItems = body.getJSONArray("items");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < flipItems.length(); i++) {
            String item = flipItems.getString(i);
            flipCard.items.add(item);
            sb.append(item).append(",");
        }
        // 预览文本截断，超出部分变成省略号
        if (sb.length() > 0) sb.deleteCharAt(sb.length() - 1);
        if (sb.length() > 40) {
            sb.setLength(40);
            sb.append("...");
        }

        // 检查错误
        Runnable run;
        if (flipCard.name.isEmpty()) {
            run = new ContentErrorRunnable(activity, 0);
        } else if (flipCard.items.size() < 2) {
            run = new ContentErrorRunnable(activity, 1);
        } else {
            WheelStore store = new WheelStore(activity, 0);
            run = new SaveConfirmRunnable(activity, flipCard, sb, store, 0);
        }
        activity.runOnUiThread(run);
    }

}
