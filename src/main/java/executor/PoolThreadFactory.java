/*
 * Creates each pool thread with the default Thread-N name and with the priority and daemon flag of
 * the thread that creates it.
 */
package executor;

import java.util.concurrent.ThreadFactory;

/**
 * Makes the plain threads of the AppExecutors pool.
 */
public final class PoolThreadFactory implements ThreadFactory {

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable);
    }

}
