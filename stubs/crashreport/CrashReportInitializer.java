// Stand-in for the crash-report SDK's entry point (not shipped, its server can't be had): keeps the
// context and config it is given and logs exceptions instead of reporting them.
package crashreport;

import android.content.Context;
import android.util.Log;

import report.ReportConfig;

public final class CrashReportInitializer {

    public static Context context;
    public static ReportConfig config;

    public static void initialize(Context context, ReportConfig config) {
        CrashReportInitializer.context = context;
        CrashReportInitializer.config = config;
        Log.d("CrashReport", "crash reporting set up for device " + config.deviceId);
    }

    public static void logException(Throwable throwable) {
        Log.e("CrashReport", "caught exception", throwable);
    }
}
