package app.media.track;

import android.support.v4.media.MediaMetadataCompat;

import app.promo.PlayItRequest;

import k.t;
import k.z.c.p;
import k.z.d.j_2;

/**
 * Looks up a track by id through PlayItRequest and delivers the result as MediaMetadataCompat to
 * the caller's callback.
 */
public final class TrackResolver {
    private final PlayItRequest repository = new PlayItRequest();

    public final void loadTrack(
            final String id,
            final p<? super MediaMetadataCompat, ? super Exception, t> callback
    ){
        j_2.e(id, "id");
        j_2.e(callback, "callback");
        // strip the "TRACK:" prefix before the lookup
        final String theId = k.d0.j_2.u(id, "TRACK:", "", false, 4, (Object) null);
        repository.load(theId, "TRACK", new TrackResponseCallback(theId, callback));
    }
}
