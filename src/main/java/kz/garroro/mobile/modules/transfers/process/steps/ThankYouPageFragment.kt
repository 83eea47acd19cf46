/*
 * Shows the result screen after a transfer: the formatted amount, an optional foreign amount, a
 * message and the recipient, plus a switch that saves or removes the transfer as a template
 * (subscription). The fragment's Args carry the app review data, the subscription id and the
 * status data. After a save or remove succeeds, the fragment writes new args, so typedArgs always
 * holds the current subscription id. The receipt button either loads a receipt into a dialog,
 * whose result returns through TransfersReceiptCallback, or opens a status URL. A PCM widget
 * manager lives only between onStart and onStop.
 */
package kz.garroro.mobile.modules.transfers.process.steps

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import kz.garroro.mobile.R
import kz.garroro.mobile.common.Currency
import kz.garroro.mobile.common.appreview.AppReviewManager
import kz.garroro.mobile.common.appreview.analytics.AppReviewEvent
import kz.garroro.mobile.common.appreview.model.AppReviewData
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.BaseFragment
import kz.garroro.mobile.core.FragmentResultCallback
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.core.async.model.AsyncResult
import kz.garroro.mobile.core.async.model.awaitAsync
import kz.garroro.mobile.core.async.model.toLocalizeError
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.core.navigation.targets.transfers.TransfersTarget
import kz.garroro.mobile.core.pcm.pcmManagerWorkerThreadActor
import kz.garroro.mobile.core.pcm.analytics.model.PcmAnalyticPlacement
import kz.garroro.mobile.core.pcm.view.widgets.PcmWidgetDelegateImpl
import kz.garroro.mobile.databinding.TransfersThankYouPageFragmentBinding
import kz.garroro.mobile.modules.transfers.analytics.TransfersLogger
import kz.garroro.mobile.modules.transfers.analytics.event.TransfersAddToFrequentEvent
import kz.garroro.mobile.modules.transfers.analytics.event.TransfersFrequentRemoveTemplateEvent
import kz.garroro.mobile.modules.transfers.analytics.event.TransfersServiceErrorOccurredEvent
import kz.garroro.mobile.modules.transfers.flow.TransferProcessFlow
import kz.garroro.mobile.modules.transfers.main.controller.SubscriptionAction
import kz.garroro.mobile.modules.transfers.main.controller.SubscriptionActionController
import kz.garroro.mobile.modules.transfers.main.model.TransfersReceiptResult
import kz.garroro.mobile.modules.transfers.model.Exchange
import kz.garroro.mobile.modules.transfers.model.TransferAnalyticsData
import kz.garroro.mobile.modules.transfers.model.FennoDexStep
import kz.garroro.mobile.modules.transfers.model.TransferInnerSource
import kz.garroro.mobile.modules.transfers.model.TransferStartedFrom
import kz.garroro.mobile.modules.transfers.model.TransferStatus
import kz.garroro.mobile.modules.transfers.pcm.PcmTransferModuleManager
import kz.garroro.mobile.modules.transfers.process.actions.TransferReceiptAction
import kz.garroro.mobile.modules.transfers.process.controller.TransferController
import kz.garroro.mobile.modules.transfers.process.model.AmountCurrency
import kz.garroro.mobile.modules.transfers.process.model.TransferStatusData
import kz.garroro.mobile.modules.transfers.process.steps.bindings.StatusPageAct
import kz.garroro.mobile.modules.transfers.process.steps.bindings.StatusPageObj
import kz.garroro.mobile.utils.formatAmount
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.toUrlWrap
import kz.garroro.mobile.view.widgets.AlertPopup

class ThankYouPageFragment : BaseFragment() {

    companion object {

        /**
         * A non-null subscriptionId means the template is already saved; it sets the switch's
         * starting state through isTemplateSaved in onCreateView.
         */
        fun newInstance(
            appReviewAlert: AppReviewData?,
            subscriptionId: String?,
            transferStatusData: TransferStatusData
        ): BaseFragment = ThankYouPageFragment().withArgs(
            Args(
                appReviewAlert = appReviewAlert,
                subscriptionId = subscriptionId,
                transferStatusData = transferStatusData
            )
        )

    }

    /**
     * Set in onCreateView and reached only through safe calls, so an async callback that arrives
     * while it is null skips its UI update.
     */
    private var binding: TransfersThankYouPageFragmentBinding? = null
    override val flow: TransferProcessFlow? by Flow.delegate()
    /**
     * Created in onStart and disposed in onStop, so it exists only while the fragment is started.
     */
    private var pcmManager: PcmTransferModuleManager? = null
    /**
     * Built in onCreateView with the fragment's actor and used by both saveSubscription and
     * removeSubscription.
     */
    private var subscriptionActionController: SubscriptionAction? = null

    override val title get() =
        getString(R.string.transfers)

    /**
     * Reads the arguments again on every access, so a withArgs call that replaces them is seen by
     * later reads. The cast assumes the fragment was built through newInstance.
     */
    private val typedArgs: Args
        get() = getArgs() as Args

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        baseActivity?.clearFlagSecure()

        subscriptionActionController = SubscriptionActionController(actor)

        binding = TransfersThankYouPageFragmentBinding.inflate(inflater, container, false)

        // A null currency falls back to KZT when the amount is formatted.
        val amount =
            typedArgs.transferStatusData.amount.formatAmount(typedArgs.transferStatusData.currency ?: Currency.KZT, true)

        // Only a Recalculated exchange is kept; any other data, or a missing controller, gives
        // null.
        val exchange =
            getTransferController()?.exchange?.data as? Exchange.Recalculated
        // The foreign amount is shown only when both conditions hold. For example, a
        // "card-to-card" transfer with a recalculated exchange still gets null and shows only the
        // local amount.
        val amountCurrency = if (exchange != null && getTransferController()?.getCategoryId() == "card-to-international") {
            AmountCurrency(exchange.foreignAmount, exchange.foreignCurrency)
        } else {
            null
        }

        // isTemplateSaved comes only from whether a subscription id was passed in. A null message
        // is replaced by the transfers_accepted string.
        binding?.obj = StatusPageObj(
            amount = amount,
            amountCurrency = amountCurrency,
            isTemplateSaved = typedArgs.subscriptionId != null,
            message = typedArgs.transferStatusData.message ?: getString(R.string.transfers_accepted),
            recipientName = getTransferController()?.getRecipientName(),
            showReceiptTransferStatusDetails = typedArgs.transferStatusData.transferStatusDetails
        )

        binding?.act = PageAct()

        // Turning the switch on saves a template using the validation result's transferId, and
        // turning it off removes the current subscription id. If either id is null, the matching
        // method does nothing and the switch stays in its new position.
        binding?.switcher?.setOnCheckedChangeListener(object :
            CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                if (isChecked) {
                    saveSubscription(getTransferController()?.getValidationResult()?.transferId)
                } else {
                    removeSubscription(typedArgs.subscriptionId)
                }
            }
        })
        // The widget gets its data later from pcmManager in onStart; this delegate only ties it to
        // the actor and the TRANSFER_COMPLETED placement.
        binding?.pcmWidget?.delegate = PcmWidgetDelegateImpl(actor, PcmAnalyticPlacement.TRANSFER_COMPLETED)

        // Runs on each view creation, so the review request can be made again if the view is
        // recreated.
        checkAppReview()
        return binding?.root
    }

    override fun onStart() {
        super.onStart()

        // A new manager is built on every start. Its listener pushes each data update into the
        // widget through the actor, and refresh starts the load.
        pcmManager = PcmTransferModuleManager(pcmManagerWorkerThreadActor)?.also {
            it.onViewDataChanged(actor) { data ->
                binding?.pcmWidget?.setData(data)
            }
            it.refresh()
        }
    }

    override fun onStop() {
        // Disposing and clearing the field stops updates from reaching the widget after stop and
        // lets the next onStart build a fresh manager.
        pcmManager?.dispose()
        pcmManager = null

        super.onStop()
    }

    /**
     * Back returns to the transfers screen instead of the previous step, and returning true
     * consumes the event.
     */
    override fun onBackPressedOverride(): Boolean {
        flow?.onBackToTransfers()
        return true
    }

    /**
     * A review is requested only when alert data was passed in and AppReviewManager reports it as
     * available.
     */
    private fun checkAppReview() {
        typedArgs.appReviewAlert?.also {
            if (AppReviewManager.isAppReviewAvailable(it)) {
                AppReviewManager.requestReview(requireActivity(), it, AppReviewEvent.Process.TRANSFERS)
            }
        }
    }

    /**
     * Does nothing for a null id. Otherwise the switch is hidden behind the progress bar until the
     * request completes.
     */
    private fun removeSubscription(subscriptionId: String?) {
        if (subscriptionId != null) {
            showLoading()
            subscriptionActionController?.remove(subscriptionId)?.onComplete(actor) { result ->
                hideLoading()
                when (result) {
                    is AsyncResult.Success -> {
                        // Writing args with a null id means a later save counts as a new template
                        // for analytics, and a later remove has no id until a save succeeds.
                        withArgs(typedArgs.copy(subscriptionId = null))

                        // Copying obj with isTemplateSaved false re-binds the view with the new
                        // template state.
                        binding?.obj = binding?.obj?.copy(isTemplateSaved = false)
                        TransfersLogger.log(
                            TransfersFrequentRemoveTemplateEvent(
                                transferCategory = flow?.analyticData?.transferCategory,
                                innerSource = TransferInnerSource.TRANSFERS_TYP.alias
                            )
                        )
                    }
                    is AsyncResult.Failure -> {
                        val error: AsyncError = result.error
                        val errorMessage = error.toLocalizeError(requireContext())
                        AlertPopup(errorMessage)
                            .addButton(getString(R.string.ok_caps)) {
                                // the removal failed, so the switch goes back on
                                binding?.switcher?.setCheck(true)
                            }
                            .showAlert(context)
                        // Failures are logged with the COMPLETED checkout step, the same step the
                        // save path and the receipt path use.
                        TransfersLogger.log(
                            TransfersServiceErrorOccurredEvent(
                                analyticsData = flow?.analyticData,
                                errorCode = error.code,
                                errorText = error.title,
                                checkoutStep = FennoDexStep.COMPLETED.alias,
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Does nothing for a null transferId, which happens when the controller or its validation
     * result is missing.
     */
    private fun saveSubscription(transferId: String?) {
        if (transferId != null) {
            showLoading()
            subscriptionActionController?.save(transferId)?.onComplete(actor) { result ->
                hideLoading()
                when (result) {
                    is AsyncResult.Failure -> {
                        val error = result.error
                        val errorMessage = error.toLocalizeError(requireContext())
                        AlertPopup(errorMessage)
                            .addButton(getString(R.string.ok_caps)) {
                                // The save failed, so the switch goes back off to match the
                                // unsaved state.
                                binding?.switcher?.setCheck(false)
                            }
                            .showAlert(context)
                        TransfersLogger.log(
                            TransfersServiceErrorOccurredEvent(
                                analyticsData = flow?.analyticData,
                                errorCode = error.code,
                                errorText = error.title,
                                checkoutStep = FennoDexStep.COMPLETED.alias,
                            )
                        )

                    }
                    is AsyncResult.Success -> {
                        // The add-to-frequent event is logged only when no subscription was known
                        // before. After a successful remove clears the id, a new save logs the
                        // event again.
                        if (typedArgs.subscriptionId == null) {
                            TransfersLogger.log(
                                TransfersAddToFrequentEvent(
                                    transferCategory = flow?.analyticData?.transferCategory,
                                    innerSource = TransferInnerSource.TRANSFERS_TYP.alias
                                )
                            )
                        }
                        // Stores the new subscription id so that turning the switch off can remove
                        // this template.
                        withArgs(typedArgs.copy(subscriptionId = result.data.subscriptionId))

                        binding?.also {
                            it.obj = it.obj?.copy(isTemplateSaved = true)
                        }
                    }
                }
            }
        }
    }

    /**
     * Called by TransfersReceiptCallback to match the switch to the template state reported by the
     * receipt dialog.
     */
    private fun setSubscriptionsCheckerResult(result: Boolean) {
        binding?.switcher?.setCheck(result)
    }


    /**
     * Hides the switch and shows the progress bar; hideLoading swaps them back and runs first in
     * every completion branch.
     */
    private fun showLoading() {
        binding?.switcher?.visibility = View.GONE
        binding?.progressbar?.visibility = View.VISIBLE
    }

    private fun hideLoading() {
        binding?.progressbar?.visibility = View.GONE
        binding?.switcher?.visibility = View.VISIBLE
    }

    /**
     * Returns null when there is no flow; callers then get null recipient, exchange and validation
     * data.
     */
    private fun getTransferController(): TransferController? {
        return flow?.transferController
    }

    /**
     * Set as binding.act and handles the receipt and completion buttons on the status page.
     */
    private inner class PageAct : StatusPageAct {
        override fun onShowReceipt() {
            // The work runs inside baseActivity's lockAsync, so nothing happens when baseActivity
            // is null.
            baseActivity?.lockAsync {
                try {
                    // The value is the transfer status, despite its name; only PROCESSED and
                    // PROCESSING lead to any action.
                    val transferId = typedArgs.transferStatusData.status
                    when (transferId) {
                        TransferStatus.PROCESSED -> {
                            // Loads the receipt from the status details URL. awaitAsync throws
                            // AsyncException on failure, and the catch block below handles it.
                            val receipt = TransferReceiptAction.call(
                                receiptUrl = typedArgs.transferStatusData.transferStatusDetails?.url
                            ).awaitAsync()
                            // The dialog's result comes back through TransfersReceiptCallback,
                            // which is built with this fragment's actor.
                            pushDialogForResult(
                                dialog = ProcessTransferBillDialog.create(
                                    data = receipt,
                                    innerSource = TransferInnerSource.TRANSFERS_TYP.alias
                                ),
                                callback = TransfersReceiptCallback(actor)
                            )
                        }
                        // A transfer that is still processing has no receipt yet, so the status
                        // URL is opened as a transfers target instead.
                        TransferStatus.PROCESSING -> {
                            TransfersTarget.forUrl(
                                targetUrl = typedArgs.transferStatusData.transferStatusDetails?.url?.toUrlWrap(),
                                analyticsData = TransferAnalyticsData(
                                    innerSource = TransferInnerSource.TRANSFERS_TYP.alias,
                                    startedFrom = TransferInnerSource.TRANSFERS_TYP.alias,
                                )
                            ).launch(actor)
                        }
                        else -> return@lockAsync
                    }

                } catch (e: AsyncException) {
                    // A receipt failure is logged and shown in an alert whose OK button does
                    // nothing else; unlike the template paths, it changes no switch state.
                    TransfersLogger.log(
                        TransfersServiceErrorOccurredEvent(
                            analyticsData = flow?.analyticData,
                            errorCode = e.error.code,
                            errorText = e.error.title,
                            checkoutStep = FennoDexStep.COMPLETED.alias,
                        )
                    )
                    val errorMessage = e.error.toLocalizeError(context)
                    AlertPopup(errorMessage)
                        .addButton(getString(R.string.common_ok_caps))
                        .showAlert(context)
                }
            }
        }

        /**
         * Completing leaves the screen the same way the back button does.
         */
        override fun onComplete() {
            flow?.onBackToTransfers()
        }
    }

    class TransfersReceiptCallback @JvmOverloads constructor(actor: Actor? = null) :
        FragmentResultCallback<ThankYouPageFragment, TransfersReceiptResult>(actor) {

        /**
         * The fragment may be null here, so each branch touches it only through safe calls. Result
         * types other than the two handled here are ignored.
         */
        override fun onComplete(fragment: ThankYouPageFragment?, result: TransfersReceiptResult) {
            when (result) {
                is TransfersReceiptResult.RepeatTransfer -> {
                    fragment?.also {
                        // The new transfer reuses the flow's analytics data with a changed source
                        // and inner source. If the flow or its analytics are null, the target gets
                        // null analytics data.
                        TransfersTarget.forUrl(
                            launchUrl = result.launchUrl,
                            analyticsData = fragment.flow?.analyticData?.copy(
                                startedFrom = TransferStartedFrom.TRANSFERS_TYP.alias,
                                innerSource = TransferInnerSource.TRANSFERS_RECEIPT.alias,
                                analyticsData = result.analyticsData,
                            )
                        ).launch(it.actor)
                    }
                }
                is TransfersReceiptResult.Canceled -> {
                    // The switch update is scheduled on the callback's actor. With a null actor,
                    // nothing is scheduled.
                    actor?.schedule {
                        fragment?.setSubscriptionsCheckerResult(result.isInSubscriptions)
                    }
                }
                else -> {
                }
            }
        }

    }

    /**
     * Parcelable arguments for the fragment. transferStatusData is required, and the other two
     * fields may be null.
     */
    private data class Args(
        val appReviewAlert: AppReviewData?,
        val subscriptionId: String?,
        val transferStatusData: TransferStatusData
    ) : KParcelable {

        /**
         * The write order must match the read order in createFromParcel: appReviewAlert, then
         * subscriptionId, then transferStatusData.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(appReviewAlert, flags)
            dest.writeString(subscriptionId)
            dest.writeParcelable(transferStatusData, flags)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Args> = object : Parcelable.Creator<Args> {
                override fun createFromParcel(source: Parcel): Args {
                    val appReviewAlert = source.readParcelable<AppReviewData>(AppReviewData::class.java.classLoader)
                    val subscriptionId = source.readString()
                    // Missing status data throws instead of building Args with a null required
                    // field.
                    val transferStatusData =
                        source.readParcelable<TransferStatusData>(TransferStatusData::class.java.classLoader)
                            ?: throw Exception("Expected ${TransferStatusData::class.java.simpleName}, got null")
                    return Args(appReviewAlert, subscriptionId, transferStatusData)
                }

                // Standard Parcelable array factory; every slot starts as null.
                override fun newArray(size: Int): Array<Args?> = arrayOfNulls(size)
            }
        }
    }

}
