// Stand-in for the crash-report SDK's internal CrashDataItem (not shipped, its server can't be had):
// one stored crash row as CrashTask reads it.
package app.crash2;

public final class CrashDataItem {

    public long time;
    public boolean uploaded;
    public boolean retained;
    public long attemptCount;
}
