/*
 * A no-argument function object that returns the given activity's ViewModelStore each time it is
 * called; BaseNavigationActivity hands it to ViewModelLazy as the store source.
 */
package theapp.viewmodel;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreGetter extends Lambda<ViewModelStore> implements Function0<ViewModelStore>{
    final ComponentActivity activity;

    public ViewModelStoreGetter(ComponentActivity activity) {
        // The 0 passed to Lambda is the function's arity, matching Function0.
        super(0);
        this.activity = activity;
    }

    @Override
    public final ViewModelStore invoke() {
        ViewModelStore store = activity.getViewModelStore();
        return store;
    }
}
