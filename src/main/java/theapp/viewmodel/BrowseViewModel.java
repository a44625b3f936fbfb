/*
 * Adds browse behaviour to the playback view model. A clicked browsable item is posted on
 * openItems. Any other item is played, a navigation request to the now-playing screen is posted,
 * and an open-item event is recorded. Both outputs are LiveData of OneShot wrappers.
 */
package theapp.viewmodel;

import android.os.Bundle;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import in.relaxrain.rainsounds.R;

import app.promo.InAppEvents;
import app.playback.media.MusicServiceConnection;
import a.a.theapp.MediaItemData;
import app.playback.theapp.inject.OneShot;

public abstract class BrowseViewModel extends PlaybackViewModel{

    private final MutableLiveData<OneShot<NavigationRequest>> navigationRequests;
    private final MutableLiveData<OneShot<MediaItemData>>     openItems;

    public BrowseViewModel(MusicServiceConnection musicServiceConnection) {
        super(musicServiceConnection);
        navigationRequests = new MutableLiveData<>();
        openItems = new MutableLiveData<>();
    }

    private final void postMediaItem(MediaItemData item) {
        // setValue delivers at once and must run on the main thread, unlike the postValue used by
        // showFragment.
        openItems.setValue(new OneShot<MediaItemData>(item));
    }

    public final LiveData<OneShot<NavigationRequest>> getNavigationRequests() {
        return navigationRequests;
    }

    public final LiveData<OneShot<MediaItemData>> getOpenItems() {
        return openItems;
    }


    public final void onItemClicked(MediaItemData clickedItem) {
        if(clickedItem.isBrowsable()){
            postMediaItem(clickedItem);
        }else{
            // Passing false means a click on the item that is already playing keeps it playing
            // instead of pausing it.
            playItem(clickedItem, false);
            // Mask 2 with a null bundle sends the now-playing action with no arguments.
            showFragmentWithDefaults(this, R.id.action_to_now_playing, null, 2, null);
            InAppEvents.recordEventWithDefaults(InAppEvents.INSTANCE, "EVENT_OPEN_ITEM", null, 2, null);
        }
    }

    public final void showFragment(int fragmentActionId, Bundle args) {
        // postValue may be called from any thread; if several values are posted before delivery,
        // observers see only the last.
        navigationRequests.postValue(new OneShot<>(new NavigationRequest(fragmentActionId, args)));
    }

    // Bit 2 of the mask means the args were omitted and default to null
    public static void showFragmentWithDefaults(BrowseViewModel browseViewModel, int i, Bundle bundle, int i2, Object obj) {
        // A non-null final argument always throws, so callers pass null.
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showFragment");
        }
        // Example: with mask 2 or 3 any given bundle becomes null; with mask 0 the caller's bundle
        // is kept.
        if ((i2 & 2) != 0) {
            bundle = null;
        }
        browseViewModel.showFragment(i, bundle);
    }
}
