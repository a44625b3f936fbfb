package a.a.theapp;

import static org.junit.Assert.*;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import in.relaxrain.rainsounds.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import server.AppServer;
import testutil.Loop;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;

    @BeforeClass
    public static void server() {
        AppServer.ensureStarted();
    }

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void reset() {
        AppServer.reset();
    }

    // The shown list once its data has the given size and first title.
    private RecyclerView list(int id, int size, String first) {
        Loop.until(() -> {
            RecyclerView rv = activity.findViewById(id);
            return rv != null && adapter(rv).getData().size() == size && adapter(rv).getItem(0).getTitle().equals(first) && rv.getChildCount() > 0;
        });
        return activity.findViewById(id);
    }

    private BaseQuickAdapter<MediaItemData, ?> adapter(RecyclerView rv) {
        return (BaseQuickAdapter<MediaItemData, ?>) rv.getAdapter();
    }

    private int destination() {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().getPrimaryNavigationFragment();
        return host.getNavController().getCurrentDestination().getId();
    }

    private JSONObject event(String id) {
        Loop.until(() -> AppServer.events().toString().contains(id));
        JSONArray events = AppServer.events();
        for (int i = events.length() - 1; ; i--) {
            if (id.equals(events.optJSONObject(i).optString("id"))) return events.optJSONObject(i);
        }
    }

    @Test
    public void homeGridRefreshesFromTheBeginning() {
        RecyclerView rv = list(AppIds.recycle_view, 4, "Rain");
        assertEquals(2, ((GridLayoutManager) rv.getLayoutManager()).getSpanCount());
        SwipeRefreshLayout swipe = activity.findViewById(AppIds.swipeRefreshLayout);
        shadowOf(Looper.getMainLooper()).idle();
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertTrue(swipe.isRefreshing());
        assertEquals(0, adapter(rv).getData().size());
        // a continued request would answer the empty page after the first one
        list(AppIds.recycle_view, 4, "Rain");
        Loop.until(() -> !swipe.isRefreshing());
    }

    @Test
    public void openingACategoryTitlesItAndRecordsTheScreen() throws Exception {
        list(AppIds.recycle_view, 4, "Rain").findViewHolderForAdapterPosition(0).itemView.performClick();
        list(AppIds.recycle_view, 4, "Light Rain");
        assertEquals("Rain", activity.getSupportActionBar().getTitle());
        JSONObject screen = event("EVENT_NEW_SCREEN");
        assertTrue(screen.get("ad") instanceof Boolean);
        assertEquals("theapp.fragment.BaseListFragment", screen.getString("className"));
        assertTrue(screen.getString("displayName").endsWith("id/base_list_screen"));
    }

    @Test
    public void settingsTabShowsItsOwnList() {
        ((BottomNavigationView) activity.findViewById(R.id.bottom_nav)).setSelectedItemId(R.id.settings);
        RecyclerView rv = list(AppIds.recycle_view, 2, "About");
        assertEquals(1, ((GridLayoutManager) rv.getLayoutManager()).getSpanCount());
        assertEquals(R.id.settings_screen, destination());
    }

    @Test
    public void searchLoadsMorePagesUntilAnEmptyOne() {
        ((BottomNavigationView) activity.findViewById(R.id.bottom_nav)).setSelectedItemId(R.id.search);
        Loop.until(() -> activity.findViewById(R.id.search_edit_text) != null);
        ((TextView) activity.findViewById(R.id.search_edit_text)).setText(" ");
        RecyclerView rv = list(R.id.search_results, 6, "Light Rain");
        try {
        Loop.until(() -> adapter(rv).getLoadMoreModule().getLoadMoreStatus() == LoadMoreStatus.End);
        } finally { System.out.println("DBG " + adapter(rv).getData().size() + " " + adapter(rv).getLoadMoreModule().getLoadMoreStatus() + " " + adapter(rv).getItemCount()+ " " + rv.getChildCount()); }
        assertEquals(8, adapter(rv).getData().size());
        ((TextView) activity.findViewById(R.id.search_edit_text)).setText("rain");
        Loop.until(() -> adapter(rv).getData().size() == 4);
    }
}
