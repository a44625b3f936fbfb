/*
 * Builds a user-agent string from the package info held by NetManager and from the
 * android.os.Build device fields, then makes it fit for an HTTP header value. Callers reach it
 * through the shared companion instance, and package info must already be set, normally by
 * NetManager.init, because getPkInfo throws while it is null.
 */
package app.core;

import android.os.Build;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class NetConfig {
    public static final UserAgentProvider companion = new UserAgentProvider();

    public static final class UserAgentProvider {
        private UserAgentProvider() {
        }

        public final String userAgent() {
            String versionName = NetManager.instance.getPkInfo().getVersionName();
            long versionCode = NetManager.instance.getPkInfo().getVersionCode();
            String app = NetManager.instance.getPkInfo().getAppName() + '|' + NetManager.instance.getPkInfo().getPackageName();
            String manufacturer = Build.MANUFACTURER;
            String model = Build.MODEL;
            int sdkInt = Build.VERSION.SDK_INT;
            String release = Build.VERSION.RELEASE;
            // With the app name and package name joined by a pipe, the result reads like "Name|pkg
            // / 1.2(12); locale; (maker; model; SDK 30; Android 11)".
            CharSequence charSequence = app + " / " + versionName + '(' + versionCode + "); " + NetManager.instance.getPkInfo().getLocale() + "; (" + manufacturer + "; " + model + "; SDK " + sdkInt + "; Android " + release + ')';
            ArrayList arrayList = new ArrayList(charSequence.length());
            // Control characters are replaced with spaces so the value is a valid header.
            for (int i3 = 0; i3 < charSequence.length(); i3++) {
                char charAt = charSequence.charAt(i3);
                // Every char at or below 31 except tab becomes a space, and so does every char at
                // 127 or above, so DEL and any non-ASCII letter in a device model are replaced as
                // well.
                if ((Intrinsics.compare(charAt, 31) <= 0 && charAt != '\t') || Intrinsics.compare(charAt, 127) >= 0) {
                    charAt = ' ';
                }
                arrayList.add(charAt);
            }
            // An empty separator, prefix and postfix with a limit of -1 turns the list back into a
            // string of the same length, char for char.
            return CollectionsKt.joinToString(arrayList, "", "", "", -1, "...", null);
        }

        public /* synthetic */ UserAgentProvider(DefaultConstructorMarker marker) {
            this();
        }
    }
}
