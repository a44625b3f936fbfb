package k.z.c;

/** Stand-in: Kotlin's Function1 under its short name; its method is {@code o}. */
public interface l_2<P1, R> extends kotlin.jvm.functions.Function1<P1, R> {
    R o(P1 p1);

    @Override
    default R invoke(P1 p1) {
        return o(p1);
    }
}
