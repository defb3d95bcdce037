// Stand-in for okhttp's connection pool (RealConnectionPool), which keeps these members private:
// the connections, the limits PoolCleanupTask reads and its cleanup queue.
package connpool;

import java.util.concurrent.ConcurrentLinkedQueue;

import okhttp3.internal.concurrent.TaskQueue;

public final class IdleConnectionPool {

    public final ConcurrentLinkedQueue<PooledConnection> connections = new ConcurrentLinkedQueue<>();
    public long keepAliveNanos;
    public int maxIdleConnections;
    public TaskQueue cleanupQueue;

    // The number of calls still using the connection.
    public int pruneAndGetAllocationCount(PooledConnection connection, long now) {
        // Unlike okhttp, leaked calls are never pruned and now is ignored.
        return connection.activeCalls.size();
    }
}
