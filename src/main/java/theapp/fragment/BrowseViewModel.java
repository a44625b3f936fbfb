/*
 * Holds the items for one media id and the last load error, both as read-only LiveData backed by
 * mutable copies that the load callback posts into. loadMediaItems hands the media id to an
 * ItemListRequest. On each response it records the response as lastResponse, posts its items, and
 * posts its error when there is one. The constructor also registers two observers on the music
 * service connection with observeForever, and onCleared removes them. Factory builds the model
 * from a fixed media id and connection.
 */
package theapp.fragment;

import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.playback.media.MusicServiceConnection;
import a.a.theapp.MediaItemData;
import theapp.data.ItemListRequest;
import theapp.data.ItemListRequest.ItemListResponse;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Loads the children of a media id through [ItemListRequest] and exposes them,
 * together with the last load error, as LiveData.
 */
public final class BrowseViewModel extends ViewModel {

    private final MusicServiceConnection connection;
    /**
     * Kept as fields because observeForever registrations have no lifecycle and must be removed
     * with the same instances in onCleared.
     */
    private final Observer<PlaybackStateCompat> playbackStateObserver;
    private final Observer<MediaMetadataCompat> metadataObserver;
    private final MutableLiveData<List<MediaItemData>> mutableItems;
    /**
     * Same object as mutableItems, typed as LiveData so callers cannot post into it.
     */
    private final LiveData<List<MediaItemData>> items;
    private final MutableLiveData<Exception> mutableError;
    private final LiveData<Exception> error;
    private final String mediaId;
    private final ItemListRequest repository;
    /**
     * The most recent response, written by the load callback; BaseListFragment reads its count to
     * set the number of grid columns.
     */
    private ItemListResponse lastResponse;

    public final LiveData<List<MediaItemData>> getItems() {
        return this.items;
    }

    public final ItemListResponse getLastResponse() {
        return this.lastResponse;
    }

    public final LiveData<Exception> getError() {
        return this.error;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        this.connection.getPlaybackState().removeObserver(this.playbackStateObserver);
        this.connection.getMetadata().removeObserver(this.metadataObserver);
    }

    public final void loadMediaItems(boolean fromBegin) {
        if (fromBegin) {
            // Resets the request before loading when a full reload is asked for; with false the
            // request keeps its current state.
            this.repository.clear();
        }
        final class ResponseCallback extends Lambda implements Function1 {
            ResponseCallback() {
                super(1);
            }

            public final void onResponse(ItemListResponse response) {
                Intrinsics.checkNotNullParameter(response, "response");
                // Stored before the items are posted, so by the time the posted list reaches
                // observers, getLastResponse returns this response or a later one.
                BrowseViewModel.setLastResponse(BrowseViewModel.this, response);
                // postValue may be called from any thread and delivers on the main thread; if
                // several responses arrive before delivery, observers see only the last list.
                BrowseViewModel.getMutableItems(BrowseViewModel.this).postValue(response.getItems());
                Exception responseError = response.getError();
                // Items are posted even when the response carries an error. The error LiveData
                // changes only for a non-null error, so otherwise it keeps the previous one.
                if (responseError != null) {
                    BrowseViewModel.getMutableError(BrowseViewModel.this).postValue(responseError);
                }
            }

            @Override
            public Object invoke(Object o) {
                onResponse((ItemListResponse) o);
                return Unit.INSTANCE;
            }
        }
        ResponseCallback responseCallback = new ResponseCallback();
        this.repository.loadItems(this.mediaId, responseCallback);
    }

    public BrowseViewModel(String mediaId, MusicServiceConnection musicServiceConnection) {
        Intrinsics.checkNotNullParameter(mediaId, "mediaId");
        Intrinsics.checkNotNullParameter(musicServiceConnection, "musicServiceConnection");
        this.mediaId = mediaId;
        this.mutableItems = new MutableLiveData();
        this.items = this.mutableItems;
        this.mutableError = new MutableLiveData();
        this.error = this.mutableError;
        this.repository = new ItemListRequest();
        LiveData<Boolean> networkFailure = Transformations.map(musicServiceConnection.getNetworkFailure(), IdentityMapper.INSTANCE);
        Intrinsics.checkNotNullExpressionValue(networkFailure, "Transformations.map(musi\u2026on.networkFailure) { it }");
        this.playbackStateObserver = new PlaybackStateObserver(musicServiceConnection);
        this.metadataObserver = new MetadataObserver(musicServiceConnection);
        // Registered without a lifecycle owner, so these stay active until onCleared removes them.
        musicServiceConnection.getPlaybackState().observeForever(this.playbackStateObserver);
        musicServiceConnection.getMetadata().observeForever(this.metadataObserver);
        Unit unit = Unit.INSTANCE;
        this.connection = musicServiceConnection;
    }

    /**
     * These static accessors let the local callback class in loadMediaItems reach private state.
     */
    public static final MutableLiveData getMutableItems(BrowseViewModel viewModel) {
        return viewModel.mutableItems;
    }

    public static final MutableLiveData getMutableError(BrowseViewModel viewModel) {
        return viewModel.mutableError;
    }

    public static final void setLastResponse(BrowseViewModel viewModel, ItemListResponse lastResponse) {
        viewModel.lastResponse = lastResponse;
    }

    public static final class Factory extends ViewModelProvider.NewInstanceFactory {
        private final String mediaId;
        private final MusicServiceConnection musicServiceConnection;
        public Factory(String mediaId, MusicServiceConnection musicServiceConnection) {
            Intrinsics.checkNotNullParameter(mediaId, "mediaId");
            Intrinsics.checkNotNullParameter(musicServiceConnection, "musicServiceConnection");
            this.mediaId = mediaId;
            this.musicServiceConnection = musicServiceConnection;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> cls) {
            Intrinsics.checkNotNullParameter(cls, "modelClass");
            // Returns a BrowseViewModel whatever class is requested, so this factory fits only
            // BrowseViewModel requests.
            return (T) new BrowseViewModel(this.mediaId, this.musicServiceConnection);
        }
    }
}
