/*
 * Robolectric tests drive the splash screen's consent card and the main screen's tab bar from
 * start to finish. Splash tests build SplashActivity and click the agree, reject or link views.
 * They then check what was stored in WheelStore, the static CrashReportInitializer.config that
 * crash reporting fills in, and which activity was started next. Main-screen tests click the tab
 * buttons and check which fragment is visible and how each tab is tinted. They then recreate the
 * activity to check that the chosen tab and its fragments come back.
 */
package cn.sollelor.wheel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.wheel.pages.SettingsFragment;
import app.wheel.pages.ToolListFragment;
import app.wheel.pages.WheelFragment;
import cn.sollelor.wheel.ui.activity.BombActivity;
import cn.sollelor.wheel.ui.activity.MainActivity;
import cn.sollelor.wheel.ui.activity.SplashActivity;
import cn.sollelor.wheel.ui.activity.WebActivity;
import crashreport.CrashReportInitializer;
import database.WheelStore;

@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {
    /**
     * Cast to MyApplication so a test can call onCreate again after seeding preferences, as the
     * later-launch test does.
     */
    private final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
    /**
     * Opened on the same application the activities use, so flags and ids they write can be read
     * back here and seeds written here are seen by them.
     */
    private final WheelStore prefs = new WheelStore(app, 1);

    /**
     * CrashReportInitializer.config is static and outlives a single test in the same JVM; clearing
     * it keeps one test's agreement from making the first-launch test's null check fail.
     */
    @After
    public void clear() {
        CrashReportInitializer.config = null;
    }

    /**
     * Checks the splash delay from both sides. At 500 ms nothing has been started yet. At 1000 ms
     * MainActivity has been started and the splash is finishing. A start at 400 ms or at 1.5 s
     * would fail one of the two checks.
     */
    private void assertOpensMainAfterOneSecond(SplashActivity splash) {
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void firstLaunchShowsCardWhoseLinksOpenWebPages() {
        // On an empty store no agreement is saved, so the card is visible and crash reporting has
        // not been started.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(CrashReportInitializer.config);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.agree_protocol).getVisibility());
        TextView text = splash.findViewById(R.id.agree_protocol_text);
        Spanned spanned = (Spanned) text.getText();
        // The consent text must carry exactly two clickable spans: the first over the
        // user-agreement words and the second over the privacy-policy words.
        ClickableSpan[] links = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        assertEquals("用户协议", spanned.subSequence(spanned.getSpanStart(links[0]), spanned.getSpanEnd(links[0])).toString());
        assertEquals("隐私政策", spanned.subSequence(spanned.getSpanStart(links[1]), spanned.getSpanEnd(links[1])).toString());
        // Clicking the second span must start WebActivity with the privacy page address passed in
        // the "url" extra.
        links[1].onClick(text);
        Intent web = shadowOf(splash).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://app.example/doc/wheel/privacy.html", web.getStringExtra("url"));
    }

    @Test
    public void agreeStoresAgreementStartsAnalyticsAndOpensMain() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Idling 3 s before agreeing shows that no timer opens MainActivity while the card is up.
        // Any start queued here would be returned by the first getNextStartedActivity in the
        // helper, and its null check would fail.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        splash.findViewById(R.id.agree_button).performClick();
        assertEquals(View.GONE, splash.findViewById(R.id.agree_protocol).getVisibility());
        // Agreeing must store the flag, create a non-empty deviceID, and hand that same id to
        // crash reporting.
        assertTrue(prefs.getBoolean("agree_protocol", false));
        String deviceId = prefs.getSetting("deviceID");
        assertFalse(deviceId.isEmpty());
        assertEquals(deviceId, CrashReportInitializer.config.deviceId);
        assertOpensMainAfterOneSecond(splash);
    }

    @Test
    public void rejectAsksFirstThenCancelStaysAndExitCloses() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The reject button only asks for confirmation. Nothing finishes until the dialog is
        // answered.
        splash.findViewById(R.id.reject_button).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Dialog dismissal is delivered through the main looper, so the queue is run before
        // isShowing is checked.
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertFalse(splash.isFinishing());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.agree_protocol).getVisibility());

        // A second rejection must raise the dialog again after a cancel. This time the positive
        // button closes the splash without storing agreement or opening another screen.
        splash.findViewById(R.id.reject_button).performClick();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(splash.isFinishing());
        assertFalse(prefs.getBoolean("agree_protocol", false));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void laterLaunchStartsAnalyticsWithStoredIdAndGoesStraightToMain() {
        // Seeds an earlier agreement and device id, then reruns the application start. Crash
        // reporting must use the stored id, and the stored id must not be replaced with a new one.
        prefs.setSetting("agree_protocol", "1");
        prefs.setSetting("deviceID", "stored-id");
        app.onCreate();
        assertEquals("stored-id", CrashReportInitializer.config.deviceId);
        assertEquals("stored-id", prefs.getSetting("deviceID"));

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(View.GONE, splash.findViewById(R.id.agree_protocol).getVisibility());
        assertOpensMainAfterOneSecond(splash);
    }

    /**
     * A highlighted tab is checked on both parts: the icon's SRC_ATOP colour filter and the
     * label's text colour.
     */
    private static void assertTabColor(MainActivity main, int icon, int label, int color) {
        assertEquals(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP), ((ImageView) main.findViewById(icon)).getColorFilter());
        assertEquals(color, ((TextView) main.findViewById(label)).getCurrentTextColor());
    }

    @Test
    public void tabsSwitchAndTheSavedTabComesBack() {
        // The controller is kept so the same activity can be recreated later in the test.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        ShadowLooper.idleMainLooper();
        assertTrue(main.currentFragment instanceof WheelFragment);
        assertTrue(main.currentFragment.isVisible());
        int orchid = main.getColor(R.color.orchid), dark = main.getColor(R.color.dark);
        // The two colours must differ, or every highlight check below would pass whichever tab is
        // active.
        assertNotEquals(orchid, dark);
        assertTabColor(main, R.id.btn_wheel_icon, R.id.btn_wheel_label, orchid);
        assertTabColor(main, R.id.btn_settings_icon, R.id.btn_settings_label, dark);

        // A reference to the wheel fragment is kept to prove that switching tabs hides it rather
        // than removing it.
        Fragment wheel = main.currentFragment;
        main.findViewById(R.id.btn_settings).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(main.currentFragment instanceof SettingsFragment);
        assertTrue(main.currentFragment.isVisible());
        assertTrue(wheel.isHidden());
        assertTabColor(main, R.id.btn_wheel_icon, R.id.btn_wheel_label, dark);
        assertTabColor(main, R.id.btn_settings_icon, R.id.btn_settings_label, orchid);

        main.findViewById(R.id.btn_box).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(main.currentFragment instanceof ToolListFragment);

        // Recreating goes through save and restore. The saved currentNavTag must bring back the
        // box tab. The fragment manager must end up holding exactly the three restored fragments,
        // each found by its nav item's title and reused rather than added twice. Only index 1, the
        // box tab, is visible.
        controller.recreate();
        ShadowLooper.idleMainLooper();
        main = controller.get();
        assertEquals("tag_fragment_box", main.currentNavTag);
        assertTrue(main.currentFragment instanceof ToolListFragment);
        assertTrue(main.currentFragment.isVisible());
        assertEquals(3, main.getSupportFragmentManager().getFragments().size());
        for (int i = 0; i < 3; i++) {
            Fragment f = main.navItems.get(i).fragment;
            assertSame(f, main.getSupportFragmentManager().findFragmentByTag(main.navItems.get(i).title));
            assertEquals(i == 1, f.isVisible());
        }
        assertTabColor(main, R.id.btn_box_icon, R.id.btn_box_label, orchid);
        assertTabColor(main, R.id.btn_wheel_icon, R.id.btn_wheel_label, dark);
    }

    @Test
    public void toolTileOpensItsActivity() {
        // The tool list must show five entries. The first tile names the bomb game with its
        // description, and tapping it starts BombActivity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_box).performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView list = main.findViewById(R.id.tool_list);
        assertEquals(5, list.getAdapter().getItemCount());
        RecyclerView.ViewHolder tile = list.findViewHolderForAdapterPosition(0);
        assertEquals("小心炸弹", ((TextView) tile.itemView.findViewById(R.id.item_name)).getText().toString());
        assertEquals("点到炸弹接受惩罚/奖励", ((TextView) tile.itemView.findViewById(R.id.item_description)).getText().toString());
        tile.itemView.performClick();
        assertEquals(BombActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
