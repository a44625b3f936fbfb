package theapp.search;

import app.playback.theapp.inject.Injector;
import app.playback.theapp.viewmodel.NowPlayingViewModel;

import a.a.theapp.MediaItemData;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;

import java.util.List;

import in.relaxrain.rainsounds.R;

/**
 * The search tab: typing runs a new search, scrolling to the end loads the next page of the same
 * query, and a clicked result goes to the activity's NowPlayingViewModel like a list item.
 */
public final class SearchFragment extends Fragment {
    /**
     * Starts empty. A load-more always repeats the last query the text watcher stored.
     */
    private String query = "";
    /**
     * True while a load-more is waiting: the next results are a further page, not a new list.
     */
    private boolean loadingMore;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This model is scoped to the fragment. NowPlayingViewModel is scoped to the activity, so
        // a clicked result reaches the same playback model the other screens use.
        final SearchViewModel searchViewModel = new ViewModelProvider(this, new SearchViewModel.SearchViewModelFactory()).get(SearchViewModel.class);
        final NowPlayingViewModel mediaViewModel = new ViewModelProvider(requireActivity(),
                Injector.INSTANCE.provideViewModelFactory(requireContext())).get(NowPlayingViewModel.class);
        final SearchResultAdapter adapter = new SearchResultAdapter(R.layout.item_default_layout);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> quickAdapter, View itemView, int position) {
                mediaViewModel.onItemClicked(adapter.getItem(position));
            }
        });
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Set before the call, so an answer that arrives at once is still treated as a
                // further page.
                loadingMore = true;
                // False here and true in the text watcher: the same query continues from where it
                // stopped instead of starting over.
                searchViewModel.search(query, false);
            }
        });
        RecyclerView results = view.findViewById(R.id.search_results);
        results.setLayoutManager(new GridLayoutManager(requireContext(), 2));
        results.setAdapter(adapter);
        searchViewModel.getLiveResults().observe(getViewLifecycleOwner(), new Observer<List<MediaItemData>>() {
            @Override
            public void onChanged(List<MediaItemData> items) {
                // An answer nobody asked to extend replaces the whole list.
                if (!loadingMore) {
                    adapter.setList(items);
                } else if (items.isEmpty()) {
                    // an empty page ends the query's results
                    adapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    adapter.addData(items);
                    adapter.getLoadMoreModule().loadMoreComplete();
                }
                // Cleared after every answer, so only the answer to a pending load-more is
                // appended.
                loadingMore = false;
            }
        });
        ((EditTextV2) view.findViewById(R.id.search_edit_text)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                query = s.toString();
                // A new query drops any pending load-more, so the next answer replaces the old
                // query's list instead of extending it.
                loadingMore = false;
                // Every edit runs a search from the first page, including a lone space.
                searchViewModel.search(query, true);
            }
        });
    }
}
