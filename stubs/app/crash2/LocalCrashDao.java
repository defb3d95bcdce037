// Stand-in for the crash-report SDK's internal LocalCrashDao (not shipped, its server can't be had).
// Saved records are kept in memory; reported events are only logged.
package app.crash2;

import java.util.ArrayList;
import java.util.List;

public final class LocalCrashDao {

    public static final LocalCrashDao instance = new LocalCrashDao();
    public static final LocalCrashDao dataStore = instance;

    public final List<ExpiredCrashRecord> records = new ArrayList<>();

    public synchronized void saveRecords(List<ExpiredCrashRecord> expired) {
        records.addAll(expired);
    }

    public void reportEvents(List<ExpiredCrashRecord> expired) {
        CrashUtil.log(1, "%d expired crash events not reported: no crash server", expired.size());
    }
}
