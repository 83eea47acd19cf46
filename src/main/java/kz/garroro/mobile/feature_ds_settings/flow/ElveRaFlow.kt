/*
 * Drives the settings mini-app for one flow instance: it turns results from settings screens
 * (fingerprint setup, pincode changes, password checks, locale, logout, scenarios) into flow
 * steps, navigation and session closes. Most handlers wrap a result with this flow into an action
 * or step and hand it to the flow manager. The pincode and fingerprint handlers also fill the
 * shared controller and start the biometric prompt. Errors reach the UI through one state flow,
 * and scenario lists go to a scenario chain that calls back into this flow as host. The
 * controller's login and password are written to the saved-instance bundle and read back on
 * restore.
 */
package kz.garroro.mobile.feature_ds_settings.flow

import actionsheet.ActionSheetBuilder
import actionsheet.ActionSheetButton
import settingsevents.ProfileImageLogger
import analytics.SettingsEvent
import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.lifecycle.DefaultLifecycleObserver
import app.security3.AuthErrorKind as BiometricError
import app.security3.BiometricAction as BiometricMode
import app.biometric.BiometricSupport
import app.biometric.BiometricAuthCallback as BiometricHelper
import callbacks.PincodeDecryptCallback
import controller.SettingsController
import app.settings3.SettingsData
import destination.CallerMode
import kz.garroro.mobile.core.app.MetaComponent as DeviceInfo
import di.SettingsInjector
import app.kid.AlertDialogBuilder
import errors.ErrorReporter
import events.Events
import flowactions.EmptyPostAction
import flowactions.FlowAction
import flowactions.FragmentFlowAction
import app.flow.base.BaseFlow
import app.flow.async.BaseActivity as FlowHostActivity
import flowhost.OuterContainerFragment
import flowutils.FlowExtensions
import go.AnalyticData
import analytics.events.AnalyticsEvent
import actions.model.AsyncError
import io.ErrorType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kz.garroro.flow.activity.FlowActivity
import kz.garroro.flow.transaction.FlowManager
import kz.garroro.mobile.R
import kz.garroro.mobile.feature_entrance.internal.v2.error.AsyncExceptionV2
import lists.ButtonListContent
import locale.AppLocale
import auth.core.LocaleManager
import settingslogging.SettingsLogger
import messages.ShowMessageEvent
import kz.garroro.mobile.utils.UrlWrap
import notificationoffer.NotificationOfferBackdropFragment
import pincode.CheckPinCodeUseCase
import app.entrance.ui.PinCodeCheckResult
import settingsresult.FingerprintCheckResult
import app.ui.dialog.ViewUtils as ResourceUtils
import app.scenario.model.Scenario
import scenario.ScenarioAlert
import scenario.ScenarioHost
import scenario.ScenarioValidation
import scenariochain.ScenarioChain
import scenariomanager.ScenarioManager
import security.DeviceSecurity
import kz.garroro.mobile.core.AuthOption
import app.auth6.SessionCloseInfo
import app.auth6.AnalyticsEventType as SessionCloseReason
import settingsflow.AlertTitleContent
import settingsflow.AppClearErrorDismissCallback
import settingsflow.AsyncErrorFlowInitializer
import settingsflow.BiometricErrorCallback
import settingsflow.BiometricSuccessCallback
import settingsflow.SettingsFlowCallback
import settingsflow.SettingsFlowStep
import settingsflow.SettingsFlowSteps
import settingsmain.SettingsMainDestination
import settingsresult.FingerprintConfirmResult
import settingsresult.FingerprintPasswordCheckResult
import settingsresult.FingerprintPincodeCheckResult
import settingsresult.FingerprintPincodeConfirmNeutral
import settingsresult.FingerprintPincodeConfirmResult
import settingsresult.FingerprintPincodeConfirmed
import settingsresult.FingerprintPincodeCreated
import settingsresult.FingerprintPincodeOutcome
import settingsresult.FingerprintPincodeReverify
import settingsresult.FingerprintPincodeVerified
import settingsresult.PasswordConfirmResult
import settingsresult.PasswordPincodeConfirmResult
import kz.garroro.mobile.modules.common.settings.flow.model.PincodeDisableResult
import settingsresult.PincodeSetAuthBlocked
import settingsresult.PincodeSetCancelled
import settingsresult.PincodeSetCheckResult
import settingsresult.PincodeSetConfirmResult
import settingsresult.PincodeSetNeutral
import settingsresult.PincodeSetOutcome
import kz.garroro.mobile.modules.common.settings.flow.model.PincodeSetPasswordCheckResult
import settingsresult.PincodeSetReset
import kz.garroro.mobile.modules.common.settings.flow.model.SettingsActionResult
import storage.AuthStorage
import texts.TextContent
import kz.garroro.mobile.utils.toUrlWrap
import userdelete.UserDeleteConfig
import utils.CommonUtils

/**
 * Host-activity flow for settings; it also acts as the scenario host, so scenario alerts,
 * validation errors and navigation from scenario steps come back here.
 */
class ElveRaFlow(
    tag: String,
    flowManager: FlowManager,
    activity: FlowActivity
) : BaseFlow(
    tag,
    flowManager,
    activity
),
    DefaultLifecycleObserver,
    ScenarioHost {

    /**
     * Query value appended as the "sf" parameter when opening the user-delete mini-app.
     */
    companion object {
        const val SETTINGS = "settings"
    }

    /**
     * Set only by initializeBiometricPrompt; reading it before that call throws, because the
     * property is lateinit.
     */
    override lateinit var biometricPrompt: BiometricPrompt

    /**
     * The cast throws at construction if the given activity is not a FlowHostActivity.
     */
    override val flowActivity: FlowHostActivity = activity as FlowHostActivity

    /**
     * Read once when the object is built, unlike moduleName, which re-reads its resource on every
     * access.
     */
    override var miniAppName: String = flowActivity.getString(R.string.settings_miniapp_name)

    /**
     * Shared holder for login, password and pincode data; the pincode and fingerprint handlers
     * fill it before enabling biometrics, and it is saved to and restored from the instance state.
     */
    var controller: SettingsController = SettingsController(SettingsData(null, null, null, null, null))

    override var targetAnalyticData: AnalyticData = AnalyticData(
        startedFrom = moduleName,
        navigationItemId = moduleName
    )

    /**
     * The public view below reads this during construction, so the lazy value is created together
     * with the flow.
     */
    private val _asyncErrorStateFlow: MutableStateFlow<AsyncError?> by lazy(AsyncErrorFlowInitializer.INSTANCE)

    val asyncErrorStateFlow: StateFlow<AsyncError?> = _asyncErrorStateFlow

    /**
     * Built on first use by a callback object that is given this flow.
     */
    override val logger: SettingsLogger by lazy(SettingsFlowCallback(this, 1))

    val settingsProfileImageLogger: ProfileImageLogger by lazy(SettingsFlowCallback(this, 2))

    /**
     * Created in the constructor with this flow as host; processScenario reads its actor, scenario
     * types and host back when building steps.
     */
    private val scenarioManager = ScenarioManager(
        flowActivity.actor,
        SettingsInjector.dependencies().scenarioProvider.supportedScenarios(),
        this
    )

    /**
     * Computed on each read, so it follows the current locale; targetAnalyticData above also uses
     * it during construction.
     */
    override val moduleName: String
        get() = flowActivity.getString(R.string.navigation_item_settings)

    override val authOption: AuthOption get() = AuthOption.REQUIRED

    /**
     * Stores the analytic data first, so that later navigation from this flow carries it.
     */
    fun start(analyticData: AnalyticData) {
        targetAnalyticData = analyticData

        val isAuthorized = SettingsInjector.dependencies().sessionManager.isAuthorized()
        // Only an authorized session starts the settings steps; otherwise the attempt is logged as
        // an error and the login destination opens with all tabs cleared.
        if (isAuthorized) {
            flowManager.execute(SettingsFlowSteps.START)
        } else {
            FlowExtensions.errorLogger(this)
                .log(null, Exception("Trying to start SettingsActivity without authorize."))

            val dependencies = SettingsInjector.dependencies()
            val loginUrl = di.AppComponents.get().r.a()
            // If navigation cannot resolve the URL, nothing opens and the flow stays unstarted.
            dependencies.navigation
                .resolve(loginUrl.toUrlWrap())
                ?.let { destination ->
                    destination.open(
                        activity = flowActivity,
                        clearAllTabs = true,
                        callerMode = FlowExtensions.callerMode(this),
                        analyticData = analyticData
                    )
                }
        }
    }

    @SuppressLint("NewApi")
    fun onSettingsAction(result: SettingsActionResult) {
        // Hands the result to the flow manager inside an action that also carries this flow.
        flowManager.execute(FlowAction(15, result, this))
    }

    fun onLocaleChanged(locale: AppLocale) {
        SettingsInjector.dependencies()
        val localeManager = LocaleManager.INSTANCE
        // Applies the locale only when it differs from the current one, so choosing the active
        // language again does nothing.
        if (locale != localeManager.currentLocale()) {
            SettingsInjector.dependencies()
            localeManager.applyLocale(
                flowActivity,
                locale,
                moduleName,
                targetAnalyticData
            )
        }
    }

    fun openNotificationOfferBackDrop() {
        // Runs only when the flow manager has a last fragment with a child fragment manager;
        // otherwise no backdrop is shown.
        flowManager.last()?.childFragmentManager?.commit {
            setReorderingAllowed(true)
            val currentTag = this@ElveRaFlow.tag
            val notificationOfferBackdropFragment = NotificationOfferBackdropFragment()
            notificationOfferBackdropFragment.arguments?.putString("kz.garroro.mobile.core.flow#flowTag", currentTag)
            // Container id 0 adds the fragment without placing it in a container view.
            add(0, notificationOfferBackdropFragment, null)
        }
    }

    fun openOnOuterContainer(fragment: OuterContainerFragment) {
        // Opens a new flow of this same class through the host activity, passing the
        // outer-container fragment inside the start action.
        flowActivity.openFlow(
            ElveRaFlow::class.java,
            CallerMode(FlowExtensions.callerMode(this)),
            false,
            FlowAction(17, this, fragment)
        )
    }

    private fun processScenario(scenarios: List<Scenario>) {
        val scenarioManager = this.scenarioManager
        val actor = scenarioManager.actor
        // Scenario steps are built from the manager's actor, supported types and host, which is
        // this flow.
        val steps = SettingsInjector.buildScenarioSteps(
            scenarios,
            actor,
            scenarioManager.scenarioTypes,
            scenarioManager.host
        )
        // The empty post action means nothing extra runs after the chain ends.
        ScenarioChain(actor, steps).start(EmptyPostAction())
    }

    fun processIncorrectCredentialsData() {
        // Returns to the main screen first, then posts the message so the user sees it there.
        backToSettingsMain()
        val eventBus = Events.bus
        val description = flowActivity.getString(R.string.auth_required_description)
        eventBus.post(ShowMessageEvent(description))
    }

    private fun processError(error: AsyncError?) {
        // A null error becomes a SYSTEM error with the default title, so collectors always receive
        // a non-null value here; a StateFlow skips a value equal to its current one.
        _asyncErrorStateFlow.value =
            error ?: AsyncError(
                type = ErrorType.SYSTEM,
                title = ResourceUtils.getString(FlowExtensions.appContext().context, R.string.error_default)
            )
    }

    fun startPdc(pdcUrl: String) {
        val dependencies = SettingsInjector.dependencies()
        // Silently does nothing when the URL does not resolve to a destination.
        dependencies.navigation
            .resolve(pdcUrl.toUrlWrap())
            ?.let { destination ->
                destination.open(
                    activity = flowActivity,
                    callerMode = CallerMode(FlowExtensions.callerMode(this)),
                    analyticData = targetAnalyticData
                )
            }
    }

    fun startUserDeleteProcess() {
        val jsonObject = SettingsInjector.dependencies().remoteConfig.getJson("userDeleteMiniapp")
        // With no remote config entry the method returns without opening anything.
        if (jsonObject != null) {
            val json = CommonUtils.parseJson(jsonObject)
            // Parsing failures are caught here, reported, and leave the deeplink null, so nothing
            // opens.
            val result = runCatching {
                (UserDeleteConfig.FACTORY.parser().invoke(json) as UserDeleteConfig).miniApp.url
            }
            result.exceptionOrNull()?.let { error ->
                ErrorReporter.INSTANCE.report(null, error)
            }
            // Adds sf=settings to the configured mini-app URI while keeping any query parameters
            // already on it.
            val deeplink = result.getOrNull()
                ?.uri
                ?.buildUpon()
                ?.appendQueryParameter("sf", SETTINGS)
                ?.build()
                ?.toString()

            if (deeplink != null) {
                SettingsInjector.dependencies()
                    .navigation
                    .resolve(deeplink.toUrlWrap())
                    ?.let { destination ->
                        destination.open(
                            activity = flowActivity,
                            callerMode = CallerMode(),
                            analyticData = targetAnalyticData
                        )
                    }
            }
        }
    }

    /**
     * Suspends while the use case checks the pincode, passing along the device-compromise flag and
     * the device id.
     */
    suspend fun checkPinCode(pinCode: String): PinCodeCheckResult {
        val dependencies = SettingsInjector.dependencies()
        val isDeviceCompromised = DeviceSecurity.isCompromised(flowActivity)
        // The cast throws if the device id is null or not a String.
        val deviceId = DeviceInfo(flowActivity).meta.deviceId as String
        return CheckPinCodeUseCase(dependencies.pinCodeApi, isDeviceCompromised, deviceId).check(pinCode)
    }

    fun logout() {
        // The event is logged and the LOGOUT step runs before the session is closed with the
        // user-sign-out reason.
        logger.log(SettingsEvent(5))
        flowManager.execute(SettingsFlowSteps.LOGOUT)
        SettingsInjector.dependencies()
            .sessionManager
            .closeSession(
                SessionCloseInfo(
                    reason = SessionCloseReason.USER_SIGN_OUT,
                    extraInfo = mapOf("code" to "SettingsSignOutButton")
                )
            )
    }

    fun onSignInAppClearError(error: AsyncError) {
        // Title and message fall back to default strings independently, so an error with only a
        // title still gets the default description.
        val title = error.title ?: flowActivity.getString(R.string.auth_required_title)
        val message = error.message ?: flowActivity.getString(R.string.auth_required_description)

        AlertDialogBuilder(
            title = title,
            message = message
        ).apply {
            addButton(flowActivity.getString(R.string.ok_caps), null)
            // The dismiss callback receives both the error and this flow.
            onDismissCallback = AppClearErrorDismissCallback(error, this@ElveRaFlow)
        }.showOn(flowActivity.actor)
    }

    fun processException(exception: AsyncExceptionV2) {
        val scenarios = exception.scenarios
        // Scenarios take priority; a null or empty list falls back to the error, and processError
        // fills in a default when that is null too.
        if (!scenarios.isNullOrEmpty()) {
            processScenario(scenarios)
        } else {
            processError(exception.error)
        }
    }

    fun sendAnalyticsEvent(event: AnalyticsEvent) {
        logger.log(event)
    }

    override fun sendAnalyticsLog(eventName: String, bundle: Bundle?, availableLoggers: List<String>) {
        logger.sendLog(eventName, bundle, availableLoggers)
    }

    fun onFingerprintSetError(biometricError: BiometricError) {
        // Only errors other than AUTH_FAILED continue; AUTH_FAILED leaves the offer state and the
        // flow untouched.
        if (biometricError != BiometricError.AUTH_FAILED) {
            logger.log(SettingsEvent(isSuccess = true))
            // The value -1 is written to both the in-memory field and the preferences, then
            // listeners are notified, so both copies agree before the next step runs.
            AuthStorage.offerBiometric = -1
            AuthStorage.requirePreferences().edit().putInt("offerBiometric", -1).apply()
            AuthStorage.notifyOfferChanged()
            flowManager.execute(SettingsFlowStep(this, 1))
        }
    }

    fun onFingerprintSetSuccess() {
        logger.log(SettingsEvent(isSuccess = true))
        flowManager.execute(SettingsFlowStep(this, 6))
    }

    fun onFingerprintSetConfirm(result: FingerprintConfirmResult, fragment: Fragment? = null) {
        flowManager.execute(FragmentFlowAction(10, result, fragment, this))
    }

    fun onFingerprintSetPasswordCheck(result: FingerprintPasswordCheckResult) {
        flowManager.execute(FlowAction(8, result, this))
    }

    fun onSignInFingerprintCheck(result: FingerprintCheckResult) {
        flowManager.execute(FlowAction(16, result, this))
    }

    fun backToSettingsMain() {
        // Reopens the main settings screen with all tabs cleared and no caller mode, carrying the
        // current analytic data.
        SettingsMainDestination(flowActivity.getString(R.string.settings_miniapp_name)).open(
            activity = flowActivity,
            clearAllTabs = true,
            callerMode = null,
            analyticData = targetAnalyticData
        )
    }

    fun enableFingerprint() {
        flowManager.execute(SettingsFlowStep(this, 0))
    }

    override fun fingerprintScanError(error: BiometricError) {
        // The branch is chosen by the enum's declaration position, so reordering the enum changes
        // behavior, and positions past 2 do nothing.
        when (error.ordinal) {
            0 -> {
                // Short 300 ms vibration with no dialog.
                kz.garroro.mobile.common.vibrate(flowActivity, 300L)
            }
            1 -> {
                AlertDialogBuilder(R.string.auth_fingerprint_authentication_attempts_too_many).apply {
                    addButton(flowActivity.getString(R.string.ok_caps), null)
                }.show(flowActivity)
            }
            2 -> {
                AlertDialogBuilder(
                    titleRes = R.string.auth_fingerprint_system_error,
                    messageRes = R.string.finger_print_enter_error_desc
                ).apply {
                    // Only this branch attaches a callback to the OK button.
                    addButton(flowActivity.getString(R.string.ok_caps), SettingsFlowCallback(this@ElveRaFlow, 0))
                }.show(flowActivity)
            }
        }
    }

    override fun initializeBiometricPrompt(context: Context, fragment: Fragment) {
        biometricPrompt = BiometricHelper.createPrompt(context, fragment)
    }

    override fun initiateBiometricAuthorization(
        fragment: Fragment,
        pincodeEnteredCallback: (String) -> Unit,
    ) {
        // Requires a stored encoded pincode, its IV and ready fingerprint hardware; if any is
        // missing the method does nothing.
        if (AuthStorage.encodedPincode != null &&
            AuthStorage.pincodeIv != null &&
            BiometricSupport.isFingerprintReady()
        ) {
            initiateBiometricAuthLog()

            val context = fragment.requireContext()
            initializeBiometricPrompt(context, fragment)

            // The stored values are copied to locals so the null check also covers their use
            // below.
            val pincodeIv = AuthStorage.pincodeIv
            val encodedPincode = AuthStorage.encodedPincode
            if (pincodeIv != null && encodedPincode != null) {
                val controller = this.controller
                val biometricPrompt = this.biometricPrompt
                // The same error callback instance goes to both the decrypt callback and the
                // authentication call.
                val errorCallback = BiometricErrorCallback(this, 0)
                BiometricHelper.authenticateWithIv(
                    flowActivity,
                    pincodeIv,
                    biometricPrompt,
                    BiometricMode.SET,
                    PincodeDecryptCallback(
                        encodedPincode,
                        pincodeEnteredCallback,
                        controller,
                        flowActivity,
                        errorCallback,
                        6
                    ),
                    errorCallback
                )
            }
        }
    }

    @SuppressLint("NewApi")
    fun onFingerprintSetPincodeCheck(result: FingerprintPincodeCheckResult, fragment: Fragment? = null) {
        // When fragment is null, the prompt must already exist from an earlier call, because
        // reading an unset lateinit property throws.
        when (result) {
            is FingerprintPincodeVerified -> {
                if (fragment != null) {
                    val context = fragment.requireContext()
                    initializeBiometricPrompt(context, fragment)
                }

                // Login and password are stored before biometrics are enabled, so the controller
                // already holds the credentials at that point.
                controller.setLogin(result.login)
                controller.setPassword(result.password)
                controller.enableBiometrics(
                    flowActivity,
                    biometricPrompt,
                    BiometricSuccessCallback(this, 1),
                    BiometricErrorCallback(this, 2)
                )
            }
            is FingerprintPincodeReverify -> {
                if (fragment != null) {
                    val context = fragment.requireContext()
                    initializeBiometricPrompt(context, fragment)
                }

                // Re-verification keeps whatever credentials the controller already holds and only
                // uses different callbacks.
                controller.enableBiometrics(
                    flowActivity,
                    biometricPrompt,
                    BiometricSuccessCallback(this, 2),
                    BiometricErrorCallback(this, 3)
                )
            }
            FingerprintPincodeOutcome.BLOCKED -> {
                flowManager.execute(SettingsFlowStep(this, 2))
            }
            FingerprintPincodeOutcome.LOCKED -> {
                // The stored pincode is cleared before the session closes, so it cannot be reused
                // after the lock.
                AuthStorage.clearPincode()

                val dependencies = SettingsInjector.dependencies()
                // The lock closes the session with the server-timeout reason, a pin-count title
                // and a PIN_BLOCKED code for this settings area.
                dependencies.sessionManager.closeSession(
                    SessionCloseInfo(
                        reason = SessionCloseReason.SESSION_TIMEOUT_BY_SERVER,
                        title = flowActivity.getString(R.string.pin_code_entered_count_error),
                        description = flowActivity.getString(R.string.auth_required_description),
                        extraInfo = mapOf(
                            "code" to "SettingsBiometrics",
                            "error" to "PIN_BLOCKED",
                        )
                    )
                )
            }
            FingerprintPincodeOutcome.AUTH_BLOCKED -> {
                val extraInfo = mapOf(
                    "code" to "SettingsBiometrics",
                    "error" to "AUTH_BLOCKED",
                )
                // Closes the session with the auth-blocked reason and no custom title or
                // description.
                SettingsInjector.dependencies()
                    .sessionManager
                    .closeSession(
                        SessionCloseInfo(
                            reason = SessionCloseReason.AUTH_BLOCKED,
                            extraInfo = extraInfo
                        )
                    )
            }
            FingerprintPincodeOutcome.RESET -> {
                flowManager.execute(SettingsFlowStep(this, 3))
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    @SuppressLint("NewApi")
    fun onFingerprintSetPincodeConfirm(result: FingerprintPincodeConfirmResult, fragment: Fragment? = null) {
        when (result) {
            is FingerprintPincodeConfirmed -> {
                if (fragment != null) {
                    val context = fragment.requireContext()
                    initializeBiometricPrompt(context, fragment)
                }

                val newPincodeData = result.newPincodeData
                // Login, password and new pincode are stored together before biometrics are
                // enabled.
                controller.setNewPincodeData(
                    newPincodeData.login,
                    newPincodeData.password,
                    newPincodeData.pincode,
                )

                controller.enableBiometrics(
                    flowActivity,
                    biometricPrompt,
                    BiometricSuccessCallback(this, 3),
                    BiometricErrorCallback(this, 4)
                )
            }
            is FingerprintPincodeCreated -> {
                // The new pincode is set before the flag check below, so the check sees it.
                controller.setNewPincode(result.newPincode)

                if (fragment != null) {
                    val context = fragment.requireContext()
                    initializeBiometricPrompt(context, fragment)
                }

                val controller = this.controller
                // The flag is written only while it is false or missing; the stored value then
                // shows whether the controller holds a pincode, and a true value is never reset
                // here.
                if (!AuthStorage.preferences.getBoolean("isPinCodeSet", false)) {
                    val isPinCodeSet = controller.data.pincode != null
                    AuthStorage.preferences.edit().putBoolean("isPinCodeSet", isPinCodeSet).apply()
                }

                controller.enableBiometrics(
                    flowActivity,
                    biometricPrompt,
                    BiometricSuccessCallback(this, 4),
                    BiometricErrorCallback(this, 5)
                )
            }
            is FingerprintPincodeConfirmNeutral -> {
                flowManager.execute(SettingsFlowStep(this, 4))
            }
            else -> {
                // Every other confirm result takes the same fallback step.
                flowManager.execute(SettingsFlowStep(this, 5))
            }
        }
    }

    fun onPincodeSetPasswordCheck(result: PincodeSetPasswordCheckResult) {
        flowManager.execute(FlowAction(12, result, this))
    }

    fun onPincodeSetPincodeCheck(result: PincodeSetCheckResult) {
        // Singleton outcomes are matched by equality and the other results by type; unmatched
        // results are ignored.
        when (result) {
            PincodeSetOutcome.SUCCESS -> {
                flowManager.execute(SettingsFlowStep(this, 7))
            }
            PincodeSetOutcome.LOCKED -> {
                // Same lock handling as in the fingerprint path, but the close reports the
                // pincode-change area as its code.
                AuthStorage.clearPincode()

                val dependencies = SettingsInjector.dependencies()
                dependencies.sessionManager.closeSession(
                    SessionCloseInfo(
                        reason = SessionCloseReason.SESSION_TIMEOUT_BY_SERVER,
                        title = flowActivity.getString(R.string.pin_code_entered_count_error),
                        description = flowActivity.getString(R.string.auth_required_description),
                        extraInfo = mapOf(
                            "code" to "SettingsPincodeChange",
                            "error" to "PIN_BLOCKED",
                        )
                    )
                )
            }
            is PincodeSetNeutral -> {
                flowManager.execute(FlowAction(13, this, result))
            }
            is PincodeSetCancelled -> {
                flowManager.execute(SettingsFlowSteps.PINCODE_CHECK_CANCELLED)
            }
            is PincodeSetAuthBlocked -> {
                val extraInfo = mapOf(
                    "code" to "SettingsPincodeChange",
                    "error" to "AUTH_BLOCKED",
                )
                SettingsInjector.dependencies()
                    .sessionManager
                    .closeSession(
                        SessionCloseInfo(
                            reason = SessionCloseReason.AUTH_BLOCKED,
                            extraInfo = extraInfo
                        )
                    )
            }
            is PincodeSetReset -> {
                flowManager.execute(SettingsFlowStep(this, 8))
            }
            else -> Unit
        }
    }

    fun onPasswordSetConfirm(result: PasswordConfirmResult) {
        flowManager.execute(FlowAction(9, result, this))
    }

    @SuppressLint("NewApi")
    fun onPasswordSetPincodeConfirm(result: PasswordPincodeConfirmResult) {
        flowManager.execute(FlowAction(10, result, this))
    }

    @SuppressLint("NewApi")
    fun onPincodeSetPincodeConfirm(result: PincodeSetConfirmResult, fragment: Fragment? = null) {
        flowManager.execute(FlowAction(14, result, this))
    }

    fun onPincodeDisable(result: PincodeDisableResult) {
        flowManager.execute(FlowAction(11, result, this))
    }

    override fun onNavigate(urlWrap: UrlWrap, clearAllTabs: Boolean) {
        SettingsInjector.dependencies()
            .navigation
            .navigate(
                urlWrap,
                clearAllTabs,
                targetAnalyticData
            )
    }

    override fun onSaveState(instanceState: Bundle) {
        super.onSaveState(instanceState)
        // Login and password go into the bundle so they survive activity recreation.
        instanceState.putString("login", controller.data.login)
        instanceState.putString("password", controller.data.password)
    }

    override fun onRestoreState(savedInstanceState: Bundle) {
        super.onRestoreState(savedInstanceState)
        // A missing key gives null, which clears the controller's value.
        controller.setLogin(savedInstanceState.getString("login"))
        controller.setPassword(savedInstanceState.getString("password"))
    }

    override fun onUserSessionClosed(info: SessionCloseInfo): Boolean {
        // The settings step runs first; the return value comes from the base class.
        flowManager.execute(SettingsFlowSteps.SESSION_CLOSED)
        return super.onUserSessionClosed(info)
    }

    override fun onUserSessionOpened(configurationsChanged: Boolean): Boolean {
        // Always reports the event as handled.
        flowManager.execute(SettingsFlowStep(this, 9))
        return true
    }

    override fun onValidationError(validation: ScenarioValidation?) {
        // A null validation becomes an empty parameter map, so the error always has a non-null
        // map.
        _asyncErrorStateFlow.value = AsyncError(
            type = ErrorType.VALIDATION,
            parameters = validation?.errors ?: emptyMap()
        )
    }

    override fun showAlert(alert: ScenarioAlert, callback: (List<Scenario>) -> Unit) {
        // Nothing is shown when there is no last fragment.
        flowManager.last()?.childFragmentManager?.let { childFragmentManager ->
            val builder = ActionSheetBuilder()
            builder.title(AlertTitleContent(alert, 0))
            alert.description?.let { description ->
                builder.description(TextContent(description, 13))
            }
            val buttons = alert.buttons.map { button ->
                ActionSheetButton(
                    text = button.title ?: "",
                    payload = button.action
                )
            }
            builder.buttons(ButtonListContent(buttons, 3))
            // The sheet is shown under the "SCENARIO_ALERT" key, and the listener below uses the
            // same key so it receives the chosen button's result.
            CommonUtils.showDialog(builder.build("SCENARIO_ALERT"), childFragmentManager)
        }
        flowManager.last()?.let { fragment ->
            CommonUtils.setFragmentResultListener(fragment, "SCENARIO_ALERT", FlowAction(18, this, callback))
        }
    }

    override fun initiateBiometricAuthLog() {}

    override fun startPayUpgrade(phone: String, urlParams: Map<String, String>?) {}
}
