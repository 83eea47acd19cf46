/*
 * Copies a form field's localized description into a masked or plain text input view and may
 * forward the element's event. Mode 0 writes the description when it differs and stores the view's
 * value in the presenter. For masked views it then sends CHANGE always, and COMPLETE when the view
 * reports complete or the regexp matches. Mode 1 acts only when the description differs from the
 * shown value and never touches the presenter. A plain TextInputView only has its text set. A null
 * or blank description changes nothing.
 */
package app.payment.fields

import android.widget.FrameLayout
import app.form.FormField
import app.formfields.MaskedInputView
import app.formfields.TextInputView
import kz.garroro.mobile.modules.payments.common.model.EventType as ActionType2
import app.payment.model.Element2
import payments.ui.PaymentPageFragment

/**
 * Private, so the mode comes only from which secondary constructor is used. Those differ just in
 * the order of the state and presenter parameters.
 */
class TextFieldBinder private constructor(
    private val mode: Int,
    private val view: FrameLayout,
    private val presenter: FormField,
    private val listener: PaymentPageFragment,
    private val state: Element2,
) : (FormField?) -> Unit {

    // Stores the value, then fires the field event
    constructor(
        view: FrameLayout,
        presenter: FormField,
        listener: PaymentPageFragment,
        state: Element2,
    ) : this(0, view, presenter, listener, state)

    // Fires the field event only when the shown value changes
    constructor(
        view: FrameLayout,
        state: Element2,
        presenter: FormField,
        listener: PaymentPageFragment,
    ) : this(1, view, presenter, listener, state)

    override fun invoke(item: FormField?) {
        // Null when the item, its model or its description is null, which skips all work below.
        val description = item?.model?.description?.localizedText
        if (mode == 0) {
            if (view is MaskedInputView) {
                if (!description.isNullOrBlank()) {
                    if (view.getFieldValue() != description) {
                        view.setFieldValue(description)
                    }
                    // Reads the value back from the view rather than storing description directly.
                    presenter.setValue(view.getFieldValue(), false)
                    val regexp = presenter.model.constraints?.regexp
                    // Computed before the event type is known but used only for COMPLETE. Regex
                    // find matches anywhere in the description.
                    val isValid = (view.textField.complete ||
                            (regexp != null &&
                                    Regex(regexp)
                                        .find(description) != null))
                    when (state.event?.type) {
                        ActionType2.CHANGE -> {
                            state.event?.let {
                                listener.handleEvent(it, false)
                            }
                        }
                        ActionType2.COMPLETE -> {
                            if (isValid) {
                                state.event?.let {
                                    listener.handleEvent(it, false)
                                }
                            }
                        }
                        else -> {
                        }
                    }
                }
            } else if (view is TextInputView) {
                if (!description.isNullOrBlank()) {
                    if (view.fieldValue != description) {
                        view.fieldValue = description
                    }
                }
            }
        } else {
            if (view is MaskedInputView) {
                // An unchanged description does nothing, event included. Repeated calls with the
                // same text therefore send at most once until the shown value changes.
                if (!description.isNullOrBlank() && description != view.getFieldValue()) {
                    view.setFieldValue(description)
                    // Read once, so the null check and the handleEvent call use the same event.
                    val event = state.event
                    val isValid = when (event?.type) {
                        ActionType2.CHANGE -> true
                        ActionType2.COMPLETE -> {
                            val regexp = presenter.model.constraints?.regexp
                            view.textField.complete ||
                                    (regexp != null && Regex(regexp).find(description) != null)
                        }
                        else -> false
                    }
                    // CHANGE always passes. COMPLETE passes only on the masked view's complete
                    // flag or a regexp match.
                    if (isValid && event != null) {
                        listener.handleEvent(event, false)
                    }
                }
            } else if (view is TextInputView && !description.isNullOrBlank()) {
                if (description != view.fieldValue) {
                    view.fieldValue = description
                }
            }
        }
    }
}
