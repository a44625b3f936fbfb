package app.media.track;

import android.support.v4.media.MediaMetadataCompat;

import app.promo.PlayItRequest;

import k.t;
import k.z.c.l_2;
import k.z.c.p;
import k.z.d.j_2;
import k.z.d.k_2;

/**
 * Turns a track response into media metadata and hands it to the callback.
 */
final class TrackResponseCallback extends k_2 implements l_2 {
    final String theId;
    final p callback;

    TrackResponseCallback(String theId, p callback) {
        super(1);
        this.theId = theId;
        this.callback = callback;
    }

    /**
     * Builds one metadata record per response and always passes the response's error along, so the
     * callback must check both arguments.
     */
    public final void buildMetadata(PlayItRequest.PlayItResponse response) {
        j_2.e(response, "response");
        // The media id is the stripped id, not the caller's prefixed one, so later lookups by
        // MEDIA_ID see "42" rather than "TRACK:42".
        MediaMetadataCompat.Builder builder = (new MediaMetadataCompat.Builder()).putString("android.media.metadata.MEDIA_ID", theId)
                .putString("android.media.metadata.TITLE", response.getTitle())
                .putString("android.media.metadata.ARTIST", response.getSubtitle())
                .putString("android.media.metadata.ALBUM",  "album")
                .putLong("android.media.metadata.DURATION", (long)(response.getDuration() * 1000L))
                .putString("android.media.metadata.GENRE", "genre")
                .putString("android.media.metadata.MEDIA_URI", response.getUri().toString())
                .putString("android.media.metadata.ALBUM_ART_URI", response.getImage())
                .putLong("android.media.metadata.TRACK_NUMBER", 0L)
                .putLong("android.media.metadata.NUM_TRACKS", 1L)
                .putLong("com.example.android.uamp.media.METADATA_KEY_UAMP_FLAGS", 2L)
                .putString("android.media.metadata.DISPLAY_TITLE", response.getTitle())
                .putString("android.media.metadata.DISPLAY_SUBTITLE", response.getSubtitle())
                .putString("android.media.metadata.DISPLAY_DESCRIPTION", "album")
                .putString("android.media.metadata.DISPLAY_ICON_URI", response.getImage())
                .putLong("android.media.metadata.DOWNLOAD_STATUS", 0L);
        MediaMetadataCompat media = builder.build();
        j_2.d(media, "media");
        callback.B(media, response.getError());
    }

    @Override
    public Object o(Object response) {
        this.buildMetadata((PlayItRequest.PlayItResponse) response);
        return t.a;
    }
}
