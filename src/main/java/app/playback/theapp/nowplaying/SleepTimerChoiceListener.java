package app.playback.theapp.nowplaying;

import app.playback.SleepTimer;
import a.a.theapp.ViewIds;

import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.List;

import k.t;
import k.z.c.q;
import k.z.d.j_2;
import k.z.d.k_2;

final class SleepTimerChoiceListener extends k_2 implements q {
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
        j_2.e(selectedDialog, "<anonymous parameter 0>");
        j_2.e(charSequence, "<anonymous parameter 2>");
        // The index comes from the label list and is used on the durations list, so both must line
        // up one to one.
        long longValue = ((Number) this.times.get(i)).longValue();
        // Zero means no timer; the label is cleared at once because no countdown will update it.
        if (longValue == 0) {
            TextView textView = (TextView) this.dialog.findViewById(ViewIds.timer_text_view);
            if (textView != null) {
                textView.setText("");
            }
        }
        // Called for every choice, including zero, so picking "No timer" is handed to the timer as
        // well.
        SleepTimer.INSTANCE.startTimer(longValue);
    }

    @Override
    public Object k(Object dialogArg, Object index, Object text) {
        onItemSelected((MaterialDialog) dialogArg, ((Number) index).intValue(), (CharSequence) text);
        return t.a;
    }
}
