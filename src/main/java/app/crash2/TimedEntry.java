/*
 * Comparable record ordered by timeMillis ascending. The other fields ride along and never affect
 * the order.
 */
package app.crash2;

public final class TimedEntry implements Comparable {

    public long startTime;
    public long timeMillis;
    public boolean resident;
    public boolean silent;
    public int priority;
    public String tag;

    @Override
    public final int compareTo(Object o2) {
        TimedEntry toastRecord = (TimedEntry) o2;
        // compareTo(null) returns 1, so this entry ranks above null.
        if (toastRecord != null) {
            // The sign of the difference decides the result. For example, 500 against 200 gives
            // 300, which returns 1.
            long timeMillis = this.timeMillis - toastRecord.timeMillis;
            if (timeMillis <= 0) {
                if (timeMillis < 0) {
                    return -1;
                }
                return 0;
            }
        }
        return 1;
    }

}
