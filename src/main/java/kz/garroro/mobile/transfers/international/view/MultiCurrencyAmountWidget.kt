/*
 * Two amount inputs that report changes separately. The first input feeds sourceAmountCallback and
 * the second feeds targetAmountCallback. When the TransfersInternationalSwap feature is on, the
 * constructor swaps their sides around the spacer. The setters fill in a value and a currency
 * symbol, and setWidthSpaceMultiCurrency sizes the gap between the inputs.
 */
package kz.garroro.mobile.transfers.international.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.updateLayoutParams
import androidx.databinding.DataBindingUtil
import app.binding2.AmountInputBinding
import app.di4.ComponentHolder
import app.ui.dialog.ViewUtils as ViewUtilsUtil
import app.functions2.TriFunction
import featureflags.isFeatureEnabled
import java.math.BigDecimal
import kz.garroro.mobile.transfers.R
import app.transfer.model3.AmountCurrency
import app.analytics.db.UserPropertyDao

class MultiCurrencyAmountWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs, 0) {

    val binding: AmountInputBinding

    /**
     * Both callbacks are nullable. While they are null, value changes are ignored.
     */
    var targetAmountCallback: ((BigDecimal) -> Unit)? = null
    var sourceAmountCallback: ((BigDecimal) -> Unit)? = null

    init {
        val inflater: LayoutInflater = LayoutInflater.from(context);
        binding = DataBindingUtil.inflate(inflater, R.layout.international_amount_input, this, true)

        // The callback is read each time the value changes, so it can be assigned after the widget
        // is built.
        binding.amountInput.setOnValueChangedCallback { value ->
            sourceAmountCallback?.invoke(value)
        }

        binding.secondAmountInput.setOnValueChangedCallback { value ->
            targetAmountCallback?.invoke(value)
        }

        // This casts the component's remote config, which throws if it is not a UserPropertyDao,
        // and then looks up the first feature with that name.
        val userPropertyDao: UserPropertyDao = ComponentHolder.getComponent().transferRemoteConfig as UserPropertyDao
        val isInternationalSwapEnabled = isFeatureEnabled(
            userPropertyDao.appConfigManager.getFeatures(userPropertyDao.configKey)
                .firstOrNull { it.name == "TransfersInternationalSwap" }
        )
        // With the swap on, the source input sits to the right of the spacer and the target input
        // to its left.
        if (isInternationalSwapEnabled) {
            // Swap the two amount inputs around the spacer
            with(ConstraintSet()) {
                // Cloning copies the current constraints first, so only the four connections below
                // change.
                clone(binding.contentLayout)
                with(binding.amountInput) {
                    connect(id, ConstraintSet.LEFT, binding.spacer.id, ConstraintSet.RIGHT)
                    connect(id, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)
                }

                with(binding.secondAmountInput) {
                    connect(id, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
                    connect(id, ConstraintSet.RIGHT, binding.spacer.id, ConstraintSet.LEFT)
                }

                applyTo(binding.contentLayout)
            }
        }
    }

    /**
     * The width is given in dp and converted to pixels before it is applied.
     */
    fun setWidthSpaceMultiCurrency(width: Int) {
        binding.spacer.updateLayoutParams {
            this.width = ViewUtilsUtil.dpToPx(width)
        }
    }

    /**
     * The same listener serves both inputs. Its result is cast to Boolean, which throws if it
     * returns anything else.
     */
    fun setOnEditorActionListener(listener: TriFunction) {
        binding.amountInput.setOnEditorActionListener { view, action, event ->
            listener(view, action, event) as Boolean
        }
        binding.secondAmountInput.setOnEditorActionListener { view, action, event ->
            listener(view, action, event) as Boolean
        }
    }

    fun setSourceAmount(amountData: AmountCurrency?) {
        // A null amount leaves the field's current value and suffix unchanged.
        if (amountData == null) return
        with(binding.amountInput) {
            setFieldValue(amountData.amount)
            suffix = amountData.currency.symbol
        }
    }

    fun setTargetAmount(amountData: AmountCurrency?) {
        if (amountData == null) return
        with(binding.secondAmountInput) {
            setFieldValue(amountData.amount)
            suffix = amountData.currency.symbol
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
