// Stand-in for the crash-report SDK's internal CrashRecordStore (not shipped, its server can't be
// had). Saved records are kept in memory only.
package app.crash2;

import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CrashRecordStore {

    public static int processId;

    public String processName;
    public SharedPreferences preferences;
    public final Map<Integer, Map> recordCache = new HashMap<>();
    private final Map<Integer, List<CrashRecordEntry>> records = new HashMap<>();

    // Null when nothing was saved under this type.
    public synchronized List<CrashRecordEntry> readRecords(int type) {
        return records.get(type);
    }

    public synchronized void saveRecords(int type, List<CrashRecordEntry> list) {
        records.put(type, list);
    }
}
