/*
 * Runs one of two background jobs on its own thread, with the job chosen by the type given to the
 * constructor and target cast to the class that job needs. Type 0 treats target as a
 * StrategyManager: it restores device data and a SessionInfo from DatabaseManager, copies session
 * values into CrashUtil statics, then notifies the global callback and each registered listener.
 * Any other type treats target as a ContextHolder and, only while a named file lock is held, loads
 * rows from t_sla, deletes those older than seven days and uploads the rest. It then prunes the
 * stored crash list, deletes stale, invalid and foreign-channel records, and uploads at most 20 of
 * those left.
 */
package app.crash2;

import android.content.Context;
import android.database.Cursor;
import android.os.Looper;
import android.text.TextUtils;

import app.crash.CrashRecord;
import session.SessionInfo;
import app.store.CrashDataStore;
import app.task.StoreMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class CrashTask extends Thread {
    /**
     * Holds a StrategyManager for type 0 and a ContextHolder for any other type; a mismatched pair
     * makes the casts in run throw ClassCastException.
     */
    public final Object target;
    public final int type;

    public CrashTask(final int task, final Object target) {
        super();
        this.type = task;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.type) {
        case 0:
            try {
                // The values stored under key 1000 are looked up by name, and a missing map or a
                // missing entry just skips that step.
                Map<String, byte[]> strate = DatabaseManager.getInstance().loadValues(1000);
                if (strate != null) {
                    byte[] deviceData = strate.get("device");
                    byte[] gatewayData = strate.get("gateway");
                    if (deviceData != null) {
                        // The bytes are turned into a String with the platform default charset
                        // before AppInfo gets them.
                        AppInfo.forContext((Context) ((StrategyManager) this.target).context)
                                .setDeviceData(new String(deviceData));
                    }

                    if (gatewayData != null) {
                        // the gateway value is decoded but not kept; only the instance lock is taken
                        AppInfo appInfo = AppInfo.forContext((Context) ((StrategyManager) this.target).context);
                        new String(gatewayData);
                        synchronized (appInfo) {
                        }
                    }
                }
                byte[] rqdInfo = null;
                // Only the first record under key 2 is used; with none, sessionInfo is set to null
                // rather than keeping its earlier value.
                List<DbRecord> dbList = DatabaseManager.getInstance().loadRecords(2);
                if (dbList != null && dbList.size() > 0) {
                    DbRecord record = dbList.get(0);
                    rqdInfo = record.data;
                }
                ((StrategyManager) this.target).sessionInfo = rqdInfo != null ? (SessionInfo) CrashUtil
                        .unmarshall(rqdInfo, SessionInfo.CREATOR)
                        : null;

                // appVersion and osVersion are always changed as a pair: both are taken from the
                // static SessionInfo values or both cleared, depending on the two CrashUtil
                // checks.
                if (((StrategyManager) this.target).sessionInfo != null) {
                    if (CrashUtil.isEmptyValue(null)
                            || !CrashUtil.isValidValue(null)) {
                        ((SessionInfo) ((StrategyManager) this.target).sessionInfo).appVersion = SessionInfo.rqdUrl;
                        ((SessionInfo) ((StrategyManager) this.target).sessionInfo).osVersion = SessionInfo.rqdAsyncUrl;
                    } else {
                        ((SessionInfo) ((StrategyManager) this.target).sessionInfo).appVersion = null;
                        ((SessionInfo) ((StrategyManager) this.target).sessionInfo).osVersion = null;
                    }
                }
            } catch (Throwable t) {
                // Load failures are swallowed, and the stack trace is printed only when
                // logThrowable returns false, so the notification below still runs, perhaps with a
                // null or partly filled session.
                if (!CrashUtil.logThrowable(2, t)) {
                    t.printStackTrace();
                }
            }

            // The session is read back from the manager, so the callback and listeners see
            // whatever state the try block left there.
            SessionInfo sessionInfo = (SessionInfo) ((StrategyManager) this.target).sessionInfo;
            CrashUtil.log(1,
                    "[Strategy] Notify %s",
                    CrashUtil.class.getName());
            CrashCallback callbackRef = CrashUtil.callback;
            if (callbackRef != null) {
                callbackRef.onNotify();
            }
            // Only positive values overwrite the CrashUtil statics; zero or negative ones keep the
            // previous values, e.g. a pid of 0 leaves sessionPid unchanged.
            if (sessionInfo != null) {
                if (sessionInfo.endTime > 0L) {
                    CrashUtil.sessionEndTime = sessionInfo.endTime;
                }
                if (sessionInfo.pid > 0) {
                    CrashUtil.sessionPid = sessionInfo.pid;
                }
                if (sessionInfo.usedMemory > 0L) {
                    CrashUtil.sessionUsedMemory = sessionInfo.usedMemory;
                }
            }
            // Each listener runs inside its own try, so one that throws is logged and the rest are
            // still notified with the same session.
            for (CrashListener listener : (List<CrashListener>) ((StrategyManager) this.target).listeners) {
                try {
                    CrashUtil.log(1, "[Strategy] Notify %s",
                            listener.getClass().getName());
                    listener.onUpdate(sessionInfo);
                } catch (Throwable t) {
                    if (!CrashUtil.logThrowable(2, t)) {
                        t.printStackTrace();
                    }
                }
            }
            break;
        default:
            final Context context = (Context) ((ContextHolder) this.target).context;
            // All reading, deleting and uploading below happens only when the lock is obtained;
            // when it cannot be taken, this branch only logs and leaves both tables untouched.
            if (CrashUtil.tryLock(
                    context,
                    "local_crash_lock")) {
                String nameField = "_dt";
                String idField = "_id";
                String timeStampField = "_tm";
                ArrayList<LocalCrashRecord> localDatas = null;
                // Reads _id, _tm and _dt from t_sla, passing _tm and "30" as the last two query
                // arguments; a null cursor leaves localDatas null.
                Cursor cursor = DatabaseManager
                        .getInstance()
                        .query("t_sla",
                                new String[]{
                                        idField,
                                        timeStampField, nameField
                                }, null, timeStampField, "30");
                if (cursor != null) {
                    try {
                        // The list is created only when the cursor has rows, so an empty result
                        // also leaves it null and leads to the "data is null" log.
                        if (cursor.getCount() > 0) {
                            localDatas = new ArrayList<LocalCrashRecord>();
                            try {
                                while (cursor.moveToNext()) {
                                    LocalCrashRecord data = new LocalCrashRecord();
                                    data.id = cursor.getString(cursor
                                            .getColumnIndex(idField));
                                    data.time = cursor.getLong(cursor
                                            .getColumnIndex(timeStampField));
                                    data.content = cursor.getString(cursor
                                            .getColumnIndex(nameField));
                                    CrashUtil.log(1, data.toString());
                                    localDatas.add(data);
                                }
                            } catch (Throwable thr) {
                                // Rows collected before a failure are kept for the steps below,
                                // and the finally block still closes the cursor.
                                CrashUtil.logThrowable(3, thr);
                            }
                        }
                    } finally {
                        cursor.close();
                    }
                }
                if (localDatas != null && !localDatas.isEmpty()) {
                    CrashUtil.log(1,
                            "sla load local data list size:%s",
                            localDatas.size());
                    Iterator<LocalCrashRecord> it = localDatas
                            .iterator();
                    ArrayList<LocalCrashRecord> expiredDatas = new ArrayList<LocalCrashRecord>();
                    for (; it.hasNext();) {
                        LocalCrashRecord data = it.next();
                        // Rows whose time is more than seven days (604800000 ms) before the base
                        // time are taken out of the list and deleted; the remaining list is still
                        // uploaded even when every row expired and it is empty.
                        if (data.time < CrashUtil.getBaseTime()
                                - 604800000L) {
                            CrashUtil
                                    .log(1, "sla local data is expired:%s",
                                            data.content);
                            expiredDatas.add(data);
                            it.remove();
                        }
                    }
                    CrashDataStore
                            .deleteLocalData(expiredDatas);
                    // on the main thread the upload is handed to the executor
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        TaskExecutor.getInstance().execute(new StoreMessage(12, localDatas));
                    } else {
                        // Off the main thread the upload runs directly on this thread.
                        CrashDataStore.uploadLocalData(localDatas);
                    }
                } else {
                    CrashUtil.log(1, "sla local data is null");
                }
                ArrayList<CrashRecord> localCrashList = null;
                SessionInfo strategy = StrategyManager
                        .getInstance().getSessionInfo();
                // Stored crash records are pruned and collected only when a SessionInfo exists and
                // its debugMode is set; otherwise localCrashList stays null and the upload step
                // below only logs that nothing is pending.
                if (strategy == null) {
                    CrashUtil.log(
                            2, "have not synced remote!");
                } else if (!strategy.debugMode) {
                    CrashUtil
                            .log(2,
                                    "Crashreport remote closed, please check your APP ID correct and Version available, then uninstall and reinstall your app.");
                    CrashUtil
                            .log(
                                    5,
                                    "[init] WARNING! Crashreport closed by server, please check your APP ID correct and Version available, then uninstall and reinstall your app.");
                } else {
                    long nowTime = System.currentTimeMillis();
                    long rebuildTime = CrashUtil.getBaseTime()
                            - 604800000L;
                    ArrayList<CrashDataItem> crashList = CrashReportDao
                            .loadCrashList();
                    CrashUtil.log(
                            1,
                            "Size of crash list loaded from DB: %s",
                            crashList.size());
                    if (crashList.size() > 0) {
                        ArrayList<CrashDataItem> expiredList = new ArrayList<CrashDataItem>();
                        ArrayList<CrashDataItem> deleteList = new ArrayList<CrashDataItem>();
                        // Items the DAO flags as invalid are deleted without going through the age
                        // checks.
                        deleteList
                                .addAll(CrashReportDao.getInvalidItems(crashList));
                        crashList.removeAll(deleteList);
                        // Each remaining item is sorted into one outcome. It is deleted and
                        // reported as expired when older than rebuildTime. It is left out of this
                        // upload but not deleted when it was already uploaded within the last day.
                        // It is deleted when it was uploaded earlier and is not retained, or when
                        // it is not uploaded after at least three attempts and is over a day old.
                        // Anything else stays for upload, e.g. a not-uploaded item at attempt 2,
                        // or at attempt 3 but only 10 h old.
                        for (Iterator<CrashDataItem> iter = crashList
                                .iterator(); iter.hasNext();) {
                            CrashDataItem item = iter.next();
                            if (item.time < rebuildTime) {
                                expiredList.add(item);
                                iter.remove();
                                deleteList.add(item);
                            } else if (item.uploaded) {
                                if (item.time >= nowTime
                                        - 86400000L) {
                                    iter.remove();
                                } else if (!item.retained) {
                                    iter.remove();
                                    deleteList.add(item);
                                }
                            } else {
                                if (item.attemptCount >= 3L
                                        && item.time < nowTime
                                                - 86400000L) {
                                    iter.remove();
                                    deleteList.add(item);
                                }
                            }
                        }

                        ArrayList<CrashRecord> expiredList2 = CrashReportDao
                                .toCrashRecords(expiredList);
                        // An expired record is reported with reason "expired" only when its
                        // processType maps to a non-empty event name; other expired records are
                        // deleted without a report.
                        if (expiredList2 != null
                                && !expiredList2.isEmpty()) {
                            ArrayList<ExpiredCrashRecord> expiredList3 = new ArrayList<ExpiredCrashRecord>();
                            for (CrashRecord localData : expiredList2) {
                                String type = (String) CrashReportDao.eventTypeNames
                                        .get(localData.processType);
                                if (!TextUtils.isEmpty(type)) {
                                    CrashUtil
                                            .log(1,
                                                    "find expired data,crashId:%s eventType:%s",
                                                    localData.uuid, type);
                                    expiredList3
                                            .add(new ExpiredCrashRecord(
                                                    localData.uuid,
                                                    type,
                                                    localData.timestamp,
                                                    false,
                                                    0L,
                                                    "expired",
                                                    null));
                                }
                            }
                            LocalCrashDao.dataStore
                                    .reportEvents(expiredList3);
                        }
                        if (deleteList.size() > 0) {
                            // Invalid, expired and stale items are removed from storage in a
                            // single call.
                            CrashReportDao.deleteItems(deleteList);
                        }
                        ArrayList<CrashRecord> deleteList2 = new ArrayList<CrashRecord>();
                        localCrashList = CrashReportDao
                                .toCrashRecords(crashList);
                        if (localCrashList != null
                                && localCrashList.size() > 0) {
                            String channel = AppInfo
                                    .getInstance().appChannel;
                            for (Iterator<CrashRecord> iter = localCrashList
                                    .iterator(); iter.hasNext();) {
                                CrashRecord localData = iter
                                        .next();
                                // Records whose channel differs from the current AppInfo channel
                                // are taken out of the upload and collected for deletion from t_cr
                                // below.
                                if (!channel
                                        .equals(localData.appChannel)) {
                                    iter.remove();
                                    deleteList2.add(localData);
                                }
                            }
                        }
                        if (deleteList2.size() > 0) {
                            try {
                                int count = deleteList2.size();
                                if (count == 0) {
                                    break;
                                }
                                // The where clause is built as a chain of ORs, and substring(4)
                                // strips the leading " or ": ids 5 and 7 give "_id = 5 or _id =
                                // 7".
                                StringBuilder sb = new StringBuilder();
                                for (CrashRecord localData : deleteList2) {
                                    sb.append(" or ")
                                            .append(
                                                    "_id")
                                            .append(" = ")
                                            .append(localData.recordId);
                                }
                                String where = sb.toString();
                                if (where.length() > 0) {
                                    where = where.substring(4);
                                }
                                String table = "t_cr";
                                sb.setLength(0);
                                sb = null;
                                // The value returned by the delete is logged together with the
                                // table name.
                                CrashUtil.log(1,
                                        "deleted %s data %d", table,
                                        DatabaseManager
                                                .getInstance().delete(table,
                                                        where));
                            } catch (Throwable e) {
                                if (!CrashUtil.logThrowable(2, e)) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
                if (localCrashList != null && localCrashList.size() > 0) {
                    CrashUtil.log(1,
                            "Size of crash list: %s",
                            localCrashList.size());
                    int size = localCrashList.size();
                    // Above 20 records the list is sorted and the 20 at its end are kept in
                    // reverse order, e.g. with 25 records indices 24 down to 5. The trimmed list
                    // is then uploaded with 0L and three false flags.
                    if (size > 20L) {
                        ArrayList<CrashRecord> tempList = new ArrayList<CrashRecord>();
                        Collections.sort(localCrashList);
                        for (int i = 0; i < 20L; ++i) {
                            tempList.add(localCrashList.get(size - 1
                                    - i));
                        }
                        localCrashList = tempList;
                    }
                    ((CrashReportDao) ((ContextHolder) this.target).reportDao)
                            .upload(localCrashList, 0L, false, false, false);
                } else {
                    CrashUtil.log(1,
                            "no crash need to be uploaded at this start");
                }
                // Releases the lock taken above once the upload call has returned.
                CrashUtil.unlock(context,
                        "local_crash_lock");
            } else {
                CrashUtil
                        .log(1, "Failed to lock file for uploading local crash.");
            }
            break;
        }
    }
}
