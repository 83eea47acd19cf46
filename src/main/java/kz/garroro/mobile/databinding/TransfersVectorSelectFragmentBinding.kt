/*
 * Holds the eighteen views of the transfer selection form, each looked up by id under the root
 * when the binding is constructed, so every field keeps its view from then on. The companion's
 * inflate builds the view tree detached from parent and attaches it only when asked.
 */
package kz.garroro.mobile.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import kz.garroro.mobile.modules.transfers.process.views.CurrencySwitcherWidget
import kz.garroro.mobile.modules.transfers.process.views.MessageWidget
import kz.garroro.mobile.modules.transfers.process.views.MultiCurrencyExchangeWidget
import kz.garroro.mobile.modules.transfers.process.views.VectorWidget
import kz.garroro.mobile.view.widgets.NumericEditText
import kz.garroro.mobile.R

/**
 * Views of transfers_vector_select_fragment (the transfer form: source and target, amount, exchange, message, fee).
 */
class TransfersVectorSelectFragmentBinding private constructor(val root: View) {
    /**
     * Every lookup runs in the constructor, in declaration order. A layout lacking one of these
     * ids makes building the binding fail on the non-null type instead of leaving a null field.
     */
    val scrollView: NestedScrollView = root.findViewById(R.id.scroll_view)
    val vector: VectorWidget = root.findViewById(R.id.vector)
    val amountWrap: View = root.findViewById(R.id.amount_wrap)
    val amount: NumericEditText = root.findViewById(R.id.amount)
    val amountErrorText: TextView = root.findViewById(R.id.amount_error_text)
    val amountDescText: TextView = root.findViewById(R.id.amount_desc_text)
    val multiCurrencyExchange: MultiCurrencyExchangeWidget = root.findViewById(R.id.multi_currency_exchange)
    val currencySwitcher: CurrencySwitcherWidget = root.findViewById(R.id.currency_switcher)
    val amountSeparator: View = root.findViewById(R.id.amount_separator)
    val exchangeRate: TextView = root.findViewById(R.id.exchange_rate)
    val exchangeRateSeparator: View = root.findViewById(R.id.exchange_rate_separator)
    val exchangeDifference: TextView = root.findViewById(R.id.exchange_difference)
    val selectedRate: TextView = root.findViewById(R.id.selected_rate)
    val message: MessageWidget = root.findViewById(R.id.message)
    val feeCalculation: View = root.findViewById(R.id.fee_calculation)
    val feeSeparator: View = root.findViewById(R.id.fee_separator)
    val fee: TextView = root.findViewById(R.id.fee)
    val submit: Button = root.findViewById(R.id.submit)

    companion object {
        // The inflater is told not to attach, so the view is added to the end of parent only when
        // attachToParent is true. With a null parent nothing is added and no error is raised.
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            TransfersVectorSelectFragmentBinding(inflater.inflate(R.layout.transfers_vector_select_fragment, parent, false).also { if (attachToParent) parent?.addView(it) })
    }
}
