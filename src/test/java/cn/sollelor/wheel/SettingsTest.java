/*
 * Exercises MainActivity's settings tab and WebActivity with Robolectric. Each switch is checked
 * against what WheelStore holds and what WheelFragment reads. Each document row is checked by the
 * intent it starts, including the device fields added to the personal-information page and the
 * market intent, which needs a resolvable store. The last test drives WebActivity's client
 * callbacks directly through ShadowWebView.
 */
package cn.sollelor.wheel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import app.wheel.pages.WheelFragment;
import cn.sollelor.wheel.ui.activity.MainActivity;
import cn.sollelor.wheel.ui.activity.WebActivity;
import database.WheelStore;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private MainActivity openSettings() {
        // Idling after the tab click lets the posted tab switch finish, so the settings views can
        // be found.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_settings).performClick();
        ShadowLooper.idleMainLooper();
        return main;
    }

    private static Intent clickRow(MainActivity main, int row) {
        main.findViewById(row).performClick();
        // Returns null when the click starts nothing, as the rate row does when no store can
        // handle it.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void switchesStoreAtOnceAndTheWheelTabReadsThem() {
        MainActivity main = openSettings();
        WheelStore prefs = new WheelStore(main, 1);
        SwitchCompat sound = main.findViewById(R.id.sound);
        SwitchCompat read = main.findViewById(R.id.read_switch);
        // Both switches default to on when no setting is stored.
        assertTrue(sound.isChecked());
        assertTrue(read.isChecked());
        assertEquals("1.0.0", ((TextView) main.findViewById(R.id.app_version)).getText().toString());

        // A switch writes 0 to its key as soon as it is clicked, with no save step.
        sound.performClick();
        assertEquals("0", prefs.getSetting("sound"));
        read.performClick();
        assertEquals("0", prefs.getSetting("read_result"));

        // The wheel tab must pick up the stored values when opened, so its soundEnabled and
        // readResultEnabled flags read false.
        main.findViewById(R.id.btn_wheel).performClick();
        ShadowLooper.idleMainLooper();
        WheelFragment wheel = (WheelFragment) main.currentFragment;
        assertFalse(wheel.soundEnabled);
        assertFalse(wheel.readResultEnabled);

        // Changing the store behind the page and reopening the tab shows that the switches are
        // reloaded from storage each time they are shown, not kept from the last click.
        prefs.setSoundEnabled(true);
        main.findViewById(R.id.btn_settings).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(sound.isChecked());
        assertFalse(read.isChecked());
    }

    @Test
    public void documentAndFeedbackRowsOpenTheirPages() {
        MainActivity main = openSettings();
        Intent web = clickRow(main, R.id.privacy_policy);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://app.appmaker.example/doc/wheel/privacy.html", web.getStringExtra("url"));
        // The feedback row's url ends with the app's version, which is 1.0.0 here.
        assertTrue(clickRow(main, R.id.feedback_template).getStringExtra("url").endsWith("&version=1.0.0"));
    }

    @Test
    public void personalInfoRowOpensTheAssetPageWithDeviceFields() throws Exception {
        MainActivity main = openSettings();
        // Device values are set before the click because the url is built at click time.
        Settings.Secure.putString(main.getContentResolver(), "android_id", "a1b2");
        ShadowBuild.setBrand("Brand X");
        ShadowBuild.setModel("M1");
        ShadowBuild.setVersionRelease("14");
        ((MyApplication) main.getApplication()).oaid = "oa-1";
        Uri url = Uri.parse(clickRow(main, R.id.personal_info_collection).getStringExtra("url"));
        assertEquals("file:///android_asset/html/personal_info_collection/index.html", url.buildUpon().clearQuery().build().toString());
        // Parameters come in a fixed order and are form-encoded, so the space in Brand X becomes a
        // plus sign.
        assertEquals("androidId=a1b2&oaid=oa-1&deviceBrand=Brand+X&deviceModel=M1&systemVersion=14", url.getEncodedQuery());
        // Opening the asset proves the page file exists in the app's assets; the call throws if it
        // does not.
        main.getAssets().open(url.getPath().substring("/android_asset/".length())).close();

        ((MyApplication) main.getApplication()).oaid = null;
        // With no oaid, the parameter is left out entirely rather than sent empty.
        url = Uri.parse(clickRow(main, R.id.personal_info_collection).getStringExtra("url"));
        assertEquals("androidId=a1b2&deviceBrand=Brand+X&deviceModel=M1&systemVersion=14", url.getEncodedQuery());
    }

    @Test
    public void rateRowOpensTheStoreOnlyWhenOneIsThere() {
        MainActivity main = openSettings();
        // With nothing able to handle the market intent, the click starts no activity.
        assertNull(clickRow(main, R.id.rate_score));

        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=cn.sollelor.wheel"));
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "store";
        store.activityInfo.name = "store.Listing";
        // Registering a resolver for this exact intent makes a store available; the started intent
        // then carries the same market uri.
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(market, store);
        assertEquals(market.getData(), clickRow(main, R.id.rate_score).getData());
    }

    @Test
    public void webPageLoadsTakesTitleOpensLinksAndAnswersFileChooser() {
        Intent start = new Intent().putExtra("url", "https://app.example/page.html");
        WebActivity web = Robolectric.buildActivity(WebActivity.class, start).setup().get();
        ShadowWebView shadowWeb = shadowOf(web.webView);
        assertEquals("https://app.example/page.html", shadowWeb.getLastLoadedUrl());
        assertTrue(web.webView.getSettings().getJavaScriptEnabled());
        assertTrue(web.webView.getSettings().getDomStorageEnabled());
        assertEquals(web.getColor(R.color.background_white), shadowWeb.getBackgroundColor());

        shadowWeb.getWebChromeClient().onReceivedTitle(web.webView, "页面标题");
        assertEquals("页面标题", ((TextView) web.findViewById(R.id.title_text)).getText().toString());

        // Returning true means the WebView does not navigate: the link opens a new WebActivity,
        // and the last loaded url stays the first page.
        assertTrue(shadowWeb.getWebViewClient().shouldOverrideUrlLoading(web.webView, "https://app.example/next.html"));
        assertEquals("https://app.example/next.html", shadowOf(web).getNextStartedActivity().getStringExtra("url"));
        assertEquals("https://app.example/page.html", shadowWeb.getLastLoadedUrl());

        AtomicReference<Uri[]> got = new AtomicReference<>();
        ValueCallback<Uri[]> callback = got::set;
        assertTrue(shadowWeb.getWebChromeClient().onShowFileChooser(web.webView, callback, null));
        ShadowActivity.IntentForResult chooser = shadowOf(web).getNextStartedActivityForResult();
        // The file chooser goes out as an ACTION_CHOOSER with request code 10000, and its result
        // is routed back to the callback.
        assertEquals(10000, chooser.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(web).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(1, got.get().length);
        assertEquals(picked, got.get()[0]);

        // The reference is preset to an empty array, so the later null proves that a cancel
        // actively hands null to the callback.
        got.set(new Uri[0]);
        shadowWeb.getWebChromeClient().onShowFileChooser(web.webView, callback, null);
        chooser = shadowOf(web).getNextStartedActivityForResult();
        shadowOf(web).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null);
        assertNull(got.get());

        web.findViewById(R.id.title_back).performClick();
        assertTrue(web.isFinishing());
    }
}
