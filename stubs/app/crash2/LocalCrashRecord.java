// Stand-in for the crash-report SDK's internal LocalCrashRecord (not shipped, its server can't be
// had): one t_sla row as CrashTask reads it.
package app.crash2;

public final class LocalCrashRecord {

    public String id;
    public long time;
    public String content;
}
