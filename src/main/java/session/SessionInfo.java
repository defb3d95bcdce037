/*
 * Holds one app session's state as public fields: flags for debug, root, emulator, crash, ANR,
 * kill and exit, version and device strings, a map of extras, timings, the pid, memory and
 * storage. writeToParcel writes all nineteen instance fields in declaration order, with booleans
 * as single bytes and the map through Logger.writeMap. CREATOR comes from the shared
 * CreatorFactory with 10. Two public static URL strings hold the same address and can be
 * reassigned.
 */
package session;

import creators.CreatorFactory;

import android.os.Parcel;
import android.os.Parcelable;

import app.crash2.Logger;

import java.util.HashMap;

public final class SessionInfo implements Parcelable
{
	public long sessionId;
	public boolean debugMode;
	public boolean rooted;
	public boolean emulator;
	public String appVersion;
	public String osVersion;
	public String deviceModel;
	public HashMap extras;
	public boolean crashed;
	public boolean anr;
	public boolean killed;
	public boolean protectedMode;
	public long endTime;
	public boolean jailbroken;
	public boolean exited;
	public long startTime;
	public int pid;
	public long usedMemory;
	public long freeStorage;

	public static String rqdUrl = "https://android.bugly.qq.com/rqd/async";
	public static String rqdAsyncUrl = "https://android.bugly.qq.com/rqd/async";

	@Override
	public final int describeContents() {
		return 0;
	}

	/**
	 * Any reader must follow this exact order, so a new field needs matching changes on both
	 * sides.
	 */
	@Override
	public final void writeToParcel(Parcel out, int flags) {
		out.writeLong(sessionId);
		out.writeByte((byte) (debugMode ? 1 : 0));
		out.writeByte((byte) (rooted ? 1 : 0));
		out.writeByte((byte) (emulator ? 1 : 0));
		out.writeString(appVersion);
		out.writeString(osVersion);
		out.writeString(deviceModel);
		// extras is a HashMap but goes through writeMap, not writeHashMap as in CrashRecord.
		Logger.writeMap(out, extras);
		out.writeByte((byte) (crashed ? 1 : 0));
		out.writeByte((byte) (anr ? 1 : 0));
		out.writeByte((byte) (killed ? 1 : 0));
		out.writeByte((byte) (protectedMode ? 1 : 0));
		out.writeLong(endTime);
		out.writeByte((byte) (jailbroken ? 1 : 0));
		out.writeByte((byte) (exited ? 1 : 0));
		out.writeLong(startTime);
		out.writeInt(pid);
		out.writeLong(usedMemory);
		out.writeLong(freeStorage);
    }
    
	public static final Parcelable.Creator<SessionInfo> CREATOR = new CreatorFactory(10);
}
