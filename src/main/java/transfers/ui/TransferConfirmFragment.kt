/*
 * Builds the transfer confirmation screen from a TransactionData argument. The screen holds two
 * account rows, three titled amounts, an optional message and a submit button labeled from a
 * template or from the confirmation type. Without a validation result it posts a reset task and
 * returns no view. It also sets accessibility descriptions on the amounts, accounts and button,
 * and FlowDelegate supplies the TransferProcessFlow instance.
 */
package transfers.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.base5.BaseFragment
import app.binding2.TransferScreenBinding
import app.currency2.CurrencyFormatter
import app.dispatch3.ActivityTaskScheduler
import app.flow.base.FlowDelegate
import app.masking.ViewUtils
import app.transfer.model3.TransactionData
import app.transfer.model.ConfirmationType
import kz.garroro.mobile.transfers.flow.TransferProcessFlow
import transfers.ui.ActionClickListener as TransferClickListener

class TransferConfirmFragment : BaseFragment(){
    private val flowDelegate = FlowDelegate(TransferProcessFlow::class.java)
    override val flow: TransferProcessFlow by flowDelegate
    /**
     * Stays null until onCreateView runs, and also when the data or its category is missing.
     */
    override var title: String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val data: TransactionData? =
            arguments?.getParcelable("kz.garroro.mobile.transfers.ConfirmFragment#TransactionData")
        title = data?.category?.title
        // Null arguments also land here, since data?.validationResult is then null. The reset is
        // posted through the actor cast to ActivityTaskScheduler, and returning null leaves the
        // fragment without a view.
        if (data?.validationResult == null){
            (actor as ActivityTaskScheduler).postTask(ResetTransferAction(this, 0))
            return null
        }

        val binding = TransferScreenBinding.inflate(inflater, container, false)
        binding.recipientAccount.account = data.validationResult.source
        val tm = data.validationResult
        val account = tm.target
        binding.senderAccount.account = account
        val enrollmentTitle = getString(R.string.kaskSumTitle)
        val enrollmentAmount = binding.secondAmountWidget
        enrollmentAmount.setTitle(enrollmentTitle)
        val feeTitle = getString(R.string.instrumentsFeesTitle)
        val fee = binding.thirdAmountWidget
        fee.setTitle(feeTitle)
        val total = getString(R.string.transfers_total_amount)
        val chargedAmount = binding.amountWidget
        chargedAmount.setTitle(total)
        val amount = data.enrollmentAmount
        enrollmentAmount.binding.titleView.text = CurrencyFormatter.formatCurrency(amount.amount, amount.currency, true)
        val feeAmount = data.feeAmount
        fee.binding.titleView.text = CurrencyFormatter.formatCurrency(feeAmount.amount, feeAmount.currency, true)
        val totalAmount = data.totalAmount
        chargedAmount.binding.titleView.text = CurrencyFormatter.formatCurrency(totalAmount.amount, totalAmount.currency, true)
        // A label "Pay {transferAmount}" with total formatted as "5 000" gives "Pay 5 000".
        // Without a label, NONE uses the plain continue text and every other confirmation type
        // uses the SMS text with the amount filled in.
        val confirmButtonText = CurrencyFormatter.formatCurrency(totalAmount.amount, totalAmount.currency, true).let { amount ->
            data.transactionActionData?.label?.replace("{transferAmount}", amount) ?: when(tm.confirmationType) {
            ConfirmationType.NONE -> getString(R.string.transfer_continue)
            else -> getString(R.string.transfer_continue_sms, amount)
        }
        }
        val nextButton = binding.submitButton
        nextButton.text = confirmButtonText
        // A null or blank message skips this block, so the message view keeps its layout
        // visibility.
        data.message?.takeIf { it.isNotBlank() }?.let { message ->
            binding.messageConfirm.apply {
                setData(message)
                visibility = View.VISIBLE
            }
        }

        // Listener code 0 receives this fragment and the full transaction data.
        nextButton.setOnClickListener(TransferClickListener(0, this, data))
        // These ViewUtils.setDescription calls attach formatted text with the currency flag set to false,
        // separate from the visible amounts formatted with true.
        ViewUtils.setDescription(
            enrollmentAmount,
            String.format(
                getString(R.string.popup_menu_total_commission),
                CurrencyFormatter.formatCurrency(totalAmount.amount, feeAmount.currency, false)
            )
        )
        ViewUtils.setDescription(
            fee, String.format(
                getString(R.string.popup_menu_instruments_fee), CurrencyFormatter.formatCurrency(
                    feeAmount.amount, feeAmount.currency, false
                )
            )
        )
        ViewUtils.setDescription(
            chargedAmount, String.format(
            getString(R.string.popup_menu_kask_sum),
            CurrencyFormatter.formatCurrency(data.chargeAmount.amount, data.chargeAmount.currency, false)
        ))

        // The !! throws if the included account layout has no sumRow view.
        val recipientView = binding.recipientAccount.findViewById<ConstraintLayout>(R.id.sumRow)!!
        val source = tm.source
        ViewUtils.setDescription(
            recipientView, String.format(
                getString(R.string.senderTitle), source.title, CurrencyFormatter.formatCurrency(
                    source.totalAmount,
                    source.currency, false
                )
            )
        )
        val senderView = binding.senderAccount.findViewById<ConstraintLayout>(R.id.sumRow)!!
        // This description takes only the target account's title, with no amount.
        ViewUtils.setDescription(senderView, String.format(getString(R.string.recipientTitle), account.title))
        // Reuses the chosen button label, so the description matches whichever text the template
        // or confirmation type produced.
        ViewUtils.setDescription(nextButton, nextButton.text)
        return binding.root
    }
}
