/*
 * Holds the app's single sleep countdown. startTimer replaces any running SleepCountDown, the
 * countdown posts remaining milliseconds into a shared LiveData, and formatRemaining turns the
 * latest value into a clock label. All state is static, so every use of INSTANCE shares the same
 * controller, timer and remaining value. The controller must be set before the countdown ends, or
 * playback is not paused.
 */
package app.playback;

import android.os.CountDownTimer;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.playback.media.MusicServiceConnection;

import java.util.Arrays;

public final class SleepTimer {

    private static MusicServiceConnection controller;
    private static final MutableLiveData<Long> remaining;
    /**
     * This is the same object as remaining, exposed as read-only LiveData for observers.
     */
    private static final LiveData<Long> remainingData;

    private static CountDownTimer timer;
    public static final SleepTimer INSTANCE = new SleepTimer();

    private SleepTimer() {
    }

    // Accessor used by SleepCountDown to publish the remaining time.
    public static final MutableLiveData getRemaining(SleepTimer sleepTimer) {
        return remaining;
    }

    public final MusicServiceConnection getController() {
        return controller;
    }

    public final LiveData<Long> getRemainingData() {
        return remainingData;
    }

    public final void setController(MusicServiceConnection musicServiceConnection) {
        controller = musicServiceConnection;
    }

    /**
     * Each call cancels the previous countdown first, so at most one runs at a time; passing 0
     * stops the timer and clears the remaining time.
     */
    public final void startTimer(long millis) {
        CountDownTimer countDownTimer = timer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        timer = null;
        if (millis == 0) {
            remaining.postValue(0L);
            return;
        }
        SleepCountDown sleepCountDown = new SleepCountDown(millis, millis, 1000L);
        timer = sleepCountDown;
        if (sleepCountDown != null) {
            sleepCountDown.start();
        }
    }

    static {
        MutableLiveData<Long> liveData = new MutableLiveData<>();
        remaining = liveData;
        remainingData = liveData;
    }

    public final String formatRemaining() {
        Long value = remaining.getValue();
        // Whole seconds are split by 60 twice. For example, 3725000 ms gives 3725 s: 5 s, 62 total
        // minutes, 1 hour and 2 minutes, shown as 01:02:05, while 125000 ms gives 02:05. A null
        // value shows 00:00.
        long seconds = (value != null ? value.longValue() : 0L) / 1000;
        long base = 60;
        long secs = seconds % base;
        long totalMinutes = seconds / base;
        long hours = totalMinutes / base;
        long minutes = totalMinutes % base;
        if (hours > 0) {
            String longFormat = String.format("%02d:%02d:%02d", Arrays.copyOf(new Object[]{Long.valueOf(hours), Long.valueOf(minutes), Long.valueOf(secs)}, 3));
            return longFormat;
        }
        String shortFormat = String.format("%02d:%02d", Arrays.copyOf(new Object[]{Long.valueOf(minutes), Long.valueOf(secs)}, 2));
        return shortFormat;
    }
}
