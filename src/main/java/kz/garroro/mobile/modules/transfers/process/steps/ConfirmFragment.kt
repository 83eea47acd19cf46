/*
 * Shows the final confirmation page of a transfer and submits it. On creation it reads the
 * validated transfer, exchange and fee from the flow's transfer controller, then fills the sender,
 * recipient, amount and fee rows. If the controller is missing the flow is finished, and if
 * validation is missing the transfer is reset. Tapping the button runs makeTransfer inside the
 * activity's async lock. The outcome is handed to the flow through onConfirmResult: an SMS step,
 * an e-commerce step, success or an error. Service errors are also logged for analytics.
 */
package kz.garroro.mobile.modules.transfers.process.steps

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import java.math.BigDecimal
import kz.garroro.mobile.R
import kz.garroro.mobile.common.Currency
import kz.garroro.mobile.core.BaseFragment
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.AsyncErrorType
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.core.async.model.awaitAsync
import kz.garroro.mobile.core.async.model.toLocalizeError
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.databinding.TransfersConfirmPageFragmentBinding
import kz.garroro.mobile.modules.transfers.analytics.TransfersLogger
import kz.garroro.mobile.modules.transfers.analytics.event.TransfersServiceErrorOccurredEvent
import kz.garroro.mobile.modules.transfers.flow.TransferProcessFlow
import kz.garroro.mobile.modules.transfers.model.Exchange
import kz.garroro.mobile.modules.transfers.model.FennoDexStep
import kz.garroro.mobile.modules.transfers.model.TransferStatus
import kz.garroro.mobile.modules.transfers.process.actions.TransferAction
import kz.garroro.mobile.modules.transfers.process.controller.TransferController
import kz.garroro.mobile.modules.transfers.process.model.ConfirmationType
import kz.garroro.mobile.modules.transfers.process.model.TransferResult
import kz.garroro.mobile.modules.transfers.process.model.TransferStatusData
import kz.garroro.mobile.view.widgets.AlertPopup
import kz.garroro.mobile.utils.formatAmount

class ConfirmFragment : BaseFragment() {

    /**
     * Resolved through the flow delegate and nullable, so every use below goes through safe calls.
     */
    override val flow: TransferProcessFlow? by Flow.FlowDelegate(TransferProcessFlow::class.java)

    /**
     * Null when there is no controller, so the page then has no title.
     */
    override val title: String? get() {
        return getTransferController()?.getCategoryName()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // Nothing can be shown without a controller, so the flow is finished and no view is
        // created.
        if (getTransferController() == null) {
            flow?.finish()
            return null
        }

        val validationResult = getTransferController()?.getValidationResult()

        // Without a validated transfer and a complete source account the transfer is restarted
        if (validationResult == null || getTransferController()?.data?.sourceAccount?.isComplete != true) {
            actor.schedule {
                flow?.resetTransfer()
            }
            return null
        }

        val binding = TransfersConfirmPageFragmentBinding.inflate(inflater, container, false)

        binding.sender.account = validationResult.source
        binding.recipient.account = validationResult.target
        binding.enrollmentAmount.setTitle(getString(R.string.transfers_enrollment_amount))
        binding.fee.setTitle(getString(R.string.transfers_fee))
        binding.chargedAmount.setTitle(getString(R.string.transfers_charged_amount))

        val exchange = getTransferController()?.exchange?.data

        val amountStr: String
        if (exchange is Exchange.Recalculated) {
            // For a KZT source the fee is added to the recalculated total, e.g. 10000 plus a fee
            // of 150 gives a charged amount of 10150. For other source currencies the total is
            // shown unchanged, e.g. 25 USD stays 25.
            val sourceAmount =
                if (exchange.source.currency === Currency.KZT) exchange.sourceTotalAmount.add(getTransferController()?.fee?.data?.total
                        ?: BigDecimal.ZERO) else exchange.sourceTotalAmount
            binding.chargedAmount.setAmount(sourceAmount, exchange.source.currency, true)
            binding.enrollmentAmount.setAmount(exchange.targetTotalAmount, exchange.target.currency, true)
            // The button amount uses the source total without the fee added, unlike the charged
            // amount row above.
            amountStr = exchange.sourceTotalAmount.formatAmount(exchange.source.currency, true)
            binding.nextButton.setText(initConfirmButtonText(validationResult.confirmationType, amountStr))
        } else {
            // Without a recalculated exchange, the selected amount and currency are used, with KZT
            // and a zero fee as defaults. An amount of 5000 with a fee of 100 shows 5100 charged,
            // 5000 enrolled and 5100 on the button.
            val transferCurrency = getTransferController()?.selectedAmountCurrency?.data?.currency ?: Currency.KZT
            val fee = getTransferController()?.fee?.data?.total ?: BigDecimal.ZERO
            val amountDecimal = getTransferController()?.selectedAmountCurrency?.data?.amount
            val sourceAmount = fee.add(amountDecimal)
            binding.chargedAmount.setAmount(sourceAmount, transferCurrency, true)
            binding.enrollmentAmount.setAmount(amountDecimal ?: BigDecimal.ZERO, transferCurrency, true)
            amountStr = (amountDecimal?.add(fee)).formatAmount(transferCurrency, true)
            binding.nextButton.setText(initConfirmButtonText(validationResult.confirmationType, amountStr))
        }
        getTransferController()?.fee?.data?.let { binding.fee.setAmount(it.total) }

        // The fee row is set again, this time always in KZT and with zero when no fee data exists,
        // so this call decides what is displayed.
        binding.fee.setAmount(getTransferController()?.fee?.data?.total
                ?: BigDecimal.ZERO, Currency.KZT, true)

        // The message row stays hidden unless a non-blank message exists, and when shown it is
        // made read-only.
        val message = flow?.transferController?.getMessage()?.takeIf { it.isNotBlank() }

        message?.let {
            binding.message.isVisible = true
            binding.message.text = it
            binding.message.disableInput()
        }
        // The confirmation type and transfer id are captured when the view is created, not re-read
        // on click.
        binding.nextButton.setOnClickListener {
            makeTransfer(validationResult.confirmationType, validationResult.transferId)
        }

        return binding.root
    }

    private fun getTransferController(): TransferController? {
        return flow?.transferController
    }

    /**
     * The when expression covers SMS and NONE; only NONE embeds the formatted amount in the label.
     */
    private fun initConfirmButtonText(confirmationType: ConfirmationType, amountStr: String): String = when (confirmationType) {
        ConfirmationType.SMS -> getString(R.string.transfers_confirm)
        ConfirmationType.NONE -> getString(R.string.transfers_confirm_none, amountStr)
    }

    /**
     * The only caller passes no sms code, so sms is null in each call made here.
     */
    private fun makeTransfer(confirmationType: ConfirmationType, transferId: String, sms: String? = null) {
        baseActivity?.lockAsync {
            try {
                // SMS confirmation makes no network call here; the flow moves to the SMS step with
                // the transfer id.
                if (confirmationType == ConfirmationType.SMS) {
                    flow?.onConfirmResult(TransferResult.SmsRequired(transferId))
                } else {
                    // The CVV comes from the current validation result. Failures raised as
                    // AsyncException are handled by processError.
                    val response = TransferAction.call(
                        transferId,
                        sms,
                        null,
                        getTransferController()?.getValidationResult()?.sourceCardCVV
                    ).awaitAsync()
                    // A non-null emitentUrl is checked first, so the EcommRequired step is chosen
                    // even when actionStatus is FAILED.
                    if (response.ecommInfo?.emitentUrl != null) {
                        flow?.onConfirmResult(
                            TransferResult.EcommRequired(
                                response.ecommInfo,
                                response.appReviewAlert,
                                response.subscriptionId,
                                response.transferAmount
                            )
                        )
                    } else if (response.actionStatus != TransferStatus.FAILED) {
                        // Any status other than FAILED is treated as success, and the response
                        // fields are copied into TransferStatusData.
                        flow?.onConfirmResult(
                            TransferResult.Success(
                                TransferStatusData(
                                    response.transferAmount,
                                    response.transferCurrency,
                                    response.message,
                                    response.transferStatusDetails,
                                    response.actionStatus,
                                ),
                                response.appReviewAlert,
                                response.subscriptionId
                            )
                        )
                    } else {
                        // A FAILED status shows a local popup with a BUSINESS-type error; the flow
                        // is not notified and nothing is logged.
                        AlertPopup(AsyncError(type = AsyncErrorType.BUSINESS).toLocalizeError(requireContext())).showAlert(context)
                    }
                }
            } catch (e: AsyncException) {
                processError(e.error)
            }
        }
    }

    private fun processError(error: AsyncError) {
        // The flow receives the error first, then the analytics event is sent with the error code,
        // title and the CONFIRMATION step alias.
        flow?.onConfirmResult(TransferResult.Error(error))

        // let is called without a safe call, so the event is logged even when flow or analyticData
        // is null, with null analytics data.
        flow?.analyticData.let {
            TransfersLogger.log(TransfersServiceErrorOccurredEvent(
                analyticsData = it,
                errorCode = error.code,
                errorText = error.title,
                checkoutStep = FennoDexStep.CONFIRMATION.alias,
            ))
        }
    }
}
