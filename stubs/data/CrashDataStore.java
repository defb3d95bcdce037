// Stand-in for the crash-report SDK's internal data.CrashDataStore (not shipped, its server can't
// be had): keeps the kind it is built with.
package data;

public final class CrashDataStore {

    public final int kind;

    public CrashDataStore(int kind) {
        this.kind = kind;
    }
}
