/*
 * Value object holding a navigation action resource id and an optional argument bundle, and
 * compared on both fields.
 */
package theapp.viewmodel;

import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;

public final class NavigationRequest {
    private final int resId;
    private final Bundle args;

    public NavigationRequest(int resId, Bundle args) {
        this.resId = resId;
        this.args = args;
    }

    public final Bundle getArgs() {
        return this.args;
    }

    public final int getResId() {
        return this.resId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof NavigationRequest) {
                NavigationRequest navigationRequest = (NavigationRequest) obj;
                if (this.resId == navigationRequest.resId) {
                    // Two null bundles count as equal; otherwise Bundle.equals decides.
                    if (Intrinsics.areEqual(this.args, navigationRequest.args)) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Example: resId 5 with null args hashes to 5 * 31 + 0 = 155; both fields feed in, so
        // equal requests hash alike.
        int i = this.resId * 31;
        Bundle bundle = this.args;
        return i + (bundle != null ? bundle.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "FragmentNavigationRequest(resId=" + this.resId + ", args=" + this.args + ")";
    }
}
