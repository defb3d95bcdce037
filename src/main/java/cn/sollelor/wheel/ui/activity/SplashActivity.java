/*
 * Shows the launch screen. Until the stored agree_protocol flag is true, it also shows a consent
 * card with two tappable document links and agree and reject buttons. When consent is already
 * recorded, onCreate calls navigateToMain directly; otherwise control passes to the button
 * handlers. navigateToMain keeps the splash visible for at least one second after startTime, which
 * onCreate sets before that call can happen.
 */
package cn.sollelor.wheel.ui.activity;

import app.view.FrameAnimationRunnable;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import cn.sollelor.wheel.MyApplication;
import cn.sollelor.wheel.R;

import database.WheelStore;

import app.wheel.games.ActivityClickHandler;
import app.wheel.games.BaseWheelActivity;

import listener.ActivityClickListener;

import span.LinkSpan;

/**
 * 启动页，显示启动画面，
 * 用户尚未同意协议时展示协议卡片。
 */
public class SplashActivity extends BaseWheelActivity {

    /** 应用实例。 */
    public MyApplication app;
    /** 本地存储。 */
    public WheelStore prefs;
    /** 启动页开始时间。 */
    public long startTime;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        @LayoutRes final int layoutId = R.layout.splash_activity;
        setContentView(layoutId);

        // The application context is cast to MyApplication, so the app must run with that
        // application class or the cast throws.
        app = (MyApplication) getApplicationContext();
        // Built with index 1, the same index WheelColorActivity uses.
        prefs = new WheelStore(this, 1);
        // 记录启动页开始时间，确保至少展示 1s
        startTime = System.currentTimeMillis();

        // 如果用户尚未同意，展示协议卡片
        boolean agreed = prefs.getBoolean("agree_protocol", false);
        if (!agreed) {
            LinearLayout agreeView = findViewById(R.id.agree_protocol);
            TextView agreeText = findViewById(R.id.agree_protocol_text);
            // append adds after any text the layout already gave this view.
            agreeText.append("我们非常重视您的隐私和个人信息保护。"
                    + "\n在您使用我们的服务前，请充分阅读并理解 ");
            SpannableString termsLabel = new SpannableString("用户协议");
            // The span covers characters 0 to 4, which is the whole four-character label, so the
            // full word acts as the link. The second label does the same.
            termsLabel.setSpan(new LinkSpan(this, "https://app.example/doc/wheel/terms.html"),
                    0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            agreeText.append(termsLabel);
            agreeText.append("和");
            SpannableString privacyLabel = new SpannableString("隐私政策");
            privacyLabel.setSpan(new LinkSpan(this, "https://app.example/doc/wheel/privacy.html"),
                    0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            agreeText.append(privacyLabel);
            agreeText.append("。");
            // 启用链接支持
            agreeText.setMovementMethod(LinkMovementMethod.getInstance());
            // 同意与拒绝按钮事件
            findViewById(R.id.agree_button).setOnClickListener(
                    new ActivityClickHandler(this, agreeView, 1));
            // Reject goes to ActivityClickListener with index 13. Agree goes to
            // ActivityClickHandler with index 1, which receives the card view.
            findViewById(R.id.reject_button).setOnClickListener(
                    new ActivityClickListener(13, this));
            // 展示用户协议卡片
            agreeView.setVisibility(View.VISIBLE);
            // Returning here keeps navigateToMain from running while the card is waiting for an
            // answer.
            return;
        }
        navigateToMain();
    }

    /** 执行主页跳转。 */
    public final void navigateToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        // 计算需要等待的时间，确保至少展示 1s
        long wait = 1000 - (System.currentTimeMillis() - startTime);
        // For example, if 300 ms have passed since startTime, wait is 700 and the jump is posted
        // 700 ms later. After 1200 ms, wait is -200 and the jump happens at once.
        if (wait > 0) {
            Handler handler = new Handler();
            // On the delayed path the intent goes to FrameAnimationRunnable with index 6 instead
            // of being started here.
            Runnable task = new FrameAnimationRunnable(this, 6, intent);
            handler.postDelayed(task, wait);
            return;
        }

        startActivity(intent);
        // finish removes the splash from the back stack once the main page starts.
        finish();
    }

}
