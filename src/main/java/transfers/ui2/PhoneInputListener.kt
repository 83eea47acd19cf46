/*
 * Handles three kinds of widget events chosen by kind. Kind 0 is phone text changes: it records
 * whether the text was pasted or typed, then either writes the new phone into the widget's account
 * and notifies accountChangedCallback, or just shows or hides the recipient view. Kind 1 acts when
 * a field flag reports not visible: it resets the hint on an empty field and otherwise calls
 * validateCallback. Any other kind forwards a click to pickContactCallback.
 */
package transfers.ui2

import android.view.View
import app.list.ValuePair
import app.list.ViewFlag
import app.loaded.ClientDataEmpty
import app.loaded.LoadedState
import app.transfer.model3.CardInputTracker
import kz.garroro.mobile.core_common.view.fields.MaskedEditTextField
import kz.garroro.mobile.transfers.process.views.VectorTargetGarroroGoldPhoneNumberWidget

class PhoneInputListener(
    val widget: VectorTargetGarroroGoldPhoneNumberWidget,
    val kind: Int,
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> { // phone text changed
                val pair = value as ValuePair<*, *>
                val sourceDetector = CardInputTracker
                // isPasted compares the new length with the previous length kept in maskState.
                // maskState must be overwritten only afterwards, or every change would be judged
                // against itself.
                widget.sourceType = if (sourceDetector.isPasted((pair.second as String).length, widget.maskState)) {
                    "phone-clipboard"
                } else {
                    "manual-phone"
                }
                val phoneFull = pair.second as String
                widget.maskState = phoneFull.length
                val maskedField = widget.phoneField

                // The account is replaced only while the field has focus and either the phone
                // differs or no client data is loaded yet.
                if (maskedField.textField.isFocused &&
                    (widget.isPhoneChanged(phoneFull) || widget.clientData.let { it is ClientDataEmpty || it == null })
                ) {
                    // The holder name and avatar are cleared because they described the previous
                    // phone number.
                    widget.setAccount(widget.getAccount().copy(
                        phoneNumber = phoneFull,
                        cardHolderName = null,
                        requisiteInputMethod = widget.sourceType,
                        recipientAvatarUrl = null,
                    ))
                    widget.accountChangedCallback?.invoke(widget.getAccount())
                } else {
                    val focused = maskedField.textField.isFocused
                    val recipientView = widget.recipientWidget
                    // The recipient view appears only for a focused, non-empty field with
                    // LoadedState client data; otherwise it is hidden.
                    val shouldShowRecipient = focused && phoneFull.isNotEmpty()
                    if (shouldShowRecipient) {
                        if (widget.clientData is LoadedState) recipientView.setVisibility(View.VISIBLE)
                    } else {
                        recipientView.hide()
                    }
                }
            }
            1 -> {
                val flag = value as ViewFlag
                if (!flag.isVisible) {
                    val maskedView = flag.view as MaskedEditTextField
                    val trimmed = maskedView.textValue.toString().trim()
                    // Whitespace-only input counts as empty, so only the hint is reset and no
                    // validation runs.
                    if (trimmed.length == 0) {
                        widget.phoneField.animateHint(false, true)
                    } else {
                        widget.validateCallback?.invoke(null)
                    }
                }
            }
            else -> { // click
                // The cast only checks that the value is a View and throws otherwise.
                value as View
                widget.pickContactCallback?.invoke()
            }
        }
    }
}
