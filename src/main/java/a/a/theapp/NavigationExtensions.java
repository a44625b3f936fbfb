package a.a.theapp;

import android.content.Intent;
import android.util.SparseArray;
import android.view.MenuItem;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;

import java.util.List;

/**
 * One NavHostFragment per bottom tab, each keeping its own back stack: the bottom bar attaches the
 * selected tab's host and detaches the others ("multiple back stacks" with navigation 2.3).
 */
public final class NavigationExtensions {
    private NavigationExtensions() {
    }

    /**
     * Menu item ids must equal the graph ids. The LiveData holds the current tab's controller.
     */
    public static LiveData<NavController> setupWithNavController(BottomNavigationView bottomNav, List<Integer> graphIds,
                                                                 FragmentManager fragmentManager, int containerId, Intent intent) {
        // One listener serves selection, reselection and back stack changes, so all three share
        // the tag map and the selected tag.
        TabSwitcher switcher = new TabSwitcher(bottomNav, fragmentManager);
        for (int index = 0; index < graphIds.size(); index++) {
            // Tags come from the position, so after recreation the same graph list finds the same
            // hosts. Example: the third graph gets "bottomNavigation#2".
            String tag = "bottomNavigation#" + index;
            // After a recreation the hosts are still in the fragment manager.
            NavHostFragment host = (NavHostFragment) fragmentManager.findFragmentByTag(tag);
            if (host == null) {
                host = NavHostFragment.create(graphIds.get(index));
                // commitNow, so the host's NavController and graph exist before the next line
                // reads them.
                fragmentManager.beginTransaction().add(containerId, host, tag).commitNow();
            }
            // The id of the inflated graph is the key that menu item ids are matched against.
            int graphId = host.getNavController().getGraph().getId();
            if (index == 0) {
                switcher.firstGraphId = graphId;
                switcher.firstTag = tag;
            }
            switcher.graphIdToTag.put(graphId, tag);
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Only the tab the bar shows stays attached. The other hosts are detached but stay in
            // the fragment manager, and so keep their back stacks.
            if (bottomNav.getSelectedItemId() == graphId) {
                switcher.selectedTag = tag;
                switcher.selected.setValue(host.getNavController());
                transaction.attach(host);
                if (index == 0) {
                    transaction.setPrimaryNavigationFragment(host);
                }
            } else {
                transaction.detach(host);
            }
            transaction.commitNow();
        }
        bottomNav.setOnItemSelectedListener(switcher);
        bottomNav.setOnItemReselectedListener(switcher);
        fragmentManager.addOnBackStackChangedListener(switcher);
        // The graphs declare no deep links, so the intent is not consulted.
        return switcher.selected;
    }

    private static final class TabSwitcher implements NavigationBarView.OnItemSelectedListener,
            NavigationBarView.OnItemReselectedListener, FragmentManager.OnBackStackChangedListener {
        final SparseArray<String> graphIdToTag = new SparseArray<>();
        final MutableLiveData<NavController> selected = new MutableLiveData<>();
        final BottomNavigationView bottomNav;
        final FragmentManager fragmentManager;
        int firstGraphId;
        String firstTag;
        String selectedTag;

        TabSwitcher(BottomNavigationView bottomNav, FragmentManager fragmentManager) {
            this.bottomNav = bottomNav;
            this.fragmentManager = fragmentManager;
        }

        /**
         * A switch away from the first tab is one back stack entry named after the first tab, so
         * back from any other tab returns to the first one.
         */
        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            String newTag = graphIdToTag.get(item.getItemId());
            // A commit after state is saved would throw, and reselection is handled elsewhere.
            // Returning false leaves the bar's selection unchanged.
            if (fragmentManager.isStateSaved() || newTag.equals(selectedTag)) {
                return false;
            }
            // Drops any earlier tab switch first, so switch entries do not pile up on the back
            // stack.
            fragmentManager.popBackStack(firstTag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            NavHostFragment host = (NavHostFragment) fragmentManager.findFragmentByTag(newTag);
            // Going to the first tab needs no transaction of its own: the pop above brings it
            // back.
            if (!firstTag.equals(newTag)) {
                fragmentManager.beginTransaction()
                        .attach(host)
                        .setPrimaryNavigationFragment(host)
                        .detach(fragmentManager.findFragmentByTag(firstTag))
                        .addToBackStack(firstTag)
                        .setReorderingAllowed(true)
                        .commit();
            }
            selectedTag = newTag;
            selected.setValue(host.getNavController());
            return true;
        }

        /**
         * Selecting the current tab again pops its stack back to the start destination.
         */
        @Override
        public void onNavigationItemReselected(MenuItem item) {
            NavController controller = ((NavHostFragment) fragmentManager.findFragmentByTag(graphIdToTag.get(item.getItemId()))).getNavController();
            // false keeps the start destination itself on the stack.
            controller.popBackStack(controller.getGraph().getStartDestination(), false);
        }

        @Override
        public void onBackStackChanged() {
            boolean firstOnBackStack = false;
            // Checks whether the tab switch entry is still on the back stack.
            for (int i = 0; i < fragmentManager.getBackStackEntryCount(); i++) {
                firstOnBackStack |= firstTag.equals(fragmentManager.getBackStackEntryAt(i).getName());
            }
            // Back popped the tab switch: mark the first tab as selected again.
            if (!firstTag.equals(selectedTag) && !firstOnBackStack) {
                bottomNav.setSelectedItemId(firstGraphId);
            }
            // A controller with no current destination is sent to its graph's start by navigating
            // to the graph id.
            NavController controller = selected.getValue();
            if (controller != null && controller.getCurrentDestination() == null) {
                controller.navigate(controller.getGraph().getId());
            }
        }
    }
}
