/*
 * Reacts to new track metadata from the music service connection by pairing it with the
 * connection's current playback state. A null state is replaced with the empty playback state from
 * MediaDefaults, and null metadata with the nothing-playing metadata, so neither is null
 * afterwards. The media id is then read from the metadata.
 */
package theapp.fragment;

import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.lifecycle.Observer;

import app.playback.media.MediaDefaults;
import app.playback.media.MusicServiceConnection;

import kotlin.jvm.internal.Intrinsics;

final class MetadataObserver<T> implements Observer<MediaMetadataCompat> {
    final MusicServiceConnection musicServiceConnection;
    MetadataObserver(MusicServiceConnection musicServiceConnection) {
        this.musicServiceConnection = musicServiceConnection;
    }

    @Override
    public final void onChanged(MediaMetadataCompat mediaMetadataCompat) {
        PlaybackStateCompat playbackStateCompat = (PlaybackStateCompat) this.musicServiceConnection.getPlaybackState().getValue();
        if (playbackStateCompat == null) {
            playbackStateCompat = MediaDefaults.getEmptyPlaybackState();
        }
        Intrinsics.checkNotNullExpressionValue(playbackStateCompat, "musicServiceConnection.p\u2026e ?: EMPTY_PLAYBACK_STATE");
        if (mediaMetadataCompat == null) {
            mediaMetadataCompat = MediaDefaults.getNothingPlaying();
        }
        mediaMetadataCompat.getString("android.media.metadata.MEDIA_ID");
    }
}
