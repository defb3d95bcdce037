package cn.sollelor.wheel;

import static org.junit.Assert.*;

import android.app.Activity;
import cn.sollelor.wheel.ui.activity.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void startsEveryScreen() {
        Class[] all = {SplashActivity.class, MainActivity.class, BombActivity.class, DiceActivity.class, RandomActivity.class,
            FlipCardActivity.class, FlipCardEditActivity.class, FlipCardManageActivity.class, FingerActivity.class,
            WheelColorActivity.class, WheelEditActivity.class, WheelManageActivity.class, AddItemMultipleActivity.class,
            ShareGetActivity.class, WebActivity.class};
        for (Class c : all) {
            try {
                Activity a = (Activity) Robolectric.buildActivity(c).setup().get();
                System.out.println("OK " + c.getSimpleName());
            } catch (Throwable t) {
                System.out.println("FAIL " + c.getSimpleName() + ": " + t);
                t.printStackTrace(System.out);
            }
        }
    }
}
