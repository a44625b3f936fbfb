package k.d0;

import kotlin.text.StringsKt;

/** Stand-in: Kotlin's string functions under short names, handing on to kotlin-stdlib. */
public final class j_2 {
    private j_2() {
    }

    /** contains$default: a set mask bit 2 takes ignoreCase's default (false). */
    public static boolean D(CharSequence text, CharSequence other, boolean ignoreCase, int mask, Object marker) {
        return StringsKt.contains(text, other, (mask & 2) != 0 ? false : ignoreCase);
    }

    /** replace$default: a set mask bit 4 takes ignoreCase's default (false). */
    public static String u(String text, String oldValue, String newValue, boolean ignoreCase, int mask, Object marker) {
        return StringsKt.replace(text, oldValue, newValue, (mask & 4) != 0 ? false : ignoreCase);
    }
}
