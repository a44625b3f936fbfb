package app.device;

import app.network.base.Callback;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Response;

/**
 * Carries one successful call to one Callback for posting on the main thread. The URL and network
 * arguments are not kept, and run calls only onResponse with the stored call, response and body.
 */
final class SuccessRunnable implements Runnable {
    final Callback callback;
    final Call call;
    final Response response;
    final byte[] body;

    SuccessRunnable(Callback callback, HttpUrl buildUrl, OkHttpNetwork okHttpNetwork, Call call, Response response, byte[] body) {
        this.callback = callback;
        this.call = call;
        this.response = response;
        this.body = body;
    }

    @Override
    public final void run() {
        this.callback.onResponse(this.call, this.response, this.body);
    }
}
