/*
 * Carries the network callback for a config fetch back to the thread that called fetch. Failures
 * are posted after a 200 ms delay as FailureRunnable. Responses are decoded into a string and
 * posted as ResponseRunnable, which applies the string to the source.
 */
package app.mediation.config.prefs;

import app.ads.config.ConfigSource;
import app.network.base.Callback;
import app.core.NetManager;

import android.os.Handler;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.Response;
import okhttp3.Call;

public final class FetchCallback implements Callback {
    /**
     * Created in PrefsConfigSource.fetch on the calling thread, so both runnables run on that
     * thread.
     */
    final Handler handler;
    final ConfigSource.ConfigListener listener;
    final PrefsConfigSource source;

    FetchCallback(PrefsConfigSource prefsConfigSource, Handler handler, ConfigSource.ConfigListener configListener) {
        this.source = prefsConfigSource;
        this.handler = handler;
        this.listener = configListener;
    }

    @Override // app.network.base.Callback
    public void onFailure(Call call, IOException e) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(e, "e");
        this.handler.postDelayed(new FailureRunnable(this, e), 200L);
    }

    @Override // app.network.base.Callback
    public void onResponse(Call call, Response response, byte[] body) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        Intrinsics.checkNotNullParameter(body, "body");
        // Decoding runs on the thread that delivers the response, before the post; only applying
        // the config moves to the handler.
        String rawConfig = NetManager.instance.getDecoder0().decode(body);
        this.handler.post(new ResponseRunnable(this, rawConfig));
    }
}
