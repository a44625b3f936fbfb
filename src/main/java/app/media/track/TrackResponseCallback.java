/*
 * Bridges a PlayItRequest reply to a metadata consumer: invoke casts its argument to a
 * PlayItResponse, and buildMetadata maps it, with the stripped id, into a MediaMetadataCompat that
 * is passed to the stored callback together with the response's error.
 */
package app.media.track;

import android.support.v4.media.MediaMetadataCompat;

import app.promo.PlayItRequest;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Turns a track response into media metadata and hands it to the callback.
 */
final class TrackResponseCallback extends Lambda implements Function1 {
    final String theId;
    final Function2 callback;

    TrackResponseCallback(String theId, Function2 callback) {
        // Arity 1, matching the single response argument of invoke.
        super(1);
        this.theId = theId;
        this.callback = callback;
    }

    public final void buildMetadata(PlayItRequest.PlayItResponse response) {
        Intrinsics.checkNotNullParameter(response, "response");
        // MEDIA_ID is the id after prefix stripping; album, genre and description are fixed
        // strings, and the item is marked as track 0 of 1.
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
        Intrinsics.checkNotNullExpressionValue(media, "media");
        // Metadata is built and delivered even when the response reports an error, so the callback
        // has to check the second argument.
        callback.invoke(media, response.getError());
    }

    @Override
    public Object invoke(Object response) {
        // An argument that is not a PlayItResponse fails the cast with a ClassCastException; the
        // result is always Unit.
        this.buildMetadata((PlayItRequest.PlayItResponse) response);
        return Unit.INSTANCE;
    }
}
