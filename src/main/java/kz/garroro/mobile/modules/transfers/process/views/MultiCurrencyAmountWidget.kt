/*
 * Shows a source and a target amount field side by side, and forwards each field's value changes
 * as a BigDecimal to its own optional callback. When the INTERNATIONAL_TRANSFERS_SWAP remote flag
 * is on, init rewires the constraints so the target sits left of the spacer and the source right
 * of it. Callers fill both fields through the setters and toggle an error border on the wrapper.
 * They can also attach one editor-action listener to both fields.
 */
package kz.garroro.mobile.modules.transfers.process.views

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintSet
import kz.garroro.mobile.R
import kz.garroro.mobile.core.RemoteConfig
import kz.garroro.mobile.databinding.TransfersMultiCurrencyAmountViewBinding
import kz.garroro.mobile.modules.transfers.process.model.AmountCurrency
import java.math.BigDecimal

class MultiCurrencyAmountWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding: TransfersMultiCurrencyAmountViewBinding

    var sourceAmountCallback: ((value: BigDecimal) -> Unit)? = null
    var targetAmountCallback: ((value: BigDecimal) -> Unit)? = null

    init {
        val inflater = LayoutInflater.from(context)
        binding = TransfersMultiCurrencyAmountViewBinding.inflate(inflater, this, true)

        // Callbacks are looked up at each change, so they can be assigned after construction;
        // changes before that are dropped.
        binding.sourceAmount.onValueChanged { sourceAmountCallback?.invoke(it.value) }
        binding.targetAmount.onValueChanged { targetAmountCallback?.invoke(it.value) }

        if (RemoteConfig.getBoolean(RemoteConfig.INTERNATIONAL_TRANSFERS_SWAP)) {
            // Cloning the current constraints of widgetWrap keeps everything except the four
            // horizontal connections below, and applyTo writes the result back.
            val constraintSet =
                ConstraintSet().apply { clone(binding.widgetWrap) }
            constraintSet.connect(
                binding.sourceAmount.id,
                ConstraintSet.LEFT,
                binding.space.id,
                ConstraintSet.RIGHT
            )
            constraintSet.connect(
                binding.sourceAmount.id,
                ConstraintSet.RIGHT,
                ConstraintSet.PARENT_ID,
                ConstraintSet.RIGHT
            )
            constraintSet.connect(
                binding.targetAmount.id,
                ConstraintSet.LEFT,
                ConstraintSet.PARENT_ID,
                ConstraintSet.LEFT
            )
            constraintSet.connect(
                binding.targetAmount.id,
                ConstraintSet.RIGHT,
                binding.space.id,
                ConstraintSet.LEFT
            )
            constraintSet.applyTo(binding.widgetWrap)
        }
    }

    fun setSourceAmount(amountData: AmountCurrency) {
        binding.sourceAmount.apply {
            setFieldValue(amountData.amount)
            setSuffix(amountData.currency.value)
        }
    }

    fun setTargetAmount(amountData: AmountCurrency) {
        binding.targetAmount.apply {
            setFieldValue(amountData.amount)
            setSuffix(amountData.currency.value)
        }
    }

    fun setError() {
        binding.widgetWrap.setBackgroundResource(R.drawable.error_border_rounded_corners)
    }

    fun setValid() {
        // Resource id 0 clears the error border set by setError.
        binding.widgetWrap.setBackgroundResource(0)
    }

    fun setOnEditorActionListener(listener: (TextView, Int, KeyEvent?) -> Boolean) {
        // The same listener goes on both fields, so it fires for an editor action in either one.
        binding.sourceAmount.setOnEditorActionListener(listener)
        binding.targetAmount.setOnEditorActionListener(listener)
    }
}
