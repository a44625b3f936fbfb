/*
 * Resolves a ViewModelStore by calling the wrapped producer on each invoke and asking the returned
 * owner for its store. The producer's result must be a ViewModelStoreOwner or the cast fails; with
 * FragmentProvider it yields the fragment's own store.
 */
package theapp.fragment;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class OwnerStoreProvider extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {
    final Function0 ownerProducer;
    public OwnerStoreProvider(Function0 owner) {
        super(0);
        this.ownerProducer = owner;
    }

    @Override
    public final ViewModelStore invoke() {
        ViewModelStore viewModelStore = ((ViewModelStoreOwner) this.ownerProducer.invoke()).getViewModelStore();
        Intrinsics.checkExpressionValueIsNotNull(viewModelStore, "ownerProducer().viewModelStore");
        return viewModelStore;
    }
}
