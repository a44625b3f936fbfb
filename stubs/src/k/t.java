package k;

/** Stand-in: Kotlin's Unit under its short name; {@link #a} is the one instance. */
public final class t {
    public static final kotlin.Unit a = kotlin.Unit.INSTANCE;

    private t() {
    }
}
