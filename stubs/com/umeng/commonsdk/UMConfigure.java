// Stand-in for the analytics SDK's UMConfigure (the SDK is not served here). It only logs; a
// device's advertising id can't be had, so getOaid never calls the listener.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

import com.umeng.commonsdk.listener.OnGetOaidListener;

public final class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    public static void preInit(Context context, String appKey, String channel) {
        Log.d("UMConfigure", "preInit, channel " + channel);
    }

    /**
     * Only logs; the real UMConfigure.init starts the analytics SDK with this app key.
     */
    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        Log.d("UMConfigure", "init, channel " + channel + ", device type " + deviceType);
    }

    public static void getOaid(Context context, OnGetOaidListener listener) {
        Log.d("UMConfigure", "getOaid: no advertising id available");
    }
}
