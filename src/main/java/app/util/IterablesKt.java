/*
 * Gives a size hint for presizing: the real size of any Collection, otherwise a fixed guess of 10.
 */
package app.util;

import java.util.Collection;

import kotlin.jvm.internal.Intrinsics;

public abstract class IterablesKt extends ListsKt {
    public static int collectionSizeOrDefault(Iterable iterable) {
        Intrinsics.checkNotNullParameter(iterable, "<this>");
        return iterable instanceof Collection ? ((Collection)iterable).size() : 10;
    }
}
