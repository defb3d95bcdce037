/*
 * Runnable that reports one throwable for one thread through the holder's reporter, then clears
 * the shared user data under AppInfo's lock if clearUserData is set. The constructor fixes
 * clearUserData to false, so instances built here skip the clearing branch. Any failure is logged
 * at level 3.
 */
package app.crash2;

import android.content.Context;

import org.json.JSONException;

public final class CrashPoster implements Runnable {

    public final boolean clearUserData;
    public final Throwable throwable;
    public final Thread thread;
    public final ContextHolder owner;

    public CrashPoster(ContextHolder holder, Thread th, JSONException throwable) {
        owner = holder;
        thread = th;
        this.throwable = throwable;
        clearUserData = false;
    }

    public final void run() {
        try {
            CrashUtil.log(1, "post a throwable %b", new Object[]{Boolean.FALSE});
            ((CrashReporter) owner.reporter).handleException(thread, throwable, false, true);
            if (clearUserData) {
                CrashUtil.log(0, "clear user datas");
                AppInfo appInfo = AppInfo.getInstance((Context) owner.context);
                // The clear runs under appInfo.userDataLock, the object that guards access to
                // userData.
                synchronized (appInfo.userDataLock) {
                    appInfo.userData.clear();
                }
            }
        } catch (Throwable th) {
            // Prints the stack trace only when CrashUtil.logThrowable returns false.
            if (!CrashUtil.logThrowable(3, th)) {
                th.printStackTrace();
            }
            // This logs the reported throwable, not the one that was caught.
            CrashUtil.log(3, "java catch error: %s", throwable.toString());
        }
    }

}
