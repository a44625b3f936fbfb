package app.network.base;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.HttpUrl;
import okhttp3.Request;

import app.core.NetConfig;
import app.core.NetManager;

import in.relaxrain.rainsounds.R;

/**
 * Base for network clients: subclasses implement request and use buildUrl and buildRequest to turn
 * an encoded path and a type into a full request. The path, every query parameter name and the
 * header name come from decoder0, while the values come from NetManager's package info. NetManager
 * must therefore hold a context and package info before either builder runs.
 */
public abstract class NetworkClient {
    private final Decoder decoder0;

    public abstract void request(byte[] urlByteArray, int type, Callback callback);

    public NetworkClient(Context context, Decoder decoder0, Decoder decoder1) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(decoder0, "decoder0");
        Intrinsics.checkNotNullParameter(decoder1, "decoder1");
        this.decoder0 = decoder0;
    }

    public final HttpUrl buildUrl(byte[] urlByteArray, int type) {
        Intrinsics.checkNotNullParameter(urlByteArray, "urlByteArray");
        String decode = decoder0.decode(urlByteArray);
        // The decoded path is resolved against the server base: with base path /api/, "v1/x" gives
        // /api/v1/x, while "/v1/x" replaces the path. If the path cannot be resolved, resolve
        // returns null and newBuilder throws a NullPointerException.
        HttpUrl.Builder builder = HttpUrl.get(NetManager.instance.getContext().getString(R.string.server_url)).resolve(decode).newBuilder();
        // Seven parameters are appended in a fixed order, and the builder percent-encodes each
        // name and value.
        builder.addQueryParameter(decoder0.decode(new byte[]{}), NetManager.instance.getPkInfo().getPackageName());
        builder.addQueryParameter(decoder0.decode(new byte[]{}), String.valueOf(NetManager.instance.getPkInfo().getVersionCode()));
        builder.addQueryParameter(decoder0.decode(new byte[]{}), NetManager.instance.getPkInfo().getDeviceId());
        builder.addQueryParameter(decoder0.decode(new byte[]{}), String.valueOf(NetManager.instance.getPkInfo().getInstallTime()));
        builder.addQueryParameter(decoder0.decode(new byte[]{}), NetManager.instance.getPkInfo().getCountry());
        builder.addQueryParameter(decoder0.decode(new byte[]{}), NetManager.instance.getPkInfo().getLanguage());
        // The type is part of the URL, so requests that differ only in type are never merged.
        builder.addQueryParameter(decoder0.decode(new byte[]{}), String.valueOf(type));
        return builder.build();
    }

    public final Request buildRequest(HttpUrl httpUrl) {
        Intrinsics.checkNotNullParameter(httpUrl, "httpUrl");
        // With no method set, the builder produces a GET request.
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(httpUrl);
        // A header whose hidden name decodes to nothing is left off: OkHttp refuses an empty name.
        String headerName = decoder0.decode(new byte[]{});
        if (headerName.length() > 0) requestBuilder.header(headerName, NetConfig.companion.userAgent());
        return requestBuilder.build();
    }
}
