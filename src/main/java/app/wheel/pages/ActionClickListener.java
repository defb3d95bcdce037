/*
 * Handles taps on the settings rows. Each instance holds one action code, and onClick switches on
 * it to do one of two things: launch a store page directly, or build a URL and hand it to
 * SettingsFragment.openUrl, which shows it in WebActivity. Every action that needs a context reads
 * the fragment's context field, so clicks only work after SettingsFragment.onCreateView has set
 * it.
 */
package app.wheel.pages;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import cn.sollelor.wheel.MyApplication;

import app.util.Util;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Fixed at construction. Codes 0 to 6 select a case below, and any other value falls to the
     * default branch, which SettingsFragment reaches with 7.
     */
    public final int action;
    public final SettingsFragment fragment;

    public ActionClickListener(SettingsFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        SettingsFragment fragment = this.fragment;
        switch (action) {
            case 0:
                fragment.getClass();
                Intent rateIntent = new Intent();
                // The store link is built from this app's own package name, so it points at the
                // listing of whatever package is installed.
                Uri uri = Uri.parse("market://details?id=" + fragment.context.getPackageName());
                rateIntent.setAction("android.intent.action.VIEW");
                rateIntent.setData(uri);
                rateIntent.addFlags(268435456);
                // The view intent is started only when some installed activity can handle it; with
                // no handler the tap does nothing instead of failing in startActivity.
                if (rateIntent.resolveActivity(fragment.context.getPackageManager()) != null) {
                    fragment.startActivity(rateIntent);
                    return;
                }
                return;
            case 1:
                // The feedback address carries a fixed product number, button colours and the
                // running version name; for example, a version name of 2.1 ends the URL with
                // "&version=2.1".
                StringBuilder feedbackBuilder = new StringBuilder("http://www.appmaker.example/b/feedback/?product=");
                feedbackBuilder.append(9);
                feedbackBuilder.append("&submit_bg=");
                feedbackBuilder.append("FB5D81");
                feedbackBuilder.append("&submit_color=");
                feedbackBuilder.append("ffffff");
                feedbackBuilder.append("&version=");
                String versionName = Util.getVersionName(fragment.context);
                feedbackBuilder.append(versionName);
                String feedbackUrl = feedbackBuilder.toString();
                fragment.openUrl(feedbackUrl);
                return;
            case 2:
                fragment.openUrl("https://app.appmaker.example/doc/wheel/terms.html");
                return;
            case 3:
                fragment.openUrl("https://app.appmaker.example/doc/wheel/terms.html");
                return;
            case 4:
                fragment.openUrl("https://app.appmaker.example/doc/wheel/privacy.html");
                return;
            case 5:
                // Shows the collected device information as query parameters of a local page
                Context context = fragment.context;
                StringBuilder infoBuilder = new StringBuilder();
                MyApplication app = (MyApplication) context.getApplicationContext();
                String androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
                infoBuilder.append(Util.encodeQueryParam("androidId", androidId));
                infoBuilder.append(Util.encodeQueryParam("oaid", app.oaid));
                infoBuilder.append(Util.encodeQueryParam("deviceBrand", android.os.Build.BRAND));
                infoBuilder.append(Util.encodeQueryParam("deviceModel", Build.MODEL));
                infoBuilder.append(Util.encodeQueryParam("systemVersion", Build.VERSION.RELEASE));
                // The first character of the joined pieces is swapped for '?', turning them into
                // the query string of the local page. If every piece is empty, nothing is appended
                // and the page opens bare.
                if (infoBuilder.length() > 0) {
                    infoBuilder.deleteCharAt(0);
                    infoBuilder.insert(0, "?");
                }
                StringBuilder infoUrlBuilder = new StringBuilder("file:///android_asset/html/personal_info_collection/index.html");
                infoUrlBuilder.append(infoBuilder);
                String infoUrl = infoUrlBuilder.toString();
                fragment.openUrl(infoUrl);
                return;
            case 6:
                fragment.openUrl("https://app.appmaker.example/doc/wheel/privacy_shared.html");
                return;
            default:
                fragment.openUrl("https://beian.miit.gov.cn/");
                return;
        }
    }
}
