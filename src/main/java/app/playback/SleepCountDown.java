/*
 * Counts down a sleep period, posting the remaining milliseconds into SleepTimer's shared LiveData
 * on each tick and pausing playback when it finishes. SleepTimer creates and starts it. When it
 * finishes, it reads SleepTimer's controller and pauses only if playback is then buffering or
 * playing.
 */
package app.playback;

import android.os.CountDownTimer;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.lifecycle.LiveData;

import app.playback.media.MusicServiceConnection;

public final class SleepCountDown extends CountDownTimer {
    /**
     * SleepTimer passes the same value for requestedMillis and millisInFuture and a 1000 ms
     * interval, so ticks arrive about once a second.
     */
    SleepCountDown(long requestedMillis, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    @Override
    public void onFinish() {
        PlaybackStateCompat playbackStateCompat;
        SleepTimer sleepTimer = SleepTimer.INSTANCE;
        // Nothing is left: the label is cleared.
        SleepTimer.getRemaining(sleepTimer).postValue(0L);
        // With no controller attached, or no playback state yet, playback is left alone.
        MusicServiceConnection controller = sleepTimer.getController();
        if (controller != null) {
            LiveData<PlaybackStateCompat> playbackStateData = controller.getPlaybackState();
            if (playbackStateData != null && (playbackStateCompat = playbackStateData.getValue()) != null) {
                // Only act while buffering (6) or playing (3).
                if (playbackStateCompat.getState() == PlaybackStateCompat.STATE_BUFFERING || playbackStateCompat.getState() == PlaybackStateCompat.STATE_PLAYING) {
                    // The controller is looked up again here; if it is null at this point, no
                    // pause is sent.
                    MusicServiceConnection controller2 = sleepTimer.getController();
                    MediaControllerCompat.TransportControls transportControls = controller2 != null ? controller2.getTransportControls() : null;
                    if (transportControls != null) {
                        transportControls.pause();
                    }
                }
            }
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // postValue hands the value to the main thread, where observers of SleepTimer's
        // remainingData receive it; for example, 65000 is shown as 01:05.
        SleepTimer.getRemaining(SleepTimer.INSTANCE).postValue(millisUntilFinished);
    }
}
