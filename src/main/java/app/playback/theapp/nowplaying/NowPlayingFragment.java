/*
 * Shows the current track's title and blurred artwork, switches the play and pause icon, and lets
 * the user pick a sleep timer. The view model is shared at activity scope and built through
 * Injector on first access. onViewCreated subscribes to its metadata and playback state and to
 * SleepTimer's remaining time, all bound to the view lifecycle owner. onDestroyView removes the
 * metadata and timer observers. Views are reached through an id-keyed cache that holds references
 * into the current layout, so it has to be emptied whenever the view is torn down.
 */
package app.playback.theapp.nowplaying;

import app.playback.media.util.uri.UriUtils;
import a.a.theapp.ViewIds;
import app.playback.theapp.inject.Injector;
import app.playback.theapp.viewmodel.NowPlayingViewModel;

import app.playback.SleepTimer;

import theapp.viewmodel.PlaybackViewModel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.list.DialogSingleChoiceExtKt;

import jp.wasabeef.blurry.Blurry;

import java.util.HashMap;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class NowPlayingFragment extends Fragment {
    /**
     * Maps a view id to the View found in the current layout. It is created on the first lookup
     * and emptied by _$_clearFindViewByIdCache.
     */
    private HashMap _$_findViewCache;
    /**
     * Resolved on the first getValue and not in the constructor, so requireContext and
     * requireActivity run only once the fragment is attached.
     */
    private final Lazy viewModel;

    public NowPlayingFragment() {
        // Supplies the factory used to create the activity-scoped view model.
        final class ViewModelFactoryProvider extends Lambda<ViewModelProvider.Factory> implements Function0<ViewModelProvider.Factory> {
            ViewModelFactoryProvider() {
                super(0);
            }

            @Override
            public final ViewModelProvider.Factory invoke() {
                Injector injector = Injector.INSTANCE;
                Context context = NowPlayingFragment.this.requireContext();
                Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                // The lazy calls this only when the activity store holds no NowPlayingViewModel
                // yet.
                return injector.provideViewModelFactory(context);
            }
        }

        // Because the activity's store is used, every fragment of that activity that asks for
        // NowPlayingViewModel gets the same instance, and it outlives this fragment's view.
        ActivityViewModelStoreProvider viewModelStoreProvider = new ActivityViewModelStoreProvider(this);
        this.viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(NowPlayingViewModel.class), viewModelStoreProvider, new ViewModelFactoryProvider());
    }


    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    // Looks up views by id and caches them until the view is destroyed.
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        // A missing entry and a cached null look the same here, so ids absent from the layout are
        // searched again on every call. Before the view exists, nothing is cached and null is
        // returned.
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    /**
     * The first call creates or fetches the activity-scoped instance, so it must not run before
     * the fragment is attached.
     */
    protected final NowPlayingViewModel getViewModel() {
        return (NowPlayingViewModel) this.viewModel.getValue();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        return layoutInflater.inflate(in.relaxrain.rainsounds.R.layout.fragment_now_playing, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        // Drops the metadata and sleep timer observers that onViewCreated registered for this
        // view's lifecycle owner.
        getViewModel().getMetadata().removeObservers(getViewLifecycleOwner());
        SleepTimer.INSTANCE.getRemainingData().removeObservers(getViewLifecycleOwner());
        super.onDestroyView();
        // Cleared after the view is gone, so a recreated view is looked up afresh and no views
        // from the destroyed layout are returned.
        _$_clearFindViewByIdCache();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        getViewModel().getMetadata().observe(getViewLifecycleOwner(), new Observer<MediaMetadataCompat>() {
            @Override
            public final void onChanged(MediaMetadataCompat mediaMetadataCompat) {
                Intrinsics.checkNotNullExpressionValue(mediaMetadataCompat, "it");
                // Metadata without a media id is ignored entirely, and the previous title and art
                // stay on screen.
                String mediaId = mediaMetadataCompat.getString("android.media.metadata.MEDIA_ID");
                boolean isEmptyId = mediaId == null || mediaId.length() == 0;
                if (isEmptyId) {
                    return;
                }
                // Art is loaded only when the icon URI has a scheme. Otherwise the image is left
                // as it is, but the title below is still updated.
                CharSequence scheme = UriUtils.parse(mediaMetadataCompat.getString("android.media.metadata.DISPLAY_ICON_URI")).getScheme();
                boolean hasScheme = scheme != null && scheme.length() > 0;
                if (hasScheme) {
                    // Glide.with on this fragment ties the load to the fragment's lifecycle.
                    RequestBuilder<Bitmap> request = Glide.with(NowPlayingFragment.this).asBitmap();
                    request.load(UriUtils.parse(mediaMetadataCompat.getString("android.media.metadata.DISPLAY_ICON_URI")));
                    request.into(new CustomTarget<Bitmap>() {
                        // Nothing is released on clear, so the image view keeps the blurred copy
                        // that Blurry drew into it.
                        @Override
                        public void onLoadCleared(Drawable drawable) {
                        }

                        // Shows the loaded art blurred in the background image.
                        @Override
                        public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                            Intrinsics.checkNotNullParameter(bitmap, "resource");
                            Blurry.Composer blurComposer = Blurry.with(NowPlayingFragment.this.requireContext());
                            // A radius of 2 with sampling 1 gives a light blur computed at the
                            // full bitmap size.
                            blurComposer.radius(2);
                            blurComposer.sampling(1);
                            blurComposer.from(bitmap).into((ImageView) NowPlayingFragment.this._$_findCachedViewById(ViewIds.art_image_view));
                        }
                    });
                }
                // This runs whether or not art loading started, because the art request finishes
                // asynchronously.
                TextView textView = (TextView) NowPlayingFragment.this._$_findCachedViewById(ViewIds.title_text_view);
                Intrinsics.checkNotNullExpressionValue(textView, "title_text_view");
                textView.setText(mediaMetadataCompat.getString("android.media.metadata.TITLE"));
            }
        });
        getViewModel().getPlaybackState().observe(getViewLifecycleOwner(), new Observer<PlaybackStateCompat>() {
            @Override
            public final void onChanged(PlaybackStateCompat playbackStateCompat) {
                Intrinsics.checkNotNullExpressionValue(playbackStateCompat, "it");
                // States 6 and 3 are buffering and playing.
                boolean isPlaying = playbackStateCompat.getState() == PlaybackStateCompat.STATE_BUFFERING || playbackStateCompat.getState() == PlaybackStateCompat.STATE_PLAYING;
                // Any other state, such as paused, stopped or error, shows the play icon.
                if (isPlaying) {
                    ((ImageView) NowPlayingFragment.this._$_findCachedViewById(ViewIds.play_pause_button)).setImageResource(com.mopub.mobileads.R.drawable.exo_icon_pause);
                } else {
                    ((ImageView) NowPlayingFragment.this._$_findCachedViewById(ViewIds.play_pause_button)).setImageResource(com.mopub.mobileads.R.drawable.exo_icon_play);
                }
            }
        });
        ((ImageView) _$_findCachedViewById(ViewIds.play_pause_button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Reads the latest metadata value, so a tap before any metadata has arrived does
                // nothing.
                MediaMetadataCompat mediaMetadataCompat = (MediaMetadataCompat) NowPlayingFragment.this.getViewModel().getMetadata().getValue();
                if (mediaMetadataCompat != null) {
                    NowPlayingViewModel viewModel = NowPlayingFragment.this.getViewModel();
                    Intrinsics.checkNotNullExpressionValue(mediaMetadataCompat, "it");
                    String mediaId = mediaMetadataCompat.getString("android.media.metadata.MEDIA_ID");
                    // Throws NullPointerException if the current metadata carries no media id.
                    Intrinsics.checkNotNull(mediaId);
                    PlaybackViewModel.playMediaIdWithDefaults(viewModel, mediaId, false, 2, null);
                }
            }
        });
        ((ConstraintLayout) _$_findCachedViewById(ViewIds.timer_layout)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Sleep timer durations in milliseconds, matching the labels below.
                List<Long> times = CollectionsKt.listOf(new Long[]{0L, 900000L, 1800000L, 3600000L, 7200000L, 10800000L, 14400000L, 18000000L, 21600000L, 25200000L, 28800000L, 32400000L});
                // Index-aligned with times, and both lists hold twelve entries. Choice 3, "1
                // hour", maps to 3600000 ms (60 × 60 × 1000), and choice 0 maps to 0.
                final List<String> items = CollectionsKt.listOf(new String[]{"No timer", "15 mins", "30 mins", "1 hour", "2 hours", "3 hours", "4 hours", "5 hours", "6 hours", "7 hours", "8 hours", "9 hours"});
                Context requireContext = NowPlayingFragment.this.requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
                MaterialDialog dialog = new MaterialDialog(requireContext, MaterialDialog.getDEFAULT_BEHAVIOR());
                // The listener gets the same times list so it can turn the chosen index into a
                // duration.
                DialogSingleChoiceExtKt.listItemsSingleChoice(dialog, null, items, null, 2, true, -1, -1, new SleepTimerChoiceListener(dialog, items, times));
                dialog.title(null, "Set sleep times");
                dialog.positiveButton(Integer.valueOf(android.R.string.ok), null, null);
                dialog.negativeButton(Integer.valueOf(android.R.string.cancel), null, null);
                dialog.show();
            }
        });
        // A remaining value of zero or below blanks the label; a positive value is shown through
        // SleepTimer.formatRemaining.
        SleepTimer.INSTANCE.getRemainingData().observe(getViewLifecycleOwner(), new Observer<Long>() {
            @Override
            public final void onChanged(Long l) {
                TextView textView = (TextView) NowPlayingFragment.this._$_findCachedViewById(ViewIds.timer_text_view);
                // The label may be absent from the layout, and in that case the update is skipped.
                if (textView != null) {
                    textView.setText(l.longValue() <= 0 ? "" : SleepTimer.INSTANCE.formatRemaining());
                }
            }
        });
    }
}
