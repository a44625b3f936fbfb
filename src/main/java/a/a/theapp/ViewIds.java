package a.a.theapp;

import in.relaxrain.rainsounds.R;

/**
 * View ids that MainActivity and the now-playing screen look up.
 */
public final class ViewIds {
    /**
     * Each constant equals the generated R id of the same name, so callers outside the app package
     * can look views up by these names.
     */
    public static final int bottom_nav = R.id.bottom_nav;
    public static final int mini_player_view = R.id.mini_player_view;
    public static final int mini_play_pause_button = R.id.mini_play_pause_button;
    public static final int mini_progress_bar = R.id.mini_progress_bar;
    public static final int mini_album_art = R.id.mini_album_art;
    public static final int mini_title_view = R.id.mini_title_view;
    public static final int art_image_view = R.id.art_image_view;
    public static final int title_text_view = R.id.title_text_view;
    public static final int play_pause_button = R.id.play_pause_button;
    public static final int timer_layout = R.id.timer_layout;
    public static final int timer_text_view = R.id.timer_text_view;

    private ViewIds() {
    }
}
