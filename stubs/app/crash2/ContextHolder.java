// Stand-in for the crash-report SDK's internal ContextHolder (not shipped, its server can't be had).
// Nothing fills it here, so every field stays null.
package app.crash2;

import android.content.Context;

public final class ContextHolder {

    private static final ContextHolder instance = new ContextHolder();

    public Context context;
    public CrashReporter reporter;
    public CrashReportDao dao;
    public CrashReportDao reportDao;

    public static ContextHolder getInstance() {
        return instance;
    }
}
