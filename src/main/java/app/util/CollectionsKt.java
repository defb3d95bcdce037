/*
 * Joins an iterable's elements into a StringBuilder and copies a list into a list sized to its
 * contents. joinTo writes the prefix, then each element through Util.appendElement with separators
 * between them, and stops early when a non-negative limit is passed, in which case it adds the
 * truncated marker before the postfix. toList picks the empty list, a singleton list or a new
 * ArrayList copy by size.
 */
package app.util;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public abstract class CollectionsKt extends MutableCollectionsKt {
    public static final void joinTo(Iterable iterable, StringBuilder sb, CharSequence separator, CharSequence prefix, CharSequence postfix, int limit, CharSequence truncated, Function1 transform) {
        try {
            Intrinsics.checkNotNullParameter(iterable, "<this>");
            Intrinsics.checkNotNullParameter(separator, "separator");
            Intrinsics.checkNotNullParameter(prefix, "prefix");
            Intrinsics.checkNotNullParameter(postfix, "postfix");
            Intrinsics.checkNotNullParameter(truncated, "truncated");
            ((Appendable)sb).append(prefix);
            int count = 0;
            // The separator is appended before the limit check, so a truncated join ends with a
            // separator before the marker. For example, a,b,c with limit 2, separator ", " and
            // truncated "..." gives "a, b, ...".
            for (Object obj : iterable) {
                count = count + 1;
                if (count > 1) {
                    ((Appendable)sb).append(separator);
                }
                // Any negative limit disables truncation and joins every element.
                if (limit >= 0) {
                    if (count > limit) {
                        break;
                    }
                }
                Util.appendElement(sb, obj, transform);
            }
            if (limit >= 0) {
                if (count > limit) {
                    ((Appendable)sb).append(truncated);
                }
            }
            ((Appendable)sb).append(postfix);
        } catch (Throwable th) {
            // Appendable.append declares IOException, and it is rethrown unchanged rather than
            // wrapped.
            throw sneakyThrow(th);
        }
    }

    public static List toList(List list) {
        Intrinsics.checkNotNullParameter(list, "<this>");
        int size = list.size();
        // A size of 0 gives the shared empty list, 1 gives Collections.singletonList, and larger
        // sizes give an independent ArrayList copy.
        return size != 0 ? size != 1 ? new ArrayList(list) : Util.listOfElement(list.get(0)) : kotlin.collections.CollectionsKt.emptyList();
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
