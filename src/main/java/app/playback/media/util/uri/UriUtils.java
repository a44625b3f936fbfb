package app.playback.media.util.uri;

import android.net.Uri;

public final class UriUtils {
    private UriUtils() {
    }

    /** Parses the text as a Uri; null gives Uri.EMPTY. */
    public static Uri parse(String text) {
        // Null maps to Uri.EMPTY, so callers never receive null.
        return text == null ? Uri.EMPTY : Uri.parse(text);
    }
}
