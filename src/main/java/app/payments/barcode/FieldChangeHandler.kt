/*
 * Applies a value that arrives for a masked text field and decides whether to pass the configured
 * event to the payment screen. An instance is called as a one-argument function, and kind picks
 * how the argument is read. Kinds 0 and 1 take a FormField whose description text is shown in the
 * field. Any other kind takes a ValuePair and stores its second element in formState. Once a value
 * is applied, a CHANGE event is always forwarded, and a COMPLETE event only when the mask is
 * complete or the constraint pattern finds a match.
 */
package app.payments.barcode

import app.form.FormField
import app.list.ValuePair
import payments.ui.PaymentPageFragment
import kz.garroro.mobile.modules.payments.common.model.EventType as ActionType2
import app.payment.model.Element2
import kz.garroro.mobile.core_common.view.fields.MaskedEditTextField

class FieldChangeHandler(
    val field: MaskedEditTextField,
    val formState: FormField,
    val config: Element2,
    val screen: PaymentPageFragment,
    val kind: Int,
) : (Any?) -> Unit {

    /**
     * Sets kind to 2, so the instance always takes the ValuePair branch; note that field moves to
     * the last parameter here.
     */
    constructor(formState: FormField, config: Element2, screen: PaymentPageFragment, field: MaskedEditTextField) : this(field, formState, config, screen, kind = 2)

    override fun invoke(source: Any?) {
        when (kind) {
            0 -> {
                // A null source, missing model or missing description all give null here, which
                // leads to the clear branch.
                val value = (source as FormField?)?.model?.description?.localizedText
                if (value.isNullOrBlank()) {
                    // Blank or missing text empties the field and forwards no event.
                    field.clear()
                } else {
                    field.setTextValueWithPlaceholder(value)
                    (source as FormField?)?.setValue(field.maskedTextValueWithoutPlaceholder, false)
                    // Is false when there is no constraint or no regexp. Regex.find accepts a
                    // match anywhere, so the pattern \d{4} matches "ab1234c".
                    val matched = formState.model.constraints?.regexp?.let { Regex(it).find(value) != null } == true
                    val event = config.event
                    if (event?.type == ActionType2.CHANGE || (event?.type == ActionType2.COMPLETE && (field.isMaskComplete() || matched))) {
                        screen.handleEvent(event, false)
                    }
                }
            }
            1 -> {
                val value = (source as FormField?)?.model?.description?.localizedText
                if (value.isNullOrBlank()) {
                    field.clear()
                } else {
                    field.setTextValueWithPlaceholder(value)
                    (source as FormField?)?.setValue(field.maskedTextValueWithoutPlaceholder, false)
                    val matched = formState.model.constraints?.regexp?.let { Regex(it).find(value) != null } == true
                    val event = config.event
                    if (event?.type == ActionType2.CHANGE || (event?.type == ActionType2.COMPLETE && (field.isMaskComplete() || matched))) {
                        screen.handleEvent(event, false)
                    }
                }
            }
            else -> {
                // Throws ClassCastException if the source is not a ValuePair.
                val value = (source as ValuePair<*, *>).second
                // Passes true here, where kinds 0 and 1 pass false.
                formState.setValue(value, true)
                val event = config.event
                if (event?.type == ActionType2.CHANGE) {
                    screen.handleEvent(event, false)
                }
                if (event?.type == ActionType2.COMPLETE) {
                    // The pattern is only checked while the mask is not yet complete
                    if (field.isMaskComplete() || formState.model.constraints?.regexp?.let { Regex(it).find(value as CharSequence) != null } == true) {
                        screen.handleEvent(event, false)
                    }
                }
            }
        }
    }
}
