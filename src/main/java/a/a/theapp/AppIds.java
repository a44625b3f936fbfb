package a.a.theapp;

import in.relaxrain.rainsounds.R;

/**
 * View ids that BaseListFragment looks up.
 */
public final class AppIds {
    /**
     * Each constant equals the generated R id of the same name.
     */
    public static final int swipeRefreshLayout = R.id.swipeRefreshLayout;
    public static final int recycle_view = R.id.recycle_view;

    private AppIds() {
    }
}
