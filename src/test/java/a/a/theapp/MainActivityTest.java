package a.a.theapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import in.relaxrain.rainsounds.R;

import java.time.Duration;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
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
        // prepared one second after the start: buffering until the clock moves on
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://localhost:18765/audio/light_rain.wav"), new ShadowMediaPlayer.MediaInfo(600_000, 1000));
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void reset() {
        AppServer.reset();
    }

    // The shown list once its data has the given size and first title.
    private RecyclerView list(int id, int size, String first) {
        // Also waits for child views, so findViewHolderForAdapterPosition has holders to return.
        Loop.until(() -> {
            RecyclerView rv = activity.findViewById(id);
            return rv != null && adapter(rv).getData().size() == size && adapter(rv).getItem(0).getTitle().equals(first) && rv.getChildCount() > 0;
        });
        return activity.findViewById(id);
    }

    private BaseQuickAdapter<MediaItemData, ?> adapter(RecyclerView rv) {
        // Unchecked cast: every list checked here is assumed to hold MediaItemData.
        return (BaseQuickAdapter<MediaItemData, ?>) rv.getAdapter();
    }

    private int destination() {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().getPrimaryNavigationFragment();
        return host.getNavController().getCurrentDestination().getId();
    }

    private JSONObject event(String id) {
        Loop.until(() -> AppServer.events().toString().contains(id));
        JSONArray events = AppServer.events();
        // Searches from the newest event backwards, so a repeated id yields the latest event.
        for (int i = events.length() - 1; ; i--) {
            if (id.equals(events.optJSONObject(i).optString("id"))) return events.optJSONObject(i);
        }
    }

    @Test
    public void homeGridRefreshesFromTheBeginning() {
        RecyclerView rv = list(AppIds.recycle_view, 4, "Rain");
        assertEquals(2, ((GridLayoutManager) rv.getLayoutManager()).getSpanCount());
        SwipeRefreshLayout swipe = activity.findViewById(AppIds.swipeRefreshLayout);
        // The listener is private to SwipeRefreshLayout. Reflection lets the test trigger a
        // refresh without a drag gesture.
        SwipeRefreshLayout.OnRefreshListener pull = ReflectionHelpers.getField(swipe, "mListener");
        AppServer.setFailing(true);
        pull.onRefresh();
        // one task at a time: the reload starts, and its answer is not in yet
        while (!swipe.isRefreshing()) shadowOf(Looper.getMainLooper()).runOneTask();
        // A reload empties the list as soon as it starts, before any answer.
        assertEquals(0, adapter(rv).getData().size());
        Loop.until(() -> !swipe.isRefreshing());
        // A failed reload leaves the list empty; the old items do not come back.
        assertEquals(0, adapter(rv).getData().size());
        AppServer.setFailing(false);
        pull.onRefresh();
        // a continued request would answer the empty page after the first one
        list(AppIds.recycle_view, 4, "Rain");
        Loop.until(() -> !swipe.isRefreshing());
    }

    @Test
    public void openingACategoryTitlesItAndRecordsTheScreen() throws Exception {
        list(AppIds.recycle_view, 4, "Rain").findViewHolderForAdapterPosition(0).itemView.performClick();
        list(AppIds.recycle_view, 4, "Light Rain");
        // The opened category's title becomes the action bar title.
        assertEquals("Rain", activity.getSupportActionBar().getTitle());
        // nothing loaded: the mini player stays hidden
        assertEquals(View.GONE, activity.findViewById(ViewIds.mini_player_view).getVisibility());
        JSONObject screen = event("EVENT_NEW_SCREEN");
        // "ad" must be sent as a JSON boolean, not as a string.
        assertTrue(screen.get("ad") instanceof Boolean);
        assertEquals("theapp.fragment.BaseListFragment", screen.getString("className"));
        assertTrue(screen.getString("displayName").endsWith("id/base_list_screen"));
    }

    @Test
    public void settingsTabShowsItsOwnList() {
        ((BottomNavigationView) activity.findViewById(R.id.bottom_nav)).setSelectedItemId(R.id.settings);
        RecyclerView rv = list(AppIds.recycle_view, 2, "About");
        // The settings list uses one column, unlike the two-column home grid.
        assertEquals(1, ((GridLayoutManager) rv.getLayoutManager()).getSpanCount());
        assertEquals(R.id.settings_screen, destination());
    }

    @Test
    public void searchLoadsMorePagesUntilAnEmptyOne() {
        ((BottomNavigationView) activity.findViewById(R.id.bottom_nav)).setSelectedItemId(R.id.search);
        Loop.until(() -> activity.findViewById(R.id.search_edit_text) != null);
        ((TextView) activity.findViewById(R.id.search_edit_text)).setText(" ");
        RecyclerView rv = list(R.id.search_results, 6, "Light Rain");
        // scrolled to the end, the list loads the next pages until the server's page is empty
        Loop.until(() -> {
            // Scrolling to the last item each round triggers the next load-more. Each page grows
            // the list, so the scroll is repeated.
            rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
            return adapter(rv).getLoadMoreModule().getLoadMoreStatus() == LoadMoreStatus.End;
        });
        // Pages of 6 and 2 items, then an empty page: 6 + 2 = 8.
        assertEquals(8, adapter(rv).getData().size());
        ((TextView) activity.findViewById(R.id.search_edit_text)).setText("rain");
        // The new text replaces the list with the 4 results for "rain".
        Loop.until(() -> adapter(rv).getData().size() == 4 && rv.getChildCount() > 0);
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Loop.until(() -> destination() == R.id.now_playing_screen);
    }

    private int icon() {
        // Identifies the drawable by the resource it was created from.
        return shadowOf(((ImageView) activity.findViewById(ViewIds.mini_play_pause_button)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void playingAnItemOpensNowPlayingAndTheMiniPlayerFollowsIt() throws Exception {
        View mini = activity.findViewById(ViewIds.mini_player_view);
        View bar = activity.findViewById(ViewIds.bottom_nav);
        list(AppIds.recycle_view, 4, "Rain").findViewHolderForAdapterPosition(3).itemView.performClick();
        Loop.until(() -> destination() == R.id.now_playing_screen);
        event("EVENT_OPEN_ITEM");
        assertTrue(event("EVENT_NEW_SCREEN").getString("displayName").endsWith("id/now_playing_screen"));
        Loop.until(() -> "Light Rain".equals(((TextView) activity.findViewById(ViewIds.mini_title_view)).getText().toString()));
        // The now playing screen hides both the mini player and the bottom bar.
        assertEquals(View.GONE, mini.getVisibility());
        assertEquals(View.GONE, bar.getVisibility());
        assertTrue(activity.onSupportNavigateUp());
        Loop.until(() -> mini.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, bar.getVisibility());
        View spinner = activity.findViewById(ViewIds.mini_progress_bar);
        // The pause icon shows while still buffering, and the spinner stays visible until
        // preparation ends.
        assertEquals(R.drawable.ic_media_pause_light, icon());
        assertEquals(View.VISIBLE, spinner.getVisibility());
        // Two seconds passes the one-second preparation delay set in start().
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Loop.until(() -> spinner.getVisibility() == View.INVISIBLE);
        assertEquals(R.drawable.ic_media_pause_light, icon());
        activity.findViewById(ViewIds.mini_play_pause_button).performClick();
        Loop.until(() -> icon() == R.drawable.ic_media_play_light);
        mini.performClick();
        Loop.until(() -> destination() == R.id.now_playing_screen);
    }
}
