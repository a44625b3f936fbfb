package app.network.request;

import android.content.Context;

/**
 * Holds the application context for the requests.
 */
public final class AppContext {
    public static final AppContext shared = new AppContext();

    /**
     * Null until setContext is called; requests read it for the server URL.
     */
    private Context context;

    private AppContext() {
    }

    public final Context getContext() {
        return context;
    }

    public final void setContext(Context context) {
        this.context = context;
    }
}
