/*
 * Serves whichever callback its owner registers it for, and casts owner to that owner's type. Each
 * instance must therefore only be handed to the API that matches its owner. The OAID result is
 * stored on the application, an OK activity result reloads the flip cards, and an insets pass
 * records the bar offset on the finger screen before applying the same padding as
 * WindowInsetsListener.
 */
package callback;

import android.app.Activity;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import app.insets.WindowInsetsListener;

import cn.sollelor.wheel.MyApplication;
import cn.sollelor.wheel.ui.activity.FingerActivity;
import cn.sollelor.wheel.ui.activity.FlipCardActivity;

import com.umeng.commonsdk.listener.OnGetOaidListener;

/**
 * One callback whose role follows its owner: the analytics OAID listener of MyApplication, the
 * result callback of FlipCardActivity, the insets listener of FingerActivity, and the holder of
 * the WheelFragment that WheelView reports draw errors against.
 */
public final class OaidCallback implements OnGetOaidListener, ActivityResultCallback, OnApplyWindowInsetsListener {
    public final Object owner;

    public OaidCallback(Object owner) {
        this.owner = owner;
    }

    @Override
    public void onGetOaid(String oaid) {
        ((MyApplication) owner).oaid = oaid;
    }

    /**
     * A RESULT_OK from the manage or edit screen reloads the cards.
     */
    @Override
    public void onActivityResult(Object result) {
        // Any other code, such as a cancel by back, leaves the cards as they are.
        if (((ActivityResult) result).getResultCode() == Activity.RESULT_OK) {
            ((FlipCardActivity) owner).loadCards();
        }
    }

    /**
     * The fingers are placed by margins inside the padding, so the offset takes the padding back
     * out and each circle stays under its finger.
     */
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        ((FingerActivity) owner).offset.set(bars.left, bars.top);
        // Returning the delegate's result passes the insets on unconsumed.
        return new WindowInsetsListener().onApplyWindowInsets(view, insets);
    }
}
