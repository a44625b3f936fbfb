package app.playback.theapp.nowplaying;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;

import k.z.c.a_2;
import k.z.d.j_2;
import k.z.d.k_2;

/**
 * Supplies the activity's view model store, so a view model obtained through it is shared with the
 * host activity.
 */
public final class ActivityViewModelStoreProvider extends k_2<ViewModelStore> implements a_2<ViewModelStore> {
    final Fragment fragment;

    public ActivityViewModelStoreProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final ViewModelStore invoke() {
        // Throws if the fragment is not attached to an activity.
        ComponentActivity requireActivity = this.fragment.requireActivity();
        j_2.b(requireActivity, "requireActivity()");
        ViewModelStore viewModelStore = requireActivity.getViewModelStore();
        j_2.b(viewModelStore, "requireActivity().viewModelStore");
        return viewModelStore;
    }
}
