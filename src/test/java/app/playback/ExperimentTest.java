package app.playback;

import static org.junit.Assert.*;

import android.app.Application;
import android.support.v4.media.session.PlaybackStateCompat;

import app.playback.media.MusicServiceConnection;
import app.playback.theapp.inject.Injector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.AppServer;
import testutil.Loop;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {MediaHost.Session.class, MediaHost.Controller.class, MediaHost.Controls.class})
public class ExperimentTest {
    @Test
    public void chain() {
        AppServer.ensureStarted();
        Application app = RuntimeEnvironment.getApplication();
        MusicServiceConnection c = Injector.INSTANCE.provideMusicServiceConnection(app);
        MediaHost.bind(app);
        MediaHost.addMedia("http://localhost:18765/audio/light_rain.wav", 600000);
        try { Loop.until(() -> { try { c.getTransportControls(); return true; } catch (NullPointerException e) { return false; } }); }
        catch (AssertionError e) { fail("not connected"); }
        System.out.println("EXP connected");
        c.getTransportControls().stop();
        try { Loop.until(() -> c.getPlaybackState().getValue().getState() == PlaybackStateCompat.STATE_STOPPED); System.out.println("EXP stop reached"); }
        catch (AssertionError e) { System.out.println("EXP stop NOT reached " + c.getPlaybackState().getValue()); }
        c.getTransportControls().playFromMediaId("light_rain", null);
        try { Loop.until(() -> Boolean.TRUE.equals(c.getNetworkFailure().getValue()) || c.getPlaybackState().getValue().getState() == 3); System.out.println("EXP play: " + c.getPlaybackState().getValue() + " nf=" + c.getNetworkFailure().getValue() + " md=" + c.getMetadata().getValue().getDescription()); }
        catch (AssertionError e) { System.out.println("EXP play nothing " + c.getPlaybackState().getValue()); }
    }
}
