/*
 * SMS code dialog for the payment process that forwards close, send, resend and code entry to
 * PaymentProcessFlow, tagged with the page index it was created for. Each call does nothing when
 * no flow is found. create stores description and pageIndex in the arguments.
 */
package kz.garroro.mobile.modules.payments.process.view

import android.os.Bundle
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.modules.common.smsdialog.BaseSmsCodeCheckDialog
import kz.garroro.mobile.modules.common.smsdialog.analytics.model.SmsInputType
import kz.garroro.mobile.modules.common.smsdialog.analytics.model.SmsProcessType
import kz.garroro.mobile.modules.payments.process.PaymentProcessFlow
import kz.garroro.mobile.modules.payments.process.controller.PageIndex

class SmsCodeCheckDialog : BaseSmsCodeCheckDialog() {

	private val flow: PaymentProcessFlow? by Flow.FlowDelegate(PaymentProcessFlow::class.java)
	private lateinit var pageIndex: PageIndex

	override fun onCreate(savedInstanceState: Bundle?) {
		// Read before super.onCreate so the page index is set before base setup runs; a dialog
		// built without create throws here.
		pageIndex = arguments?.getParcelable(ARG_PAGE_INDEX)
			?: throw IllegalArgumentException("Required pageIndex is null. Create dialog by using static create() fun")

		super.onCreate(savedInstanceState)
	}

	override val descriptionText: String
		get() = arguments?.getString(ARG_DESCRIPTION).orEmpty()

	override val smsProcessType: SmsProcessType
		get() = SmsProcessType.PAYMENTS

	override fun onSmsDialogClose() {
		flow?.onSmsDialogCanceled()
	}

	override fun onSendSms() {
		flow?.onSendSms(pageIndex)
	}

	override fun onResendSms() {
		flow?.onResendSmsCode(pageIndex)
	}

	override fun onSmsEntered(smsCode: String, smsInputType: SmsInputType) {
		// Passes clearText so the flow can empty the input field, for example after a rejected
		// code.
		flow?.onSmsCodeEntered(smsCode, { clearText() }, pageIndex, smsInputType)
	}

	companion object {
		private const val ARG_DESCRIPTION = "kz.garroro.mobile.SmsCodeCheckDialog#DescriptionText"
		private const val ARG_PAGE_INDEX = "kz.garroro.mobile.SmsCodeCheckDialog#PageIndex"

		fun create(description: String? = null, pageIndex: PageIndex) = SmsCodeCheckDialog().apply {
			arguments = Bundle().apply {
				putString(ARG_DESCRIPTION, description)
				putParcelable(ARG_PAGE_INDEX, pageIndex)
			}
		}

	}

}
