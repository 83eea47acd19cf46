/*
 * Runs one money transfer as a chain of screens inside the activity, starting at vector selection,
 * moving to confirmation, then to an optional 3-D Secure (ecomm) or SMS check, and ending on a
 * thank-you page. init or onRestoreState must supply the transferController and analyticData
 * before start is called; without controller data, start launches DefaultTarget instead of showing
 * the screens. Each step reports back through an on*Result method, which updates the shared
 * analytics copy, pushes the next fragment through flowManager.execute and logs a TransfersLogger
 * event. Failures from any step go to processError, which shows an AlertPopup whose buttons depend
 * on the error code.
 */
package kz.garroro.mobile.modules.transfers.flow

import android.os.Bundle
import kz.garroro.mobile.R
import kz.garroro.mobile.common.appreview.model.AppReviewData
import kz.garroro.mobile.common.isIn
import kz.garroro.mobile.core.Module
import kz.garroro.mobile.core.AuthOption
import kz.garroro.mobile.core.BaseActivity
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.AsyncErrorType
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.core.flow.FlowManager
import kz.garroro.mobile.core.navigation.targets.transfers.DefaultTarget
import kz.garroro.mobile.core.update.analytics.UpdateAnalyticsLogger
import kz.garroro.mobile.core.user.userUnit
import kz.garroro.mobile.modules.transfers.TransfersModule
import kz.garroro.mobile.modules.transfers.transfersUnit
import kz.garroro.mobile.modules.transfers.analytics.TransfersLogger
import kz.garroro.mobile.modules.transfers.analytics.event.checkout.TransfersCheckout3DSecureEvent
import kz.garroro.mobile.modules.transfers.analytics.event.checkout.TransfersCheckoutConfirmationEvent
import kz.garroro.mobile.modules.transfers.analytics.event.checkout.TransfersCheckoutSmsConfirmationEvent
import kz.garroro.mobile.modules.transfers.analytics.event.checkout.TransfersCheckoutTransferCompletedEvent
import kz.garroro.mobile.modules.transfers.main.controller.SubscriptionAction
import kz.garroro.mobile.modules.transfers.main.controller.SubscriptionActionController
import kz.garroro.mobile.modules.transfers.model.AccountViewType
import kz.garroro.mobile.modules.transfers.model.TransferAnalyticsData
import kz.garroro.mobile.modules.transfers.model.TransferStartedFrom
import kz.garroro.mobile.modules.transfers.model.TransferStatus
import kz.garroro.mobile.modules.transfers.process.controller.TransferController
import kz.garroro.mobile.modules.transfers.process.model.EcommCheckResult
import kz.garroro.mobile.modules.transfers.process.model.SmsResult
import kz.garroro.mobile.modules.transfers.process.model.TargetAccount
import kz.garroro.mobile.modules.transfers.process.model.TransferData
import kz.garroro.mobile.modules.transfers.process.model.TransferResult
import kz.garroro.mobile.modules.transfers.process.model.TransferSelectResult
import kz.garroro.mobile.modules.transfers.process.model.TransferStatusData
import kz.garroro.mobile.modules.transfers.process.steps.ConfirmFragment
import kz.garroro.mobile.modules.transfers.process.steps.EcommCheckFragment
import kz.garroro.mobile.modules.transfers.process.steps.FeeCalcDetailsFragment
import kz.garroro.mobile.modules.transfers.process.steps.ProcessTransferBillDialog
import kz.garroro.mobile.modules.transfers.process.steps.SmsCodeCheckDialog
import kz.garroro.mobile.modules.transfers.process.steps.ThankYouPageFragment
import kz.garroro.mobile.modules.transfers.process.steps.VectorSelectFragment
import kz.garroro.mobile.view.maskString
import kz.garroro.mobile.view.widgets.AlertPopup

class TransferProcessFlow(tag: String, flowManager: FlowManager, baseActivity: BaseActivity) : Flow(tag, flowManager, baseActivity), SubscriptionActionController.Source {
    /**
     * Holds the TransferData that every step reads; it is set only by init or rebuilt in
     * onRestoreState, and a null value or null data makes start redirect away.
     */
    var transferController: TransferController? = null
        private set
    /**
     * Replaced with modified copies as the user moves through steps, and passed into every
     * checkout event so later events carry fields added earlier.
     */
    var analyticData: TransferAnalyticsData? = null
        private set
    /**
     * When false, the nav back button leaves the flow through DefaultTarget once the back stack
     * has at most one entry; the default is true and it survives state saving.
     */
    private var backToParent = true
    private var clearTask: Boolean = false

    override val module: Module
        get() = TransfersModule
    override val navigationItemId: Int
        get() = R.id.navigation_item_transfers
    override val authOption: AuthOption
        get() = AuthOption.REQUIRED
    override val useLocalized: Boolean = true

    /**
     * Each subscription event is forwarded to both the history repository and the subscription
     * repository, in that order of registration.
     */
    override val subscriptionActionController: SubscriptionAction = SubscriptionActionController(baseActivity.actor).apply {
        subscribe { transfersUnit.historyRepository.onSubscriptionEvent(it) }
        subscribe { transfersUnit.subscriptionRepository.onSubscriptionEvent(it) }
    }

    override fun start() {
        // Covers both a missing controller and a controller without data, for example when start
        // runs before init.
        if (transferController?.data == null) {
            UpdateAnalyticsLogger.log.warn("transfer data can't be null", null)
            DefaultTarget(analyticData?.startedFrom).launch(baseActivity.actor, true)
        } else {
            flowManager.execute {
                popAll(false)
                push(VectorSelectFragment())
            }
        }
    }

    /**
     * Null controller or analytics arguments keep the values already held instead of clearing
     * them, while both booleans are always overwritten.
     */
    fun init(transferController: TransferController?, analyticData: TransferAnalyticsData?, backToParent: Boolean = true, clearTask: Boolean = false) {
        transferController?.let {
            this.transferController = it
        }
        analyticData?.let {
            this.analyticData = it
        }
        this.backToParent = backToParent
        this.clearTask = clearTask
    }

    override fun onSaveState(state: Bundle) {
        super.onSaveState(state)

        // Only the controller's TransferData is stored, not the controller itself; onRestoreState
        // builds a new controller around it.
        state.putParcelable(EXTRA_TRANSFER_DATA, transferController?.data)
        state.putParcelable(EXTRA_ANALYTIC_DATA, analyticData)
        state.putBoolean(BACK_TO_PARENT, backToParent)
    }

    /**
     * The controller is rebuilt with the activity's current actor only when saved data exists,
     * whereas analyticData is replaced even when absent, so it becomes null if nothing was saved.
     */
    override fun onRestoreState(state: Bundle) {
        state.getParcelable<TransferData>(EXTRA_TRANSFER_DATA)?.let { data ->
            transferController = TransferController(baseActivity.actor, data)
        }
        analyticData = state.getParcelable(EXTRA_ANALYTIC_DATA)
        // A missing key restores the same default true that the field starts with.
        backToParent = state.getBoolean(BACK_TO_PARENT, true)
    }

    /**
     * Handles the vector selection step: it stores the validation result, enriches analytics for
     * three known categories, pushes ConfirmFragment and logs the confirmation event with the
     * enriched data.
     */
    fun onVectorSelectResult(result: TransferSelectResult) {
        when (result) {
            is TransferSelectResult.Valid -> {
                transferController?.setValidationResult(result.validationResult)
                // Any other category id, including null, leaves analyticData unchanged but still
                // goes on to confirmation.
                when (transferController?.getCategoryId()) {
                    "garroro-client" -> {
                        // Analytics records the flag as text, for example hasMessage true gives
                        // "yes".
                        val hasMessageString = if (result.hasMessage) "yes" else "no"
                        // If analyticData is null, the safe call yields null and it stays null.
                        analyticData = analyticData?.copy(
                                method = result.garroroClientTransferMethod,
                                sentMessage = hasMessageString
                        )
                    }
                    "card-to-international" -> {
                        analyticData = analyticData?.copy(
                                method = result.garroroClientTransferMethod,
                                inputCurrency = transferController?.selectedAmountCurrency?.data?.currency?.serverValue,
                                transferCurrency = transferController?.targetCurrency?.data?.serverValue
                        )
                    }
                    "card-to-card" -> {
                        // A domestic card as the source means money goes into Garroro
                        val transferType = when (transferController?.data?.sourceAccount?.viewType?.isIn(
                                        AccountViewType.DOMESTIC_CARD,
                                        AccountViewType.NUMBER_DOMESTIC_CARD,
                                        AccountViewType.CVV_DOMESTIC_CARD,
                                        AccountViewType.SAVED_DOMESTIC_CARD
                                ) ?: false) {
                            // For example, a SAVED_DOMESTIC_CARD source gives "card_to_garroro",
                            // while a missing source account makes the check null, which becomes
                            // false and gives "garroro_to_card".
                            true -> "card_to_garroro"
                            else -> "garroro_to_card"
                        }
                        analyticData = analyticData?.copy(transferType = transferType)
                    }
                }
                flowManager.execute { push(ConfirmFragment()) }
                // Logged after the category copies above so the event carries the method, currency
                // or transfer type.
                TransfersLogger.log(TransfersCheckoutConfirmationEvent(analyticsData = analyticData))
            }
            is TransferSelectResult.Error -> processError(result.error)
        }
    }

    /**
     * Handles the confirmation step: success goes straight to the thank-you page, while the ecomm
     * and SMS cases push a further check whose result comes back through onEcommCheckResult or
     * onSmsCodeCheckResult.
     */
    fun onConfirmResult(result: TransferResult) {
        when (result) {
            is TransferResult.Success -> {
                showThankYouPage(result.transferStatusData, result.appReviewAlert, result.subscriptionId)
            }
            is TransferResult.EcommRequired -> {
                flowManager.execute {
                    push(EcommCheckFragment.create(result.ecommInfo, result.transferAmount, appReviewAlert = result.appReviewAlert, subscriptionId = result.subscriptionId))
                    TransfersLogger.log(TransfersCheckout3DSecureEvent(analyticsData = analyticData))
                }
            }
            is TransferResult.SmsRequired -> {
                flowManager.execute {
                    push(
                            SmsCodeCheckDialog.create(
                                    transferId = result.transferId,
                                    description = baseActivity.getString(
                                            R.string.sms_code_confirmation,
                                            userUnit.userController.userInfo?.login?.run { maskString(this, "+7 (999) 999-99-99") }
                                    )
                            )
                    )
                    TransfersLogger.log(TransfersCheckoutSmsConfirmationEvent(analyticsData = analyticData))
                }
            }
            is TransferResult.Error -> processError(result.error)
        }
    }

    fun resetTransfer() {
        flowManager.execute { popToStart() }
    }

    /**
     * Cancelling pops only the SMS dialog, which leaves the user on the previous screen, while
     * success takes the same thank-you path as a direct success.
     */
    fun onSmsCodeCheckResult(result: SmsResult) {
        when (result) {
            is SmsResult.Cancelled -> flowManager.execute { popLast() }
            is SmsResult.Success -> showThankYouPage(result.transferStatusData, result.appReviewAlert, result.subscriptionId)
        }
    }

    fun onEcommCheckResult(result: EcommCheckResult) {
        when (result) {
            is EcommCheckResult.Success -> {
                // The ecomm result carries no app review alert or subscription id, so the
                // thank-you page gets the defaults null for both.
                showThankYouPage(TransferStatusData(result.amount, result.currency, null, status = result.transferStatus))
            }
            is EcommCheckResult.Failed -> {
                // The ecomm check screen is popped before the alert, and its cancel button leaves
                // for the transfers start point through onBackToTransfers.
                flowManager.execute { popLast() }
                AlertPopup(title = result.title, description = result.description)
                        .addButton(baseActivity.getString(R.string.common_cancel), ::onBackToTransfers)
                        .showAlert(baseActivity.actor)
            }
        }
    }

    fun onBackToTransfers() {
        // Uses the fixed transfers alias rather than analyticData's startedFrom, unlike start,
        // finish and onNavBackButtonPressed.
        DefaultTarget(TransferStartedFrom.TRANSFERS_TYP.alias).launch(baseActivity.actor, true)
    }

    fun openFeeCalcDetailsFragment() {
        // Does nothing when the fee has not been loaded into the controller.
        transferController?.fee?.data?.let { fee ->
            flowManager.execute { push(FeeCalcDetailsFragment.create(fee)) }
        }
    }

    private fun showThankYouPage(transferStatusData: TransferStatusData, appReviewAlert: AppReviewData? = null, subscriptionId: String? = null) {
        // History is marked outdated before the page is shown, because a transfer has just
        // completed.
        transfersUnit.historyRepository.historyIsOutdated()
        flowManager.execute {
            // Calls popAll(false) before pushing, the same pattern start uses.
            popAll(false)
            push(ThankYouPageFragment.newInstance(appReviewAlert, subscriptionId, transferStatusData))
        }
        // Logged after the navigation is queued, with the status taken from the same
        // TransferStatusData the page receives.
        logTransferCompletedEvent(transferStatusData.status)
    }

    private fun logTransferCompletedEvent(status: TransferStatus) {
        // Only "garroro-client" transfers report a feature: "history" while processing and "receipt"
        // once processed; every other category and status logs null.
        val feature = when (transferController?.getCategoryId()) {
            "garroro-client" -> {
                when (status) {
                    TransferStatus.PROCESSING -> "history"
                    TransferStatus.PROCESSED -> "receipt"
                    else -> null
                }
            }
            else -> null
        }

        TransfersLogger.log(TransfersCheckoutTransferCompletedEvent(analyticsData = analyticData, transferDetailsLink = feature))
    }

    /**
     * Business errors with a known code get a button that changes state, and every other error,
     * business or not, gets a plain alert.
     */
    private fun processError(it: AsyncError) {
        when (it.type) {
            AsyncErrorType.BUSINESS -> {
                when (it.code) {
                    "WRONG_CARD_HOLDER" -> {
                        AlertPopup(it)
                                .addButton(baseActivity.getString(R.string.ok_caps)) {
                                    // Clear the card holder so the user enters it again
                                    val targetAccount = transferController?.data?.targetAccount as? TargetAccount.InternationalCard
                                    if (targetAccount != null) {
                                        // A copy with a null cardHolderName is pushed back through
                                        // the controller's change event, so the user has to enter
                                        // the name again.
                                        transferController?.fireTargetAccountChanged(targetAccount.copy(cardHolderName = null))
                                    }
                                }
                                .showAlert(baseActivity.actor)
                    }
                    "PROCESS_FAILURE" -> {
                        AlertPopup(it)
                                .addButton(baseActivity.getString(R.string.ok_caps)) {
                                    // Here popAll is called with its default argument, unlike the
                                    // popAll(false) calls in start and showThankYouPage.
                                    flowManager.execute { popAll() }
                                }
                                .showAlert(baseActivity.actor)
                    }
                    else -> {
                        AlertPopup(it).showAlert(baseActivity.actor)
                    }
                }
            }
            else -> {
                AlertPopup(it).showAlert(baseActivity.actor)
            }
        }
    }

    override fun onBackStackChanged(): Boolean {
        // Returns true only when the top entry is the thank-you page or the bill dialog, after
        // hiding back navigation and resetting the title, and false for every other screen.
        val currentFragment = flowManager.last()

        if (currentFragment is ThankYouPageFragment || currentFragment is ProcessTransferBillDialog) {
            baseActivity.hideBackNavigation()
            baseActivity.setupTitle()
            return true
        }

        return false
    }

    override fun onNavBackButtonPressed(): Boolean {
        // For example, with backToParent false and one back stack entry, pressing back relaunches
        // DefaultTarget and returns true, whereas with two entries it returns false.
        if (!backToParent && baseActivity.supportFragmentManager.backStackEntryCount <= 1) {
            DefaultTarget(analyticData?.startedFrom).launch(baseActivity.actor, true)
            return true
        }
        return false
    }

    fun finish() {
        // Launches without the true argument that start and onNavBackButtonPressed pass to launch.
        DefaultTarget(analyticData?.startedFrom).launch(baseActivity.actor)
    }

    companion object {
        /**
         * These keys are shared by onSaveState and onRestoreState, so renaming one breaks
         * restoring that value.
         */
        private const val EXTRA_TRANSFER_DATA = "kz.garroro.mobile.TransferProcessFlow#TransferData"
        private const val EXTRA_ANALYTIC_DATA = "kz.garroro.mobile.TransferProcessFlow#AnalyticData"
        private const val BACK_TO_PARENT = "kz.garroro.mobile.TransferProcessFlow#BackToParent"
    }
}
