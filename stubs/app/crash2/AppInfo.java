// Stand-in for the crash-report SDK's internal AppInfo (not shipped, its server can't be had).
// One instance per process, made by the first getInstance(Context); it holds only what it is given.
package app.crash2;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class AppInfo {

    private static AppInfo instance;

    public final Context context;
    public final Object userDataLock = new Object();
    public final Map<String, String> userData = new HashMap<>();
    public String processName;
    public String appChannel;
    public String appVersion;
    public String region;
    public String deviceData;
    public boolean developmentDevice;

    private AppInfo(Context context) {
        this.context = context;
    }

    public static synchronized AppInfo getInstance(Context context) {
        if (instance == null) {
            instance = new AppInfo(context);
        }
        return instance;
    }

    // Null until getInstance(Context) has run.
    public static synchronized AppInfo getInstance() {
        return instance;
    }

    public static AppInfo forContext(Context context) {
        return getInstance(context);
    }

    public void setDeviceData(String deviceData) {
        this.deviceData = deviceData;
    }
}
