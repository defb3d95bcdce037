/*
 * Runnable carrying two untyped arguments and an integer kind, with run() dispatching on kind. The
 * kinds register a broadcast receiver, unregister activity lifecycle callbacks, pass a value to a
 * Consumer, run a task and free an executor slot, or apply a report config. Any other kind
 * animates and then rolls dice on a DiceActivity. Each kind needs arguments of the types run()
 * casts them to, or run() throws ClassCastException.
 */
package app.crash2;

import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import cn.sollelor.wheel.ui.activity.DiceActivity;

import report.ReportConfig;
import app.concurrent.DelayedRunnable;
import app.util.Util;

import androidx.core.util.Consumer;

import com.google.android.material.behavior.SwipeDismissBehavior;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.Random;
import java.util.WeakHashMap;

public final class MultiTaskRunner implements Runnable {

    public final Object arg1;
    public final Object arg2;
    public final int kind;

    /**
     * Kind is fixed at 1, which run() handles in its default branch. The boolean parameter is not
     * stored.
     */
    public MultiTaskRunner(SwipeDismissBehavior<?> swipeDismissBehavior, View dismissEndedRunnable, boolean z) {
        kind = 1;
        arg1 = swipeDismissBehavior;
        arg2 = dismissEndedRunnable;
    }

    /**
     * Runs the wrapped task first, then frees one running slot under the executor's lock. If the
     * task throws, the count is still decremented.
     */
    private void releaseSlot() {
        try {
            ((Runnable) arg2).run();
        } finally {
            synchronized (((LimitedExecutor) arg1).lock) {
                ((LimitedExecutor) arg1).runningCount--;
            }
        }
    }

    /**
     * The first object becomes arg1 and the second becomes arg2.
     */
    public MultiTaskRunner(Object interpolatingEdgeEffect, int arg1, Object arg2) {
        this.kind = arg1;
        this.arg1 = interpolatingEdgeEffect;
        this.arg2 = arg2;
    }

    /**
     * The first object becomes arg2 and the second becomes arg1, the reverse of the three-argument
     * constructor. The boolean is not stored.
     */
    public MultiTaskRunner(Object arg2, Object arg1, int kind, boolean z) {
        this.kind = kind;
        this.arg2 = arg2;
        this.arg1 = arg1;
    }

    public void run() {
        try {
            switch (kind) {
                case 0:
                    try {
                        Class cls = BroadcastRegistrar.receiver.getClass();
                        Object[] objArr = new Object[0];
                        Locale locale = Locale.US;
                        CrashUtil.log(0, "[" + cls.getSimpleName() + "] Register broadcast receiver of Bugly.", objArr);
                        BroadcastRegistrar dataFactory = (BroadcastRegistrar) arg2;
                        // Registration holds the monitor of the BroadcastRegistrar in arg2, while
                        // the context and filter come from the one in arg1. The receiver itself is
                        // a static shared by all registrars.
                        synchronized (dataFactory) {
                            BroadcastRegistrar registrar = (BroadcastRegistrar) arg1;
                            // Only broadcasters holding the named permission can deliver to the
                            // receiver. The null scheduler makes onReceive run on the main thread.
                            registrar.context.registerReceiver(BroadcastRegistrar.receiver, registrar.filter, "com.tencent.bugly.BuglyBroadcastReceiver.permission", null);
                        }
                        return;
                    } catch (Throwable th) {
                        // Failures are printed and swallowed so a failed registration never
                        // reaches the calling thread.
                        th.printStackTrace();
                        return;
                    }
                case 3:
                    ((Application) arg2).unregisterActivityLifecycleCallbacks((Application.ActivityLifecycleCallbacks) arg1);
                    return;
                case 6:
                    ((Consumer) arg2).accept(arg1);
                    return;
                // arg1 must be a LimitedExecutor and arg2 the Runnable to run.
                case 7:
                    releaseSlot();
                    return;
                case 8:
                    CrashUtil.applyConfig((Context) arg2, (ReportConfig) arg1);
                    return;
                default:
                    // Within 1000 ms of lastRollTime this is an animation frame. Every die shows
                    // faceIdsAlt[tempCount], and tempCount cycles 0, 1, 2, 3 and back to 0. The
                    // runnable then reposts itself on the Handler in arg2 every 80 ms, roughly 12
                    // frames, so faceIdsAlt needs at least four entries.
                    long currentTimeMillis = System.currentTimeMillis();
                    DiceActivity diceActivity = (DiceActivity) arg1;
                    if (currentTimeMillis - diceActivity.lastRollTime < 1000) {
                        Iterator it = diceActivity.diceViews.iterator();
                        while (it.hasNext()) {
                            ((ImageView) it.next()).setImageResource(diceActivity.faceIdsAlt[diceActivity.tempCount]);
                        }
                        diceActivity.tempCount++;
                        if (diceActivity.tempCount > 3) {
                            diceActivity.tempCount = 0;
                        }
                        ((Handler) this.arg2).postDelayed(this, 80L);
                        return;
                    }
                    // Final roll: each die draws n in 0..5, shows faceIds[n] and adds n + 1 to the
                    // total. For example, draws 2 and 5 give 3 + 6 = 9.
                    int i = 0;
                    for (ImageView imageView : (ArrayList<ImageView>) diceActivity.diceViews) {
                        int nextInt = new Random().nextInt(6);
                        i += nextInt + 1;
                        imageView.setImageResource(diceActivity.faceIds[nextInt]);
                    }
                    // The text is hidden (4 is View.INVISIBLE) and sized 100 in sp (unit 2). A
                    // DelayedRunnable of kind 16 is then posted to the view's queue.
                    diceActivity.countText.setVisibility(4);
                    diceActivity.countText.setTextSize(2, 100.0f);
                    diceActivity.countText.setText(i + "点");
                    diceActivity.countText.post(new DelayedRunnable(16, diceActivity));
                    // The read_result preference defaults to true. speak uses queue mode 0, which
                    // flushes earlier speech. A -1 result (error) reinitializes the engine without
                    // retrying the text.
                    if (diceActivity.prefs.getBoolean("read_result", true)) {
                        String text = diceActivity.countText.getText().toString();
                        if (Util.ttsReady && Util.tts.speak(text, 0, null, null) == -1) {
                            Util.initTextToSpeech(Util.appContext);
                            return;
                        }
                        return;
                    }
            }
        } catch (Throwable th2) {
            throw th2;
        }
    }

}
