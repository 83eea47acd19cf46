/*
 * Shows a transfer amount entry with a currency switcher. Construction wires the switcher and the
 * amount widget to WidgetCallback instances, each holding this widget. setData clears the error
 * styling, loads exchange rates and amounts, and hides the whole widget when there are no rates.
 * setError shows the message for the transferAmount parameter and puts an error outline on the
 * amount field; hideLoading undoes both.
 */
package kz.garroro.mobile.transfers.process.steps.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import app.functions2.TriFunction
import actions.model.AsyncError
import app.model16.Required
import kz.garroro.mobile.transfers.R
import transfer.listener.WidgetCallback as MultiCurrencyCallback
import app.binding2.CurrencyAmountBinding
import transfers.ui2.TransferStateView
import java.math.BigDecimal

class MultiCurrencyDomesticWidget(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs, 0),
    TransferStateView {

    val binding: CurrencyAmountBinding

    /**
     * Public hooks for currency, source amount and target amount changes; they start null and no
     * code in this class invokes them.
     */
    var currencyCallback: ((String?) -> Unit)? = null
    var sourceAmountCallback: ((BigDecimal?) -> Unit)? = null
    var targetAmountCallback: ((BigDecimal?) -> Unit)? = null

    init {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.w_currency_amount, this, true)

        binding.currencySwitcher.setTitle(context.getString(kz.garroro.mobile.transfers.R.string.pt_payment_amount))
        // Each WidgetCallback gets this widget and a distinct integer: 0 for the switcher, and 1
        // and 2 for the amount widget's target and source hooks.
        binding.currencySwitcher.currencySwitchCallback =
            MultiCurrencyCallback(this, 0)

        val callback = MultiCurrencyCallback(this, 1)
        binding.amountWidget.apply {
            targetAmountCallback = callback
            sourceAmountCallback = MultiCurrencyCallback(this@MultiCurrencyDomesticWidget, 2)
        }
    }

    override fun showLoading() {}

    /**
     * Clearing the background resource removes the outline that setError sets, and the error label
     * is hidden, which returns the field to its normal state.
     */
    override fun hideLoading() = with(binding) {
        amountWidget.binding.contentLayout.setBackgroundResource(0)
        currencyLabel.visibility = View.GONE
    }

    override fun showEmpty() {}

    override fun clear() {}

    fun setData(exchangeData: Required) {
        // Runs first so any error shown earlier is cleared whenever new data arrives.
        hideLoading()

        val cached = exchangeData.exchangeRates
        // Null or empty rates hide the whole widget and skip the binding, so the child views keep
        // whatever they showed before.
        if (cached != null && cached.isNotEmpty()) {
            visibility = View.VISIBLE

            binding.currencySwitcher.apply {
                setExchangeRates(cached)
                selectCurrency(exchangeData.targetCurrency.currency, null)
            }

            val amountValues = exchangeData.sourceCurrency
            binding.amountWidget.apply {
                setSourceAmount(amountValues)
                setTargetAmount(exchangeData.targetCurrency)
            }

            // The switcher shows only when there are three or more rates. With size 2 it is GONE,
            // while the amount fields stay visible.
            binding.currencySwitcher.visibility = if (cached.size > 2)
                View.VISIBLE
            else
                View.GONE
        } else {
            visibility = View.GONE
        }
    }

    override fun setError(error: AsyncError) {
        // Only an error whose parameters contain exactly the key transferAmount changes the view;
        // for any other error the method returns and the current state is kept.
        val targetAmountDescription = error.parameters.keys.firstOrNull { key ->
            key == "transferAmount"
        } ?: return

        binding.apply {
            currencyLabel.text = error.parameters[targetAmountDescription]
            amountWidget.binding.contentLayout.setBackgroundResource(kz.garroro.mobile.transfers.R.drawable.f_bg_rounded_error_with_stroke)
            currencyLabel.visibility = View.VISIBLE
        }
    }

    fun setOnEditorActionListener(listener: TriFunction) {
        binding.amountWidget.setOnEditorActionListener(listener)
    }

    fun setWidthSpaceMultiCurrency(width: Int) {
        binding.amountWidget.setWidthSpaceMultiCurrency(width)
    }

}
