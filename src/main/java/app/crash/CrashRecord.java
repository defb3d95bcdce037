/*
 * Models one crash report as a mutable set of public fields that Android can send between
 * components as a Parcelable. The no-arg constructor fills marker defaults: -1 for numbers, empty
 * strings, null maps and a fresh random UUID. The int constructor leaves plain Java defaults
 * instead. writeToParcel flattens the fields in a fixed order and hands maps to Logger helpers,
 * while CREATOR rebuilds instances. compareTo orders records by timestamp, so sorting a list of
 * records puts the oldest first.
 */
package app.crash;

import creators.CreatorFactory;

import android.os.Parcel;
import android.os.Parcelable;

import app.crash2.Logger;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class CrashRecord implements Parcelable, Comparable
{
	// Orders records by timestamp; a null record sorts first
	@Override
	public final int compareTo(Object obj) {
		CrashRecord other = (CrashRecord) obj;

		if (other != null) {
			long diff = this.timestamp -other.timestamp;

			// For example, this.timestamp 100 and other.timestamp 250 give diff -150, which
			// returns -1. Equal stamps return 0, and any positive diff falls through to return 1.
			if (diff <= 0L) {
				if (diff < 0L) {
					return -1;
				}
				else {
					return 0;
				}
			}
		}

		return 1;
	}

	/**
	 * The -1 on numeric fields separates "not measured" from a real zero. Strings start empty and
	 * maps start null, so code reading a fresh record must handle null maps.
	 */
	public CrashRecord() {
		this.recordId = -1L;

		this.processType = 0;
		// Each record built this way gets its own random identifier.
		this.uuid = UUID.randomUUID().toString();
		this.foreground = false;
		this.appId = "";
		this.appChannel = "";
		this.appPackage = "";
		this.customInfo = null;
		this.tagInfo = null;
		this.isNative = false;
		this.isUploaded = false;
		this.errorCode = 0;
		this.errorType = "";
		this.errorMessage = "";
		this.stackTrace = "";
		this.threadName = "";
		this.processName = "";
		this.timestamp = -1L;
		this.sysInfo = null;
		this.sysCode = 0;
		this.buildId = "";
		this.buildVersion = "";
		this.keyValue = null;
		this.logInfo = null;
		this.rawData = null;
		this.attachments = null;
		this.userName = "";
		this.userEmail = "";

		this.costTime = -1;
		this.freeMemory = -1;
		this.freeDisk = -1;
		this.usedDisk = -1;
		this.maxMemory = -1;
		this.uptime = -1;

		this.startCount = -1;
		this.pauseCount = -1;
		this.resumeCount = -1;

		this.activityName = "";
		this.fragmentName = "";

		this.locale = "";
		this.networkType = "";
		this.carrier = "";
		this.lastSeen = -1;
		this.isRecovered = false;

		this.stateMap = null;
		this.configMap = null;
		this.lowMemCount = -1;
		this.dumpCount = -1;

		this.sdkMap = null;
		this.tagMap = null;
		this.bytesA = null;
		this.extraA = null;
		this.extraB = null;
	}

	/**
	 * Sets nothing, so every field keeps its Java default: uuid and the strings are null, and
	 * recordId, timestamp and the counters are 0, not -1 as in the no-arg constructor.
	 */
	public CrashRecord(int i) {}

	/**
	 * writeToParcel does not write this field, so it keeps no value across a parcel round trip.
	 */
	public long recordId;

	public int processType;
	public String uuid;
	public boolean foreground;
	public String appId;
	public String appChannel;
	public String appPackage;
	public HashMap customInfo;
	public HashMap tagInfo;
	public boolean isNative;
	public boolean isUploaded;
	public int errorCode;
	public String errorType;
	public String errorMessage;
	public String stackTrace;
	public String threadName;
	public String processName;
	public long timestamp;
	public String sysInfo;
	public int sysCode;
	public String buildId;
	public String buildVersion;
	public String keyValue;
	public String logInfo;
	public byte[] rawData;

	public Map attachments;
	public String userName;
	public String userEmail;

	public long costTime;
	public long freeMemory;
	public long freeDisk;
	public long usedDisk;
	public long maxMemory;
	public long uptime;

	public long startCount;
	public long pauseCount;
	public long resumeCount;

	public String activityName;
	public String fragmentName;

	public String locale;
	public String networkType;
	public String carrier;
	public long lastSeen;
	public boolean isRecovered;

	/**
	 * configMap is the only field besides recordId that writeToParcel does not write.
	 */
	public HashMap stateMap;
	public HashMap configMap;
	public int lowMemCount;
	public int dumpCount;

	public Map sdkMap;
	public HashMap tagMap;
	public byte[] bytesA;
	public String extraA;
	public String extraB;

	/**
	 * Returns 0, which reports to Parcelable that the contents carry no file descriptors.
	 */
	@Override
	public final int describeContents() {
		return 0;
	}

	/**
	 * The sequence of writes is the wire format: whatever reads the parcel back must take the
	 * values in exactly this order, and inserting, removing or moving a write shifts every value
	 * after it. Booleans go out as one byte, 1 or 0.
	 */
	@Override
	public final void writeToParcel(Parcel out, int flags) {
		out.writeInt(this.processType);
		out.writeString(this.uuid);
		out.writeByte((byte) (this.foreground ? 1 : 0));
		out.writeString(this.appId);
		out.writeString(this.appChannel);
		out.writeString(this.appPackage);
		out.writeByte((byte) (this.isNative ? 1 : 0));
		out.writeByte((byte) (this.isUploaded ? 1 : 0));
		out.writeInt(this.errorCode);
		out.writeString(this.errorType);
		out.writeString(this.errorMessage);
		out.writeString(this.stackTrace);
		out.writeString(this.threadName);
		out.writeString(this.processName);
		out.writeLong(this.timestamp);
		out.writeString(this.sysInfo);
		out.writeInt(this.sysCode);
		out.writeString(this.buildId);
		out.writeString(this.buildVersion);
		out.writeString(this.keyValue);
		// Fields typed Map go through Logger.writeMap and the HashMap fields customInfo and
		// tagInfo go through Logger.writeHashMap, so a field's helper must change if its type
		// changes.
		Logger.writeMap(out, this.attachments);
		out.writeString(this.userName);
		out.writeString(this.userEmail);
		out.writeLong(this.costTime);
		out.writeLong(this.freeMemory);
		out.writeLong(this.freeDisk);
		out.writeLong(this.usedDisk);
		out.writeLong(this.maxMemory);
		out.writeLong(this.uptime);
		out.writeString(this.activityName);
		out.writeString(this.fragmentName);
		out.writeString(this.locale);
		out.writeString(this.networkType);
		out.writeString(this.carrier);
		out.writeLong(this.lastSeen);
		out.writeByte((byte) (this.isRecovered ? 1 : 0));
		Logger.writeMap(out, this.stateMap);
		Logger.writeHashMap(out, this.customInfo);
		Logger.writeHashMap(out, this.tagInfo);
		out.writeInt(this.lowMemCount);
		out.writeInt(this.dumpCount);
		Logger.writeMap(out, this.sdkMap);
		Logger.writeMap(out, this.tagMap);
		// Parcel.writeByteArray accepts null, so a record with no bytes can still be written.
		out.writeByteArray(this.bytesA);
		out.writeByteArray(this.rawData);
		out.writeString(this.extraA);
		out.writeString(this.extraB);
		out.writeString(this.logInfo);
		out.writeLong(this.startCount);
		out.writeLong(this.pauseCount);
		out.writeLong(this.resumeCount);
	}

	/**
	 * Parcelable needs this static CREATOR for unparcelling; SessionInfo builds its own from the
	 * same factory with 10 instead of 11.
	 */
	public static final Parcelable.Creator<CrashRecord> CREATOR = new CreatorFactory(11);
}
