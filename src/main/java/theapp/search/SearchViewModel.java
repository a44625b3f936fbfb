/*
 * Runs searches through a SearchRepository and exposes the parsed items as LiveData. search can
 * clear the repository first and then passes a callback that posts each response's item list. The
 * latest response's list replaces the published value.
 */
package theapp.search;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.List;

import a.a.theapp.MediaItemData;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SearchViewModel extends ViewModel {
    public static final class SearchViewModelFactory implements ViewModelProvider.Factory {
        @Override
        public <T extends ViewModel> T create(Class<T> cls) {
            Intrinsics.checkNotNullParameter(cls, "modelClass");
            return (T) new SearchViewModel();
        }
    }

    private final SearchRepository repository = new SearchRepository();
    private final MutableLiveData<List<MediaItemData>> mutableResults = new MutableLiveData<>();
    /**
     * The same object as mutableResults, but typed as LiveData so observers get a read-only view.
     */
    private final LiveData<List<MediaItemData>> liveResults = mutableResults;

    /**
     * Lets the callback class post to the private results field.
     */
    public static final MutableLiveData getMutableResults(SearchViewModel searchViewModel) {
        return searchViewModel.mutableResults;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
    }

    public final LiveData<List<MediaItemData>> getLiveResults() {
        return liveResults;
    }

    public final void search(String str, boolean reset) {
        Intrinsics.checkNotNullParameter(str, "query");
        if (reset) {
            // When reset is true, the repository is cleared before the new query is sent.
            this.repository.clear();
        }
        // Publishes the items of each search response.
        final class ResultsCallback extends Lambda implements Function1 {
            ResultsCallback() {
                super(1);
            }

            public final void onResponse(SearchRepository.SearchResponse response) {
                Intrinsics.checkNotNullParameter(response, "response");
                // postValue lets the callback run off the main thread. If several posts happen
                // before the main thread handles them, only the last one is delivered.
                SearchViewModel.getMutableResults(SearchViewModel.this).postValue(response.getItems());
                response.getError();
            }

            @Override
            public Object invoke(Object result) {
                onResponse((SearchRepository.SearchResponse) result);
                return Unit.INSTANCE;
            }
        }
        this.repository.search(str, new ResultsCallback());
    }
}
