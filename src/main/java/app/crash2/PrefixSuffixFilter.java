/*
 * File name filter that accepts names starting with prefix and ending with suffix, and rejects
 * null names. For example, "crash_" and ".txt" accept "crash_1.txt" but not "crash_1.log".
 */
package app.crash2;

import java.io.File;
import java.io.FilenameFilter;

public final class PrefixSuffixFilter implements FilenameFilter {

    public final String suffix;
    public final String prefix;

    public PrefixSuffixFilter(String str, String str2) {
        prefix = str;
        suffix = str2;
    }

    @Override
    public final boolean accept(File dir, String name) {
        boolean result = false;
        if (name == null) {
            return false;
        }
        if (name.startsWith(prefix) && name.endsWith(suffix)) {
            result = true;
        }
        return result;
    }

}
