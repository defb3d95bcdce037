// Stand-in for the crash-report SDK's internal DatabaseManager (not shipped, its server can't be
// had). There is no crash database, so reads find nothing and deletes remove nothing.
package app.crash2;

import android.database.Cursor;

import java.util.List;
import java.util.Map;

public final class DatabaseManager {

    private static final DatabaseManager instance = new DatabaseManager();

    public static DatabaseManager getInstance() {
        return instance;
    }

    public Map<String, byte[]> loadValues(int type) {
        return null;
    }

    public List<DbRecord> loadRecords(int type) {
        return null;
    }

    public Cursor query(String table, String[] columns, String selection, String orderBy, String limit) {
        return null;
    }

    public int delete(String table, String where) {
        return 0;
    }
}
