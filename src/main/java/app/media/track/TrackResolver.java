/*
 * Resolves a track id to media metadata: the bare id is requested from a PlayItRequest under type
 * TRACK, and a TrackResponseCallback turns the reply into metadata for the caller's callback.
 */
package app.media.track;

import android.support.v4.media.MediaMetadataCompat;

import app.promo.PlayItRequest;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

public final class TrackResolver {
    private final PlayItRequest repository = new PlayItRequest();

    public final void loadTrack(
            final String id,
            final Function2<? super MediaMetadataCompat, ? super Exception, Unit> callback
    ){
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(callback, "callback");
        // strip the "TRACK:" prefix before the lookup
        final String theId = StringsKt.replace(id, "TRACK:", "", false);
        repository.load(theId, "TRACK", new TrackResponseCallback(theId, callback));
    }
}
