package app.network.base;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import l.a0;
import l.u;

import app.core.NetConfig;
import app.core.NetManager;

public abstract class NetworkClient {
    private final Decoder decoder0;

    public abstract void request(byte[] urlByteArray, int type, Callback callback);

    public NetworkClient(Context context, Decoder decoder0, Decoder decoder1) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(decoder0, "decoder0");
        Intrinsics.checkNotNullParameter(decoder1, "decoder1");
        this.decoder0 = decoder0;
    }

    public final u buildUrl(byte[] urlByteArray, int type) {
        Intrinsics.checkNotNullParameter(urlByteArray, "urlByteArray");
        String decode = decoder0.decode(urlByteArray);
        u.a_2 builder = u.l_3.d(decode).j();
        builder.b(decoder0.decode(new byte[]{}), NetManager.instance.getPkInfo().getPackageName());
        builder.b(decoder0.decode(new byte[]{}), String.valueOf(NetManager.instance.getPkInfo().getVersionCode()));
        builder.b(decoder0.decode(new byte[]{}), NetManager.instance.getPkInfo().getDeviceId());
        builder.b(decoder0.decode(new byte[]{}), String.valueOf(NetManager.instance.getPkInfo().getInstallTime()));
        builder.b(decoder0.decode(new byte[]{}), NetManager.instance.getPkInfo().getCountry());
        builder.b(decoder0.decode(new byte[]{}), NetManager.instance.getPkInfo().getLanguage());
        builder.b(decoder0.decode(new byte[]{}), String.valueOf(type));
        return builder.c();
    }

    public final a0 buildRequest(u httpUrl) {
        Intrinsics.checkNotNullParameter(httpUrl, "httpUrl");
        a0.a_2 requestBuilder = new a0.a_2();
        requestBuilder.j(httpUrl);
        requestBuilder.d(decoder0.decode(new byte[]{}), NetConfig.companion.userAgent());
        return requestBuilder.b();
    }
}
