/*
 * Appends every element of elements to the end of arrayList in order, using ArrayList.addAll.
 */
package app.util;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public abstract class MutableCollectionsKt extends IterablesKt {
    public static void addAllElements(ArrayList arrayList, List elements) {
        Intrinsics.checkNotNullParameter(elements, "elements");
        arrayList.addAll(elements);
    }
}
