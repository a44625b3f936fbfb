/*
 * Hosts bottom navigation over the home, search and settings graphs, plus a mini player bound to
 * the view model from the base activity. setupNavigation yields a LiveData of NavController whose
 * observer attaches navListener. On each destination change while resumed, the listener tries ad
 * slot "0", shows or hides the bottom bar and mini player, and records a screen event. Separate
 * observers map playback state to the play/pause icon and progress bar, metadata to title and art,
 * and opened items to a list screen. navigate and onSupportNavigateUp read the current controller
 * from the stored LiveData, and all view lookups go through findCachedView.
 */
package a.a.theapp;

import app.playback.media.util.uri.UriUtils;
import app.promo.InAppEvents;
import app.ads.AdManager;
import theapp.viewmodel.BaseNavigationActivity;
import theapp.viewmodel.BrowseViewModel;
import theapp.viewmodel.NavigationRequest;
import theapp.viewmodel.PlaybackViewModel;
import app.playback.theapp.inject.OneShot;
import app.playback.theapp.viewmodel.NowPlayingViewModel;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Lifecycle;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import com.bumptech.glide.RequestBuilder;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import in.relaxrain.rainsounds.R;

public final class MainActivity extends BaseNavigationActivity {
    /**
     * Second gate for the mini player, set only by applyBottomBarState; it starts true and is
     * false while the now playing screen is shown.
     */
    private boolean miniPlayerVisible = true;
    /**
     * Null until setupNavigation runs and again after onDestroy; navigate and onSupportNavigateUp
     * do nothing while it or its value is null.
     */
    private LiveData<NavController> navController;
    @SuppressLint("RestrictedApi")
    private final NavController.OnDestinationChangedListener navListener = new NavController.OnDestinationChangedListener() {
        @Override
        public final void onDestinationChanged(NavController controller, NavDestination destination, Bundle arguments) {
            Intrinsics.checkNotNullParameter(controller, "<anonymous parameter 0>");
            Intrinsics.checkNotNullParameter(destination, "destination");
            Lifecycle lifecycle = MainActivity.this.getLifecycle();
            Intrinsics.checkNotNullExpressionValue(lifecycle, "this.lifecycle");
            // Changes that arrive before the activity is resumed, or while it is finishing or
            // destroyed, are dropped completely: no ad, no bar change and no event.
            if (lifecycle.getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                if (!MainActivity.this.isFinishing() && !MainActivity.this.isDestroyed()) {
                    AdManager.INSTANCE.show(MainActivity.this, "0");
                    // Queried after show, so the logged "ad" flag is the manager's answer after
                    // the show attempt, not before it.
                    boolean canShow = AdManager.INSTANCE.canShow(MainActivity.this, "0");
                    boolean adShowing = canShow;
                    String displayName = destination.getDisplayName();
                    Intrinsics.checkNotNullExpressionValue(displayName, "destination.displayName");
                    // the now playing screen hides both the mini player and the bottom bar
                    if (StringsKt.contains(displayName, "id/now_playing_screen", false)) {
                        // The match is a case-sensitive substring test on the display name;
                        // passing false for both flags sends updateMiniPlayer to its hiding
                        // branch.
                        MainActivity.this.applyBottomBarState(false, false);
                        BottomNavigationView bottomNav = (BottomNavigationView)MainActivity.this.findCachedView(ViewIds.bottom_nav);
                        Intrinsics.checkNotNullExpressionValue(bottomNav, "bottom_nav");
                        bottomNav.setVisibility(View.GONE);
                    } else {
                        // With both flags true the mini player is shown only if the metadata
                        // already has a media id; otherwise its visibility is left as it was.
                        MainActivity.this.applyBottomBarState(true, true);
                        BottomNavigationView bottomNav = (BottomNavigationView)MainActivity.this.findCachedView(ViewIds.bottom_nav);
                        Intrinsics.checkNotNullExpressionValue(bottomNav, "bottom_nav");
                        bottomNav.setVisibility(View.VISIBLE);
                    }

                    // Event parameters: "ad" and "displayName" are always present, "className"
                    // only for fragment destinations.
                    Map params = (Map)(new HashMap());
                    params.put("ad", adShowing);
                    if (destination instanceof androidx.navigation.fragment.FragmentNavigator.Destination) {
                        String className = ((androidx.navigation.fragment.FragmentNavigator.Destination)destination).getClassName();
                        Intrinsics.checkNotNullExpressionValue(className, "destination.className");
                        params.put("className", className);
                    }

                    String screenName = destination.getDisplayName();
                    Intrinsics.checkNotNullExpressionValue(screenName, "destination.displayName");
                    params.put("displayName", screenName);
                    InAppEvents.INSTANCE.recordEvent("EVENT_NEW_SCREEN", params);
                }
            }
        }
    };
    private HashMap viewCache;

    /**
     * Stores the flag before calling updateMiniPlayer because that method reads it; the bottom
     * navigation view itself is toggled by the caller.
     */
    private final void applyBottomBarState(boolean visible, boolean miniPlayerVisible) {
        this.miniPlayerVisible = miniPlayerVisible;
        this.updateMiniPlayer(visible);
    }

    private final void setupNavigation() {
        // The three graphs are passed with the bottom nav, fragment manager, container id and
        // launching intent; the resulting LiveData emits the NavController to use.
        List graphIds = CollectionsKt.listOf(new Integer[]{ R.navigation.home, R.navigation.search, R.navigation.settings});
        BottomNavigationView bottomNav = (BottomNavigationView)this.findCachedView(ViewIds.bottom_nav);
        Intrinsics.checkNotNullExpressionValue(bottomNav, "bottom_nav");
        LiveData graphLiveData = NavigationExtensions.setupWithNavController(
                bottomNav,
            graphIds,
                this.getSupportFragmentManager(),
            R.id.nav_host_container,
            this.getIntent()
        );
        graphLiveData.observe(this, new androidx.lifecycle.Observer<NavController>() {
            @Override
            public final void onChanged(NavController it) {
                // Each emitted controller gets the action bar wired to it; removing before adding
                // keeps navListener from being registered twice on a controller that is emitted
                // again.
                androidx.navigation.ui.NavigationUI.setupActionBarWithNavController(MainActivity.this, it);
                it.removeOnDestinationChangedListener(MainActivity.this.navListener);
                it.addOnDestinationChangedListener(MainActivity.this.navListener);
            }
        });
        // Stored so navigate and onSupportNavigateUp always use the latest emitted controller.
        this.navController = graphLiveData;
    }

    /**
     * Puts the item's media id under "MEDIA_ID", titles the action bar with the item's title when
     * there is an action bar, then asks the view model to follow action_to_base_list.
     */
    private final void showItem(MediaItemData item) {
        BrowseViewModel viewModel = this.getViewModel();
        Bundle args = new Bundle();
        args.putString("MEDIA_ID", item.getMediaId());
        String title = item.getTitle();
        androidx.appcompat.app.ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
        }

        viewModel.showFragment(R.id.action_to_base_list, args);
    }

    /**
     * Shows the mini player only when both this argument and miniPlayerVisible are true and the
     * current metadata has a non-empty media id; if either flag is false it is hidden. If both
     * flags are true but no metadata or media id exists, visibility is left unchanged, e.g. a
     * hidden player stays hidden until a track loads.
     */
    private final void updateMiniPlayer(boolean isVisible) {
        ConstraintLayout miniPlayer;
        if (this.miniPlayerVisible && isVisible) {
            MediaMetadataCompat metadata = (MediaMetadataCompat)this.getViewModel().getMetadata().getValue();
            if (metadata != null) {
                CharSequence mediaId = metadata.getString("android.media.metadata.MEDIA_ID");
                // only show the mini player once something is loaded
                if (mediaId != null && mediaId.length() > 0) {
                    miniPlayer = (ConstraintLayout)this.findCachedView(ViewIds.mini_player_view);
                    Intrinsics.checkNotNullExpressionValue(miniPlayer, "mini_player_view");
                    miniPlayer.setVisibility(View.VISIBLE);
                }
            }
        } else {
            miniPlayer = (ConstraintLayout)this.findCachedView(ViewIds.mini_player_view);
            Intrinsics.checkNotNullExpressionValue(miniPlayer, "mini_player_view");
            miniPlayer.setVisibility(View.GONE);
        }

    }

    @Override
    public void navigate(NavigationRequest request) {
        Intrinsics.checkNotNullParameter(request, "request");

        try {
            LiveData<NavController> liveController = this.navController;
            if (liveController != null) {
                NavController controller = liveController.getValue();
                if (controller != null) {
                    controller.navigate(request.getResId(), request.getArgs());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lazily creates the map and stores each findViewById result by id. A null result is stored
     * too, but because get then returns null, the lookup is simply repeated on the next call.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // With saved state, navigation is set up in onRestoreInstanceState instead, so each
        // creation runs setupNavigation once.
        if (savedInstanceState == null) {
            this.setupNavigation();
        }

        ((ImageView)this.findCachedView(ViewIds.mini_play_pause_button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Nothing happens before any metadata exists; if the metadata lacks a media id,
                // checkNotNull throws, otherwise that id is handed to playMediaIdWithDefaults.
                MediaMetadataCompat model = (MediaMetadataCompat)MainActivity.this.getViewModel().getMetadata().getValue();
                if (model != null) {
                    NowPlayingViewModel viewModel = MainActivity.this.getViewModel();
                    Intrinsics.checkNotNullExpressionValue(model, "it");
                    String mediaId = model.getString("android.media.metadata.MEDIA_ID");
                    Intrinsics.checkNotNull(mediaId);
                    PlaybackViewModel.playMediaIdWithDefaults(viewModel, mediaId, false, 2, (Object)null);
                }

            }
        });
        this.getViewModel().getPlaybackState().observe(this, new androidx.lifecycle.Observer<PlaybackStateCompat>() {
            @Override
            public final void onChanged(PlaybackStateCompat state) {
                Intrinsics.checkNotNullExpressionValue(state, "it");
                int playbackState = state.getState();
                boolean showPause;
                boolean buffering;
                // Stopped or paused shows play; playing shows pause; buffering or connecting shows
                // pause with the spinner; every other state, such as error or none, falls back to
                // play without the spinner. E.g. STATE_BUFFERING gives the pause icon and a
                // visible progress bar.
                if (playbackState == PlaybackStateCompat.STATE_STOPPED || playbackState == PlaybackStateCompat.STATE_PAUSED) {
                    showPause = false;
                    buffering = false;
                } else if (playbackState == PlaybackStateCompat.STATE_PLAYING) {
                    showPause = true;
                    buffering = false;
                } else if (playbackState == PlaybackStateCompat.STATE_BUFFERING || playbackState == PlaybackStateCompat.STATE_CONNECTING) {
                    // buffering or connecting
                    showPause = true;
                    buffering = true;
                } else {
                    showPause = false;
                    buffering = false;
                }

                ImageView button;
                int icon;
                if (showPause) {
                    button = (ImageView)MainActivity.this.findCachedView(ViewIds.mini_play_pause_button);
                    icon = R.drawable.ic_media_pause_light;
                } else {
                    button = (ImageView)MainActivity.this.findCachedView(ViewIds.mini_play_pause_button);
                    icon = R.drawable.ic_media_play_light;
                }

                button.setImageResource(icon);
                ProgressBar progressBar = (ProgressBar)MainActivity.this.findCachedView(ViewIds.mini_progress_bar);
                Intrinsics.checkNotNullExpressionValue(progressBar, "mini_progress_bar");
                // 0 is View.VISIBLE and 4 is View.INVISIBLE, so the bar keeps its layout space
                // while hidden.
                progressBar.setVisibility(buffering ? 0 : 4);
            }
        });
        this.getViewModel().getMetadata().observe(this, new androidx.lifecycle.Observer<MediaMetadataCompat>() {
            @Override
            public final void onChanged( MediaMetadataCompat it) {
                Intrinsics.checkNotNullExpressionValue(it, "it");
                CharSequence mediaId = it.getString("android.media.metadata.MEDIA_ID");
                // Metadata without a media id leaves the mini player untouched.
                if (mediaId == null || mediaId.length() == 0) {
                    return;
                }

                // Still subject to miniPlayerVisible, so a track change while on the now playing
                // screen does not reveal the mini player.
                MainActivity.this.updateMiniPlayer(true);
                CharSequence scheme = UriUtils.parse(it.getString("android.media.metadata.DISPLAY_ICON_URI")).getScheme();
                // Album art is loaded, center-cropped with a cross-fade, only when the icon URI
                // has a scheme; otherwise the previous image stays, while the title below is
                // updated regardless.
                if (scheme != null && scheme.length() > 0) {
                    RequestBuilder<Drawable> request = com.bumptech.glide.Glide.with(MainActivity.this).load(UriUtils.parse(it.getString("android.media.metadata.DISPLAY_ICON_URI")));
                    request.transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade());
                    request.apply(new com.bumptech.glide.request.RequestOptions().centerCrop()).into((ImageView)MainActivity.this.findCachedView(ViewIds.mini_album_art));
                }

                TextView titleView = (TextView)MainActivity.this.findCachedView(ViewIds.mini_title_view);
                Intrinsics.checkNotNullExpressionValue(titleView, "mini_title_view");
                titleView.setText(it.getString("android.media.metadata.TITLE"));
            }
        });
        this.getViewModel().getOpenItems().observe(this, new androidx.lifecycle.Observer<OneShot<MediaItemData>>() {
            @Override
            public final void onChanged(OneShot<MediaItemData> val) {
                // The wrapped item is taken from the OneShot and shown only when non-null.
                if (val != null) {
                    MediaItemData item = (MediaItemData)val.take();
                    if (item != null) {
                        MainActivity.this.showItem(item);
                    }
                }

            }
        });
        ((ConstraintLayout)this.findCachedView(ViewIds.mini_player_view)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Tapping the mini player follows action_to_now_playing with no arguments.
                BrowseViewModel.showFragmentWithDefaults(MainActivity.this.getViewModel(), R.id.action_to_now_playing, null, 2, null);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Only the playback-state observers are removed explicitly; dropping navController turns
        // later navigate and navigate-up calls into no-ops.
        this.getViewModel().getPlaybackState().removeObservers(this);
        this.navController = null;
        super.onDestroy();
    }

    @Override
    protected void onRestoreInstanceState( Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(savedInstanceState, "savedInstanceState");
        super.onRestoreInstanceState(savedInstanceState);
        this.setupNavigation();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Returns false when no controller is available, without falling back to the superclass.
        boolean handled = false;
        LiveData<NavController> liveController = this.navController;
        if (liveController != null) {
            NavController controller = liveController.getValue();
            if (controller != null) {
                handled = controller.navigateUp();
            }
        }

        return handled;
    }
}
