/*
 * Clicking the span starts WebActivity from the held activity, with the link under the "url"
 * extra, which is where WebActivity reads the page to load.
 */
package span;

import android.app.Activity;
import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import cn.sollelor.wheel.ui.activity.WebActivity;

/**
 * A link in text that opens its page in WebActivity.
 */
public final class LinkSpan extends ClickableSpan {
    public final Activity activity;
    public final String url;

    public LinkSpan(Activity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(View widget) {
        // The clicked widget is not used; the held activity supplies the context.
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }
}
