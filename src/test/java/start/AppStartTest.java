package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import a.a.theapp.MainActivity;
import a.a.theapp.ViewIds;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testutil.Loop;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void appStartsAndShowsTheHomeTabsItems() {
        // The test application is the app's Application or a subclass of it.
        assertTrue(RuntimeEnvironment.getApplication() instanceof a.a.theapp.Application);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        BottomNavigationView bottomNav = activity.findViewById(ViewIds.bottom_nav);
        assertEquals(3, bottomNav.getMenu().size());
        RecyclerView list = activity.findViewById(in.relaxrain.rainsounds.R.id.recycle_view);
        // The items arrive from the server on other threads, so the main looper runs until the
        // adapter has some.
        Loop.until(() -> list.getAdapter().getItemCount() > 0);
    }
}
