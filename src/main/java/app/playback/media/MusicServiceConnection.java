package app.playback.media;

import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.playback.MusicService;

/**
 * Connects to MusicService through a media browser and publishes its playback state, metadata and
 * network failures; one per application context, so one per process.
 */
public final class MusicServiceConnection {
    public static final Companion Companion = new Companion();
    private static MusicServiceConnection instance;

    /**
     * Starts with the defaults, so observers get a value before the service reports anything.
     */
    private final MutableLiveData<PlaybackStateCompat> playbackState = new MutableLiveData<>(MediaDefaults.getEmptyPlaybackState());
    private final MutableLiveData<MediaMetadataCompat> metadata = new MutableLiveData<>(MediaDefaults.getNothingPlaying());
    private final MutableLiveData<Boolean> networkFailure = new MutableLiveData<>(false);
    private final Context context;
    private final MediaBrowserCompat mediaBrowser;
    private final ControllerCallback controllerCallback = new ControllerCallback();
    private MediaControllerCompat mediaController;

    private MusicServiceConnection(Context context, ComponentName serviceComponent) {
        this.context = context;
        mediaBrowser = new MediaBrowserCompat(context, serviceComponent, new BrowserCallback(), null);
        // Connecting is asynchronous. The controller exists only after onConnected.
        mediaBrowser.connect();
    }

    public LiveData<PlaybackStateCompat> getPlaybackState() {
        return playbackState;
    }

    public LiveData<MediaMetadataCompat> getMetadata() {
        return metadata;
    }

    public LiveData<Boolean> getNetworkFailure() {
        return networkFailure;
    }

    /** Only usable once the browser has connected. */
    public MediaControllerCompat.TransportControls getTransportControls() {
        return mediaController.getTransportControls();
    }

    public static final class Companion {
        private Companion() {
        }

        public synchronized MusicServiceConnection get(Context context, ComponentName serviceComponent) {
            // Compared by identity: the same context object gets the same connection, and any
            // other context builds a new one.
            if (instance == null || instance.context != context) {
                instance = new MusicServiceConnection(context, serviceComponent);
            }
            return instance;
        }
    }

    private final class BrowserCallback extends MediaBrowserCompat.ConnectionCallback {
        @Override
        public void onConnected() {
            // The controller is created only here, which is why transport controls must wait for
            // the connection.
            mediaController = new MediaControllerCompat(context, mediaBrowser.getSessionToken());
            mediaController.registerCallback(controllerCallback);
        }
    }

    private final class ControllerCallback extends MediaControllerCompat.Callback {
        @Override
        public void onPlaybackStateChanged(PlaybackStateCompat state) {
            // A null state maps to the empty default, so observers never see null.
            playbackState.postValue(state != null ? state : MediaDefaults.getEmptyPlaybackState());
        }

        @Override
        public void onMetadataChanged(MediaMetadataCompat newMetadata) {
            // Metadata without a media id counts as nothing playing.
            boolean hasId = newMetadata != null && newMetadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) != null;
            metadata.postValue(hasId ? newMetadata : MediaDefaults.getNothingPlaying());
        }

        @Override
        public void onSessionEvent(String event, Bundle extras) {
            if (MusicService.NETWORK_FAILURE.equals(event)) {
                // postValue, since callbacks may arrive off the main thread. Once true, nothing in
                // this class sets the flag back.
                networkFailure.postValue(true);
            }
        }
    }
}
