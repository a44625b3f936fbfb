package theapp.viewmodel;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.playback.media.MusicServiceConnection;
import app.playback.theapp.inject.Injector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlaybackViewModelTest {
    @Test
    public void clearedViewModelStopsObservingTheConnection() {
        // The same connection the app gets from its Injector.
        MusicServiceConnection connection = Injector.INSTANCE.provideMusicServiceConnection(RuntimeEnvironment.getApplication());
        PlaybackViewModel viewModel = new PlaybackViewModel(connection);
        assertTrue(connection.getPlaybackState().hasObservers());
        // Once cleared, neither playback state nor metadata may still have observers.
        viewModel.onCleared();
        assertFalse(connection.getPlaybackState().hasObservers());
        assertFalse(connection.getMetadata().hasObservers());
    }
}
