/*
 * Makes an EditText drop its focus when the user dismisses input. The back key clears focus as the
 * keyboard closes, and Enter hides the soft keyboard and clears focus.
 */
package theapp.search

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.AppCompatEditText

class EditTextV2 : AppCompatEditText {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, set: AttributeSet?) : this(context, set, android.R.attr.editTextStyle)
    constructor(context: Context, set: AttributeSet?, def: Int) : super(context, set, def)

    /**
     * onKeyPreIme sees back before the keyboard consumes it. Focus is cleared only on release, and
     * the event still reaches super so the keyboard closes.
     */
    override fun onKeyPreIme(keyCode: Int, event: KeyEvent?): Boolean {
        if (event != null) {
            if (event.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                clearFocus()
            }
        }
        return super.onKeyPreIme(keyCode, event)
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        // Returning true consumes Enter, so no other key-up handling runs for it.
        return if (keyCode == KeyEvent.KEYCODE_ENTER) {
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(this.windowToken, 0)
            this.clearFocus()
            true
        } else {
            super.onKeyUp(keyCode, event)
        }
    }
}
