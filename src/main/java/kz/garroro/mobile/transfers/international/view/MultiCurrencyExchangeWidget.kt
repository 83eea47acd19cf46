/*
 * A currency switcher above a MultiCurrencyAmountWidget, with amount and currency events passed up
 * through this widget's own callbacks. setData fills rates, the selected currency, both amounts
 * and a label, and hides the whole widget when there are no rates. setError highlights the amount
 * area and shows a message. hideLoading clears that highlight, and setData calls hideLoading
 * first, so new data removes an earlier error.
 */
package kz.garroro.mobile.transfers.international.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import app.binding2.CurrencyTransferBinding
import app.currency2.Currency
import app.currency2.CurrencyFormatter
import app.functions2.TriFunction
import actions.model.AsyncError
import java.math.BigDecimal
import kz.garroro.mobile.transfers.R
import app.parcel9.ExchangeData
import transfers.ui2.TransferStateView

class MultiCurrencyExchangeWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs, 0), TransferStateView {

    val binding: CurrencyTransferBinding

    var sourceAmountCallback: ((BigDecimal) -> Unit)? = null
    var targetAmountCallback: ((BigDecimal) -> Unit)? = null
    var currencyCallback: ((String) -> Unit)? = null

    init {
        val inflater: LayoutInflater = LayoutInflater.from(context)
        binding = DataBindingUtil.inflate(inflater, R.layout.international_currency_input, this, true)
        binding.currencySwitcher.setTitle(context.getString(R.string.transfers_international_exchange_buy))
        // These wrappers read the outer callbacks when each event fires, so callers can set them
        // at any time.
        binding.currencySwitcher.currencySwitchCallback = { currencyCallback?.invoke(it) }
        binding.amountWidget.targetAmountCallback = { targetAmountCallback?.invoke(it) }
        binding.amountWidget.sourceAmountCallback = { sourceAmountCallback?.invoke(it) }
    }

    override fun showLoading() {
    }

    override fun hideLoading() {
        // Resource 0 removes the background, which clears the error highlight that setError
        // applies.
        binding.amountWidget.binding.contentLayout.setBackgroundResource(0)
        binding.rateLabel.visibility = View.GONE
    }

    override fun showEmpty() {
    }

    override fun clear() {
    }

    fun setOnEditorActionListener(listener: TriFunction) {
        binding.amountWidget.setOnEditorActionListener(listener)
    }

    fun setCurrency(currency: Currency?) {
        binding.currencySwitcher.selectCurrency(currency, false)
    }

    fun setData(exchangeData: ExchangeData?) {
        hideLoading()
        // A null ExchangeData or an empty rates list hides the entire widget and leaves the
        // previous values in place.
        if (exchangeData == null || exchangeData.rates.isEmpty()) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE
        with(binding) {
            currencySwitcher.setExchangeRates(exchangeData.rates)
            // When there is no selected rate this is null, and the switcher gets a null selection.
            val fromCurrency: Currency? = exchangeData.selectedRate?.toCurrency
            currencySwitcher.selectCurrency(fromCurrency, null)
            amountWidget.setSourceAmount(exchangeData.sourceAmount)
            amountWidget.setTargetAmount(exchangeData.targetAmount)
            currencySwitcher.setVisibility(
                when {
                    // The switcher appears only when there is a choice. One rate hides it, while
                    // two or more show it.
                    exchangeData.rates.size > 1 -> {
                        VISIBLE
                    }

                    else -> {
                        GONE
                    }
                }
            )
            amountLabel.visibility = View.VISIBLE
            // The label combines the chosen currency's symbol with the selected rate formatted as
            // KZT.
            amountLabel.text = context.getString(
                R.string.transfers_international_first_amount_label,
                fromCurrency?.symbol,
                exchangeData.selectedRate?.let { CurrencyFormatter.formatCurrency(it.rate, Currency.KZT, true) }
            )
        }
    }

    override fun setError(error: AsyncError) {
        // The method acts only when the error's parameters include the key transferAmount.
        // Otherwise the view is left unchanged.
        val errorField = error.parameters.keys.find {
            it == "transferAmount"
        }
        errorField?.let {
            with(binding) {
                // The message shown is the first value in the parameters map.
                rateLabel.text = error.parameters.values.first()
                amountWidget.binding.contentLayout.setBackgroundResource(R.drawable.transfer_form_inflate)
                rateLabel.visibility = View.VISIBLE
            }
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
