/*
 * Runs the settings mini-app as a flow: it opens the settings screen for a signed-in user, reacts
 * to results from the PIN code, fingerprint and settings-action screens, and returns to the
 * settings main route after each step. Most handlers wrap their work in
 * flowManager.executeTransaction and either add a fragment or open a route through
 * MiniAppRoute.openRouteSimple. Stored credentials and offer flags live in AnalyticsHelper and its
 * preferences, while controller keeps in-memory login data and does biometric encryption and
 * decryption with the shared biometricPrompt. initializeBiometricPrompt must run before any call
 * that reads biometricPrompt. Errors leave through asyncErrorStateFlow or through scenarioManager,
 * which calls back into showAlert and the other BlackScreenView methods.
 */
package kz.garroro.mobile.ds_settings.flow

import app.kid.AlertDialogBuilder
import analytics9.NamedWithParameters
import analytics9.TargetAnalyticData
import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.util.Base64
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.lifecycleScope
import app.placeholder.PlaceholderService as ClearAppHandler
import cleanup.ClearAppType
import app.appsettings.updater.AppConfigManager
import appcontext.AppContextHolder
import app.auth6.AnalyticsEventType
import kz.garroro.mobile.core.AuthOption
import app.auth6.SessionCloseInfo
import app.auth6.UserType
import app.blocks3.BackDropData
import app.flow.base.BaseFlow
import app.biometric.BiometricAuthCallback as BiometricHelper
import app.biometric.BiometricSupport
import app.bundle.AppHelpers
import app.settings3.CredentialsStore
import app.settings3.SettingsData
import app.chat.model2.AppUtils
import app.chat.model2.DeepLink2
import app.di3.AppKoinProvider
import app.alert.AlertBuilder as ScenarioDialogBuilder
import entrance2.EntranceComponentHolder
import entrance2.EntranceErrorLogger as EntranceLogger
import environment.AppDomainEnvironment
import actions.model.AsyncError
import actions.model.ErrorType
import eventlogging.EventLogger
import app.settings.pincode.PinCodeFragment
import app.fragment3.ExecuteScope
import navigation.addFragment
import navigation.addFragmentWithTag
import app.flow.async.BaseActivity
import app.json.JSObject
import app.model4.WebConfigurationMiniApp
import app.json.JsonUtils.wrapJson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import kz.garroro.flow.activity.FlowActivity
import kz.garroro.flow.transaction.FlowManager
import kz.garroro.mobile.ds_settings.R
import kz.garroro.mobile.ds_settings.view.ElveRaFragment
import app.security3.AuthErrorKind as BiometricError
import kz.garroro.mobile.entrance.internal.v2.error.AsyncExceptionV2
import app.analytics.product.LocaleCode
import app.analytics.product.ProductAnalyticsData
import auth.core.LocaleManager
import logging.Loggers as Logs
import ui.notification2.AuthIncomplete
import app.model4.FlowConfiguration
import app.model4.OuterMode as OpenParams
import app.offer.NotificationOfferFragment
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import app.pincode3.PinCodeFragment as ChangePinCodeFragment
import app.pincode3.PinCodeFragment2 as NewPinCodeFragment
import miniapp.core.MiniAppRoute
import miniapp.core.ScanFactory
import app.message2.BlackScreenView
import app.message2.ButtonsDialog
import app.message2.ButtonsMessage
import app.message2.ErrorScenarioParser
import app.message2.ParamsHolder
import app.scenario3.ScenarioRunner as ScenarioManager
import app.scenario4.DefaultSteps as ScenarioProcessorsProvider
import app.services2.AppServices
import app.user.session.UserSession
// Chosen for settingsevents.BiometricSwitchEvent/LogoutEvent (stand nowhere), by event name: type 4 is
// "settings_biometrics_toggles_changed" (action turn_on/off), type 8 "logout" (no parameters).
import analytics.events.AnalyticsEvent
import settingsevents.ProfileImageLogger
import settingslogging.SettingsLogger
import settings.nav.SettingsNavigationTarget as SettingsRoute
import app.scenario.DataScenario
import settingsresult.FingerprintCheckResult
import settingsresult.FingerprintCheckSuccess
import settingsresult.FingerprintPincodeCheck
import settingsresult.FingerprintPincodeConfirmResult as FingerprintPincodeConfirm
import settingsresult.IncorrectCredentialsScenario
import settingsresult.PasswordInputState
import app.scenario.PinCodeScenario
import settingsresult.PincodeCheckBlocked
import settingsresult.PincodeCheckFailed
import settingsresult.PincodeCheckRetry
import settingsresult.PincodeCheckStatus
import app.scenario.ResultKind
import app.scenario.ResultStatus
import app.scenario.ScenarioItem
import app.scenario.ScenarioList
import settingsresult.SettingsAction
import settingsresult.SettingsActionType
import app.scenario.UrlScenario
import settingsresult.UserDeleteItem
import app.security.settings.ErrorUiState
import app.security.settings.ScreenUiState
import app.security.settings.SettingsFlowFragment
import app.webconfig.AnalyticsHelper
import app.analytics2.AnalyticsTracker
import app.ui.dialog.ViewUtils as UiUtils
import kz.garroro.mobile.common.vibrate
import java.nio.charset.Charset
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class ElveRaFlow(
    miniAppName: String,
    flowManager: FlowManager,
    activity: FlowActivity
) : BaseFlow(miniAppName, flowManager, activity), DefaultLifecycleObserver, KoinComponent,
    BlackScreenView {

    /**
     * The cast throws ClassCastException if the FlowActivity handed in is not also a BaseActivity,
     * so the flow can only be built on such an activity.
     */
    override val flowActivity: BaseActivity = activity as BaseActivity
    override val authOption: AuthOption get() = AuthOption.REQUIRED
    override val moduleName: String get() = flowActivity.getString(R.string.ds_settings)
    override fun getKoin(): Koin = AppKoinProvider.provide()

    /**
     * Set only by initializeBiometricPrompt; reading it before that call throws
     * UninitializedPropertyAccessException, which encryptWithBiometric and decryptPincode callers
     * depend on avoiding.
     */
    private lateinit var biometricPrompt: BiometricPrompt
    /**
     * Starts with all five SettingsData fields null; onRestoreState later fills login and password
     * from the saved bundle.
     */
    var controller: CredentialsStore = CredentialsStore().apply {
        settings = SettingsData(null, null, null, null, null)
    }
    /**
     * Passed into every SettingsRoute built by backToSettingsMain and kept across recreation under
     * KEY_URL.
     */
    var url: DeepLink2? = null

    override var targetAnalyticData: TargetAnalyticData = TargetAnalyticData(moduleName, screenName = moduleName)
    /**
     * With no replay, one extra slot and DROP_OLDEST, tryEmit never suspends or fails: a slow
     * collector sees only the newest undelivered error, and an error emitted while nobody collects
     * is lost.
     */
    private val _asyncErrorStateFlow by lazy {
        MutableSharedFlow<AsyncError>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    }
    val asyncErrorStateFlow: SharedFlow<AsyncError> = _asyncErrorStateFlow

    override val logger: SettingsLogger by lazy {
        SettingsLogger(getKoin().get<AnalyticsTracker>(), getKoin().get<EventLogger>(), targetAnalyticData)
    }
    val settingsProfileImageLogger: ProfileImageLogger by lazy {
        ProfileImageLogger(getKoin().get<AnalyticsTracker>(), getKoin().get<EventLogger>(), targetAnalyticData)
    }
    /**
     * Built during construction, so the Koin container from getKoin must already be ready when the
     * flow is created; this flow is passed as the view that scenarios drive.
     */
    private val scenarioManager: ScenarioManager =
        ScenarioManager(getKoin().get<ScenarioProcessorsProvider>().getProcessors(), this)

    /**
     * Entry point: stores the analytics target first so later routes and loggers use it, then
     * opens settings only if a session is active.
     */
    fun start(analyticData: TargetAnalyticData) {
        targetAnalyticData = analyticData
        val userSession: UserSession = getKoin().get()
        if (userSession.hasActiveSession()) {
            flowManager.executeTransaction { onOpenSettings(this) }
        } else {
            // Without a session the flow does not open settings. It logs an error and opens the
            // route scanned from the main URL, expecting a result back.
            Logs.of(this).onError(Exception("Trying to start SettingsActivity without authorize."))
            val scanFactory = getKoin().get<ScanFactory>()
            val appDomainEnv = getKoin().get<AppDomainEnvironment>()
            val component = scanFactory.createScanner(AppUtils.parseDeepLink(appDomainEnv.mainUrl()))
            // If no scanner matches the main URL, nothing opens and the flow stays empty.
            if (component != null) {
                MiniAppRoute.openRouteSimple(
                    defaults = 16,
                    caller = flowActivity,
                    item = flowContainerMode,
                    analyticData = analyticData,
                    route = component,
                    forResult = true
                )
            }
        }
    }

    /**
     * Handles the PIN check shown before a PIN change. The when is a statement, so a result
     * matching no branch is ignored.
     */
    fun onPincodeSetPincodeCheck(result: PasswordInputState) {
        when (result) {
            PincodeCheckStatus.BACK -> flowManager.executeTransaction { backToSettingsMain() }
            // A blocked PIN clears the stored PIN code and closes the whole session, tagged with
            // SettingsPincodeChange so it can be told apart from the biometric path below.
            PincodeCheckStatus.PIN_BLOCKED -> {
                AnalyticsHelper.clearPinCode()
                getKoin().get<UserSession>().closeSession(
                    SessionCloseInfo(
                        reason = AnalyticsEventType.SESSION_TIMEOUT_BY_SERVER,
                        title = flowActivity.getString(R.string.dialog_pin_blocked_title),
                        description = flowActivity.getString(R.string.alert_default_text),
                        extraInfo = mapOf(
                            "code" to "SettingsPincodeChange",
                            "error" to "PIN_BLOCKED",
                        )
                    )
                )
            }

            is PincodeCheckRetry -> flowManager.executeTransaction { addFragment(NewPinCodeFragment()) }
            is PincodeCheckBlocked -> {
                // Unlike PIN_BLOCKED, this branch leaves the session handling to
                // controller.reportAuthBlocked and does not clear the PIN here.
                controller.reportAuthBlocked(
                    extraInfo = mapOf(
                        "code" to "SettingsPincodeChange",
                        "error" to "AUTH_BLOCKED"
                    )
                )
            }

            is PincodeCheckFailed -> flowManager.executeTransaction { processIncorrectCredentialsData() }
        }
    }

    /**
     * Applies the outcome of setting a new PIN; every branch runs inside one transaction and ends
     * on a new screen.
     */
    @SuppressLint("NewApi")
    fun onPincodeSetPincodeConfirm(result: ScenarioItem, fragment: Fragment? = null) {
        flowManager.executeTransaction {
            when (result) {
                is DataScenario -> {
                    val data = result.data
                    val pinCode = data.pinCode
                    val credentials = data.credentials
                    val credentialsKey = data.credentialsKey
                    // The credentials key field receives the PIN itself, not the decoded AES key
                    // used below.
                    controller.credentialsKey = pinCode
                    // The plaintext is the UTF-8 bytes of the credentials state's toString output,
                    // so the stored blob depends on that string form.
                    val plainText = credentials.getState().toString().toByteArray(Charset.forName("UTF-8"))
                    // The decoded key must be 16, 24 or 32 bytes for AES and at least 16 bytes for
                    // copyOfRange; otherwise init or copyOfRange throws inside the transaction.
                    // For example a 24-character Base64 string decodes to 16 bytes and selects
                    // AES-128.
                    val key = Base64.decode(credentialsKey, Base64.DEFAULT)
                    // The IV is taken from the first 16 bytes of the key.
                    val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
                    cipher.init(
                        Cipher.ENCRYPT_MODE,
                        SecretKeySpec(key, "AES"),
                        IvParameterSpec(key.copyOfRange(0, 16))
                    )
                    // PKCS5 padding rounds up to whole 16-byte blocks: a 20-byte state string
                    // becomes 32 bytes of ciphertext before Base64 encoding.
                    val encrypted = Base64.encodeToString(cipher.doFinal(plainText), Base64.DEFAULT)
                    // The encrypted credentials are kept both in memory and in preferences under
                    // "credentials"; apply() writes the preference asynchronously.
                    AnalyticsHelper.credentials = encrypted
                    AnalyticsHelper.preferences.edit().putString("credentials", encrypted).apply()
                    // Resetting offerBiometric to -1 in memory and in preferences, then saveState,
                    // keeps the two copies in step.
                    AnalyticsHelper.offerBiometric = -1
                    AnalyticsHelper.preferences.edit().putInt("offerBiometric", -1).apply()
                    AnalyticsHelper.saveState()
                    // On a fingerprint-ready device the user goes on to the fingerprint setup
                    // screen; otherwise straight back to the main route.
                    if (BiometricSupport.isFingerprintReady()) {
                        addFragment(SettingsFlowFragment())
                    } else {
                        backToSettingsMain()
                    }
                }

                is PinCodeScenario -> {
                    // This path stores no encrypted credentials; it only records the PIN and sets
                    // isPinCodeSet, then follows the same offer reset and routing as the data
                    // path.
                    controller.credentialsKey = result.pinCode
                    AnalyticsHelper.preferences.edit().putBoolean("isPinCodeSet", true)
                        .apply()
                    AnalyticsHelper.offerBiometric = -1
                    AnalyticsHelper.preferences.edit().putInt("offerBiometric", -1).apply()
                    AnalyticsHelper.saveState()
                    if (BiometricSupport.isFingerprintReady()) {
                        addFragment(SettingsFlowFragment())
                    } else {
                        backToSettingsMain()
                    }
                }

                is IncorrectCredentialsScenario -> {
                    processIncorrectCredentialsData()
                }

                else -> backToSettingsMain()
            }
        }
    }

    /**
     * Only the BACK and INCORRECT_CREDENTIALS branches open their own transaction; the rest act
     * directly.
     */
    @SuppressLint("NewApi")
    fun onFingerprintSetPincodeCheck(result: FingerprintPincodeCheck, fragment: Fragment? = null) {
        when (result) {
            is FingerprintCheckSuccess -> {
                // With a null fragment the prompt is not rebuilt, so encryptWithBiometric uses
                // whatever prompt an earlier call set, or throws if none was set.
                if (fragment != null) {
                    initializeBiometricPrompt(fragment.requireContext(), fragment)
                }
                // Success and failure both end in the handlers below; the error is cast to
                // BiometricError, so any other error type throws ClassCastException.
                controller.encryptWithBiometric(
                    context = flowActivity,
                    prompt = biometricPrompt,
                    encryptFinishedListener = ::onFingerprintSetSuccess,
                    errorCallback = { onFingerprintSetError(it as BiometricError) }
                )
            }

            FingerprintCheckResult.AUTH_BLOCKED -> controller.reportAuthBlocked(
                extraInfo = mapOf(
                    "code" to "SettingsBiometrics",
                    "error" to "AUTH_BLOCKED"
                )
            )

            FingerprintCheckResult.BACK -> flowManager.executeTransaction { backToSettingsMain() }

            // Same session close as the PIN check path, but tagged SettingsBiometrics.
            FingerprintCheckResult.PIN_BLOCKED -> {
                AnalyticsHelper.clearPinCode()
                getKoin().get<UserSession>().closeSession(
                    SessionCloseInfo(
                        reason = AnalyticsEventType.SESSION_TIMEOUT_BY_SERVER,
                        title = flowActivity.getString(R.string.dialog_pin_blocked_title),
                        description = flowActivity.getString(R.string.alert_default_text),
                        extraInfo = mapOf(
                            "code" to "SettingsBiometrics",
                            "error" to "PIN_BLOCKED",
                        )
                    )
                )
            }

            FingerprintCheckResult.INCORRECT_CREDENTIALS ->
                flowManager.executeTransaction { processIncorrectCredentialsData() }
        }
    }

    /**
     * Handles the fingerprint setup screen's result inside one transaction.
     */
    fun onFingerprintSetConfirm(result: ResultStatus, fragment: Fragment? = null) {
        flowManager.executeTransaction {
            when (result) {
                // The let only rebuilds the prompt when a fragment is given; the also block runs
                // either way, so encryption starts even with a null fragment.
                ResultStatus.SUCCEED -> fragment?.let { fragment ->
                    initializeBiometricPrompt(
                        context = fragment.requireContext(),
                        fragment = fragment
                    )
                }.also {
                    controller.encryptWithBiometric(
                        context = flowActivity,
                        prompt = biometricPrompt,
                        encryptFinishedListener = ::onFingerprintSetSuccess,
                        errorCallback = { onFingerprintSetError(it as BiometricError) }
                    )
                }

                // An unsupported device goes back to the main route and then publishes
                // AuthIncomplete with the default alert text, the same steps
                // processIncorrectCredentialsData takes.
                ResultStatus.UNSUPPORTED -> {
                    backToSettingsMain()
                    AppServices.services.publish(
                        AuthIncomplete(
                            flowActivity.getString(R.string.alert_default_text)
                        )
                    )
                }

                else -> backToSettingsMain()
            }
        }
    }

    /**
     * Only ErrorUiState triggers a return to the main route; other states do nothing. It is
     * reached from the OK button in fingerprintScanError.
     */
    private fun onSignInFingerprintCheck(result: ScreenUiState) {
        flowManager.executeTransaction {
            when (result) {
                is ErrorUiState -> backToSettingsMain()
            }
        }
    }

    /**
     * Dispatches a tap on the settings list. Several branches open their own transaction or route,
     * so they run nested inside this one.
     */
    @SuppressLint("NewApi")
    fun onSettingsAction(result: SettingsAction) {
        flowManager.executeTransaction {
            when (result) {
                // enableFingerprint opens a second transaction that shows the PIN screen first,
                // whose result later arrives in onFingerprintSetPincodeCheck.
                SettingsActionType.FINGERPRINT -> enableFingerprint()
                SettingsActionType.PINCODE -> addFragment(ChangePinCodeFragment())
                // NOTIFICATION shows the offer on top of the current fragment instead of adding a
                // flow step.
                SettingsActionType.NOTIFICATION -> openNotificationOfferBackDrop()
                is UrlScenario -> navigate(result.url)
                is UserDeleteItem -> startUserDeleteProcess()
                SettingsActionType.FAMILY_GUARD -> startMelreLioProcess()
                is ScenarioList -> processScenario(result.scenarios)
            }
        }
    }

    /**
     * Only SUCCEED changes stored state; every result returns to the main route.
     */
    fun onPincodeDisable(result: ResultKind) {
        flowManager.executeTransaction {
            when (result) {
                ResultKind.SUCCEED -> {
                    // Turning the PIN off clears the stored PIN, sets isPinCodeSet to false and
                    // resets both offer flags to -1 in memory and preferences.
                    AnalyticsHelper.clearPinCode()
                    AnalyticsHelper.preferences.edit().putBoolean("isPinCodeSet", false).apply()
                    AnalyticsHelper.offerPincode = -1
                    AnalyticsHelper.preferences.edit().putInt("offerPincode", -1).apply()
                    AnalyticsHelper.offerPincode = -1
                    AnalyticsHelper.offerBiometric = -1
                    AnalyticsHelper.preferences.edit().putInt("offerBiometric", -1).apply()
                    backToSettingsMain()
                }

                else -> backToSettingsMain()
            }
        }
    }

    /**
     * Shows the error's own title and text, or the default strings when either is null, and clears
     * app data once the dialog calls back.
     */
    fun onSignInAppClearError(error: AsyncError) {
        val title = error.title ?: flowActivity.getString(R.string.alert_default_title)
        val message = error.description ?: flowActivity.getString(R.string.alert_default_text)
        val builder = AlertDialogBuilder(
            title = title,
            message = message,
        )
        builder.positiveButton(flowActivity.getString(R.string.alert_button_ok), null)
        builder.setCallback {
            val clearAppHandler = getKoin().get<ClearAppHandler>()
            // The clear type is derived from the error code, and the finish callback only logs
            // that code.
            clearAppHandler.clearCache(ClearAppType.from(error.code)) {
                Logs.of(this).debug("app clear finished: type = ${error.code}")
            }
        }
        builder.show(flowActivity)
    }

    /**
     * Scenarios in the exception details take priority; only when they are null or empty is the
     * plain error shown, and a null error becomes the default system error in processError.
     */
    fun processException(exception: AsyncExceptionV2) {
        val error = exception.details
        if (error.isNullOrEmpty()) {
            processError(exception.error)
        } else {
            processScenario(error)
        }
    }

    /**
     * Every path that ends a step comes here. It reopens the settings route with the current
     * mini-app config and url, asking for a result.
     */
    private fun backToSettingsMain() {
        val route = flowActivity.getString(R.string.settings_route)
        // If there is no config for this mini app, the route is opened with a null configuration.
        val appConfig = getKoin().get<AppConfigManager>().getMiniAppConfig(miniAppName)
        val config = if (appConfig != null) {
            // The JSObject-to-FlowConfiguration mapper is a function type fetched from Koin, so
            // one must be registered under that exact type.
            val function1 = getKoin().get<(JSObject) -> FlowConfiguration>()
            function1.invoke(wrapJson(appConfig))
        } else {
            null
        }
        val forward = SettingsRoute(route, config, this.url)
        MiniAppRoute.openRouteSimple(
            defaults = 16,
            caller = flowActivity,
            item = flowContainerMode,
            analyticData = targetAnalyticData,
            route = forward,
            forResult = true
        )
    }

    private fun enableFingerprint() {
        flowManager.executeTransaction { onUserEnablesFingerprint(this) }
    }

    /**
     * AUTH_FAILED leaves the flow where it is; any other error logs the same event as
     * onFingerprintSetSuccess, resets offerBiometric to -1 in memory and preferences, saves state
     * and returns to the main route.
     */
    fun onFingerprintSetError(biometricError: BiometricError) {
        if (biometricError != BiometricError.AUTH_FAILED) {
            logger.log(AnalyticsEvent(true, 4))
            AnalyticsHelper.offerBiometric = -1
            AnalyticsHelper.preferences.edit().putInt("offerBiometric", -1).apply()
            AnalyticsHelper.saveState()
            flowManager.executeTransaction { backToSettingsMain() }
        }
    }

    fun onFingerprintSetSuccess() {
        logger.log(AnalyticsEvent(true, 4))
        flowManager.executeTransaction { backToSettingsMain() }
    }

    /**
     * Branches on the enum's ordinal, so reordering BiometricError's constants changes which
     * reaction each error gets; ordinals above 2 do nothing.
     */
    override fun fingerprintScanError(error: BiometricError) {
        when (error.ordinal) {
            // The first constant only vibrates for 300 ms and shows no dialog.
            0 -> vibrate(flowActivity, 300L)
            1 -> {
                val builder = AlertDialogBuilder(R.string.fingerprint_not_recognized)
                builder.positiveButton(flowActivity.getString(R.string.alert_button_ok), null)
                builder.show(flowActivity)
            }

            2 -> {
                val builder = AlertDialogBuilder(
                    titleRes = R.string.fingerprint_error_title,
                    messageRes = R.string.fingerprint_error_message
                )
                // The OK button on the third case sends ErrorUiState through
                // onSignInFingerprintCheck, which returns to the main route.
                builder.positiveButton(flowActivity.getString(R.string.alert_button_ok)) {
                    onSignInFingerprintCheck(ErrorUiState.INSTANCE)
                }
                builder.show(flowActivity)
            }
        }
    }

    /**
     * Replaces any earlier prompt; encryption and decryption always use the most recent fragment's
     * prompt.
     */
    override fun initializeBiometricPrompt(context: Context, fragment: Fragment) {
        biometricPrompt = BiometricHelper.createPrompt(context, fragment)
    }

    override fun initiateBiometricAuthLog() {
    }

    /**
     * Only runs when a PIN code and IV are stored and fingerprint is ready; otherwise nothing
     * happens and pincodeEnteredCallback is never called.
     */
    override fun initiateBiometricAuthorization(fragment: Fragment, pincodeEnteredCallback: (String) -> Unit) {
        if (AnalyticsHelper.pinCode != null && AnalyticsHelper.ivParam != null &&
            BiometricSupport.isFingerprintReady()
        ) {
            initiateBiometricAuthLog()
            initializeBiometricPrompt(fragment.requireContext(), fragment)
            // The stored values are read into locals so the null check and the decrypt call see
            // the same values.
            val pincodeIvParam = AnalyticsHelper.ivParam
            val encodedPincode = AnalyticsHelper.pinCode
            if (pincodeIvParam != null && encodedPincode != null) {
                // On success the decrypted PIN reaches pincodeEnteredCallback; scan errors go to
                // fingerprintScanError.
                controller.decryptPincode(
                    biometricPrompt,
                    pincodeIvParam,
                    encodedPincode,
                    flowActivity,
                    pincodeEnteredCallback,
                    ::fingerprintScanError
                )
            }
        }
    }

    /**
     * Logs, finishes this flow without a result, then closes the session as a user sign-out; the
     * session close can in turn reach onUserSessionClosed.
     */
    fun logout() {
        logger.log(AnalyticsEvent(8, 0.toByte()))
        flowManager.executeTransaction { finish(false) }
        getKoin().get<UserSession>().closeSession(
            SessionCloseInfo(
                reason = AnalyticsEventType.USER_SIGN_OUT,
                extraInfo = mapOf("code" to "SettingsSignOutButton")
            )
        )
    }

    /**
     * True only when the settingsMiniapp feature list has PinChangeFaceCheck and the user is not a
     * kid: a kid user with the feature gets false, as does any user without it.
     */
    fun needToShowFaceCheck(): Boolean {
        val hasFaceCheck = getKoin().get<AppConfigManager>().getFeatures("settingsMiniapp")
            .any { it.name == "PinChangeFaceCheck" }
        return getKoin().get<UserSession>().userStorage.getUserType() != UserType.KID_USER && hasFaceCheck
    }

    /**
     * A null error becomes a SYSTEM error titled with the default error message; the context comes
     * from AppContextHolder and is cast to Context.
     */
    private fun processError(error: AsyncError?) {
        _asyncErrorStateFlow.tryEmit(
            error ?: AsyncError(
                type = ErrorType.SYSTEM,
                title = UiUtils.getString(
                    AppContextHolder.getInstance().context as Context,
                    R.string.error_default_message
                )
            )
        )
    }

    /**
     * Returns to the main route first, then publishes AuthIncomplete with the default alert text
     * so the main screen can show it.
     */
    private fun processIncorrectCredentialsData() {
        backToSettingsMain()
        AppServices.services.publish(
            AuthIncomplete(
                flowActivity.getString(R.string.alert_default_text)
            )
        )
    }

    /**
     * Always reports the back press as handled; the flow's back step pops the top screen.
     */
    override fun onBackPressed(): Boolean {
        flowManager.executeTransaction { onBackPress(this) }
        return true
    }

    /**
     * The offer is added with no container to the top fragment's child manager; if the flow has no
     * fragment, nothing is shown.
     */
    private fun openNotificationOfferBackDrop() {
        val fragment = flowManager.last()
        if (fragment != null) {
            val transaction = fragment.childFragmentManager.beginTransaction()
            transaction.setReorderingAllowed(true)
            val offerFragment = NotificationOfferFragment()
            // The safe call skips the flow tag when the new fragment has no arguments bundle.
            offerFragment.arguments?.putString("kz.garroro.mobile.core.flow#flowTag", miniAppName)
            transaction.add(offerFragment, null)
            transaction.commit()
        }
    }

    private fun processScenario(scenarios: List<ErrorScenarioParser>) {
        scenarioManager.run(scenarios)
    }

    /**
     * Opens a scanned deep link in the current container mode without asking for a result; an
     * unrecognised link opens nothing.
     */
    private fun navigate(pdcUrl: String) {
        getKoin().get<ScanFactory>()
            .createScanner(AppUtils.parseDeepLink(pdcUrl))
            ?.let { component ->
                MiniAppRoute.openRouteSimple(
                    defaults = 16,
                    caller = flowActivity,
                    item = OpenParams(flowContainerMode),
                    analyticData = targetAnalyticData,
                    route = component,
                    forResult = false
                )
            }
    }

    /**
     * Handles the FAMILY_GUARD action by reading webPageConf.landingUrl from the melreLioMiniapp
     * config and opening it in default open parameters.
     */
    private fun startMelreLioProcess() {
        // Any exception from reading the config or opening the route is swallowed, so a malformed
        // melreLioMiniapp config has no visible effect.
        try {
            val appConfig = getKoin().get<AppConfigManager>()
            val melreLioConfig = appConfig.getMiniAppConfig("melreLioMiniapp")
            if (melreLioConfig != null) {
                val landingUrl = wrapJson(melreLioConfig).getJSObjectOpt("webPageConf")
                    ?.getStringOpt("landingUrl")
                if (landingUrl != null) {
                    getKoin().get<ScanFactory>()
                        .createScanner(AppUtils.parseDeepLink(landingUrl))
                        ?.let { component ->
                            MiniAppRoute.openRouteSimple(
                                defaults = 16,
                                caller = flowActivity,
                                item = OpenParams(),
                                analyticData = targetAnalyticData,
                                route = component,
                                forResult = false
                            )
                        }
                }
            }
        } catch (e: Exception) {
            // Errors while opening the family guard page are ignored.
        }
    }

    /**
     * Opens the user deletion page from userDeleteMiniapp's webPageConf landingUrl, tagged with
     * sf=settings; a missing config or URL opens nothing.
     */
    private fun startUserDeleteProcess() {
        val userDeleteConfig = getKoin().get<AppConfigManager>().getMiniAppConfig("userDeleteMiniapp")
        if (userDeleteConfig != null) {
            val wrapJson = wrapJson(userDeleteConfig)
            // Parsing uses the entrance component's regionsCache cast to a mapper function; any
            // failure is logged and gives a null URL instead of throwing.
            val landingUrl = runCatching {
                wrapJson.getObject(
                    "webPageConf",
                    EntranceComponentHolder.getComponent().regionsCache as (JSObject) -> WebConfigurationMiniApp
                ).landingUrl
            }.onFailure {
                EntranceLogger.get().onError(it)
            }.getOrNull()
            // appendQueryParameter keeps existing parameters: a landing URL with no query gains
            // ?sf=settings, one ending in ?a=1 becomes ?a=1&sf=settings.
            val urlToNavigate = landingUrl?.uri?.buildUpon()?.appendQueryParameter("sf", SETTINGS)
                ?.build()?.toString()
            if (urlToNavigate != null) {
                getKoin().get<ScanFactory>()
                    .createScanner(AppUtils.parseDeepLink(urlToNavigate))
                    ?.let { component ->
                        MiniAppRoute.openRouteSimple(
                            defaults = 16,
                            caller = flowActivity,
                            item = OpenParams(),
                            analyticData = targetAnalyticData,
                            route = component,
                            forResult = false
                        )
                    }
            }
        }
    }

    fun sendAnalyticsEvent(event: NamedWithParameters) {
        logger.log(event)
    }

    override fun sendAnalyticsLog(eventName: String, bundle: Bundle?, availableLoggers: List<String>) {
        logger.logEvent(eventName, bundle, availableLoggers)
    }

    /**
     * The result and fragment are ignored; every outcome returns to the main route.
     */
    @SuppressLint("NewApi")
    fun onFingerprintSetPincodeConfirm(
        result: FingerprintPincodeConfirm,
        fragment: Fragment? = null
    ) {
        flowManager.executeTransaction { backToSettingsMain() }
    }

    /**
     * Saves the locale only when it differs from the stored one, so picking the current language
     * writes nothing.
     */
    fun onLocaleChanged(locale: LocaleCode) {
        if (locale != getKoin().get<LocaleManager>()
                .readLocale()) {
            getKoin().get<LocaleManager>()
                .saveLocale(locale, ProductAnalyticsData(moduleName, targetAnalyticData))
        }
    }

    override fun showBlackScreen(
        blackScreen: ButtonsDialog,
        callback: (List<ErrorScenarioParser>) -> Unit
    ) {
    }

    /**
     * Shows the scenario alert on the top fragment when one exists, then waits for the user's
     * button choice.
     */
    override fun showAlert(alert: ButtonsMessage, callback: (List<ErrorScenarioParser>) -> Unit) {
        val fragment = flowManager.last()
        if (fragment != null) {
            val childFragmentManager = fragment.childFragmentManager
            val builder = ScenarioDialogBuilder()
            builder.title { alert.title }
            val message = alert.subtitle
            if (message != null) {
                builder.text { message }
            }
            // The buttons keep the order of alert.buttons.
            val buttons = alert.buttons.map { it.toDialogButton() }
            builder.buttons { buttons }
            UiUtils.show(builder.build("SCENARIO_ALERT"), childFragmentManager)
        }
        // The wait starts even when no fragment was found to host the dialog; the callback runs on
        // the main thread with whatever scenarioManager.awaitAlertActions returns.
        flowActivity.lifecycleScope.launch(Dispatchers.Main) {
            callback(scenarioManager.awaitAlertActions())
        }
    }

    override fun showBackDrop(data: BackDropData) {
    }

    override fun startPayUpgrade(phone: String, urlParams: Map<String, String>?) {
    }

    /**
     * Scenario navigation reuses navigate, so clearAllTabs has no effect here.
     */
    override fun onNavigate(urlWrap: DeepLink2, clearAllTabs: Boolean) {
        navigate(urlWrap.toString())
    }

    override fun onNotModified() {
    }

    /**
     * Validation problems go out through the same error stream, with an empty parameter map when
     * no holder is given.
     */
    override fun onValidationError(validation: ParamsHolder?) {
        _asyncErrorStateFlow.tryEmit(
            AsyncError(
                type = ErrorType.VALIDATION,
                parameters = validation?.params ?: emptyMap()
            )
        )
    }

    override fun onExternalLink(urlWrap: DeepLink2) {
    }

    /**
     * Finishes the flow before letting the base class decide the return value.
     */
    override fun onUserSessionClosed(info: SessionCloseInfo): Boolean {
        flowManager.executeTransaction { onUserClosedSession(this) }
        return super.onUserSessionClosed(info)
    }

    /**
     * The base state is restored first; the keys below must match those written in onSaveState.
     */
    override fun onRestoreState(state: Bundle) {
        super.onRestoreState(state)
        // Each copy replaces one field of the immutable settings, keeping the other fields from
        // the current value.
        controller.settings = controller.settings.copy(login = state.getString("login"))
        controller.settings = controller.settings.copy(password = state.getString("password"))
        url = AppHelpers.getParcelableCompat(state, KEY_URL, DeepLink2::class.java) as DeepLink2?
    }

    /**
     * Writes the same three keys that onRestoreState reads.
     */
    override fun onSaveState(state: Bundle) {
        super.onSaveState(state)
        state.putString("login", controller.settings.login)
        state.putString("password", controller.settings.password)
        state.putParcelable(KEY_URL, url)
    }

    /**
     * Static step bodies passed to flowManager.executeTransaction, so they act only on the given
     * scope.
     */
    companion object {
        /** The start step: the settings screen, under a tag of its own (ConfigMapper START). */
        @JvmStatic
        fun onOpenSettings(scope: ExecuteScope) {
            scope.addFragmentWithTag(ElveRaFragment())
        }

        /** The fingerprint switch turned on: the PIN code screen comes first (ConfigMapper CHECK_ACTIVITY_AVAILABILITY). */
        @JvmStatic
        fun onUserEnablesFingerprint(scope: ExecuteScope) {
            scope.addFragment(PinCodeFragment())
        }

        /** Back: the top screen goes (ConfigMapper BACK_PRESS). */
        @JvmStatic
        fun onBackPress(scope: ExecuteScope) {
            scope.back(false)
        }

        /** The user's session closed: the flow goes (ConfigMapper CLOSE_USER_ACCOUNT). */
        @JvmStatic
        fun onUserClosedSession(scope: ExecuteScope) {
            scope.finish(false)
        }

        /**
         * Shared by onSaveState and onRestoreState for the url parcelable.
         */
        private const val KEY_URL = "ElveRaFlow#url"
        /**
         * Value of the sf query parameter added to the user deletion URL.
         */
        const val SETTINGS = "settings"
    }
}
