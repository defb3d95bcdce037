// Stand-in for the crash-report SDK's internal CrashRecordEntry (not shipped, its server can't be
// had): one per-process crash count as CrashRecordTask reads and writes it.
package app.crash2;

public final class CrashRecordEntry implements Comparable<CrashRecordEntry> {

    public int processId;
    public String name;
    public String appChannel;
    public String appVersion;
    public long time;
    public int count;

    // Oldest first, so the last entry after sorting is the latest.
    @Override
    public int compareTo(CrashRecordEntry other) {
        return Long.compare(time, other.time);
    }
}
