package host;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;

import androidx.media.MediaBrowserServiceCompat;

import app.playback.MusicService;

import java.util.Collections;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The host's part, done before the app's own onCreate as a device would have it ready: the server
 * stand-in, the package's signing certificate, media info for the framework media player, and
 * MusicService bound for the media browser.
 */
public class HostApplication extends a.a.theapp.Application {
    @Override
    public void onCreate() {
        // Started first, so requests the app makes during its own onCreate find the server
        // listening.
        server.AppServer.ensureStarted();
        PackageInfo info = shadowOf(getPackageManager()).getInternalMutablePackageInfo(getPackageName());
        // One signature, so code that reads this package's signing certificates finds one.
        info.signingInfo = new SigningInfo(2, Collections.singletonList(new Signature(new byte[]{1, 2, 3})), null, null);
        // Any data source gets a 60-second duration. Without a provider, the shadow media player
        // rejects a source with no info added.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        MusicService service = Robolectric.buildService(MusicService.class).create().get();
        // Binding MusicService for the media browser gets this already-created service's binder.
        shadowOf(this).setComponentNameAndServiceForBindService(new ComponentName(this, MusicService.class),
                service.onBind(new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)));
        // Last, so everything above is ready when the app starts.
        super.onCreate();
    }
}
