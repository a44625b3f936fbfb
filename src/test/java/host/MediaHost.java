package host;

import android.content.Context;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.os.Bundle;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowMediaController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Host's part for playback under Robolectric (MusicService is bound by host.HostApplication):
 * media info for the shadow media player, and shadows (in @Config) that relay between the media
 * session and its controllers what the system's media session service does on a device.
 */
public final class MediaHost {
    private MediaHost() {
    }

    /**
     * Gives this URI its own duration in milliseconds, e.g. 30_000 for a 30-second track.
     */
    public static void addMedia(String uri, int durationMs) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(uri), new ShadowMediaPlayer.MediaInfo(durationMs, 0));
    }

    /** Session side: keeps the callback and hands state, metadata and events to the controllers. */
    @Implements(MediaSession.class)
    public static class Session {
        /**
         * Static: the last setCallback in the sandbox wins, and reset clears it between tests.
         */
        static MediaSession.Callback callback;
        static Handler handler;

        @Implementation
        protected void setCallback(MediaSession.Callback cb, Handler h) {
            callback = cb;
            handler = h;
        }

        @Implementation
        protected void setPlaybackState(PlaybackState state) {
            // Called directly on the caller's thread for every controller, not posted to the
            // controllers' handlers.
            each(cb -> cb.onPlaybackStateChanged(state));
        }

        @Implementation
        protected void setMetadata(MediaMetadata metadata) {
            each(cb -> cb.onMetadataChanged(metadata));
        }

        @Implementation
        protected void sendSessionEvent(String event, Bundle extras) {
            each(cb -> cb.onSessionEvent(event, extras));
        }

        private static void each(Consumer<MediaController.Callback> call) {
            for (Controller c : Controller.all) {
                // Walks a copy, so a callback that registers or unregisters during the call cannot
                // disturb the loop.
                new ArrayList<>(c.getCallbacks()).forEach(call);
            }
        }

        @Resetter
        public static void reset() {
            callback = null;
            handler = null;
        }
    }

    @Implements(MediaController.class)
    public static class Controller extends ShadowMediaController {
        /**
         * Every controller created in the sandbox, in creation order. Each gets the session's
         * state, metadata and events.
         */
        static final List<Controller> all = new ArrayList<>();

        @Override
        @Implementation
        protected void __constructor__(Context context, MediaSession.Token token) {
            super.__constructor__(context, token);
            all.add(this);
        }

        @Resetter
        public static void reset() {
            all.clear();
        }
    }

    /** Controller side: transport controls reach the session's callback on its handler. */
    @Implements(MediaController.TransportControls.class)
    public static class Controls {
        private static void post(Consumer<MediaSession.Callback> call) {
            // The callback is read when the control is sent. Session.handler must already be set:
            // a control sent before setCallback, or with a null handler, throws
            // NullPointerException.
            MediaSession.Callback cb = Session.callback;
            // Runs only when the handler's looper is run, e.g. by Loop.until.
            Session.handler.post(() -> call.accept(cb));
        }

        @Implementation
        protected void play() {
            post(MediaSession.Callback::onPlay);
        }

        @Implementation
        protected void pause() {
            post(MediaSession.Callback::onPause);
        }

        @Implementation
        protected void stop() {
            post(MediaSession.Callback::onStop);
        }

        @Implementation
        protected void playFromMediaId(String mediaId, Bundle extras) {
            post(cb -> cb.onPlayFromMediaId(mediaId, extras));
        }
    }
}
