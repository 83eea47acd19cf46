package kz.garroro.mobile.renneren.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.barcode.ui.ClickDispatcher
import kz.garroro.mobile.R

/**
 * The SMS code dialog's keyboard: the digit keys and the clear key ('c'), each told by its tag, as
 * in the older SmsKeyboardView. A key press goes to ClickDispatcher's keyboard branch, which types
 * the key into the [targetListener]'s SMS cells and vibrates.
 */
class SmsKeyboard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /** The screen that the keys type into; until setTarget is called key presses only vibrate. */
    var targetListener: Any? = null
        private set

    init {
        View.inflate(context, R.layout.sms_keyboard_view, this)
        // Only direct children of the inflated layout are keys.
        val keyListener = ClickDispatcher(this, KEY_PRESSED)
        for (i in 0 until childCount) {
            getChildAt(i).setOnClickListener(keyListener)
        }
    }

    fun setTarget(targetListener: Any) {
        this.targetListener = targetListener
    }

    private companion object {
        /** ClickDispatcher's kinds 0 to 28 are other screens' clicks; every later kind is a key press. */
        const val KEY_PRESSED = 29
    }
}
