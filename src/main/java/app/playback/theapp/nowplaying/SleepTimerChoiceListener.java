/*
 * Turns a sleep timer choice from the dialog list into a timer start. The chosen index picks a
 * duration from times, which must line up with the listed labels. invoke adapts the dialog's
 * three-argument callback to onItemSelected.
 */
package app.playback.theapp.nowplaying;

import app.playback.SleepTimer;
import a.a.theapp.ViewIds;

import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class SleepTimerChoiceListener extends Lambda implements Function3 {
    final MaterialDialog dialog;
    final List items;
    final List times;

    SleepTimerChoiceListener(MaterialDialog dialog, List items, List times) {
        super(3);
        this.dialog = dialog;
        this.items = items;
        this.times = times;
    }

    public final void onItemSelected(MaterialDialog selectedDialog, int i, CharSequence charSequence) {
        Intrinsics.checkNotNullParameter(selectedDialog, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(charSequence, "<anonymous parameter 2>");
        // Index 2 gives 1800000 ms. Index 0 gives 0, which also blanks the timer label found in
        // the dialog before a zero timer is started.
        long longValue = ((Number) this.times.get(i)).longValue();
        if (longValue == 0) {
            TextView textView = (TextView) this.dialog.findViewById(ViewIds.timer_text_view);
            if (textView != null) {
                textView.setText("");
            }
        }
        // Called for every choice, zero included.
        SleepTimer.INSTANCE.startTimer(longValue);
    }

    @Override
    public Object invoke(Object dialogArg, Object index, Object text) {
        onItemSelected((MaterialDialog) dialogArg, ((Number) index).intValue(), (CharSequence) text);
        return Unit.INSTANCE;
    }
}
