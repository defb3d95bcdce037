// Stand-in for the crash-report SDK's ReportConfig (not shipped, its server can't be had): keeps the
// settings MyApplication gives it.
package report;

import android.util.Log;

public final class ReportConfig {

    public boolean enableCrashReport;
    public boolean enableNativeCrash;
    public boolean enableAnrMonitor;
    public boolean enableBlockMonitor;
    public boolean enableLogcat;
    public boolean enableCpuMonitor;
    public boolean enableMemoryMonitor;
    public boolean enableSessionTrace;
    public int eventMask;
    public String deviceId;
    public String deviceModel;
    public String appVersion;

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void applyDeviceModel() {
        Log.d("CrashReport", "device model: " + deviceModel);
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void applyAppVersion() {
        Log.d("CrashReport", "app version: " + appVersion);
    }
}
