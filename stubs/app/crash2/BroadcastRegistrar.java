// Stand-in for the crash-report SDK's internal broadcast registrar (not shipped, its server can't
// be had): holds the receiver, the context and the filter it registers with.
package app.crash2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

public final class BroadcastRegistrar {

    public static final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(CrashUtil.TAG, "broadcast " + intent.getAction());
        }
    };

    public Context context;
    public IntentFilter filter = new IntentFilter();
}
