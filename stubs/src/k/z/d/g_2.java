package k.z.d;

/** Stand-in: Kotlin's DefaultConstructorMarker under its short name; only ever passed as null. */
public final class g_2 {
    private g_2() {
    }
}
