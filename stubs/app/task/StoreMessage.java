// Stand-in for the crash-report SDK's internal StoreMessage (not shipped, its server can't be had):
// the task that uploads local crash data off the main thread.
package app.task;

import java.util.ArrayList;

import app.crash2.LocalCrashRecord;
import app.store.CrashDataStore;

public final class StoreMessage implements Runnable {

    public final int kind;
    public final ArrayList<LocalCrashRecord> records;

    public StoreMessage(int kind, ArrayList<LocalCrashRecord> records) {
        this.kind = kind;
        this.records = records;
    }

    @Override
    public void run() {
        CrashDataStore.uploadLocalData(records);
    }
}
