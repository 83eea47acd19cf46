/*
 * Runs a server-templated payment process for one or two PaymentFlow controllers, keyed by the
 * controllerId that every PageIndex carries. Fragments call its public methods. These either
 * validate a page locally or launch a coroutine that submits an action, and each outcome returns
 * as a ModeBase to processActionResult. That method picks what comes next: another page, a notice,
 * an SMS step, the thank-you screen, an external link or an OPay launch. Server failures arrive as
 * AsyncError in processError, which maps error codes to alerts and recovery steps. Most screen
 * changes run inside flowManager.execute transactions. init or onRestoreState must fill the
 * controllers and pageIndex before start pushes the first screen, and onSaveState stores what
 * onRestoreState reads back.
 */
package kz.garroro.mobile.payments.flow

import app.fragment3.ExecuteScope
import app.currency2.Currency
import app.callback4.ActivityResultCallback
import app.dispatch3.ActorContextElement as ActorContext
import app.kid.AlertDialogBuilder as AlertBuilder
import actions.model.AsyncError
import analytics.AnalyticsParameters
import analytics9.AnalyticsEventImpl as Params
import analytics9.TargetAnalyticData
import tabs.resolveTabInfo as authAnalyticData
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import kz.garroro.mobile.core.AuthOption
import app.auth6.SessionCloseInfo
import app.auth6.AnalyticsEventType as SessionCloseType
import app.backdrop.BackDropData
import bank.accounts.BankAccount
import bank.accounts.BankAccountsController
import app.flow.async.BaseActivity
import app.flow.base.BaseFlow
import app.base5.BaseFragment
import dialog.BaseDialog as BaseBottomSheet
import app.util.CrashReporter
import di.FeatureToggles
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import app.catalog.KeyedCache
import errorformat.describeError
import app.analytics.payments.PaymentsEvent as UserEvent
import app.logging.wrapClassOf as crashLogger
import ext.isSelectable
import app.colorlabel.MultiSelectField
import kk.fallbackCallerMode as activitySource
import kk.FlowUtils.pairOfNotNull as bothNotNull
import kk.callerModeOf as flowSource
import flowext.screenLifecycle
import app.parcel17.FullScreenMode
import java.math.BigDecimal
import kz.garroro.core_domain.models.async.AsyncException
import kz.garroro.flow.activity.FlowActivity
import kz.garroro.flow.transaction.FlowManager
import kz.garroro.mobile.feature_security.api.UntrustedUrlException
import kz.garroro.mobile.payments.process.controller.InvalidTemplateException
import app.chat.model2.DeepLink2
import links.parseDeepLink
import logging.Logger
import navigation.addFragment
import navigation.presentFragment
import navigation.pushFragment
import app.barcode.NotificationType
import app.barcode.SubscriptionNotification
import app.barcode.SubscriptionNotificationWithTitle
import app.barcode.UserInfo
import app.payments.callbacks.PaymentCallbackHandler as NotificationPermissionCallback // its variant 0 switches this flow's notification state after the permission screen
import opay.OpayCommand
import app.api.results.ParcelableBase as OPayResponse
import app.api.results.SuccessResult as OPaySuccess
import options.OptionsBackdrop
import paymentflow.BillDetailsCoroutine
import app.chat.thread.CallActionCoroutine
import app.chat.thread.CallEventCoroutine
import app.chat.thread.PayShareCoroutine
import paymentflow.PaymentFlowCallbackCoroutine
import app.chat.thread.PaymentTypeCoroutine
import app.account2.PaymentsBumpErrorFragment
import paymentsmain.UpdateRequiredArgs
import app.oauth.error.UpdateRequiredFragment
import paymentsnav.paymentsCommand
import app.document.tasks.CacheDirectory
import app.form2.CombinedItems as CheckoutItemsParcel
import app.form2.AlternativeAction
import app.form2.PageData
import app.form2.PaymentState
import app.form2.ProcessData
import app.form2.ModeBase
import app.form2.ModeAlpha
import app.form2.OPay
import app.form2.Next
import app.form2.ModeGamma
import app.form2.Notice
import app.form2.ModeBeta
import app.form2.Success
import app.form2.ParameterGroupData as Section
import app.form2.SelectListData
import app.form2.SelectListItem
import app.form2.SuggestedOptions
import app.form2.ValidatedParams
import app.form2.ValidationError as ValidationFailed
import app.form.ActionData
import app.form.BillingController
import app.form.BlockNode
import app.form.FormField
import app.form.PageIndex
import app.form.ParamPath
import app.form.PaymentFlow
import app.payments.flow.BillCalculationsFragment as BillCalculationsFragmentRedesign
import app.payments.flow.PaymentTypFragment as PaymentSuccessRedesignFragment // the redesigned thank-you screen (its *Redesign widgets) on this flow
import redesign.PageRedesignFragment
import app.storage2.TrustedUrlChecker as UrlValidator
import app.payments.selectlist.PaymentSelectListFragment as PaymentSelectListBackdrop // the redesigned select-list backdrop on this flow (reads SelectListData and GeoLocation, answers onSelectListItemSelectedRedesign)
import app.error.SmsInputType
import smsapi.SmsDialogActionListener
import smsmodel.SmsCancelled
import smsmodel.SmsCodeEntered
import app.parcel2.LengthType
import app.model7.RequestInfo
import smsmodel.SmsDialogResult
import smsmodel.SmsResendRequested
import smsmodel.SmsSendRequested
import smsnav.clearSmsDialog
import smsnav.setSmsResultListener
import smsnav.showSmsDialog
import app.parcel2.SmsRedesignDialogProcessData
import smsresult.SmsResult
import smsresult.SmsResultCancelled
import smsresult.SmsResultCode
import smsresult.SmsResultResend
import smsresult.SmsResultSend
import sms.redesign.SmsRedesignDialogUiModel as SmsTexts
import renneren.view.SmsKeyboardBinding as SmsDialog
import phone.PhoneFormatter
import app.util.date.PreferenceCache
import app.linkcell.TypPaymentFragment as PaymentSuccessFragment // the older thank-you screen on this flow
import payment.parcel.PaymentRequest as PaymentSuccessArgs // the thank-you screens' args (both fragments read payment.parcel.PaymentRequest)
import kz.garroro.mobile.modules.transfers.process.model.ConfirmationType
import app.payment.model.Element2
import app.payment.model.ElementType
import app.payment.model.GeoLocation
import app.payment.model.Labeled
import app.payment.model.NavigationEvent
import kz.garroro.mobile.modules.payments.common.model.NoticeStyle
import app.payment.model.ObjectArray
import app.payment.model.Option
import app.payment.model.OptionDetail
import app.payment.model.Action as ShareInfo
import app.payment.model.Simple
import app.payment.model.ActionType as SubmitAction
import app.payment.model.TemplateHeader
import app.payment.model.ValidationError
import app.payment.model.ValidationErrorBuilder
import kz.garroro.mobile.modules.payments.common.model.ValidationError.Type as ValidationErrorType
import app.payment.model.Value
import kz.garroro.mobile.modules.payments.common.model.ViewType
import textext.normalize
import paymentsanalytics.PaymentsAnalyticsLogger as AnalyticsTracker
import payments.PaymentsSdk
import app.user.session.UserSession
import app.navigation3.MiniAppRouter
import kz.garroro.mobile.core.navigation.NavigationManager
import aws.AwsManager
import app.parcel.factory.AccountSelectDialog
import app.payments.flow.BillCalculationsFragment
import app.parcel.factory.BillDetailsFragment
import app.parcel.factory.CheckoutInfoDialog
import app.parcel.factory.CheckoutItemsParcel as DetailInfoArgs
import app.parcel.factory.OptionDetailsFragment
import kz.garroro.mobile.modules.payments.process.view.PageFragment
import app.parcel.factory.PaymentNoticeDialog
import payments.ui.PaymentPageFragment
import app.parcel.factory.PaymentProcessTabFragment
import views.PaymentsSelectListFragment
import views.SelectListArgs
import app.parcel.factory.SmsCodeCheckDialog

class PaymentProcessFlow(
    miniAppName: String,
    flowManager: FlowManager,
    activity: FlowActivity
) : BaseFlow(miniAppName, flowManager, activity) {

    /**
     * The constructor's FlowActivity is cast here, so an activity that is not a BaseActivity makes
     * construction throw ClassCastException.
     */
    override val flowActivity: BaseActivity = activity as BaseActivity

    val log: Logger = Logger.get()

    /**
     * Read once, on first use, from the remote config under IS_COMMON_SMS_FEATURE. It is false
     * when that config is null, and the lazy keeps the value for the whole lifetime of the flow.
     */
    private val isCommonSmsFeature: Boolean by lazy {
        FeatureToggles.config()?.getBoolean(IS_COMMON_SMS_FEATURE) ?: false
    }
    /**
     * True when any enabled feature has this name. processActionResultSms and
     * registerSmsCodeDialogListener check it before isCommonSmsFeature, so the redesigned SMS
     * dialog wins when both toggles are on.
     */
    private val isSmsRedesignFeature by
    lazy { FeatureToggles.features().any { it.name == IS_SMS_REDESIGN_FEATURE } }
    /**
     * Set when the common SMS dialog is shown and saved with the state. onRestoreState uses it to
     * find that dialog again by its tag and reattach smsDialogActionListener.
     */
    private var isCommonSmsOpened = false
    /**
     * Picks the redesigned thank-you and bill-calculation screens. Combined with
     * isViewTypeRedesign, it also picks PageRedesignFragment over PaymentPageFragment for pages.
     */
    var isPaymentServicesRedesign = false
    /**
     * Computed in start from the element types of the starting page. It is saved and restored, so
     * a recreated flow keeps the same page style.
     */
    private var isViewTypeRedesign = false
    /**
     * Lazy because applicationContext is only available once the activity exists; the store name
     * ties it to the user preference file.
     */
    private val preferences: PreferenceCache by lazy {
        PreferenceCache(
            flowActivity.applicationContext,
            "kz.garroro.mobile.user"
        )
    }
    /**
     * One PaymentFlow per controller id. initController fills ids 0 and 1 from the non-null
     * ProcessData it is given, and every lookup by PageIndex.controllerId goes through this map,
     * so a missing id yields the error alerts seen below.
     */
    var controllers = hashMapOf<Int, PaymentFlow>()
    /**
     * For each controller, the code and value pairs already sent to analytics as validation
     * failures. A Next result clears the list, so the same failure on a later page is reported
     * again. The lists are saved as ANALYTIC_PARAMS0 and ANALYTIC_PARAMS1.
     */
    private var validatedParams = hashMapOf<Int, MutableList<ValidatedParams>>()
    /**
     * Built on first access from the SDK component's analytics wrapper and AWS manager. It
     * receives the targetAnalyticData object held at that moment.
     */
    override val logger: AnalyticsTracker by lazy {
        AnalyticsTracker(
            PaymentsSdk.getComponent().analyticsWrapper as app.analytics2.AnalyticsTracker,
            PaymentsSdk.getComponent().awsManager as AwsManager,
            targetAnalyticData
        )
    }
    /**
     * Arguments for the two-controller tab screen pushed in start. They are also handed to
     * AuthResultCallback and saved with the state.
     */
    private var combinedItems: CheckoutItemsParcel? = null
    /**
     * The common SMS dialog while it is shown. clearSmsCodeCheckDialog uses it to wipe the typed
     * code after an error; it stays null for the other SMS dialog variants.
     */
    private var smsDialogActionListener: SmsDialogActionListener? = null

    override val moduleName: String
        get() = flowActivity.getString(R.string.analytic_module_name_payment_template)

    /**
     * The page the flow starts on, from init or onRestoreState. start opens it, and the SMS and
     * OPay result listeners and AuthResultCallback act on this index rather than on whichever page
     * is currently on top.
     */
    private var pageIndex: PageIndex? = null

    /**
     * Until start replaces it, analytics report this module as both the origin and the module.
     */
    override var targetAnalyticData: TargetAnalyticData =
        TargetAnalyticData(startedFrom = moduleName, moduleName = moduleName)

    override val authOption: AuthOption
        get() = AuthOption.REQUIRED

    /**
     * Kept in the preference store instead of a field, so the flag outlives this flow and the
     * process. The Success branch sets it to true.
     */
    private var hasUnprocessedPayment: Boolean
        get() = preferences.getBoolean("hasUncheckedPayments", false)
        set(value) {
            preferences.putBoolean("hasUncheckedPayments", value)
        }

    /**
     * Must run before start on a fresh flow. A null processData leaves that controller id empty,
     * and the OPay result listener is registered here because an OPay result can arrive after the
     * flow has left the foreground.
     */
    fun init(
        combinedItems: CheckoutItemsParcel? = null,
        processData0: ProcessData? = null,
        processData1: ProcessData? = null,
        pageIndex: PageIndex? = null,
        isPaymentServicesRedesign: Boolean = false
    ) {
        this.combinedItems = combinedItems
        this.pageIndex = pageIndex
        this.isPaymentServicesRedesign = isPaymentServicesRedesign
        initController(processData0, processData1)
        registerOpayResultListener()
    }

    /**
     * For each non-null ProcessData, builds a controller and attaches the activity actor. It marks
     * the activity result OK when the state already has a subscriptionId. When the data came
     * without bank accounts and a session is open, it starts loading accounts for the controller's
     * service. The validated-param lists default to empty so analytics deduplication works from
     * the start; onRestoreState passes the saved lists instead.
     */
    private fun initController(
        processData0: ProcessData?,
        processData1: ProcessData?,
        validatedParams0: MutableList<ValidatedParams> = arrayListOf(),
        validatedParams1: MutableList<ValidatedParams> = arrayListOf()
    ) {
        processData0?.let { data ->
            controllers[0] = PaymentFlow(data).apply {
                attachActor(flowActivity.actor)
                if (state.subscriptionId != null) {
                    // The activity result becomes OK as soon as a controller has a subscriptionId,
                    // both here and after each submit in callActionAsync.
                    flowActivity.setResult(Activity.RESULT_OK)
                }
                // Accounts are fetched only when none came with the data and a user session is
                // open; accountsSource may be null, in which case nothing loads.
                if (data.bankAccounts.isEmpty() && (PaymentsSdk.getComponent().userController as UserSession).hasActiveSession()) {
                    accountsSource?.loadAccounts(getServiceId())
                }
            }
            validatedParams[0] = validatedParams0
        }
        processData1?.let { data ->
            controllers[1] = PaymentFlow(data).apply {
                attachActor(flowActivity.actor)
                if (state.subscriptionId != null) {
                    flowActivity.setResult(Activity.RESULT_OK)
                }
                if (data.bankAccounts.isEmpty() && (PaymentsSdk.getComponent().userController as UserSession).hasActiveSession()) {
                    accountsSource?.loadAccounts(getServiceId())
                }
            }
            validatedParams[1] = validatedParams1
        }
    }

    /**
     * Acts only when a thank-you screen is on top: its screen lifecycle is paused and then
     * resumed, and true is returned. For any other top fragment it returns false at once.
     */
    override fun onBackStackChanged(): Boolean {
        val fragment = flowManager.last()
        if (fragment !is PaymentSuccessFragment && fragment !is PaymentSuccessRedesignFragment) {
            return false
        }
        flowManager.last()?.let { screenLifecycle(it)?.pause() }
        flowManager.last()?.let { screenLifecycle(it)?.resume() }
        return true
    }

    /**
     * After login each controller calls selectService with its own current service id. Returning
     * false leaves any further handling to the caller.
     */
    override fun onUserSessionOpened(configurationsChanged: Boolean): Boolean {
        controllers.forEach { it.value.selectService(it.value.getServiceId()) }
        return false
    }

    /**
     * Detaches each controller's accounts listener from its accounts source. The controllers
     * themselves stay in the map.
     */
    fun clear() {
        controllers.values.forEach { f ->
            f.accountsSource?.removeListener(f.accountsListener)
        }
    }

    /**
     * Pops the account dialog. If the user left without any account selected, billing is marked
     * account-invalid.
     */
    fun onCancelAccountDialog(pageIndex: PageIndex) {
        flowManager.execute {
            back(false)
            val billing = getBilling(pageIndex.controllerId)
            if (billing != null && billing.data.selectedAccount == null) {
                billing.setAccountValid(false)
            }
        }
    }

    fun onSmsDialogCanceled() {
        flowManager.execute {
            back(false)
        }
    }

    fun onOptionDetailsBack() {
        flowManager.execute {
            back(false)
        }
    }

    /**
     * Opens payments history, recording the thank-you screen as both the analytics origin and the
     * inner source.
     */
    fun onWillGoToHistory() {
        val e = paymentsCommand(null, "history", flowActivity.actor)
        e.navigate(
            activitySource(flowActivity),
            flowActivity,
            targetAnalyticData.copy(startedFrom = "payments_typ", innerSource = "payments_typ"),
            true
        )
    }

    /**
     * Called with the index that the notice dialog was given. An alternative index moves straight
     * to that page through a synthetic Next result. Any other index runs the page submit again via
     * callAction with no action id, which validates the page and resolves its navigation.
     */
    fun onNoticeConfirmed(pageIndex: PageIndex) {
        flowManager.execute {
            back(false)
            if (pageIndex.isAlternative) {
                processActionResult(pageIndex, Next(pageIndex), null, null)
            } else {
                callAction(pageIndex)
            }
        }
    }

    fun onNoticeCancelled() {
        flowManager.execute {
            back(false)
        }
    }

    /**
     * Navigates back to the payments main screen, keeping this flow's analytics data but with the
     * given origin fields.
     */
    fun onBackToPayments(startedFrom: String?, innerSource: String?) {
        val analyticData =
            targetAnalyticData.copy(startedFrom = startedFrom, innerSource = innerSource)

        val e = paymentsCommand(null, null, flowActivity.actor)
        e.navigate(flowSource(this), flowActivity, analyticData, true)
    }

    /**
     * The deep link must pass the trusted-URL check before it is resolved. An untrusted link opens
     * nothing and is only recorded in the crash reporter, and failures of the reporter itself are
     * swallowed. A link that resolves to no target also opens nothing.
     */
    fun onNavigate(url: DeepLink2) {
        try {
            PaymentsSdk.getComponent()
            UrlValidator.checkUrl(url.toString())
            val e = (PaymentsSdk.getComponent().targetProvider as NavigationManager).resolve(url)
            e?.open(flowActivity, false, flowSource(this), targetAnalyticData)
        } catch (e: UntrustedUrlException) {
            try {
                CrashReporter()
                CrashReporter.crashlytics().recordException(e)
            } catch (ignored: Exception) {
            }
        }
    }

    /**
     * Finishes this flow first, then opens the URL. An in-app target is used when the navigation
     * manager resolves one; otherwise a system ACTION_VIEW intent is started.
     */
    fun onNavigateAction(url: String) {
        flowManager.execute { finish(false) }
        val e = (PaymentsSdk.getComponent().targetProvider as NavigationManager).resolve(
            parseDeepLink(url)
        )

        if (e != null) {
            e.open(flowActivity, false, flowSource(this), targetAnalyticData)
        } else {
            try {
                val intent = Intent(Intent.ACTION_VIEW).apply { data = Uri.parse(url) }
                // Nothing starts when the actor has no context. A failure such as no app handling
                // the URL is passed to the crash logger instead of crashing the flow.
                flowActivity.actor.getContextOrNull()?.startActivity(intent)
            } catch (e: Exception) {
                crashLogger(this).onError(e)
            }
        }
    }

    /**
     * An account that carries actions is not selected: an alert shows its title, description and
     * action buttons. Otherwise the account is stored on billing, the change listeners are
     * invoked, the account is marked valid and the dialog is popped. When the dialog was opened
     * for a specific action, that action then runs.
     */
    fun accountSelected(account: BankAccount, pageIndex: PageIndex, actionId: String?) {
        val accountDetails = account.actions
        if (accountDetails != null) {
            AlertBuilder(
                title = accountDetails.title, message = accountDetails.description
            ).apply {
                setActions(
                    flowActivity.getString(2131951866),
                    account.actions.actions,
                    flowActivity.actor
                )
            }.show(flowActivity)
        } else {
            val billing = getBilling(pageIndex.controllerId)
            billing?.let { controller ->
                controller.data.selectedAccount = account
                controller.changeListeners.forEach { it.invoke() }
            }
            billing?.setAccountValid(true)
            flowManager.execute {
                back(false)
                if (actionId != null) {
                    callAction(pageIndex, actionId)
                }
            }
        }
    }

    /**
     * Pops the IIN page and runs the given action again on the same page index.
     */
    fun onIinEntered(pageIndex: PageIndex, iin: String, actionId: String?) {
        flowManager.execute {
            back(false)
            callAction(pageIndex, actionId)
        }
    }

    /**
     * Asks the server to send the SMS code by running action "8" on the page; a null page index
     * does nothing.
     */
    fun onSendSms(pageIndex: PageIndex?) {
        pageIndex?.let { pIndex ->
            callAction(
                pageIndex = pIndex,
                actionId = "8"
            )
        }
    }

    /**
     * A resend runs the same action "8" as the first send.
     */
    fun onResendSmsCode(pageIndex: PageIndex?) {
        pageIndex?.let { pIndex -> callAction(pageIndex = pIndex, actionId = "8") }
    }

    /**
     * Submits the code through action "0". On a ValidationError the SMS dialog is told through
     * errorCallback; on success the dialog is popped. Without a page index, the missing index is
     * logged and the only way out is an alert whose OK finishes the flow.
     */
    fun onSmsCodeEntered(
        smsCode: String,
        errorCallback: () -> Unit,
        pageIndex: PageIndex? = null,
        smsInputType: SmsInputType,
    ) {
        if (pageIndex != null) {
            callAction(pageIndex, "0", smsCode, smsInputType) { error ->
                if (error != null) {
                    errorCallback()
                } else {
                    flowManager.execute { back(false) }
                }
            }
        } else {
            log.error(Exception("Missing required page index for sms code entered"))
            AlertBuilder(title = flowActivity.getString(R.string.common_error)).apply {
                positiveButton(flowActivity.getString(R.string.payments_ok)) {
                    flowManager.execute {
                        finish(false)
                    }
                }
            }.show(flowActivity)
        }
    }

    /**
     * Without an actionId, or with one the controller cannot find, this is a local submit. It
     * collects the parameter ids of every block on the page, looks up their fields, validates them
     * against the page rules, and passes either ValidationFailed or the navigation resolved from
     * the page's submit type to processActionResult. A found action whose scope (or id, when scope
     * is null) is "1" requires a session, so auth starts first. Any other found action is
     * submitted asynchronously.
     */
    fun callAction(
        pageIndex: PageIndex,
        actionId: String? = null,
        smsCode: String? = null,
        smsInputType: SmsInputType? = null,
        errorCallback: ((ValidationError?) -> Unit)? = null
    ) {
        val pageIndexControllerId = pageIndex.controllerId
        try {
            val controller: PaymentFlow? = controllers[pageIndexControllerId]
            if (controller != null) {
                val templateId = controller.templateId
                val actionData: ActionData? = if (actionId != null) {
                    controller.findAction(actionId)
                } else {
                    null
                }
                // Only the local path can throw InvalidTemplateException here. The catch below
                // turns it into a log entry plus the default alert that finishes the flow.
                if (actionData == null) {
                    val page: PageData = controller.getPageByIndex(pageIndex)
                    // A page without a submit navigation type cannot be resolved, so it is treated
                    // as a broken template.
                    val submitAction: SubmitAction = page.submit?.navigationType
                        ?: throw InvalidTemplateException(
                            "Failed to get submit on templateId=$templateId, page=${pageIndex.order}, isAlternative=${pageIndex.isAlternative}",
                            templateId
                        )
                    val paramIds = mutableListOf<String>()
                    controller.getPageByIndex(pageIndex).blocks.forEach { block ->
                        paramIds.addAll(PaymentFlow.collectParameterIds(BlockNode(block)))
                    }
                    val formFields = mutableListOf<FormField>()
                    // Ids with no matching field in the controller are skipped, so they take no
                    // part in validation.
                    paramIds.forEach { id ->
                        getParameter(id, pageIndexControllerId)?.let { param ->
                            formFields.add(param)
                        }
                    }

                    val processResult = controller.validate(formFields, false, page.rules)
                    processActionResult(
                        pageIndex,
                        processResult?.let { ValidationFailed(it) }
                            ?: PaymentFlow.resolveNavigation(pageIndex, submitAction),
                        actionId,
                        errorCallback
                    )
                } else if (!(PaymentsSdk.getComponent().userController as UserSession).hasActiveSession() &&
                    (actionData.scope ?: actionData.id) == "1"
                ) {
                    onAuthRequired(pageIndex)
                } else {
                    // The server call runs in a coroutine launched on the activity, with the
                    // controller, SMS code and callback it needs; the catch below does not cover
                    // it.
                    flowActivity.launch(
                        CallActionCoroutine(
                            this,
                            pageIndex,
                            actionData,
                            controller,
                            smsCode,
                            smsInputType,
                            errorCallback,
                            null
                        )
                    )
                }
            } else {
                val errorMessage =
                    "Failed to get controller: id=$pageIndexControllerId, count=${controllers.size}"
                throw InvalidTemplateException(errorMessage, null)
            }
        } catch (e: InvalidTemplateException) {
            log.error(Exception("Failed to call action, templateId=${e.templateId}", e))
            showDefaultErrorAlert()
        }
    }

    /**
     * Submits the action on the controller. On success it marks the result OK when a subscription
     * exists and hands the ModeBase to processActionResult. An AsyncException goes to processError
     * with the server's AsyncError. A template error is logged, tracked with its message and the
     * page step, and answered with the default alert. Other exceptions are not caught here.
     */
    suspend fun callActionAsync(
        pageIndex: PageIndex,
        action: ActionData,
        controller: PaymentFlow,
        smsCode: String?,
        smsInputType: SmsInputType?,
        errorCallback: ((ValidationError?) -> Unit)?
    ) {
        try {
            val result = controller.submitAction(pageIndex, action, smsCode, smsInputType)
            if (controller.state.subscriptionId != null) {
                flowActivity.setResult(Activity.RESULT_OK)
            }
            processActionResult(pageIndex, result, action.id, errorCallback)
            log.debug("callAction: $result")
        } catch (e: AsyncException) {
            log.debug("callAction failed: $e")
            processError(pageIndex, action.id, e.error, errorCallback)
        } catch (e: InvalidTemplateException) {
            log.error(Exception("Failed to call action, templateId=${e.templateId}", e))
            logger.track(
                UserEvent(
                    8,
                    getPageData(pageIndex)?.step,
                    null,
                    e.localizedMessage,
                    controller.state.analyticsData
                )
            )
            showDefaultErrorAlert()
        }
    }

    /**
     * Central dispatch for every submit or validation outcome. The controller for the page must
     * still exist; otherwise the outcome is dropped after logging, and the default alert finishes
     * the flow on OK.
     */
    fun processActionResult(
        pageIndex: PageIndex,
        result: ModeBase,
        actionId: String? = null,
        callback: ((ValidationError?) -> Unit)? = null
    ) {
        val controller = controllers[pageIndex.controllerId]
        if (controller == null) {
            log.error(
                Exception(
                    "Failed to get controller: id=${pageIndex.controllerId}, count=${controllers.size}"
                )
            )
            showDefaultErrorAlert()
            return
        }
        when (result) {
            is ValidationFailed -> {
                processValidationError(result, pageIndex, actionId, controller, callback)
            }

            is AlternativeAction -> {
                // The result carries a target URL that is resolved as an in-app deep link; an
                // unresolved link opens nothing.
                val deepLink = parseDeepLink(result.targetUrl)
                val e = (PaymentsSdk.getComponent().targetProvider as NavigationManager).resolve(deepLink)
                e?.open(flowActivity, true, flowSource(this), targetAnalyticData)
            }

            is Next -> {
                // Moving on clears the analytics dedup list of this controller. When the next
                // page's submit is action "0" flagged skip, that page is never shown: once the
                // activity resumes, its submit runs directly with the same callback. Example: next
                // page submit {actionId "0", skip true} calls callAction(next, "0").
                flowManager.execute {
                    validatedParams[pageIndex.controllerId]?.clear()
                    val nextPageIndex = result.pageIndex
                    val submitActionId = getPageData(nextPageIndex)?.submit?.actionId
                    if (submitActionId == "0" && getPageData(nextPageIndex)?.submit?.skip == true) {
                        flowActivity.actor.runOnResume {
                            val index = result.pageIndex
                            callAction(index, getPageData(index)?.submit?.actionId, null, null, callback)
                        }
                    } else if (isPaymentServicesRedesign && isViewTypeRedesign) {
                        pushFragment(PageRedesignFragment.newInstance(nextPageIndex))
                    } else {
                        pushFragment(PaymentPageFragment.newInstance(nextPageIndex))
                    }
                }
            }

            is ModeAlpha -> {
                // Ends the process successfully and returns to the payments main screen with the
                // original analytics origin.
                flowActivity.setResult(Activity.RESULT_OK)
                onBackToPayments(
                    targetAnalyticData.startedFrom,
                    targetAnalyticData.innerSource
                )
            }

            is ModeBeta -> {
                processActionResultSms(controller, pageIndex)
            }

            is Notice -> {
                // An ALERT-style notice shows a plain alert titled with its title, or its
                // description when there is none, and OK runs the current page's submit again. Any
                // other style opens PaymentNoticeDialog with the notice texts, the service id and
                // the index chosen below.
                flowManager.execute {
                    logger.track(
                        Params("payments_checkout_notice", controller.state.analyticsData)
                    )
                    // A non-alternative index from the result is replaced by the current page, so
                    // a confirmed notice goes back through this page's submit in
                    // onNoticeConfirmed.
                    var noticePageIndex = result.pageIndex
                    if (!noticePageIndex.isAlternative) {
                        noticePageIndex = pageIndex
                    }
                    val notice = result.notice
                    if (notice?.style == NoticeStyle.ALERT) {
                        val title = notice.title?.getLocalizedText() ?: notice.description?.getLocalizedText()
                        AlertBuilder(title = title).apply {
                            positiveButton(flowActivity.getString(R.string.payments_ok)) {
                                callAction(pageIndex)
                            }
                        }.show(flowActivity)
                    } else {
                        val title = notice?.title?.getLocalizedText()
                        val description = notice?.description?.getLocalizedText()
                        val type = notice?.type
                        val confirmText = flowActivity.getString(2131952831)
                        val serviceId = controller.getServiceId()
                        val iconUrl = notice?.iconUrl
                        val dialog = PaymentNoticeDialog()
                        dialog.arguments = Bundle().apply {
                            putParcelable("kz.garroro.mobile.PageIndex", noticePageIndex)
                            putString("kz.garroro.mobile.NoticeTitle", title)
                            putString("kz.garroro.mobile.NoticeDescription", description)
                            putCharSequence("kz.garroro.mobile.NoticeType", type?.name)
                            putString("kz.garroro.mobile.NoticeConfirmText", confirmText)
                            putString("kz.garroro.mobile.NoticeCancelText", null)
                            putString("kz.garroro.mobile.NoticeServiceId", serviceId)
                            putBoolean("kz.garroro.mobile.IsConfirmAction", true)
                            putString("kz.garroro.mobile.NoticeIconUrl", iconUrl)
                        }
                        addFragment(dialog)
                    }
                }
            }

            is Success -> {
                // Tells the caller that no validation error remains, marks the result OK and sets
                // the unprocessed-payment flag. It then tracks the amount, the bonus and
                // fast-value usage and the payment ids. The thank-you arguments take the service
                // name from the "@serviceName" parameter, falling back to the header label, and
                // the currency of the selected account, falling back to the default currency.
                flowManager.execute {
                    callback?.invoke(null)
                    flowActivity.setResult(Activity.RESULT_OK)
                    hasUnprocessedPayment = true
                    val billingData = controller.amountController.data
                    logger.track(
                        UserEvent(
                            billingData.amount,
                            billingData.bonusAllowed,
                            billingData.bonusEnabled,
                            billingData.hasFastValues,
                            billingData.fastValuesUsed,
                            billingData.fastValue,
                            controller.state.analyticsData,
                            result.response.paymentIds
                        )
                    )
                    val serviceId = controller.getServiceId()
                    val serviceName = controller.findParameter("@serviceName")?.data?.value
                        ?: controller.state.header.label?.localizedText
                    val billing = controller.amountController.data
                    val state = result.response
                    val args = PaymentSuccessArgs(
                        serviceId,
                        serviceName,
                        billing.amount,
                        billing.selectedAccount?.currency ?: Currency.DEFAULT, // chosen: the args' 4th field is a Currency (accounts.AccountType.DEFAULT stood nowhere); the next four are PaymentState's one member of each field type
                        state.barcode,
                        state.paymentIds,
                        state.navigationAction,
                        state.appReviewAlertData,
                        pageIndex.controllerId,
                        controller.state.analyticsData
                    )
                    // The thank-you screen follows isPaymentServicesRedesign only; both screens
                    // get the same arguments.
                    if (isPaymentServicesRedesign) {
                        val fragment: BaseFragment = PaymentSuccessRedesignFragment()
                        fragment.withArgs(args)
                        pushFragment(fragment)
                    } else {
                        pushFragment(PaymentSuccessFragment().withArgs(args))
                    }
                }
            }

            is ModeGamma -> {}

            is OPay -> {
                // The OPay launch waits until the activity is resumed. Its outcome comes back
                // through registerOpayResultListener.
                flowActivity.actor.runOnResume {
                    callOPayTarget(parseDeepLink(result.oPayLaunchUrl))
                }
            }
        }
    }

    /**
     * Tracks the SMS step and builds the dialog description from the user's phone, formatted with
     * a fallback text when the number is missing. The description is null when there is no user or
     * phone. The redesigned dialog takes precedence over the common one, and the older
     * SmsCodeCheckDialog is used when neither toggle is on.
     */
    private fun processActionResultSms(controller: PaymentFlow, pageIndex: PageIndex) {
        logger.track(
            Params(
                "payments_checkout_sms_confirmation",
                controller.state.analyticsData
            )
        )
        val phone = PaymentsSdk.getComponent().sessionManager.user?.phone?.let {
            flowActivity.getString(
                R.string.login_sms_code_description,
                PhoneFormatter.format(
                    it,
                    flowActivity.getString(R.string.common_no_number)
                )
            )
        }
        if (isSmsRedesignFeature) {
            showSmsRedesignDialog(phone)
        } else if (isCommonSmsFeature) {
            showCommonSmsDialog(phone)
        } else {
            flowManager.execute {
                val dialog = SmsCodeCheckDialog()
                dialog.arguments = Bundle().apply {
                    putString("kz.garroro.mobile.SmsCodeCheckDialog#DescriptionText", phone)
                    putParcelable("kz.garroro.mobile.SmsCodeCheckDialog#PageIndex", pageIndex)
                }
                addFragment(dialog)
            }
        }
    }

    /**
     * The launch URL must pass the trusted-URL check. Every "v1" in the string is then replaced by
     * "v2" before it goes to OpayCommand; for example a path ".../v1/pay" becomes ".../v2/pay". An
     * untrusted URL is only recorded in the crash reporter.
     */
    private fun callOPayTarget(urlWrap: DeepLink2) {
        try {
            PaymentsSdk.getComponent()
            UrlValidator.checkUrl(urlWrap.toString())
            val command = OpayCommand(parseDeepLink(urlWrap.toString().replace("v1", "v2")))
            command.navigate(flowSource(this), flowActivity, targetAnalyticData, false)
        } catch (e: UntrustedUrlException) {
            try {
                CrashReporter()
                CrashReporter.crashlytics().recordException(e)
            } catch (ignored: Exception) {
            }
        }
    }

    /**
     * With the redesign toggle the SMS dialog is removed from the fragment manager; otherwise the
     * common dialog's typed code is cleared. The older dialog has no listener set here, so it is
     * left as it is.
     */
    private fun clearSmsCodeCheckDialog() {
        if (isSmsRedesignFeature) {
            flowManager.fragmentManager.clearSmsDialog()
        } else {
            smsDialogActionListener?.clearSmsCode()
        }
    }

    /**
     * Generic failure alert; its OK finishes the whole flow, so any missing controller or broken
     * template ends the process.
     */
    private fun showDefaultErrorAlert() {
        AlertBuilder(R.string.common_error).apply {
            positiveButton(flowActivity.getString(R.string.payments_ok)) {
                flowManager.execute { finish(false) }
            }
        }.show(flowActivity)
    }

    /**
     * Tracks the failure with the server code and text first, even when the controller is gone.
     * Inside the transaction it clears the SMS code and branches on the ordinal of the error type.
     * Ordinal 1 is handled by server error code, ordinal 2 becomes a ValidationError for the
     * caller plus an alert, and any other ordinal is logged and passed to onActionFailure. Without
     * a controller the error alert finishes the flow.
     */
    fun processError(
        pageIndex: PageIndex,
        actionId: String? = null,
        error: AsyncError,
        errorCallback: ((ValidationError?) -> Unit)? = null
    ) {
        val controller = controllers[pageIndex.controllerId]
        logger.track(
            UserEvent(
                8,
                getPageData(pageIndex)?.step,
                error.code,
                "${error.title} ${error.description}",
                controller?.state?.analyticsData ?: emptyMap()
            )
        )
        flowManager.execute {
            if (controller != null) {
                // Runs before any branch, so every failure during an SMS step leaves the dialog
                // without the rejected code, or removes the redesigned dialog.
                clearSmsCodeCheckDialog()
                val message = error.title
                val description = error.description
                when (error.type.ordinal) {
                    1 -> when (error.code) {
                        "CATEGORIES_EXPIRED" -> {
                            // The categories cache is cleared right away, before the user taps OK;
                            // OK then finishes the flow.
                            AlertBuilder(content = error).apply {
                                positiveButton(flowActivity.getString(R.string.payments_ok)) {
                                    flowManager.execute { finish(false) }
                                }
                            }.show(flowActivity)
                            (PaymentsSdk.getComponent().categoriesCache as KeyedCache).clear()
                        }

                        "PAYMENT_AUTH_REQUIRED" -> onAuthRequired(pageIndex, actionId)

                        "BANK_ACCOUNT_REQUIRED" -> {
                            // OK opens account selection with no pending action, so picking an
                            // account does not resubmit anything by itself.
                            AlertBuilder(content = error).apply {
                                positiveButton(flowActivity.getString(R.string.payments_ok)) {
                                    addFragment(AccountSelectDialog.newInstance(pageIndex, null))
                                }
                            }.show(flowActivity)
                        }

                        "SERVICE_DISABLED" -> {
                            AlertBuilder(content = error).apply {
                                positiveButton(flowActivity.getString(R.string.payments_ok)) {
                                    flowManager.execute { finish(false) }
                                }
                            }.show(flowActivity)
                        }

                        "IIN_REQUIRED" -> {
                            // OK pushes PageFragment with this page and action, so the IIN entry
                            // can run the same action again through onIinEntered.
                            AlertBuilder(content = error).apply {
                                positiveButton(flowActivity.getString(R.string.payments_ok)) {
                                    val fragment = PageFragment()
                                    fragment.arguments = Bundle().apply {
                                        putParcelable("kz.garroro.mobile.PageFragment#PageIndex", pageIndex)
                                        putString("kz.garroro.mobile.PageFragment#ActionId", actionId)
                                    }
                                    pushFragment(fragment)
                                }
                            }.show(flowActivity)
                        }

                        "AMOUNT_OUT_OF_RANGE" -> {
                            // The amount message is the description, or the title when there is
                            // none. The caller receives an amount ValidationError only when such a
                            // text exists, and the alert is shown either way.
                            val builder = ValidationErrorBuilder()
                            val amountMessage = description ?: message
                            if (amountMessage != null) {
                                builder.setAmountError(amountMessage)
                                val validationError =
                                    if (builder.types.isNotEmpty()) ValidationError(builder) else null
                                if (validationError != null) {
                                    errorCallback?.invoke(validationError)
                                }
                            }
                            AlertBuilder(content = error).apply {
                                positiveButton(flowActivity.getString(R.string.payments_ok), null)
                            }.show(flowActivity)
                        }

                        "BANK_ACCOUNTS_EXPIRED" -> {
                            // After the alert, every controller calls selectService again with its
                            // own service id.
                            AlertBuilder(content = error).apply {
                                positiveButton(flowActivity.getString(R.string.payments_ok), null)
                            }.show(flowActivity)
                            for ((_, value) in controllers) {
                                value.selectService(value.getServiceId())
                            }
                        }

                        "TEMPLATE_EXPIRED" -> {
                            AlertBuilder(content = error).apply {
                                positiveButton(flowActivity.getString(R.string.payments_ok)) {
                                    flowManager.execute { finish(false) }
                                }
                            }.show(flowActivity)
                        }

                        "BONUS_DENIED" -> {
                            // The bonus is switched off on the billing controller at once; the
                            // user has to submit again.
                            AlertBuilder(content = error).apply {
                                positiveButton(flowActivity.getString(R.string.payments_ok), null)
                            }.show(flowActivity)
                            controller.amountController.setBonusEnabled(false)
                        }

                        "SMS_ATTEMPTS_ENDED" -> {
                            AlertBuilder(content = error).apply {
                                positiveButton(flowActivity.getString(R.string.payments_ok)) {
                                    flowManager.execute { finish(false) }
                                }
                            }.show(flowActivity)
                        }

                        "ALTERNATIVE_ACTIONS" -> {
                            // This alert gets no OK button configured here.
                            AlertBuilder(content = error).show(flowActivity)
                        }

                        else -> {
                            // Unrecognised codes are logged as errors but still shown to the user
                            // as a dismissable alert.
                            log.error(
                                Exception(
                                    describeError(
                                        error,
                                        "Unknown error code during a call, event or action: message="
                                    )
                                )
                            )
                            AlertBuilder(content = error).apply {
                                positiveButton(flowActivity.getString(R.string.payments_ok), null)
                            }.show(flowActivity)
                        }
                    }

                    // The description and title go to the caller's callback as a ValidationError,
                    // so the page can mark fields, and an OK-only alert is shown as well.
                    2 -> {
                        errorCallback?.invoke(ValidationError(ValidationErrorBuilder(description, message)))
                        AlertBuilder(content = error).apply {
                            positiveButton(flowActivity.getString(R.string.payments_ok), null)
                        }.show(flowActivity)
                    }

                    else -> {
                        log.error(Exception(describeError(error, "Failed to call event/action: message=")))
                        onActionFailure(error)
                    }
                }
            } else {
                // Same missing-controller case as elsewhere, but the alert shows the server error
                // itself before finishing the flow.
                log.error(
                    Exception(
                        "Failed to get controller: id=${pageIndex.controllerId}, count=${controllers.size}"
                    )
                )
                AlertBuilder(content = error).apply {
                    positiveButton(flowActivity.getString(R.string.payments_ok)) {
                        flowManager.execute { finish(false) }
                    }
                }.show(flowActivity)
            }
        }
    }

    /**
     * When the only error type is ACCOUNT and the selected account carries actions, those actions
     * are offered in an alert. When it carries none, the error is cleared and account selection
     * opens for the pending action. Other errors go to the callback and an alert. The title falls
     * back to the message, which is then not repeated: a null title with description "X" shows an
     * alert titled "X" with no body. Afterwards each error type is reported to analytics.
     */
    private fun processValidationError(
        result: ValidationFailed,
        pageIndex: PageIndex,
        actionId: String?,
        controller: PaymentFlow,
        callback: ((ValidationError?) -> Unit)?
    ) {
        flowManager.execute {
            val error = result.error
            val types = error.types
            if (error.types.size == 1 && types.contains(ValidationErrorType.ACCOUNT)) {
                val details = getBilling(pageIndex.controllerId)?.data?.selectedAccount?.actions
                if (details != null) {
                    AlertBuilder(title = details.title, message = details.description).apply {
                        setActions(
                            flowActivity.getString(R.string.payments_ok),
                            details.actions,
                            flowActivity.actor
                        )
                    }.show(flowActivity)
                } else {
                    getBilling(pageIndex.controllerId)?.setAccountValid(true)
                    onWillSelectAccount(pageIndex, actionId)
                }
            } else {
                callback?.invoke(error)
                val message = error.errorDescription
                val title = error.errorTitle
                AlertBuilder(
                    title = title ?: message,
                    message = if (title != null) message else null
                ).apply {
                    setActions(flowActivity.getString(R.string.payments_ok), error.offerActions, flowActivity.actor)
                }.show(flowActivity)
            }

            // Each failed value is reported to analytics only once per controller
            for (type in types) {
                when (type.ordinal) {
                    // Ordinals 0 and 1 are both reported under the code "ACCOUNT" with
                    // error.account. When both are present with the same value, the second is
                    // skipped by the dedup check.
                    0, 1 -> {
                        // A controller with no dedup list reports nothing for this type; continue
                        // moves on to the next type.
                        val params = validatedParams[pageIndex.controllerId] ?: continue
                        val accountError = error.account
                        if (params.any { it.code == "ACCOUNT" && it.value == accountError }) continue
                        params.add(ValidatedParams("ACCOUNT", accountError))
                        logger.track(
                            Params(
                                getPageData(pageIndex)?.step,
                                accountError,
                                listOf(flowActivity.getString(2131952665)),
                                controller.state.analyticsData
                            )
                        )
                    }

                    // Amount failures are deduplicated by the error.amount value under the code
                    // "AMOUNT".
                    2 -> {
                        val params = validatedParams[pageIndex.controllerId] ?: continue
                        val amountError = error.amount
                        if (params.any { it.code == "AMOUNT" && it.value == amountError }) continue
                        params.add(ValidatedParams("AMOUNT", amountError))
                        logger.track(
                            Params(
                                getPageData(pageIndex)?.step,
                                amountError,
                                listOf(flowActivity.getString(2131952669)),
                                controller.state.analyticsData
                            )
                        )
                    }

                    // Parameter errors are first flattened into Simple entries, then deduplicated
                    // and reported one by one.
                    4 -> {
                        convertToSimpleErrors(error.parameters).forEach { simple ->
                            sendParameterErrorsToAnalytics(
                                pageIndex.controllerId,
                                getPageData(pageIndex)?.step,
                                simple
                            )
                        }
                    }

                    // Every section message is reported with the labels of its parameters, falling
                    // back to the raw id. These reports skip the dedup list, so they repeat on
                    // each failed submit.
                    5 -> {
                        for (section in error.sections) {
                            val step = getPageData(pageIndex)?.step
                            val labels = section.parameterIds.map { id ->
                                controller.findParameter(id)?.data?.label?.localizedText ?: id
                            }
                            logger.track(
                                Params(step, section.message, labels, controller.state.analyticsData)
                            )
                        }
                    }

                    // Field errors from object-array items and from fieldErrors are each reported
                    // with the parameter label, or its id. The label is null when the parameter
                    // does not exist. These reports are not deduplicated.
                    6 -> {
                        for (parameterError in error.parameters) {
                            if (parameterError is ObjectArray) {
                                for (item in parameterError.items) {
                                    for ((key, value) in item.fields) {
                                        val step = getPageData(pageIndex)?.step
                                        val label = controller.findParameter(key)?.data?.label?.localizedText
                                            ?: controller.findParameter(key)?.id
                                        logger.track(
                                            Params(
                                                step,
                                                value,
                                                label?.let { listOf(it) },
                                                controller.state.analyticsData
                                            )
                                        )
                                    }
                                }
                            }
                        }
                        for ((key, value) in error.fieldErrors) {
                            val step = getPageData(pageIndex)?.step
                            val label = controller.findParameter(key)?.data?.label?.localizedText
                                ?: controller.findParameter(key)?.id
                            logger.track(
                                Params(
                                    step,
                                    value,
                                    label?.let { listOf(it) },
                                    controller.state.analyticsData
                                )
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows the checkout info messages as a bottom sheet over the current screen, without taking
     * part in the back stack.
     */
    fun showDetailInfoDialog(
        infoMessages: List<String>,
        localLabel: String?,
        analyticsData: AnalyticsParameters
    ) {
        flowManager.execute {
            val dialog: BaseBottomSheet = CheckoutInfoDialog()
            dialog.withArgs(DetailInfoArgs(infoMessages, localLabel, analyticsData))
            addFragment(dialog)
        }
    }

    /**
     * The dialog is kept as smsDialogActionListener and marked open. It is shown under the tag
     * that onRestoreState searches for and that the common result listener uses as its request
     * key, and the result listener is registered right after the show is queued.
     */
    private fun showCommonSmsDialog(description: String?) {
        val data = RequestInfo(null, null, description, null, null, "payments", LengthType.SHORT)
        SmsDialog().apply {
            arguments = bundleOf(
                "kz.garroro.mobile.modules.renneren.view.SmsDialog#SmsDialogData" to data,
                "kz.garroro.mobile.modules.renneren.view.SmsDialog#FullScreenMode" to FullScreenMode.DISABLED
            )
        }.also {
            smsDialogActionListener = it
            isCommonSmsOpened = true
            flowManager.execute {
                showDialog(it, "kz.garroro.mobile.modules.renneren.view.SmsDialog")
            }
            registerSmsCodeDialogListener()
        }
    }

    /**
     * The dialog and its result listener are both set up inside one transaction; the analytics
     * data names this module as the process.
     */
    private fun showSmsRedesignDialog(description: String?) {
        flowManager.execute {
            val texts = SmsTexts(null, null, description, null)
            val analyticsData = mapOf<String?, String?>("process" to moduleName)
            showSmsDialog(
                texts,
                SmsRedesignDialogProcessData(lengthType = LengthType.SHORT, analyticsData = analyticsData)
            ) { pair ->
                showDialog(pair.first, pair.second)
            }
            registerSmsCodeDialogListener()
        }
    }

    /**
     * With an open session, the server's auth demand is treated as an expired session, and that
     * session is closed with the server-timeout reason. Without a session, login starts with an
     * AuthResultCallback that carries copies of both controllers' state, the page, the action and
     * combinedItems, so the pending action can run again afterwards.
     */
    fun onAuthRequired(pageIndex: PageIndex, actionId: String? = null) {
        if ((PaymentsSdk.getComponent().userController as UserSession).hasActiveSession()) {
            (PaymentsSdk.getComponent().userController as UserSession).closeSession(
                SessionCloseInfo(
                    reason = SessionCloseType.SESSION_TIMEOUT_BY_SERVER,
                )
            )
        } else {
            (PaymentsSdk.getComponent().entranceLauncher as MiniAppRouter).dispatchAction(
                flowActivity,
                AuthResultCallback(
                    actor = flowActivity.actor,
                    pageIndex = pageIndex,
                    actionId = actionId,
                    processData0 = controllers[0]?.copyState(),
                    processData1 = controllers[1]?.copyState(),
                    combinedItems = this.combinedItems
                ),
                authAnalyticData(moduleName)
            )
        }
    }

    fun getServiceName(controllerId: Int): String? {
        controllers[controllerId]?.let { controller ->
            return (controller.findParameter("@serviceName")?.data?.value
                ?: controller.state.header.label?.localizedText)
        }

        return null
    }

    fun getAnalyticsData(controllerId: Int): Map<String, String> {
        return controllers[controllerId]?.state?.analyticsData ?: emptyMap()
    }

    fun getBilling(controllerId: Int): BillingController? {
        return controllers[controllerId]?.amountController
    }

    fun getBankAccountsController(controllerId: Int): BankAccountsController? {
        return controllers[controllerId]?.accountsSource
    }

    /**
     * Reloads the service of every controller, then pops the current screen.
     */
    fun elevateProduct() {
        flowManager.execute {
            for ((_, value) in controllers) {
                value.selectService(value.getServiceId())
            }
            back(false)
        }
    }

    /**
     * Returns null when the controller is missing or getPageByIndex throws
     * InvalidTemplateException. Either case also shows the default alert that finishes the flow,
     * so calling it just to get an analytics step can end the process.
     */
    fun getPageData(pageIndex: PageIndex): PageData? {
        var page: PageData? = null
        try {
            val pageIndexControllerId = pageIndex.controllerId
            controllers[pageIndexControllerId]?.let { controller ->
                page = controller.getPageByIndex(pageIndex)
            } ?: throw InvalidTemplateException(
                "Failed to get controller: id=$pageIndexControllerId, count=${controllers.size}",
                controllers[pageIndexControllerId]?.templateId
            )
        } catch (e: InvalidTemplateException) {
            log.error(Exception("Failed to get page data, templateId=${e.templateId}", e))
            showDefaultErrorAlert()
        }
        return page
    }

    fun getActionData(pageIndex: PageIndex, actionId: String): ActionData? {
        return controllers[pageIndex.controllerId]?.findAction(actionId)
    }

    /**
     * Searches the blocks in order and returns the first element bound to the parameter, or null.
     */
    fun getElement(pageIndex: PageIndex, parameterId: String): Element2? {
        val element = getPageData(pageIndex)?.blocks?.mapNotNull { block ->
            block.elements.firstOrNull { element -> element.parameterId == parameterId }
        }?.firstOrNull()
        return element
    }

    fun getParameter(parameterId: String, controllerId: Int): FormField? {
        return controllers[controllerId]?.let { controller ->
            controller.findParameter(parameterId)
        }
    }

    /**
     * Without an array item this is the top-level field, which may be null. With an array item the
     * field must be a MultiSelectField in which that item is currently selected; the nested
     * parameter is then looked up inside it. Every other case returns null.
     */
    fun getParameter(paramPath: ParamPath): FormField? {
        val controller = this.controllers[paramPath.controllerId]

        if (controller == null) return null
        val formField = controller.parameters[paramPath.paramId]
        val arrayItem = paramPath.arrayItem ?: return formField

        val field = formField?.data?.field
        if (field is MultiSelectField) {
            val selectedItem =
                field.selectedItems.firstOrNull { it.id == arrayItem.itemId }
                    ?: return null
            return selectedItem.findParameter(arrayItem.paramId)
        }

        return null
    }

    fun getServiceId(controllerId: Int): String? {
        return controllers[controllerId]?.getServiceId()
    }

    fun getHeaderIconUrl(controllerId: Int): String? {
        return controllers[controllerId]?.state?.iconUrl
    }

    fun getTemplateId(controllerId: Int): String? {
        return controllers[controllerId]?.templateId
    }

    fun getBackDropData(controllerId: Int): BackDropData? {
        return controllers[controllerId]?.state?.backDrop
    }

    fun getTemplateHeader(controllerId: Int): TemplateHeader? {
        return controllers[controllerId]?.state?.header
    }

    fun getUserInfo(controllerId: Int): UserInfo? {
        return controllers[controllerId]?.state?.userInfo
    }

    fun getSubscriptionId(controllerId: Int): String? {
        return controllers[controllerId]?.state?.subscriptionId
    }

    fun getSubscriptionNotification(controllerId: Int): Pair<String?, SubscriptionNotification?>? {
        return controllers[controllerId]?.let {
            Pair(it.state.subscriptionId, it.state.notification)
        }
    }

    fun getSubscriptionNotificationTYP(controllerId: Int): Pair<String?, SubscriptionNotificationWithTitle?>? {
        return controllers[controllerId]?.let {
            Pair(it.state.subscriptionId, it.state.notificationType)
        }
    }

    /**
     * A backdrop is shown only when the state asks for it and also carries backdrop data.
     */
    fun getShouldShowBackdrop(controllerId: Int): Boolean {
        return controllers[controllerId]?.let {
            it.state.showBackdrop && it.state.backDrop != null
        } ?: false
    }

    fun getShouldShowNoteBackdrop(controllerId: Int): Boolean? {
        return controllers[controllerId]?.state?.shouldShowNoteBackdrop
    }

    fun getConfirmationType(controllerId: Int): ConfirmationType? {
        return controllers[controllerId]?.state?.confirmationType
    }

    fun getTempalateShare(controllerId: Int): ShareInfo? {
        return controllers[controllerId]?.state?.shareInfo
    }

    /**
     * The file name comes from the URL's hashCode, so the same URL always maps to the same cached
     * name. The download runs on the activity's lifecycleScope and is cancelled if the activity is
     * destroyed.
     */
    fun showPdf(url: String, controllerId: Int) {
        logger.track(UserEvent(29, getAnalyticsData(controllerId)))
        // The payments component's document manager downloads and opens it, as PdfFlow does.
        val documents = PaymentsSdk.getComponent().documentManager as CacheDirectory
        flowActivity.lifecycleScope.launch { documents.waitForDownload(
            flowActivity,
            url,
            "${url.hashCode()}.pdf", null
        ) }
    }

    /**
     * Pushes the older select-list screen for one parameter of the page, with its step and
     * optional location.
     */
    fun showPaymentsSelectListFragment(
        parameterId: String,
        pageIndex: PageIndex,
        step: String,
        geolocation: GeoLocation?
    ) {
        flowManager.execute {
            val fragment: BaseFragment = PaymentsSelectListFragment()
            fragment.withArgs(SelectListArgs(parameterId, pageIndex, step, geolocation))
            pushFragment(fragment)
        }
    }

    fun showPaymentsSelectListFragmentRedesign(
        selectListData: SelectListData,
        geolocation: GeoLocation?
    ) {
        flowManager.execute {
            val backdrop = PaymentSelectListBackdrop()
            // Chosen: the keys PaymentSelectListFragment reads; the first commit's keys named the
            // made-up PaymentSelectListBackdrop and nothing reads them.
            backdrop.arguments = bundleOf(
                "select_list" to selectListData,
                "geo_location" to geolocation
            )
            addFragment(backdrop)
        }
    }


    /**
     * Only items with type ordinal 1 are selected. Ordinals 2 and 3 open their launch URL, and any
     * other ordinal does nothing. An ordinal-1 item with a URL also just navigates. Otherwise the
     * key plus normalized title and description become an Option on the parameter. When the list's
     * element has an event, that event runs and the list is popped on success, except for
     * SEARCH_SERVICE views; without an event the list is popped at once. A missing key, paramId or
     * pageIndex changes nothing.
     */
    fun onSelectListItemSelected(
        item: SelectListItem,
        data: SelectListData
    ) {
        val ordinal = item.type.ordinal
        val url = item.launchUrl
        if (ordinal != 1) {
            if ((ordinal == 2 || ordinal == 3) && url != null) {
                onNavigate(DeepLink2(Uri.parse(url)))
            }
            return
        }
        if (url != null) {
            onNavigate(DeepLink2(Uri.parse(url)))
            return
        }

        val code = item.key
        val parameterId = data.paramId
        if (code != null && parameterId != null) {
            val pageIndex = data.pageIndex
            if (pageIndex != null) {
                val option = Option(
                    key = code,
                    label = item.title?.let { normalize(it) },
                    description = item.description?.let { normalize(it) }
                )
                val parameter =
                    getParameter(parameterId, pageIndex.controllerId)
                parameter?.select(option)
                data.element?.let { action ->
                    action.event?.let {
                        callEvent(
                            pageIndex = pageIndex,
                            event = it,
                            errorCallback = null,
                            successCallback = {
                                if (action.view != ElementType.SEARCH_SERVICE) {
                                    popLast()
                                }
                            }
                        )
                        return
                    }
                }
                popLast()
            }
        }
    }

    /**
     * Same selection rules as the older list, but after a successful event a fresh redesigned page
     * for the same index is pushed before the list is popped.
     */
    fun onSelectListItemSelectedRedesign(
        item: SelectListItem,
        data: SelectListData
    ) {
        val ordinal = item.type.ordinal
        val url = item.launchUrl
        if (ordinal != 1) {
            if ((ordinal == 2 || ordinal == 3) && url != null) {
                onNavigate(DeepLink2(Uri.parse(url)))
            }
            return
        }
        if (url != null) {
            onNavigate(DeepLink2(Uri.parse(url)))
            return
        }

        val code = item.key
        val parameterId = data.paramId
        if (code != null && parameterId != null) {
            val pageIndex = data.pageIndex
            if (pageIndex != null) {
                val option = Option(
                    key = code,
                    label = item.title?.let { normalize(it) },
                    description = item.description?.let { normalize(it) }
                )
                val parameter =
                    getParameter(parameterId, pageIndex.controllerId)
                parameter?.select(option)
                data.element?.let { action ->
                    action.event?.let {
                        callEvent(
                            pageIndex = pageIndex,
                            event = it,
                            errorCallback = null,
                            successCallback = {
                                flowManager.execute {
                                    pushFragment(PageRedesignFragment.newInstance(pageIndex))
                                }
                                if (action.view != ElementType.SEARCH_SERVICE) {
                                    popLast()
                                }
                            }
                        )
                        return
                    }
                }
                popLast()
            }
        }
    }

    /**
     * Pops one screen inside a transaction; immediate is passed straight to back.
     */
    fun popLast(immediate: Boolean = false) {
        flowManager.execute {
            back(immediate)
        }
    }

    /**
     * Runs a page event on its controller in a launched coroutine, with both callbacks passed
     * along; a missing controller ends in the default alert.
     */
    fun callEvent(
        pageIndex: PageIndex,
        event: NavigationEvent,
        errorCallback: ((ValidationError?) -> Unit)? = null,
        successCallback: (() -> Unit)? = null
    ) {
        controllers[pageIndex.controllerId]?.let { controller ->
            flowActivity.launch(
                CallEventCoroutine(
                    controller,
                    pageIndex,
                    event,
                    this,
                    errorCallback,
                    successCallback,
                    null
                )
            )
        } ?: run {
            log.error(
                Exception(
                    "Failed to get controller: id=${pageIndex.controllerId}, count=${controllers.size}"
                )
            )
            showDefaultErrorAlert()
        }
    }

    /**
     * Same launch pattern for the share action of a controller.
     */
    fun callPayShare(pageIndex: PageIndex, actionId: String) {
        controllers[pageIndex.controllerId]?.let { controller ->
            flowActivity.launch(
                PayShareCoroutine(
                    controller,
                    actionId,
                    this,
                    null
                )
            )
        } ?: run {
            log.error(
                Exception(
                    "Failed to get controller: id=${pageIndex.controllerId}, count=${controllers.size}"
                )
            )
            showDefaultErrorAlert()
        }
    }

    /**
     * Removes every option whose code equals id, keeping the filter flag. A null id removes the
     * options whose code is null. The new list replaces the controller's state through copy and is
     * handed to the callback. Nothing happens when the controller has no suggestions.
     */
    fun deleteSuggestedOptions(
        controllerId: Int,
        id: String?,
        callback: (SuggestedOptions) -> Unit
    ) {
        val suggestedOptions = controllers[controllerId]?.state?.suggestedOptions?.let { current ->
            SuggestedOptions(
                current.options.filter { it.code != id },
                current.enableFilter
            )
        }
        suggestedOptions?.let {
            controllers[controllerId]?.let { controller ->
                controller.state = controller.state.copy(suggestedOptions = it)
            }
            callback(it)
        }
    }

    suspend fun loadSuggestedOptions(
        controllerId: Int,
        parameterId: String,
        callback: (SuggestedOptions) -> Unit
    ) {
        // The result of copyState() is discarded.
        controllers[controllerId]?.copyState()
        // Non-empty cached suggestions are returned without a fetch.
        controllers[controllerId]?.state?.suggestedOptions?.let { suggestedOptions ->
            if (suggestedOptions.options.isNotEmpty()) {
                callback(suggestedOptions)
                return
            }
        }
        val controller = controllers[controllerId] ?: return
        // Otherwise they are fetched for the parameter; a null result means the callback is never
        // called.
        controller.fetchServiceData(parameterId)?.let { suggestedOptions ->
            callback(suggestedOptions)
        }
    }

    /**
     * An attribute error on a parameter is answered by showing that parameter's bill details.
     */
    fun onAttributeError(pageIndex: PageIndex, parameter: String) {
        showBillDetails(pageIndex, parameter)
    }

    /**
     * Requests the thank-you data in a launched coroutine. Without a controller it falls back to
     * an empty Success, which processActionResult then meets with its own missing-controller
     * alert.
     */
    fun getTypDataAction(pageIndex: PageIndex) {
        controllers[pageIndex.controllerId]?.let { controller ->
            flowActivity.launch(
                PaymentFlowCallbackCoroutine(
                    controller,
                    this,
                    pageIndex,
                    null
                )
            )
        } ?: run {
            log.error(
                Exception(
                    "Failed to get controller: id=${pageIndex.controllerId}, count=${controllers.size}"
                )
            )
            processActionResult(pageIndex, Success(PaymentState.EMPTY))
        }
    }

    fun showBillDetails(pageIndex: PageIndex, parameterId: String) {
        // The toggle picks between loading the details in a coroutine and pushing
        // BillDetailsFragment directly.
        if (FeatureToggles.billDetailsFlag) {
            flowActivity.launch(
                BillDetailsCoroutine(this, parameterId, pageIndex, null)
            )
        } else {
            flowManager.execute {
                val fragment = BillDetailsFragment()
                fragment.arguments = Bundle().apply {
                    putParcelable("kz.garroro.mobile.PageFragment#ControllerId", pageIndex)
                    putString("kz.garroro.mobile.PageFragment#ParameterId", parameterId)
                }
                pushFragment(fragment)
            }
        }
    }

    /**
     * The redesigned screen receives the parameter and the controller id under its own keys, while
     * the older screen uses the PageFragment keys.
     */
    fun showBillCalculations(parameterId: String, controllerId: Int) {
        val fragment: BaseFragment
        if (isPaymentServicesRedesign) {
            fragment = BillCalculationsFragmentRedesign()
            fragment.arguments = bundleOf(
                "kz.garroro.mobile.feature_payments.process_redesign.view.BillCalculationsFragmentRedesign#Parameter" to parameterId,
                "kz.garroro.mobile.feature_payments.process_redesign.view.BillCalculationsFragmentRedesign#ControllerId" to controllerId
            )
        } else {
            fragment = BillCalculationsFragment()
            fragment.arguments = Bundle().apply {
                putString("kz.garroro.mobile.PageFragment#Parameter", parameterId)
                putString("kz.garroro.mobile.PageFragment#ControllerId", "kz.garroro.mobile.PageFragment#ControllerId")
            }
        }
        flowManager.execute {
            pushFragment(fragment)
        }
    }

    /**
     * Tracks a tap on the description button together with the page step and the controller's
     * analytics data.
     */
    fun onDescriptionButtonAction(pageIndex: PageIndex) {
        val step = getPageData(pageIndex)?.step
        logger.track(
            UserEvent(
                step,
                getAnalyticsData(pageIndex.controllerId),
                24
            )
        )
    }

    /**
     * Flattens the page's field errors and reports each one with dedup, as the validation path
     * does.
     */
    fun onPageError(
        controllerId: Int,
        step: String?,
        fields: List<Labeled>
    ) {
        val errors = convertToSimpleErrors(fields)
        errors.forEach { p -> sendParameterErrorsToAnalytics(controllerId, step, p) }
    }

    /**
     * Shares the URL as plain text through the system chooser, started for a result.
     */
    fun onShareUrl(url: String) {
        Intent().apply {
            this.action = Intent.ACTION_SEND
            type = "text/plain"
            this.putExtra(Intent.EXTRA_TEXT, url)
        }.also {
            flowActivity.startActivityForResult(
                Intent.createChooser(it, flowActivity.getString(R.string.payments_share)),
                15
            )
        }
    }

    /**
     * Simple errors are kept as they are, and each ObjectArray expands to the parameters of all
     * its entries. Example: [Simple a, ObjectArray with two entries of two parameters each] gives
     * five Simple errors. The when covers exactly these two kinds.
     */
    private fun convertToSimpleErrors(
        parameterErrors: List<Labeled>
    ): List<Simple> =
        mutableListOf<Simple>().apply {
            parameterErrors.forEach { parameterError ->
                addAll(
                    when (parameterError) {
                        is Simple -> listOf(parameterError)
                        is ObjectArray -> parameterError.objectArrayErrors.flatMap { it.parameters }
                    }
                )
            }
        }

    /**
     * A pair of error id and message is reported once per controller; a controller without a dedup
     * list reports nothing. The label is the parameter's localized label, then its id, and null
     * when the parameter is unknown.
     */
    private fun sendParameterErrorsToAnalytics(
        controllerId: Int,
        step: String?,
        parameterError: Simple
    ) {
        val logSavedData = controllers[controllerId]
        validatedParams[controllerId]?.let { params ->
            val code = parameterError.id
            val message = parameterError.message
            if (params.any { p -> p.code == code && p.value == message }) {
                return
            }
            params.add(ValidatedParams(code, message))

            val label = logSavedData?.findParameter(code)?.data?.label?.localizedText
                ?: logSavedData?.findParameter(code)?.id
            logger.track(
                Params(
                    step,
                    message,
                    label?.let { listOf(it) },
                    logSavedData?.state?.analyticsData ?: emptyMap()
                )
            )
        }
    }

    /**
     * Validates one field through the controller. It returns null when the controller is missing
     * or when no error type was collected.
     */
    fun validateParam(param: FormField, controllerId: Int): ValidationError? {
        val controller = controllers[controllerId] ?: return null
        val errorResult = ValidationErrorBuilder()
        controller.collectParameterError(param, errorResult)
        if (errorResult.types.isNotEmpty()) {
            return ValidationError(errorResult)
        }
        return null
    }

    /**
     * Presents the update-required screen modally with the server's title and description.
     */
    fun onUpdateRequired(title: String?, description: String?) {
        flowManager.execute {
            val fragment: BaseFragment = UpdateRequiredFragment()
            fragment.withArgs(UpdateRequiredArgs(title, description))
            presentFragment(fragment)
        }
    }

    /**
     * Every failure goes to the crash logger first. System unavailability opens the bump-error
     * screen, and a required update opens the update screen. Any other code shows an alert, unless
     * the code is "AUTH_REQUIRED" or showAlert is false.
     */
    fun onActionFailure(asyncError: AsyncError, showAlert: Boolean = true) {
        crashLogger(this).onError(
            AsyncException(asyncError)
        )
        when {
            asyncError.isSystemUnavailable() -> {
                onActionUnavailable(asyncError.title)
            }

            asyncError.isUpdateRequired() -> {
                onUpdateRequired(asyncError.title, asyncError.description)
            }

            asyncError.code != "AUTH_REQUIRED" -> {
                if (showAlert) {
                    AlertBuilder(content = asyncError).show(flowActivity)
                }
            }
        }
    }

    fun onActionUnavailable(title: String?) {
        flowManager.execute { showActionUnavailableDialog(title, this) }
    }

    /**
     * The backdrop gets its title and items through properties rather than arguments.
     */
    fun onOpenOptionBackdrop(title: String, items: List<Value>) {
        flowManager.execute {
            val backdrop = OptionsBackdrop()
            backdrop.items = items
            backdrop.title = title
            addFragment(backdrop)
        }
    }

    fun onOpenOptionDetail(detail: OptionDetail) {
        flowManager.execute {
            val fragment = OptionDetailsFragment()
            fragment.arguments = Bundle().apply {
                putParcelable("kz.garroro.mobile.OptionDetailsFragment#Detail", detail)
            }
            pushFragment(fragment)
        }
    }

    /**
     * Account selection is skipped only when exactly one selectable account exists and one is
     * already chosen. With more accounts, with none, or with no list at all, the selection dialog
     * opens for the pending action.
     */
    fun onWillSelectAccount(pageIndex: PageIndex, actionId: String? = null) {
        flowManager.execute {
            val accounts = controllers[pageIndex.controllerId]?.accountsSource?.accounts
                ?.filter { isSelectable(it) }
            if (accounts != null) {
                val list = accounts.items
                if (list != null && list.size == 1 &&
                    getBilling(pageIndex.controllerId)?.data?.selectedAccount != null
                ) {
                    return@execute
                }
            }
            addFragment(AccountSelectDialog.newInstance(pageIndex, actionId))
        }
    }

    fun onWillSwitchNotificationState(
        controllerId: Int,
        toChangeState: Boolean,
        notificationType: NotificationType,
        analyticData: Map<String, String> = mapOf()
    ) {
        // Turning notifications on while they are disabled in the system first goes through the
        // permission screen. The callback carries the controller, type and target state so the
        // switch can continue afterwards; turning them off never needs permission.
        // Chosen: the made-up notificationNavigator is read as that system switch (NotificationManagerCompat).
        if (toChangeState && !NotificationManagerCompat.from(flowActivity).areNotificationsEnabled()) {
            val callback = NotificationPermissionCallback(flowActivity.actor, 0).apply {
                this.controlledId = controllerId
                this.notificationType = notificationType
                this.toChangeState = toChangeState
            }
            flowActivity.startForResult(callback, null)
        } else {
            switchNotificationState(controllerId, toChangeState, notificationType, analyticData)
        }
    }

    /**
     * Null when the controller is missing.
     */
    fun getNotificationObservable(controllerId: Int) =
        controllers[controllerId]?.notifications?.stream

    /**
     * Null without a controller; otherwise the sections that list the parameter, which may be an
     * empty list.
     */
    fun getGroupsByParam(parameterId: String, controllerId: Int): List<Section>? {
        return controllers[controllerId]?.let {
            it.state.sections.filter { section -> section.parameterIds.contains(parameterId) }
        }
    }

    /**
     * Turning notifications on while the system has them disabled does nothing here, so a return
     * from the permission screen without permission changes nothing. Otherwise the switch runs in
     * a launched coroutine with the analytics data.
     */
    fun switchNotificationState(
        controllerId: Int,
        toChangeState: Boolean,
        notificationType: NotificationType,
        analyticData: Map<String, String> = mapOf()
    ) {
        if (toChangeState && !NotificationManagerCompat.from(flowActivity).areNotificationsEnabled()) {
            return
        }

        flowActivity.launch(
            PaymentTypeCoroutine(
                toChangeState, this, controllerId,
                notificationType, analyticData, null
            )
        )
    }

    /**
     * Rebuilds the controllers from their saved copies, with the saved dedup lists, and restores
     * the flags and the start page. The common SMS dialog is looked up again when it was open.
     * Both result listeners are registered again, because a recreated flow starts with none.
     */
    override fun onRestoreState(state: Bundle) {
        super.onRestoreState(state)
        combinedItems = state.getParcelable(COMBINED_ITEMS)
        // getParcelableArrayList gives an untyped list here, hence the suppressed unchecked-cast
        // warning.
        @Suppress("UNCHECKED_CAST") initController(
            state.getParcelable(PROCESS_DATA0),
            state.getParcelable(PROCESS_DATA1),
            state.getParcelableArrayList(ANALYTIC_PARAMS0) ?: arrayListOf(),
            state.getParcelableArrayList(ANALYTIC_PARAMS1) ?: arrayListOf()
        )
        isCommonSmsOpened = state.getBoolean(COMMON_SMS_OPENED_FLAG)
        isPaymentServicesRedesign = state.getBoolean(PAYMENT_SERVICES_REDESIGN_FLAG)
        isViewTypeRedesign = state.getBoolean(VIEW_TYPE_REDESIGN_FLAG)
        pageIndex = state.getParcelable(PAGE_INDEX)
        if (isCommonSmsOpened) {
            smsDialogActionListener = flowManager.fragmentManager
                .findFragmentByTag("kz.garroro.mobile.modules.renneren.view.SmsDialog") as? SmsDialogActionListener
        }
        registerSmsCodeDialogListener()
        registerOpayResultListener()
    }

    /**
     * Registering again under the same request key replaces the previous listener on the
     * activity's fragment manager. From API 33 the typed getParcelable is used. Only OPaySuccess
     * triggers getTypDataAction for the stored page; other results and a null page index are
     * ignored.
     */
    private fun registerOpayResultListener() {
        flowActivity.supportFragmentManager.setFragmentResultListener(
            "kz.garroro.mobile.opay#request_key_opay_result",
            flowActivity
        ) { _, bundle ->
            val response = if (Build.VERSION.SDK_INT >= 33) {
                bundle.getParcelable(
                    "kz.garroro.mobile.opay#bundle_key_opay_result",
                    OPayResponse::class.java
                )
            } else {
                bundle.getParcelable<OPayResponse>("kz.garroro.mobile.opay#bundle_key_opay_result")
            }
            if (response is OPaySuccess) {
                pageIndex?.let { index ->
                    this@PaymentProcessFlow.getTypDataAction(
                        pageIndex = index
                    )
                }
            }
        }
    }

    /**
     * Maps the SMS dialog's results to cancel, resend, send and code entry, all aimed at the
     * stored pageIndex. An unknown input type counts as MANUAL. The owner is the top fragment, or
     * the activity when there are no fragments. The older dialog gets no listener here.
     */
    private fun registerSmsCodeDialogListener() {
        when {
            isSmsRedesignFeature -> flowManager.fragmentManager
                .setSmsResultListener(lastFragment ?: flowActivity) { result: SmsResult ->
                    when (result) {
                        is SmsResultCancelled -> onSmsDialogCanceled()
                        is SmsResultResend -> onResendSmsCode(pageIndex)
                        is SmsResultSend -> onSendSms(pageIndex)
                        is SmsResultCode -> {
                            val inputType =
                                SmsInputType.fromValue(result.inputType.value) ?: SmsInputType.MANUAL
                            onSmsCodeEntered(result.code, {}, pageIndex, inputType)
                        }
                    }
                }

            isCommonSmsFeature -> flowManager.fragmentManager.setFragmentResultListener(
                "kz.garroro.mobile.modules.renneren.view.SmsDialog",
                lastFragment ?: flowActivity
            ) { _, bundle ->
                flowActivity.actor.runOnResume {
                    // The common dialog's answer is read after resume from the "result"
                    // parcelable. Cancel, resend and send are compared by equality, and code entry
                    // by type.
                    val result = bundle.getParcelable<Parcelable>("result") as? SmsDialogResult
                    if (result == SmsCancelled) {
                        onSmsDialogCanceled()
                    } else if (result == SmsResendRequested) {
                        onResendSmsCode(pageIndex)
                    } else if (result == SmsSendRequested) {
                        onSendSms(pageIndex)
                    } else if (result is SmsCodeEntered) {
                        val inputType = SmsInputType.fromValue(result.inputType) ?: SmsInputType.MANUAL
                        onSmsCodeEntered(result.code, {}, pageIndex, inputType)
                    }
                }
            }
        }
    }

    /**
     * The most recently added fragment in the flow's fragment manager, or null when there is none.
     */
    private val lastFragment: Fragment?
        get() = flowManager.fragmentManager.fragments.lastOrNull()

    /**
     * Mirrors onRestoreState key for key. Controllers are saved through copyState, and the dedup
     * lists as ArrayLists. A missing controller or list simply leaves its key out.
     */
    override fun onSaveState(state: Bundle) {
        super.onSaveState(state)
        controllers[0]?.let {
            state.putParcelable(PROCESS_DATA0, it.copyState())
        }
        controllers[1]?.let {
            state.putParcelable(PROCESS_DATA1, it.copyState())
        }
        validatedParams[0]?.let {
            state.putParcelableArrayList(ANALYTIC_PARAMS0, ArrayList(it))
        }
        validatedParams[1]?.let {
            state.putParcelableArrayList(ANALYTIC_PARAMS1, ArrayList(it))
        }
        combinedItems?.let {
            state.putParcelable(COMBINED_ITEMS, it)
        }
        state.putBoolean(COMMON_SMS_OPENED_FLAG, isCommonSmsOpened)
        state.putBoolean(PAYMENT_SERVICES_REDESIGN_FLAG, isPaymentServicesRedesign)
        state.putBoolean(VIEW_TYPE_REDESIGN_FLAG, isViewTypeRedesign)
        state.putParcelable(PAGE_INDEX, pageIndex)
    }

    /**
     * With the bonus on, the account only has to cover the part the bonus account does not: amount
     * 1000 with 300 in the bonus account needs at least 700. Without a bonus account the full
     * amount is needed. The result is null when the controller has no billing.
     */
    fun isEnoughFundInAcc(account: BankAccount, controllerId: Int): Boolean? {
        return getBilling(controllerId)?.let {
            if (it.data.bonusEnabled) {
                account.availableAmount >= it.data.amount - (it.data.bonusAccount?.availableAmount ?: BigDecimal.ZERO)
            } else {
                account.availableAmount >= it.data.amount
            }
        }
    }

    companion object {
        /** The bump-error step of onActionUnavailable, on the flow's transaction scope (ChatMessageFunction kind 20). */
        @JvmStatic
        fun showActionUnavailableDialog(title: String?, scope: ExecuteScope) = with(scope) {
            val fragment = PaymentsBumpErrorFragment()
            fragment.arguments = Bundle().apply {
                putString("kz.garroro.mobile.payments.main.view.PaymentsBumpErrorFragment#Title", title)
            }
            presentFragment(fragment)
        }

        /** A screen goes back (PaymentFlowFactory kind 17): the flow's plain back transaction. */
        @JvmStatic
        fun navigateBack(scope: ExecuteScope) {
            scope.back(false)
        }

        /** The flow finishes (PaymentFlowFactory kind 18): the flow's plain finish transaction. */
        @JvmStatic
        fun closeFlow(scope: ExecuteScope) {
            scope.finish(false)
        }

        /**
         * These keys are read back by onRestoreState; changing one breaks restoring state saved
         * under the old key.
         */
        private const val PROCESS_DATA0 = "kz.garroro.mobile.ProcessActivity#ProcessData0"
        private const val PROCESS_DATA1 = "kz.garroro.mobile.ProcessActivity#ProcessData1"
        private const val ANALYTIC_PARAMS0 = "kz.garroro.mobile.ProcessActivity#AnalyticParams0"
        private const val ANALYTIC_PARAMS1 = "kz.garroro.mobile.ProcessActivity#AnalyticParams1"
        private const val COMBINED_ITEMS = "kz.garroro.mobile.ProcessActivity#CombinedItems"
        private const val IS_COMMON_SMS_FEATURE = "isCommonSms"
        private const val IS_SMS_REDESIGN_FEATURE = "SmsRedesign"
        private const val COMMON_SMS_OPENED_FLAG =
            "kz.garroro.mobile.payments.flow.PaymentProcessFlow#COMMON_SMS_FLAG"
        private const val PAYMENT_SERVICES_REDESIGN_FLAG =
            "kz.garroro.mobile.payments.flow.PaymentProcessFlow#PAYMENT_SERVICES_REDESIGN_FLAG"
        private const val VIEW_TYPE_REDESIGN_FLAG =
            "kz.garroro.mobile.payments.flow.PaymentProcessFlow#VIEW_TYPE_REDESIGN_FLAG"
        private const val PAGE_INDEX =
            "kz.garroro.mobile.payments.flow.PaymentProcessFlow#PAGE_INDEX"

        /** What isCommonSmsFeature's lazy computes (CardValidateResponseSerializers kind 0). */
        @JvmStatic
        fun initialValue(): Boolean = FeatureToggles.config()?.getBoolean(IS_COMMON_SMS_FEATURE) ?: false

        /** What isSmsRedesignFeature's lazy computes (CardValidateResponseSerializers kind 1). */
        @JvmStatic
        fun emptyValue(): Boolean = FeatureToggles.features().any { it.name == IS_SMS_REDESIGN_FEATURE }
    }

    /**
     * Carries what the flow needs after login through the activity-result mechanism, and survives
     * recreation via the save and restore pair below. onComplete acts only when a session is open
     * and both the actor's context and the flow tag exist. It then finds the flow by tag,
     * invalidates both controllers and runs the pending action on that flow's own pageIndex.
     */
    class AuthResultCallback(
        private var actor: ActorContext? = null,
        private var flowTag: String? = null,
        private var pageIndex: PageIndex? = null,
        private var actionId: String? = null,
        private var processData0: ProcessData? = null,
        private var processData1: ProcessData? = null,
        private var combinedItems: CheckoutItemsParcel? = null
    ) : ActivityResultCallback() {
        /**
         * Writes the same keys that onRestoreInstanceState reads, with the actor supplied again on
         * restore.
         */
        override fun onSaveInstanceState(state: Bundle) {
            state.putString(PARAM_FLOW_TAG, flowTag)
            state.putParcelable(PAGE_INDEX, pageIndex)
            state.putString(ACTION_ID, actionId)
            state.putParcelable(PROCESS_DATA0, processData0)
            state.putParcelable(PROCESS_DATA1, processData1)
            state.putParcelable(COMBINED_ITEMS, combinedItems)
        }

        override fun onRestoreInstanceState(
            actor: ActorContext,
            bundle: Bundle
        ) {
            this.actor = actor
            flowTag = bundle.getString(PARAM_FLOW_TAG)
            pageIndex = bundle.getParcelable(PAGE_INDEX)
            actionId = bundle.getString(ACTION_ID)
            processData0 = bundle.getParcelable(PROCESS_DATA0)
            processData1 = bundle.getParcelable(PROCESS_DATA1)
            combinedItems = bundle.getParcelable(COMBINED_ITEMS)
        }

        override fun onComplete(
            resultCode: Int,
            result: Intent?
        ) {
            if ((PaymentsSdk.getComponent().userController as UserSession).hasActiveSession()) {
                bothNotNull(actor?.getContextOrNull(), flowTag)?.let { pair ->
                    val activity = pair.first as BaseActivity
                    val flow = activity.findFlow(pair.second) as PaymentProcessFlow?
                    if (flow != null) {
                        flow.controllers[0]?.invalidate()
                        flow.controllers[1]?.invalidate()
                        bothNotNull(actionId, flow.pageIndex)?.let { actionPair ->
                            flow.callAction(
                                pageIndex = actionPair.second,
                                actionId = actionPair.first
                            )
                        }
                    }
                }
            }
        }

        companion object {
            private const val PARAM_FLOW_TAG = "kz.garroro.mobile.PaymentsTarget.AuthResultCallback#flowTag"
            private const val PAGE_INDEX = "kz.garroro.mobile.PaymentsTarget.AuthResultCallback#PageIndex"
            private const val ACTION_ID = "kz.garroro.mobile.PaymentsTarget.AuthResultCallback#ActionId"
        }
    }

    /**
     * Takes over the analytics data and decides the page style. The redesign is used only when
     * every element on the start page has a type known to ViewType; the first unknown type sets it
     * to false and stops the scan, and a page with no elements keeps the earlier value. With
     * exactly two controllers the tab screen is pushed, but only when combinedItems exists.
     * Otherwise controller 0 must exist with a pageIndex before its page is pushed.
     */
    open fun start(analyticData: TargetAnalyticData) {
        targetAnalyticData = analyticData
        this.pageIndex?.let { pageIndex ->
            getPageData(pageIndex)?.blocks?.let { blocks ->
                // The redesigned view is used only when every element has a known view type
                outer@ for (block in blocks) {
                    for (element in block.elements) {
                        val value = element.type.value
                        if (ViewType.entries.firstOrNull { it.serverValue == value } == null) {
                            isViewTypeRedesign = false
                            break@outer
                        }
                        isViewTypeRedesign = true
                    }
                }
            }
        }
        flowManager.execute {
            if (controllers.isNotEmpty() && controllers.size == 2) {
                combinedItems?.let { items ->
                    val fragment = PaymentProcessTabFragment()
                    fragment.arguments = bundleOf(
                        "kz.garroro.mobile.PaymentProcessTabFragment#CombinedItems" to items
                    )
                    pushFragment(fragment)
                }
            } else {
                bothNotNull(controllers[0], this@PaymentProcessFlow.pageIndex)?.let { pair ->
                    val index = pair.second
                    if (isPaymentServicesRedesign && isViewTypeRedesign) {
                        pushFragment(PageRedesignFragment.newInstance(index))
                    } else {
                        pushFragment(PaymentPageFragment.newInstance(index))
                    }
                }
            }
        }
    }

}
