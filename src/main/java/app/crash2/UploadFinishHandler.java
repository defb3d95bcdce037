/*
 * Callback for the end of an upload of crash records. It times the upload from startTime and saves
 * one ExpiredCrashRecord per record with a known process name through LocalCrashDao. It then
 * increments each record's errorCode, sets foreground to the upload result and writes every record
 * back through CrashReportDao.updateRecord. A failed upload is also logged at level 5.
 */
package app.crash2;

import android.text.TextUtils;

import app.crash.CrashRecord;

import java.util.ArrayList;
import java.util.List;

public final class UploadFinishHandler implements UploadCallback {

    public final boolean realtime;
    public final List records;
    public final long startTime;

    public UploadFinishHandler(long startTime, ArrayList list, boolean realtimeFlag) {
        this.startTime = startTime;
        records = list;
        realtime = realtimeFlag;
    }

    @Override
    public final void onUploadFinished(boolean uploadedFlag, String response) {
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        // Upload records are tagged "realtime" or "cache" from the flag given at construction.
        String eventName = realtime ? "realtime" : "cache";
        List expiredList = records;
        if (expiredList == null || expiredList.isEmpty()) {
        } else {
            ArrayList expiredArray = new ArrayList();

            for (CrashRecord item : (List<CrashRecord>) expiredList) {
                int i2 = item.processType;
                String processName = (String) CrashReportDao.processNames.get(i2);
                // Records whose processType maps to a null or empty name are left out of the saved
                // list, but they are still updated below.
                if (TextUtils.isEmpty(processName)) {
                } else {
                    ExpiredCrashRecord expiredRecord = new ExpiredCrashRecord(item.uuid, processName, item.timestamp, uploadedFlag, duration, eventName, response);
                    expiredArray.add(expiredRecord);

                }
            }
            // This runs even when every record was skipped, passing an empty list.
            LocalCrashDao.instance.saveRecords(expiredArray);
        }
        if (expiredList != null && expiredList.size() > 0) {
            CrashUtil.log(1, "up finish update state %b", uploadedFlag);
            for (Object item : expiredList) {
                CrashUtil.log(1, "pre uid:%s uc:%d re:%b me:%b", ((CrashRecord) item).uuid, ((CrashRecord) item).errorCode, ((CrashRecord) item).foreground, ((CrashRecord) item).isNative);
                ((CrashRecord) item).errorCode = ((CrashRecord) item).errorCode + 1;
                ((CrashRecord) item).foreground = uploadedFlag;

                CrashUtil.log(1, "set uid:%s uc:%d re:%b me:%b", ((CrashRecord) item).uuid, ((CrashRecord) item).errorCode, ((CrashRecord) item).foreground, ((CrashRecord) item).isNative);

            }

            // Records are written back in a second pass, only after every counter and flag has
            // been changed.
            for (Object item : expiredList) {
                CrashReportDao dao = ((CrashReportDao) ContextHolder.getInstance().dao);
                dao.getClass();
                CrashReportDao.updateRecord((CrashRecord) item);
            }
            CrashUtil.log(1, "update state size %d", new Object[]{Integer.valueOf(expiredList.size())});
        }
        if (!uploadedFlag) {
            CrashUtil.log(5, "[crash] upload fail.");
        }
    }

}
