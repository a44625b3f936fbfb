/*
 * Shows the children of one media id as a grid of cards that the user can pull to refresh. The
 * media id comes from the MEDIA_ID argument in onViewCreated and feeds the factory of a
 * fragment-scoped BrowseViewModel. That model's items LiveData fills the adapter and sets the
 * column count, while taps on a card go to an activity-scoped NowPlayingViewModel. refreshData
 * shows the spinner, empties the list and asks for a reload from the start, and the items observer
 * hides the spinner again. Views are found through a per-view cache that is emptied in
 * onDestroyView.
 */
package theapp.fragment;

import a.a.theapp.AppIds;
import theapp.data.ItemListRequest.ItemListResponse;
import app.playback.theapp.inject.Injector;
import app.playback.theapp.viewmodel.NowPlayingViewModel;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Presents the media items of a given MediaId in a grid.
 */
public final class BaseListFragment extends Fragment {
    /**
     * Built on first use by createAdapter; because it belongs to the fragment instance, the same
     * adapter is reattached to each new RecyclerView when the view is recreated.
     */
    private final Lazy adapter;
    /**
     * Kept in this fragment's own ViewModelStore (OwnerStoreProvider over FragmentProvider), so
     * each fragment instance has its own browse model. Its factory reads mediaId, so this must not
     * be touched before onViewCreated sets that field.
     */
    private final Lazy browseViewModel;
    /**
     * Kept in the activity's ViewModelStore, so every fragment of this type in one activity shares
     * the same NowPlayingViewModel.
     */
    private final Lazy mediaViewModel;
    /**
     * Set only in onViewCreated; reading it earlier through getMediaId throws.
     */
    private String mediaId;
    /**
     * Maps a view id to the view found for it in the current hierarchy; it is a raw map whose keys
     * are boxed ints.
     */
    private HashMap viewCache;
    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Checks the cache first and falls back to findViewById on the fragment's root view, storing
     * what it finds. Returns null when the fragment has no view yet. A null lookup is stored too,
     * but since get then returns null again, the next call searches anew.
     */
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(i);
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            this.viewCache.put(i, view);
        }
        return view;
    }

    public BaseListFragment() {
        super();
        final class AdapterInitializer extends Lambda<ItemCardAdapter> implements Function0<ItemCardAdapter> {
            AdapterInitializer() {
                super(0);
            }

            @Override
            public final ItemCardAdapter invoke() {
                return BaseListFragment.this.createAdapter();
            }
        }
        // The adapter is only built when getAdapter is first called, not at construction.
        this.adapter = LazyKt.lazy(new AdapterInitializer());
        final class BrowseFactoryProducer extends Lambda<ViewModelProvider.Factory> implements Function0<ViewModelProvider.Factory> {
            BrowseFactoryProducer() {
                super(0);
            }

            @Override
            public final ViewModelProvider.Factory invoke() {
                Injector injector = Injector.INSTANCE;
                Context context = BaseListFragment.this.requireContext();
                Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                // Runs only when the browse model is first requested and the store has none, which
                // is why mediaId must already be set. A model already in the store is returned
                // without calling this factory, so it keeps the media id it was created with.
                return injector.provideBrowseViewModelFactory(context, BaseListFragment.getMediaId(BaseListFragment.this));
            }
        }
        BrowseFactoryProducer browseFactoryProducer = new BrowseFactoryProducer();
        FragmentProvider fragmentProvider = new FragmentProvider(this);
        Class<BrowseViewModel> clsb = BrowseViewModel.class;
        this.browseViewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(clsb),
                new OwnerStoreProvider(fragmentProvider), browseFactoryProducer);
        final class MediaFactoryProducer extends Lambda<ViewModelProvider.Factory> implements Function0<ViewModelProvider.Factory> {
            MediaFactoryProducer() {
                super(0);
            }

            @Override
            public final ViewModelProvider.Factory invoke() {
                Injector injector = Injector.INSTANCE;
                Context context = BaseListFragment.this.requireContext();
                Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                return injector.provideViewModelFactory(context);
            }
        }
        MediaFactoryProducer mediaFactoryProducer = new MediaFactoryProducer();
        Class<NowPlayingViewModel> clsn = NowPlayingViewModel.class;
        // ActivityStoreProvider scopes this model to the host activity rather than to this
        // fragment.
        this.mediaViewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(clsn),
                new ActivityStoreProvider(this), mediaFactoryProducer);
    }

    // Returns the media id, failing if it has not been set yet.
    public static final String getMediaId(BaseListFragment fragment) {
        String mediaId = fragment.mediaId;
        if (mediaId == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mediaId");
            throw null;
        }
        return mediaId;
    }

    protected final ItemCardAdapter createAdapter() {
        ItemCardAdapter itemCardAdapter = new ItemCardAdapter(in.relaxrain.rainsounds.R.layout.item_default_layout);
        itemCardAdapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public final void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter<?, ?> adapter, View view, int position) {
                Intrinsics.checkNotNullParameter(adapter, "<anonymous parameter 0>");
                Intrinsics.checkNotNullParameter(view, "<anonymous parameter 1>");
                // The adapter passes its own position, so getItem(position) is the tapped card;
                // that item goes to the shared NowPlayingViewModel.
                BaseListFragment.this.getMediaViewModel().onItemClicked(BaseListFragment.this.getAdapter().getItem(position));
            }
        });
        return itemCardAdapter;
    }

    protected final NowPlayingViewModel getMediaViewModel() {
        return (NowPlayingViewModel) this.mediaViewModel.getValue();
    }

    protected final ItemCardAdapter getAdapter() {
        return (ItemCardAdapter) this.adapter.getValue();
    }

    protected final BrowseViewModel getBrowseViewModel() {
        return (BrowseViewModel) this.browseViewModel.getValue();
    }

    protected final void refreshData() {
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) findCachedView(AppIds.swipeRefreshLayout);
        Intrinsics.checkNotNullExpressionValue(swipeRefreshLayout, "swipeRefreshLayout");
        // A pull gesture has already turned the spinner on; only programmatic refreshes, such as
        // the initial load, need to switch it on here.
        if (!swipeRefreshLayout.isRefreshing()) {
            SwipeRefreshLayout swipeRefreshLayout2 = (SwipeRefreshLayout) findCachedView(AppIds.swipeRefreshLayout);
            Intrinsics.checkNotNullExpressionValue(swipeRefreshLayout2, "swipeRefreshLayout");
            swipeRefreshLayout2.setRefreshing(true);
        }
        // The list is emptied at once so old items are not shown while the reload runs; the items
        // observer fills it again and stops the spinner.
        getAdapter().setNewInstance(new ArrayList());
        // Passing true makes the browse model reset its request before loading, so the load starts
        // from the beginning.
        getBrowseViewModel().loadMediaItems(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewgroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(in.relaxrain.rainsounds.R.layout.fragment_base_list, viewgroup, false);
    }

    
    @Override
    public void onDestroyView() {
        // These observers were tied to the view lifecycle owner in onViewCreated and are removed
        // here along with the hierarchy they update.
        getBrowseViewModel().getItems().removeObservers(getViewLifecycleOwner());
        getBrowseViewModel().getError().removeObservers(getViewLifecycleOwner());
        super.onDestroyView();
        // Cached views belong to the destroyed hierarchy; clearing the cache sends the next view's
        // lookups back to findViewById.
        clearViewCache();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        Bundle arguments = getArguments();
        String string = arguments != null ? arguments.getString("MEDIA_ID") : null;
        
        // Missing arguments and a missing MEDIA_ID key both fall back to root.
        if (string == null) {
            string = "root";
        }
        // Must come before any call to getBrowseViewModel below, because its factory reads this
        // field through getMediaId.
        this.mediaId = string;
        ((SwipeRefreshLayout) findCachedView(AppIds.swipeRefreshLayout)).setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public final void onRefresh() {
                // The reload is posted to the main looper instead of running inside the listener,
                // so it runs after the listener returns.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public final void run() {
                        BaseListFragment.this.refreshData();
                    }
                });
            }
        });
        // Errors are observed with a handler that does nothing with them.
        getBrowseViewModel().getError().observe(getViewLifecycleOwner(), EmptyErrorObserver.INSTANCE);
        // Starts with two columns; the items observer replaces the span count on each update.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(requireContext(), 2);
        getBrowseViewModel().getItems().observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public final void onChanged(Object t) {
                List list = (List) t;
                GridLayoutManager gridLayoutManager2 = gridLayoutManager;
                ItemListResponse lastResponse = getBrowseViewModel().getLastResponse();
                // Column count follows the last response: a count of 3 gives three columns, and
                // with no response yet the grid keeps two.
                gridLayoutManager2.setSpanCount(lastResponse != null ? lastResponse.getCount() : 2);
                ItemCardAdapter adapter = getAdapter();
                Intrinsics.checkNotNullExpressionValue(list, "it");
                adapter.setList(list);
                SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) findCachedView(AppIds.swipeRefreshLayout);
                Intrinsics.checkNotNullExpressionValue(swipeRefreshLayout, "swipeRefreshLayout");
                // Stops the spinner that refreshData or the pull gesture started, now that data
                // has arrived.
                if (swipeRefreshLayout.isRefreshing()) {
                    SwipeRefreshLayout swipeRefreshLayout2 = (SwipeRefreshLayout) findCachedView(AppIds.swipeRefreshLayout);
                    Intrinsics.checkNotNullExpressionValue(swipeRefreshLayout2, "swipeRefreshLayout");
                    swipeRefreshLayout2.setRefreshing(false);
                }
            }
        });
        RecyclerView recyclerView = (RecyclerView) findCachedView(AppIds.recycle_view);
        Intrinsics.checkNotNullExpressionValue(recyclerView, "recycle_view");
        recyclerView.setLayoutManager(gridLayoutManager);
        RecyclerView recyclerView2 = (RecyclerView) findCachedView(AppIds.recycle_view);
        Intrinsics.checkNotNullExpressionValue(recyclerView2, "recycle_view");
        recyclerView2.setAdapter(getAdapter());
        // Handler() binds to this thread's looper, so the first load runs after onViewCreated
        // returns and the setup above is complete.
        new Handler().post(new Runnable() {
            @Override
            public final void run() {
                refreshData();
            }
        });
    }
}
