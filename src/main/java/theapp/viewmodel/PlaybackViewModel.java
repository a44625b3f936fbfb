/*
 * Mirrors the music service connection's playback state and metadata into its own LiveData, which
 * start at the empty-state and nothing-playing defaults. It sends play, pause and play-from-id
 * commands through the connection's transport controls. The two observers are registered with
 * observeForever, so no lifecycle ends them and onCleared must remove them. Each observer forwards
 * a value only when the relevant metadata carries a media id. playMediaId compares the requested
 * id with the connection's current metadata to choose between toggling the prepared item and
 * starting a new one.
 */
package theapp.viewmodel;

import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import kotlin.jvm.internal.Intrinsics;

import app.playback.media.MediaDefaults;
import app.playback.media.MusicServiceConnection;
import a.a.theapp.MediaItemData;

public class PlaybackViewModel extends ViewModel {

    private final Observer<PlaybackStateCompat> playbackStateObserver;
    private final Observer<MediaMetadataCompat> metadataObserver;
    private final MutableLiveData<MediaMetadataCompat> mutableMetadata;
    private final LiveData<MediaMetadataCompat> metadata;
    private final MutableLiveData<PlaybackStateCompat> mutablePlaybackState;
    private final LiveData<PlaybackStateCompat> playbackState;
    private final MusicServiceConnection connection;

    public PlaybackViewModel(final MusicServiceConnection musicServiceConnection) {
        super();
        playbackStateObserver = new Observer<PlaybackStateCompat>() {
            @Override
            public final void onChanged(PlaybackStateCompat state) {
                // A null state is replaced by the empty default before the media id check.
                if (state == null) {
                    state = MediaDefaults.getEmptyPlaybackState();
                }

                MediaMetadataCompat metadata = musicServiceConnection.getMetadata().getValue();
                if (metadata == null) {
                    metadata = MediaDefaults.getNothingPlaying();
                }

                // The check uses the connection's current metadata, or the nothing-playing default
                // when that is null, so a state update is dropped while that metadata has no
                // MEDIA_ID.
                if (metadata.getString("android.media.metadata.MEDIA_ID") != null) {

                    // postValue hands the state over for delivery on the main thread.
                    PlaybackViewModel.getMutablePlaybackState(PlaybackViewModel.this).postValue(state);
                }
            }
        };
        metadataObserver = new Observer<MediaMetadataCompat>() {
            @Override
            public final void onChanged(MediaMetadataCompat metadata) {
                PlaybackStateCompat state = musicServiceConnection.getPlaybackState().getValue();
                if (state == null) {
                    state = MediaDefaults.getEmptyPlaybackState();
                }
                // Here the incoming metadata itself, after the null fallback, must carry a
                // MEDIA_ID to be forwarded.
                if (metadata == null) {
                    metadata = MediaDefaults.getNothingPlaying();
                }
                if (metadata.getString("android.media.metadata.MEDIA_ID") != null) {
                    PlaybackViewModel.getMutableMetadata(PlaybackViewModel.this).postValue(metadata);
                }
            }
        };

        // Observers of getMetadata and getPlaybackState see the defaults until the first forwarded
        // update.
        mutableMetadata = new MutableLiveData<MediaMetadataCompat>(MediaDefaults.getNothingPlaying());
        metadata = mutableMetadata;

        mutablePlaybackState = new MutableLiveData<PlaybackStateCompat>(MediaDefaults.getEmptyPlaybackState());
        playbackState = mutablePlaybackState;

        // Registering here means updates flow from construction until onCleared.
        musicServiceConnection.getPlaybackState().observeForever(playbackStateObserver);
        musicServiceConnection.getMetadata().observeForever(metadataObserver);
        // The observers capture the constructor parameter, not this field, so setting it last does
        // not affect them.
        connection = musicServiceConnection;
    }

    /**
     * Static accessors through which the anonymous observers reach the private mutable LiveData.
     */
    public static final MutableLiveData getMutableMetadata(PlaybackViewModel viewModel) {
        return viewModel.mutableMetadata;
    }

    public static final MutableLiveData getMutablePlaybackState(PlaybackViewModel viewModel) {
        return viewModel.mutablePlaybackState;
    }

    // Bit 2 of the mask means the flag was omitted and defaults to true
    public static void playMediaIdWithDefaults(PlaybackViewModel playbackViewModel, String str, boolean z, int i, Object obj) {
        // A non-null final argument always throws.
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: playMediaId");
        }
        // Example: playMediaIdWithDefaults(vm, id, false, 2, null) still calls playMediaId(id,
        // true).
        if ((i & 2) != 0) {
            z = true;
        }
        playbackViewModel.playMediaId(str, z);
    }


    @Override
    protected void onCleared() {
        super.onCleared();
        // Removing both observers drops the connection's references to this view model, which
        // observeForever would otherwise keep indefinitely.
        MusicServiceConnection serviceConnection = this.connection;
        serviceConnection.getPlaybackState().removeObserver(playbackStateObserver);
        serviceConnection.getMetadata().removeObserver(metadataObserver);
    }

    public final LiveData<MediaMetadataCompat> getMetadata() {
        return metadata;
    }

    public final LiveData<PlaybackStateCompat> getPlaybackState() {
        return playbackState;
    }

    public final void playItem(MediaItemData mediaItem, boolean forcePause) {
        // The item's media id is what playMediaId compares with the current metadata's MEDIA_ID.
        playMediaId(mediaItem.getMediaId(), forcePause);
    }

    // Toggles play/pause when the item is already prepared, otherwise starts it
    public final void playMediaId(String mediaId, boolean forcePause) {
        MediaMetadataCompat nowPlaying = this.connection.getMetadata().getValue();
        MediaControllerCompat.TransportControls transportControls = this.connection.getTransportControls();
        PlaybackStateCompat playbackState = this.connection.getPlaybackState().getValue();
        // Buffering, playing and paused count as prepared; any other state, or no state, starts
        // the item afresh through playFromMediaId.
        boolean isPrepared = playbackState != null && (playbackState.getState() == PlaybackStateCompat.STATE_BUFFERING || playbackState.getState() == PlaybackStateCompat.STATE_PLAYING || playbackState.getState() == PlaybackStateCompat.STATE_PAUSED);

        // A null current metadata compares as null, so any non-null mediaId goes to
        // playFromMediaId.
        if (isPrepared && Intrinsics.areEqual(mediaId, nowPlaying != null ? nowPlaying.getString("android.media.metadata.MEDIA_ID") : null)) {
            // The state is read again, and nothing is sent if it is now null.
            PlaybackStateCompat playbackState2 = this.connection.getPlaybackState().getValue();
            if (playbackState2 != null) {
                boolean isPlaying = playbackState2.getState() == PlaybackStateCompat.STATE_BUFFERING || playbackState2.getState() == PlaybackStateCompat.STATE_PLAYING;
                // While buffering or playing, the call pauses only when forcePause is set and
                // otherwise does nothing.
                if (isPlaying) {
                    if (forcePause) {
                        transportControls.pause();
                    }
                } else if ((playbackState2.getActions() & PlaybackStateCompat.ACTION_PLAY) != 0L
                        || ((playbackState2.getActions() & PlaybackStateCompat.ACTION_PLAY_PAUSE) != 0L && playbackState2.getState() == PlaybackStateCompat.STATE_PAUSED)) {
                    // Play is sent when ACTION_PLAY is enabled, or when ACTION_PLAY_PAUSE is
                    // enabled and the state is STATE_PAUSED.
                    transportControls.play();
                } else {
                    // Reached when neither play condition holds; no command is sent and only a
                    // warning is logged.
                    Log.w("TAG", "Playable item clicked but neither play nor pause are enabled!" + " (mediaId=" + mediaId + ")");
                }
            }
        } else {
            // Used for a different item or an unprepared player; the service is asked to start the
            // id with no extras.
            transportControls.playFromMediaId(mediaId, null);
        }
    }
}
