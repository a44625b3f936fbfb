package theapp.search;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EditTextV2Test {
    private EditTextV2 edit;
    private InputMethodManager imm;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        // A focusable view ahead of the edit text, so focus has somewhere else to go when the edit
        // text gives it up.
        View other = new View(activity);
        other.setFocusable(true);
        edit = new EditTextV2(activity);
        root.addView(other);
        root.addView(edit);
        activity.setContentView(root);
        imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Each test starts focused with the keyboard shown, so it can see both go away.
        assertTrue(edit.requestFocus());
        imm.showSoftInput(edit, 0);
    }

    @Test
    public void backReleaseDropsFocusAndPressDoesNot() {
        edit.onKeyPreIme(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Pressing back alone keeps focus; only the release drops it.
        assertTrue(edit.hasFocus());
        edit.onKeyPreIme(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(edit.hasFocus());
    }

    @Test
    public void enterHidesKeyboardAndIsConsumedOtherKeysAreNot() {
        // Other keys are not consumed and leave focus and the keyboard as they were.
        assertFalse(edit.onKeyUp(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A)));
        assertTrue(edit.hasFocus());
        assertTrue(shadowOf(imm).isSoftInputVisible());
        assertTrue(edit.onKeyUp(KeyEvent.KEYCODE_ENTER, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER)));
        assertFalse(edit.hasFocus());
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }
}
