// Stand-in for the crash-report SDK's internal CrashReporter (not shipped, its server can't be had).
// It only logs the exception.
package app.crash2;

import android.util.Log;

public final class CrashReporter {

    public void handleException(Thread thread, Throwable throwable, boolean fatal, boolean manual) {
        Log.e(CrashUtil.TAG, "exception in thread " + thread.getName(), throwable);
    }
}
