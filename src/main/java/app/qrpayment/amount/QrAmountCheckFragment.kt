/*
 * Shows a dialog where the user enters an amount for a QR payment check. It reads AmountCheckData
 * from its arguments, fills the seller info and confirm button, and restores an amount typed
 * before the state was saved. AmountActionHandler holds the field-change and confirm-click logic.
 * That handler calls back into binding, amountCheck, flow, buildUrlWithAmount and
 * enableConfirmButton, so those members are not private. The entered amount travels through the
 * saved-state bundle as a string.
 */
package app.qrpayment.amount

import android.net.Uri
import android.os.Bundle
import click.setClickAction
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.analytics14.AnalyticsEvent
import app.flow.base.FlowDelegate
import app.transfers.ui3.ClickHandler
import app.dispatch6.SwitchCallable
import dialog.BaseDialog
import java.math.BigDecimal
import kz.garroro.qr_payment.flow.QrPaymentFlow
import databinding.FragmentQrAmountCheckBinding as CertificateReplyBinding
import transfer.bill.models.AmountCheckData

internal class QrAmountCheckFragment : BaseDialog() {
    var binding: CertificateReplyBinding? = null
    var amountCheck: AmountCheckData? = null

    /**
     * FlowDelegate resolves the flow, which may be null, so every use here is null-safe.
     */
    override val flow: QrPaymentFlow? by FlowDelegate(QrPaymentFlow::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.AppCenteredDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.fragment_qr_amount_check, container, false)
        binding = CertificateReplyBinding.bind(view)
        setCancelCallback(SwitchCallable(this, 4) as () -> Unit)
        binding?.closeButton?.setOnClickListener(ClickHandler(this, 14))
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        amountCheck = arguments?.getParcelable(AMOUNT_CHECK_DATA)

        // This replaces the close listener set in onCreateView with a new handler built from the
        // same arguments.
        binding?.closeButton?.setOnClickListener(ClickHandler(this, 14))

        val enteredAmount: String? = savedInstanceState?.getString(ENTERED_AMOUNT)

        binding?.amountField?.onValueChanged(AmountActionHandler(this, 0))

        // With no saved string, or one BigDecimal cannot parse, the field starts at zero.
        binding?.amountField?.let { field ->
            field.setFieldValue(try {
                enteredAmount?.let { BigDecimal(it) } ?: BigDecimal.ZERO
            } catch (e: Exception) {
                BigDecimal.ZERO
            })
        }

        binding?.amountField?.setSuffix(SUFFIX)
        binding?.amountField?.setDecimalSymbolsCount(0)

        amountCheck?.sellerInfo?.let { info ->
            binding?.sellerInfoWidget?.setInfo(info)
        }

        // The button gets its title and click handler only when check data arrived; without it the
        // button keeps what the layout gave it.
        amountCheck?.let { check ->
            enableConfirmButton()
            binding?.confirmButton?.setText(check.button.title)
            binding?.confirmButton?.let { btn -> btn.setClickAction(AmountActionHandler(this, 1)) }
        }

        // The event carries the check's analytics data, or an empty value when there is no check.
        flow?.logger?.onResult(AnalyticsEvent(27, amountCheck?.analyticsData.orEmpty()))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val amount = binding?.amountField?.fieldValue
        // The BigDecimal's toString is saved, and onViewCreated parses it back; a null amount
        // saves null and restores as zero.
        outState.putString(ENTERED_AMOUNT, amount?.toString())
    }

    /**
     * Adds the field's amount as an "amount" query parameter and keeps the parameters already on
     * the URL. For example, a URL ending in ?id=7 with 500 entered comes back ending in
     * ?id=7&amount=500. An empty field adds amount=0.
     */
    fun buildUrlWithAmount(url: String): String {
        val amountStr = (binding?.amountField?.fieldValue ?: BigDecimal.ZERO).toString()
        return Uri.parse(url)
            .buildUpon()
            .appendQueryParameter(AMOUNT_PARAM, amountStr)
            .build()
            .toString()
    }

    /**
     * This only re-enables clicks; the confirm handler disables them while it processes a click.
     */
    fun enableConfirmButton() {
        binding?.confirmButton?.setClickable(true)
    }

    companion object {
        private const val ENTERED_AMOUNT = "kz.garroro.qr.qrPayment#EnteredAmount"
        private const val AMOUNT_CHECK_DATA = "kz.garroro.qr.qrPayment#AmountCheckData"
        private const val AMOUNT_PARAM = "amount"
        private const val SUFFIX = "₸"
    }
}
