package app.device;

import java.io.IOException;

import app.network.base.Callback;

import l.e_2;
import l.u;

final class FailureRunnable implements Runnable {
    final Callback callback;
    final e_2 call;
    final IOException exception;

    FailureRunnable(Callback callback, u buildUrl, OkHttpNetwork okHttpNetwork, e_2 call, IOException exception) {
        this.callback = callback;
        this.call = call;
        this.exception = exception;
    }

    @Override
    public final void run() {
        this.callback.onFailure(this.call, this.exception);
    }
}
