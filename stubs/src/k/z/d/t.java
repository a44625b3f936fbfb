package k.z.d;

import kotlin.reflect.KClass;

/** Stand-in: Kotlin's Reflection under its short name. */
public final class t {
    private t() {
    }

    /** getOrCreateKotlinClass */
    public static <T> KClass<T> b(Class<T> javaClass) {
        return (KClass<T>) kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(javaClass);
    }
}
