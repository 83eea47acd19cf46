/*
 * Screen where the user types the amount of a QR payment, checks it on the server and passes the
 * result to the QR flow. Args carries the scanned confirm data, offers and analytics data. It is
 * read in onCreate, replaced by modified copies as the user edits the amount or analytics are
 * enriched, and written back in onSaveInstanceState so a recreated fragment keeps both. The
 * confirm button validates the amount locally, then calls QrPayAmountCheck under the activity's
 * async lock. Validation errors appear under the field, and other errors in a popup.
 */
package kz.garroro.mobile.modules.qr.view

import android.os.Bundle
import android.os.Parcel
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import java.math.BigDecimal
import kz.garroro.mobile.R
import kz.garroro.mobile.common.Currency
import kz.garroro.mobile.core.BaseFragment
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.AsyncErrorType
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.modules.qr.actions.QrPayAmountCheck
import kz.garroro.mobile.modules.qr.analytics.event.QrPayErrorEvent
import kz.garroro.mobile.modules.qr.analytics.event.QrPayFunnelFillAmountEvent
import kz.garroro.mobile.modules.qr.analytics.model.QrAnalyticsData
import kz.garroro.mobile.modules.qr.analytics.model.QrCheckoutStep
import kz.garroro.mobile.modules.qr.analytics.model.toAnalytics
import kz.garroro.mobile.modules.qr.flow.QrFlow
import kz.garroro.mobile.modules.qr.model.QrScanTypeExt
import kz.garroro.mobile.modules.qr.view.widget.QrMerchantWidget
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.readParcelableExt
import kz.garroro.mobile.core.async.model.awaitAsync
import kz.garroro.mobile.view.widgets.AlertPopup
import kz.garroro.mobile.view.widgets.NumericEditText

class PayQrAmountFragment : BaseFragment() {

    /**
     * Fields are parcelled in the order confirmData, offers, analyticsData, and CREATOR must read
     * them back in that same order.
     */
    data class Args(
        val confirmData: QrScanTypeExt.ConfirmData,
        val offers: String?,
        val analyticsData: QrAnalyticsData?
    ) : KParcelable {
        companion object {
            @JvmField
            val CREATOR = KParcelable.creator { parcel -> Args(
                with (parcel) {
                    readParcelableExt<QrScanTypeExt.ConfirmData>()
                },
                parcel.readString(),
                parcel.readParcelable(QrAnalyticsData::class.java.classLoader)
            )
            }
        }

        /**
         * Write order must stay in step with the reads in CREATOR, or fields would be read into
         * the wrong slots.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            with(dest) {
                writeParcelable(confirmData, flags)
                writeString(offers)
                writeParcelable(analyticsData, flags)
            }
        }
    }


    override val flow: QrFlow? by Flow.FlowDelegate(QrFlow::class.java)

    /**
     * Never mutated in place: each change stores a new copy, so the latest pay amount and
     * analytics enrichment are what get saved.
     */
    private var args: Args? = null
    private var merchant: QrMerchantWidget? = null
    internal var amount: NumericEditText? = null
    private var amountErrorText: TextView? = null
    private var confirmButton: Button? = null

    override val title: String get() = getString(R.string.qr_remote_pay_title)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On first creation the fragment arguments are used, and on recreation the saved copy is
        // used, which already holds the last typed amount.
        args = if (savedInstanceState == null) getArgs() else savedInstanceState.getParcelable(ARGS)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.qr_pay_amount_fragment, container, false)
        merchant = view.findViewById(R.id.merchant)
        amount = view.findViewById(R.id.amount)
        amountErrorText = view.findViewById(R.id.amount_error_text)
        confirmButton = view.findViewById(R.id.confirm_button)
        merchant?.merchantName?.text = args?.confirmData?.merchant?.name
        confirmButton?.setOnClickListener {
            if (isAmountValid()) {
                confirmAmount()
            }
        }
        // Runs on each view creation, so a recreated view logs the fill-amount event again, and it
        // rewrites args before the amount widget reads it.
        logFillAmountEvent()
        initAmountWidget()
        return view
    }

    private fun initAmountWidget() {
        // Every edit clears any shown error and copies the value into confirmData.payAmount, which
        // keeps the saved state in step with the field.
        amount?.onValueChanged {
            amount?.clearError()
            amountErrorText?.visibility = View.GONE
            args = args?.run { copy(confirmData= confirmData.copy(payAmount = it.value)) }
            }
        // Starts from the amount in args, or zero when there is none.
        amount?.setFieldValue(args?.confirmData?.payAmount ?: BigDecimal.ZERO)
        amount?.setSuffix(Currency.KZT.value)
        amount?.setDecimalSymbolsCount(0)
    }

    /**
     * An empty field counts as zero, so 0 or a negative value shows the error and returns false,
     * while 500 passes.
     */
    private fun isAmountValid(): Boolean {
        val value = amount?.fieldValue ?: BigDecimal.ZERO
        if (value > BigDecimal.ZERO) {
            return true
        } else {
            amount?.setError()
            amountErrorText?.visibility = View.VISIBLE
            amountErrorText?.text = getString(R.string.qr_amount_error)
        }
        return false
    }

    private fun confirmAmount() {
        // Snapshot of args taken before the async block; with no args, nothing happens.
        val args = args ?: return
        baseActivity?.lockAsync {
            try {
                val amount = this@PayQrAmountFragment.amount?.fieldValue ?: BigDecimal.ZERO
                // The server is asked to check the amount for this transaction, and the
                // confirmData it returns, not the local one, goes to the next step.
                val result = QrPayAmountCheck.call(amount, args.confirmData.transactionId).awaitAsync()
                flow?.onPayAmountEntered(result.confirmData, args.offers, args.analyticsData)
            }
            catch (e: AsyncException) {
                processError(e.error)
            }
        }
    }

    private fun logFillAmountEvent() {
        // Adds products built from the accounts and offers, the transaction id and the merchant
        // name to the analytics; a null analyticsData stays null.
        args = args?.copy(analyticsData = args?.analyticsData?.copy(products = args?.confirmData?.accounts?.toAnalytics(args?.offers), transactionId = args?.confirmData?.transactionId, merchant = args?.confirmData?.merchant?.name))
        flow?.logger?.log(QrPayFunnelFillAmountEvent(args?.analyticsData))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(ARGS, args)
    }

    /**
     * The error is logged at the FILL_AMOUNT step first. A validation error shows the first
     * parameter's message under the field, and with no parameters it returns after logging. Any
     * other type opens a popup whose button returns the flow to the pay-QR step.
     */
    internal fun processError(error: AsyncError) {
        flow?.logger?.logError(QrPayErrorEvent(args?.analyticsData?.copy(checkoutStep = QrCheckoutStep.FILL_AMOUNT.alias)), error)
        when (error.type) {
            AsyncErrorType.VALIDATION -> {
                val key = error.parameters.keys.firstOrNull() ?: return
                amount?.setError()
                amountErrorText?.visibility = View.VISIBLE
                amountErrorText?.text = error.parameters[key]
            }
            else -> {
                AlertPopup(error)
                        .addButton(getString(R.string.common_ok_caps)) {
                            flow?.backToPayQr()
                        }
                        .showAlert(context)
            }
        }
    }

    companion object {

        private const val ARGS = "kz.garroro.mobile.modules.qr.view.PayQrAmountFragment#Args"

        /**
         * Builds the fragment with Args attached, which onCreate then reads on first creation.
         */
        fun create(confirmData: QrScanTypeExt.ConfirmData, offers: String?, analyticsData: QrAnalyticsData?): BaseFragment = PayQrAmountFragment().withArgs(Args(confirmData, offers, analyticsData))
    }

}
