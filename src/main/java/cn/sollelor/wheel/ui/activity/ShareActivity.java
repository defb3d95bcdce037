/*
 * Shows a share code and a formatted share text taken from the launching Intent, and lets the user
 * copy either one to the clipboard. onCreate checks the extras, fills the views and attaches click
 * handlers that hold this activity. copyToClipboard writes the value, shows a centered toast and
 * turns the tapped label green with a copied message. onDestroy removes the two CopyLabelResetter
 * fields from the label views, so a reset still queued on either view does not run after the page
 * closes.
 */
package cn.sollelor.wheel.ui.activity;

import common.StringUtils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.LayoutRes;

import cn.sollelor.wheel.R;

import actionbar.TitleBar;

import app.wheel.games.ActivityClickHandler;
import app.wheel.games.BaseWheelActivity;
import app.wheel.games.CopyLabelResetter;
import app.wheel.games.ShareTextClickHandler;

/**
 * 分享页面，显示分享码与分享文本，
 * 用户可点击复制。
 */
public class ShareActivity extends BaseWheelActivity {

    /** 复制反馈的延时任务。 */
    public final CopyLabelResetter hideCodeTask
            = new CopyLabelResetter(this, 0);
    /**
     * Paired with nameView in onDestroy, just as hideCodeTask is paired with codeView.
     */
    public final CopyLabelResetter hideNameTask
            = new CopyLabelResetter(this, 1);

    /** 复制按钮控件。 */
    public TextView codeView;
    /**
     * Stays null when onCreate exits early, which is why onDestroy checks it.
     */
    public TextView nameView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        @LayoutRes final int layoutId = R.layout.wheel_share;
        initContent(layoutId);

        // 获取分享信息
        Intent intent = getIntent();
        // The raw "type" extra defaults to 0 and goes through StringUtils.parseType. A result of 0
        // is treated below as an invalid type.
        int type = StringUtils.parseType(intent.getIntExtra("type", 0));
        String code = intent.getStringExtra("code");
        String name = intent.getStringExtra("name");
        // 如果信息不完整，提示并关闭当前页面
        if (code == null || code.isEmpty()
                || name == null || name.isEmpty() || type == 0) {
            // A missing or empty code or name, or a type of 0, shows a toast and finishes before
            // any view is bound. This leaves codeView and nameView null.
            Toast.makeText(this, "分享失败，未知错误", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // 初始化标题栏
        String label = StringUtils.typeName(type);
        // The title is "分享" followed by the type name from StringUtils.typeName. The same label is
        // reused in the share text below.
        String title = "分享".concat(label);
        new TitleBar(this, findViewById(R.id.title_bar), title, true);

        // 填充详细内容
        ((TextView) findViewById(R.id.share_code)).setText(code);
        codeView = findViewById(R.id.code_copy);
        // The code label's handler receives the raw code string. It uses index 0.
        codeView.setOnClickListener(new ActivityClickHandler(this, code, 0));
        TextView nameText = findViewById(R.id.play_url_text);
        // 执行字符串插值
        int resText = R.string.wheel_share_text;
        // The wheel_share_text resource is formatted with the type name, the name and the code, in
        // that order. Its placeholders must match these three arguments.
        String text = getString(resText, label, name, code);
        nameText.setText(text);
        nameView = findViewById(R.id.play_label_text);
        // Two handlers read from the same share text view: the label uses index 0 and the icon
        // container uses index 1.
        nameView.setOnClickListener(new ShareTextClickHandler(this, nameText, 0));
        findViewById(R.id.icon_container).setOnClickListener(
                new ShareTextClickHandler(this, nameText, 1));
    }

    /**
     * 复制文本到剪切板，显示提示并将控件改为已复制状态。
     * @param text 复制控件
     * @param value 复制内容
     */
    public final void copyToClipboard(TextView text, String value) {
        // 将内容放入剪贴板
        ClipboardManager clipboard = (ClipboardManager)
                getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip has a null label. The plain text becomes the primary clip and replaces whatever
        // was on the clipboard.
        ClipData clipData = ClipData.newPlainText(null, value);
        clipboard.setPrimaryClip(clipData);

        // 显示复制提示反馈
        Toast toast = Toast.makeText(this, "复制成功", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
        // 修改成已复制状态
        text.setTextColor(Color.parseColor("#0F8829"));
        // This method does not restore the label's color or text.
        text.setText("已复制");
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // 清理延时任务，信息不完整时控件未初始化
        if (codeView != null) {
            codeView.removeCallbacks(hideCodeTask);
        }
        if (nameView != null) {
            nameView.removeCallbacks(hideNameTask);
        }
    }

}
