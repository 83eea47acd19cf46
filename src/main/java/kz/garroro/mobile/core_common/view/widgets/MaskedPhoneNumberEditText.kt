package kz.garroro.mobile.core_common.view.widgets

import android.content.Context
import android.util.AttributeSet
import app.ui.widgets.MaskedTextWatcher

/**
 * The masked phone field: a [MaskedEditText] whose watcher takes the phone branch of
 * [MaskedTextWatcher] (any mode but 0; 1 is chosen, no caller gives the number), which casts the
 * field to this class and ends each edit with app.dispatch.ActionDispatcher kind 6 (paste reporting,
 * caret, value change), as the older widget's MaskedPhoneNumberEditText installs its own phone
 * watcher in initWatcher.
 */
open class MaskedPhoneNumberEditText(context: Context, attrs: AttributeSet) : MaskedEditText(context, attrs) {

    override fun initWatcher() {
        watcher = MaskedTextWatcher(this, 1)
    }
}
