/*
 * Hands out a lazily created shared instance through getInstance. That method reads the volatile
 * field without locking, then checks again under a class lock, so concurrent first calls build it
 * only once.
 */
package executor;

import app.util.JsonUtils;

import java.util.concurrent.Executors;

public final class AppExecutors extends JsonUtils {

    /**
     * Fixed size of the pool a kind-1 instance creates.
     */
    private static final int THREAD_COUNT = 4;

    public static volatile AppExecutors instance;

    public static AppExecutors getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (AppExecutors.class) {
            if (instance == null) {
                instance = new AppExecutors(0);
            }
        }
        return instance;
    }

    // Kind 1 starts the pool and holds a plain lock object; any other kind holds a kind-1 instance.
    public final Object lock;


    public AppExecutors(int kind) {
        switch (kind) {
            case 1:
                lock = new Object();
                Executors.newFixedThreadPool(THREAD_COUNT, new PoolThreadFactory());
                return;
            default:
                lock = new AppExecutors(1);
                return;
        }
    }

}
