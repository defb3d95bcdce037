/*
 * Hosts a WebView that loads the URL from the "url" extra, with JavaScript and DOM storage on and
 * caching off. Navigation and file chooser requests go to InAppWebViewClient and
 * WebFileChooserClient, each given this activity. filePathCallback is shared state. When it is set
 * and a result with request code 10000 arrives, onActivityResult hands it the chosen URIs and
 * clears it.
 */
package cn.sollelor.wheel.ui.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.LayoutRes;

import cn.sollelor.wheel.R;

import actionbar.TitleBar;

import app.wheel.games.BaseWheelActivity;
import app.wheel.games.InAppWebViewClient;
import app.wheel.games.WebFileChooserClient;

/**
 * 网页加载页面。
 */
public class WebActivity extends BaseWheelActivity {

    /** 标题栏控制。 */
    public TitleBar titleBar;
    /** 网页控件。 */
    public WebView webView;

    /** 文件选取回调，文件上传时使用。 */
    public ValueCallback<Uri[]> filePathCallback;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 仅处理文件选取回调
        if (requestCode != 10000) return;
        ValueCallback<Uri[]> pathCallback = filePathCallback;

        // 选择文件时，将文件传递给网页
        if (pathCallback != null && requestCode == 10000) {
            if (pathCallback != null) {
                // results stays null when the user cancels or no data comes back, and that null is
                // still passed to the callback.
                Uri[] results = null;
                if (resultCode == Activity.RESULT_OK && data != null) {
                    String dataString = data.getDataString();
                    ClipData clipData = data.getClipData();
                    // A multiple selection arrives as ClipData, with one URI per item.
                    if (clipData != null) {
                        results = new Uri[clipData.getItemCount()];
                        for (int i = 0; i < clipData.getItemCount(); i++)
                            results[i] = clipData.getItemAt(i).getUri();
                    }
                    // A non-null data string replaces the ClipData array with a single URI. When
                    // both are present, only that one URI is delivered.
                    if (dataString != null) results = new Uri[]{Uri.parse(dataString)};
                }
                filePathCallback.onReceiveValue(results);
                // The callback is cleared after one use, so a later result with the same code does
                // nothing.
                filePathCallback = null;
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        @LayoutRes final int layoutId = R.layout.wheel_web;
        initContent(layoutId);
        // 设置标题栏
        titleBar = new TitleBar(this, findViewById(R.id.title_bar), "", true);

        // 初始化网页控件
        webView = findViewById(R.id.web_content);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // LOAD_NO_CACHE loads resources from the network instead of the cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 启用 DOM Storage
        webSettings.setDomStorageEnabled(true);
        // 设置网页初始背景颜色
        webView.setBackgroundColor(getColor(R.color.background_white));

        // 设置 WebViewClient
        webView.setWebViewClient(new InAppWebViewClient(this));
        // 设置 WebChromeClient
        webView.setWebChromeClient(new WebFileChooserClient(this));
        String url = getIntent().getStringExtra("url");
        // 开始加载网页
        webView.loadUrl(url);
    }

}
