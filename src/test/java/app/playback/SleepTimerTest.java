package app.playback;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SleepTimerTest {
    private String startAndFormat(long millis) {
        SleepTimer.INSTANCE.startTimer(millis);
        shadowOf(Looper.getMainLooper()).idle();
        return SleepTimer.INSTANCE.formatRemaining();
    }

    @Test
    public void formatRemainingShowsHoursOnlyWhenThereAreAny() {
        // 3_725_000 ms is 1 h 2 min 5 s. The 3_599_000 ms case is 59 min 59 s, so no hour field is
        // shown.
        assertEquals("01:02:05", startAndFormat(3_725_000L));
        assertEquals("59:59", startAndFormat(3_599_000L));
        assertEquals("00:00", startAndFormat(0L));
    }
}
