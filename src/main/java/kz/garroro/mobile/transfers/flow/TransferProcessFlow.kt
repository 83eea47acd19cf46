/*
 * Runs one transfer process inside the flow activity, from choosing the first step screen through
 * confirmation, SMS code check and the final receipt or status screen. init stores the launch data
 * and mode flags, and start then uses the category name and present mode to pick the first screen.
 * showConfirmFragment or showRedesignConfirm enrich the shared transferAnalyticsData and start the
 * PCM widgets load, whose result is published through the pcmWidgets state flow. One of three SMS
 * dialogs is chosen by feature flags, and its results come back through fragment-result listeners
 * that post work onto the activity's actor. The flags and transaction fields are saved and
 * restored through the state bundle, and restoring re-attaches those listeners.
 */
package kz.garroro.mobile.transfers.flow

import actor.Actor
import app.dispatch3.ActorContextElement.Key as ActorKey
import alerts.applyError
import app.alert.AlertBuilder
import app.alert.ButtonAction as AlertButtonClicked
import app.alert.ParcelableBase as AlertResult
import analytics.AnalyticsEvent
import analytics9.NamedWithParameters
import analytics9.TargetAnalyticData
import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import appcontext.AppContextProvider
import actions.model.AsyncError
import actions.model.Failure as AsyncFailure
import actions.model.Success as AsyncSuccess
import actions.model.ErrorType
import kz.garroro.mobile.core.AuthOption
import app.flow.async.BaseActivity
import categorysms.CategorySmsCodeCheckDialog
import contacts.ui.ContactsFragment
import deeplink.DeepLinks as DeeplinkParser
import dialog.BaseDialog as BaseBottomDialog
import app.transfers.confirm.DsConfirmFragment
import app.ecomm.parcel.EcommTransactionParcel as EcommFeeCheckArgs // the (transactionData, presentMode) pair its LazyInitializer reads
import app.ecomm.parcel.EcommDialogFragment as EcommFeeCheckDialog
import ecommcheck.SmsCheckDialogClosed
import app.kid.AlertDialogBuilder as ErrorAlert
import transferevents.TransferErrorEvent
import transfers.ui2.FeeDetailsFragment
import app.flow.base.BaseFlow
import app.transfer.flow.LoadTransfersCoroutine as PcmWidgetsCoroutine // this flow's PCM widgets load (transfersTyp blocks into _pcmWidgets, its load time and block priorities)
import app.transfer.flow.RequestSmsCodeCoroutine
import app.transfer.flow.SmsCodeCheckCoroutine
import app.transfer.flow.SmsCodeRequester
import app.parcel17.FullScreenMode
import di.AppComponents as AppInjector
import app.deferred.InternationalTransferFragment
import app.json.JsonUtils
import app.analytics.db.UserPropertyDao // the mini app's remote settings (its (app settings, mini app name) role)
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kz.garroro.core_domain.models.async.AsyncException
import kz.garroro.flow.activity.FlowActivity
import kz.garroro.flow.transaction.FlowManager
import kz.garroro.mobile.transfers.R
// Chosen: the step screen over this flow that nothing else opens; it checks shouldUseCategoryDs itself, as a screen shown in both modes (the else branch) must.
import kz.garroro.mobile.transfers.process.steps.ds_vectors.views.VectorSelectRedesignFragment as ProcessStepFragment
import logging.Loggers as Logs
import miniapp.core.MiniAppRoute
import navigation.addFragment as add
import navigation.presentFragment as replace
import navigation.addFragment as showBottomSheet
import navigation.addFragment
// Chosen: the bottom-sheet transfer dialog over this flow (reads presentMode, has own-accounts branches), opened by nothing else.
import kz.garroro.mobile.transfers.transfer_backdrop.VectorSelectDialog as OwnAccountsBottomSheet
import phone.PhoneFormatter
import requests.RequestFactory
import screenevents.ScreenShownEvent
import screenevents.SmsCodeShownEvent
import smsapi.SmsDialogActionListener
import smsmodel.SmsCodeEntered
import app.parcel2.LengthType
import smsmodel.SmsCancelled as SmsDialogClosed
import app.model7.RequestInfo
import smsmodel.SmsDialogResult
import smsmodel.SmsResendRequested
import smsmodel.SmsSendRequested
import renneren.view.SmsKeyboardBinding as SmsDialog
import kz.garroro.mobile.renneren.view.SmsWidget
import app.error.SmsInputType
import app.parcel2.FlowResultClosed as SmsRedesignClosed
import app.parcel2.ValidateResult as SmsRedesignCodeEntered
import app.parcel2.SmsRedesignDialogProcessData
import smsresult.SmsResultResend as SmsRedesignResend
import smsresult.SmsResultSend as SmsRedesignSend
import app.executors.SmsDialogs as SmsRedesignDialogs
import sms.redesign.SmsRedesignDialogUiModel as SmsRedesignTexts
import smsrequest.SmsCodeRequestBody
import kz.garroro.mobile.core.RemoteConfig.SmsVerification as SmsVerificationType
import subscription.actions.SubscriptionActionController
import subscription.actions.SubscriptionActionProvider
import app.transfer.subscription.TransferSubscriptionApi as ActorSubscriptionActionController
import app.transfers.ui2.TransferReceiptFragment as ThankYouFragment
import transferanalytics.TransferAnalyticsLogger
import transferevents.FeeDetailsOpenedEvent
import transferevents.TransferValidationErrorEvent
import app.transfer.model3.CardTab
import app.transfer.model3.FeeCalculation
import app.transfer.model3.LaunchTransferData
import app.transfer.model3.PhoneTab
import app.transfer.model3.TransactionData
import app.transfer.model3.TransferTransactionResponse
// Chosen: the one transfers route taking (miniAppName, targetName); it opens the main transfers flow the back-to-transfers calls want.
import app.parcels.MainTransfersTarget as TransferRequestTarget
import transferstatus.TransferStatusFragment
import kz.garroro.mobile.modules.transfers.process.steps.ConfirmFragment
import transfers.ui.TransferArgs as EcommCheckArgs
import transfers.ui.EcommCheckFragment
import transfers.ui.SmsCodeCheckDialog
import transfersteps.TransferStepFragment
import transfersteps.TransferSubStepFragment
import account5.AccountViewType as AccountType
import app.model16.FocusTarget
import app.model16.TransferAnalyticsData as UserTransferAnalyticsData
import app.ui.levels.UiHelpers
import kk.callerModeOf
import app.ui.dialog.ViewUtils as UiUtils
import kz.garroro.mobile.transfers.process.steps.VectorSelectFragment
import app.receipt.TransfersWebTypFragment
import transfers.typ.TransfersTypRedesignFragment as TransfersWebTypRedesignFragment

/**
 * A flow that is both a BaseFlow and a SubscriptionActionProvider. Its mutable fields are shared
 * by the screens and coroutines it starts, which read them through the getters near the end of the
 * class.
 */
class TransferProcessFlow(miniAppName: String, flowManager: FlowManager, activity: FlowActivity) :
    BaseFlow(miniAppName, flowManager, activity), SubscriptionActionProvider {
    override val flowActivity: BaseActivity = activity as BaseActivity
    /**
     * Built on first use. It captures the targetAnalyticData instance that is current at that
     * moment, so a logger created before start reassigns the field keeps the earlier instance.
     */
    override val logger: TransferAnalyticsLogger by lazy {
        val tracker = AppInjector.component().analyticsTracker
        val awsAnalytics = AppInjector.component().awsAnalytics
        TransferAnalyticsLogger(
            tracker,
            awsAnalytics,
            targetAnalyticData
        )
    }
    /**
     * Saved and restored with the state, but nothing else in this class reads it.
     */
    private var backToParent: Boolean = true
    private var categoryName: String? = null
    @JvmField
    var transactionData: TransactionData? = null

    var resultKey: String? = null
    /**
     * Backs shouldUseCategoryDs. It is set only by init and onRestoreState, and it picks the
     * category DS variants of alerts, SMS dialogs, step screens and receipts.
     */
    private var _shouldUseCategoryDs: Boolean = false
    private var clearTask: Boolean = false
    var transferAnalyticsData: UserTransferAnalyticsData? = null
    /**
     * The running PCM widgets load, if any. callGetPcmWidgets replaces it, and cancelPcmAction
     * cancels it and clears it.
     */
    private var job: Job? = null

    @JvmField
    var smsDialogActionListener: SmsDialogActionListener? = null

    var launchTransferData: LaunchTransferData? = null
    var itemSize: List<Int> = emptyList()
    var pcmRequestLoadTime: Long = 0

    /**
     * Set by the first validation-type SMS failure and never cleared in this class, so that
     * analytics event is logged at most once per flow instance. It is not saved with the state.
     */
    private var isValidationError: Boolean = false

    override var targetAnalyticData: TargetAnalyticData =
        TargetAnalyticData(startedFrom = moduleName, innerSource = moduleName)

    /**
     * Holds the widgets published by the PCM load. It starts as null, which means nothing has
     * loaded yet.
     */
    val _pcmWidgets: MutableStateFlow<Any?> by lazy {
        MutableStateFlow(null)
    }

    /**
     * Read-only view of the same flow object. Kotlin runs property initializers in declaration
     * order, so this line must stay below _pcmWidgets; otherwise the lazy delegate would still be
     * unset when get_pcmWidgets reads it.
     */
    val pcmWidgets: StateFlow<Any?> = get_pcmWidgets()

    /**
     * Each feature flag below is read from the feature config once per flow instance and is then
     * cached for the life of the flow.
     */
    private val webTypEnabled: Boolean by lazy {
        AppInjector.component().featureConfig.getFeatures(miniAppName).any { it.name == WEB_TYP_FEATURE }
    }

    private val newPhoneMaskEnabled: Boolean by lazy {
        AppInjector.component().featureConfig.getFeatures(miniAppName).any { it.name == NEW_MASK_ENABLED }
    }

    val transfersGoldToGoldCardScanEnabled: Boolean by lazy {
        UserPropertyDao(AppInjector.component().featureConfig, miniAppName).isGoldToGoldCardScanEnabled()
    }

    val transfersDomesticCardToGoldCardScanEnabled: Boolean by lazy {
        UserPropertyDao(AppInjector.component().featureConfig, miniAppName).isCardToGoldCardScanEnabled()
    }

    val transfersGoldToCardScanEnabled: Boolean by lazy {
        UserPropertyDao(AppInjector.component().featureConfig, miniAppName).isGoldToCardScanEnabled()
    }

    private val targetName: String = flowActivity.getString(R.string.transfers_name_flow)

    val isReceiptRedesign: Boolean by lazy {
        AppInjector.component().featureConfig.getFeatures(miniAppName).any { it.name == IS_RECEIPT_REDESIGN_FEATURE }
    }

    val isSmsRedesignFeature: Boolean by lazy {
        AppInjector.component().featureConfig.getFeatures(miniAppName).any { it.name == IS_SMS_REDESIGN_FEATURE }
    }

    /**
     * Read from the mini app's JSON config, not from its feature list. A missing config or a
     * missing key both give false.
     */
    private val isCommonSmsFeature: Boolean by lazy {
        AppInjector.component().featureConfig.getMiniAppConfig(miniAppName)
            ?.let { JsonUtils.wrapJson(it).optBoolean(IS_COMMON_SMS_FEATURE) }
            ?: false
    }

    val isRedesignContactsEnabled: Boolean by lazy {
        AppInjector.component().featureConfig.getFeatures(miniAppName).any { it.name == IS_REDESIGN_CONTACTS_FEATURE }
    }

    /**
     * Built once at construction with two handlers registered. getSubscriptionActionController
     * hands out this same instance.
     */
    private val subscriptionActionController: SubscriptionActionController = run {
        val controller = ActorSubscriptionActionController(flowActivity.actor)
        controller.register { AppInjector.component().transferSubscriptions.handle(it) }
        controller.register { AppInjector.component().messagingHandler.s(it) }
        controller
    }

    /**
     * A getter, so every read looks the string resource up again. targetAnalyticData's initializer
     * reads it too.
     */
    override val moduleName: String
        get() = flowActivity.getString(R.string.transfers_name_flow)

    override val authOption: AuthOption
        get() = AuthOption.REQUIRED

    /**
     * Cancels any earlier load first, so at most one load job is held at a time. The job runs in a
     * fresh IO scope that is not tied to any lifecycle, and only cancelPcmAction stops it.
     */
    private fun callGetPcmWidgets() {
        cancelPcmAction()
        job = CoroutineScope(Dispatchers.IO).launch { PcmWidgetsCoroutine(this@TransferProcessFlow)(this) }
    }

    // True when the launch data points to a saved international card or carries patterns for the selected tab.
    private fun checkInternationalPatterns(launchTransferData: LaunchTransferData): Boolean {
        val category = launchTransferData.category.items?.firstOrNull()
        // Only the first item decides the focus. Any other extType, or no items at all, leaves it
        // null, and then the card tab patterns alone decide.
        val categoryType = when (category?.extType) {
            "card" -> FocusTarget.BY_CARD
            "phone" -> FocusTarget.BY_PHONE
            else -> null
        }
        val cardTabExtension = launchTransferData.category.items?.find { it.extType == "card" }?.ext as? CardTab
        val isCardTransfer = !cardTabExtension?.patterns.isNullOrEmpty()
        val phoneTabExtension = launchTransferData.category.items?.find { it.extType == "phone" }?.ext as? PhoneTab
        val isPhoneTransfer = !phoneTabExtension?.patterns.isNullOrEmpty()
        val accountType = launchTransferData.sourceAccount?.viewType
        return accountType == AccountType.SAVED_INTERNATIONAL_CARD ||
            (categoryType == null && isCardTransfer) ||
            (categoryType == FocusTarget.BY_CARD && isCardTransfer) ||
            (categoryType == FocusTarget.BY_PHONE && isPhoneTransfer)
    }

    /**
     * The top fragment of the flow's back stack, or null when the stack is empty.
     */
    val lastFragment: Fragment? get() =
        flowManager.beginTransaction().fragments.takeIf { it.isNotEmpty() }?.last()

    private fun getWebTypEnabled(): Boolean = webTypEnabled

    fun get_pcmWidgets(): MutableStateFlow<Any?> = _pcmWidgets

    /**
     * Compares against the exact string "bottomsheet". A null or any other present mode counts as
     * not bottom sheet.
     */
    private fun isBottomSheetPresentMode(): Boolean =
        presentMode == "bottomsheet"

    private fun onResendSms() {
        // A resend runs the request coroutine through onSetContent, while a first send (onSendSms)
        // runs as an actor task.
        flowActivity.onSetContent { RequestSmsCodeCoroutine(this@TransferProcessFlow)() }
    }

    private fun onSendSms() {
        val actor = flowActivity.actor
        actor.launchTask(SmsCodeRequester(this)::invoke)
    }

    /**
     * Called after the SMS code check fails. It first resets whichever SMS dialog is open, then
     * logs and alerts according to the error type's ordinal.
     */
    fun onSmsCheckFailed(error: AsyncError) {
        // The listener is set only by showCommonSmsDialog or by the restore lookup by tag. On the
        // older dialog path it stays null, and no reset is done.
        if (!isSmsRedesignFeature) {
            smsDialogActionListener?.let { listener ->
                val dialog = listener as SmsDialog
                // The dialog's own steps after a rejected code (as its clearSmsCode): stopTimers, the SmsWidget cells (binding role ninth) emptied, showKeyboard.
                dialog.stopTimers()
                dialog.binding?.let { binding ->
                    val widget = binding.ninth as SmsWidget
                    widget.fieldValue = ""
                    widget.notifyValueChanged(widget.fieldValue)
                }
                dialog.showKeyboard()
            }
        } else {
            // The redesigned dialog is dismissed, not reset, so a new code needs a new dialog.
            SmsRedesignDialogs.dismiss(flowManager.beginTransaction())
        }

        val code = error.code
        when (error.type.ordinal) {
            1 -> {
                // Joins message and description with a space. For example, "A" and "B" give "A B",
                // a null message gives "B", and both null give an empty string.
                val uaMessage = error.message?.plus(" ") ?: ""
                val alertMessage = uaMessage + (error.description ?: "")
                logger.log(
                    TransferErrorEvent(
                        transferAnalyticsData,
                        error.code,
                        alertMessage,
                        "transfers_checkout_sms_confirmation",
                        null
                    )
                )
                // When the attempts have run out, the alert gets a close button that pops the
                // flow's back stack. Any other code gets a plain alert.
                if (code == "SMS_ATTEMPTS_ENDED") {
                    showErrorAlert(
                        error,
                        flowActivity.getString(R.string.transfers_close)
                    ) {
                        flowManager.execute { popBackStack(false) }
                    }
                } else {
                    showErrorAlert(error)
                }
            }
            2 -> {
                if (!isValidationError) {
                    isValidationError = true
                    logger.log(
                        TransferValidationErrorEvent(
                            transferAnalyticsData,
                            "smsCode",
                            error.code,
                            error.parameters["smsCode"],
                            "transfers_checkout_sms_confirmation",
                            transferViewType
                        )
                    )
                }
                // The alert is shown on every validation failure, even when the event is not
                // logged again.
                showErrorAlert(error)
            }
            else -> {
                // Builds the same message as the first branch, but this event also carries
                // transferViewType, which the first branch passes as null.
                val uaMessage = error.message?.plus(" ") ?: ""
                val alertMessage = uaMessage + (error.description ?: "")
                logger.log(
                    TransferErrorEvent(
                        transferAnalyticsData,
                        error.code,
                        alertMessage,
                        "transfers_checkout_sms_confirmation",
                        transferViewType
                    )
                )
                Logs.of(this).debug("Unknown error code during password verification $code")
                showErrorAlert(error)
            }
        }
    }

    /**
     * Runs when the user closes the SMS dialog. It reports the close to the vector select dialog
     * and then pops the dialog.
     */
    private fun onSmsDialogClose() {
        // The vector select dialog listens under this key only in a present mode or in category DS
        // mode, so the result is sent only then.
        if (presentMode != null || shouldUseCategoryDs) {
            flowManager.beginTransaction().setFragmentResult(
                "kz.garroro.mobile.SmsCodeCheckDialog#resultSmsCodeCheckDialogToVectorSelectDiialog",
                bundleOf("result" to SmsCheckDialogClosed)
            )
        }

        flowManager.execute { pop(false) }
    }

    /**
     * Handles a code typed or read into any of the SMS dialogs.
     */
    private fun onSmsEntered(smsCode: String, smsInputType: SmsInputType) {
        val prepareTransactionId = transactionData?.preparedTransaction?.id
        // Without a prepared transaction id there is nothing to check, so the user sees the
        // generic SDK error string as a system alert instead.
        if (prepareTransactionId == null) {
            val errorAlert = AsyncError(
                ErrorType.SYSTEM,
                description = UiUtils.getString(
                    AppContextProvider.getInstance().context as Context,
                    R.string.common_sdkError_common
                )
            )

            showErrorAlert(errorAlert)
        } else {
            val actor = flowActivity.actor
            // The consumer flag is true only for the garroro-client category in category DS mode.
            val isConsumerTransferType =
                shouldUseCategoryDs && transactionData
                    ?.category
                    ?.name == "garroro-client"

            // The check runs as an actor task, and its failure path comes back through
            // onSmsCheckFailed.
            actor.launchTask {
                SmsCodeCheckCoroutine(
                    this@TransferProcessFlow,
                    prepareTransactionId,
                    smsCode,
                    smsInputType,
                    isConsumerTransferType,
                ).check()
            }
        }
    }

    /**
     * Pairs with showErrorAlert, which in category DS mode shows alerts under "alert_request_key".
     * It is called from init and onRestoreState, so it must run after _shouldUseCategoryDs is set.
     */
    private fun registerAlertResultListener() {
        if (shouldUseCategoryDs) {
            flowManager.beginTransaction().setFragmentResultListener(
                "alert_request_key",
                flowActivity
            ) { _, bundle ->
                val result = bundle.getParcelable<AlertResult>("alert_result")
                // Only a button click carries a deep link. It is resolved through the app's deep
                // link router, and nothing opens when the link or route is missing.
                if (result is AlertButtonClicked) {
                    flowActivity.actor.postTask {
                        val deeplink = result.button.action?.url
                        if (deeplink != null) {
                            val route = AppInjector.component().deeplinkRouter.resolve(DeeplinkParser.parse(deeplink))
                            if (route != null) {
                                MiniAppRoute.openRouteSimple(
                                    16,
                                    callerModeOf(this@TransferProcessFlow),
                                    flowActivity,
                                    targetAnalyticData,
                                    route,
                                    false
                                )
                            }
                        }
                    }
                } else {
                    flowManager.beginTransaction().popBackStack("alert_tag", 1)
                }
                flowManager.beginTransaction().popBackStack("alert_tag", 1)
            }
        }
    }

    /**
     * Receives results from the common SMS dialog. Its request key is the same string as the tag
     * used in showCommonSmsDialog.
     */
    private fun registerSmsCodeDialogListener() {
        // The listener lives as long as the top fragment, or the activity when the stack is empty.
        val owner: LifecycleOwner = lastFragment ?: flowActivity
        flowManager.beginTransaction().setFragmentResultListener(
            "kz.garroro.mobile.modules.renneren.view.SmsDialog",
            owner
        ) { _, bundle ->
            flowActivity.actor.postTask {
                val parcelable = bundle.getParcelable<Parcelable>("result")
                val dialogResult = parcelable as? SmsDialogResult

                when {
                    dialogResult == SmsDialogClosed -> onSmsDialogClose()
                    dialogResult == SmsResendRequested -> onResendSms()
                    dialogResult == SmsSendRequested -> onSendSms()
                    dialogResult is SmsCodeEntered -> onSmsEntered(
                        dialogResult.code,
                        SmsInputType.fromValue(dialogResult.inputType) ?: SmsInputType.MANUAL
                    )
                }
            }
        }
    }

    /**
     * Does for the redesigned SMS dialog what registerSmsCodeDialogListener does for the common
     * one, with the same four outcomes and handlers. Here the handlers run straight in the
     * callback, without posting to the actor.
     */
    private fun registerSmsRedesignDialogListener() {
        val owner: LifecycleOwner = lastFragment ?: flowActivity
        SmsRedesignDialogs.setResultListener(
            flowManager.beginTransaction(),
            owner
        ) { result ->
            when (result) {
                is SmsRedesignClosed -> {
                    onSmsDialogClose()
                }
                is SmsRedesignResend -> {
                    onResendSms()
                }
                is SmsRedesignSend -> {
                    onSendSms()
                }
                is SmsRedesignCodeEntered -> {
                    onSmsEntered(
                        result.code,
                        SmsInputType.fromValue(result.inputType.value)
                            ?: SmsInputType.MANUAL
                    )
                }
            }
            // The listener lambda must return Unit, and the when above is a statement, not a
            // value.
            Unit
        }
    }

    /**
     * Requests an SMS code for the prepared transaction and suspends until the request settles. It
     * returns at once when there is no prepared id, or when the transaction has no SMS request URL
     * or method.
     */
    @Throws(AsyncException::class)
    suspend fun requestSmsCode() {
        val prepareTransactionId = transactionData?.preparedTransaction?.id ?: return
        // The message text is sent only when the remote settings choose the retriever API.
        // Otherwise the body carries null.
        val text = if (UserPropertyDao(AppInjector.component().featureConfig, miniAppName).getSmsVerificationApi() == SmsVerificationType.RETRIEVER_API) {
            flowActivity.getString(
                R.string.transfers_name_smsRequestMessage
            )
        } else {
            null
        }

        val smsRequestUrl = transactionData?.smsRequest?.url
        val smsRequestMethod = transactionData?.smsRequest?.method
        if (smsRequestMethod != null && smsRequestUrl != null) {
            val request = RequestFactory.smsCode(
                smsRequestUrl,
                SmsCodeRequestBody(prepareTransactionId, text)
            )
            // A request that has already settled resumes at once, and a failure is rethrown as
            // AsyncException. Otherwise the caller's coroutine context must carry the actor
            // element, because the !! below throws when it is absent.
            suspendCoroutine<Any?> { continuation ->
                when (val state = request.currentState()) {
                    is AsyncSuccess<*> -> continuation.resume(state.data)
                    is AsyncFailure<*> -> continuation.resumeWithException(AsyncException(state.error))
                    else -> {
                        val actor = continuation.context[ActorKey]!!
                        request.observe(actor) { continuation.resumeWith(it) }
                    }
                }
            }
        }
    }

    /**
     * Shows the common SMS dialog. Inside the transaction it stores the transaction data and
     * present mode, keeps the dialog as smsDialogActionListener, and then registers its result
     * listener.
     */
    private fun showCommonSmsDialog(
        description: String?,
        transactionData: TransactionData?,
        presentMode: String? = null
    ) {
        flowManager.execute {
            this@TransferProcessFlow.transactionData = transactionData
            this@TransferProcessFlow.presentMode = presentMode

            // The SMS description is the only text field set. The dialog uses the short code
            // length and the "transfers" label.
            val dialogData = RequestInfo(null, null, description, null, null, "transfers", LengthType.SHORT)
            val fullScreenMode = FullScreenMode.DISABLED
            val dialog = SmsDialog()
            dialog.setArguments(
                bundleOf(
                    "kz.garroro.mobile.modules.renneren.view.SmsDialog#SmsDialogData" to dialogData,
                    "kz.garroro.mobile.modules.renneren.view.SmsDialog#FullScreenMode" to fullScreenMode
                )
            )

            // Kept so that onSmsCheckFailed can clear the dialog's cells after a rejected code.
            smsDialogActionListener = dialog
            show(
                dialog,
                "kz.garroro.mobile.modules.renneren.view.SmsDialog"
            )

            registerSmsCodeDialogListener()
        }
    }

    /**
     * Shows an error alert for [error].
     *
     * @param error error data to show
     * @param btnText title of the alert button, no button is added if null
     * @param onBtnClick button click listener, does nothing by default
     */
    fun showErrorAlert(
        error: AsyncError,
        btnText: String? = null,
        onBtnClick: () -> Unit = {}
    ) {
        // In category DS mode btnText and onBtnClick are not used. Button clicks come back through
        // the "alert_request_key" listener set by registerAlertResultListener.
        if (shouldUseCategoryDs) {
            val builder = AlertBuilder()
            builder.applyError(error, flowActivity, true)
            UiUtils.showAlert(builder.build("alert_request_key"), flowManager.beginTransaction())
        } else {
            val alert = ErrorAlert(error)
            if (btnText != null) {
                alert.setButton(btnText, onBtnClick)
            }
            alert.show(flowActivity)
        }
    }

    /**
     * Shows the older SMS check dialog. It reads this flow's transactionData and presentMode
     * fields, so the values passed to showSmsCodeDialog are not stored on this path.
     */
    private fun showOldSmsDialog(description: String?) {
        flowManager.execute {
            val dialog: BaseBottomDialog
            // Both dialogs take the same three argument keys. Only the dialog class depends on
            // category DS mode.
            if (shouldUseCategoryDs) {
                dialog = CategorySmsCodeCheckDialog()
                dialog.setArguments(
                    Bundle().apply {
                        putParcelable(
                            "kz.garroro.mobile.transfers.SmsCodeCheckDialog#TransactionData",
                            transactionData
                        )
                        putString(
                            "kz.garroro.mobile.transfers.SmsCodeCheckDialog#DescriptionText",
                            description
                        )
                        putString(
                            "kz.garroro.mobile.transfers.SmsCodeCheckDialog#PresentData",
                            presentMode
                        )
                    }
                )
            } else {
                dialog = SmsCodeCheckDialog()
                dialog.setArguments(
                    Bundle().apply {
                        putParcelable(
                            "kz.garroro.mobile.transfers.SmsCodeCheckDialog#TransactionData",
                            transactionData
                        )
                        putString(
                            "kz.garroro.mobile.transfers.SmsCodeCheckDialog#DescriptionText",
                            description
                        )
                        putString(
                            "kz.garroro.mobile.transfers.SmsCodeCheckDialog#PresentData",
                            presentMode
                        )
                    }
                )
            }
            addFragment(dialog)
        }
    }

    /**
     * Unlike showCommonSmsDialog, it stores the fields before the transaction and registers the
     * listener outside it.
     */
    private fun showSmsRedesignDialog(
        description: String?,
        transactionData: TransactionData?,
        presentMode: String? = null
    ) {
        this.transactionData = transactionData
        this.presentMode = presentMode

        flowManager.execute {
            SmsRedesignDialogs.create(
                SmsRedesignTexts(null, null, description, null),
                SmsRedesignDialogProcessData(
                    lengthType = LengthType.SHORT,
                    analyticsData = mapOf("process" to moduleName)
                )
            ) { (dialog, tag) ->
                show(dialog, tag)
            }
        }
        registerSmsRedesignDialogListener()
    }

    /**
     * Returns true only when the top fragment is a transfer step or sub-step, and only then calls
     * the screen callbacks.
     */
    override fun onBackStackChanged(): Boolean {
        val fragment = flowManager.last()

        val success = (fragment is TransferStepFragment) || (fragment is TransferSubStepFragment)

        if (success) {
            val last = flowManager.last()
            last?.let { UiHelpers.screenCallbacks(it) }?.onHidden()

            val lastFragment = flowManager.last()
            lastFragment?.let { UiHelpers.screenCallbacks(it) }?.onShown()
        }

        return success
    }

    /**
     * Opens the transfers mini app again.
     *
     * @param startedFrom value stored as the start source of the target analytic data
     */
    fun onBackToTransfers(startedFrom: String?) {
        cancelPcmAction()
        MiniAppRoute.openRouteSimple(
            16,
            callerModeOf(this),
            flowActivity,
            targetAnalyticData.copy(startedFrom = startedFrom),
            TransferRequestTarget(
                miniAppName,
                targetName
            ),
            true
        )
    }

    /**
     * The alert is posted to the flow activity's actor and uses that actor's current context.
     * Nothing is shown when error is null.
     */
    fun onCancelFraudDialog(error: AsyncError? = null) {
        val actor = flowActivity.actor
        actor.postTask {
            if (error != null) {
                ErrorAlert(error).show(flowActivity.actor.getContextOrNull())
            }
        }
    }

    /**
     * The same as onCancelFraudDialog, but it runs on the actor passed by the caller and uses its
     * context.
     */
    fun onCancelFraudVectorDialog(error: AsyncError? = null, actor: Actor) {
        actor.postTask {
            if (error != null) {
                ErrorAlert(error).show(actor.getContextOrNull())
            }
        }
    }

    /**
     * The keys mirror onSaveState. If BackToParent is missing it defaults to true, and if
     * ShouldUseCategoryDS is missing it defaults to false.
     */
    override fun onRestoreState(state: Bundle) {
        super.onRestoreState(state)

        transferAnalyticsData = state.getParcelable("kz.garroro.mobile.TransferProcessFlow#TransferAnalytics")
        backToParent = state.getBoolean("kz.garroro.mobile.TransferProcessFlow#BackToParent", true)
        categoryName = state.getString("kz.garroro.mobile.TransferProcessFlow#TransferCategory")
        presentMode = state.getString("kz.garroro.mobile.TransferProcessFlow#PresentMode")
        resultKey = state.getString("kz.garroro.mobile.TransferProcessFlow#ResultKey")
        _shouldUseCategoryDs = state.getBoolean("kz.garroro.mobile.TransferProcessFlow#ShouldUseCategoryDS")
        transactionData = state.getParcelable("kz.garroro.mobile.TransferProcessFlow#TransactionData")

        // Saved transaction data means an SMS step may have been open. The dialog is found again
        // by its tag, and both SMS listeners are attached whichever dialog was in use.
        transactionData?.let {
            smsDialogActionListener =
                (flowManager
                    .beginTransaction()
                    .findFragmentByTag("kz.garroro.mobile.modules.renneren.view.SmsDialog") as? SmsDialogActionListener)

            registerSmsCodeDialogListener()
            registerSmsRedesignDialogListener()
        }

        // Runs after _shouldUseCategoryDs is restored, because that flag decides whether the
        // listener is attached.
        registerAlertResultListener()
    }

    /**
     * Stores the same seven values that onRestoreState reads back. The key strings here must stay
     * the same as the ones there.
     */
    override fun onSaveState(state: Bundle) {
        super.onSaveState(state)

        state.putParcelable("kz.garroro.mobile.TransferProcessFlow#TransferAnalytics", transferAnalyticsData)
        state.putBoolean("kz.garroro.mobile.TransferProcessFlow#BackToParent", backToParent)
        state.putString("kz.garroro.mobile.TransferProcessFlow#TransferCategory", categoryName)
        state.putString("kz.garroro.mobile.TransferProcessFlow#PresentMode", presentMode)
        state.putString("kz.garroro.mobile.TransferProcessFlow#ResultKey", resultKey)
        state.putBoolean("kz.garroro.mobile.TransferProcessFlow#ShouldUseCategoryDS", _shouldUseCategoryDs)
        state.putParcelable("kz.garroro.mobile.TransferProcessFlow#TransactionData", transactionData)
    }

    /**
     * Cancels the running PCM widgets request, if any.
     */
    fun cancelPcmAction() {
        job?.cancel(null)
        job = null
    }

    fun resetTransfer() {
        flowManager.execute {
            cancelPcmAction()
            // Back to the flow's first screen (the older flow's popToStart): FragmentNavigator pops to the flow's tag, keeping it.
            popLastFromBackStack()
        }
    }

    /**
     * Cancels the PCM load and then opens the main transfers route with the code 18 and false,
     * unlike the 16 and true used by onBackToTransfers and start.
     */
    fun finish() {
        cancelPcmAction()

        val activity = flowActivity
        MiniAppRoute.openRouteSimple(
            18,
            callerModeOf(this),
            activity,
            targetAnalyticData,
            TransferRequestTarget(
                miniAppName,
                targetName
            ),
            false
        )
    }

    fun isNewPhoneMaskEnabled(): Boolean = newPhoneMaskEnabled

    fun getLaunchTransferData(): LaunchTransferData? = launchTransferData
    fun getResultKey(): String? = resultKey

    /**
     * Read-only view of the flag that init or onRestoreState last set.
     */
    val shouldUseCategoryDs: Boolean get() = _shouldUseCategoryDs

    fun setTransferAnalyticsData(transferAnalyticsData: UserTransferAnalyticsData?) {
        this.transferAnalyticsData = transferAnalyticsData
    }

    fun getTransferAnalyticsData(): UserTransferAnalyticsData? = transferAnalyticsData

    @JvmField
    var presentMode: String? = null

    fun getPresentMode(): String? = presentMode

    fun getItemSize(): List<Int> = itemSize
    fun setItemSize(itemSize: List<Int>) {
        this.itemSize = itemSize
    }

    fun getPcmRequestLoadTime(): Long = pcmRequestLoadTime
    fun setPcmRequestLoadTime(pcmRequestLoadTime: Long) {
        this.pcmRequestLoadTime = pcmRequestLoadTime
    }

    fun getTransfersGoldToGoldCardScanEnabled(): Boolean = transfersGoldToGoldCardScanEnabled

    fun getTransfersDomesticCardToGoldCardScanEnabled(): Boolean = transfersDomesticCardToGoldCardScanEnabled

    fun getTransfersGoldToCardScanEnabled(): Boolean = transfersGoldToCardScanEnabled

    override fun getSubscriptionActionController(): SubscriptionActionController = subscriptionActionController

    /**
     * Must run before start, because start branches on the categoryName set here. Unlike
     * showSmsRedesignDialog, it does not store transactionData.
     */
    fun init(
        launchTransferData: LaunchTransferData,
        transferAnalyticData: UserTransferAnalyticsData?,
        backToParent: Boolean = true,
        clearTask: Boolean = false,
        presentMode: String? = null,
        resultKey: String? = null,
        shouldUseCategoryDs: Boolean = false
    ) {
        this.backToParent = backToParent
        this.clearTask = clearTask
        this.launchTransferData = launchTransferData
        this.presentMode = presentMode
        this.resultKey = resultKey
        this._shouldUseCategoryDs = shouldUseCategoryDs
        this.categoryName = launchTransferData.category.name

        // A card-to-international launch without usable patterns is only reported to the error
        // logger. The flow goes on regardless.
        if (this.categoryName == "card-to-international" &&
            !checkInternationalPatterns(launchTransferData)
        ) {
            Logs.of(this)
                .onError(Exception("international transfer: wrong pattern"))
        }

        // A null argument keeps analytics data that is already set, for example data restored from
        // the saved state.
        if (transferAnalyticData != null) {
            this.transferAnalyticsData = transferAnalyticData
        }

        registerAlertResultListener()
    }

    /**
     * Opens the first screen for the category stored by init. Without a category, it reopens the
     * main transfers route instead.
     */
    fun start(analyticData: TargetAnalyticData) {
        targetAnalyticData = analyticData
        if (categoryName == null) {
            MiniAppRoute.openRouteSimple(
                16,
                callerModeOf(this),
                flowActivity,
                analyticData,
                TransferRequestTarget(
                    miniAppName,
                    targetName
                ),
                true
            )
        } else {
            flowManager.execute {
                // Pops what is on the flow's stack before the first screen is placed.
                popBackStack(false)
                when (categoryName) {
                    "garroro-client", "own-accounts" -> {
                        // The own-accounts bottom sheet needs both the bottomsheet present mode
                        // and that category; garroro-client in the same mode falls to the next
                        // checks.
                        if (isBottomSheetPresentMode() && categoryName == "own-accounts") {
                            showBottomSheet(OwnAccountsBottomSheet())
                        } else if (shouldUseCategoryDs) {
                            replace(VectorSelectFragment())
                        } else {
                            replace(ProcessStepFragment())
                        }
                    }
                    "card-to-international" -> replace(InternationalTransferFragment())
                    else -> replace(ProcessStepFragment())
                }
            }
        }
    }

    /**
     * Logs through the flow's shared logger.
     */
    fun logTransfersEvent(event: NamedWithParameters) {
        logger.log(event)
    }

    /**
     * Picks the SMS dialog by feature flag. The redesigned one wins over the common one, and the
     * common one wins over the older one. The user's masked phone goes into the description, or
     * the description is null when no user is logged in.
     */
    fun showSmsCodeDialog(
        transactionData: TransactionData?,
        presentMode: String? = null
    ) {
        val userPhone = AppInjector.component().userSession.user?.login // the login is the phone number, as the older module's flow masks the login for the same SMS description
        val smsDescription = if (userPhone == null) {
            null
        } else {
            flowActivity.getString(
                R.string.transfers_name_sms_description,
                PhoneFormatter.mask(
                    userPhone,
                    flowActivity.getString(R.string.country_code_default_mask_symbol)
                )
            )
        }

        if (isSmsRedesignFeature) {
            showSmsRedesignDialog(
                description = smsDescription,
                transactionData = transactionData,
                presentMode = presentMode
            )
        } else if (isCommonSmsFeature) {
            showCommonSmsDialog(
                description = smsDescription,
                transactionData = transactionData,
                presentMode = presentMode
            )
        } else {
            showOldSmsDialog(
                description = smsDescription
            )
        }

        // The shown event is logged whichever dialog was opened. The view type it carries is
        // "shortcut" in bottom-sheet mode and null otherwise.
        logger.log(
            SmsCodeShownEvent(
                if (isBottomSheetPresentMode()) transferViewType else null,
                transferAnalyticsData
            )
        )
    }

    /**
     * "shortcut" in bottom-sheet present mode, null in every other mode.
     */
    val transferViewType: String? get() =
        if (isBottomSheetPresentMode()) {
            "shortcut"
        } else {
            null
        }

    /**
     * Does nothing when the fee details are null. Otherwise it logs the opening and replaces the
     * current screen with the fee details screen.
     */
    fun showFeeDetailsFragment(feeCalcDetails: FeeCalculation?) {
        feeCalcDetails?.let { details ->
            val component = AppInjector.component()
            val component2 = AppInjector.component()
            // This event goes through a new logger built with an empty TargetAnalyticData, not
            // through the flow's logger and its target data.
            TransferAnalyticsLogger(
                component.analyticsTracker,
                component2.awsAnalytics,
                TargetAnalyticData()
            )
                .log(FeeDetailsOpenedEvent(4, '\u0000'))
            flowManager.execute {
                val fragment = FeeDetailsFragment()
                fragment.setArguments(
                    Bundle().apply {
                        putParcelable("kz.garroro.mobile.transfers#FeeDetailsFragment", details)
                    }
                )
                replace(fragment)
            }
        }
    }

    /**
     * Logs a validation error event from the account selection step. The first parameter entry
     * names the cause, and it also supplies the message when the error has none.
     */
    fun logTransferErrorEvent(error: AsyncError?, type: String? = null) {
        // Example: parameters {"amount" to "too small"} with a null message give cause "amount"
        // and message "too small". A null error gives null for both.
        val cause = error?.parameters?.keys?.firstOrNull()

        val message = error?.message ?: error?.parameters?.values?.firstOrNull()

        Logs.of(this).debug("transfer error: message: $message cause: $cause")

        val event = TransferValidationErrorEvent(
            transferAnalyticsData,
            cause,
            error?.code,
            message,
            "transfers_checkout_select_account",
            type
        )
        // The map passed here is null when the transfer analytics data is missing.
        event.parameters.putAllValues(
            transferAnalyticsData?.analyticsData?.let {
                // Map plus lets the error's entries override the stored analytics data on
                // duplicate keys.
                it + (error?.analyticData ?: emptyMap())
            }
        )
        logger.log(event)
    }

    fun showContactsFragment() {
        flowManager.execute {
            add(ContactsFragment())
        }
    }

    /**
     * Shows the e-commerce fee check dialog for [transactionData].
     */
    fun showEcommCheckDialog(transactionData: TransactionData?, presentMode: String?) {
        transactionData?.let {
            flowManager.execute {
                val dialog = EcommFeeCheckDialog()
                dialog.setArgs(EcommFeeCheckArgs(transactionData, presentMode))
                addFragment(dialog)
            }
        }
    }

    /**
     * Shows the e-commerce check step for [transactionData].
     */
    fun showEcommCheckFragment(transactionData: TransactionData?) {
        transactionData?.let {
            flowManager.execute {
                val fragment = EcommCheckFragment()
                fragment.withArgs(EcommCheckArgs(transactionData, null))
                replace(fragment)
                logger.log(ScreenShownEvent(transferAnalyticsData, 0))
            }
        }
    }

    /**
     * Enriches transferAnalyticsData for the category, logs the confirm screen as shown, opens the
     * confirm screen and then starts the PCM widgets load. If the analytics data is null it stays
     * null, and no amount is recorded.
     */
    fun showConfirmFragment(confirmData: TransactionData, viewType: AccountType?) {
        val analyticsData = when (categoryName) {
            "card-to-international" -> {
                val hasComment = if (!confirmData.message.isNullOrBlank()) "yes" else "no"
                transferAnalyticsData?.copy(
                    method = confirmData.transferMethod?.analyticsName,
                    // Chosen: the receiver's side is the enrollment amount, the sender's the charge amount (TransactionData has no receiver/sender).
                    transferCurrency = confirmData.enrollmentAmount.currency.code,
                    inputCurrency = confirmData.chargeAmount.currency.code,
                    sentMessage = hasComment,
                    countryName = confirmData.countryName,
                    bankName = confirmData.bankName,
                    paymentSystem = confirmData.paySystemName
                )
            }

            "garroro-client" -> {
                val hasComment = if (!confirmData.message.isNullOrBlank()) "yes" else "no"
                // With the plus here, the entries from the transaction's analytics data win on
                // duplicate keys.
                val extraParams = transferAnalyticsData?.analyticsData?.let {
                    it + confirmData.analyticsData
                } ?: emptyMap()
                transferAnalyticsData?.copy(
                    method = confirmData.transferMethod?.analyticsName,
                    sentMessage = hasComment,
                    analyticsData = extraParams
                )
            }

            "card-to-card" -> {
                // Domestic card sources, including saved, CVV and number cards, count as card to
                // garroro; any other or null viewType counts as garroro to card.
                val isCardToGarroro = viewType != null && viewType in arrayOf(
                    AccountType.DOMESTIC_CARD,
                    AccountType.NUMBER_DOMESTIC_CARD,
                    AccountType.CVV_DOMESTIC_CARD,
                    AccountType.SAVED_DOMESTIC_CARD
                )
                transferAnalyticsData?.copy(
                    transferType = if (isCardToGarroro) "card_to_garroro" else "garroro_to_card"
                )
            }

            "gold-to-card", "card-to-gold" -> {
                val hasComment = if (!confirmData.message.isNullOrBlank()) "yes" else "no"
                transferAnalyticsData?.copy(
                    method = confirmData.transferMethod?.analyticsName,
                    sentMessage = hasComment
                )
            }

            else -> transferAnalyticsData
        }

        transferAnalyticsData = analyticsData
        // Every category ends with the enrollment amount written as the amount, as text.
        transferAnalyticsData = analyticsData?.copy(
            amount = confirmData.enrollmentAmount.amount.toString()
        )

        logger.log(ScreenShownEvent(transferAnalyticsData, 1))

        flowManager.execute {
            val fragment = ConfirmFragment()
            fragment.setArguments(
                Bundle().apply {
                    putParcelable(
                        "kz.garroro.mobile.transfers.ConfirmFragment#TransactionData",
                        confirmData
                    )
                }
            )
            replace(fragment)
        }

        callGetPcmWidgets()
    }

    /**
     * The variant for the DS confirm screen. It starts the PCM load before it opens the screen,
     * and only the client category gets extra analytics fields.
     */
    fun showRedesignConfirm(confirmData: TransactionData, viewType: AccountType?) {
        callGetPcmWidgets()

        val isConsumer = categoryName == "garroro-client"
        val analyticsData = if (isConsumer) {
            val hasComment = if (!confirmData.message.isNullOrBlank()) "yes" else "no"
            val extraParams = transferAnalyticsData?.analyticsData?.let {
                it + confirmData.analyticsData
            } ?: emptyMap()
            transferAnalyticsData?.copy(
                method = confirmData.transferMethod?.analyticsName,
                sentMessage = hasComment,
                analyticsData = extraParams
            )
        } else {
            transferAnalyticsData
        }

        transferAnalyticsData = analyticsData
        transferAnalyticsData = analyticsData?.copy(
            amount = confirmData.enrollmentAmount.amount.toString()
        )

        logger.log(ScreenShownEvent(transferAnalyticsData, 1))

        flowManager.execute {
            val fragment = DsConfirmFragment()
            fragment.setArguments(
                bundleOf("kz.garroro.mobile.transfers.DsConfirmFragment#TransactionData" to confirmData)
            )
            replace(fragment)
        }
    }

    /**
     * Does nothing when the response is null. Otherwise it marks transfer subscriptions for
     * refresh, pops the stack and shows either the status screen or a receipt, depending on the
     * action status ordinal.
     */
    fun showThankYouPageFragment(transactionResponse: TransferTransactionResponse?) {
        transactionResponse?.let {
            AppInjector.component().transferSubscriptions.shouldRefresh = true
            flowManager.execute {
                popBackStack(false)
                when (transactionResponse.actionStatus.ordinal) {
                    0, 3, 5 -> replace(TransferStatusFragment().withArgs(transactionResponse))
                    else -> {
                        val fragment: Fragment
                        // Without the web receipt feature, the receipt screen is used. With it,
                        // category DS mode chooses the redesigned web receipt. Each web receipt
                        // reads the response under its own argument key.
                        if (getWebTypEnabled()) {
                            if (shouldUseCategoryDs) {
                                fragment = TransfersWebTypRedesignFragment()
                                fragment.setArguments(
                                    Bundle().apply {
                                        putParcelable(
                                            "TransfersWebTypRedesignFragment#transactionResponse",
                                            transactionResponse
                                        )
                                    }
                                )
                            } else {
                                fragment = TransfersWebTypFragment()
                                fragment.setArguments(
                                    Bundle().apply {
                                        putParcelable(
                                            "TransfersWebTypFragment#transactionResponse",
                                            transactionResponse
                                        )
                                    }
                                )
                            }
                        } else {
                            fragment = ThankYouFragment().withArgs(transactionResponse)
                        }
                        replace(fragment)
                    }
                }
            }
        }
    }

    /**
     * The static functions repeat the bodies of the posted tasks above, so a change to one form
     * must be made to the other too.
     */
    companion object {
        /**
         * registerAlertResultListener's posted task, in the static form AdapterCallbacks kind 13 runs
         * it by: a clicked alert button's deep link opens its route.
         */
        @JvmStatic
        fun onButtonAction(result: AlertButtonClicked, flow: TransferProcessFlow) {
            val deeplink = result.button.action?.url
            if (deeplink != null) {
                val route = AppInjector.component().deeplinkRouter.resolve(DeeplinkParser.parse(deeplink))
                if (route != null) {
                    MiniAppRoute.openRouteSimple(16, callerModeOf(flow), flow.flowActivity, flow.targetAnalyticData, route, false)
                }
            }
        }

        /** onCancelFraudDialog's posted task, in the static form AdapterCallbacks kind 14 runs it by. */
        @JvmStatic
        fun onAsyncError(error: AsyncError?, flow: TransferProcessFlow) {
            // Shows the alert in the flow actor's current context. A null error shows nothing.
            if (error != null) {
                ErrorAlert(error).show(flow.flowActivity.actor.getContextOrNull())
            }
        }

        /** registerSmsCodeDialogListener's posted task, in the static form AdapterCallbacks kind 15 runs it by. */
        @JvmStatic
        fun onResult(bundle: Bundle, flow: TransferProcessFlow) {
            // Maps the result the same way as registerSmsCodeDialogListener, falling back to
            // MANUAL for an unknown input type.
            val dialogResult = bundle.getParcelable<Parcelable>("result") as? SmsDialogResult
            when {
                dialogResult == SmsDialogClosed -> flow.onSmsDialogClose()
                dialogResult == SmsResendRequested -> flow.onResendSms()
                dialogResult == SmsSendRequested -> flow.onSendSms()
                dialogResult is SmsCodeEntered -> flow.onSmsEntered(
                    dialogResult.code,
                    SmsInputType.fromValue(dialogResult.inputType) ?: SmsInputType.MANUAL
                )
            }
        }

        /**
         * These keys are the same strings that onSaveState and onRestoreState write as literals,
         * so a key changed here must also be changed there.
         */
        private const val BACK_TO_PARENT = "kz.garroro.mobile.TransferProcessFlow#BackToParent"
        private const val EXTRA_TRANSFER_ANALYTICS = "kz.garroro.mobile.TransferProcessFlow#TransferAnalytics"
        /**
         * A key in the mini app's JSON config. The other feature names below are matched against
         * the feature list by name.
         */
        private const val IS_COMMON_SMS_FEATURE = "isCommonSms"
        private const val IS_RECEIPT_REDESIGN_FEATURE = "ReceiptRedesignFeature"
        private const val IS_REDESIGN_CONTACTS_FEATURE = "isRedesignContacts"
        private const val IS_SMS_REDESIGN_FEATURE = "SmsRedesign"
        private const val NEW_MASK_ENABLED = "newMaskEnabled"
        private const val PRESENT_MODE = "kz.garroro.mobile.TransferProcessFlow#PresentMode"
        private const val RESULT_KEY = "kz.garroro.mobile.TransferProcessFlow#ResultKey"
        private const val SHOULD_USED_CATEGORY_DS = "kz.garroro.mobile.TransferProcessFlow#ShouldUseCategoryDS"
        private const val TRANSACTION_DATA = "kz.garroro.mobile.TransferProcessFlow#TransactionData"
        private const val TRANSFER_CATEGORY = "kz.garroro.mobile.TransferProcessFlow#TransferCategory"
        const val TYPE_SHOW_HIDE_ALERT = "IRIS"
        private const val WEB_TYP_FEATURE = "webTypEnabled"
    }
}
