/*
 * Keeps per-process crash records in a CrashRecordStore and derives a frequent-crash flag from
 * them, with the job chosen by the type given to the constructor. Type 0 updates the cached entry
 * for the store's process under key 1004, merges it into the stored list for that key and writes
 * the list back. Every other type reads the list stored under eventType and decides whether the
 * same process has repeated entries within a day. It then prunes that list and writes the inverse
 * of the decision to the store's preferences.
 */
package app.crash2;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class CrashRecordTask implements Runnable {
    /**
     * With type 0 this value becomes the count written into the entry; with any other type it is
     * the store key for the list and part of the preference name.
     */
    public final int eventType;
    /**
     * Selects the job in run(): 0 for the record update, anything else for the frequency check.
     */
    public final int type;
    public final CrashRecordStore store;

    public CrashRecordTask(final CrashRecordStore store, final int eventType, final int taskId){
        this.type = taskId;
        this.store = store;
        this.eventType = eventType;
    }

    @Override
    public final void run() {
        switch(this.type) {
            case 0:
                try {
                    // With an empty process name nothing is read or written, because the name is
                    // the key of the cached entry.
                    if (!TextUtils.isEmpty(this.store.processName)) {
                        List<CrashRecordEntry> list = this.store.readRecords(1004);
                        if (list == null) {
                            list = new ArrayList<CrashRecordEntry>();
                        }

                        // The cache map for key 1004 is created on first use, so the lookups and
                        // put below never see null.
                        if (this.store.recordCache.get(1004) == null) {
                            Map<String, CrashRecordEntry> hashMap = new HashMap<String, CrashRecordEntry>();
                            this.store.recordCache.put(1004, ((Map)hashMap));
                        }

                        CrashRecordEntry crashCount = (CrashRecordEntry) ((Map) this.store.recordCache.get(1004)).get(this.store.processName);
                        // A new entry is stamped with the current pid, channel, version and time;
                        // an existing one only has its count replaced and keeps its first time.
                        if (crashCount == null) {
                            crashCount = new CrashRecordEntry();
                            crashCount.processId = CrashRecordStore.processId;
                            crashCount.name = this.store.processName;
                            crashCount.appChannel = AppInfo.getInstance().appChannel;
                            crashCount.appVersion = AppInfo.getInstance().appVersion;
                            crashCount.time = System.currentTimeMillis();
                            crashCount.count = this.eventType;
                            ((Map) this.store.recordCache.get(1004)).put(this.store.processName, crashCount);
                        }
                        else {
                            crashCount = (CrashRecordEntry) ((Map) this.store.recordCache.get(1004)).get(this.store.processName);
                            crashCount.count = this.eventType;
                        }

                        ArrayList<CrashRecordEntry> removeList = new ArrayList<CrashRecordEntry>();
                        Iterator<CrashRecordEntry> iterator = list.iterator();
                        boolean flag = false;
                        // One pass copies the count into the stored entry that matches this
                        // process (same processId and case-insensitive name). It also marks for
                        // removal every entry whose version or channel is set and differs from the
                        // current one, or whose count is not positive. A matched entry can be
                        // removed too: with eventType 0 its count becomes 0 and flag is still
                        // true, so the saved list ends with no entry for this process.
                        while (iterator.hasNext()) {
                            CrashRecordEntry crashRecordEntry= iterator.next();
                            if (crashRecordEntry.processId == crashCount.processId) {
                                if (crashRecordEntry.name != null && crashRecordEntry.name.equalsIgnoreCase(crashCount.name)) {
                                    crashRecordEntry.count = crashCount.count;
                                    flag = true;
                                }
                            }

                            if (crashRecordEntry.appVersion == null || crashRecordEntry.appVersion.equalsIgnoreCase(crashCount.appVersion)) {
                                if (crashRecordEntry.appChannel == null || crashRecordEntry.appChannel.equalsIgnoreCase(crashCount.appChannel)) {
                                    if (crashRecordEntry.count > 0) {
                                        continue;
                                    }
                                }
                            }

                            removeList.add(crashRecordEntry);
                        }

                        list.removeAll(removeList);
                        // The cached entry is appended only when no stored entry matched, so each
                        // call adds at most one entry.
                        if (!flag) {
                            list.add(crashCount);
                        }

                        this.store.saveRecords(1004, list);
                    }
                } catch (Exception ex) {
                    // A failure is only logged; the cache may already hold the new count even
                    // though the list was not saved.
                    CrashUtil.log(3, "saveCrashRecord failed");
                }
                break;
            default:
                boolean isFrequent;
                // The read, prune and save of the list run under the store's monitor, so checks
                // synchronized on the same store cannot interleave their writes.
                synchronized (this.store) {
                    isFrequent = false;
                    try {
                        List<CrashRecordEntry> list = this.store.readRecords(this.eventType);
                        if (list != null) {
                            long currentTime = System.currentTimeMillis();
                            ArrayList<CrashRecordEntry> sameNameList = new ArrayList<CrashRecordEntry>();
                            ArrayList<CrashRecordEntry> expiredList = new ArrayList<CrashRecordEntry>();
                            for (CrashRecordEntry entry : list) {
                                // Only entries for this process with a positive count take part in
                                // the decision, while the one-day expiry test (86400000 ms)
                                // applies to every entry whatever its name.
                                if (entry.name != null && entry.name.equalsIgnoreCase(this.store.processName) && entry.count > 0) {
                                    sameNameList.add(entry);
                                }
                                if (entry.time + 86400000L < currentTime) {
                                    expiredList.add(entry);
                                }
                            }
                            Collections.sort(sameNameList);
                            if (sameNameList.size() >= 2) {
                                // frequent when the latest of several records is within one day
                                if (sameNameList.size() <= 0
                                        || sameNameList.get(sameNameList.size() - 1).time + 86400000L >= currentTime) {
                                    isFrequent = true;
                                } else {
                                    // When even the last sorted entry is more than a day old, the
                                    // whole list is cleared, not just the expired entries.
                                    list.clear();
                                    this.store.saveRecords(this.eventType, list);
                                }
                            } else {
                                // With fewer than two matching entries the result is not frequent
                                // and only entries older than a day are dropped, e.g. one at now
                                // minus 25 h goes while one at now minus 23 h stays.
                                list.removeAll(expiredList);
                                this.store.saveRecords(this.eventType, list);
                            }
                        }
                    } catch (Exception ex) {
                        // A failure leaves isFrequent false, so the flag below is still written as
                        // true.
                        CrashUtil.log(3, "isFrequentCrash failed");
                    }
                }
                // The key joins eventType and process name, e.g. 5_main, and holds true when the
                // result is not frequent; the commit runs after the monitor is released.
                this.store.preferences.edit().putBoolean(this.eventType + "_" + this.store.processName, !isFrequent).commit();
                break;
        }
    }
}
