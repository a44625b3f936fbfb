/*
 * A BrowseViewModel for the now-playing screen that adds no behaviour of its own. Its factory
 * captures one MusicServiceConnection and builds every instance with it.
 */
package app.playback.theapp.viewmodel;

import app.playback.media.MusicServiceConnection;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.internal.Intrinsics;

import theapp.viewmodel.BrowseViewModel;

public final class NowPlayingViewModel extends BrowseViewModel {

    public static final class NowPlayingViewModelFactory extends ViewModelProvider.NewInstanceFactory {
        private final MusicServiceConnection connection;

        public NowPlayingViewModelFactory(MusicServiceConnection mediaServiceConnection) {
            super();
            Intrinsics.checkNotNullParameter(mediaServiceConnection, "musicServiceConnection");
            this.connection = mediaServiceConnection;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> cls) {
            Intrinsics.checkNotNullParameter(cls, "modelClass");
            // The requested class is ignored, so this factory always returns a NowPlayingViewModel
            // and callers must ask for that type.
            return (T) new NowPlayingViewModel(this.connection);
        }
    }

    public NowPlayingViewModel(MusicServiceConnection mediaServiceConnection) {
        super(mediaServiceConnection);
        Intrinsics.checkNotNullParameter(mediaServiceConnection, "musicServiceConnection");
    }
}
