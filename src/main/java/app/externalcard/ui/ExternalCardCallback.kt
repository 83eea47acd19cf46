package app.externalcard.ui

import android.view.View
import app.alert.ParcelableBase
import app.callbacks3.TaggedValue
import cardform.UiState
import effects.FlowAction

/**
 * The external card sheet's callbacks, one per [kind], each handing its value to the screen's
 * [ExternalCardEventHandler]: 0 the add button's click, 1 the UI state, 2 the effects, 3 to 5 the
 * card number, expiry date and CVV input, 6 the alert result and 7 the scan-failed alert result.
 */
class ExternalCardCallback(private val fragment: ExternalCardFragment, private val kind: Int) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        val handler = ExternalCardEventHandler(fragment)
        when (kind) {
            0 -> handler.onEvent(value as View)
            1 -> handler.onEvent(value as UiState)
            2 -> handler.onEvent(value as FlowAction)
            3 -> handler.onCardNumberInput(value as TaggedValue)
            4 -> handler.onExpiryDateInput(value as TaggedValue)
            5 -> handler.onCvvInput(value as TaggedValue)
            6 -> handler.onAlertEvent(value as ParcelableBase?)
            else -> handler.onResetAlertEvent(value as ParcelableBase?)
        }
    }
}
