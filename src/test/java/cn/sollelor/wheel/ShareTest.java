/*
 * Runs share upload and fetch against a local ShareServer whose origin is put into the
 * share.server property before each test and cleared after it. Replies arrive on OkHttp threads,
 * so tests poll with await, which sleeps and idles the main looper until the posted result lands.
 * A wheel or card set is shared from its manage screen, its code is fetched back through
 * ShareGetActivity, and the result is fed to the manage screen as an activity result. The error
 * cases cover a stopped server, an unknown code, the wrong type and refused content.
 */
package cn.sollelor.wheel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import cn.sollelor.wheel.ui.activity.FlipCardManageActivity;
import cn.sollelor.wheel.ui.activity.ShareActivity;
import cn.sollelor.wheel.ui.activity.ShareGetActivity;
import cn.sollelor.wheel.ui.activity.WheelManageActivity;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import shareserver.ShareServer;
import wheel.FlipCard;
import wheel.Wheel;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    private ShareServer server;
    private Intent fetchIntent;

    @Before
    public void start() throws Exception {
        server = new ShareServer(0);
        System.setProperty("share.server", server.origin());
    }

    @After
    public void stop() {
        server.stop();
        System.clearProperty("share.server");
    }

    /**
     * Polls every 10 ms for at most 500 tries (about five seconds), idling the main looper each
     * time so work posted from network threads runs; it fails the test on time-out.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; !done.getAsBoolean(); i++) {
            assertTrue(i < 500);
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    /** Taps 分享 on the first row; returns the loading dialog. */
    private static Dialog tapShare(Activity manage, int listId) {
        ShadowLooper.idleMainLooper();
        RecyclerView list = manage.findViewById(listId);
        // item_delete is the share button on a row; the loading dialog must be up right away,
        // before any reply.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_delete).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        return loading;
    }

    /** Shares the first row and returns the ShareActivity intent that comes back. */
    private static Intent share(Activity manage, int listId) throws InterruptedException {
        Dialog loading = tapShare(manage, listId);
        Intent[] started = new Intent[1];
        // The first activity started after the tap is taken as the reply, and the dialog must be
        // closed by then.
        await(() -> (started[0] = shadowOf(manage).getNextStartedActivity()) != null);
        assertFalse(loading.isShowing());
        return started[0];
    }

    /** Opens 获取分享 from the manage screen and asks for the code. */
    private ShareGetActivity fetch(Activity manage, int getButton, String code) throws InterruptedException {
        manage.findViewById(getButton).performClick();
        // The for-result record is kept so the result can be fed back later; the get screen is
        // then built by hand from its intent.
        fetchIntent = shadowOf(manage).getNextStartedActivityForResult().intent;
        // The same launch also sits in the plain started-activity queue; draining it keeps a later
        // share() from taking it for the ShareActivity launch.
        shadowOf(manage).getNextStartedActivity();
        ShareGetActivity get = Robolectric.buildActivity(ShareGetActivity.class, fetchIntent).setup().get();
        // The get button stays disabled until a code is typed.
        assertFalse(get.findViewById(R.id.get_button).isEnabled());
        ((EditText) get.findViewById(R.id.share_code)).setText(code.toLowerCase());
        get.findViewById(R.id.get_button).performClick();
        // Waits until an AlertDialog is showing, which holds the shared content on success or the
        // error text on failure.
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return get;
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void wheelIsSharedFetchedAndSaved() throws Exception {
        WheelManageActivity manage = Robolectric.buildActivity(WheelManageActivity.class).setup().get();
        String name = ((Wheel) manage.wheels.get(0)).name;
        Intent shared = share(manage, R.id.wheel_manage_list);
        assertEquals(ShareActivity.class.getName(), shared.getComponent().getClassName());
        assertEquals(1, shared.getIntExtra("type", 0));
        assertEquals(name, shared.getStringExtra("name"));
        String code = shared.getStringExtra("code");
        // Codes consist only of upper-case letters and digits.
        assertTrue(code.matches("[A-Z0-9]+"));

        ShareGetActivity get = fetch(manage, R.id.wheel_add_button, code);
        assertEquals(code, ((EditText) get.findViewById(R.id.share_code)).getText().toString());
        // The confirm dialog shows the name and the items before anything is saved.
        assertTrue(message(dialog()).startsWith("名称：" + name + "\n项目："));
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(get.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(get).getResultCode());

        // Feeding RESULT_OK back makes the manage screen reload, and the fetched copy appears as a
        // second wheel after the original.
        shadowOf(manage).receiveResult(fetchIntent, Activity.RESULT_OK, null);
        assertEquals(2, manage.wheels.size());
        assertEquals(name, ((Wheel) manage.wheels.get(1)).name);
    }

    @Test
    public void flipCardIsSharedFetchedAndSaved() throws Exception {
        FlipCardManageActivity manage = Robolectric.buildActivity(FlipCardManageActivity.class).setup().get();
        FlipCard card = (FlipCard) manage.flipCards.get(0);
        Intent shared = share(manage, R.id.flip_card_manage_list);
        assertEquals(2, shared.getIntExtra("type", 0));
        assertEquals(card.name, shared.getStringExtra("name"));

        ShareGetActivity get = fetch(manage, R.id.flip_card_btnShow, shared.getStringExtra("code"));
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Activity.RESULT_OK, shadowOf(get).getResultCode());
        shadowOf(manage).receiveResult(fetchIntent, Activity.RESULT_OK, null);
        assertEquals(2, manage.flipCards.size());
        assertEquals(card.items, ((FlipCard) manage.flipCards.get(1)).items);
    }

    @Test
    public void failedUploadClosesTheDialogAndSaysSo() throws Exception {
        WheelManageActivity manage = Robolectric.buildActivity(WheelManageActivity.class).setup().get();
        // Stopping the server before the tap makes the upload fail at the connection: the dialog
        // closes, a toast appears and no share screen opens.
        server.stop();
        Dialog loading = tapShare(manage, R.id.wheel_manage_list);
        await(() -> !loading.isShowing());
        assertEquals("分享失败，请重试", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(manage).getNextStartedActivity());
    }

    @Test
    public void fetchErrorsShowInTheErrorDialog() throws Exception {
        WheelManageActivity wheels = Robolectric.buildActivity(WheelManageActivity.class).setup().get();
        // An unknown code is reported in the error dialog.
        fetch(wheels, R.id.wheel_add_button, "NOSUCH");
        assertEquals("分享码不存在", message(dialog()));

        String wheelCode = share(wheels, R.id.wheel_manage_list).getStringExtra("code");
        FlipCardManageActivity cards = Robolectric.buildActivity(FlipCardManageActivity.class).setup().get();
        // A wheel code fetched from the card screen is refused as the wrong type, and the get
        // screen stays open.
        ShareGetActivity get = fetch(cards, R.id.flip_card_btnShow, wheelCode);
        assertEquals("不支持的类型", message(dialog()));
        assertFalse(get.isFinishing());

        // Rewriting the set to one item and reloading before sharing makes the uploaded content
        // the kind that the fetch refuses.
        cards.flipCardDao.helper.getWritableDatabase().execSQL("UPDATE flip_card SET items = '[\"x\"]'");
        cards.loadCards();
        fetch(cards, R.id.flip_card_btnShow, share(cards, R.id.flip_card_manage_list).getStringExtra("code"));
        assertEquals("内容错误", message(dialog()));
    }

    @Test
    public void unknownTypeClosesTheGetScreen() {
        // Type 3 makes the get screen close at once with a toast.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareGetActivity.class).putExtra("type", 3);
        assertTrue(Robolectric.buildActivity(ShareGetActivity.class, intent).setup().get().isFinishing());
        assertEquals("类型错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void copyButtonsFillTheClipboardAndResetTheirLabel() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class)
                .putExtra("type", 2).putExtra("code", "AB12CD").putExtra("name", "去哪旅游");
        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        assertEquals("分享抽卡", ((TextView) activity.findViewById(R.id.title_text)).getText().toString());
        assertEquals("AB12CD", ((TextView) activity.findViewById(R.id.share_code)).getText().toString());
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);

        // Copying changes the button label for two seconds, after which the label and its
        // copy_label_color text colour return.
        activity.codeView.performClick();
        assertEquals("AB12CD", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        assertEquals("已复制", activity.codeView.getText().toString());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("复制", activity.codeView.getText().toString());
        assertEquals(activity.getColor(R.color.copy_label_color), activity.codeView.getCurrentTextColor());

        activity.nameView.performClick();
        // The name button copies a sentence built from wheel_share_text with the type word, the
        // name and the code; the share icon sends the same text through a chooser.
        String text = activity.getString(R.string.wheel_share_text, "抽卡", "去哪旅游", "AB12CD");
        assertEquals(text, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制", activity.nameView.getText().toString());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("复制", activity.nameView.getText().toString());

        activity.findViewById(R.id.icon_container).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(text, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void shareScreenWithoutCodeCloses() {
        // Without a code extra, the share screen closes at once with a toast.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class).putExtra("type", 1).putExtra("name", "x");
        assertTrue(Robolectric.buildActivity(ShareActivity.class, intent).setup().get().isFinishing());
        assertEquals("分享失败，未知错误", ShadowToast.getTextOfLatestToast());
    }
}
