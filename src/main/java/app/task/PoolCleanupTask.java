package app.task;

import connpool.IdleConnectionPool;
import connpool.PooledConnection;

import http2.MultiplexedConnection;

import kotlin.jvm.functions.Function0;

import okhttp3.internal.Util;

import java.io.IOException;
import java.net.Socket;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class PoolCleanupTask extends NamedRunnable {

	public final int kind;
	public final Object target;

	public PoolCleanupTask(String name, Object target, int kind) {
		super(name, true);
		this.kind = kind;
		this.target = target;
	}
	
	/**
	 * Kind 1 evicts idle pool connections.
	 */
	public PoolCleanupTask(IdleConnectionPool pool, String name) {
		super(name, true);
		this.kind = 1;
		this.target = pool;
	}

	@Override
	public final long runOnce() {
		switch(kind) {
			case 0:
			((Function0) target).invoke();
			return -1L;
			
			case 1:
			return runOnce((IdleConnectionPool) target);
			
			default:
			{
				MultiplexedConnection helper = (MultiplexedConnection) target;
				// Other kinds send a frame once; an IOException fails the connection, and the task
				// never reruns.
				try { helper.writer.sendFrame(2, 0, false); }
				catch(IOException e) { helper.failConnection(2, 2, e); }
				return -1L;
			}
		}

	}
	
	private long runOnce(IdleConnectionPool pool) {
		long now = System.nanoTime();
		int idleConnectionCount = 0;
		// Starting at Long.MIN_VALUE lets the first idle connection always become the candidate.
		long longestIdleDurationNs = Long.MIN_VALUE;
		PooledConnection longestIdleConnection = null;
		int inUseConnectionCount = 0;
		for(PooledConnection connection : (ConcurrentLinkedQueue<PooledConnection>) pool.connections) {
			// Locks each connection while it is counted, so allocation count and idle time are
			// read together.
			synchronized(connection) {
				// If the connection is in use, keep searching.
				if(pool.pruneAndGetAllocationCount(connection, now) > 0) inUseConnectionCount++;
				else {
					idleConnectionCount++;
					long idleDurationNs = now - connection.idleAtNanos;
					if(idleDurationNs > longestIdleDurationNs) {
						longestIdleDurationNs = idleDurationNs;
						longestIdleConnection = connection;
					}
				}
			}
		}

		long maxIdleDurationNs = pool.keepAliveNanos;

		// Example: keep-alive 300 s, longest idle 200 s, idle count within limit, so the task
		// reruns in 100 s.
		if(longestIdleDurationNs >= maxIdleDurationNs
			|| idleConnectionCount > pool.maxIdleConnections) {
			// We've found a connection to evict. Remove it from the list, then
			// close it outside of the lock.
			synchronized(longestIdleConnection) {
				// Rechecks under the lock: if the connection gained a call or was used again since
				// the scan, return 0 so the scan reruns at once.
				if(longestIdleConnection.activeCalls.isEmpty()
					&& longestIdleConnection.idleAtNanos + longestIdleDurationNs
					== now) {
					longestIdleConnection.retired = true;
					pool.connections.remove(longestIdleConnection);
				} else return 0L;
			}
			Socket socket = longestIdleConnection.socket;
			Util.closeQuietly(socket);
			// Clean up the connection pool if we just removed the last
			// connection.
			if(pool.connections.isEmpty()) pool.cleanupQueue.cancelAll();
			return 0L;
		} else if(idleConnectionCount > 0) {
			// A connection will be ready to evict soon.
			return maxIdleDurationNs - longestIdleDurationNs;
		} else if(inUseConnectionCount > 0) {
			// All connections are in use. It'll be at least the keep alive
			// duration 'til we run again.
			return maxIdleDurationNs;
		} else {
			// No connections, idle or in use.
			return -1L;
		}
	}
}
