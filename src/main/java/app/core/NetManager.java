/*
 * Holds process-wide networking state in static fields: the application context, the package info,
 * two decoders under keys 0 and 1, and the NetworkClient built from them. init fills these in
 * order, so both decoders are in the map before the client's constructor receives them through
 * getDecoder0 and getDecoder1. The getters throw Kotlin's uninitialized-property exception while
 * their field is still null, and request hands its arguments to the current client.
 */
package app.core;

import app.device.AppInfo;
import app.device.DefaultDecoder;
import app.device.EncryptedDecoder;
import app.device.OkHttpNetwork;
import app.network.base.BaseInfo;
import app.network.base.Callback;
import app.network.base.Decoder;
import app.network.base.NetworkClient;

import android.content.Context;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class NetManager{
    public static BaseInfo pkInfo;
    public static NetworkClient network;
    private static Context appContext;
    /**
     * Only keys 0 and 1 are used, and each call to init replaces both entries.
     */
    private static final HashMap<Integer, Decoder> decoders = new HashMap<>();

    public static final NetManager instance = new NetManager();

    private NetManager() {

    }

    /**
     * getConstructor throws NoSuchMethodException when the class has no public no-argument
     * constructor, before newInstance calls that constructor.
     */
    public final <T> T createInstance(Class<T> aClass) throws IllegalAccessException, InstantiationException, NoSuchMethodException {
        Intrinsics.checkNotNullParameter(aClass, "aClass");
        aClass.getConstructor();
        return aClass.newInstance();
    }

    public final Context getContext() {
        Context context = appContext;
        if (context == null) {
            Intrinsics.throwUninitializedPropertyAccessException("context");
            throw null;
        } else {
            return context;
        }
    }

    public final Decoder getDecoder0(){
        // Throws a NullPointerException if init has not put a decoder under key 0.
        Intrinsics.checkNotNull(decoders.get(0));
        return decoders.get(0);
    }

    public final NetworkClient getNetwork() {
        NetworkClient networkClient = network;
        if (networkClient == null) {
            Intrinsics.throwUninitializedPropertyAccessException("network");
            throw null;
        } else {
            return networkClient;
        }
    }

    public final BaseInfo getPkInfo() {
        BaseInfo baseInfo = pkInfo;
        if (baseInfo == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pkInfo");
            throw null;
        } else {
            return baseInfo;
        }
    }

    public final Decoder getDecoder1(){
        Intrinsics.checkNotNull(decoders.get(1));
        return decoders.get(1);
    }

    /**
     * A null class argument falls back to EncryptedDecoder for key 0, DefaultDecoder for key 1 and
     * OkHttpNetwork for the client. A custom client class needs a public (Context, Decoder,
     * Decoder) constructor.
     */
    public final void init(Context context, Class<? extends NetworkClient> network, Class<? extends Decoder> decoder0, Class<? extends Decoder> decoder1){
        try {
            Intrinsics.checkNotNullParameter(context, "context");
            // The static field keeps the application context, which lives for the whole process,
            // rather than the context that was passed in.
            Context applicationContext = context.getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext, "context.applicationContext");
            appContext = applicationContext;
            decoders.put(0, instance.createInstance((Class<? extends Decoder>) (decoder0 == null ? EncryptedDecoder.class : decoder0)));
            decoders.put(1, instance.createInstance((Class<? extends Decoder>) (decoder1 == null ? DefaultDecoder.class : decoder1)));
            // Package info must exist before any request, because buildUrl and userAgent read it
            // at request time.
            pkInfo = new AppInfo(context);
            NetManager.network = ((network == null ? OkHttpNetwork.class : network).getConstructor(Context.class, Decoder.class, Decoder.class)
                    .newInstance(context, getDecoder0(), getDecoder1()));
        } catch (Throwable throwable) {
            // Any failure, including an exception thrown inside the client constructor, propagates
            // unchecked. The context and decoders assigned before it stay set.
            throw sneakyThrow(throwable);
        }
    }

    public final void request(byte[] urlByteArray, int type, Callback callback){
        Intrinsics.checkNotNullParameter(urlByteArray, "urlByteArray");
        Intrinsics.checkNotNullParameter(callback, "callback");
        NetworkClient networkClient = network;
        if (networkClient == null) {
            Intrinsics.throwUninitializedPropertyAccessException("network");
            throw null;
        } else {
            networkClient.request(urlByteArray, type, callback);
        }
    }

    // Rethrows checked reflection exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
