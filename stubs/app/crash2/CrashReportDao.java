// Stand-in for the crash-report SDK's internal CrashReportDao (not shipped, its server can't be
// had). No crash database exists here, so lists come back empty and writes are only logged.
package app.crash2;

import app.crash.CrashRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CrashReportDao {

    public static final Map<Integer, String> eventTypeNames = new HashMap<>();
    public static final Map<Integer, String> processNames = new HashMap<>();

    public static ArrayList<CrashDataItem> loadCrashList() {
        return new ArrayList<>();
    }

    public static ArrayList<CrashDataItem> getInvalidItems(ArrayList<CrashDataItem> items) {
        return new ArrayList<>();
    }

    public static ArrayList<CrashRecord> toCrashRecords(ArrayList<CrashDataItem> items) {
        return new ArrayList<>();
    }

    public static void deleteItems(ArrayList<CrashDataItem> items) {
        CrashUtil.log(1, "delete %d crash items", items.size());
    }

    public static void updateRecord(CrashRecord record) {
        CrashUtil.log(1, "update crash record %s", record.uuid);
    }

    public void upload(List<CrashRecord> records, long delay, boolean realtime, boolean merged, boolean wait) {
        CrashUtil.log(1, "upload of %d crash records skipped: no crash server", records.size());
    }
}
