/*
 * Connects a WebView to its WebActivity. Page titles are shown in the activity's title bar, and
 * file inputs on the page open an image picker whose callback is kept in the activity.
 */
package app.wheel.games;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import cn.sollelor.wheel.ui.activity.WebActivity;

public final class WebFileChooserClient extends WebChromeClient
{
    public final WebActivity activity;

    public WebFileChooserClient(WebActivity activity) {
        super();
        this.activity = activity;
    }
    @Override
    public final void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        activity.titleBar.setTitle(title);
    }
    @Override
    public final boolean onShowFileChooser(WebView webView, ValueCallback filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        WebActivity activity = this.activity;
        // The callback is stored so it can be answered after the picker returns; because this
        // method returns true, the app must call it with the picked URIs or with null.
        activity.filePathCallback = filePathCallback;
        String action = "android.intent.action.PICK";
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Intent intent = new Intent(action, uri);
        intent = Intent.createChooser(intent, null);
        int requestCode = 10000;
        activity.startActivityForResult(intent, requestCode);
        return true;
    }
}
