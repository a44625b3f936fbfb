package k.u;

import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

/** Stand-in: Kotlin's collection functions under short names, handing on to kotlin-stdlib. */
public final class j_2 {
    private j_2() {
    }

    /** listOf */
    public static <T> List<T> i(T[] elements) {
        return ArraysKt.asList(elements);
    }

    /** emptyList */
    public static <T> List<T> g() {
        return CollectionsKt.emptyList();
    }

    /** joinToString$default: a set mask bit takes that parameter's default. */
    public static <T> String B(Iterable<? extends T> items, CharSequence separator, CharSequence prefix,
            CharSequence postfix, int limit, CharSequence truncated, Function1<? super T, ? extends CharSequence> transform,
            int mask, Object marker) {
        return CollectionsKt.joinToString(items,
                (mask & 1) != 0 ? ", " : separator,
                (mask & 2) != 0 ? "" : prefix,
                (mask & 4) != 0 ? "" : postfix,
                (mask & 8) != 0 ? -1 : limit,
                (mask & 16) != 0 ? "..." : truncated,
                (mask & 32) != 0 ? null : transform);
    }
}
