package kz.garroro.core.ui.design_system.core_components.input.edit_text

import android.content.Context
import android.util.AttributeSet
import app.callbacks3.MaskedTextWatcher

/**
 * The design system's masked phone field: a [MaskedEditText] whose watcher takes the phone branch of
 * [MaskedTextWatcher] (any mode but 0; 1 is chosen, no caller gives the number), which casts the field to this class and ends each edit with
 * callbacks.ChatViewModel kind 0 (paste reporting, caret, value change), as the older widget's
 * MaskedPhoneNumberEditText installs its own phone watcher in initWatcher.
 */
open class MaskedPhoneNumberEditText(context: Context, attrs: AttributeSet) : MaskedEditText(context, attrs) {

    override fun initWatcher() {
        watcher = MaskedTextWatcher(this, 1)
    }
}
