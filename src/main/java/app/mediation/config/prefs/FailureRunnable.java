/*
 * Delivers a fetch failure to the caller's ConfigListener on the handler's thread, passing the
 * source and the IOException from the FetchCallback that created it.
 */
package app.mediation.config.prefs;

import java.io.IOException;

final class FailureRunnable implements Runnable {
    final IOException error;
    final FetchCallback callback;

    FailureRunnable(FetchCallback fetchCallback, IOException iOException) {
        this.callback = fetchCallback;
        this.error = iOException;
    }

    @Override
    public final void run() {
        this.callback.listener.onFailure(this.callback.source, this.error);
    }
}
