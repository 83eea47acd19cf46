/*
 * Runs the SMS code step of a payment flow as a dialog, bound to the page index given in its
 * arguments. On creation it requires that index, starts an SMS verification reader, and asks the
 * flow to send a code only on first creation. Resend, cancel and code entry are forwarded to the
 * flow, and all of these calls are skipped when the flow is null.
 */
package app.parcel.factory

import android.os.Bundle
import app.error.ActorType
import app.error.SmsInputType
import app.flow.base.FlowDelegate
import app.flow.dispatch2.SmsVerificationManager
import app.form.PageIndex
import app.sms4.SmsCodeDialogFragment
import kz.garroro.mobile.payments.flow.PaymentProcessFlow
import kz.garroro.mobile.core.RemoteConfig
import transfers.ui.ActionRunner

class SmsCodeCheckDialog : SmsCodeDialogFragment() {

    private lateinit var pageIndex: PageIndex

    override val flow: PaymentProcessFlow? by FlowDelegate(PaymentProcessFlow::class.java)

    override val description: String?
        get() = arguments?.getString("kz.garroro.mobile.SmsCodeCheckDialog#DescriptionText")

    override val analyticsSource: ActorType
        get() = ActorType.PAYMENTS

    override fun onResendRequested() {
        flow?.onResendSmsCode(pageIndex)
    }

    override fun onCancelRequested() {
        flow?.onSmsDialogCanceled()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // A missing argument throws IllegalArgumentException with the message shown.
        pageIndex = requireNotNull(arguments?.getParcelable<PageIndex>("kz.garroro.mobile.SmsCodeCheckDialog#PageIndex")) { "Required pageIndex is null. Create dialog by using static create() fun" }
        super.onCreate(savedInstanceState)

        smsReader = SmsVerificationManager().createVerificationHandler(actor, ActorType.PAYMENTS, RemoteConfig.getPaymentsSmsVerification())
        smsReader?.onStart()

        // A saved state means recreation, so the code is not requested again.
        if (savedInstanceState == null) {
            flow?.onSendSms(pageIndex)
        }

    }

    override fun onCodeSubmitted(smsCode: String, smsInputType: SmsInputType) {
        val actionRunner = ActionRunner(this, 18)
        // The runner built from this fragment is cast to a plain callback and handed over with the
        // code and input type.
        flow?.onSmsCodeEntered(smsCode, actionRunner as () -> Unit, pageIndex, smsInputType)

    }

    companion object
}
