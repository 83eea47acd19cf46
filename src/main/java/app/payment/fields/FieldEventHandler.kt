/*
 * Handles a changed form-field value: casts it by the fixed mode, writes it into the presenter,
 * then may forward the element's event to the page fragment. In every branch the value is set
 * before the event is sent. CHANGE events are sent for every value. COMPLETE events are sent only
 * where the value matches the field's regexp constraint (MASKED_COMPLETE, TEXTFIELD_COMPLETE).
 * SELECTOR forwards any event. Mode values with no branch of their own, ACTION_BUTTON among them,
 * use the text branch.
 */
package app.payment.fields

import app.form.FormField
import app.form2.UniqueItem
import app.list.ValuePair
import kz.garroro.mobile.modules.payments.common.model.EventType as ActionType2
import app.payment.model.Element2
import java.math.BigDecimal
import payments.ui.PaymentPageFragment

class FieldEventHandler(
    private val presenter: FormField,
    private val state: Element2,
    private val listener: PaymentPageFragment,
    private val mode: Int,
) : (Any?) -> Unit {
    /**
     * Mode codes picked in invoke. ACTION_BUTTON and any value outside 0 to 5 reach the else
     * branch.
     */
    companion object {

        const val MASKED_COMPLETE = 0
        const val FILTER_CHANGE = 1
        const val DATEPICKER = 2
        const val TEXTFIELD_COMPLETE = 3
        const val SELECTOR = 4
        const val AMOUNT = 5
        const val ACTION_BUTTON = 6
    }

    override fun invoke(item: Any?) {
        when (mode) {
            MASKED_COMPLETE -> {
                // The cast throws ClassCastException when item is not a ValuePair. Only its second
                // element is used.
                val data = item as ValuePair<*, *>
                // Passes true here, while TEXTFIELD_COMPLETE passes false for the same call.
                presenter.setValue(data.second, true)
                if (state.event?.type == ActionType2.CHANGE) {
                    state.event?.let {
                        listener.handleEvent(it, false)
                    }
                }
                // Checked separately from the CHANGE test above. An event has one type, so at most
                // one of the two sends it.
                if (state.event?.type == ActionType2.COMPLETE) {
                    val number = data.second as String
                    // With no regexp constraint the match is null and COMPLETE never notifies.
                    // find matches anywhere in the text, so "\d{4}" matches "ab1234".
                    val match = presenter.model.constraints?.regexp?.let {
                        Regex(it).find(number)
                    }
                    if (match != null) {
                        state.event?.let {
                            listener.handleEvent(it, false)
                        }
                    }
                }
            }
            FILTER_CHANGE -> {
                val data = item as ValuePair<*, *>
                // BigDecimal.toString can give scientific notation: a value built from "1E+3" is
                // stored as "1E+3", not "1000".
                val amount = data.second as BigDecimal
                presenter.setValue(amount.toString(), true)
                if (state.event?.type == ActionType2.CHANGE) {
                    state.event?.let {
                        listener.handleEvent(it, false)
                    }
                }
            }
            DATEPICKER -> {
                val date = item as ValuePair<*, *>
                presenter.setValue(date.second, true)
                if (state.event?.type == ActionType2.CHANGE) {
                    state.event?.let {
                        listener.handleEvent(it, false)
                    }
                }
            }
            TEXTFIELD_COMPLETE -> {
                val data = item as ValuePair<*, *>
                presenter.setValue(data.second, false)
                // A null event or a type other than CHANGE or COMPLETE yields false, so nothing is
                // sent.
                val shouldNotify = when (state.event?.type) {
                    ActionType2.CHANGE -> true
                    ActionType2.COMPLETE -> {
                        // Throws if the second element is not a String. This only happens for
                        // COMPLETE events.
                        val number = data.second as String
                        val regexp = presenter.model.constraints?.regexp
                        regexp != null && Regex(regexp).find(number) != null
                    }
                    else -> false
                }
                if (shouldNotify) {
                    state.event?.let {
                        listener.handleEvent(it, false)
                    }
                }
            }
            SELECTOR -> {
                // Stores the item's label and forwards any non-null event whatever its type.
                val data = item as UniqueItem
                presenter.setValue(data.label, true)
                state.event?.let {
                    listener.handleEvent(it, false)
                }
            }
            AMOUNT -> {
                val data = item as ValuePair<*, *>
                val amount = data.second as BigDecimal
                presenter.setValue(amount.toString(), true)
                if (state.event?.type == ActionType2.CHANGE) {
                    state.event?.let {
                        listener.handleEvent(it, false)
                    }
                }
            }
            else -> {
                val data = item as ValuePair<*, *>
                // Newlines become spaces before trimming, so "a\nb\n" turns into "a b " and then
                // "a b".
                val text = (data.second as String).replace("\n", " ").trim()
                presenter.setValue(text, true)
                if (state.event?.type == ActionType2.CHANGE) {
                    state.event?.let {
                        listener.handleEvent(it, false)
                    }
                }
            }
        }
    }
}
