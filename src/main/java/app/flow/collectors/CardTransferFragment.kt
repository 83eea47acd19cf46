package app.flow.collectors

import android.text.Editable
import android.view.View
import actions.model.AsyncError
import app.base5.BaseFragment
import app.binding2.TransferFormBinding
import app.currency2.CurrencyFormatter
import app.flow.base.FlowDelegate
import app.kid.AlertDialogBuilder
import kz.garroro.mobile.transfers.flow.TransferProcessFlow
import java.math.BigDecimal

/**
 * The international transfer form: recipient tabs (card or phone), amount, exchange widget and
 * message. Its callbacks (TabChangeCallback, DialogLauncher, InternationalTransferResultListener,
 * the card scan and contact results) read the form binding and the transfer view model from here.
 */
class CardTransferFragment : BaseFragment() {

    override val flow: TransferProcessFlow? by FlowDelegate(TransferProcessFlow::class.java)

    var binding: TransferFormBinding? = null

    /**
     * Scoped to this fragment and built from the flow's launch data on first access.
     */
    val viewModel: TransferViewModel by lazy(LazyThreadSafetyMode.NONE) {
        TransferFlowActions(this).createViewModel()
    }

    /**
     * Longest text the amount field takes; the amount watcher applies it as a length filter on
     * every change.
     */
    var amountMaxLength: Int = AMOUNT_MAX_LENGTH

    /**
     * Length of the card number text at the last change (the field starts empty); the card
     * number callback compares it with the new length to tell a paste from typing.
     */
    var lastLength: Int = 0

    /**
     * Shows the amount with the fee in the form's description line, in the view model's
     * currency. A null amount clears the line.
     */
    fun setCommissionText(amount: BigDecimal?) {
        binding?.descriptionView?.text = amount?.let {
            CurrencyFormatter.formatCurrency(it, viewModel.currency, true)
        }
    }

    /**
     * Clears the amount and the fee texts left from an earlier recipient or transfer method.
     */
    fun resetFields() {
        binding?.run {
            amountInput.setText(null)
            descriptionView.text = null
            subtitleView.text = null
            titleView.visibility = View.GONE
        }
    }

    fun showError(error: AsyncError) {
        AlertDialogBuilder(error).show(context)
    }

    /**
     * Keeps the digits and the first decimal separator of the amount text, dropping anything
     * else that was typed or pasted.
     */
    fun filterInputText(s: Editable) {
        var separatorSeen = false
        var i = 0
        while (i < s.length) {
            val c = s[i]
            val keep = when {
                c.isDigit() -> true
                (c == '.' || c == ',') && !separatorSeen -> {
                    separatorSeen = true
                    true
                }
                else -> false
            }
            if (keep) i++ else s.delete(i, i + 1)
        }
    }

    companion object {
        // Up to 999 999 999.99.
        const val AMOUNT_MAX_LENGTH = 12
    }
}
