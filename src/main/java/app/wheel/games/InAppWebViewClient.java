/*
 * Sends every link navigation in the WebView to a new WebActivity, passing the URL as the url
 * extra, instead of loading it in the current page.
 */
package app.wheel.games;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.sollelor.wheel.ui.activity.WebActivity;

public final class InAppWebViewClient extends WebViewClient
{
    public final WebActivity activity;

    public InAppWebViewClient(WebActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        super.shouldOverrideUrlLoading(webView, url);
        WebActivity activity2 = this.activity;
        Intent intent = new Intent(activity2, WebActivity.class);
        intent.putExtra("url", url);
        activity2.startActivity(intent);
        // Returning true tells the WebView the load is already handled, so the current page stays
        // as it is.
        return true;
    }
}
