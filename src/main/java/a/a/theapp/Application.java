/*
 * Initialises process-wide singletons at process start: document store, network manager (handed
 * the AES string decryptor class), shared context, then ads, which are initialised before being
 * loaded with a SenderEventListener. Last, the sleep timer gets a music service connection and an
 * app-start event is recorded.
 */
package a.a.theapp;

import app.promo.InAppEvents;
import app.ads.AdManager;
import app.core.NetManager;
import app.network.request.AppContext;
import app.store.DocumentStore;
import theapp.crypto.AesStringDecryptor;
import app.playback.theapp.inject.Injector;
import app.playback.SleepTimer;

public class Application extends android.app.Application {
    @Override
    public void onCreate() {
        super.onCreate();
        DocumentStore.INSTANCE.init(this);
        NetManager.instance.init(this, null, null, AesStringDecryptor.class);
        AppContext.shared.setContext(this);
        AdManager.INSTANCE.init(
            this,
            null,
            null
        );
        AdManager.INSTANCE.load(this, new SenderEventListener());
        SleepTimer.INSTANCE.setController(Injector.INSTANCE.provideMusicServiceConnection(this));
        InAppEvents.recordEventWithDefaults(InAppEvents.INSTANCE, "EVENT_APP_START", null, 2, null);
    }
}
