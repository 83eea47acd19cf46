/*
 * Shows an amount as formatted, non-editable text with an optional description beneath it.
 * setFieldValue formats the BigDecimal for KZT, and getFieldValue parses the displayed text back,
 * so the value round-trips through the formatted string. editMode maps onto the clickability and
 * background colour of the amount views. The error and value-change hooks of EditableField do
 * nothing here.
 */
package kz.garroro.mobile.modules.payments.process.view.fields

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import java.math.BigDecimal
import kz.garroro.mobile.R
import kz.garroro.mobile.common.Currency
import kz.garroro.mobile.modules.payments.common.model.EditMode
import kz.garroro.mobile.view.ValueChangedEvent
import kz.garroro.mobile.view.fields.EditableField
import kz.garroro.mobile.utils.parseNumber
import kz.garroro.mobile.utils.formatAmount

class AmountField(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr), EditableField<AmountField, BigDecimal> {

    init {
        initView(context)
    }

    private lateinit var amountLayout: LinearLayout
    private lateinit var amountView: TextView
    private lateinit var descriptionAmount: TextView

    override fun getFieldValue(): BigDecimal {
        // The result comes from the displayed text, so it reflects whatever setFieldValue last
        // formatted there.
        return amountView.text.toString().parseNumber()
    }

    override fun setError(message: String?) {}

    override fun clearError() {}

    override fun onValueChanged(callback: (ValueChangedEvent<AmountField, BigDecimal>) -> Unit) {

    }

    fun initView(context: Context) {
        val v = inflate(context, R.layout.view_amount_field_disabled, this)
        val container = v as LinearLayout
        val custom = container.getChildAt(0) as LinearLayout
        amountLayout = custom
        val amount = custom.getChildAt(1) as TextView
        amountView = amount
        val description = container.getChildAt(1) as TextView
        descriptionAmount = description
    }

    var editMode: EditMode
        get() = if (amountView.isClickable) {
            EditMode.EDITABLE
        } else {
            EditMode.READONLY
        }
        set(value) = when (value) {
            EditMode.READONLY -> {
                amountView.isClickable = false
                amountLayout.setBackgroundResource(R.color.colorForeground)
            }

            EditMode.DISABLED -> {
                amountLayout.isClickable = false
                amountLayout.setBackgroundResource(R.color.colorSecondaryBackgroundDisabled)

            }
            else -> throw IllegalArgumentException("Unexpected edit mode: $editMode")
        }

    override fun setFieldValue(value: BigDecimal?) {
        amountView.text = value.formatAmount(Currency.KZT, false)
    }

    fun setDescriptionAmount(descriptionAmount : String){
        this.descriptionAmount.text = descriptionAmount
        // The description becomes visible on every call, and nothing in this class hides it again.
        this.descriptionAmount.visibility = View.VISIBLE
    }
}
