package app.ad.inter.inhouse;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the in-house web interstitial (not served): loads on the main looper; openActivity
 * opens no screen here, it only uses the loaded ad up.
 */
public final class InhouseWebAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Listener listener;
    private boolean loading;
    private boolean loaded;

    public InhouseWebAd(Context context) {
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void load(Context context, String adUnitId) {
        loading = true;
        loaded = false;
        handler.post(() -> {
            if (!loading) {
                return;
            }
            loading = false;
            loaded = true;
            if (listener != null) {
                listener.onLoaded(this);
            }
        });
    }

    public void openActivity(Context context) {
        loaded = false;
    }

    public void reset() {
        loading = false;
        loaded = false;
    }

    public interface Listener {
        void onFailed(InhouseWebAd ad, int errorCode);

        void onLoaded(InhouseWebAd ad);
    }
}
