/*
 * Runs a payment checkout for one process, or for two processes shown side by side in tabs, each
 * backed by a ProcessController stored under controller id 0 or 1. Fragments call back here with a
 * PageIndex or a controller id. The flow finds the matching controller, validates or runs the
 * requested action, and turns the resulting ActionResult or AsyncError into fragment transactions
 * through flowManager. The shared state is the controllers map, the per-controller list of errors
 * already reported and the combined items, and init or onRestoreState must fill it before start
 * pushes the first fragment. Template lookup failures end in a default error alert whose button
 * clears the back stack, and analytics events record checkout steps and errors along the way.
 */
package kz.garroro.mobile.modules.payments.process

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import java.util.EnumSet
import kz.garroro.mobile.R
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.common.checkNotNull
import kz.garroro.mobile.common.cardscan.model.CardScanProcess
import kz.garroro.mobile.core.ActivityResultCallback
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.AuthOption
import kz.garroro.mobile.core.BaseActivity
import kz.garroro.mobile.core.BaseFragment
import kz.garroro.mobile.core.Notification
import kz.garroro.mobile.core.app.notificationUnit
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.core.flow.FlowManager
import kz.garroro.mobile.core.navigation.navigationUnit
import kz.garroro.mobile.core.user.userUnit
import kz.garroro.mobile.core.user.model.ElevateProductType
import kz.garroro.mobile.core.user.model.SessionCloseReason
import kz.garroro.mobile.modules.common.smsdialog.analytics.model.SmsInputType
import kz.garroro.mobile.modules.entrance.flow.EntranceActivity
import kz.garroro.mobile.modules.entrance.model.AnalyticsData
import kz.garroro.mobile.modules.messenger.messengerUnit
import kz.garroro.mobile.modules.payments.PaymentsModule
import kz.garroro.mobile.modules.payments.common.analytics.event.PaymentCheckOutErrorEvent
import kz.garroro.mobile.modules.payments.common.analytics.event.PaymentCheckOutEvent
import kz.garroro.mobile.modules.payments.common.analytics.event.PaymentCheckedBalanceEvent
import kz.garroro.mobile.modules.payments.common.analytics.logger.PaymentsLogger
import kz.garroro.mobile.modules.payments.common.analytics.model.PaymentsStartedFrom
import kz.garroro.mobile.modules.payments.common.bankaccount.BankAccount
import kz.garroro.mobile.modules.payments.common.callbacks.ProcessNotificationSystemRequest
import kz.garroro.mobile.modules.payments.common.model.Event
import kz.garroro.mobile.modules.payments.common.model.NavigationType
import kz.garroro.mobile.modules.payments.common.model.OptionDetail
import kz.garroro.mobile.modules.payments.common.model.ParameterError
import kz.garroro.mobile.modules.payments.common.model.ValidationError
import kz.garroro.mobile.modules.payments.main.model.SubscriptionNotification
import kz.garroro.mobile.modules.payments.process.controller.ActionData
import kz.garroro.mobile.modules.payments.process.controller.ExternalCardInfo
import kz.garroro.mobile.modules.payments.process.controller.InvalidTemplateException
import kz.garroro.mobile.modules.payments.process.controller.PageIndex
import kz.garroro.mobile.modules.payments.process.controller.ParamPath
import kz.garroro.mobile.modules.payments.process.controller.ParameterController
import kz.garroro.mobile.modules.payments.process.controller.ProcessController
import kz.garroro.mobile.modules.payments.process.model.ActionResult
import kz.garroro.mobile.modules.payments.process.model.CombinedItems
import kz.garroro.mobile.modules.payments.process.model.PageData
import kz.garroro.mobile.modules.payments.process.model.ParameterGroupData
import kz.garroro.mobile.modules.payments.process.model.ProcessData
import kz.garroro.mobile.modules.payments.process.model.ValidatedParamAndMsgs
import kz.garroro.mobile.modules.payments.process.view.PageFragment
import kz.garroro.mobile.modules.payments.process.view.PaymentElevateFragment
import kz.garroro.mobile.modules.payments.process.view.ProcessTabFragment
import kz.garroro.mobile.modules.payments.process.view.ThankYouPageFragment
import kz.garroro.mobile.utils.toUrlWrap
import kz.garroro.mobile.utils.UrlWrap
import kz.garroro.mobile.view.widgets.AlertPopup

class PaymentProcessFlow(tag: String, flowManager: FlowManager, baseActivity: BaseActivity) :
        Flow(tag, flowManager, baseActivity) {

    /**
     * Bundle keys for the saved flow state; AuthResultCallback below reuses the process data and
     * combined items keys for its own state.
     */
    companion object {
        private const val ANALYTIC_PARAMS0 = "kz.garroro.mobile.ProcessActivity#AnalyticParams0"
        private const val ANALYTIC_PARAMS1 = "kz.garroro.mobile.ProcessActivity#AnalyticParams1"
        private const val BACK_TO_PARENT = "kz.garroro.mobile.ProcessActivity#BackToParent"
        private const val COMBINED_ITEMS = "kz.garroro.mobile.ProcessActivity#CombinedItems"
        private const val PROCESS_DATA0 = "kz.garroro.mobile.ProcessActivity#ProcessData0"
        private const val PROCESS_DATA1 = "kz.garroro.mobile.ProcessActivity#ProcessData1"
        private const val STARTED_FROM = "kz.garroro.mobile.ProcessActivity#StartedFrom"
        private const val START_PAGE_INDEX = "kz.garroro.mobile.ProcessActivity#StartPageIndex"
    }

    override val module get() = PaymentsModule
    override val authOption get() = AuthOption.REQUIRED

    /**
     * Origin alias for analytics; it is kept across state restore.
     */
    var startedFrom: String? = null

    internal val log = Log(this)

    /**
     * Holds the items shown as tabs when two processes run together; start pushes the tab host
     * only when this is non-null.
     */
    var combinedItems: CombinedItems? = null //multiple process items if exist
    /**
     * Keyed by controller id, 0 for the first process and 1 for the second. Every
     * PageIndex.controllerId and controllerId argument indexes into this map, and a missing key
     * makes most getters below return null.
     */
    var controllers = HashMap<Int, ProcessController>() //controllers of current process item
    /**
     * Per controller, the (paramId, errorMessage) pairs already sent to analytics, so each
     * distinct error is logged once; it is saved and restored with the flow state.
     */
    var validatedParams = HashMap<Int, MutableList<ValidatedParamAndMsgs>>() //ANALYTICS: list of validated param
    /**
     * Only start reads this, for the single-process case, and onSaveState does not write it into
     * the bundle.
     */
    var pageIndex: PageIndex? = null //start page index

    /**
     * Must run before start. It stores the tab items, the start page and the origin, then builds a
     * controller for each non-null process data set.
     */
    fun init(combinedItems: CombinedItems? = null,
             processData0: ProcessData? = null,
             processData1: ProcessData? = null,
             pageIndex: PageIndex? = null,
             startedFrom: String? = null) {
        this.combinedItems = combinedItems
        this.pageIndex = pageIndex
        this.startedFrom = startedFrom

        initController(processData0, processData1)
    }

    /**
     * Picks between a single starting page and a tab host, based on how many controllers init or
     * onRestoreState created.
     */
    override fun start() {
        flowManager.execute { val transaction = this
            // The single-process path is taken whenever the map does not hold exactly two
            // controllers, so the tab path needs both slots 0 and 1 filled.
            if (controllers.isEmpty() || controllers.size != 2) {
                // The result is destructured into the controller and the start page index, and
                // nothing is pushed when it comes back null.
                val cn = checkNotNull(controllers[0], pageIndex)
                if (cn != null) { //start status payment
                    var (controller, pageIndex) = cn
                    // Logs the checkout start with the starting page's step before that page is
                    // shown.
                    PaymentsLogger.log(PaymentCheckOutEvent(getPageData(pageIndex)?.step, controller.analyticsData))
                    transaction.push(PageFragment.create(pageIndex))
                }
            } else {
                // With two controllers but no combined items, this branch pushes no fragment at
                // all.
                combinedItems?.let { cmItems ->
                    cmItems.items.forEachIndexed { i, processItem ->
                        val controller = controllers[i]
                        if (controller != null) { //start status payment
                            // For each tab, the step comes from that controller's first regular
                            // page, order 0 and not alternative, built with the controller's own
                            // service id.
                            PaymentsLogger.log(PaymentCheckOutEvent(getPageData(PageIndex(order = 0, isAlternative = false, controllerId = i, serviceId = controller.serviceId))?.step, controller.analyticsData))
                        }
                    }
                    // One tab fragment hosts all items, built from cmItems.
                    transaction.push(ProcessTabFragment.create(cmItems))
                }
            }
        }
    }

    /**
     * Saves a copy of each controller's data rather than the controller, since onRestoreState
     * rebuilds controllers from ProcessData. The analytics lists are copied into ArrayList because
     * the Bundle method takes that type.
     */
    override fun onSaveState(state: Bundle) {
        controllers[0]?.let {
            state.putParcelable(PROCESS_DATA0, it.copyData())
        }
        controllers[1]?.let {
            state.putParcelable(PROCESS_DATA1, it.copyData())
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

        state.putString(STARTED_FROM, startedFrom)
    }

    /**
     * Reads back what onSaveState wrote. A missing analytics list becomes empty, so deduplication
     * for that controller starts over, and missing process data leaves that controller slot
     * unfilled.
     */
    override fun onRestoreState(state: Bundle) {
        combinedItems = state.getParcelable(COMBINED_ITEMS)
        startedFrom = state.getString(STARTED_FROM)

        val processData = state.getParcelable<ProcessData>(PROCESS_DATA0)
        val processParams: ArrayList<ValidatedParamAndMsgs> = state.getParcelableArrayList(ANALYTIC_PARAMS0) ?: arrayListOf()

        val processData2 = state.getParcelable<ProcessData>(PROCESS_DATA1)
        val processParams2: ArrayList<ValidatedParamAndMsgs> = state.getParcelableArrayList(ANALYTIC_PARAMS1) ?: arrayListOf()

        initController(processData, processData2, processParams, processParams2)
    }

    /**
     * Each controller reloads its accounts for its own service once a session opens;
     * initController fetches them only for an authorized user.
     */
    override fun onUserSessionOpened(configurationsChanged: Boolean): Boolean {
        for ((k, controller) in controllers) {
            controller.refreshAccounts(controller.serviceId)
        }

        return false
    }

    /**
     * Cancelling the closed-session dialog clears the flow through SessionClosedDialogCancelPopAll
     * and returns true to mark the event handled.
     */
    override fun onSessionClosedDialogCancel(): Boolean {
        flowManager.execute(SessionClosedDialogCancelPopAll)

        return true
    }

    /**
     * When the thank-you page is on top, back navigation is hidden, the title is reset and true is
     * returned; any other fragment returns false.
     */
    override fun onBackStackChanged(): Boolean {
        if (baseActivity.getLastFragment() is ThankYouPageFragment) {
            baseActivity.hideBackNavigation()
            baseActivity.setupTitle()

            return true
        }

        return false
    }

    /**
     * Clears every controller but keeps them in the map, so lookups by id still find them
     * afterwards.
     */
    fun clear() {
        controllers.forEach {
            it.value.clear()
        }
    }

    /**
     * Builds controller 0 from processData and controller 1 from processData2, each paired with
     * its own analytics list. A null data set leaves its slot untouched, so a controller already
     * in that slot stays.
     */
    private fun initController(processData: ProcessData?,
                               processData2: ProcessData?,
                               processParams: MutableList<ValidatedParamAndMsgs> = arrayListOf(),
                               processParams2: MutableList<ValidatedParamAndMsgs> = arrayListOf()) {
        if (processData != null) {
            val controller = ProcessController(processData)
            controller.init(baseActivity.actor)
            // A process with a subscription id sets the host activity's result to RESULT_OK as
            // soon as its controller is created.
            if (controller.subscriptionId != null) {
                baseActivity.setResult(android.app.Activity.RESULT_OK)
            }

            val user = userUnit.userController
            // Accounts are fetched only when the process arrived without any and the user is
            // logged in; otherwise the given list is used as it is.
            if ((processData.bankAccounts.isEmpty()) && user.authorized) {
                controller.bankAccountsController?.refresh(controller.serviceId)
            }

            controllers[0] = controller
            validatedParams[0] = processParams
        }

        // The same steps as above, for the second process of a combined payment.
        if (processData2 != null) {
            val controller2 = ProcessController(processData2)
            controller2.init(baseActivity.actor)
            if (controller2.subscriptionId != null) {
                baseActivity.setResult(android.app.Activity.RESULT_OK)
            }

            val user = userUnit.userController
            if ((processData2.bankAccounts.isEmpty()) && user.authorized) {
                controller2.bankAccountsController?.refresh(controller2.serviceId)
            }

            controllers[1] = controller2
            validatedParams[1] = processParams2
        }
    }

    /**
     * Billing of the given controller, or null when that id has no controller.
     */
    fun getBilling(controllerId: Int) = controllers[controllerId]?.billing

    /**
     * Pushes the account selection screen for the page through WillSelectAccountPush.
     */
    fun onWillSelectAccount(pageIndex: PageIndex) {
        flowManager.execute(WillSelectAccountPush(pageIndex))
    }

    /**
     * Opens the URL only when isTrusted(null) passes and the navigation manager has a target for
     * it; otherwise nothing happens.
     */
    fun onNavigate(url: UrlWrap) {
        if (url.isTrusted(null)) {
            val target = navigationUnit.manager.forUrl(url)
            target?.launch(baseActivity.actor, false)
        }
    }

    /**
     * Null when the id has no controller or the controller has no bank accounts controller.
     */
    fun getBankAccountsController(controllerId: Int) = controllers[controllerId]?.bankAccountsController

    /**
     * A missing controller or missing page is raised as an InvalidTemplateException so both share
     * one error path. The error is logged, a default alert is shown whose OK button pops the whole
     * flow, and null is returned. Example: with controllers 0 and 1, controllerId 2 gives the
     * message "id=2, count=2" and a null template id.
     */
    fun getPageData(pageIndex: PageIndex): PageData? {
        try {
            return controllers[pageIndex.controllerId]?.getPageData(pageIndex)
                    ?: throw InvalidTemplateException("Failed to get controller: id=${pageIndex.controllerId}, count=${controllers.size}", controllers[pageIndex.controllerId]?.templateId)
        } catch (e: InvalidTemplateException) {
            log.error(Exception("Failed to get page data, templateId=${e.templateId}", e))

            AlertPopup(R.string.error_default)
                    .addButton(baseActivity.getString(R.string.ok_caps)) {
                        flowManager.execute(GetPageDataPopAll)
                    }
                    .showAlert(baseActivity)
            return null
        }
    }

    /**
     * Resolves a parameter by plain id inside one controller; the ParamPath overload below reads
     * the controller id from the path.
     */
    fun getParameter(parameterId: String, controllerId: Int): ParameterController? {
        return controllers[controllerId]?.getParameter(parameterId)
    }

    fun getParameter(paramPath: ParamPath): ParameterController? {
        return controllers[paramPath.controllerId]?.getParameter(paramPath)
    }

    fun getGroupsByParam(parameterId: String, controllerId: Int): List<ParameterGroupData>? {
        return controllers[controllerId]?.getGroupsByParameter(parameterId)
    }

    /**
     * Null when the controller or its billing is missing, so callers must treat null apart from
     * false.
     */
    fun isEnoughFundInAcc(account: BankAccount, controllerId: Int): Boolean? = getBilling(controllerId)?.isEnoughFundInAcc(account)

    fun accountSelected(account: BankAccount, pageIndex: PageIndex, actionId: String?) {
        // A blocked account is never stored. An alert shows the account's own alert title and
        // description, or a default title when there is none. A usable account is stored and
        // marked valid, the selection fragment is popped, and when actionId is given the action
        // runs in the same transaction.
        if (!account.isBlocked) {
            val billing = getBilling(pageIndex.controllerId)
            billing?.selectedAccount = account
            billing?.isAccountValid = true

            flowManager.execute { val transaction = this
                transaction.popLast() // pop select account fragment

                if (actionId != null) {
                    callAction(pageIndex, actionId)
                }
            }
        } else {
            val title = account.alert?.title ?: baseActivity.getString(R.string.account_blocked)
            val message = account.alert?.description

            AlertPopup(null, title, null, message, null)
                    .addButton(baseActivity.getString(R.string.ok_caps))
                    .showAlert(baseActivity)
        }
    }

    /**
     * Closing the selection without a pick marks the account invalid only when none was chosen
     * before; an earlier choice stays valid.
     */
    fun onCancelAccountDialog(pageIndex: PageIndex) {
        flowManager.execute { val transaction = this
            transaction.popLast()

            val billing = getBilling(pageIndex.controllerId)
            if (billing != null) {
                if (billing.selectedAccount == null)
                    billing.isAccountValid = false
            }
        }
    }

    /**
     * Pops the account selection and pushes the elevate screen for the payments card scan process.
     */
    fun onElevateAccount(account: BankAccount, controllerId: Int) {
        flowManager.execute { val transaction = this
            transaction.popLast() // pop select account fragment

            val userInfo = userUnit.userController.userInfo
            // With no user info or no product list, every ElevateProductType counts as allowed, so
            // adding by card and by contract are both offered.
            val elevateProductTypes: Set<ElevateProductType> = userInfo?.elevateProductTypes
                    ?: EnumSet.allOf(ElevateProductType::class.java)
            val isAddByPhoneEnabled = elevateProductTypes.contains(ElevateProductType.CARD)
            val isAddByContractEnabled = elevateProductTypes.contains(ElevateProductType.CONTRACT)
            val cardScanProcess = CardScanProcess.ELEVATE_PAYMENTS
            val title = baseActivity.getString(R.string.elevate_account_message)
            val imageRes: Int? = null


            transaction.push(PaymentElevateFragment.create(isAddByPhoneEnabled, isAddByContractEnabled, cardScanProcess, title = title))
        }
    }

    fun onSelectFieldFragment(fragment: BaseFragment) {
        flowManager.execute(SelectFieldFragmentPush(fragment))
    }

    /**
     * Starts the payments module again with the origin passed in, not with this flow's startedFrom
     * field.
     */
    fun onBackToPayments(startedFrom: String?) {
        PaymentsModule.start(baseActivity.actor, startedFrom = startedFrom)
    }

    /**
     * Opens the payments history section and tags the visit with the PAYMENTS_TYP origin alias.
     */
    fun onWillGoToHistory() {
        PaymentsModule.start(baseActivity.actor, "history", PaymentsStartedFrom.PAYMENTS_TYP.alias)
    }

    /**
     * Clears the flow first. If the navigation manager has a target, the URL opens inside the app;
     * otherwise an ACTION_VIEW intent is sent. A failure such as no activity handling the intent
     * is only logged, and nothing starts when the actor has no activity.
     */
    fun onNavigateAction(url: String) {
        flowManager.execute(NavigateActionPopAll)

        val target = navigationUnit.manager.forUrl(url.toUrlWrap())
        if (target != null) {
            target.launch(baseActivity.actor)
        } else {
            try {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(url)
                baseActivity.actor.asActivity()?.startActivity(intent)
            } catch (e: Exception) {
                Log(this).error(e)
            }
        }
    }

    /**
     * Sends the code with action "0" of the page. A returned error goes back to the dialog through
     * errorCallback, and success clears the flow with SmsCodeEnteredPopAll.
     */
    fun onSmsCodeEntered(smsCode: String, errorCallback: () -> Unit, pageIndex: PageIndex? = null, smsInputType: SmsInputType) {
        if (pageIndex != null) {
            callAction(pageIndex, "0", smsCode, smsInputType) { error ->
                if (error != null) {
                    errorCallback()
                } else {
                    flowManager.execute(SmsCodeEnteredPopAll)
                }
            }
        } else {
            // Without a page index the code cannot be sent, so an error alert is shown and its
            // button pops only the last fragment.
            log.error(Exception("Missing required page index for sms code entered"))

            AlertPopup(null, baseActivity.getString(R.string.error_default), null, null, null)
                    .addButton(baseActivity.getString(R.string.ok_caps)) {
                        flowManager.execute(SmsCodeEnteredPopLast)
                    }
                    .showAlert(baseActivity)
        }
    }

    /**
     * Requests the same action "8" as onSendSms below.
     */
    fun onResendSmsCode(pageIndex: PageIndex) {
        callAction(pageIndex, "8")
    }

    fun onSmsDialogCanceled() {
        flowManager.execute(SmsDialogCanceledPopLast)
    }

    fun onSendSms(pageIndex: PageIndex) {
        callAction(pageIndex, "8")
    }

    /**
     * Dismisses the notice first. On an alternative page, confirming moves on as ActionResult.Next
     * to the same index without calling the controller. On a regular page, callAction runs with no
     * action id, which validates the page and follows its submit navigation.
     */
    fun onNoticeConfirmed(pageIndex: PageIndex) {
        flowManager.execute { val transaction = this
            transaction.popLast()

            if (pageIndex.isAlternative) {
                processActionResult(pageIndex, ActionResult.Next(pageIndex))
            } else {
                callAction(pageIndex)
            }
        }
    }

    fun onNoticeCancelled() {
        flowManager.execute(NoticeCancelledPopLast)
    }

    fun showBillCalculations(parameterId: String, controllerId: Int) {
        flowManager.execute(ShowBillCalculationsAction(parameterId, controllerId))
    }

    /**
     * Stores the IIN on the user controller before the IIN screen is popped, so the action that
     * follows runs after it is set.
     */
    fun onIinEntered(pageIndex: PageIndex, iin: String, actionId: String?) {
        flowManager.execute { val flowTransaction = this
            userUnit.userController.setIin(iin)

            flowTransaction.popLast()
            callAction(pageIndex, actionId)
        }
    }

    /**
     * A logged-in user reaching this point has the session closed with SESSION_TIMEOUT. Otherwise
     * the entrance screen opens with a callback that carries the page, the action id, copies of
     * both processes and the combined items.
     */
    fun onAuthRequired(pageIndex: PageIndex, actionId: String? = null) {
        val user = userUnit.userController

        if (user.authorized) {
            user.close(SessionCloseReason.SESSION_TIMEOUT)
        } else {
            EntranceActivity.startForResult(baseActivity,
                    AuthResultCallback(baseActivity.actor, pageIndex, actionId, controllers[0]?.copyData(),
                            controllers[1]?.copyData(), combinedItems),
                    AnalyticsData(PaymentsModule.name))
        }
    }

    /**
     * The card is stored on the controller's billing before action "1" runs, so the action is
     * called with it already set.
     */
    fun onCardDetailsEntered(pageIndex: PageIndex, card: ExternalCardInfo) {
        controllers[pageIndex.controllerId]?.billing?.externalCard = card
        callAction(pageIndex, "1")
    }

    /**
     * Only the external card is cleared; the rest of billing stays as it was.
     */
    fun onCardDetailsReset(pageIndex: PageIndex) {
        controllers[pageIndex.controllerId]?.billing?.externalCard = null
    }

    /**
     * Only logs analytics; the field, when given, is sent as a one-element list.
     */
    fun onCardDetailsError(pageIndex: PageIndex, field: String?, errorMessage: String?) {
        val step = getPageData(pageIndex)?.step
        val analyticsData = controllers[pageIndex.controllerId]?.analyticsData ?: mapOf()
        PaymentsLogger.log(PaymentCheckOutErrorEvent(step, analyticsData, errorMessage, field?.let { listOf(it) }))
    }

    fun onOpenOptionDetail(detail: OptionDetail) {
        flowManager.execute(OpenOptionDetailPush(detail))
    }

    fun onOptionDetailsBack() {
        flowManager.execute(OptionDetailsBackPopLast)
    }

    /**
     * Pushes the attribute error screen for the named parameter of the page.
     */
    fun onAttributeError(pageIndex: PageIndex, parameter: String) {
        flowManager.execute(AttributeErrorPush(pageIndex, parameter))
    }

    /**
     * Plain lookups on the controller with the given id; each returns null when that id has no
     * controller.
     */
    fun getConfirmationType(controllerId: Int) = controllers[controllerId]?.confirmationType
    fun getTemplateHeader(controllerId: Int) = controllers[controllerId]?.templateHeader
    fun getServiceId(controllerId: Int) = controllers[controllerId]?.serviceId
    fun getServiceName(controllerId: Int) = controllers[controllerId]?.serviceName

    /**
     * Runs the controller's check for one parameter and builds the error, giving null when the
     * parameter is valid or no controller exists.
     */
    fun validateParam(param: ParameterController, controllerId: Int): ValidationError? {
        val errBuilder: ValidationError.Builder? = controllers[controllerId]?.validateParameter(param)
        val err = errBuilder?.build()
        return err
    }

    fun getActionData(pageIndex: PageIndex, actionId: String): ActionData? = controllers[pageIndex.controllerId]?.getActionData(actionId)

    /**
     * The inner return leaves the function with the pair; the result is null only when no
     * controller exists for that id.
     */
    fun getSubscriptionNotification(controllerId: Int): Pair<String?, SubscriptionNotification?>? {
        return controllers[controllerId]?.let {
            return Pair(it.subscriptionId, it.notification)
        }
    }

    fun getNotificationObservable(controllerId: Int) = controllers[controllerId]?.notificationState

    fun showBillDetails(pageIndex: PageIndex, parameterId: String) {
        flowManager.execute(ShowBillDetailsAction(pageIndex, parameterId))
    }

    /**
     * Turning notifications on while system notifications are off goes through a platform request
     * that carries all the arguments. Turning them off, or on while they are available, switches
     * directly.
     */
    fun onWillSwitchNotificationState(controllerId: Int, subscriptionId: String,
                                      notification: SubscriptionNotification, toChangeState: Boolean) {
        if (toChangeState && !messengerUnit.notifyUtils.isNotificationAvailable()) {
            baseActivity.runPlatformRequest(ProcessNotificationSystemRequest(baseActivity.actor, controllerId, subscriptionId, notification, toChangeState), null)
        } else {
            switchNotificationState(controllerId, subscriptionId, notification, toChangeState)
        }
    }

    /**
     * Turning on is refused outright while notifications are unavailable, so this call does
     * nothing until they are.
     */
    fun switchNotificationState(controllerId: Int, subscriptionId: String,
                                notification: SubscriptionNotification, toChangeState: Boolean) {

        if (toChangeState && !messengerUnit.notifyUtils.isNotificationAvailable()) return
        // Inside lockAsync, push is enabled first when turning on. For a logged-in user the
        // subscription notification is then switched, and a top popup shows the enabled text on
        // green or the disabled text on grey. An AsyncException from either call is logged and its
        // error is shown in an alert.
        baseActivity.lockAsync {
            try {
                if (toChangeState) {
                    messengerUnit.pushStateController.enablePushAsync()
                }
                if (userUnit.userController.authorized) {
                    controllers[controllerId]?.switchNotification(subscriptionId, notification.type, toChangeState)
                    notificationUnit.pushNotification(Notification.TopPopupNotification(
                            if (toChangeState) notification.enabledText else notification.disabledText,
                            R.color.garroro_white,
                            if (toChangeState) R.color.garroro_light_green_400 else R.color.garroro_greyish
                    ))
                }
            } catch (e: AsyncException) {
                Log(this).error(Exception("Failed to change state of notification, message=${e.message}"))

                AlertPopup(e.error)
                        .addButton(baseActivity.getString(R.string.ok_caps))
                        .showAlert(baseActivity)
            }
        }
    }

    /**
     * Flattens the field errors into simple ones and reports each through the deduplicating
     * analytics path.
     */
    fun onPageError(controllerId: Int, step: String?, fields: List<ParameterError>) {
        val errorList = convertToSimpleErrors(fields)
        errorList.forEach {
            sendParameterErrorsToAnalytics(controllerId, step, it)
        }
    }

    /**
     * Logs that the balance was checked, tagged with the page's step.
     */
    fun onDescriptionButtonAction(pageIndex: PageIndex) {
        val step = getPageData(pageIndex)?.step
        val analyticsData = controllers[pageIndex.controllerId]?.analyticsData ?: mapOf()
        PaymentsLogger.log(PaymentCheckedBalanceEvent(step, analyticsData))
    }

    fun getAnalyticsData(controllerId: Int) = controllers[controllerId]?.analyticsData ?: mapOf()

    /**
     * Logs a checkout error only the first time a given paramId and message pair appears for this
     * controller. Example: two calls with ("amount", "Too low") log once, and a later ("amount",
     * "Too high") logs again. Nothing is logged when the controller has no list, and the
     * parameter's local label is sent, falling back to its id.
     */
    internal fun sendParameterErrorsToAnalytics(controllerId: Int, step: String?, parameterError: ParameterError.Simple) {
        val controller = controllers[controllerId]
        val controllerParams = validatedParams[controllerId]

        controllerParams?.apply {
            val paramId = parameterError.paramId
            val errorMessage = parameterError.message

            if (none { it.paramId == paramId && it.errorMessage == errorMessage }) {
                add(ValidatedParamAndMsgs(paramId, errorMessage))
                val analyticsData = controller?.analyticsData ?: mapOf()
                val paramName = controller?.getParameter(paramId)?.label?.local
                        ?: controller?.getParameter(paramId)?.id
                PaymentsLogger.log(PaymentCheckOutErrorEvent(step, analyticsData, errorMessage, paramName?.let { listOf(it) }))
            }
        }
    }

    /**
     * Simple errors pass through, while object array errors contribute the parameter errors of
     * every object, in input order. Example: one Simple plus an ObjectArray of two objects with
     * two errors each gives five simple errors.
     */
    internal fun convertToSimpleErrors(parameterErrors: List<ParameterError>): List<ParameterError.Simple> {
        val errors = mutableListOf<ParameterError.Simple>()

        parameterErrors.forEach {
            when (it) {
                is ParameterError.Simple -> errors.addAll(listOf(it))
                is ParameterError.ObjectArray -> {
                    errors += it.objectArrayErrors.map {
                        it.parameters
                    }.flatten()
                }
            }
        }

        return errors
    }


    /**
     * Refreshes the accounts of every controller, then pops the last fragment in the same
     * transaction.
     */
    fun elevateProduct() {
        flowManager.execute { val transaction = this
            controllers.forEach {
                it.value.refreshAccounts(it.value.serviceId)
            }

            transaction.popLast()
        }
    }

    /**
     * With no matching action data (no id, or an id the controller does not know), only the
     * current page's parameters are validated, and if all pass the page's submit navigation is
     * followed locally; either outcome goes to processActionResult. With action data, an action of
     * type "1" from a logged-out user goes to onAuthRequired, and any other runs asynchronously
     * under lockAsync. Template errors end in an alert that pops the whole flow.
     */
    fun callAction(pageIndex: PageIndex, actionId: String? = null, smsCode: String? = null, smsInputType: SmsInputType? = null, errorCallback: ((ValidationError?) -> Unit)? = null) {
        try {

            val controller = controllers[pageIndex.controllerId]
                    ?: throw InvalidTemplateException("Failed to get controller: id=${pageIndex.controllerId}, count=${controllers.size}", null)

            val actionData = if (actionId != null) controller.getActionData(actionId) else null
            if (actionData == null) {
                // A page without submit navigation is treated as a broken template and reported
                // through the catch below.
                var navigationType: NavigationType? = (controller.getPageData(pageIndex)?.submit)?.navigation
                        ?: throw InvalidTemplateException("Failed to get submit on templateId=${controller.templateId}, page=${pageIndex.order}, isAlternative=${pageIndex.isAlternative}", controller.templateId)

                val pageParams: List<String> = controller.getPageParams(pageIndex)

                val pageParamControllerList: MutableList<ParameterController> = mutableListOf()
                // Page parameters that cannot be resolved are skipped rather than failing
                // validation.
                pageParams.forEach {
                    getParameter(it, pageIndex.controllerId)?.let { paramController ->
                        pageParamControllerList.add(paramController)
                    }
                }

                // A non-null error is passed on as a ValidationError result instead of navigating.
                val err = controller.validate(pageParamControllerList, false)
                if (err != null) {
                    processActionResult(pageIndex, ActionResult.ValidationError(err), actionId, errorCallback)
                } else {
                    val actionResult = controller.processNavigation(pageIndex, navigationType!!)
                    processActionResult(pageIndex, actionResult, actionId, errorCallback)
                }
            } else {
                if (!userUnit.userController.authorized && actionData.type == "1") {
                    onAuthRequired(pageIndex)
                } else {
                    baseActivity.lockAsync {
                        callActionAsync(pageIndex, actionData, controller, smsCode, smsInputType, errorCallback)
                    }
                }
            }
        } catch (e: InvalidTemplateException) {
            log.error(Exception("Failed to call action, templateId=${e.templateId}", e))

            AlertPopup(R.string.error_default)
                    .addButton(baseActivity.getString(R.string.ok_caps)) {
                        flowManager.execute(CallActionPopAll)
                    }
                    .showAlert(baseActivity)
        }
    }

    // Logic analog to callAction()
    fun callEvent(pageIndex: PageIndex, event: Event, errorCallback: ((ValidationError?) -> Unit)? = null, successCallback: (() -> Unit)? = null) {
        // Unlike callAction, no local validation runs, and a missing controller shows an alert
        // that clears the flow.
        val controller = controllers[pageIndex.controllerId]

        if (controller == null) {
            log.error(Exception("Failed to get controller: id=${pageIndex.controllerId}, count=${controllers.size}"))

            AlertPopup(R.string.error_default)
                    .addButton(baseActivity.getString(R.string.ok_caps)) {
                        flowManager.execute(CallEventPopAll)
                    }
                    .showAlert(baseActivity)
            return
        }

        baseActivity.lockAsync {
            try {
                // successCallback runs only when the call and the hand-off to processActionResult
                // raised no exception; an AsyncException goes to processError with the event's
                // action id.
                val result = controller.callEventAsync(pageIndex, event)
                processActionResult(pageIndex, result, null, errorCallback)
                log.info("callEvent: $result")
                successCallback?.invoke()
            } catch (e: AsyncException) {
                log.info("callEvent failed: $e")
                processError(pageIndex, event.actionId, e.error, errorCallback)
            }
        }
    }

    /**
     * Hands the result to ProcessActionResultHandler inside a flow transaction. The controller is
     * null when the id is unknown, and the handler receives it as it is.
     */
    private fun processActionResult(pageIndex: PageIndex, result: ActionResult, actionId: String? = null, callback: ((ValidationError?) -> Unit)? = null) {
        val controller = controllers[pageIndex.controllerId]
        flowManager.execute(ProcessActionResultHandler(this, controller, result, pageIndex, actionId, callback))
    }

    /**
     * Logs the error with each affected parameter named by its local label or, failing that, its
     * key. It then hands the error to ProcessErrorAction for display.
     */
    fun processError(pageIndex: PageIndex, actionId: String? = null, error: AsyncError, errorCallback: ((ValidationError) -> Unit)? = null) {
        val controller = controllers[pageIndex.controllerId]
        PaymentsLogger.log(PaymentCheckOutErrorEvent(getPageData(pageIndex)?.step, controller?.analyticsData
                        ?: mapOf(), "${error.title} ${error.description}", error.parameters.map { param ->
                    controller?.getParameter(param.key)?.label?.local
                            ?: param.key
                })
        )
        flowManager.execute(ProcessErrorAction(this, controller, error, pageIndex, actionId, errorCallback = errorCallback))
    }

    /**
     * Runs in the coroutine started by lockAsync. After a successful call, a subscription-linked
     * process sets RESULT_OK again before the result is processed. Server errors go to
     * processError, while template errors are logged, reported to analytics and shown as an alert
     * that clears the flow.
     */
    private suspend fun callActionAsync(pageIndex: PageIndex, action: ActionData, controller: ProcessController, smsCode: String?, smsInputType: SmsInputType?, errorCallback: ((ValidationError?) -> Unit)?) {
        try {
            val result = controller.callActionAsync(pageIndex, action, smsCode, smsInputType)
            if (controller.subscriptionId != null) {
                baseActivity.setResult(android.app.Activity.RESULT_OK)
            }
            processActionResult(pageIndex, result, action.id, errorCallback)
            log.info("callAction: $result")
        } catch (e: AsyncException) {
            log.info("callAction failed: $e")
            processError(pageIndex, action.id, e.error, errorCallback)
        } catch (e: InvalidTemplateException) {
            log.error(Exception("Failed to call action, templateId=${e.templateId}", e))
            PaymentsLogger.log(PaymentCheckOutErrorEvent(getPageData(pageIndex)?.step, controller.analyticsData,
                    e.localizedMessage))

            AlertPopup(R.string.error_default)
                    .addButton(baseActivity.getString(R.string.ok_caps)) {
                        flowManager.execute(CallActionAsyncPopAll)
                    }
                    .showAlert(baseActivity)
        }
    }

    override val navigationItemId get() = R.id.navigation_item_payments

    /**
     * Carries the pending page, action id and process data across the entrance screen. Its state
     * is saved under the flow's keys plus two of its own, and on restore it receives a fresh
     * actor.
     */
    class AuthResultCallback(private var actor: Actor? = null, private var pageIndex: PageIndex? = null, private var actionId: String? = null,
                             private var processData0: ProcessData? = null, private var processData1: ProcessData? = null, private var combinedItems: CombinedItems? = null) : ActivityResultCallback() {

        companion object {
            private const val PAGE_INDEX = "kz.garroro.mobile.PaymentsTarget.AuthResultCallback#PageIndex"
            private const val ACTION_ID = "kz.garroro.mobile.PaymentsTarget.AuthResultCallback#ActionId"
        }

        override fun onSaveInstanceState(state: Bundle) {
            state.putParcelable(PAGE_INDEX, pageIndex)
            state.putString(ACTION_ID, actionId)
            state.putParcelable(PROCESS_DATA0, processData0)
            state.putParcelable(PROCESS_DATA1, processData1)
            state.putParcelable(COMBINED_ITEMS, combinedItems)
        }

        override fun onRestoreInstanceState(actor: Actor, bundle: Bundle) {
            this.actor = actor
            pageIndex = bundle.getParcelable(PAGE_INDEX)
            actionId = bundle.getString(ACTION_ID)
            processData0 = bundle.getParcelable(PROCESS_DATA0)
            processData1 = bundle.getParcelable(PROCESS_DATA1)
            combinedItems = bundle.getParcelable(COMBINED_ITEMS)
        }

        /**
         * Only RESULT_OK continues. If the activity's last flow is a PaymentProcessFlow, both
         * controllers refresh user info, and the saved action is retried on the saved page when
         * both values are present.
         */
        override fun onComplete(resultCode: Int, result: Intent?) {
            if (resultCode == android.app.Activity.RESULT_OK) {
                val activity = actor?.asSingleActivity()
                val flow = activity?.lastFlow as? PaymentProcessFlow
                flow?.apply {
                    controllers[0]?.onUserInfoUpdated()
                    controllers[1]?.onUserInfoUpdated()

                    checkNotNull(this@AuthResultCallback.actionId, this@AuthResultCallback.pageIndex)?.also {
                        val (actionId, pageIndex) = it
                        flow.callAction(pageIndex, actionId)
                    }
                }
            }
        }
    }
}
