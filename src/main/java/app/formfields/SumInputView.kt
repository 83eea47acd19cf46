package app.formfields

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.colorlabel.ColorLabel
import app.input.model.DefaultState
import app.input.model.InactiveState
import app.payment.model.EditMode
import kz.garroro.core.ui.design_system.core_components.input.input_sum.view.DsInputSum2
import kz.garroro.mobile.payments.process.view.fields.DetailedInfoField
import java.math.BigDecimal

/**
 * The payment page's sum field (FieldViewFactory kind 8): a header over the design-system sum input, then either a
 * coloured pay-info label or the detailed info text with its "more" link. The redesigned form of NumericFieldView,
 * with the same setters (header, pay info, detail info, link, suffix, value, edit mode). Its views are made in code.
 */
class SumInputView(context: Context) : LinearLayout(context, null, 0) {

    /** The field's views: [inputSum] is the DsInputSum2 the caller gives its value listener to. */
    class Binding(
        val root: LinearLayout,
        val headerLabel: TextView,
        val inputSum: View,
        val payInfoLabel: TextView,
        val detailedInfo: DetailedInfoField,
    )

    val binding: Binding

    init {
        orientation = VERTICAL
        val header = TextView(context).apply { visibility = View.GONE }
        val input = DsInputSum2(context)
        val payInfo = TextView(context).apply { visibility = View.GONE }
        val detailed = DetailedInfoField(context).apply { visibility = View.GONE }
        for (view in listOf(header, input, payInfo, detailed)) {
            addView(view, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        binding = Binding(this, header, input, payInfo, detailed)
    }

    private val inputSum: DsInputSum2 get() = binding.inputSum as DsInputSum2

    /** EDITABLE lets the sum be typed; READONLY and DISABLED show it inactive, as the other field views do. */
    var editMode: EditMode = EditMode.EDITABLE
        set(value) {
            field = value
            inputSum.state = if (value == EditMode.EDITABLE) DefaultState else InactiveState
        }

    /** The text after the sum (the currency sign). */
    var suffixText: String? = null
        set(value) {
            field = value
            inputSum.setSuffix(value)
        }

    /** The sum shown in the input; a null sum shows zero, since the input cannot draw an empty value. */
    var fieldValue: BigDecimal?
        get() = inputSum.numericValue
        @JvmName("putFieldValue")
        set(value) {
            inputSum.numericValue = value ?: BigDecimal.ZERO
        }

    /** [fieldValue] set from the page's parameter when it changes (LambdaDispatcher kind 6). */
    fun setFieldValue(value: BigDecimal?) {
        fieldValue = value
    }

    /** Null leaves the header as it is; a header once shown is not hidden. */
    fun setHeaderLabel(value: String?) {
        if (value != null) {
            binding.headerLabel.text = value
            binding.headerLabel.visibility = View.VISIBLE
        }
    }

    /** The single coloured info line, shown instead of the detailed info. */
    fun setPayInfo(label: ColorLabel) {
        binding.detailedInfo.visibility = View.GONE
        binding.payInfoLabel.visibility = View.VISIBLE
        binding.payInfoLabel.text = label.label?.getLocalizedText()
        label.color?.let { binding.payInfoLabel.setTextColor(Color.parseColor(it)) }
    }

    /** The info messages, joined, shown instead of the pay-info line. */
    fun setDetailInfo(messages: List<String>) {
        binding.payInfoLabel.visibility = View.GONE
        binding.detailedInfo.visibility = View.VISIBLE
        binding.detailedInfo.setText(messages.joinToString())
    }

    /** What the detailed info's "more" link runs. */
    fun setLinkDetailClickListener(listener: () -> Any?) {
        binding.detailedInfo.setMoreLinkDetailsClickListener { listener() }
    }
}
