package app.device;

import app.network.base.Callback;

import l.c0;
import l.e_2;
import l.u;

final class SuccessRunnable implements Runnable {
    final Callback callback;
    final e_2 call;
    final c0 response;
    final byte[] body;

    SuccessRunnable(Callback callback, u buildUrl, OkHttpNetwork okHttpNetwork, e_2 call, c0 response, byte[] body) {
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
