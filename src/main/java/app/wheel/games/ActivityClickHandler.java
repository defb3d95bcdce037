/*
 * Handles clicks for two screens, choosing the branch by mode. Mode 0 copies the string held in
 * data on a ShareActivity and restarts that screen's two-second label reset. Any other mode treats
 * data as the protocol panel of a SplashActivity: it hides the panel, stores the agreement, starts
 * analytics and moves on to the main screen.
 */
package app.wheel.games;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sollelor.wheel.ui.activity.ShareActivity;
import cn.sollelor.wheel.ui.activity.SplashActivity;
import database.WheelStore;

/**
 * Mode 0 copies a share text; any other mode accepts the protocol on the splash screen.
 */
public final class ActivityClickHandler implements View.OnClickListener
{
    public final int mode;
    public final BaseWheelActivity target;
    public final Object data;

    public ActivityClickHandler(BaseWheelActivity target, Object data, int mode) {
        this.mode = mode;
        this.target = target;
        this.data = data;
    }
    @Override
    public final void onClick(View view) {
        Object data2 = data;
        BaseWheelActivity target2 = target;
        // target and data must match the mode, or the casts below throw ClassCastException.
        switch (mode) {
            case 0:
                {
                    ShareActivity activity2 = (ShareActivity) target2;
                    View view2 = activity2.codeView;
                    CopyLabelResetter resetter = activity2.hideCodeTask;
                    // Any pending reset is removed first, so a quick second tap restarts the 2000
                    // ms countdown instead of letting the earlier reset clear the label early.
                    view2.removeCallbacks(resetter);
                    String str = (String) data2;
                    activity2.copyToClipboard((TextView) view, str);
                    activity2.codeView.postDelayed(resetter, 2000);
                    break;
                }
            default:
                {
                    SplashActivity activity3 = (SplashActivity) target2;
                    String agreedValue = "1";
                    Object protocolView = data2;
                    ((LinearLayout) protocolView).setVisibility(8);
                    WheelStore store = activity3.prefs;
                    String agreeKey = "agree_protocol";
                    store.setSetting(agreeKey, agreedValue);
                    activity3.app.initAnalytics();
                    long currentTimeMillis = System.currentTimeMillis();
                    activity3.startTime = currentTimeMillis;
                    activity3.navigateToMain();
                }
        }
    }
}
