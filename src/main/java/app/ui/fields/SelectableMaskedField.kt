/*
 * Wraps a masked text input with an options widget and an error label. Value, description, hint,
 * edit mode, text callbacks, dismissal and clearing are all forwarded to the masked input, and the
 * options widget becomes visible once it gets a non-empty list.
 */
package app.ui.fields

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.payment.model.EditMode
import app.payment.model.Option
import app.ui.focus.CallbackHost
import app.ui.focus.ErrorDisplay
import kz.garroro.mobile.core_common.view.fields.MaskedEditTextField
import kz.garroro.mobile.payments.process.view.fields.SelectableValuesWidget

class SelectableMaskedField : LinearLayout, ErrorDisplay<String>, CallbackHost<String?> {
    lateinit var maskedField: MaskedEditTextField
    lateinit var optionsWidget: SelectableValuesWidget
    lateinit var errorView: TextView

    override fun getFieldValue(): String? = maskedField.maskedTextValue
    override fun setFieldValue(value: String?) = maskedField.setTextValue(value)

    /**
     * Reads and writes go straight to maskedField, and nothing is stored here.
     */
    var fieldDescriptionValue: String?
        get() = maskedField.descriptionValue
        set(value) = maskedField.setDescriptionValue(value)

    var fieldHintValue: String?
        get() = maskedField.hintValue
        set(value) = maskedField.setHintValue(value)

    /**
     * Overridden with an empty body, so background resource ids passed here have no effect.
     */
    override fun setBackground(resid: Int) {}

    constructor(context: Context) : super(context)

    fun setEditMode(mode: EditMode) {
        maskedField.setEditMode(mode)
    }

    override fun setCallback(callback: (String?) -> Unit) {
        maskedField.setTextChangeListener(callback)
    }

    override fun dismiss() {
        maskedField.dismiss()
    }

    override fun clear() {
        maskedField.clear()
        errorView.visibility = View.GONE
    }

    /**
     * An empty list leaves the widget's previous data and visibility as they were, so options
     * cannot be hidden through this method.
     */
    fun setAdapterData(options: List<Option>) {
        if (options.isNotEmpty()) {
            optionsWidget.setAdapterData(options)
            optionsWidget.visibility = View.VISIBLE
        }
    }

    override fun setError(errorMsg: String?) {
        // Clears the input's own error first, so only errorView shows the message; a null message
        // leaves errorView unchanged, so clear is needed to hide it.
        maskedField.setError(null)

        if (errorMsg == null) return

        errorView.text = errorMsg
        errorView.visibility = View.VISIBLE
    }
}
