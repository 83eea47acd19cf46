package keyboard

import android.view.View
import kz.garroro.mobile.feature_entrance.common.pincode.view.PinKeyboardView

/**
 * The one listener of every key of the entrance [PinKeyboardView]: sends the first character of the
 * tapped key's tag (a digit, 'c' to erase, 'f' for fingerprint) to the keyboard's target.
 * [kind] is the case number the keyboard creates it with.
 */
class KeyClickListener(
    private val keyboard: PinKeyboardView,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        val key = (v.tag as? String)?.firstOrNull() ?: return
        keyboard.target?.onCharEntered(key)
    }
}
