/*
 * Builds a payment row from an inflated binding that holds a switch, an amount field, a text
 * field, a detailed info field and a details layout. Checking the payment switch shows the details
 * layout and unchecking it hides the layout. editMode enables or disables the switch and the
 * amount field together. Amount changes reach callers through setAmountListener, which wraps each
 * new value with the amount field as its source.
 */
package app.ui.fields

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.ui.binding4.AbstractDetailsBinding
import app.list.ValuePair
import java.math.BigDecimal
import app.payment.model.EditMode

class PaymentDetailsView : LinearLayout {
    /**
     * This starts as EDITABLE, but Kotlin does not run the setter for the initial value, so the
     * controls keep their layout defaults until editMode is assigned.
     */
    var editMode: EditMode = EditMode.EDITABLE
        get() = field
        set(editMode) {
            field = editMode
            when (editMode) {
                EditMode.EDITABLE -> {
                    binding.switchField.setEnabledField(true)
                    binding.amountField.isEnabled = true
                }
                EditMode.READONLY -> {
                    binding.switchField.setEnabledField(false)
                    binding.amountField.isEnabled = false
                }
                else -> {}
            }
        }

    val binding: AbstractDetailsBinding

    constructor(ctx: Context) : super(ctx) {
        binding = AbstractDetailsBinding.inflate(LayoutInflater.from(ctx), this, true)
    }

    open fun setAmount(amount: BigDecimal) {
        binding.amountField.fieldValue = amount
    }

    open fun setAmountListener(callback: (valuePair: ValuePair<*, *>) -> Unit) {
        // This replaces any earlier callback. Each value it receives is paired as
        // ValuePair(amountField, value) before it reaches callback.
        binding.amountField.valueChangedCallback = { callback(ValuePair(binding.amountField, it)) }
    }

    open fun setDebtDetailsVisible(visibility: Int) {
        binding.detailsLayout.visibility = visibility
    }

    open fun setDebtLabel(label: String) {
        binding.textField.setFieldValue(label)
    }

    open fun setDecimalSymbolsCount(decimalSymbolsCount: Int) {
        binding.amountField.setDecimalSymbolsCount(decimalSymbolsCount)
    }

    open fun setDescription(description: String) {
        binding.switchField.setDescription(description)
    }

    open fun setDetailedInfo(items: List<String>) {
        binding.detailedInfoField.visibility = View.VISIBLE
        binding.detailedInfoField.setText(items.joinToString("\n"))
    }

    open fun setImage(imageUrl: String?) {
        binding.switchField.setImage(imageUrl)
    }

    open fun setLabel(label: String) {
        binding.switchField.label = label
    }

    open fun setPaymentChecked(checked: Boolean) {
        // The switch value is set first, and the details layout's visibility is then derived from
        // the same flag.
        binding.switchField.value = checked
        if (!checked) {
            setDebtDetailsVisible(View.GONE)
        }
        else {
            setDebtDetailsVisible(View.VISIBLE)
        }
    }

    open fun setPaymentDescription(description: String?) {
        binding.amountField.setAmountDescription(description)
    }
}
