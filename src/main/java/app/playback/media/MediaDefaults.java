package app.playback.media;

import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;

/**
 * Values that stand for "no state yet" and "nothing playing" before the service reports any.
 */
public final class MediaDefaults {
    /**
     * STATE_NONE at position 0 with speed 0.
     */
    private static final PlaybackStateCompat emptyPlaybackState = new PlaybackStateCompat.Builder()
            .setState(PlaybackStateCompat.STATE_NONE, 0, 0f)
            .build();
    /**
     * Empty media id and zero duration stand for nothing playing. Every call returns this one
     * shared instance.
     */
    private static final MediaMetadataCompat nothingPlaying = new MediaMetadataCompat.Builder()
            .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, "")
            .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, 0)
            .build();

    private MediaDefaults() {
    }

    public static PlaybackStateCompat getEmptyPlaybackState() {
        return emptyPlaybackState;
    }

    public static MediaMetadataCompat getNothingPlaying() {
        return nothingPlaying;
    }
}
