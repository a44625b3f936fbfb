/*
 * Base activity that gets a NowPlayingViewModel from its own ViewModelStore, built by the factory
 * that Injector provides, and sends each navigation request posted by that view model to the
 * subclass's navigate method. ViewModelLazy runs the store getter and the factory provider only
 * when getViewModel first reads the value. Construction therefore creates no view model; the first
 * read happens in onCreate.
 */
package theapp.viewmodel;

import android.media.AudioManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;

import app.playback.theapp.viewmodel.NowPlayingViewModel;
import app.playback.theapp.inject.Injector;
import app.playback.theapp.inject.OneShot;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public abstract class BaseNavigationActivity extends AppCompatActivity {
    private final Lazy viewModel;

    public BaseNavigationActivity() {
        final class ViewModelFactoryProvider
                extends Lambda<ViewModelProvider.Factory>
                implements Function0<ViewModelProvider.Factory>{
            ViewModelFactoryProvider() {
                super(0);
            }

            @Override
            public final ViewModelProvider.Factory invoke() {
                // Runs lazily on first access, so the activity passed to Injector is already
                // attached by then.
                return Injector.INSTANCE.provideViewModelFactory(BaseNavigationActivity.this);
            }
        }
        ViewModelFactoryProvider factoryProvider = new ViewModelFactoryProvider();
        ViewModelStoreGetter storeOwner = new ViewModelStoreGetter(this);
        viewModel = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(NowPlayingViewModel.class), storeOwner, factoryProvider);
    }

    protected final NowPlayingViewModel getViewModel() {
        return (NowPlayingViewModel) viewModel.getValue();
    }

    public abstract void navigate(NavigationRequest request);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // While this activity is in front, the hardware volume keys change the music stream.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // The observer is bound to this activity's lifecycle, so requests arrive only while it is
        // started and stop after it is destroyed.
        getViewModel().getNavigationRequests().observe(this, new Observer<OneShot<NavigationRequest>>() {
            @Override
            public void onChanged(OneShot<NavigationRequest> request) {
                if (request != null) {
                    // A null OneShot or a null result from take is ignored, so navigate only ever
                    // gets a non-null request.
                    NavigationRequest args = request.take();
                    if (args != null) {
                        navigate(args);
                    }
                }
            }
        });

        getViewModel().getNavigationRequests();
    }
}
