// Stand-in for the crash-report SDK's internal CrashDataStore (not shipped, its server can't be
// had). Local crash data can't be sent, so both calls only log.
package app.store;

import android.util.Log;

import java.util.ArrayList;

import app.crash2.LocalCrashRecord;

public final class CrashDataStore {

    public static void deleteLocalData(ArrayList<LocalCrashRecord> records) {
        Log.d("CrashReport", "delete " + records.size() + " local crash records");
    }

    public static void uploadLocalData(ArrayList<LocalCrashRecord> records) {
        Log.d("CrashReport", "upload of " + records.size() + " local crash records skipped: no crash server");
    }
}
