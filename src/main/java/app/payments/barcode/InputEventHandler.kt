/*
 * Stores the second element of a ValuePair in formState and forwards the configured event to the
 * payment screen. kind picks the conversion and the event types that are forwarded. Kinds 0 and 3
 * store the value unchanged and forward COMPLETE only on a pattern match. Kinds 1 and 5 store a
 * BigDecimal as a string, and kinds 2 and 4 store the value unchanged. Any other kind expects a
 * String and turns line breaks into spaces. Every kind forwards CHANGE, and kind 4 forwards any
 * non-null event whatever its type.
 */
package app.payments.barcode

import app.form.FormField
import app.list.ValuePair
import payments.ui.PaymentPageFragment
import kz.garroro.mobile.modules.payments.common.model.EventType as ActionType2
import app.payment.model.Element2
import java.math.BigDecimal

class InputEventHandler(
    val formState: FormField,
    val config: Element2,
    val screen: PaymentPageFragment,
    val kind: Int,
) : (Any?) -> Unit {

    override fun invoke(source: Any?) {
        // The cast runs before the when, so every kind requires a ValuePair.
        val pair = source as ValuePair<*, *>
        when (kind) {
            0 -> {
                // Kinds 0 and 3 pass false; all the converting kinds pass true.
                formState.setValue(pair.second, false)
                val event = config.event
                if (event?.type == ActionType2.CHANGE) {
                    screen.handleEvent(event, false)
                }
                if (event?.type == ActionType2.COMPLETE) {
                    // With no mask check, only the pattern decides, so a field without a
                    // constraint regexp never forwards COMPLETE.
                    val matched = formState.model.constraints?.regexp?.let { Regex(it).find(pair.second as CharSequence) != null } == true
                    if (matched) {
                        screen.handleEvent(event, false)
                    }
                }
            }
            1 -> {
                // BigDecimal.toString keeps exponent form for a negative scale: 1E+3 is stored as
                // "1E+3", while 12.50 stays "12.50".
                val rawText = (pair.second as BigDecimal).toString()
                formState.setValue(rawText, true)
                val event = config.event
                if (event?.type == ActionType2.CHANGE) {
                    screen.handleEvent(event, false)
                }
            }
            2 -> {
                val value = pair.second
                formState.setValue(value, true)
                val event = config.event
                if (event?.type == ActionType2.CHANGE) {
                    screen.handleEvent(event, false)
                }
            }
            3 -> {
                formState.setValue(pair.second, false)
                val event = config.event
                if (event?.type == ActionType2.CHANGE) {
                    screen.handleEvent(event, false)
                }
                if (event?.type == ActionType2.COMPLETE) {
                    val matched = formState.model.constraints?.regexp?.let { Regex(it).find(pair.second as CharSequence) != null } == true
                    if (matched) {
                        screen.handleEvent(event, false)
                    }
                }
            }
            4 -> {
                val value = pair.second
                formState.setValue(value, true)
                val event = config.event
                // Forwards CHANGE, COMPLETE or any other type alike.
                if (event != null) {
                    screen.handleEvent(event, false)
                }
            }
            5 -> {
                val rawText = (pair.second as BigDecimal).toString()
                formState.setValue(rawText, true)
                val event = config.event
                if (event?.type == ActionType2.CHANGE) {
                    screen.handleEvent(event, false)
                }
            }
            else -> {
                // Only "\n" is replaced, so "a\nb" becomes "a b" but "a\r\nb" becomes "a\r b"; a
                // non-String value throws here.
                val rawText = (pair.second as String).replace("\n", " ", false)
                formState.setValue(rawText, true)
                val event = config.event
                if (event?.type == ActionType2.CHANGE) {
                    screen.handleEvent(event, false)
                }
            }
        }
    }
}
