/*
 * Groups a currency switcher and a source/target amount view into one vertical form and passes
 * user actions back through three nullable callbacks. Callers set the callbacks, call init() with
 * the currency list, and then push the selected currency, both amounts and the validation state
 * into the child views.
 */
package kz.garroro.mobile.modules.transfers.process.views

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import kz.garroro.mobile.R
import kz.garroro.mobile.common.Currency
import kz.garroro.mobile.databinding.TransfersMultiCurrencyExchangeViewBinding
import kz.garroro.mobile.modules.transfers.process.model.AmountCurrency
import java.math.BigDecimal

class MultiCurrencyExchangeWidget @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    var currencyCallback: ((Currency) -> Unit)? = null

    var sourceAmountCallback: ((BigDecimal) -> Unit)? = null

    var targetAmountCallback: ((BigDecimal) -> Unit)? = null

    private val binding = TransfersMultiCurrencyExchangeViewBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.currencies.setTitle(context.getString(R.string.transfers_multi_currency_switch))
                // The lambda reads currencyCallback each time the currency switches, so this
                // callback can be set before or after construction.
                binding.currencies.currencySwitchCallback = { currencyCallback?.invoke(it) }
    }

    fun init(currencies: List<Currency>) {
        binding.currencies.setCurrencies(currencies)
        // The amount callbacks are copied only at this call, so assign them before init(); setting
        // them afterwards never reaches the amount view.
        binding.amount.sourceAmountCallback = sourceAmountCallback
        binding.amount.targetAmountCallback = targetAmountCallback
    }

    fun setSelectedCurrency(currency: Currency) {
        binding.currencies.setSelectedCurrency(currency)
    }

    /**
     * The source amount is set before the target amount, each from its own AmountCurrency.
     */
    fun setAmount(source: AmountCurrency, target: AmountCurrency) {
        binding.amount.setSourceAmount(source)
        binding.amount.setTargetAmount(target)
    }

    fun setAmountError() {
        binding.amount.setError()
    }

    fun setAmountValid() {
        binding.amount.setValid()
    }

    fun setOnEditorActionListener(listener: (TextView, Int, KeyEvent?) -> Boolean) {
        binding.amount.setOnEditorActionListener(listener)
    }

}
