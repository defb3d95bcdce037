/*
 * An abstract task with a fixed name, a cancelable flag and an optional TaskQueue. toString
 * returns the name, and nextExecuteNanos starts at -1.
 */
package app.task;

import okhttp3.internal.concurrent.TaskQueue;

public abstract class NamedRunnable {
	
	public final String name;
	public final boolean cancelable;
	public TaskQueue queue;
	public long nextExecuteNanos;
	
	public NamedRunnable(String name, boolean cancelable) {
		this.name = name;
		this.cancelable = cancelable;
		nextExecuteNanos = -1L;
	}
	
	public abstract long runOnce();

	@Override
	public final String toString() {
		return name;
	}
}
