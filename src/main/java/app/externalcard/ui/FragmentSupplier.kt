/*
 * Builds one of two identical cancel-after-payment alert buttons for kinds 0 and 1, or, for any
 * other kind, sends a close intent to the fragment's view model.
 */
package app.externalcard.ui

import app.alert.AlertButton
import cardform.events.CloseAction
import kotlin.Unit
import kz.garroro.mobile.R

/**
 * Deferred action on [fragment] selected by [kind].
 */
class FragmentSupplier(
    @JvmField val fragment: ExternalCardFragment,
    @JvmField val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? =
        when (kind) {
            0 -> AlertButton(text = fragment.getString(R.string.dropDialog_button_cancel_after_payment))
            1 -> AlertButton(text = fragment.getString(R.string.dropDialog_button_cancel_after_payment))
            else -> {
                // Returns Unit so that every kind yields a value.
                fragment.viewModel.handleIntent(CloseAction)
                Unit
            }
        }
}
