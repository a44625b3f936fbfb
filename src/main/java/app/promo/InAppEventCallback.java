/*
 * Acts as the completion callback for an in-app event send: when the response has no error, it
 * stores times plus one under the event id in InAppEvents' preferences, where times is the count
 * read before the event was sent.
 */
package app.promo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class InAppEventCallback extends Lambda implements Function1 {
    final String id;
    final int times;

    InAppEventCallback(String id, int times) {
        super(1);
        this.id = id;
        this.times = times;
    }

    public final void incrementIfSuccess(InAppEvents.InAppEventResponse inAppEventResponse) {
        if (inAppEventResponse.getError() == null) {
            InAppEvents.getPrefs(InAppEvents.INSTANCE).edit().putInt(id, times + 1).apply();
        }
    }

    @Override
    public Object invoke(Object arg1) {
        incrementIfSuccess((InAppEvents.InAppEventResponse) arg1);
        return Unit.INSTANCE;
    }
}
