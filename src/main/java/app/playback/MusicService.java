package app.playback;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.media.MediaBrowserServiceCompat;

import app.media.track.TrackResolver;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Media browser service: its session plays what TrackResolver resolves with the framework media
 * player, and reports a failed lookup to the connection as a NETWORK_FAILURE session event.
 */
public final class MusicService extends MediaBrowserServiceCompat {
    public static final String NETWORK_FAILURE = "app.playback.NETWORK_FAILURE";
    /**
     * Advertised with every state, so controllers may send play, pause, stop and play-from-id at
     * any time.
     */
    private static final long ACTIONS = PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_PAUSE
            | PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_STOP
            | PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID;

    private final TrackResolver trackResolver = new TrackResolver();
    private MediaSessionCompat mediaSession;
    private MediaPlayer player;

    @Override
    public void onCreate() {
        super.onCreate();
        // The token must be set in onCreate, before any browser connects.
        mediaSession = new MediaSessionCompat(this, "MusicService");
        mediaSession.setCallback(new SessionCallback());
        mediaSession.setActive(true);
        setSessionToken(mediaSession.getSessionToken());
    }

    @Override
    public void onDestroy() {
        releasePlayer();
        mediaSession.release();
        super.onDestroy();
    }

    @Override
    public BrowserRoot onGetRoot(String clientPackageName, int clientUid, Bundle rootHints) {
        // Every client gets the same root, and that root lists no children.
        return new BrowserRoot("root", null);
    }

    @Override
    public void onLoadChildren(String parentId, Result<List<MediaBrowserCompat.MediaItem>> result) {
        result.sendResult(new ArrayList<>());
    }

    private void setState(int state, long position) {
        mediaSession.setPlaybackState(new PlaybackStateCompat.Builder()
                .setActions(ACTIONS)
                .setState(state, position, 1f)
                .build());
    }

    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    private void play(MediaMetadataCompat metadata) {
        mediaSession.setMetadata(metadata);
        // One player at a time: the previous track is released before the new one is created.
        releasePlayer();
        player = new MediaPlayer();
        player.setOnPreparedListener(mp -> {
            // Starts at the offset stored in the default preferences (milliseconds).
            long start = PreferenceManager.getDefaultSharedPreferences(this).getLong(PlaybackKeys.getStartPositionKey(), 0L);
            // Example: a stored 90000 starts playback 1.5 minutes in and reports position 90000.
            mp.seekTo((int) start);
            mp.start();
            setState(PlaybackStateCompat.STATE_PLAYING, start);
        });
        // Completion reports position 0, not the end of the track.
        player.setOnCompletionListener(mp -> setState(PlaybackStateCompat.STATE_STOPPED, 0));
        try {
            player.setDataSource(this, Uri.parse(metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI)));
        } catch (IOException e) {
            // A source that cannot be set is reported the same way as a failed lookup.
            releasePlayer();
            mediaSession.sendSessionEvent(NETWORK_FAILURE, null);
            return;
        }
        player.prepareAsync();
        // Stays BUFFERING until the prepared listener starts playback.
        setState(PlaybackStateCompat.STATE_BUFFERING, 0);
    }

    private final class SessionCallback extends MediaSessionCompat.Callback {
        @Override
        public void onPlayFromMediaId(String mediaId, Bundle extras) {
            trackResolver.loadTrack(mediaId, new Function2<MediaMetadataCompat, Exception, Unit>() {
                @Override
                public Unit invoke(MediaMetadataCompat metadata, Exception error) {
                    if (error != null) {
                        mediaSession.sendSessionEvent(NETWORK_FAILURE, null);
                    } else {
                        play(metadata);
                    }
                    // The resolver ignores the result.
                    return null;
                }
            });
        }

        @Override
        public void onPlay() {
            // Without a player, before the first track or after stop, play and pause are ignored.
            if (player != null) {
                player.start();
                setState(PlaybackStateCompat.STATE_PLAYING, player.getCurrentPosition());
            }
        }

        @Override
        public void onPause() {
            if (player != null) {
                player.pause();
                setState(PlaybackStateCompat.STATE_PAUSED, player.getCurrentPosition());
            }
        }

        @Override
        public void onStop() {
            releasePlayer();
            // Stop drops the player, so a later play does nothing until a media id is played
            // again.
            setState(PlaybackStateCompat.STATE_STOPPED, 0);
        }
    }
}
