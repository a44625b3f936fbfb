/*
 * Holds one constant key string for a playback start position, exposed through a static getter.
 */
package app.playback;

public final class PlaybackKeys {
    private static final String startPositionKey = "playback_start_position_ms";

    public static final String getStartPositionKey() {
        return startPositionKey;
    }
}
