/*
 * Returns the index of a list's last element, which is -1 for an empty list.
 */
package app.util;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public abstract class ListsKt extends Util {
    public static int getLastIndex(List list) {
        Intrinsics.checkNotNullParameter(list, "<this>");
        return list.size() - 1;
    }
}
