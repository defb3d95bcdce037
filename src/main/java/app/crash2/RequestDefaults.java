/*
 * Exposes one shared CrashDataStore, created when this class first loads.
 */
package app.crash2;

import data.CrashDataStore;

public abstract class RequestDefaults {
    public static final CrashDataStore DEFAULTS = new CrashDataStore(28);
}
