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
            String a = NetManager.instance.getPkInfo().getAppName() + '|' + NetManager.instance.getPkInfo().getPackageName();
            String str = Build.MANUFACTURER;
            String str2 = Build.MODEL;
            int i2 = Build.VERSION.SDK_INT;
            String str3 = Build.VERSION.RELEASE;
            CharSequence charSequence = a + " / " + versionName + '(' + versionCode + "); " + NetManager.instance.getPkInfo().getLocale() + "; (" + str + "; " + str2 + "; SDK " + i2 + "; Android " + str3 + ')';
            ArrayList arrayList = new ArrayList(charSequence.length());
            // Control characters are replaced with spaces so the value is a valid header.
            for (int i3 = 0; i3 < charSequence.length(); i3++) {
                char charAt = charSequence.charAt(i3);
                if ((Intrinsics.compare(charAt, 31) <= 0 && charAt != '\t') || Intrinsics.compare(charAt, 127) >= 0) {
                    charAt = ' ';
                }
                arrayList.add(charAt);
            }
            return CollectionsKt.joinToString(arrayList, "", "", "", -1, "...", null);
        }

        public /* synthetic */ UserAgentProvider(DefaultConstructorMarker marker) {
            this();
        }
    }
}
