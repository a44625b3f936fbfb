package k.z.c;

/** Stand-in: Kotlin's Function2 under its short name; its method is {@code B}. */
public interface p<P1, P2, R> extends kotlin.jvm.functions.Function2<P1, P2, R> {
    R B(P1 p1, P2 p2);

    @Override
    default R invoke(P1 p1, P2 p2) {
        return B(p1, p2);
    }
}
