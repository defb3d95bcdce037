// Stand-in for the crash-report SDK's internal Logger (not shipped, its server can't be had).
package app.crash2;

import android.os.Parcel;

import java.util.HashMap;
import java.util.Map;

public final class Logger {

    public static void log(int level, String message) {
        CrashUtil.log(level, message);
    }

    // Writes the size (-1 for null), then each key and value.
    public static void writeMap(Parcel out, Map map) {
        if (map == null) {
            out.writeInt(-1);
            return;
        }
        out.writeInt(map.size());
        for (Object entry : map.entrySet()) {
            out.writeValue(((Map.Entry) entry).getKey());
            out.writeValue(((Map.Entry) entry).getValue());
        }
    }

    public static void writeHashMap(Parcel out, HashMap map) {
        writeMap(out, map);
    }
}
