/*
 * Starts app-wide services when the process starts. It opens the shared preference store and
 * text-to-speech, but analytics and crash reporting start only once the stored protocol-agreement
 * flag is true. initAnalytics configures the Umeng SDK, builds a ReportConfig with its monitors
 * switched on and a persisted device ID, brand and model, and app version, marks the device as a
 * non-development device when debugging flags allow, then passes the config to
 * CrashReportInitializer.
 */
package cn.sollelor.wheel;

import crashreport.CrashReportInitializer;

import callback.OaidCallback;

import report.ReportConfig;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import app.crash2.AppInfo;
import app.crash2.DebugFlags;
import app.crash2.Logger;
import app.util.Util;

import com.umeng.commonsdk.UMConfigure;

import database.WheelStore;

import java.util.UUID;

public class MyApplication extends Application
{
	public WheelStore prefs;
	public String oaid;

	@Override
	public final void onCreate() {
		super.onCreate();
		prefs = new WheelStore(this, 1);
		Util.initTextToSpeech(this);

		// If the flag is missing the default false applies, so on a first launch nothing in
		// initAnalytics runs.
		boolean agreeProtocol = prefs.getBoolean("agree_protocol", false);
		if (agreeProtocol) {
	    	initAnalytics();
		}
	}

	public final void initAnalytics() {
		String appKey = "YOUR_UMENG_APP_KEY";
		String channel = "def";
		// preInit runs before init, and both use the same key and channel.
		UMConfigure.preInit(this, appKey, channel);
		UMConfigure.init(this, appKey, channel, UMConfigure.DEVICE_TYPE_PHONE, "");
		UMConfigure.getOaid(this, new OaidCallback(this));
		getApplicationContext();

		ReportConfig config = new ReportConfig();
		config.enableCrashReport = true;
		config.enableNativeCrash = true;
		config.enableAnrMonitor = true;
		config.enableBlockMonitor = true;
		config.enableLogcat = true;
		config.enableCpuMonitor = true;
		config.enableMemoryMonitor = true;
		config.enableSessionTrace = true;
		config.eventMask = 31;

		// A missing or empty stored ID is replaced by a random UUID and saved, so later launches
		// reuse the same ID.
		String deviceId = prefs.getSetting("deviceID");
		if (deviceId == null || deviceId.equals("")) {
			deviceId = UUID.randomUUID().toString();
			prefs.setSetting("deviceID", deviceId);
		}
		synchronized (config) {
			config.deviceId = deviceId;
		}

		String brand = Build.BRAND;
		// An empty brand or model becomes "unknown": brand "" with model "X1" gives "unknown X1".
		if (brand.equals(""))
			brand = "unknown";

		String model = Build.MODEL;
		if (model.equals(""))
			model = "unknown";

		// Each setter is followed by its apply call, so the value is set before it is applied.
		config.setDeviceModel(brand + " " + model);
		config.applyDeviceModel();
		config.setAppVersion(Util.getVersionName(this));
		config.applyAppVersion();

		// Mark this device as not a development device
		Context appContext = getApplicationContext();
		// The flag changes only when DebugFlags.enabled is true and a context exists; otherwise
		// the method only logs a warning or message.
		if (!DebugFlags.enabled) {
			Log.w("CrashReport", "Can not set 'isDevelopmentDevice' because bugly is disable.");
		} else if (appContext == null) {
			Logger.log(2, "Context should not be null.");
		} else {
			Logger.log(1, "This is not a development device.");
			AppInfo.getInstance(appContext).developmentDevice = false;
		}
		CrashReportInitializer.initialize(this.getApplicationContext(), config);
	}
}
