/*
 * Callback given to the ad manager's load call; onComplete only checks that the sender is non-null
 * and otherwise does nothing.
 */
package a.a.theapp;

import app.ads.AdManager;
import app.ads.InitCallback;

import kotlin.jvm.internal.Intrinsics;

public final class SenderEventListener implements InitCallback {
    SenderEventListener() {
    }

    @Override
    public void onComplete(AdManager sender) {
        Intrinsics.checkNotNullParameter(sender, "sender");
    }
}
