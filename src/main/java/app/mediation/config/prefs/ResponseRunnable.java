/*
 * Applies a fetched raw config on the handler's thread and tells the listener whether it replaced
 * the held config, so an unchanged or older version reports false rather than a failure.
 */
package app.mediation.config.prefs;

final class ResponseRunnable implements Runnable {
    final String rawConfig;
    final FetchCallback callback;

    ResponseRunnable(FetchCallback fetchCallback, String str) {
        this.callback = fetchCallback;
        this.rawConfig = str;
    }

    @Override
    public final void run() {
        this.callback.listener.onResult(this.callback.source, this.callback.source.applyRawConfig(this.rawConfig));
    }
}
