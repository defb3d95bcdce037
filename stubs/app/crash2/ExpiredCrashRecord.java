// Stand-in for the crash-report SDK's internal ExpiredCrashRecord (not shipped, its server can't be
// had): keeps the values it is built with.
package app.crash2;

public final class ExpiredCrashRecord {

    public final String uuid;
    public final String eventType;
    public final long timestamp;
    public final boolean uploaded;
    public final long duration;
    public final String event;
    public final String response;

    public ExpiredCrashRecord(String uuid, String eventType, long timestamp, boolean uploaded, long duration,
            String event, String response) {
        this.uuid = uuid;
        this.eventType = eventType;
        this.timestamp = timestamp;
        this.uploaded = uploaded;
        this.duration = duration;
        this.event = event;
        this.response = response;
    }
}
