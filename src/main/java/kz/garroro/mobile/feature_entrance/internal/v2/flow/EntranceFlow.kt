/*
 * Runs the sign-in and registration flow inside a flow activity and reports how it ended through
 * state flows that observers collect. Entrance is shown as an entrance web fragment whose URL
 * comes from the web configuration, a start source and the noPass value, unless a stored SPA URL
 * overrides it. Callbacks from the web screen and the pin, password and biometric screens are
 * passed to the entrance controller, the auth-methods controller and the sign-in wrapper, which
 * share credential state through the entrance controller. Network steps run in coroutines on the
 * activity and end in finish, which sets entranceFinishState. Errors go either to the scenario
 * manager or to asyncErrorStateFlow, and configuration, SPA URL and the two change flags are saved
 * to and restored from a Bundle.
 */
package kz.garroro.mobile.feature_entrance.internal.v2.flow

import logging.Logger as AnalyticsLogger
import app.flow.async.BaseActivity
import analyticsdata.AnalyticData
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import apperror.AppError
import actions.model.ErrorType
import app.auth6.AuthType
import app.auth6.UserType
import authapi.AuthOffer
import kz.garroro.mobile.modules.entrance.domain.model.SignInRequest
import auth.AuthChallenge as AuthMethod
import authmodel.AuthSetupType
import authmodel.AuthUniversalModel
import authmodel.OrgRegistrationModel
import authmodel.SignInResult
import auth.StartedFromType
import app.webconfig.AuthVersion
import app.flow.base.BaseFlow
import biometricresult.BiometricResult
import kz.garroro.mobile.modules.entrance.flow.model.FingerprintSetResult
import controller.AuthMethodsController
import controller.BiometricInteractor
import controller.EntranceController
import di.entranceDependencies
import kz.garroro.mobile.modules.entrance.analytics.EntranceAnalyticsLogger
import entranceevents.EntranceFunnelEvent
import entranceflow.EntranceFlowLogger
import entranceflow.SignInFlowWrapper
import entrancefunnel.EntranceErrorStep
import entrancefunnel.EntranceFunnelStep
import app.event.EntranceAnalyticsData
import entrancemodel.EntranceFinishType
import app.event.FinishReason as EntranceResult
import app.event.AuthType as MiniAppType
import entrancestate.EntranceState
import entranceweb.EntranceWebFragment
import fragmentnav.openFragment
import funnel.FaceIdFunnelStep
import funnel.FunnelEvent
import gateway.EntranceGateway
import app.flow.host.FlowHost
import java.util.Date
import json.JsonData
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kz.garroro.flow.activity.FlowActivity
import kz.garroro.flow.transaction.FlowManager
import kz.garroro.mobile.R
import kz.garroro.mobile.feature_entrance.internal.v2.error.AsyncExceptionV2
import navorigin.navigationOrigin
import navscreen.AuthDestination
import networkerror.ApiError
import kz.garroro.mobile.modules.entrance.flow.model.PasswordCheckResult
import passwordfunnel.PasswordFunnelStep
import kz.garroro.mobile.modules.entrance.flow.model.PasswordSetResult
import passwordset.PasswordSetType
import pincode.PinCodeRequest
import app.entrance.ui.PinCodeCheckResult
import pincodefunnel.PinCodeFunnelStep
import pincodeset.PinCodeSetResult
import app.dispatch3.ActorProvider
import platform.BackPressOverridable
import app.platform2.PlatformInfo as DeviceInfo
import prefs.AppPreferences
import process.ProcessType
import registration.FinishRegistrationBody
import registration.FinishRegistrationCall
import app.scenario.model.Scenario
import scenario.ScenarioAlert
import scenario.ScenarioHandler
import scenario.ValidationErrors
import scenariomanager.ScenarioManager
import kz.garroro.mobile.utils.UrlWrap
import urlbuilder.buildEntranceWebUrl
import kk.FlowUtils.pairOfNotNull

/**
 * Acts as the ScenarioHandler for its own scenario manager, so alerts, validation errors,
 * analytics logs, pay upgrade and navigation raised by scenarios come back into this flow.
 */
open class EntranceFlow(
    tag: String,
    flowManager: FlowManager,
    activity: FlowActivity,
    private val actorProvider: ActorProvider,
    @JvmField val context: Context
) : BaseFlow(tag, flowManager, activity),
    ScenarioHandler {

    companion object {
        /**
         * Bundle keys used by onSaveState and onRestoreState; each is the class name plus a
         * suffix, and the same constant must be used on both sides.
         */
        private const val ARG_SPA_URL =
            "kz.garroro.mobile.feature_entrance.internal.v2.flow.EntranceFlow#SpaUrl"
        private const val ARG_WEB_CONFIGURATIONS =
            "kz.garroro.mobile.feature_entrance.internal.v2.flow.EntranceFlow#Configurations"
        private const val IS_CHANGED_CONFIGURATION =
            "kz.garroro.mobile.feature_entrance.internal.v2.flow.EntranceFlow#IsChangedConfiguration"
        private const val IS_SIGN_OUT_CONFIGS_CHANGED =
            "kz.garroro.mobile.feature_entrance.internal.v2.flow.EntranceFlow#IsSignOutConfigsChanged"
    }

    override val flowActivity: FlowActivity = activity

    override var miniAppName: String = context.getString(R.string.auth_miniapp_name)

    /**
     * Default analytics target built from moduleName; init replaces it, and onNavigate passes it
     * to the navigator.
     */
    override var targetAnalyticData: AnalyticData =
        AnalyticData(moduleName, navigationItemId = moduleName)

    override val logger: AnalyticsLogger = EntranceFlowLogger()

    /**
     * Shared by every funnel logging method here and handed its target data in init.
     */
    internal val entranceAnalyticsLogger: EntranceAnalyticsLogger =
        entranceDependencies().entranceAnalyticsLogger

    private var entranceAnalyticsData: EntranceAnalyticsData? = null

    /**
     * Holds the result type chosen by finish or onOrgRegistration; it stays null while entrance is
     * still running.
     */
    private val _entranceFinish: MutableStateFlow<EntranceFinishType?> by lazy { MutableStateFlow(null) }
    val entranceFinishState: StateFlow<EntranceFinishType?> = _entranceFinish

    /**
     * Only setVisibleHeader writes this; it starts hidden.
     */
    private val _visibleHeaderState: MutableStateFlow<Boolean> by lazy { MutableStateFlow(false) }
    val visibleHeaderState: StateFlow<Boolean> = _visibleHeaderState

    /**
     * Receives errors from processError and onValidationError; with the default no-replay setup, a
     * value reaches only collectors active at emit time.
     */
    val _asyncErrorStateFlow: MutableSharedFlow<AppError> by lazy { MutableSharedFlow() }
    val asyncErrorStateFlow: SharedFlow<AppError> = _asyncErrorStateFlow

    /**
     * Set by onSignInRequested; when true, finish reports USER_TYPE_CHANGED whatever result it
     * gets.
     */
    private var isSignOutConfigsChanged: Boolean = false
    /**
     * Set by onEntranceSucceed; it has the same override effect on finish as
     * isSignOutConfigsChanged.
     */
    private var isChangedConfiguration: Boolean = false
    /**
     * Decides in handleOnBackPressed whether a kid user's back press closes the whole activity.
     */
    var miniAppType: MiniAppType = MiniAppType.Auth

    // Web параметры
    internal var configuration: WebConfiguration? = null
    /**
     * Filled by onOrgRegistration just before the ORG_REGISTRATION finish, so whoever reacts to
     * that finish can read it.
     */
    var orgRegistrationModel: OrgRegistrationModel? = null
    /**
     * When non-null it replaces the URL built in createEntranceWebFragment; startSignIn clears it.
     */
    internal var spaUrl: String? = null
    /**
     * Set by init; when null, createEntranceWebFragment falls back to the controller's
     * defaultNoPass.
     */
    private var noPass: String? = null

    val entranceGateway by lazy {
        EntranceGateway(context)
    }

    /**
     * Built eagerly because Kotlin runs property initializers in order, and the two controllers
     * below need it in their constructors.
     */
    val entranceController = EntranceController(this)
    val biometricInteractor by lazy {
        BiometricInteractor(this, context)
    }
    private val authMethodsController = AuthMethodsController(this, entranceController)
    private val signInFlowWrapper = SignInFlowWrapper(this, entranceController)

    /**
     * Lazy so the actor is read from the provider only on the first scenario.
     */
    val scenarioManager by lazy {
        ScenarioManager(actorProvider.actor, this)
    }

    // A pending password reset means the password is treated as not set
    val isPasswordSet: Boolean
        get() = !entranceController.isPasswordReset && (
            AppPreferences.isPasswordSet ||
                (entranceController.availableAuthTypes ?: emptyList()).contains(AuthType.PASSWORD)
            )

    /**
     * Sets the web parameters and mini app type together; it does not open a screen, so call it
     * before startSignIn for the new values to reach the URL.
     */
    fun initConfiguration(
        configuration: WebConfiguration?,
        spaUrl: String?,
        miniAppType: MiniAppType
    ) {
        this.configuration = configuration
        this.spaUrl = spaUrl
        this.miniAppType = miniAppType
    }

    /**
     * Picks the funnel by process type and logs its SMS_CODE step; null or any other type logs
     * nothing.
     */
    fun logFunnelAnalyticsEvent(processType: ProcessType?) {
        when (processType) {
            ProcessType.PIN_CODE -> entranceAnalyticsLogger.logEvent(
                FunnelEvent(PinCodeFunnelStep.SMS_CODE)
            )
            ProcessType.PASSWORD -> entranceAnalyticsLogger.logEvent(
                FunnelEvent(PasswordFunnelStep.SMS_CODE)
            )
            ProcessType.FACE_ID -> entranceAnalyticsLogger.logEvent(
                FunnelEvent(FaceIdFunnelStep.SMS_CODE)
            )
            ProcessType.SMS_CODE -> entranceAnalyticsLogger.logEvent(EntranceFunnelEvent(EntranceFunnelStep.SMS_CODE))
            else -> Unit
        }
    }

    /**
     * The error code wins over the message, so the message is sent only when the code is null;
     * details go only to the pin and password funnels, and every other type, FACE_ID and null
     * included, logs the generic entrance error step.
     */
    fun logFunnelErrorEvent(processType: ProcessType?, error: ApiError?) {
        when (processType) {
            ProcessType.PIN_CODE -> entranceAnalyticsLogger.logEvent(
                FunnelEvent(
                    PinCodeFunnelStep.SMS_CODE,
                    error?.errorCode ?: error?.errorMessage,
                    error?.details
                )
            )
            ProcessType.PASSWORD -> entranceAnalyticsLogger.logEvent(
                FunnelEvent(
                    PasswordFunnelStep.SMS_CODE,
                    error?.errorCode ?: error?.errorMessage,
                    error?.details
                )
            )
            else -> entranceAnalyticsLogger.logEvent(
                EntranceFunnelEvent(
                    EntranceErrorStep.SMS_CODE,
                    error?.errorCode ?: error?.errorMessage
                )
            )
        }
    }

    /**
     * Always returns true, so the caller treats back as handled. With one fragment or fewer in the
     * stack the flow ends: a kid user in the Auth mini app closes the activity, anyone else
     * finishes with CANCELED; with more fragments, only the top one is popped.
     */
    fun handleOnBackPressed(): Boolean {
        if (flowManager.backStackCount() <= 1) {
            if (isKidUser() && miniAppType == MiniAppType.Auth) {
                flowActivity.close()
            } else {
                finish(EntranceResult.CANCELED)
            }
        } else {
            flowManager.transaction {
                popBackStack()
            }
        }
        return true
    }

    /**
     * A configuration-change flag beats the given result. Otherwise the first EntranceFinishType
     * whose result equals the argument is chosen, and CANCEL is the fallback when none matches.
     */
    fun finish(result: EntranceResult) {
        if (isChangedConfiguration || isSignOutConfigsChanged) {
            _entranceFinish.value = EntranceFinishType.USER_TYPE_CHANGED
        } else {
            _entranceFinish.value =
                EntranceFinishType.entries.firstOrNull { it.result == result } ?: EntranceFinishType.CANCEL
        }
    }

    /**
     * Opens the web screen with no start source, so the URL uses the "registration" default in
     * startEntranceWebFragment.
     */
    open fun start(analyticData: AnalyticData) {
        flowManager.transaction {
            startSignIn(null)
        }
    }

    /**
     * Stored analytics data is replaced only by a non-null argument, yet targetAnalyticData is
     * always reset, to the default when the argument is null; noPass is overwritten even with
     * null.
     */
    fun init(entranceAnalyticsData: EntranceAnalyticsData?, noPass: String?) {
        entranceAnalyticsData?.let {
            this.entranceAnalyticsData = it
        }
        targetAnalyticData = entranceAnalyticsData?.analyticData ?: AnalyticData(moduleName, navigationItemId = moduleName)
        entranceAnalyticsLogger.setTargetAnalyticData(targetAnalyticData)
        this.noPass = noPass
    }

    /**
     * Only records the flag here; it takes effect in the next finish call.
     */
    fun onEntranceSucceed(isChangedConfiguration: Boolean) {
        this.isChangedConfiguration = isChangedConfiguration
        entranceDependencies().sessionEvents.onSignedIn()
    }

    /**
     * An exception carrying at least one scenario goes to the scenario manager; with a null or
     * empty list its error goes to asyncErrorStateFlow instead.
     */
    fun processException(exception: AsyncExceptionV2) {
        val scenarios = exception.scenarios
        if (scenarios.isNullOrEmpty()) {
            processError(exception.error)
        } else {
            processScenario(scenarios)
        }
    }

    /**
     * Signs in with the stored credentials, saves user and session when a result arrives, then
     * finishes with OK; a null sign-in result still ends in OK.
     */
    fun onUpgrade() {
        (flowActivity as BaseActivity).launch {
            awaitSignIn()?.process()
            finish(EntranceResult.OK)
        }
    }

    fun onOrgRegistration(data: OrgRegistrationModel) {
        orgRegistrationModel = data
        _entranceFinish.value = EntranceFinishType.ORG_REGISTRATION
    }

    /**
     * The auth-methods list is cleared before refilling so no method from an earlier model
     * remains; methods with setup type NONE are left out, then the next method is started.
     */
    fun onRegistrationUserDevice(auth: AuthUniversalModel) {
        entranceController.applyAuthUniversalModel(auth)
        val authMethods = authMethodsController.authMethods
        authMethods.clear()
        authMethods.addAll(entranceController.auths.filter { it.setupType != AuthSetupType.NONE })
        authMethodsController.processNextAuthMethod()
    }

    fun onPasswordSet(result: PasswordSetResult, type: PasswordSetType?) {
        authMethodsController.onPasswordSet(result, type, context)
    }

    fun onFingerprintSet(result: FingerprintSetResult, fragment: Fragment) {
        biometricInteractor.onFingerprintSet(result, fragment)
    }

    fun ontBiometricsResult(result: BiometricResult) {
        authMethodsController.onBiometricsResult(result)
    }

    fun onNavigate(urlWrap: UrlWrap) {
        val appNavigator = entranceDependencies().navigator
        val screen = appNavigator.resolve(
            urlWrap
        )
        if (screen !is AuthDestination) finish(EntranceResult.CANCELED)
        appNavigator.navigate(
            getActorProvider().actor,
            urlWrap,
            navigationOrigin(this),
            targetAnalyticData
        )
    }

    /**
     * These one-line methods forward screen results to the controller that owns that step; the
     * context is passed on only for the password and pin checks.
     */
    fun onPasswordCheck(result: PasswordCheckResult) = signInFlowWrapper.onPasswordCheck(result, context)

    fun onPinCodeSet(result: PinCodeSetResult) = authMethodsController.onPinCodeSet(result)

    fun checkAuthOffer(authOffers: List<AuthOffer>) = authMethodsController.checkOffers(authOffers)

    fun onPinCodeCheck(result: PinCodeCheckResult) = signInFlowWrapper.onPinCodeCheck(result, context)

    /**
     * Pin already set: login, user hash, pin and methods are saved at once and the flow finishes.
     * Not set but a pin is known: the pin is sent to the server first and finish runs only after
     * setupPinCode returns. No pin at all: it finishes with nothing saved.
     */
    fun offersFinish() {
        val pin = entranceController.pin
        val pinCodeRequest = if (pin != null) {
            PinCodeRequest(DeviceInfo.getInstance().deviceId, entranceController.userIdHash, pin)
        } else {
            null
        }
        if (!AppPreferences.isPinCodeSet && pinCodeRequest != null) {
            (flowActivity as BaseActivity).launch {
                entranceGateway.setupPinCode(pinCodeRequest)
                finish(EntranceResult.OK)
            }
        } else if (AppPreferences.isPinCodeSet) {
            entranceController.saveLogin()
            entranceController.saveUserIdHash()
            entranceController.savePinCode()
            entranceController.saveAuthMethods()
            finish(EntranceResult.OK)
        } else {
            finish(EntranceResult.OK)
        }
    }

    /**
     * Finishes registration, then ends with OK; unlike registrationPay it does not sign in.
     */
    private fun registrationKKZ() {
        (flowActivity as BaseActivity).launch {
            awaitRegistrationFinish()
            finish(EntranceResult.OK)
        }
    }

    /**
     * Registration must finish before sign-in; isCashier picks processPay instead of process, and
     * OK is reported even when awaitSignIn returns null.
     */
    fun registrationPay(isCashier: Boolean = false) {
        (flowActivity as BaseActivity).launch {
            awaitRegistrationFinish()
            awaitSignIn()?.let { if (isCashier) it.processPay() else it.process() }
            finish(EntranceResult.OK)
        }
    }

    fun onRegistration() = registrationKKZ()

    /**
     * Reopens the web screen with REGISTRATION as the start source.
     */
    fun onEntranceProcessCanceled() = startSignIn(
        StartedFromType.REGISTRATION
    )

    suspend fun awaitSignIn(): SignInResult? {
        // Stored encoded credentials switch the sign-in to biometrics
        val (authType, secret) = if (entranceController.encoded != null && entranceController.ivParam != null) {
            // In the biometric case the pin value is still sent as the secret.
            AuthType.BIOMETRIC to entranceController.pin
        } else {
            val pin = entranceController.pin
            if (pin != null) {
                AuthType.PIN_CODE to pin
            } else {
                AuthType.PASSWORD to entranceController.password
            }
        }
        val request = pairOfNotNull(entranceController.login, secret)?.let { (login, value) ->
            SignInRequest(login, entranceController.userIdHash, authType, value)
        }
        // No request is sent and null is returned when pairOfNotNull gives null for the login and
        // secret, for example when there is no login.
        return request?.let {
            entranceGateway.signIn(it, entranceController.requestHeaders(), null)
        }
    }

    /**
     * Posts the finish-registration call and returns its JSON; guard is passed through unchanged
     * to the call.
     */
    suspend fun awaitRegistrationFinish(guard: Map<String, String>? = null): JsonData {
        val gateway = entranceGateway
        // Example: with a password and a pin but no encoded data, the list is PASSWORD then
        // PIN_CODE; with encoded data and ivParam both set, BIOMETRIC replaces PIN_CODE.
        val authMethods = ArrayList<AuthMethod>()
        entranceController.password?.let {
            authMethods.add(AuthMethod(AuthType.PASSWORD, it, null, null))
        }
        if (entranceController.encoded != null && entranceController.ivParam != null) {
            authMethods.add(AuthMethod(AuthType.BIOMETRIC, entranceController.pin, null, null))
        } else {
            entranceController.pin?.let {
                authMethods.add(AuthMethod(AuthType.PIN_CODE, it, null, null))
            }
        }
        // The body is stamped with the current device time when it is built.
        val body = FinishRegistrationBody(
            entranceController.login,
            entranceController.userIdHash,
            Date(),
            authMethods,
            emptyMap()
        )
        return FinishRegistrationCall(
            gateway.api,
            entranceController.processId,
            entranceController.requestSigningEnabled,
            guard
        ).execute(body)
    }

    /**
     * Reads the current user type from the user session on every call; nothing is cached.
     */
    fun isKidUser() = entranceDependencies().userSession.userType.current() == UserType.KID_USER

    /**
     * Keeps the flag that later makes finish report USER_TYPE_CHANGED.
     */
    fun onSignInRequested(configurationChanged: Boolean) {
        isSignOutConfigsChanged = configurationChanged
    }

    /**
     * Token availability is logged as the string "true" or "false".
     */
    fun onEntranceStart() {
        entranceAnalyticsLogger.logEvent(
            EntranceFunnelEvent(
                EntranceFunnelStep.START,
                entranceController.authMethod,
                if (EntranceState.isTokenAvailable) "true" else "false"
            )
        )
    }

    /**
     * The phone is stored only for a non-empty login; a null login becomes "" and is skipped. The
     * session is cleared through the companion before completeSignIn, so the sign-in completes on
     * a fresh session.
     */
    fun SignInResult.processPay() {
        val login = entranceController.login ?: ""
        if (login.length > 0) {
            entranceDependencies().phoneStorage.savePhone(login)
        }
        AppPreferences.authVersion = AuthVersion.V2
        entranceController.saveLogin()
        entranceController.saveUserIdHash()
        entranceController.savePinCode()
        entranceController.saveAuthMethods()
        EntranceController.clearSession()
        entranceController.completeSignIn()
    }

    /**
     * Unlike processPay, this saves only the user and session from the result.
     */
    fun SignInResult.process() {
        entranceController.saveUser(user, session, context)
    }

    private fun processScenario(scenarios: List<Scenario>) {
        scenarioManager.process(
            scenarios
        )
    }

    /**
     * A null error is replaced by a default AppError, so collectors always receive a value.
     */
    private fun processError(error: AppError?) {
        _asyncErrorStateFlow.tryEmit(error ?: AppError())
    }

    /**
     * Runs on the actor because showing the alert needs the FlowHost receiver.
     */
    override fun showAlert(alert: ScenarioAlert, callback: (List<Scenario>) -> Unit) {
        getActorProvider().actor.execute {
            showScenarioAlert(
                alert,
                this@EntranceFlow,
                callback
            )
        }
    }

    /**
     * A null validation object yields an empty error map.
     */
    override fun onValidationError(validation: ValidationErrors?) {
        _asyncErrorStateFlow.tryEmit(
            AppError(
                type = ErrorType.VALIDATION,
                errorsList = validation?.errors ?: emptyMap()
            )
        )
    }

    override fun sendAnalyticsLog(
        eventName: String,
        bundle: Bundle?,
        availableLoggers: List<String>
    ) {
        this.entranceAnalyticsLogger.sendAnalyticsLog(
            eventName,
            bundle,
            availableLoggers
        )
    }

    /**
     * Opens the web screen on the actor with PAY_UPGRADE as start source and the given URL
     * parameters.
     */
    override fun startPayUpgrade(phone: String, urlParams: Map<String, String>?) {
        getActorProvider().actor.execute {
            openFragment(
                createEntranceWebFragment(StartedFromType.PAY_UPGRADE.value, phone, urlParams)
            )
        }
    }

    /**
     * The top fragment gets the first chance at handling back; when it is not BackPressOverridable
     * or returns false, handleOnBackPressed decides.
     */
    override fun onBackPressed(): Boolean {
        val lastFragment = flowManager.last()
        val isHandled = (lastFragment as? BackPressOverridable)?.onBackPressedOverride() ?: false
        return if (!isHandled) handleOnBackPressed() else true
    }

    /**
     * Unlike onNavigate(UrlWrap), this always cancels entrance before opening the URL.
     */
    override fun onNavigate(urlWrap: UrlWrap, clearAllTabs: Boolean) {
        finish(EntranceResult.CANCELED)
        entranceDependencies().navigator.open(
            url = urlWrap,
            clearAllTabs = clearAllTabs,
            startedFrom = targetAnalyticData
        )
    }

    /**
     * Read from resources each time; also used for the default analytics target.
     */
    override val moduleName: String
        get() = context.getString(R.string.navigation_item_entrance)

    fun getActorProvider(): ActorProvider = actorProvider

    fun setConfiguration(configuration: WebConfiguration?) {
        this.configuration = configuration
    }

    /**
     * Stops the entrance session, and startSignIn then opens a new web screen, which starts it
     * again.
     */
    fun detach(startedFromType: StartedFromType?) {
        entranceDependencies().entranceSession.stop()
        flowManager.transaction {
            startSignIn(startedFromType)
        }
    }

    /**
     * spaUrl is cleared first so the new fragment uses the URL built from configuration instead of
     * a stored SPA address.
     */
    fun startSignIn(startedFromType: StartedFromType?) {
        spaUrl = null
        getActorProvider()
            .actor
            .execute { startEntranceWebFragment(startedFromType) }
    }

    /**
     * @param login - номер телефона
     * */
    fun FlowHost.startEntranceWebFragment(
        startedFromType: StartedFromType?,
        login: String? = null
    ) {
        // The session is started before the fragment opens; a null start source becomes
        // "registration".
        entranceDependencies().entranceSession.start()
        openFragment(
            createEntranceWebFragment(
                startedFromType?.value ?: "registration",
                login
            )
        )
    }

    /**
     * Runs on the actor like startSignIn but keeps spaUrl, so a stored SPA URL still wins.
     */
    fun startPassRecovery(login: String? = null) {
        getActorProvider()
            .actor
            .execute { startEntranceWebFragment(StartedFromType.PASS_RECOVERY, login) }
    }

    /**
     * @param login - номер телефона
     * */
    fun createEntranceWebFragment(
        startedFrom: String,
        login: String? = null,
        urlParams: Map<String, String>? = null
    ): EntranceWebFragment {
        // An explicit noPass from init takes priority over the controller default.
        val url =
            buildEntranceWebUrl(
                context,
                configuration?.url.toString(),
                startedFrom,
                login,
                "2",
                noPass ?: entranceController.defaultNoPass,
                urlParams
            )
        // The same configuration object is handed to the fragment along with the URL.
        return EntranceWebFragment.newInstance(spaUrl ?: url, configuration)
    }

    /**
     * The login is written to the controller, to preferences and to the user session so that all
     * three agree.
     */
    fun changeLogin(login: String) {
        entranceController.login = login
        AppPreferences.login = login
        entranceDependencies().userSession.updateLogin(login)
    }

    fun getEntranceAnalyticsLogger(): EntranceAnalyticsLogger = entranceAnalyticsLogger
    fun getConfiguration(): WebConfiguration? = configuration
    fun getSpaUrl(): String? = spaUrl
    fun setSpaUrl(spaUrl: String?) {
        this.spaUrl = spaUrl
    }

    /**
     * Drives visibleHeaderState for any observer.
     */
    fun setVisibleHeader(isVisible: Boolean) {
        _visibleHeaderState.value = isVisible
    }

    /**
     * Flow fields are written first, then each controller writes its own state into the same
     * Bundle.
     */
    override fun onSaveState(state: Bundle) {
        state.putParcelable(ARG_WEB_CONFIGURATIONS, configuration)
        state.putString(ARG_SPA_URL, spaUrl)
        state.putBoolean(IS_CHANGED_CONFIGURATION, isChangedConfiguration)
        state.putBoolean(IS_SIGN_OUT_CONFIGS_CHANGED, isSignOutConfigsChanged)
        entranceController.onSaveState(state)
        authMethodsController.onSaveState(state)
    }

    /**
     * Mirrors onSaveState with the same keys; a missing boolean reads as false, so after a restore
     * without them finish uses the given result.
     */
    override fun onRestoreState(state: Bundle) {
        configuration =
            state.getParcelable<WebConfiguration>(ARG_WEB_CONFIGURATIONS)
        spaUrl = state.getString(ARG_SPA_URL)
        isChangedConfiguration = state.getBoolean(IS_CHANGED_CONFIGURATION)
        isSignOutConfigsChanged = state.getBoolean(IS_SIGN_OUT_CONFIGS_CHANGED)
        entranceController.onRestoreState(state)
        authMethodsController.onRestoreState(state)
    }
}
