/*
 * Observer that accepts error values and does nothing with them; one shared instance.
 */
package theapp.fragment;

import androidx.lifecycle.Observer;

final class EmptyErrorObserver<T> implements Observer<Exception> {
    public static final EmptyErrorObserver INSTANCE = new EmptyErrorObserver();

    @Override
    public final void onChanged(Exception it) {
    }
}
