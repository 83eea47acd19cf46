/*
 * Drives a payment that starts from a scanned QR code. init stores the scanned data and module
 * name, and start routes that data. Tokens, and URLs that resolve to this module, are checked
 * against named regex patterns: a match becomes a payment URL carrying the input as transportId,
 * while other input goes to the app router or is launched directly. Results come back through the
 * public callbacks onAppRouterSuccess, handleAppRouterError, handleError and
 * processLaunchResponse, which tell the scanning screen under "FLOW_RESULT_SCAN_QR" to show a
 * check mark or resume the camera. When sign-in is needed, AuthCallback keeps the inputs and
 * re-creates the flow afterwards.
 */
package kz.garroro.qr_payment.flow

import app.fragment3.ExecuteScope
import actors.Actor
import app.dispatch3.BaseActor
import app.qrpayment.amount.QrAmountCheckFragment as AmountCheckDialog
import analytics.AnalyticData
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import app.bridge.MultiTypeHandler as AppRouterNavigator
import auth.AuthComponent
import app.flow.base.BaseFlow
import app.image3.BundleUtils
import app.callback4.ActivityResultCallback as EntranceCallback
import kw0.CallerMode
import kw0.DefaultCallerMode
import deeplink.DeepLink
import deeplink.DeepLinks
import di.AppComponents as AppGraph
import app.navigation3.MiniAppRouter as EntranceLauncher
import errordialog.ErrorDialog
import actions.model.AsyncError as ApiError
import actions.model.ErrorType
import app.analytics13.AwsAnalytics as EventDispatcher
import logging.wrapClassOf
import flowutils.FlowUtils
import app.flow.async.BaseActivity
import app.json.JsonUtils as SafeRunner
import kz.garroro.flow.activity.FlowActivity
import kz.garroro.flow.transaction.FlowManager
import kz.garroro.qr_payment.R
import logging.Logger as FlowLogger
import analytics2.ScreenAnalyticsTracker as AnalyticsLogger
import paymentconfig.PaymentConfigProvider
import paymentlink.PaymentLinkTarget
import transfer.bill.models.AmountCheckData
import transfer.bill.models.EmptyState as LaunchHandled
import transfer.bill.models.ActionType as LaunchResponse
import qrpayment.QrPaymentData
import qrpayment.QrTokenData
import qrpayment.QrUrlData
import app.agreement.ActionButton as RedirectButton
import qrpaymentflow.AppRouterAction
import qrpaymentflow.LaunchUrlAction
import kz.garroro.mobile.core.navigation.NavigationManager as TargetResolver
import app.parcel3.TransitionType as DisplayType
import app.parcel3.TransitionSpec as RouterData
import routing.UnresolvedTarget
import session.SessionState
import kw0.CallerModes
import miniapp.core.MiniAppRoute as FlowTarget
import app.analytics2.AnalyticsTracker
import kotlin.text.Regex

class QrPaymentFlow(miniAppName: String, flowManager: FlowManager, activity: FlowActivity) :
    BaseFlow(miniAppName, flowManager, activity) {

    /**
     * The cast fails with ClassCastException when the flow is built with an activity that is not a
     * BaseActivity.
     */
    override val flowActivity = activity as BaseActivity

    override var moduleName: String? = null
    /**
     * Stays null until init; start does nothing while it is null, and handleError's
     * UNKNOWN_QR_TOKEN branch falls back to the error dialog in that case.
     */
    private var qrPaymentData: QrPaymentData? = null

    /**
     * start replaces this value. launchTarget, logger, navigateByAppRouter and AuthCallback all
     * read it, so they see whatever start last stored.
     */
    override var targetAnalyticData: AnalyticData = AnalyticData()

    /**
     * A null target is ignored. The caller mode is taken from the flow first, then from the host
     * activity, and a new DefaultCallerMode is used only when both are null.
     */
    private fun launchTarget(target: FlowTarget?, clearFlows: Boolean = false) {
        target ?: return
        val originator =
            FlowUtils.callerModeOf(this) ?: FlowUtils.hostCallerMode(flowActivity) ?: DefaultCallerMode()
        FlowTarget.openRouteSimple(16, originator, flowActivity, targetAnalyticData.copy(), target, clearFlows)
    }

    fun launchUrl(url: String, clearFlows: Boolean = false) {
        // An empty URL is dropped before parsing. A URL that resolves to no target is dropped
        // inside launchTarget.
        if (url.isEmpty()) return
        val component = AppGraph.get()
        val destination = (component.navigation as TargetResolver).resolve(DeepLink(Uri.parse(url)))
        launchTarget(destination, clearFlows)
    }

    /**
     * Returns the name of the first entry, in the map's iteration order, whose pattern passes
     * regex.e for the input. Each pattern is compiled again on every call, and an empty map gives
     * null.
     */
    private fun getMatchingRegexName(input: String, regexPatterns: Map<String, String>): String? {
        for ((name, pattern) in regexPatterns) {
            val regex = Regex(pattern)
            if (regex.e(input)) {
                return name
            }
        }
        return null
    }

    /**
     * Only the regex name decides the result, with a case-sensitive prefix test: "staticQr" gives
     * true and "StaticQr" gives false.
     */
    private fun isStatic(input: String, key: String): Boolean {
        return key.startsWith(STATIC_SUBSTRING, false)
    }

    /**
     * Same rule as isStatic with the "return" prefix: "returnToken" gives true and "tokenReturn"
     * gives false.
     */
    private fun isReturnToken(input: String, key: String): Boolean {
        return key.startsWith(RETURN_TOKEN_SUBSTRING, false)
    }

    private fun callLaunchAction(launchUrl: String) {
        flowActivity.launch(LaunchUrlAction(launchUrl, this, null))
    }

    /**
     * Appends transportId and type to the configured paymentUrl, and the builder encodes the
     * values. For example, input "ABC" with the default type gives
     * "<paymentUrl>?transportId=ABC&type=Qr".
     */
    private fun createPaymentUrl(transportId: String, type: String = "Qr"): String {
        return Uri.parse((AppGraph.get().contentView as PaymentConfigProvider).currentConfig().paymentUrl)
            .buildUpon()
            .appendQueryParameter(QUERY_PARAM_TRANSPORT_ID, transportId)
            .appendQueryParameter(QUERY_PARAM_TYPE, type)
            .build()
            .toString()
    }

    /**
     * Shares the "FLOW_RESULT_SCAN_QR" key with the camera results. FragmentManager keeps only the
     * latest undelivered result per key, so a later result on that key replaces an earlier one
     * that has not been delivered yet.
     */
    private fun changeCheckMarkVisibility(showCheckmark: Boolean) {
        flowActivity.supportFragmentManager.setFragmentResult(
            "FLOW_RESULT_SCAN_QR",
            BundleUtils.bundleOf(
                KEY_SHOW_CHECKMARK to showCheckmark
            )
        )
    }

    /**
     * The dialog is shown inside a flowManager transaction, and the AmountCheckData travels in its
     * arguments under the fixed key.
     */
    private fun startAmountAmountCheck(data: AmountCheckData) {
        flowManager.execute {
            showDialog(
                AmountCheckDialog().apply {
                    arguments = BundleUtils.bundleOf("kz.garroro.qr.qrPayment#AmountCheckData" to data)
                }, TAG_AMOUNT_CHECK_DIALOG
            )
        }
    }

    private fun startEntrance() {
        val component = AppGraph.get()
        // The callback captures the current caller mode, analytics data, payment data and names,
        // so that after sign-in it can rebuild this flow with the same input.
        val callback = AuthCallback(
            flowActivity.actor,
            FlowUtils.callerModeOf(this),
            targetAnalyticData,
            qrPaymentData,
            moduleName,
            miniAppName
        )
        (component.miniAppRouter as EntranceLauncher).dispatchAction(flowActivity, callback, targetAnalyticData)
    }

    /**
     * Resolves the app's main URL and opens it with clearFlows set to true and "qr_payment"
     * analytics. If the link resolves to null, nothing opens.
     */
    private fun goToMainPage() {
        flowManager.execute {
            val component = AppGraph.get()
            val mainPageLink = DeepLinks.parse(
                AppGraph.get().r.mainUrl()
            )
            val destination = (component.navigation as TargetResolver).resolve(mainPageLink)

            destination?.let {
                FlowTarget.openRouteSimple(
                    16,
                    FlowUtils.callerModeOf(this@QrPaymentFlow),
                    flowActivity,
                    AnalyticData("qr_payment", navigationItemId = moduleName),
                    it,
                    true
                )
            }
        }
    }

    /**
     * runOnResume holds the AppRouterAction back until the actor is resumed, so a call made while
     * the screen is paused is not launched at once.
     */
    private fun startAppRouter(input: String) {
        (flowActivity.actor as BaseActor).runOnResume {
            flowActivity.launch(AppRouterAction(input, this, null))
        }
    }

    /**
     * The camera-resume result is sent before the flow's screens are cleared, so the scanner can
     * start again once it shows.
     */
    private fun finish() {
        setEnableCameraResult()
        popAll()
    }

    private fun popAll(immediate: Boolean = false) {
        flowManager.execute { clear(immediate) }
    }

    /**
     * With CHECK_MARK display, the check mark is shown and then, after the 1000L delay, hidden
     * before navigating. Any other display type navigates at once. Both paths wait for the actor
     * to resume.
     */
    fun onAppRouterSuccess(navigationData: RouterData, url: String) {
        (flowActivity.actor as BaseActor).runOnResume {
            if (navigationData.displayType == DisplayType.CHECK_MARK) {
                changeCheckMarkVisibility(true)
                (flowActivity.actor as BaseActor).scheduleDelayed(1000L) {
                    changeCheckMarkVisibility(false)
                    navigateByAppRouter(navigationData, url)
                }
            } else {
                navigateByAppRouter(navigationData, url)
            }
        }
    }

    /**
     * Removes only the top screen of the flow, not immediately, inside a flowManager transaction.
     */
    fun navigateUp() {
        flowManager.execute { pop(false) }
    }

    /**
     * Tells the scanning screen, under "FLOW_RESULT_SCAN_QR", to resume its camera. It is sent on
     * finish, when an app-router dialog closes, and when router navigation throws.
     */
    fun setEnableCameraResult() {
        val bundle = BundleUtils.emptyBundle()
        bundle.putBoolean("FLOW_RESULT_RESUME_CAMERA", true)
        flowActivity.supportFragmentManager.setFragmentResult(
            "FLOW_RESULT_SCAN_QR",
            bundle
        )
    }

    /**
     * Builds a new AnalyticsLogger on each access, so it always reports with the current
     * targetAnalyticData.
     */
    override val logger: FlowLogger get() {
        return AnalyticsLogger(
            AppGraph.get().buttonView as AnalyticsTracker,
            AppGraph.get().iconView as EventDispatcher,
            targetAnalyticData,
            9
        )
    }

    /**
     * Must run before start, because start reads qrPaymentData and compares targets with
     * moduleName.
     */
    fun init(data: QrPaymentData, name: String) {
        qrPaymentData = data
        moduleName = name
    }

    /**
     * Token data goes to handleToken. A URL is resolved first: null or UnresolvedTarget goes to
     * the app router, a target matching moduleName goes through the regex handling, and any other
     * target is opened directly.
     */
    fun start(analyticData: AnalyticData) {
        targetAnalyticData = analyticData
        qrPaymentData?.let {
            when (it) {
                is QrTokenData -> handleToken(it.token, it.regexPatterns as Map<String, String>)
                is QrUrlData -> {
                    when (val destination =
                        (AppGraph.get().navigation as TargetResolver).resolve(DeepLink(Uri.parse(it.url)))) {
                        null,
                        is UnresolvedTarget -> {
                            startAppRouter(it.url)
                        }
                        else -> {
                            if (destination.matchesName(moduleName)) {
                                handleUrl(it.url, it.regexPatterns as Map<String, String>)
                            } else {
                                launchTarget(destination)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * A "static" or "return" regex name launches the payment URL as an action. Any other name
     * opens it as a payment link instead.
     */
    private fun processInput(input: String, regexName: String) {
        if (isStatic(input, regexName) || isReturnToken(input, regexName)) {
            callLaunchAction(createPaymentUrl(input))
        } else {
            // replace changes every "v1" anywhere in the rendered URL, the transportId value
            // included. For example, ".../v1?transportId=Xv1" becomes ".../v2?transportId=Xv2".
            val paymentUrl = DeepLinks.parse(createPaymentUrl(input)).toString()
            // the payment link is opened in its v2 form
            launchTarget(
                PaymentLinkTarget(DeepLinks.parse(paymentUrl.replace("v1", "v2", false))),
                false
            )
        }
    }

    /**
     * A URL that matches no pattern but has a "pay" path segment is wrapped whole as transportId.
     * Any other unmatched URL is launched unchanged.
     */
    private fun handleUrl(url: String, regexPatterns: Map<String, String>) {
        val matchingRegexName = getMatchingRegexName(url, regexPatterns)
        if (matchingRegexName != null) {
            processInput(url, matchingRegexName)
        } else {
            val deepLink = DeepLink(Uri.parse(url))
            if (isLinkPayment(deepLink)) {
                callLaunchAction(createPaymentUrl(url))
            } else {
                callLaunchAction(url)
            }
        }
    }

    /**
     * Compares whole path segments: "/a/pay/b" gives true, while "/payment" and "/pay2" give
     * false.
     */
    private fun isLinkPayment(deepLink: DeepLink): Boolean {
        return deepLink.uri.pathSegments.contains("pay")
    }

    private fun handleToken(token: String, regexPatterns: Map<String, String>) {
        val matchingRegexName = getMatchingRegexName(token, regexPatterns)
        if (matchingRegexName != null) {
            processInput(token, matchingRegexName)
        } else {
            // Tokens that match no pattern are left for the app router to identify.
            startAppRouter(token)
        }
    }

    /**
     * The router acts on the result using the module name from targetAnalyticData. After that,
     * IsCameraEnabled is sent. If the router throws, the error is logged and the camera-resume
     * result is sent instead, so the scanner is not left stopped.
     */
    private fun navigateByAppRouter(navigationData: RouterData, url: String) {
        try {
            (AppGraph.get().appRouter as AppRouterNavigator).handleRouterResult(
                navigationData,
                targetAnalyticData.moduleName,
                url
            )
            val bundle = BundleUtils.emptyBundle()
            bundle.putBoolean(KEY_IS_CAMERA_ENABLED, true)
            flowActivity.supportFragmentManager.setFragmentResult("FLOW_RESULT_SCAN_QR", bundle)
        } catch (exception: Exception) {
            wrapClassOf(this).onError(exception)
            setEnableCameraResult()
        }
    }

    /**
     * Reports a built Exception whose message holds the error's type, httpCode, message and
     * description. handleAppRouterError calls it only for SYSTEM errors.
     */
    private fun logSystemError(error: ApiError) {
        val formatMessage = "QrPaymentFlow: type ${error.type}; " +
                "httpCode ${error.httpCode} " +
                "message ${error.message} " +
                "description ${error.description}"
        wrapClassOf(this).onError(Exception(formatMessage))
    }

    /**
     * A null URL finishes the flow, and so does any URL with the "action" scheme, whatever its
     * last segment. Every other URL is opened through launchUrl.
     */
    private fun processActionUrl(url: String?) {
        if (url != null) {
            val uri = Uri.parse(url)
            if (uri.scheme == "action") {
                if (uri.lastPathSegment == "finish") {
                    finish()
                } else {
                    finish()
                }
            } else {
                launchUrl(url)
            }
        } else {
            finish()
        }
    }

    /**
     * AUTH_REQUIRED and WRONG_TRANSPORT_ID both go to sign-in, and RETURNED_QR_TOKEN goes to the
     * main page. Every unlisted code shows the service dialog.
     */
    fun handleError(error: ApiError) {
        when (error.code) {
            "AUTH_REQUIRED" -> {
                startEntrance()
            }
            "WRONG_TRANSPORT_ID" -> {
                startEntrance()
            }
            UNKNOWN_QR_TOKEN -> {
                // The raw token or URL is handed to the app router while the flow's screens are
                // cleared. Without payment data, the service dialog is shown instead.
                qrPaymentData?.let { data ->
                    val token = when (data) {
                        is QrTokenData -> data.token
                        is QrUrlData -> data.url
                    }
                    startAppRouter(token)
                    popAll()
                } ?: onServiceUnavailable(error)
            }
            RETURNED_QR_TOKEN -> {
                goToMainPage()
            }
            else -> {
                onServiceUnavailable(error)
            }
        }
    }

    private fun onServiceUnavailable(error: ApiError) {
        // The redirect button is read from the error's details inside runOrNull; only its label is
        // used below.
        val btnText = SafeRunner.runOrNull {
            error.details?.let {
                RedirectButton(it.stringOrNull("redirectUrl"), it.string("buttonLabel"), it.stringOrNull("iconUrl"))
            }
        } as RedirectButton?
        val message = error.message ?: flowActivity.getString(2131952943)
        val btnLabel = btnText?.buttonLabel
        val dialog = ErrorDialog(
            message = message,
            description = error.description
        )
        // The OK button that finishes the flow is added only when the error brings no buttons of
        // its own.
        if (error.buttons.isNullOrEmpty()) {
            dialog.setButton(flowActivity.getString(R.string.button_ok)) { finish() }
        }
        // Every action button's URL is handled by processActionUrl, which either finishes the flow
        // or opens the URL.
        dialog.addActionButtons(btnLabel, error.buttons) { _, actionUrl ->
            processActionUrl(actionUrl)
        }
        dialog.show(flowActivity)
    }

    /**
     * SYSTEM errors are logged before any dialog is shown. Both dialogs send the camera-resume
     * result when they close.
     */
    fun handleAppRouterError(error: ApiError) {
        if (error.type == ErrorType.SYSTEM) {
            logSystemError(error)
        }
        if (error.code == "INVALID_QR_TOKEN") {
            val dialog = ErrorDialog(
                    details = error
            )
            val context = (flowActivity.actor as BaseActor).getContextOrNull()
            // When the actor has no context, the button label passed is null.
            dialog.setButton(context?.getString(R.string.button_want_to_scan), null)
            dialog.closeCallback = { setEnableCameraResult() }
            dialog.showFor(flowActivity.actor)
        } else {
            val dialog = ErrorDialog(
                    title = R.string.error_title,
                    message = error.message,
                    description = error.description
            )
            dialog.closeCallback = { setEnableCameraResult() }
            dialog.showFor(flowActivity.actor)
        }
    }

    /**
     * Only AmountCheckData leads to a screen, the amount check dialog. LaunchHandled needs no
     * further step.
     */
    fun processLaunchResponse(response: LaunchResponse) {
        when (response) {
            is AmountCheckData -> {
                startAmountAmountCheck(response)
            }
            is LaunchHandled -> Unit
        }
    }

    /**
     * Every field is nullable and mutable so the callback can be built empty and then filled by
     * onRestoreInstanceState.
     */
    class AuthCallback(
        private var actor: Actor? = null,
        private var callerMode: CallerMode? = null,
        private var analyticData: AnalyticData? = null,
        private var paymentData: QrPaymentData? = null,
        private var moduleName: String? = null,
        private var miniAppName: String? = null
    ) : EntranceCallback() {
        /**
         * Only the session state decides, not resultCode or result. The flow is rebuilt only when
         * the user is authorized, both paymentData and moduleName are non-null, and the actor has
         * a task host. The new QrPaymentFlow gets init and then start, in that order.
         */
        public override fun onComplete(resultCode: Int, result: Intent?) {
            val authComponent = AppGraph.get()
            if ((authComponent.userSession as SessionState).isAuthorized()) {
                val paymentDataPair = FlowUtils.pairOfNotNull(paymentData, moduleName)
                paymentDataPair?.let { pair ->
                    (actor as BaseActor?)?.findTaskHost()?.let { tabsController ->
                        tabsController.createFlow(
                            QrPaymentFlow::class.java,
                            // Chosen from the other copies, not given here: the first text read CallerModes.defaultTabOptions and
                            // addToHistory = true, names that stand nowhere; feature_qr_payment's callback falls back on
                            // CallerModes.DEFAULT and passes true in this third slot (launchFinish), so it is kept by position.
                            callerMode ?: CallerModes.DEFAULT,
                            clearTasks = true,
                            miniAppName
                        ) {
                            init(pair.first, pair.second)
                            start(this@AuthCallback.analyticData ?: AnalyticData())
                        }
                    }
                }
            }
        }

        /**
         * miniAppName is not part of the saved state, so after a restore it keeps the value the
         * callback was built with.
         */
        override fun onRestoreInstanceState(actor: Actor, bundle: Bundle) {
            this.actor = actor
            this.callerMode = bundle.getParcelable(CALLER_MODE)
            this.analyticData = bundle.getParcelable(ANALYTICS_DATA)
            this.paymentData = bundle.getParcelable(QR_PAYMENT_DATA)
            this.moduleName = bundle.getString(MODULE_NAME)
        }

        /**
         * The keys mirror onRestoreInstanceState. A key changed on one side only would leave the
         * restored field null.
         */
        public override fun onSaveInstanceState(state: Bundle) {
            state.putParcelable(CALLER_MODE, callerMode)
            state.putParcelable(ANALYTICS_DATA, this.analyticData)
            state.putParcelable(QR_PAYMENT_DATA, paymentData)
            state.putString(MODULE_NAME, moduleName)
        }

        companion object {
            /**
             * Keys under which AuthCallback saves and restores its fields.
             */
            const val CALLER_MODE: String = "kz.garroro.qr.qrPayment.flow.QrPaymentFlow#CALLER_MODE"
            const val ANALYTICS_DATA: String =
                    "kz.garroro.qr.qrPayment.flow.QrPaymentFlow#ANALYTICS_DATA"
            const val QR_PAYMENT_DATA: String =
                    "kz.garroro.qr.qrPayment.flow.QrPaymentFlow#QR_PAYMENT_DATA"
            const val MODULE_NAME = "kz.garroro.qr.qrPayment.flow.QrPaymentFlow#MODULE_NAME"

            /**
             * The set-up of the flow that [onComplete] re-creates (its createFlow block): the saved
             * payment data and module name go to init, then the flow starts with the callback's
             * analytics data, or an empty one when none was saved. LambdaDispatcher kind 16 runs it.
             */
            @JvmStatic
            fun initAndStartFlow(paymentData: QrPaymentData, moduleName: String, callback: AuthCallback, flow: QrPaymentFlow) {
                flow.init(paymentData, moduleName)
                flow.start(callback.analyticData ?: AnalyticData())
            }
        }
    }

    companion object {
        /**
         * Bundle keys and the dialog tag used in the results and transactions of this flow.
         */
        const val KEY_SHOW_CHECKMARK = "ShowCheckmark"
        const val KEY_IS_CAMERA_ENABLED = "IsCameraEnabled"
        const val TAG_AMOUNT_CHECK_DIALOG = "AmountCheckDialogTag"

        /**
         * Prefixes tested against the matched regex name by isStatic and isReturnToken.
         */
        private const val STATIC_SUBSTRING = "static"
        private const val RETURN_TOKEN_SUBSTRING = "return"

        /**
         * Error codes that handleError compares with error.code.
         */
        private const val UNKNOWN_QR_TOKEN = "UNKNOWN_QR_TOKEN"
        private const val QUERY_PARAM_TRANSPORT_ID = "transportId"
        private const val QUERY_PARAM_TYPE = "type"
        private const val RETURNED_QR_TOKEN = "RETURNED_QR_TOKEN"

        /** The step navigateUp runs in its transaction: the top screen goes (HistorySearchLambda 16 runs it as a step). */
        @JvmStatic
        fun navigateUpStep(navigable: ExecuteScope) = navigable.pop(false)

        /**
         * The step startAmountAmountCheck runs in its transaction: the amount check dialog over
         * [data] (DispatchFunction 11 runs it as a step).
         */
        /** The step popAll runs in its transaction (BooleanFlowAdapter 4): the flow's screens cleared, at once when [immediate]. */
        @JvmStatic
        fun popAllStep(immediate: Boolean, transaction: ExecuteScope) = transaction.clear(immediate)

        /**
         * The block onServiceUnavailable runs under runOrNull (StateValueProvider 9): the redirect
         * button read from the error's details, or null when it has none.
         */
        @JvmStatic
        fun extractServiceAction(error: ApiError?) = error!!.details?.let {
            RedirectButton(it.stringOrNull("redirectUrl"), it.string("buttonLabel"), it.stringOrNull("iconUrl"))
        }

        /**
         * The step goToMainPage runs in its transaction (DispatchFunction 10 runs it as a step): the
         * main page link resolved and launched from [flow].
         */
        @JvmStatic
        fun startAction(flow: QrPaymentFlow, transaction: ExecuteScope) {
            // Resolves the main page link and opens it with clearFlows set to true and
            // "qr_payment" analytics, taken from the given flow. A link that resolves to null
            // opens nothing.
            val mainPageLink = DeepLinks.parse(AppGraph.get().r.mainUrl())
            (AppGraph.get().navigation as TargetResolver).resolve(mainPageLink)?.let {
                FlowTarget.openRouteSimple(16, FlowUtils.callerModeOf(flow), flow.flowActivity,
                    AnalyticData("qr_payment", navigationItemId = flow.moduleName), it, true)
            }
        }

        /**
         * Shows the same amount check dialog as startAmountAmountCheck, under
         * TAG_AMOUNT_CHECK_DIALOG, on the given transaction.
         */
        @JvmStatic
        fun gatewayDetailsAction(data: AmountCheckData, transaction: ExecuteScope) =
            transaction.showDialog(
                AmountCheckDialog().apply {
                    arguments = BundleUtils.bundleOf("kz.garroro.qr.qrPayment#AmountCheckData" to data)
                }, TAG_AMOUNT_CHECK_DIALOG
            )
    }
}
