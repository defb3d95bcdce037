/*
 * Keeps static logger state for crash reports. init records the context once per process while
 * enabled and creates an empty text buffer. readLogBytes then passes the buffer's text to
 * CrashUtil.toFileBytes under a fixed file name. init must run first, because logBuffer stays null
 * until then.
 */
package app.crash2;

import android.content.Context;
import android.os.Process;

import java.text.SimpleDateFormat;
import java.util.concurrent.Executors;

public abstract class CrashLogger {

    public static final Object lock = null;
    public static boolean initialized = false;
    public static Context context;

    public static StringBuilder logBuffer;
    public static boolean enabled = true;

    static {
        try {
            new SimpleDateFormat("MM-dd HH:mm:ss");
        } catch (Throwable th) {
            // A failure here is logged at level 3 with the throwable's cause, not the throwable
            // itself.
            CrashUtil.logThrowable(3, th.getCause());
        }
    }

    /**
     * The method is synchronized on the class. Only the first call with a non-null context while
     * enabled does anything; every later call returns with no effect.
     */
    public static synchronized void init(Context context) {
        if (!initialized && context != null && enabled) {
            try {
                Executors.newSingleThreadExecutor();
                logBuffer = new StringBuilder(0);
                CrashLogger.context = context;

                AppInfo appInfo = AppInfo.getInstance(context);
                String processName = appInfo.processName;
                String crashBaseDir = CrashLogger.context.getFilesDir().getPath();
                int pid = Process.myPid();
            } catch (Throwable th) {
                // initialization failures are ignored
            }

            // This is set after the try block, so a failure inside it still marks the logger
            // initialized and blocks any retry.
            initialized = true;
            return;
        }
    }

    public static byte[] readLogBytes() {
        // Returns null when disabled, whatever the buffer holds.
        if (!enabled) {
            return null;
        }
        return CrashUtil.toFileBytes(logBuffer.toString(), "BuglyLog.txt");
    }

}
