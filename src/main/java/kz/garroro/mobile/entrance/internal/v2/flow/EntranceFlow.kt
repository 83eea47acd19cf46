/*
 * Runs the entrance mini-app flow: it picks the first screen (password check, PIN check, org
 * registration or the web entrance page), takes the results those screens report back, and
 * finishes through the entranceFinishState and asyncErrorStateFlow streams that a host collects.
 * Screen callbacks write credentials and process data into the shared entranceController, and the
 * offer coordinator keeps queues of pending PIN and biometric offers. The suspend steps
 * awaitSignIn and awaitRegistrationFinish then read those fields to build network requests through
 * AuthResolver and RegistrationCall, so the fields have to be filled before those steps run. The
 * flow's own fields, the controller's and the coordinator's are written to a Bundle and read back
 * so a recreated process can resume. Failures either run server-provided scenarios or are emitted
 * as AsyncError.
 */
package kz.garroro.mobile.entrance.internal.v2.flow

import cleanup.ClearAppType as AppAction
import activationfunnel.ActivationErrorEvent
import activationfunnel.ActivationStep
import kz.garroro.mobile.core.ActorImpl
import app.dispatch3.ActorProvider
import app.kid.AlertDialogBuilder
import kz.garroro.mobile.modules.entrance.analytics.EntranceAnalyticsLogger
import analytics9.AuthMethod
import analyticsdata.FunnelEvent
import analytics9.TargetAnalyticData
import appcontext.AppContextHolder
import actions.model.AsyncError
import actions.model.ErrorType
import app.auth6.AuthType
import app.auth6.UserType
import authorizationerrors.AuthorizationErrorEvent
import authorizationfunnel.AuthorizationStep
import app.blocks3.BackDropData
import app.flow.async.BaseActivity
import app.flow.base.BaseFlow
import app.base5.BaseFragment
import app.biometric.BiometricAuthCallback as BiometricAuthenticator
import app.biometric.BiometricSupport
import app.security3.AuthErrorKind as BiometricError
import blackscreen.BlackScreenComponent
import blackscreenlauncher.BlackScreenLauncher
import blackscreenprovider.BlackScreenProvider
import clientinfo.ClientInfo
import app.platform2.PlatformInfo as DeviceIdentity
import app.auth.session.EntranceSession as EntranceController
import app.auth.session.FingerprintAuthHelper
import app.auth.session.OfferCoordinator
import credentials.EntranceUtils
import app.call.status.UiHelpers
import app.auth.session.SwitchLambda
import javax.crypto.Cipher
import app.launch.AppClearHelper as ActionRegistry
import kz.garroro.mobile.core.navigation.NavigationManager as DeepLinkManager
import device.DeviceUtils
import entrance2.EntranceComponentHolder
import dialoghost.DialogHost
import entrancefunnel.EntranceErrorStep
import entrancefunnel.EntranceStep
import entranceerrors.EntranceErrorEvent
import auth.AuthChallenge
import auth.AuthPayload
import auth.AuthSession
import entrancemodel.ChallengeType
import auth.AuthChallengeBundle as EntranceOrgRegistrationModel
import auth.AnalyticsContext as EntranceSettings
import auth.StartedFromType
import app.event.EntranceAnalyticsData
import app.event.Event
import app.event.OpenEvent
import app.event.BackEvent
import app.event.ClickEvent
import app.event.DismissEvent
import app.event.FinishReason
import app.event.ErrorEvent
import app.event.AuthType as MiniAppType
import app.entrance2.NoneState as BiometricsCanceled
import app.entrance2.EntranceState as BiometricsResult
import app.entrance2.FingerprintCancel
import fingerprint.FingerprintResult
import app.entrance2.FingerprintSet
import logging.Logger as DefaultFlowLogger
import app.entrance.coroutines.EntranceContext
import app.fragment3.ExecuteScope
import funnel.EntranceAction
import app.auth4.AuthResolver
import app.json.JSObject
import app.lambda.KeyringManager as DeviceKeyStore
import app.chat.model2.DeepLink2
import analytics4.BaseAnalyticsLogger
import navigation.pushFragment as addScreen
import navigation.presentFragment as replaceScreen
import app.entrance.handlers.PasswordAuthSuccess
import app.entrance.handlers.PasswordAuthWithOffers
import app.entrance.handlers.PasswordCheckEvent
import kz.garroro.mobile.modules.entrance.view.PasswordCheckFragment
import app.entrance.handlers.PasswordEvent
import app.entrance.handlers.PasswordFlagEvent
import entrance.password.PasswordAction
import entrance.password.PasswordCancelled
import entrance.password.Action
import entrance.password.ScenarioStatus
import app.entrance.ui.ParcelableFlag
import app.entrance.ui.PinCheckResult
import app.entrance.ui.PinCheckWithOffers
import pincode.PinCodeArgs
import app.entrance.ui.PinCodeCheckRequested
import app.entrance.ui.PinCodeCheckResult
import app.entrance.ui.PinCodeFragment
import entrance.State as PinCodeSetResult
import pinregistration.PinCodeRegistration
import process.ProcessType
import registration.RegistrationCall
import registration.RegistrationRequest
import app.ui.dialog.ViewUtils as ResourceUtils
import restorefunnel.RestoreStep
import app.message2.BlackScreenView
import app.message2.ButtonsDialog
import app.message2.ButtonsMessage
import app.model4.EnablableItem
import app.model4.WebConfigurationMiniApp
import app.message2.ErrorScenarioParser
import app.message2.ParamsHolder
import app.scenario3.ScenarioRunner
import app.scenario4.DefaultSteps
import app.user.session.UserSession
import app.webconfig.AnalyticsHelper
import app.webconfig.AuthVersion
import settings.EntranceUrlBuilder
import auth.credential.AuthSettings as AuthOffer
import auth.credential.SignInRequest
import app.entrance.web.EntranceSpaWebFragment

import dialoghost.HostPopup as q_2
import com.google.firebase.messaging.p_2

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

import kz.garroro.flow.activity.FlowActivity
import kz.garroro.flow.transaction.FlowManager
import kz.garroro.mobile.entrance.R
import kz.garroro.mobile.entrance.internal.v2.error.AsyncExceptionV2

import android.content.Context
import android.os.Bundle

import androidx.fragment.app.Fragment

import java.util.Date
import java.util.Locale
import java.util.UUID

/**
 * Flow host for entrance screens, and also the BlackScreenView that the ScenarioRunner built below
 * receives as `this`, so alerts, black screens and validation errors from scenarios surface
 * through its overrides.
 */
open class EntranceFlow(
    miniAppName: String,
    flowManager: FlowManager,
    activity: FlowActivity,
    val actorProvider: ActorProvider,
    private val context: Context
) : BaseFlow(miniAppName,flowManager,activity), BlackScreenView {

    /**
     * The same activity handed to BaseFlow. registrationPay, registrationKKZ, onUpgrade and
     * offersFinish cast it to BaseActivity to launch coroutines, so those paths need the activity
     * to be a BaseActivity or they throw ClassCastException.
     */
    override val flowActivity: FlowActivity = activity

    /**
     * The default target uses moduleName as both its first and third argument. init replaces it,
     * and that replacement is what gets pushed into the analytics logger.
     */
    override var targetAnalyticData: TargetAnalyticData = TargetAnalyticData(moduleName, null, moduleName)

    override val logger: BaseAnalyticsLogger = DefaultFlowLogger()

    /**
     * Read from string resources on every access, so each use hits the context rather than a
     * cached value.
     */
    override val moduleName: String?
        get() = context.getString(R.string.entrance_analytics_module)

    /**
     * Taken from the component's storageCache by an unchecked cast; if that object is another
     * type, constructing the flow fails with ClassCastException.
     */
    val entranceAnalyticsLogger: EntranceAnalyticsLogger = EntranceComponentHolder.component().storageCache as EntranceAnalyticsLogger

    // The finish states are the app.event classes that app.entrance.web.FlowResultCollector handles for
    // this flow: OpenEvent = completed (RESULT_OK), ErrorEvent = finished with the target URL, ClickEvent =
    // dismissed, DismissEvent = org registration (code 101 with the model), BackEvent = configuration changed.
    private val _entranceFinish by lazy { MutableStateFlow<Event?>(null) }
    /**
     * Read-only view for collectors; null means the flow has not finished yet. Because this is a
     * StateFlow, assigning the same singleton event twice in a row (for example
     * OpenEvent.instance) does not notify collectors a second time.
     */
    val entranceFinishState: StateFlow<Event?> = _entranceFinish

    /**
     * Header visibility for the host screen, starting visible; only setVisibleHeader changes it.
     */
    private val _visibleHeaderState by lazy { MutableStateFlow(true) }
    val visibleHeaderState: StateFlow<Boolean> = _visibleHeaderState

    /**
     * One extra buffer slot with DROP_OLDEST means tryEmit cannot fail or suspend: a slow
     * collector sees only the newest pending error. Replay is zero, so errors emitted while nobody
     * collects are dropped.
     */
    val _asyncErrorStateFlow: MutableSharedFlow<AsyncError> by lazy {
        MutableSharedFlow(
            extraBufferCapacity = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST
        )
    }
    val asyncErrorStateFlow: SharedFlow<AsyncError> = _asyncErrorStateFlow

    /**
     * Both set by initConfiguration and kept across recreation by onSaveState. A non-null spaUrl
     * replaces the URL that createEntranceWebFragment would build, and startSignIn clears it.
     */
    var configuration: WebConfigurationMiniApp? = null
    var spaUrl: String? = null

    /**
     * When either this flag or isSignOutConfigsChanged is true, finish emits BackEvent whatever
     * reason it is given.
     */
    private var isChangedConfiguration = false
    private var isSignOutConfigsChanged = false
    /**
     * Set only when init receives non-null data, so a later init(null, ...) keeps the earlier
     * value.
     */
    private var entranceAnalyticsData: EntranceAnalyticsData? = null
    /**
     * Together with isKidUser, this decides whether back on the last screen closes the activity or
     * finishes the flow.
     */
    var miniAppType: MiniAppType = MiniAppType.Auth
    /**
     * When non-null, this takes precedence over the controller's noPassCode in the entrance URL.
     */
    private var noPass:String? = null

    /**
     * Created on first access. hasKeyPair is sampled at that moment, so a key pair created after
     * the first use is not reflected in this instance.
     */
    val entranceGateway: AuthResolver by lazy {
        val clientInfo = ClientInfo(context)
        val component = EntranceComponentHolder.component()
        val hasKeyPair = DeviceUtils.hasKeyPair(context)
        val keyAlias = context.getString(R.string.keyring_key_alias)
        AuthResolver(clientInfo.clientId, component.deviceKeyStore as DeviceKeyStore, hasKeyPair, keyAlias)
    }
    /**
     * Shared session state (login, processId, credentials, funnel and auth method) that the
     * helpers below and most methods here read and write.
     */
    val entranceController = EntranceController(this)
    /**
     * Lazy, so no biometric helper exists until a fingerprint result or biometric step first
     * touches it.
     */
    val biometricInteractor: FingerprintAuthHelper by lazy { FingerprintAuthHelper(this, context, entranceController) }
    /**
     * Holds the pending PIN offers, the pending biometric offers and the currently selected offer
     * of each kind; onSaveState and onRestoreState carry these lists.
     */
    private val authMethodsController =
        OfferCoordinator(this, entranceController)
    /**
     * Supplies the controller and flow pair used by onPasswordCheck and onPinCodeCheck.
     */
    private val signInFlowWrapper = EntranceContext(this, entranceController)
    /**
     * Built on first use with the default step set. It gets this flow as its view, so scenario
     * steps call back into showAlert, showBlackScreen and the like.
     */
    val scenarioManager: ScenarioRunner by lazy {
        EntranceComponentHolder.component()
        ScenarioRunner(DefaultSteps.defaultItems(), this)
    }
    /**
     * Stored by onOrgRegistration. start reads it when no login is saved, and resumes device
     * registration from its session token and challenges.
     */
    var orgRegistrationModel: EntranceOrgRegistrationModel? = null

    /**
     * Bundle keys for the flow's own fields, namespaced by the class path so they do not collide
     * with other entries in the same saved state.
     */
    companion object {
        private const val ARG_SPA_URL = "kz.garroro.mobile.entrance.internal.v2.flow.EntranceFlow#SpaUrl"
        private const val ARG_WEB_CONFIGURATIONS =
            "kz.garroro.mobile.entrance.internal.v2.flow.EntranceFlow#Configurations"
        private const val IS_CHANGED_CONFIGURATION =
            "kz.garroro.mobile.entrance.internal.v2.flow.EntranceFlow#IsChangedConfiguration"
        private const val IS_SIGN_OUT_CONFIGS_CHANGED =
            "kz.garroro.mobile.entrance.internal.v2.flow.EntranceFlow#IsSignOutConfigsChanged"
    }

    /**
     * A null scenario list runs as an empty one instead of being skipped.
     */
    private fun processScenario(processScenario: List<ErrorScenarioParser>?) {
        scenarioManager.run(processScenario.orEmpty())
    }

    /**
     * Completes entrance with the session's user info and session id, using the flow's context.
     */
    fun process(authSession: AuthSession) {
        entranceController.completeEntrance(authSession.userInfo, authSession.sessionId, context)
    }

    /**
     * Pay sign-in completion, in this order: record the login for analytics, save the session,
     * mark the auth version as V2 (saved as the string "2"), run the controller's four store
     * steps, reset the shared session and finally clear the controller's temporary data.
     */
    fun processPay(processPay: AuthSession) {
        val entranceController = entranceController
        val userInfo = processPay.userInfo
        val login = entranceController.login.orEmpty()
        // With an empty or null login the stored analytics login is left as it was.
        if (login.isNotEmpty()) {
            EntranceComponentHolder.component()
            AnalyticsHelper.login = login
            AnalyticsHelper.preferences.edit().putString("login", login).apply()
        }
        // onSignedInPay stood nowhere: chosen as saveSession, the session's one (UserInfo, String?, Context) step besides completeEntrance.
        entranceController.saveSession(userInfo, processPay.sessionId, this.context)
        AnalyticsHelper.authVersion = AuthVersion.V2
        AnalyticsHelper.preferences.edit().putString("authVersion", "2").apply()
        entranceController.storeCredentials()
        entranceController.storeUserData()
        entranceController.storePinData()
        entranceController.storeAuthState()
        EntranceController.resetSession()
        entranceController.clearTemporaryData()
    }

    /**
     * Must be called before start or before any web fragment is built, because
     * createEntranceWebFragment reads configuration and spaUrl.
     */
    fun initConfiguration(configuration: WebConfigurationMiniApp?, spaUrl : String?, miniAppType: MiniAppType){
        this.configuration = configuration
        this.spaUrl = spaUrl
        this.miniAppType = miniAppType
    }

    /**
     * Chooses the analytics target from the supplied data, or falls back to the moduleName
     * default, then hands that target to the analytics logger. noPass is overwritten even when
     * null.
     */
    fun init(entranceAnalyticsData: EntranceAnalyticsData?,noPass:String?){
       entranceAnalyticsData?.let {
           this.entranceAnalyticsData = it
       }
        val targetAnalytics = entranceAnalyticsData?.targetAnalyticData ?: TargetAnalyticData(moduleName, null, moduleName)
        this.targetAnalyticData = targetAnalytics

        (entranceAnalyticsLogger as p_2).i = targetAnalyticData

        this.noPass = noPass
    }

    /**
     * With a stored login, the password screen is pushed when a password counts as set. If the PIN
     * flag is also stored, the PIN screen is presented afterwards, so authMethod ends as PIN. With
     * neither, the web entrance page opens. The START funnel event is logged only on this
     * stored-login path. Without a login, a pending org registration model is resumed; otherwise
     * the web page opens. The analyticData parameter is not read.
     */
    open fun start(analyticData: TargetAnalyticData) {
        flowManager.execute {
            if (AnalyticsHelper.login != null) {
                var screenShown = false
                if (isPasswordSet()) {
                    // Only the password branch sets funnelType to SIGN_IN; the PIN branch leaves
                    // funnelType unchanged and only sets authMethod.
                    entranceController.funnelType = EntranceAction.SIGN_IN
                    entranceController.authMethod = AuthMethod.PASSWORD
                    addScreen(PasswordCheckFragment())
                    screenShown = true
                }
                if (AnalyticsHelper.preferences.getBoolean("isPinCodeSet", false)) {
                    entranceController.authMethod = AuthMethod.PIN
                    // Whether fingerprint is ready decides the PIN screen's biometric option
                    // through its args.
                    val isBiometricAvailable = BiometricSupport.isFingerprintReady()
                    val pinCodeFragment = PinCodeFragment()
                    pinCodeFragment.setArgs(PinCodeArgs(isBiometricAvailable))
                    replaceScreen(pinCodeFragment)
                    screenShown = true
                }
                if (!screenShown) {
                    startEntranceWebFragment(StartedFromType.REGISTRATION)
                }
                onEntranceStart()
            } else {
                val orgRegistrationModel = orgRegistrationModel
                if (orgRegistrationModel != null) {
                    // The model's session token becomes the processId inside the settings, and the
                    // challenges become the auth list. Both use !!, so a model missing either one
                    // throws NullPointerException here.
                    val processId = orgRegistrationModel.sessionToken!!
                    val settings = EntranceSettings(null, processId, null, emptyMap<Any?, Any?>())
                    val auths = orgRegistrationModel.challenges!!
                    onRegistrationUserDevice(AuthPayload("", orgRegistrationModel.login, "", auths, settings))
                } else {
                    startEntranceWebFragment(StartedFromType.REGISTRATION)
                }
            }
        }
    }

    /**
     * Writes the flow fields first, then the controller's session fields, then the offer
     * coordinator's queues. Every key has to match onRestoreState character for character,
     * including the '@' in the userIdHash key and the spelling of "pReqired". Otherwise that value
     * silently comes back null or false.
     */
    override fun onSaveState(state: Bundle) {

        state.putParcelable(ARG_WEB_CONFIGURATIONS, configuration)
        state.putString(ARG_SPA_URL, spaUrl)
        state.putBoolean(IS_CHANGED_CONFIGURATION, isChangedConfiguration)
        state.putBoolean(IS_SIGN_OUT_CONFIGS_CHANGED, isSignOutConfigsChanged)

        with(entranceController) {
            state.putString("kz.garroro.mobile.entrance#login",login)
            state.putString("kz.garroro.mobile.entrance#processId",processId)
            state.putString("kz.garroro.mobile.entrance@userIdHash",userIdHash)
            state.putString("kz.garroro.mobile.entrance#pw",password)
            state.putString("kz.garroro.mobile.entrance#pin",pinCode)
            // The challenge list is stored as a parcelable array, so every AuthChallenge has to be
            // Parcelable for the save to succeed.
            state.putParcelableArray("kz.garroro.mobile.entrance#auths",authMethods.toTypedArray())
            state.putString("kz.garroro.mobile.entrance#operationtype",operationType)
            state.putString("kz.garroro.mobile.entrance#prPolicy",privacyPolicy)
            state.putParcelable("kz.garroro.mobile.entrance#authM",authMethod)
            state.putParcelable("kz.garroro.mobile.entrance#funnelType",funnelType)
            state.putBoolean("kz.garroro.mobile.entrance#pReqired",passwordRequired)
            state.putBoolean("kz.garroro.mobile.entrance#offer",isOffer)
            state.putString("kz.garroro.mobile.entrance#encode",encodedKey)
            state.putString("kz.garroro.mobile.entrance#ivParam",ivParam)
            state.putString("kz.garroro.mobile.entrance#token",token)
            state.putBoolean("kz.garroro.mobile.entrance#registrationState",isRegistered)
        }

        // Pending PIN offers, pending biometric offers, the selected offer of each kind and the
        // handled flag.
        with( authMethodsController) {
            state.putParcelableArray(
                "kz.garroro.mobile.entrance.internal.v2.controller#auths",
                pendingPinOffers.toTypedArray()
            )
            state.putParcelableArray("kz.garroro.mobile.entrance.internal.v2.controller#authOffers", pendingBiometricOffers.toTypedArray())
            state.putParcelable("kz.garroro.mobile.entrance.internal.v2.controller#Curauths",selectedPinOffer)
            state.putParcelable("kz.garroro.mobile.entrance.internal.v2.controller#CurOffer",selectedBiometricOffer)
            state.putBoolean("kz.garroro.mobile.entrance.internal.v2.controller#offerProcessing",offerHandled)
        }


    }

    /**
     * String and parcelable fields are assigned only when their key is present, so a missing key
     * keeps the in-memory value. Boolean fields are assigned unconditionally and become false when
     * the key is absent.
     */
    override fun onRestoreState(state: Bundle) {

       configuration = state.getParcelable(ARG_WEB_CONFIGURATIONS)
        spaUrl = state.getString(ARG_SPA_URL)
        isChangedConfiguration = state.getBoolean(IS_CHANGED_CONFIGURATION)
        isSignOutConfigsChanged = state.getBoolean(IS_SIGN_OUT_CONFIGS_CHANGED)
       with( entranceController){
           state.getString("kz.garroro.mobile.entrance#login")?.let {
               login = it
           }
           state.getString("kz.garroro.mobile.entrance#processId")?.let {
               processId = it
           }
           state.getString("kz.garroro.mobile.entrance@userIdHash")?.let {
               userIdHash = it
           }
           state.getString("kz.garroro.mobile.entrance#pw")?.let {
               password = it
           }
           state.getString("kz.garroro.mobile.entrance#pin")?.let {
               pinCode = it
           }

           // Entries that are not AuthChallenge are dropped, and the controller's list is replaced
           // with a new mutable copy.
           state.getParcelableArray("kz.garroro.mobile.entrance#auths")?.let { authChallenges ->
               authMethods = authChallenges.mapNotNull { it as? AuthChallenge }.toMutableList()
           }

           state.getString("kz.garroro.mobile.entrance#operationtype")?.let {
               operationType = it
           }

           state.getString("kz.garroro.mobile.entrance#prPolicy")?.let {
               privacyPolicy = it
           }

           state.getParcelable<AuthMethod>("kz.garroro.mobile.entrance#authM")?.let {
               authMethod = it
           }

           state.getParcelable<EntranceAction>("kz.garroro.mobile.entrance#funnelType")?.let {
               funnelType = it
           }

           passwordRequired = state.getBoolean("kz.garroro.mobile.entrance#pReqired")
           isOffer = state.getBoolean("kz.garroro.mobile.entrance#offer")
           state.getString("kz.garroro.mobile.entrance#encode")?.let {
               encodedKey = it
           }

           state.getString("kz.garroro.mobile.entrance#ivParam")?.let {
               ivParam = it
           }

           state.getString("kz.garroro.mobile.entrance#token")?.let {
               token = it
           }

           isRegistered = state.getBoolean("kz.garroro.mobile.entrance#registrationState")

       }
        // Unlike the controller's list, mapNotNullTo appends into the coordinator's existing
        // lists, so offers already queued in memory stay in front of the restored ones.
        with(authMethodsController){
            state.getParcelableArray("kz.garroro.mobile.entrance.internal.v2.controller#auths")?.let {
                it.mapNotNullTo(pendingPinOffers) { authChallenges ->
                    authChallenges as? AuthChallenge
                }
            }
            state.getParcelableArray("kz.garroro.mobile.entrance.internal.v2.controller#authOffers")?.let {
                it.mapNotNullTo(pendingBiometricOffers) { authOffers ->
                    authOffers as? AuthOffer
                }
            }

            state.getParcelable<AuthChallenge>("kz.garroro.mobile.entrance.internal.v2.controller#Curauths")?.let {
                selectedPinOffer = it
            }
            state.getParcelable<AuthOffer>("kz.garroro.mobile.entrance.internal.v2.controller#CurOffer")?.let {
                selectedBiometricOffer = it
            }
            offerHandled = state.getBoolean("kz.garroro.mobile.entrance.internal.v2.controller#offerProcessing")
        }
    }

    /**
     * Cashier variant of sign-in: with a non-empty login it only marks the auth version V2. No
     * session is saved and none of the store steps run.
     */
    private fun handleCashierLogin(){
        if (entranceController.login.orEmpty().isNotEmpty()) {
            EntranceComponentHolder.component()
            AnalyticsHelper.authVersion = AuthVersion.V2
            AnalyticsHelper.preferences.edit().putString("authVersion", "2").apply()
        }
    }

     private fun prepareActivationGuard(pin: String): Map<String, String> {
        EntranceComponentHolder.component()
        return emptyMap<String, String>().apply {
            require(isNotEmpty()) { "Guard is null or empty" }
        }
    }

    /**
     * Config-change flags take priority and turn any reason into BackEvent. Otherwise reason
     * ordinals 0, 1 and 2 map to OpenEvent, ErrorEvent carrying targetUrl, and ClickEvent, and any
     * other ordinal throws NoWhenBranchMatchedException. Only the ErrorEvent branch uses
     * targetUrl.
     */
    fun finish(result: FinishReason, targetUrl: DeepLink2? = null) {
        if(isSignOutConfigsChanged || isChangedConfiguration) {
            _entranceFinish.value = BackEvent.instance
        } else {
            _entranceFinish.value = when (result.ordinal) {
                0 -> OpenEvent.instance
                1 -> ErrorEvent(targetUrl)
                2 -> ClickEvent.instance
                else -> throw NoWhenBranchMatchedException()
            }
        }
    }

    /**
     * Resolves the link first. A result that is not a UserSession emits a CANCELED finish with
     * this link, and the method then continues either way. It opens the link through the deep link
     * manager in a coroutine on the actor, but only when the actor can be viewed as an activity.
     */
    fun onNavigate(urlWrap: DeepLink2) {
        val openUrl = (EntranceComponentHolder.component().deepLinkManager as DeepLinkManager).resolve(urlWrap)
        EntranceComponentHolder.component()
        if (openUrl !is UserSession) {
            finish(FinishReason.CANCELED, urlWrap)
        }
        val actor = actorProvider.actor
        val component = EntranceComponentHolder.component()
        val navigator = EntranceUtils.flowNavigator(this)
        val startedFrom = targetAnalyticData
        val deepLinkManager = component.deepLinkManager as DeepLinkManager
        val actorImpl = actor as ActorImpl
        val activity = actorImpl.asActivity()
        if (activity != null) {
            actorImpl.launch { deepLinkManager.openInActivity(activity, urlWrap, navigator, startedFrom) }
        }
    }

    /**
     * Finishes the flow as CANCELED with the link before handing the link to the deep link
     * manager, together with the clear-tabs choice and the current analytics target.
     */
    override fun onNavigate(urlWrap: DeepLink2,clearAllTabs: Boolean) {
        finish(FinishReason.CANCELED,urlWrap)
        val component = EntranceComponentHolder.component()
        (component.deepLinkManager as DeepLinkManager).open(urlWrap, clearAllTabs, targetAnalyticData)
    }

    /**
     * Logs the SMS_CODE step of the funnel that matches the process type; null and any other type
     * log nothing.
     */
    fun logFunnelAnalyticsEvent(processType: ProcessType?) {
        when (processType) {
            ProcessType.ACTIVATION -> entranceAnalyticsLogger.log(
                FunnelEvent(ActivationStep.SMS_CODE)
            )

            ProcessType.AUTHORIZATION -> entranceAnalyticsLogger.log(
                FunnelEvent(AuthorizationStep.SMS_CODE)
            )

            ProcessType.ACTIVATION_RESTORE -> entranceAnalyticsLogger.log(
                FunnelEvent(RestoreStep.SMS_CODE, null)
            )

            ProcessType.AUTHENTICATION -> entranceAnalyticsLogger.log(
                FunnelEvent(EntranceStep.SMS_CODE, null, null)
            )

            else -> {}
        }

    }

    /**
     * The title is preferred over the description; for example, a null title with description
     * "Code expired" logs "Code expired". Activation and authorization get their own error events,
     * and every other type, including null, is logged as an entrance SMS_CODE error.
     */
    fun logFunnelErrorEvent(
        processType: ProcessType?,
        errorTitle: String?,
        errorDescription: String?,
        errorType: String?
    ) {
        val titleOrDescription = errorTitle ?: errorDescription

        when (processType) {
            ProcessType.ACTIVATION -> entranceAnalyticsLogger.log(
                ActivationErrorEvent(titleOrDescription, errorType, 0)
            )

            ProcessType.AUTHORIZATION -> entranceAnalyticsLogger.log(
                AuthorizationErrorEvent(titleOrDescription, errorType, 20)
            )

            else -> entranceAnalyticsLogger.log(
                EntranceErrorEvent(EntranceErrorStep.SMS_CODE, titleOrDescription)
            )
        }

    }

    /**
     * When awaitSignIn yields null (no login or no secret), processPay is skipped and nothing is
     * persisted.
     */
    @Throws(AsyncExceptionV2::class)
    suspend fun handleSignInPay() {
        val loginResult = awaitSignIn() ?: return
        EntranceComponentHolder.component()
        processPay(loginResult)
    }

    /**
     * Password is considered set if it is stored in preferences or offered by the server, unless
     * the controller marks it ignored (chosen: EntranceSession.noPass, its only no-password flag).
     */
    private fun isPasswordSet() = !entranceController.noPass &&
        (AnalyticsHelper.preferences.getBoolean("isPasswordSet", false) ||
            entranceController.availableAuthMethods.orEmpty().contains(AuthType.PASSWORD))

    /**
     * The challenge list is built from the controller in this order: the password if present, then
     * BIOMETRIC when both encodedKey and ivParam are set, otherwise PIN_CODE when a pin exists.
     * Example: password "p", pin "1234", no key gives [PASSWORD p, PIN_CODE 1234]; with encodedKey
     * and ivParam set it gives [PASSWORD p, BIOMETRIC 1234]. The request is stamped with the
     * current time and sent under the controller's processId, with the optional guard.
     */
    internal suspend fun awaitRegistrationFinish(guard: Map<String, String>? = null): JSObject? {
        val entranceGateway = entranceGateway
        val entranceController = entranceController
        val processId = entranceController.processId
        val login = entranceController.login
        val userIdHash = entranceController.userIdHash
        val auths = ArrayList<AuthChallenge>()
        val password = entranceController.password
        if (password != null) {
            auths.add(AuthChallenge(AuthType.PASSWORD, password, null, null))
        }
        if (entranceController.encodedKey != null && entranceController.ivParam != null) {
            auths.add(AuthChallenge(AuthType.BIOMETRIC, entranceController.pinCode, null, null))
        } else {
            val pinCode = entranceController.pinCode
            if (pinCode != null) {
                auths.add(AuthChallenge(AuthType.PIN_CODE, pinCode, null, null))
            }
        }
        val registrationData = RegistrationRequest(login, userIdHash, Date(), auths, emptyMap())
        return RegistrationCall(EntranceComponentHolder.component().deviceKeyStore as DeviceKeyStore, processId, guard).execute(registrationData)
    }

    /**
     * Resets the device keys right away, outside the transaction, then clears the whole back stack
     * and opens the web entrance page from the given start type.
     */
    fun detach(startedFromType: StartedFromType?) {
        (EntranceComponentHolder.component().deviceKeyStore as DeviceKeyStore).resetKeys()
        this.flowManager.execute {
            clearBackStack(true)
            startEntranceWebFragment(startedFromType)
        }
    }

    /**
     * Chooses one secret with priority BIOMETRIC, then PIN_CODE, then PASSWORD. Example: with no
     * encodedKey, pin null and password "p", it signs in with PASSWORD "p". When BIOMETRIC is
     * chosen but pinCode is null, the secret is null and the method returns null.
     */
    @Throws(AsyncExceptionV2::class)
    suspend fun awaitSignIn(): AuthSession? {
        val entranceController = entranceController
        val auth = if (entranceController.encodedKey != null && entranceController.ivParam != null) {
            Pair(AuthType.BIOMETRIC, entranceController.pinCode)
        } else {
            val pinCode = entranceController.pinCode
            if (pinCode != null) {
                Pair(AuthType.PIN_CODE, pinCode)
            } else {
                Pair(AuthType.PASSWORD, entranceController.password)
            }
        }
        val authChallenge = auth.first
        val secret = auth.second
        val credentials = UiHelpers.pairIfNotNull(entranceController.login, secret)
        // Returns null, with no network call, when the login or secret is null (chosen: the feature_entrance
        // copy builds its SignInRequest the same way, pairOfNotNull(login, secret), with no encoding).
        val signInRequest = if (credentials != null) {
            SignInRequest(credentials.first, entranceController.userIdHash, authChallenge, credentials.second)
        } else {
            null
        }
        if (signInRequest == null) {
            return null
        }
        return entranceGateway.resolveAuth(signInRequest, this.entranceController.signInParams(), null)
    }

    /**
     * For a cashier, the pin is the first 5 characters of a random UUID (hex digits, for example
     * "3f2a9"), stored on the controller. Otherwise the existing controller pin is required, and
     * its absence throws IllegalArgumentException "Pincode is null".
     */
    private fun generateOrRetrievePin(isCashier:Boolean): String {
        return if (isCashier) UUID.randomUUID().toString().substring(0,5).also { entranceController.pinCode = it } else {
            requireNotNull(entranceController.pinCode) {
                "Pincode is null"
            }
        }
    }

    /**
     * Chooses the pin, builds the activation guard and then finishes registration with both. The
     * boolean that finishRegistrationProcess returns is discarded here.
     */
    suspend fun registrationDevicePay(isCashier: Boolean = false) {
        val pin = generateOrRetrievePin(isCashier)
        val guard = prepareActivationGuard(pin)
        finishRegistrationProcess(guard, pin)
        EntranceComponentHolder.component()
    }

    /**
     * Succeeds only when a response arrives with a non-null x509. In that case it saves userIdHash
     * to analytics memory, preferences and the controller, promotes the temporary key, marks the
     * controller registered and returns showSaleScreen (false when absent). A null response or a
     * null x509 both end in IllegalArgumentException "x509 is null".
     */
    suspend fun finishRegistrationProcess(guard: Map<String, String>, pin: String): Boolean {
        val response = awaitRegistrationFinish(guard)
        if (response != null) {
            val x509 = response.optString("x509")
            if (x509 != null) {
                val showSaleScreen = response.optBoolean("showSaleScreen") ?: false
                val userIdHash = response.getString("userIdHash")
                AnalyticsHelper.userIdHash = userIdHash
                AnalyticsHelper.preferences.edit().putString("userIdHash", userIdHash).apply()
                entranceController.userIdHash = AnalyticsHelper.userIdHash
                EntranceComponentHolder.component()
                (EntranceComponentHolder.component().deviceKeyStore as DeviceKeyStore).promoteTempKey()
                entranceController.isRegistered = true
                return showSaleScreen
            }
        }
        throw IllegalArgumentException("x509 is null")
    }

    /**
     * Non-cashiers sign in and persist the session through handleSignInPay; cashiers only get the
     * auth version mark.
     */
    @Throws(AsyncExceptionV2::class)
    suspend fun signInDevicePay(isCashier: Boolean) {
        if (!isCashier) {
            handleSignInPay()
            return
        }
        handleCashierLogin()
    }

    /**
     * Registration and then sign-in run in one coroutine on the activity, so sign-in starts only
     * after registration returns. Only AsyncExceptionV2 is routed to processException. Other
     * exceptions, such as the IllegalArgumentException from finishRegistrationProcess, are not
     * caught here.
     */
    fun registrationPay(isCashier: Boolean = false) {
        (flowActivity as BaseActivity).launch {
            try {
                registrationDevicePay(isCashier)
                signInDevicePay(isCashier)
            } catch (e: AsyncExceptionV2) {
                processException(e)
            }
        }
    }


    /**
     * A null error is replaced with a default AsyncError, so collectors get a value on every call.
     */
    private fun processError(error: AsyncError?) {
        _asyncErrorStateFlow.tryEmit(error ?: AsyncError())
    }
    fun processException(exception: AsyncExceptionV2) {
        // Server-provided scenarios take precedence; the error is emitted only when there are
        // none.
        // The scenario list is AsyncExceptionV2.details (its only list; BaseTransport throws the "scenario" steps there,
        // and ds_settings' ElveRaFlow.processException runs details as its scenario the same way).
        if (exception.details.orEmpty().isNotEmpty()) {
            processScenario(processScenario = exception.details as List<ErrorScenarioParser>)
        } else {
            processError(error = exception.error)
        }
    }
    /**
     * Entry point for finishing registration once the chosen credentials are on the controller.
     */
    fun onRegistration() {
        registrationKKZ()
    }

    /**
     * Sends the registration without a guard and ignores the response body. It then finishes with
     * reason OK; an AsyncExceptionV2 skips the finish and is handled instead.
     */
    private fun registrationKKZ() {
        (flowActivity as BaseActivity).launch {
            try {
                awaitRegistrationFinish()
                finish(FinishReason.OK)
            } catch (e: AsyncExceptionV2) {
                processException(e)
            }
        }
    }

    /**
     * Reads the stored user type on every access, so it reflects the current session storage.
     */
    val isKidUser:Boolean
        get() = EntranceComponentHolder.component().session.userStorage.getUserType() == UserType.KID_USER

    /**
     * Builds and shows the dialog in a coroutine on the actor. The popup is shown only when the
     * context is a DialogHost, and it is then cast to BaseActivity. When the context is not a
     * DialogHost, nothing appears and the callback is not called.
     */
    override fun showAlert(alert: ButtonsMessage, callback:(List<ErrorScenarioParser>) -> Unit){
        val metaActor = actorProvider.actor
        (metaActor as ActorImpl).launch {
            val dialog = AlertDialogBuilder(alert)
            dialog.callback = callback
            val dialogHost = context as? DialogHost
            if (dialogHost != null) {
                (dialogHost as BaseActivity).showPopup(q_2(dialog))
            }
        }
    }

    /**
     * Gets the launcher through the component's black-screen factory and its provider, both by
     * casts, and hands it the dialog and callback unchanged.
     */
    override fun showBlackScreen(blackScreen: ButtonsDialog, callback: (List<ErrorScenarioParser>) -> Unit) {
        val component = EntranceComponentHolder.component().blackScreenFactory as BlackScreenComponent
        val blackScreenLauncher = (component.provider as BlackScreenProvider).invoke() as BlackScreenLauncher
        blackScreenLauncher.show(blackScreen, callback)
    }

    override fun showBackDrop(data: BackDropData) {
    }

    /**
     * Returns true in every case, so the host does not run its own back handling after this. On
     * the last screen, a kid user inside the Auth mini-app closes the activity directly and no
     * finish event is emitted. Example: a back stack count of 3 pops one screen.
     */
    fun handleOnBackPressed(): Boolean {
        // если последняя страница, закрываем флоу
        if (flowManager.getBackStackCount() <= 1) {
            if(isKidUser && miniAppType == MiniAppType.Auth) {
                flowActivity.close()
            }
            else {
                finish(FinishReason.CANCELED)
            }
        } else {
            // back stack
            flowManager.execute { pop(false) }
        }
        return true
    }

    /**
     * The top fragment gets the first chance to consume back. A top fragment that is not a
     * BaseFragment, or that does not consume back, falls through to the flow's handling.
     */
    override fun onBackPressed(): Boolean {
        val fragment = flowManager.last() as? BaseFragment
        return if (fragment?.onBackPressedOverride() == true) {
            true
        } else {
            handleOnBackPressed()
        }
    }

    override fun onExternalLink(urlWrap: DeepLink2) {

    }

    /**
     * Logs the START step with the controller's current authMethod, so it should run after that
     * method is set, as start does.
     */
    fun onEntranceStart(){
        // Passed as the string "true" or "false", not a boolean.
        // isSupported, chosen as BiometricSupport's one Boolean property canAuthenticate, which nothing else
        // reads (isFingerprintReady() adds a keyguard check the name does not ask for).
        val isBiometricSupported = if (BiometricSupport.canAuthenticate) "true" else "false"
        entranceAnalyticsLogger.log(FunnelEvent(EntranceStep.START, entranceController.authMethod, isBiometricSupported))
    }

    /**
     * A true value makes every later finish emit BackEvent.
     */
    fun onEntranceSucceed(isChangedConfiguration: Boolean) {
        this.isChangedConfiguration = isChangedConfiguration
    }

    /**
     * Restarts the web sign-in page from REGISTRATION, with a cleared back stack and no spaUrl
     * override.
     */
    fun onEntranceProcessCanceled() {
        startSignIn(StartedFromType.REGISTRATION)
    }

    /**
     * Both statuses handle a chosen password the same way apart from the funnel type (REGISTRATION
     * or RECOVERY). Cancellation differs: ACTIVE restarts sign-in, while INITIAL hands control
     * back to the offer coordinator. Other statuses, including null, are ignored.
     */
    fun onPasswordSet(result: Action, type: ScenarioStatus?) {
        val authMethodsController = authMethodsController
        val controller = authMethodsController.controller
        val flow = authMethodsController.flow
        // Chosen: the first commit's REGISTRATION/RECOVERY are not in ScenarioStatus, which the
        // set-password screen passes; ACTIVE logs the setup funnel (setupanalytics) under "set a
        // password", INITIAL the restore funnel under a password change, so they are taken as
        // registration and recovery.
        when (type){
            ScenarioStatus.ACTIVE ->{
                when(result) {
                    is PasswordAction -> {
                        controller.funnelType = EntranceAction.REGISTRATION
                        controller.authMethod = AuthMethod.PASSWORD
                        flow.entranceAnalyticsLogger.logAuthMethod(AuthMethod.PASSWORD)
                        controller.password = result.password
                        // The selected PIN offer is removed before the queue is processed, so the
                        // offer just answered is not presented again.
                        authMethodsController.selectedPinOffer?.let { authMethodsController.removePinOffer(it) }
                        // processPinOffers returning false means no further offer is shown, and
                        // only then does registration run with the stored password.
                        if (!authMethodsController.processPinOffers()) {
                            flow.onRegistration()
                        }
                    }
                    is PasswordCancelled -> {
                        controller.password = null
                        flow.onEntranceProcessCanceled()
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            ScenarioStatus.INITIAL ->{
                when (result) {
                    is PasswordAction -> {
                        controller.funnelType = EntranceAction.RECOVERY
                        controller.authMethod = AuthMethod.PASSWORD
                        flow.entranceAnalyticsLogger.logAuthMethod(AuthMethod.PASSWORD)
                        controller.password = result.password
                        authMethodsController.selectedPinOffer?.let { authMethodsController.removePinOffer(it) }
                        if (!authMethodsController.processPinOffers()) {
                            flow.onRegistration()
                        }
                    }

                    is PasswordCancelled -> {
                        controller.password = null
                        // Runs inside a flow transaction because the coordinator needs the
                        // ExecuteScope to change screens.
                        flow.flowManager.execute { authMethodsController.onPasswordRecoveryCanceled(this) }
                    }

                    else -> throw NoWhenBranchMatchedException()
                }

            }
            else -> {}
        }


    }
    /**
     * Delegates inside flowManager.execute so the coordinator can navigate with the transaction
     * scope.
     */
    fun onPinCodeSet(result: PinCodeSetResult) {
        val authMethodsController = authMethodsController
        authMethodsController.flowManager.execute { authMethodsController.handlePinCodeSet(this, result) }
    }

    /**
     * Success completes entrance and finishes with OK. Success with offers also completes entrance
     * but queues the offers instead of finishing; finish comes later from offersFinish. A recovery
     * request opens the password recovery page. The flag event logs NONE, records the sign-out
     * config flag and detaches, which resets keys. Any other event throws.
     */
    fun onPasswordCheck(result: PasswordEvent) {
        val controller = signInFlowWrapper.controller
        val flow = signInFlowWrapper.flow
        when (result) {
            is PasswordAuthSuccess -> {
                flow.entranceAnalyticsLogger.logAuthMethod(AuthMethod.PASSWORD)
                controller.authMethod = AuthMethod.PASSWORD
                controller.funnelType = EntranceAction.SIGN_IN
                controller.completeEntrance(result.userInfo, result.token, context)
                flow.finish(FinishReason.OK)
            }
            is PasswordAuthWithOffers -> {
                flow.entranceAnalyticsLogger.logAuthMethod(AuthMethod.PASSWORD)
                controller.authMethod = AuthMethod.PASSWORD
                controller.funnelType = EntranceAction.SIGN_IN
                controller.completeEntrance(result.userInfo, result.token, context)
                flow.checkAuthOffer(result.authOffers as List<AuthOffer>)
            }
            is PasswordCheckEvent -> flow.startPassRecovery()
            is PasswordFlagEvent -> {
                flow.entranceAnalyticsLogger.logAuthMethod(AuthMethod.NONE)
                // The flag is recorded before detach, so a finish later in this flow emits
                // BackEvent when it is true.
                flow.onSignInRequested(result.enabled)
                flow.detach(StartedFromType.CROSS)
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Handles PIN screen results. Check results complete entrance and either finish or go on to
     * offers. PinCodeCheckRequested behaves like back. PinCodeCheckResult records the flag and
     * restarts sign-in from CROSS, which, unlike the password flag path, leaves the device keys in
     * place.
     */
    fun onPinCodeCheck(result: app.entrance.ui.EntranceAction) {
        val controller = signInFlowWrapper.controller
        val flow = signInFlowWrapper.flow
        when (result) {
            is PinCheckResult -> {
                flow.entranceAnalyticsLogger.logAuthMethod(result.analyticsAuthMethod)
                controller.authMethod = result.analyticsAuthMethod
                controller.completeEntrance(result.userInfo, result.sessionToken, context)
                flow.finish(FinishReason.OK)
            }
            is PinCheckWithOffers -> {
                // The entered pin is kept on the controller so offersFinish can register it after
                // the offers are handled.
                controller.pinCode = result.pincode
                val authMethod = result.analyticsAuthMethod
                flow.entranceAnalyticsLogger.logAuthMethod(authMethod)
                controller.authMethod = authMethod
                controller.completeEntrance(result.userInfo, result.sessionToken, context)
                flow.checkAuthOffer(result.authOffers as List<AuthOffer>)
            }
            is PinCodeCheckRequested -> {
                if (flow.flowManager.getBackStackCount() <= 1) {
                    flow.handleOnBackPressed()
                } else {
                    flow.flowManager.execute { pop(false) }
                }
            }
            is PinCodeCheckResult -> {
                flow.onSignInRequested(result.enabled)
                flow.startSignIn(StartedFromType.CROSS)
            }
            else -> throw NoWhenBranchMatchedException()
        }

    }

    /**
     * For FingerprintSet, a prompt is created for the fragment, which needs the fragment to be
     * attached because requireContext throws otherwise. Enrollment starts with success and error
     * callbacks; with no prompt, the error callback runs with SYSTEM_ERROR. FingerprintCancel
     * reports a canceled biometrics result. Any other result throws NoWhenBranchMatchedException.
     */
    fun onFingerprintSet(result: FingerprintResult, fragment: Fragment) {
        val biometricInteractor = biometricInteractor
        if (result is FingerprintSet) {
            val fragmentContext = fragment.requireContext()
            val authenticator = BiometricAuthenticator
            biometricInteractor.biometricPrompt = authenticator.createPrompt(fragmentContext, fragment)
            val errorCallback: (BiometricError) -> Unit = { biometricInteractor.fingerprintScanError(it) }
            val successCallback = SwitchLambda(1, biometricInteractor, errorCallback) as (Cipher) -> Unit
            val prompt = biometricInteractor.biometricPrompt
            if (prompt != null) {
                authenticator.enrollFingerprint(biometricInteractor.context, prompt, successCallback, errorCallback)
            } else {
                errorCallback(BiometricError.SYSTEM_ERROR)
            }
        } else {
            if (result !is FingerprintCancel) {
                throw NoWhenBranchMatchedException()
            }
            biometricInteractor.flow.ontBiometricsResult(BiometricsCanceled.INSTANCE)
        }
    }

    /**
     * Passes the biometrics outcome to the offer coordinator inside a flow transaction so it can
     * move to the next offer or screen.
     */
    fun ontBiometricsResult(result: BiometricsResult) {
        val authMethodsController = authMethodsController
        authMethodsController.flowManager.execute { authMethodsController.handleBiometricsResult(this, result) }
    }

    /**
     * Only records the flag; its effect appears at the next finish call.
     */
    fun onSignInRequested(configurationChanged: Boolean) {
        isSignOutConfigsChanged = configurationChanged
    }

    /**
     * Emits DismissEvent directly instead of going through finish, so the config-change flags do
     * not turn it into BackEvent. The model stays on the flow for a later start.
     */
    fun onOrgRegistration(data: EntranceOrgRegistrationModel) {
        orgRegistrationModel = data
        _entranceFinish.value = DismissEvent.instance
    }

    /**
     * Emits a VALIDATION error whose last field carries the validation params, or an empty map
     * when none are given.
     */
    override fun onValidationError(validation: ParamsHolder?) {
        _asyncErrorStateFlow.tryEmit(
            AsyncError(
                ErrorType.VALIDATION,
                null,
                null,
                null,
                if (validation != null) validation.params else emptyMap()
            )
        )
    }

    override fun onNotModified() {}

    /**
     * Forwards the event to the entrance analytics logger with its bundle and the list of loggers
     * allowed to receive it.
     */
    override fun sendAnalyticsLog(eventName: String, bundle: Bundle?, availableLoggers: List<String>) {
        entranceAnalyticsLogger.log(eventName, bundle, availableLoggers)
    }

    /**
     * Clears spaUrl so the next web page uses the built default URL. The transaction runs from a
     * coroutine on the actor and clears the whole back stack first.
     */
    fun startSignIn(startedFromType: StartedFromType?) {
       spaUrl = null
        val actor = actorProvider.actor
        (actor as ActorImpl).launch {
            flowManager.execute {
                clearBackStack(true)
                startEntranceWebFragment(startedFromType)
            }
        }
    }

    /**
     * Opens the web page in FORGET mode with the given login, or the controller's login when none
     * is given. Unlike startSignIn, it keeps the back stack.
     */
    fun startPassRecovery(login: String? = null) {
        val actor = actorProvider.actor
        (actor as ActorImpl).launch {
            flowManager.execute {
                startEntranceWebFragment(StartedFromType.FORGET, login ?: entranceController.login)
            }
        }
    }

    /**
     * Clears the back stack and pushes a web page with an empty started-from value, passing the
     * phone as the login and forwarding the extra URL params.
     */
    override fun startPayUpgrade(phone: String, urlParams: Map<String, String>?) {
        val actor = actorProvider.actor
        (actor as ActorImpl).launch {
            flowManager.execute {
                clearBackStack(true)
                addScreen(createEntranceWebFragment("", phone, urlParams))
            }
        }
    }

    /**
     * Signs in and completes entrance when a session comes back. The flow finishes with OK even
     * when awaitSignIn returned null, and only an AsyncExceptionV2 stops the finish.
     */
    open fun onUpgrade() {
        (flowActivity as BaseActivity).launch {
            try {
                awaitSignIn()?.let { process(it) }
                finish(FinishReason.OK)
            } catch (e: AsyncExceptionV2) {
                processException(e)
            }
        }
    }

    /**
     * A null configuration or spaVersion becomes the text "null" through Kotlin's toString on a
     * nullable. A non-null spaUrl replaces the built URL entirely, but configuration is passed to
     * the fragment either way.
     */
    private fun createEntranceWebFragment(
        startedFrom: String,
        login: String? = null,
        urlParams: Map<String, String>? = null
    ): EntranceSpaWebFragment {
        val spaVersion = configuration?.spaVersion.toString()
        val defaultUrl = EntranceUrlBuilder.build(
            spaVersion,
            startedFrom,
            login,
            context,
            // chosen: the controller's no-pass code (EntranceSession.noPassCode) is the String? default here
            noPass ?: entranceController.noPassCode,
            urlParams
        )
        return EntranceSpaWebFragment.newInstance(spaUrl ?: defaultUrl, configuration)
    }

    /**
     * An extension on ExecuteScope, so it can only run inside a flow transaction. With the key
     * store available, it pushes the web page with the type's value, or "registration" when the
     * type is null. Otherwise it shows a system error dialog whose callback finishes the flow as
     * CANCELED.
     */
    private fun ExecuteScope.startEntranceWebFragment(startedFromType: StartedFromType?, login: String? = null) {
        if ((EntranceComponentHolder.component().deviceKeyStore as DeviceKeyStore).isAvailable()) {
            val startedFrom = startedFromType?.value ?: "registration"
            addScreen(createEntranceWebFragment(startedFrom, login))
        } else {
            val actor = actorProvider.actor
            (actor as ActorImpl).launch {
                val errorText = ResourceUtils.getString(AppContextHolder.get().context as Context, 2131952066)
                val dialog = AlertDialogBuilder(AsyncError(ErrorType.SYSTEM, null, errorText))
                dialog.callback = { finish(FinishReason.CANCELED) }
                dialog.show(context)
            }
        }
    }

    /**
     * When a userIdHash is already stored, the reset of the previous auth data is deferred through
     * the action registry under CLEAR_AUTH_V2; otherwise it runs immediately. Keys are then reset
     * and the payload is copied into the controller. Finally the pending PIN offers are rebuilt
     * from every non-NONE challenge and processed.
     */
    fun onRegistrationUserDevice(auth: AuthPayload) {
        val entranceController = entranceController
        val savedUserIdHash = AnalyticsHelper.userIdHash
        if (!savedUserIdHash.isNullOrEmpty()) {
            val component = EntranceComponentHolder.component()
            (component.taskMarker as ActionRegistry).mark(AppAction.CLEAR_AUTH_V2) { AnalyticsHelper.resetAuth(2) }
        } else {
            AnalyticsHelper.resetAuth(2)
        }
        (EntranceComponentHolder.component().deviceKeyStore as DeviceKeyStore).resetKeys()
        with(entranceController) {
            login = auth.login
            val authChallenges = auth.authMethods
            authMethods = authChallenges
            processId = auth.ext.processId
            userIdHash = auth.userIdHash
            privacyPolicy = auth.ext.tag
            operationType = auth.ext.clientId
            analyticsParams = auth.ext.analyticsData
            // Locale.ROOT keeps the uppercase conversion independent of the device language.
            // "SignIn" becomes "SIGNIN" and maps to SIGN_IN; any other value must match an
            // EntranceAction name exactly after uppercasing, or funnelType becomes null.
            funnelType = if (operationType?.uppercase(Locale.ROOT) == "SIGNIN") {
                EntranceAction.SIGN_IN
            } else {
                EntranceAction.entries.firstOrNull { it.name == operationType?.uppercase(Locale.ROOT) }
            }
            // Only the first challenge of each type supplies the password or pin; a type that is
            // absent sets the field to null.
            password = authChallenges.firstOrNull { it.type == AuthType.PASSWORD }?.value
            pinCode = authChallenges.firstOrNull { it.type == AuthType.PIN_CODE }?.value
            // An empty challenge list sets availableAuthMethods to null rather than an empty list,
            // and the saved JSON then carries a null authMethod.
            val nonEmptyAuths = authChallenges.takeIf { it.isNotEmpty() }
            availableAuthMethods = nonEmptyAuths?.map { it.type }
            val paramHolder = JSObject(null as String?)
            paramHolder.put("authMethod", nonEmptyAuths?.map { it.type.code })
            AnalyticsHelper.preferences.edit().putString("availableAuthMethods", paramHolder.toString()).apply()
            (entranceFlow.entranceAnalyticsLogger as p_2).u(analyticsParams)
        }
        with(authMethodsController){
            pendingPinOffers.clear()
            entranceController.authMethods.filter { it.type != ChallengeType.NONE }.forEach { pendingPinOffers.add(it) }
            processPinOffers()
        }
    }

    /**
     * Updates the login in the controller, in analytics memory and in preferences, and copies the
     * active session with the new login. When there is no active session, it stays null.
     */
    fun changeLogin(login: String) {
        entranceController.login = login
        AnalyticsHelper.login = login
        AnalyticsHelper.preferences.edit().putString("login", login).apply()
        val sessionHolder = EntranceComponentHolder.component().session
        sessionHolder.activeSession = sessionHolder.activeSession?.copy(login = login)
    }

    /**
     * The biometric offer queue is rebuilt from scratch. For auth type ordinal 1 or 2 with
     * resetCounter set, the matching stored offer counter is reset to 0, even when that offer is
     * unavailable. Only available offers are queued. When processBiometricOffers returns false, no
     * offer is shown and the flow moves straight to offersFinish.
     */
    fun checkAuthOffer(authOffers: List<AuthOffer>) {
        val authMethodsController = authMethodsController
        val offers = authMethodsController.pendingBiometricOffers
        offers.clear()
        for (offer in authOffers) {
            val resetCounter = offer.resetCounter
            when (offer.authType.ordinal) {
                1 -> if (resetCounter) {
                    AnalyticsHelper.offerPincode = 0
                    AnalyticsHelper.preferences.edit().putInt("offerPincode", 0).apply()
                }
                2 -> if (resetCounter) {
                    AnalyticsHelper.offerBiometric = 0
                    AnalyticsHelper.preferences.edit().putInt("offerBiometric", 0).apply()
                }
            }
            if (offer.isAvailable) {
                offers.add(offer)
            }
        }
        if (!authMethodsController.processBiometricOffers()) {
            authMethodsController.flow.offersFinish()
        }
    }

    /**
     * If no PIN is marked set and the controller has a pin, the pin is registered on the server
     * with the device id and userIdHash, and the flow finishes with OK only on success. If a PIN
     * is already marked set, the controller's four store steps run locally before finishing.
     * Otherwise it just finishes.
     */
    fun offersFinish() {
        val entranceController = entranceController
        val pinCode = entranceController.pinCode
        val pinCodeRegistration = if (pinCode != null) {
            PinCodeRegistration(DeviceIdentity.getInstance().deviceId, entranceController.userIdHash, pinCode)
        } else {
            null
        }
        if (!AnalyticsHelper.preferences.getBoolean("isPinCodeSet", false) && pinCodeRegistration != null) {
            (flowActivity as BaseActivity).launch {
                try {
                    entranceGateway.registerPinCode(pinCodeRegistration)
                    finish(FinishReason.OK)
                } catch (e: AsyncExceptionV2) {
                    processException(e)
                }
            }
        } else if (AnalyticsHelper.preferences.getBoolean("isPinCodeSet", false)) {
            entranceController.storeCredentials()
            entranceController.storeUserData()
            entranceController.storePinData()
            entranceController.storeAuthState()
            finish(FinishReason.OK)
        } else {
            finish(FinishReason.OK)
        }
    }

    /**
     * The new value reaches collectors of visibleHeaderState; setting the current value again does
     * not notify them.
     */
    fun setVisibleHeader(isVisible: Boolean) {
        _visibleHeaderState.value = isVisible
    }

}
