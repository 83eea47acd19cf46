package kz.garroro.mobile.transfers.process.views

import android.widget.EditText
import app.binding2.AmountInputBinding2

/**
 * The text field of the amount/message input layout: [EditTextInputLayout] names it
 * `messageTextField`; the binding holds it as `amountInput` (same view, same layout).
 */
internal val AmountInputBinding2.messageTextField: EditText
    get() = amountInput
