/*
 * Handles playback state changes the way MetadataObserver handles metadata. A null state becomes
 * the empty playback state, and the connection's current metadata becomes nothing-playing metadata
 * when null. The media id is then read from that metadata. BrowseViewModel registers it with
 * observeForever and removes it in onCleared.
 */
package theapp.fragment;

import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.lifecycle.Observer;

import app.playback.media.MediaDefaults;
import app.playback.media.MusicServiceConnection;

import kotlin.jvm.internal.Intrinsics;

final class PlaybackStateObserver<T> implements Observer<PlaybackStateCompat> {
    final MusicServiceConnection musicServiceConnection;

    PlaybackStateObserver(MusicServiceConnection musicServiceConnection) {
        this.musicServiceConnection = musicServiceConnection;
    }

    @Override
    public final void onChanged(PlaybackStateCompat playbackStateCompat) {
        if (playbackStateCompat == null) {
            playbackStateCompat = MediaDefaults.getEmptyPlaybackState();
        }
        MediaMetadataCompat mediaMetadataCompat = (MediaMetadataCompat) this.musicServiceConnection.getMetadata().getValue();
        if (mediaMetadataCompat == null) {
            mediaMetadataCompat = MediaDefaults.getNothingPlaying();
        }
        Intrinsics.checkNotNullExpressionValue(mediaMetadataCompat, "musicServiceConnection.n\u2026.value ?: NOTHING_PLAYING");
        mediaMetadataCompat.getString("android.media.metadata.MEDIA_ID");
    }
}
