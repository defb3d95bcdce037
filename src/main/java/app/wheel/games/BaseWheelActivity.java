/*
 * Base for the game screens. A subclass passes its layout to initContent, which turns on
 * edge-to-edge drawing, colours the status bar, sets the layout and hands the root view's window
 * insets to a listener.
 */
package app.wheel.games;

import android.os.Bundle;
import android.view.View;

import androidx.activity.EdgeToEdge;
import androidx.core.view.ViewCompat;

import app.base.AppBaseActivity;
import app.insets.WindowInsetsListener;
import app.util.JsonUtils;

public abstract class BaseWheelActivity extends AppBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Call this only from the subclass, after super.onCreate. findViewById below finds the root
     * only once setContentView has inflated the layout, so the layout must contain that id.
     */
    public final void initContent(int id) {
        EdgeToEdge.enable(this);

        // 设置状态栏颜色
        JsonUtils.setStatusBarColor(this, getColor(2131034869));

        // 初始化布局
        setContentView(id);

        // 获取根布局并处理窗口内边距适配
        View contentLayout = findViewById(2131231023);
        WindowInsetsListener listener = new WindowInsetsListener();

        ViewCompat.setOnApplyWindowInsetsListener(contentLayout, listener);

    }

}
