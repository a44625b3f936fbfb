package app.device;

import java.io.IOException;

import app.network.base.Callback;

import okhttp3.Call;
import okhttp3.HttpUrl;

/**
 * Carries one failed call to one Callback so that OkHttpNetwork can post the failure to the main
 * thread. The constructor ignores the URL and network arguments, and run calls only onFailure.
 */
final class FailureRunnable implements Runnable {
    final Callback callback;
    final Call call;
    final IOException exception;

    FailureRunnable(Callback callback, HttpUrl buildUrl, OkHttpNetwork okHttpNetwork, Call call, IOException exception) {
        this.callback = callback;
        this.call = call;
        this.exception = exception;
    }

    @Override
    public final void run() {
        this.callback.onFailure(this.call, this.exception);
    }
}
