/*
 * Renders a transfer receipt into an inflated layout: title, status, amount, fee, an optional
 * foreign amount and a list of detail rows. The layout defaults to transfers_bill_layout but can
 * be swapped through the constructor, and it is attached to this view, so every id looked up in
 * setData must exist in it. setData can be called repeatedly, and each call rewrites all fields
 * and installs a fresh detail adapter. With isForShare set, details flagged shouldHideInShare are
 * left out.
 */
package kz.garroro.mobile.modules.transfers.main.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import java.math.BigDecimal

import kz.garroro.mobile.R
import kz.garroro.mobile.common.Currency
import kz.garroro.mobile.modules.transfers.main.views.bindings.TransferBillDetailsAdapter
import kz.garroro.mobile.modules.transfers.process.model.TransferReceiptData
import kz.garroro.mobile.modules.transfers.process.model.TransferReceiptDetail
import kz.garroro.mobile.utils.formatAmount

class TransfersBillLayoutWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    @LayoutRes layout: Int = R.layout.transfers_bill_layout
) : ConstraintLayout(context, attrs, defStyleAttr) {

    lateinit var view: View

    init {
        view = LayoutInflater.from(context).inflate(layout, this, true)
    }

    fun setData(transferReceiptData: TransferReceiptData?, isForShare: Boolean = false) {
        // A null receipt clears the label texts, while the amount fields below still show a zero
        // sum.
        findViewById<TextView>(R.id.serviceTextView).text = transferReceiptData?.title
        findViewById<TextView>(R.id.valueTextView).text = transferReceiptData?.statusLabel
        findViewById<TextView>(R.id.paidSumTextView).text = transferReceiptData?.transferAmountLabel
        findViewById<TextView>(R.id.paidSumValueTextView).text = getSumText(
            transferReceiptData?.transferAmount,
            transferReceiptData?.transferCurrency
        )
        val paidForeignSumValueTextView = findViewById<TextView>(R.id.paidForeignSumValueTextView)
        val formattedForeignAmount = transferReceiptData?.getFormattedForeignAmount()
        // When there is no foreign amount, the row is collapsed with GONE rather than left blank.
        if (formattedForeignAmount != null) {
            paidForeignSumValueTextView.text = formattedForeignAmount
            paidForeignSumValueTextView.visibility = View.VISIBLE
        } else {
            paidForeignSumValueTextView.visibility = View.GONE
        }
        findViewById<TextView>(R.id.paidFeeTextView).text = transferReceiptData?.feeLabel
        findViewById<TextView>(R.id.paidFeeValueTextView).text = getSumText(
            transferReceiptData?.feeAmount,
            transferReceiptData?.feeCurrency
        )
        val billParameters = findViewById<RecyclerView>(R.id.bill_parameters)
        billParameters.layoutManager = LinearLayoutManager(billParameters.context)
        billParameters.setMotionEventSplittingEnabled(false)
        // A new adapter and layout manager are created on every call, so rows from an earlier
        // receipt are not carried over.
        billParameters.adapter = TransferBillDetailsAdapter().apply {
            updateData(
                if (isForShare) {
                    getToggledDetails(transferReceiptData)
                } else {
                    transferReceiptData?.receiptDetails
                }
            )
        }
    }

    /**
     * Falls back to an empty list when the receipt or its details are null, so the share path
     * never hands null to the adapter.
     */
    private fun getToggledDetails(transferReceiptData: TransferReceiptData?): List<TransferReceiptDetail> =
        transferReceiptData?.receiptDetails
            ?.filter { !it.shouldHideInShare }
            ?.toList()
            .orEmpty()

    private fun getSumText(amount: BigDecimal?, currency: Currency?): String {
        // A missing amount or currency defaults to zero and KZT. For example, a null fee with a
        // null currency is formatted as a zero KZT amount.
        return (amount ?: BigDecimal.ZERO).formatAmount(currency = currency ?: Currency.KZT)
    }
}
