// Stand-in for the crash-report SDK's internal executor that caps its running tasks (not shipped,
// its server can't be had): the lock and the count of running tasks.
package app.crash2;

public final class LimitedExecutor {

    public final Object lock = new Object();
    public int runningCount;
}
