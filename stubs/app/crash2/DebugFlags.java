// Stand-in for the crash-report SDK's internal DebugFlags (not shipped, its server can't be had).
package app.crash2;

public final class DebugFlags {

    // Crash reporting is meant to be on.
    public static boolean enabled = true;
}
