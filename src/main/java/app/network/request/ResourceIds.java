package app.network.request;

import in.relaxrain.rainsounds.R;

public final class ResourceIds {
    /**
     * Equals the generated layout id of activity_notice.
     */
    public static final int noticeLayout = R.layout.activity_notice;

    private ResourceIds() {
    }
}
