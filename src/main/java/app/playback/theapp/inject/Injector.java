/*
 * Builds the pieces the playback screens need: list fragments that carry a media id, and
 * view-model factories for browsing and now-playing. Both factory methods first switch to the
 * application context and then get a MusicServiceConnection through provideMusicServiceConnection.
 * That method passes MusicServiceConnection.Companion.get a component name that points at
 * MusicService.
 */
package app.playback.theapp.inject;

import app.playback.MusicService;

import app.playback.media.MusicServiceConnection;
import app.playback.theapp.viewmodel.NowPlayingViewModel;

import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;

import theapp.fragment.BaseListFragment;
import theapp.fragment.BrowseViewModel;

public final class Injector {
    public static final Injector INSTANCE = new Injector();

    private Injector() {
    }

    /**
     * The id is stored under the "MEDIA_ID" argument key, so the fragment has to read it back
     * under that same key.
     */
    public final BaseListFragment createFragment(Context context, String str) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(str, "mediaId");
        BaseListFragment fragment = new BaseListFragment();
        Bundle arguments = new Bundle();
        arguments.putString("MEDIA_ID", str);
        fragment.setArguments(arguments);
        return fragment;
    }

    public final BrowseViewModel.Factory provideBrowseViewModelFactory(Context context, String mediaId) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(mediaId, "mediaId");
        // With the application context, the connection does not reference the caller's activity.
        Context applicationContext = context.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
        return new BrowseViewModel.Factory(mediaId, provideMusicServiceConnection(applicationContext));
    }

    public final NowPlayingViewModel.NowPlayingViewModelFactory provideViewModelFactory(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        Context applicationContext = context.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
        return new NowPlayingViewModel.NowPlayingViewModelFactory(provideMusicServiceConnection(applicationContext));
    }

    public final MusicServiceConnection provideMusicServiceConnection(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return MusicServiceConnection.Companion.get(context, new ComponentName(context, MusicService.class));
    }
}
