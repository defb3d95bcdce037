// Stand-in for the crash-report SDK's internal StorageManager (not shipped, its server can't be had).
package app.crash2;

public final class StorageManager {

    private static final StorageManager instance = new StorageManager();

    public static StorageManager getInstance() {
        return instance;
    }
}
