// Stand-in for the crash-report SDK's internal CrashCallback (not shipped, its server can't be had).
package app.crash2;

public interface CrashCallback {

    void onNotify();
}
