// Stand-in for the crash-report SDK's internal DbRecord (not shipped, its server can't be had).
package app.crash2;

public final class DbRecord {

    public byte[] data;
}
