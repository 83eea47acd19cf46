/*
 * Routes a scanned QR payload, held as either a token or a URL, to a payment screen, a web launch,
 * the app router or sign-in, and reports results back through flow results. init stores the
 * payload and module name and must run before start, because start does nothing while no payload
 * is set. start picks a branch by payload type: regex patterns carried with the payload decide
 * whether the input becomes a payment URL built from the configured start path; otherwise the
 * input is resolved as a destination or handed to the app router. Errors from later steps come
 * back through handleError and handleAppRouterError, which show dialogs, open sign-in or leave the
 * flow, and finish sets the resume-camera result before popping all flows. AuthCallback carries
 * the payload across sign-in and can reopen this flow when sign-in completes.
 */
package kz.garroro.feature_qr_payment.flow

import android.content.Intent
import android.net.Uri
import android.os.Bundle

import bq0.ConfigHolder

import bu.ErrorRequest

import cw0.StringSource

import fk.appComponent
import fk.destinationOf

import go.AnalyticData

import app.flow.base.BaseFlow

import hm.UrlParser

import io.AppError
import io.ErrorType

import logging.Logger

import kk.callerModeOf
import kk.fallbackCallerMode
import kk.loggerOf

import kotlin.NoWhenBranchMatchedException
import kotlin.jvm.internal.p_2
import kotlin.text.Regex
import kotlin.text.z_2

import kw0.CallerMode
import kw0.CallerModes
import kw0.DefaultCallerMode
import kw0.FlowNavigator

import kz.garroro.flow.activity.FlowActivity
import kz.garroro.flow.transaction.FlowManager
import kz.garroro.mobile.R

import commonutils.PaymentUtils

import nk.LoggerImpl

import qo.Destination

import rv.AmountCheckFailure
import rv.AmountCheckResponse
import rv.LaunchResponse
import rv.QrPaymentData
import rv.ServiceResponse
import rv.TokenPaymentData
import rv.UrlPaymentData

import rx0.FeatureToggle

import sp0.TargetRequest

import v0.ServiceCallback

import v30.Actor
import v30.ActorCallback
import v30.ActorHost
import v30.FlowActivityHost

import w.RemoteConfig

import wx0.EntranceService

import app.kid.AlertDialogBuilder

import xr.ActorAction
import xr.NavigationAction

import y90.RouterData

class QrPaymentFlow(
    tag: String,
    flowManager: FlowManager,
    activity: FlowActivity,
) : BaseFlow(tag, flowManager, activity) {
    /**
     * The cast throws ClassCastException if the activity is not a FlowActivityHost; it is declared
     * before miniAppName because that initializer reads it and property initializers run in
     * declaration order.
     */
    override val flowActivity: FlowActivityHost = activity as FlowActivityHost
    /**
     * A new LoggerImpl is built on each read, so it always receives the current targetAnalyticData
     * rather than the value held at construction.
     */
    override val logger: Logger
        get() = LoggerImpl(
            appComponent().analyticsLogger,
            appComponent().configRepository,
            targetAnalyticData,
            3
        )

    /**
     * Replaced by start; until then an empty AnalyticData is what the logger, sign-in and launched
     * targets receive.
     */
    override var targetAnalyticData: AnalyticData = AnalyticData()
    override var miniAppName: String = flowActivity.getString(R.string.qr_payment_miniapp_name)

    /**
     * Set by init; while it is null, start skips all work and the UNKNOWN_QR_TOKEN branch of
     * handleError shows the service-unavailable dialog instead.
     */
    private var qrPaymentData: QrPaymentData? = null
    /**
     * Written only through init; read by isModuleSupported in start and carried into AuthCallback.
     */
    override var moduleName: String? = null
        private set

    /**
     * Navigates through the app router, then reports KEY_IS_CAMERA_ENABLED as true in the flow
     * result. Any exception, whether from navigation or from setting the result, is caught and
     * replaced by the resume-camera result so a result is still set.
     */
    internal fun navigateByAppRouter(routerData: RouterData, startUrl: String?) {
        try {
            val appComponent = appComponent()
            appComponent.appRouter.navigate(routerData, targetAnalyticData.screen, startUrl)
            val bundle = p_2.j()
            bundle.putBoolean(KEY_IS_CAMERA_ENABLED, true)
            setFlowResult(bundle)
        } catch (e: Exception) {
            setEnableCameraResult()
        }
    }

    /**
     * Defers navigateByAppRouter to the actor through callActor instead of running it directly;
     * the cast throws if the actor is not an ActorHost.
     */
    internal fun onAppRouterSuccess(routerData: RouterData, url: String?) {
        (flowActivity.actor as ActorHost).callActor { navigateByAppRouter(routerData, url) }
    }

    /**
     * Sends a single-entry result under KEY_SHOW_CHECKMARK carrying showCheckMark.
     */
    internal fun changeCheckMarkVisibility(showCheckMark: Boolean) {
        setFlowResult(p_2.k(KEY_SHOW_CHECKMARK to showCheckMark))
    }

    /**
     * Must precede start; a second call overwrites both values.
     */
    fun init(data: QrPaymentData, name: String) {
        this.qrPaymentData = data
        this.moduleName = name
    }

    /**
     * Only SYSTEM-type errors are logged; every error then gets a dialog whose dismissal calls
     * finish, so the resume-camera result is set and all flows are popped.
     */
    internal fun handleAppRouterError(appError: AppError) {
        if (appError.type == ErrorType.SYSTEM) {
            logSystemError(appError)
        }
        val builder = when (appError.code) {
            "INVALID_QR_TOKEN" -> {
                // INVALID_QR_TOKEN builds the dialog from the error itself with a rescan button;
                // the button label is null when the actor has no context.
                AlertDialogBuilder(appError).also { builder ->
                    builder.addButton(
                        (flowActivity.actor as ActorHost).getContextOrNull()?.getString(R.string.rescan_card),
                        null
                    )
                    builder.setOnDismiss { finish() }
                }
            }
            else -> {
                // Any other code uses the error's message as title, error_default as the title
                // resource, and the error's description.
                AlertDialogBuilder(
                    title = appError.message,
                    titleRes = R.string.error_default,
                    description = appError.description
                ).also { builder ->
                    builder.setOnDismiss { finish() }
                }
            }
        }
        builder.show(flowActivity.actor)
    }

    fun handleError(error: AppError) {
        when (error.code) {
            "AUTH_REQUIRED" -> startEntrance()
            "RETURNED_QR_TOKEN" -> goToMainPage()
            "UNKNOWN_QR_TOKEN" -> {
                if (qrPaymentData != null) {
                    // The casts are needed because qrPaymentData is a mutable property, which
                    // Kotlin does not smart-cast; any other QrPaymentData subtype throws
                    // NoWhenBranchMatchedException.
                    val url = when (qrPaymentData) {
                        is TokenPaymentData -> (qrPaymentData as TokenPaymentData).token
                        is UrlPaymentData -> (qrPaymentData as UrlPaymentData).url
                        else -> throw NoWhenBranchMatchedException()
                    }
                    // The raw token or URL goes to the app router, then popAll clears the flow
                    // stack; unlike finish, no camera result is set on this path.
                    startAppRouter(url)
                    popAll()
                } else {
                    onServiceUnavailable(error)
                }
            }
            "WRONG_TRANSPORT_ID" -> startEntrance()
            else -> onServiceUnavailable(error)
        }
    }

    /**
     * A token matching one of the payload's patterns is processed under that pattern's name; with
     * no match, including an empty map, it goes to the app router. let returns Unit, which is
     * non-null, so the elvis branch runs only when no name is found.
     */
    private fun handleToken(token: String, regexPatterns: Map<String, String>) {
        getMatchingRegexName(token, regexPatterns)?.let { regexName ->
            processInput(token, regexName)
        } ?: startAppRouter(token)
    }

    /**
     * Hands the QR string to the actor as an ActorAction built with this flow.
     */
    private fun startAppRouter(qrUrl: String) {
        (flowActivity.actor as ActorHost).callActor(
            ActorAction(
                9,
                this,
                qrUrl
            )
        )
    }

    /**
     * Same pattern lookup as handleToken; an unmatched URL whose path has a segment equal to pay
     * is wrapped into a payment URL, and any other unmatched URL is launched as given.
     */
    private fun handleUrl(url: String, regexPatterns: Map<String, String>) {
        getMatchingRegexName(url, regexPatterns)?.let { regexName ->
            processInput(url, regexName)
        } ?: run {
            if (UrlParser.parseDestination(url).isLinkPayment()) {
                callLaunchAction(createPaymentUrl(url))
            } else {
                callLaunchAction(url)
            }
        }
    }

    /**
     * Returns the key of the first entry, in the map's iteration order, for which the call on
     * Regex(pattern) is true, or null if none is. Each pattern is compiled anew on every call, and
     * an invalid pattern throws PatternSyntaxException.
     */
    private fun getMatchingRegexName(input: String, regexPatterns: Map<String, String>): String? {
        return regexPatterns.entries.find { (_, pattern) ->
            Regex(pattern).e(input)
        }?.key
    }

    /**
     * Pattern names that count as static or return-token go through the launch action with a
     * payment URL; all others wrap the same payment URL in a TargetRequest destination and
     * navigate to it directly.
     */
    private fun processInput(input: String, regexName: String) {
        if (input.isStatic(regexName) || input.isReturnToken(regexName)) {
            callLaunchAction(createPaymentUrl(input))
        } else {
            val destination = destinationOf(createPaymentUrl(input))
            launchTarget(target = TargetRequest(destination = destination))
        }
    }

    private fun String.isStatic(regexName: String): Boolean =
        z_2.r(regexName, STATIC_SUBSTRING, false)

    private fun String.isReturnToken(regexName: String): Boolean =
        z_2.r(regexName, RETURN_TOKEN_SUBSTRING, false)

    /**
     * List.contains compares whole segments, so a path like /x/pay/y matches while /payment does
     * not.
     */
    private fun Destination.isLinkPayment(): Boolean {
        return uri.pathSegments.contains("pay")
    }

    /**
     * Starts the launch through the activity with a LaunchActionCallback holding the URL and this
     * flow.
     */
    private fun callLaunchAction(launchUrl: String) {
        flowActivity.launch(LaunchActionCallback(launchUrl, this, null))
    }

    /**
     * Only AmountCheckResponse leads anywhere, through the amount-check navigation action.
     */
    internal fun processLaunchResponse(response: LaunchResponse) {
        when (response) {
            is AmountCheckResponse -> startAmountAmountCheck(response)
            is AmountCheckFailure -> {}
        }
    }

    /**
     * AuthCallback captures the actor, caller mode, analytics, payload and module name as they are
     * now, so sign-in completion can reopen the flow with them.
     */
    private fun startEntrance() {
        (appComponent().entranceService as EntranceService).open(
            flowActivity,
            AuthCallback(
                actor = flowActivity.actor,
                callerMode = callerModeOf(this),
                analyticData = targetAnalyticData,
                paymentData = qrPaymentData,
                moduleName = moduleName
            ),
            targetAnalyticData
        )
    }

    private fun goToMainPage() {
        flowManager.execute(NavigationAction(this, 16))
    }

    /**
     * Packs type, HTTP code, message and description into one exception message; for type SYSTEM,
     * httpCode 500, message Oops and no description it reads QrPaymentFlow: type SYSTEM; httpCode
     * 500 message Oops description null.
     */
    private fun logSystemError(appError: AppError) {
        loggerOf(this).logError(
            function_err = null,
            error = Exception(
                "QrPaymentFlow: type ${appError.type}; " +
                        "httpCode ${appError.httpCode} " +
                        "message ${appError.message} " +
                        "description ${appError.description}"
            )
        )
    }

    private fun launchTarget(
        target: FlowNavigator?,
        clearFlows: Boolean = false,
    ) {
        // A null target ends the call silently, which is how unresolved destinations from
        // launchUrl are dropped.
        val nonNullTarget = target ?: return
        // Caller mode falls back in order: this flow's own, then the activity's fallback, then a
        // new DefaultCallerMode.
        nonNullTarget.navigate(
            flowActivity,
            clearFlows,
            callerModeOf(this)
                ?: fallbackCallerMode(flowActivity)
                ?: DefaultCallerMode(),
            targetAnalyticData.copy()
        )
    }

    private fun startAmountAmountCheck(amountCheckResponse: AmountCheckResponse) {
        flowManager.execute(
            NavigationAction(
                amountCheckResponse,
                17
            )
        )
    }

    /**
     * A null URL and any action-scheme URL end the flow through finish; any other URL is resolved
     * and launched through launchUrl.
     */
    fun processActionUrl(url: String?) {
        if (url == null) {
            finish()
            return
        }
        val uri = Uri.parse(url)
        if (uri.scheme == "action") {
            when (uri.lastPathSegment ?: "") {
                "finish" -> finish()
                else -> finish()
            }
        } else {
            launchUrl(url)
        }
    }

    fun start(analyticData: AnalyticData) {
        // Stored first so the logger and every target launched below see the new analytics.
        targetAnalyticData = analyticData

        qrPaymentData?.let { paymentData ->
            when (paymentData) {
                is TokenPaymentData -> {
                    handleToken(paymentData.token, paymentData.regexPatterns)
                }

                is UrlPaymentData -> {
                    val url = paymentData.url
                    // An unresolvable URL goes to the app router, and the return leaves start
                    // itself, because let and run are inline.
                    val urlDestination =
                        appComponent().targetResolver.resolve(Destination(Uri.parse(url)))
                            ?: run {
                                startAppRouter(url)
                                return
                            }

                    // A destination that supports this module gets the pattern-based handling;
                    // otherwise the resolved destination is opened directly.
                    if (urlDestination.isModuleSupported(moduleName)) {
                        handleUrl(url, paymentData.regexPatterns)
                    } else {
                        launchTarget(target = urlDestination)
                    }
                }
            }
        }
    }

    /**
     * Sets FLOW_RESULT_RESUME_CAMERA to true as the flow result; used by finish and by
     * navigateByAppRouter after a failure.
     */
    fun setEnableCameraResult() {
        val bundle = p_2.j()
        bundle.putBoolean("FLOW_RESULT_RESUME_CAMERA", true)
        setFlowResult(bundle)
    }

    /**
     * Sets the resume-camera result, then pops all flows with the non-immediate default.
     */
    internal fun finish() {
        setEnableCameraResult()
        popAll()
    }

    /**
     * Takes the base from the configured string Get CPP Start Path and appends transportId and
     * type, both encoded by Uri.Builder; for id ABC 1 and the default type the base gains
     * transportId=ABC%201&type=Qr as its query.
     */
    private fun createPaymentUrl(id: String, type: String = "Qr"): String {
        val config = appComponent().config as ConfigHolder
        return Uri.parse((config.strings as StringSource).getString("Get CPP Start Path")).buildUpon()
            .appendQueryParameter(QUERY_PARAM_TRANSPORT_ID, id)
            .appendQueryParameter(QUERY_PARAM_TYPE, type)
            .build()
            .toString()
    }

    fun navigateUp() {
        flowManager.execute(NeutralState.UP)
    }

    fun launchUrl(
        url: String,
        clearFlows: Boolean = false,
    ) {
        // An empty URL is ignored; otherwise it is parsed into a destination, resolved and
        // launched, with clearFlows passed through.
        if (url.isEmpty()) return
        val appComponent = appComponent()
        val destination = UrlParser.parseDestination(url)
        appComponent.targetResolver.resolve(destination).let { appResolvedDestination ->
            launchTarget(
                target = appResolvedDestination,
                clearFlows = clearFlows
            )
        }
    }

    private fun popAll(immediate: Boolean = false) {
        flowManager.execute(PopAllAction(immediate, 0))
    }

    private fun onServiceUnavailable(error: AppError) {
        // The service response is looked up for this error and cast to ServiceResponse?; a null
        // result leaves phone null in the dialog details.
        val checkSubStatus = error.run {
            RemoteConfig.fetchServiceResponse(ErrorRequest(this, 3))
        } as ServiceResponse?

        val errorTitle = error.message ?: flowActivity.getString(R.string.service_not_available_title)
        val errorDescription = error.description
        val phone = checkSubStatus?.phone

        AlertDialogBuilder(title = errorTitle, description = errorDescription)
            .also { builder ->
                val subStatusesErr = error.errors
                // The OK button, which calls finish, is added only when the error has no
                // sub-statuses; sub-statuses and phone go to setDetails either way.
                if (subStatusesErr.isNullOrEmpty()) {
                    builder.addButton(flowActivity.getString(R.string.ok_caps)) { finish() }
                }

                builder.setDetails(
                    phone = phone,
                    subStatuses = subStatusesErr,
                    callback = ServiceCallback(this, 20)
                )
            }.showIn(flowActivity)
    }

    /**
     * Sign-in callback holding what is needed to reopen QrPaymentFlow; its state survives through
     * the saved-state methods below.
     */
    class AuthCallback : ActorCallback {
        var analyticData: AnalyticData? = null
        private var moduleName: String? = null
        private var callerMode: CallerMode? = null
        private var paymentData: QrPaymentData? = null
        private var actor: Actor? = null

        /**
         * Bundle keys for the saved state; save and restore must use the same ones.
         */
        companion object {
            const val CALLER_MODE =
                "kz.garroro.feature_qr.qrPayment.flow.QrPaymentFlow#CALLER_MODE"
            const val ANALYTICS_DATA =
                "kz.garroro.feature_qr.qrPayment.flow.QrPaymentFlow#ANALYTICS_DATA"
            const val QR_PAYMENT_DATA =
                "kz.garroro.feature_qr.qrPayment.flow.QrPaymentFlow#QR_PAYMENT_DATA"
            const val MODULE_NAME =
                "kz.garroro.feature_qr.qrPayment.flow.QrPaymentFlow#MODULE_NAME"
        }

        constructor(
            actor: Actor? = null,
            callerMode: CallerMode? = null,
            analyticData: AnalyticData? = null,
            paymentData: QrPaymentData? = null,
            moduleName: String? = null,
        ) {
            this.actor = actor
            this.callerMode = callerMode
            this.analyticData = analyticData
            this.paymentData = paymentData
            this.moduleName = moduleName
        }

        /**
         * Does nothing when the enableCPP toggle is off, when notNullPair gives no pair, or when
         * no actor or task host is found; otherwise it opens a new QrPaymentFlow, defaulting the
         * caller mode to CallerModes.DEFAULT, with a PaymentCallback carrying the payload and
         * module name.
         */
        override fun onComplete(resultCode: Int, result: Intent?) {
            if ((appComponent().featureToggle.value as FeatureToggle).enableCPP.not()) {
                return
            }
            PaymentUtils.notNullPair(paymentData, moduleName)?.let { (paymentData, moduleName) ->
                (actor as ActorHost?)?.findTaskHost()?.let { flowActivity ->
                    flowActivity.openFlow(
                        flowClass = QrPaymentFlow::class.java,
                        callerMode = callerMode ?: CallerModes.DEFAULT,
                        launchFinish = true,
                        callback = PaymentCallback(paymentData, moduleName, this)
                    )
                }
            }
        }

        /**
         * The actor is not saved; onRestoreInstanceState receives it as a parameter instead.
         */
        override fun onSaveInstanceState(state: Bundle) {
            state.putParcelable(CALLER_MODE, callerMode)
            state.putParcelable(ANALYTICS_DATA, analyticData)
            state.putParcelable(QR_PAYMENT_DATA, paymentData)
            state.putString(MODULE_NAME, moduleName)
        }

        override fun onRestoreInstanceState(actor: Actor, bundle: Bundle) {
            this.actor = actor
            this.callerMode = bundle.getParcelable(CALLER_MODE)
            this.analyticData = bundle.getParcelable(ANALYTICS_DATA)
            this.paymentData = bundle.getParcelable(QR_PAYMENT_DATA)
            this.moduleName = bundle.getString(MODULE_NAME)
        }
    }

    companion object {
        private const val RETURN_TOKEN_SUBSTRING = "return"
        private const val UNKNOWN_QR_TOKEN = "UNKNOWN_QR_TOKEN"
        private const val RETURNED_QR_TOKEN = "RETURNED_QR_TOKEN"

        private const val QUERY_PARAM_TRANSPORT_ID = "transportId"
        private const val QUERY_PARAM_TYPE = "type"
        private const val STATIC_SUBSTRING = "static"

        /**
         * Public keys under which this flow puts booleans into its result.
         */
        const val KEY_IS_CAMERA_ENABLED = "IsCameraEnabled"
        const val KEY_SHOW_CHECKMARK = "ShowCheckmark"

        const val TAG_AMOUNT_CHECK_DIALOG = "AmountCheckDialogTag"
    }
}
