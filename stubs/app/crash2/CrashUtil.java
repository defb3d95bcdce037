// Stand-in for the crash-report SDK's internal CrashUtil (not shipped, its server can't be had).
// Logging goes to android.util.Log; locks are held in memory.
package app.crash2;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import report.ReportConfig;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public final class CrashUtil {

    public static final String TAG = "CrashReport";

    public static CrashCallback callback;
    public static long sessionEndTime;
    public static int sessionPid;
    public static long sessionUsedMemory;

    private static final Set<String> locks = new HashSet<>();

    // Level 0 is verbose, 1 debug, 2 info, 3 warn, 4 error and 5 assert.
    public static void log(int level, String format, Object... args) {
        String message = args.length == 0 ? format : String.format(Locale.US, format, args);
        Log.println(Math.min(Log.VERBOSE + level, Log.ASSERT), TAG, message);
    }

    // True when the throwable was logged.
    public static boolean logThrowable(int level, Throwable throwable) {
        if (throwable == null) {
            return false;
        }
        log(level, Log.getStackTraceString(throwable));
        return true;
    }

    public static long getBaseTime() {
        return System.currentTimeMillis();
    }

    public static boolean isEmpty(String value) {
        return value == null || value.trim().length() == 0;
    }

    public static boolean isNotEmpty(String value) {
        return !isEmpty(value);
    }

    public static boolean isEmptyValue(String value) {
        return value == null || value.length() == 0;
    }

    public static boolean isValidValue(String value) {
        return isNotEmpty(value);
    }

    public static byte[] toFileBytes(String content, String fileName) {
        return content.getBytes(StandardCharsets.UTF_8);
    }

    public static synchronized boolean tryLock(Context context, String name) {
        return locks.add(name);
    }

    public static synchronized void unlock(Context context, String name) {
        locks.remove(name);
    }

    public static <T> T unmarshall(byte[] data, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(data, 0, data.length);
            parcel.setDataPosition(0);
            return creator.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    public static void applyConfig(Context context, ReportConfig config) {
        log(1, "apply config of device %s", config.deviceId);
    }
}
