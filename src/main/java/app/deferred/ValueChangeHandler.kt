/*
 * Relays each edit of an input field to the fragment's view model, passing its text and the filled
 * and valid flags unchanged. Kind 0 sends a CardFieldChanged intent and any other kind sends a
 * PhoneFieldChanged one.
 */
package app.deferred

import app.card.events.CardFieldChanged
import app.card.events.PhoneFieldChanged

class ValueChangeHandler(
    private val fragment: InternationalTransferFragment,
    private val kind: Int,
) : Function3<String, Boolean, Boolean, Unit> {

    override fun invoke(value: String, filled: Boolean, valid: Boolean) {
        val f = fragment
        when (kind) {
            0 -> {
                val companion = InternationalTransferFragment.Companion
                f.viewModel.onIntent(CardFieldChanged(value, filled, valid))
                return
            }
            else -> {
                val companion = InternationalTransferFragment.Companion
                f.viewModel.onIntent(PhoneFieldChanged(value, filled, valid))
                return
            }
        }
    }
}
