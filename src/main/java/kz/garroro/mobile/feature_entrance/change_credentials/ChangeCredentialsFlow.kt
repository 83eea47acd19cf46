/*
 * Runs the settings flow for changing the PIN, the password and biometric sign-in. Each screen
 * callback turns its result into a FlowStep, FlowAction, FlowActionWithData or FlowSignal and runs
 * it through flowManager, or handles it directly through the controller or UserSession. The
 * controller holds the credentials that the steps share, and the login and password in it persist
 * across onSaveState and onRestoreState. A blocked-PIN result wipes the credentials and closes the
 * session with a report naming the screen. Call initConfiguration before start, because start
 * passes the stored action on to onSettingsAction.
 */
package kz.garroro.mobile.feature_entrance.change_credentials

import app.kid.AlertDialogBuilder
import alertitems.AlertItemsSetter
import alertlistener.AlertShowListener
import alerttitle.AlertTitleSetter
import analyticdata.AnalyticData
import analyticevent.AnalyticEvent
import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.Fragment
import app.dispatch3.ActorProvider
import apperror.AppError
import actions.model.ErrorType
import apphelpers.AppHolder
import app.security3.AuthErrorKind as BiometricError
import biometricprompt.BiometricPromptFactory
import credentialsflow.BiometricErrorCallback
import credentialsflow.BiometricSuccessCallback
import credentialsflow.CredentialsController
import credentialsflow.FlowSignal
import credentialsflow.FlowStep
import credentialsresult.AuthBlockedResult
import credentialsresult.ChangeCredentialsAction
import credentialsresult.CredentialsData
import credentialsresult.ErrorState
import credentialsresult.FingerprintPincodeResult
import credentialsresult.FingerprintPincodeSuccess
import kz.garroro.mobile.modules.entrance.flow.model.FingerprintSetResult
import credentialsresult.NeutralState
import credentialsresult.PasswordChangeOtherResult
import credentialsresult.PasswordChangePincodeResult
import credentialsresult.PasswordSetPincodeResult
import kz.garroro.mobile.modules.entrance.flow.model.PasswordSetResult
import credentialsresult.PincodeCheckResult
import credentialsresult.PincodeConfirmLoginBlocked
import credentialsresult.PincodeConfirmResult
import credentialsresult.PincodeConfirmSuccess
import credentialsresult.PincodeRequiredResult
import credentialsresult.PincodeSetPasswordResult
import credentialsresult.PincodeSetPincodeResult
import entranceanalytics.EntranceAnalyticsLoggerImpl
import errorcallback.ErrorRequest
import flowaction.FlowAction
import flowaction.FlowActionWithData
import informer.InformerSavedState
import kz.garroro.flow.activity.FlowActivity
import kz.garroro.flow.transaction.FlowManager
import kz.garroro.mobile.R
import kz.garroro.mobile.feature_entrance.internal.v2.flow.EntranceFlow
import message.TextMessage
import kz.garroro.mobile.utils.UrlWrap
import notification.NotificationSenderHolder
import scenario.AlertAction
import scenario.AlertModel
import scenario.ValidationResult
import scenarioalert.AlertItem
import scenarioalert.ScenarioAlertBuilder
import app.auth6.AnalyticsEventType as ErrorCode
import app.auth6.SessionCloseInfo as ErrorReport
import usersession.UserSession
import kotlin.NoWhenBranchMatchedException

/**
 * Members such as flowManager, context, entranceAnalyticsLogger, targetAnalyticData and
 * _asyncErrorStateFlow come from EntranceFlow, because this class declares none of them and its
 * constructor parameters are not properties.
 */
class ChangeCredentialsFlow(
    tag: String,
    flowManager: FlowManager,
    activity: FlowActivity,
    actorProvider: ActorProvider,
    context: Context
) : EntranceFlow(tag, flowManager, activity, actorProvider, context) {

    /**
     * Set by initConfiguration and read only by start; if start runs first, onSettingsAction
     * receives null.
     */
    private var action: ChangeCredentialsAction? = null
    /**
     * Must be assigned through initializeBiometricPrompt before either enableBiometric call. A
     * callback given no fragment relies on an earlier assignment, and reading the property
     * unassigned throws UninitializedPropertyAccessException.
     */
    lateinit var biometricPrompt: BiometricPrompt

    /**
     * Starts with all four CredentialsData fields null; savePinCode and onRestoreState later
     * change its contents.
     */
    var controller: CredentialsController = CredentialsController(CredentialsData(null, null, null, null))

    fun initConfiguration(action: ChangeCredentialsAction) {
        this.action = action
    }

    /**
     * Runs step 11 every time the session opens and always reports true.
     */
    override fun onUserSessionOpened(configurationsChanged: Boolean): Boolean {
        flowManager.execute(FlowStep(this, 11))
        return true
    }

    fun initializeBiometricPrompt(context: Context, fragment: Fragment) {
        biometricPrompt = BiometricPromptFactory.instance.create(context, fragment)
    }

    /**
     * Runs SESSION_CLOSED on the flow manager first, then lets the base class handle the close and
     * returns its answer.
     */
    override fun onUserSessionClosed(info: ErrorReport): Boolean {
        flowManager.execute(FlowSignal.SESSION_CLOSED)
        return super.onUserSessionClosed(info)
    }

    fun onSettingsAction(result: ChangeCredentialsAction?) {
        flowManager.execute(FlowActionWithData(25, result, this))
    }

    fun onFingerprintSetConfirm(result: FingerprintSetResult, fragment: Fragment? = null) {
        flowManager.execute(FlowAction(11, result, fragment, this))
    }

    @SuppressLint("NewApi")
    fun onFingerprintSetPincodeCheck(result: FingerprintPincodeResult, fragment: Fragment? = null) {
        // Success enables biometrics, while the four ErrorState values go to steps, the controller
        // or a session close. Any other result throws NoWhenBranchMatchedException.
        when (result) {
            is FingerprintPincodeSuccess -> {
                // A new prompt is built only when a fragment is given; otherwise the one built
                // earlier is used.
                if (fragment != null) initializeBiometricPrompt(fragment.requireContext(), fragment)
                // Both callbacks carry 1 here, while the confirm path below passes 2.
                controller.enableBiometric(context, biometricPrompt, BiometricSuccessCallback(this, 1), BiometricErrorCallback(this, 1))
            }
            ErrorState.CANCELLED -> flowManager.execute(FlowStep(this, 2))
            // AUTH_BLOCKED does not close the session here; the controller reports it with a map
            // naming the SettingsBiometrics screen.
            ErrorState.AUTH_BLOCKED -> controller.reportBlockedState(mapOf("code" to "SettingsBiometrics", "error" to "AUTH_BLOCKED"))
            ErrorState.PIN_BLOCKED -> {
                // Too many wrong PIN attempts: the session is closed
                UserSession.resetCredentials()
                val services = AppHolder.services()
                // The report pairs SESSION_TIMEOUT_BY_SERVER with the PIN-count and auth-required
                // texts and a code/error map. The two PIN-check handlers below build the same
                // report with SettingsPincodeChange.
                services.featureToggle.closeSession(
                    ErrorReport(
                        ErrorCode.SESSION_TIMEOUT_BY_SERVER,
                        context.getString(R.string.pin_code_entered_count_error),
                        context.getString(R.string.auth_required_description),
                        mapOf("code" to "SettingsBiometrics", "error" to "PIN_BLOCKED")
                    )
                )
            }
            ErrorState.RETRY -> flowManager.execute(FlowStep(this, 3))
            else -> throw NoWhenBranchMatchedException()
        }
    }

    @SuppressLint("NewApi")
    fun onFingerprintSetPincodeConfirm(result: PincodeConfirmResult, fragment: Fragment? = null) {
        when (result) {
            is PincodeConfirmSuccess -> {
                // Saving first lets the flag below read the controller's pinCode after this save.
                controller.savePinCode(result.pinCode)
                if (fragment != null) initializeBiometricPrompt(fragment.requireContext(), fragment)
                // Remember once that a PIN code has been set
                if (!UserSession.preferences.getBoolean("isPinCodeSet", false)) {
                    // Once the flag is true it is never written again here. If pinCode is still
                    // null, false is stored and the check runs again on the next confirm.
                    UserSession.preferences.edit().putBoolean("isPinCodeSet", controller.credentials.pinCode != null).apply()
                }
                controller.enableBiometric(context, biometricPrompt, BiometricSuccessCallback(this, 2), BiometricErrorCallback(this, 2))
            }
            is PincodeConfirmLoginBlocked -> flowManager.execute(FlowStep(this, 4))
            else -> {
                // Every confirm result other than success or login-blocked, not only a mismatch,
                // goes to step 5.
                flowManager.execute(FlowStep(this, 5))
            }
        }
    }

    fun onFingerprintSetError(biometricError: BiometricError) {
        // AUTH_FAILED is ignored. Every other error logs event 20, turns off the biometric offer
        // and moves to step 1.
        if (biometricError != BiometricError.AUTH_FAILED) {
            (entranceAnalyticsLogger as EntranceAnalyticsLoggerImpl).logEvent(AnalyticEvent(true, 20))
            // Stop offering biometric sign-in
            UserSession.offerBiometric = -1
            // The -1 is written both to the in-memory field and to the stored preferences, and
            // then listeners are notified.
            UserSession.requirePreferences().edit().putInt("offerBiometric", -1).apply()
            UserSession.notifyChanged()
            flowManager.execute(FlowStep(this, 1))
        }
    }

    /**
     * This and the forwarders around it wrap a screen result with an action id (ids 20 to 26
     * across this class) and leave all handling to the flow manager.
     */
    fun onPasswordSetConfirm(result: PasswordSetResult) {
        flowManager.execute(FlowActionWithData(21, result, this))
    }

    fun onPasswordSetPincodeConfirm(result: PasswordSetPincodeResult) {
        flowManager.execute(FlowActionWithData(22, result, this))
    }

    fun onFingerprintSetPasswordCheck(result: NeutralState) {
        flowManager.execute(FlowActionWithData(20, result, this))
    }

    fun onPincodeSetPasswordCheck(result: PincodeSetPasswordResult) {
        flowManager.execute(FlowActionWithData(23, result, this))
    }

    /**
     * Finishes the flow with OK, then posts a text notification with the auth-required
     * description.
     */
    fun processIncorrectCredentialsData() {
        backToSettingsMain()
        NotificationSenderHolder.get().send(TextMessage(context.getString(R.string.auth_required_description)))
    }

    fun onSignInAppClearError(error: AppError) {
        // Falls back to the auth-required title and description when the error has none. The OK
        // button is added with a null handler, and the dialog reports through ErrorRequest(error,
        // 5).
        AlertDialogBuilder(title = error.title ?: context.getString(R.string.auth_required_title), message = error.message ?: context.getString(R.string.auth_required_description)).apply {
            addButton(context.getString(R.string.ok_caps), null)
            setCallback(ErrorRequest(error, 5))
            show(context)
        }
    }

    /**
     * Logs the same analytic event as a biometric error does, then moves to step 6.
     */
    fun onFingerprintSetSuccess() {
        (entranceAnalyticsLogger as EntranceAnalyticsLoggerImpl).logEvent(AnalyticEvent(true, 20))
        flowManager.execute(FlowStep(this, 6))
    }

    /**
     * Save state block
     */

    override fun onSaveState(state: Bundle) {
        // Only login and password are written; the PIN code and the other CredentialsData fields
        // are not saved by this flow.
        super.onSaveState(state)
        state.putString("login", controller.credentials.login)
        state.putString("password", controller.credentials.password)
    }

    override fun onRestoreState(state: Bundle) {
        super.onRestoreState(state)
        // Each copy keeps the other fields. A missing key reads as null, so restoring from a
        // bundle without these keys clears login and password.
        controller.credentials = controller.credentials.copy(login = state.getString("login"))
        controller.credentials = controller.credentials.copy(password = state.getString("password"))
    }

    override fun onValidationError(validation: ValidationResult?) {
        // A null validation gives an empty error map, so a VALIDATION error is still emitted.
        _asyncErrorStateFlow.value = AppError(ErrorType.VALIDATION, validationErrors = validation?.errors ?: emptyMap())
    }

    fun onPasswordChangePinCodeCheck(result: PasswordChangePincodeResult) {
        // PASSED and BLOCKED are matched as PincodeCheckResult values and the rest by type.
        // Without an else branch, this when must cover every PasswordChangePincodeResult for the
        // code to compile.
        when (result) {
            PincodeCheckResult.PASSED -> flowManager.execute(FlowStep(this, 7))
            PincodeCheckResult.BLOCKED -> {
                // Too many wrong PIN attempts: the session is closed
                UserSession.resetCredentials()
                val services = AppHolder.services()
                services.featureToggle.closeSession(
                    ErrorReport(
                        ErrorCode.SESSION_TIMEOUT_BY_SERVER,
                        context.getString(R.string.pin_code_entered_count_error),
                        context.getString(R.string.auth_required_description),
                        mapOf("code" to "SettingsPincodeChange", "error" to "PIN_BLOCKED")
                    )
                )
            }
            is PincodeRequiredResult -> flowManager.execute(FlowSignal.PASSWORD_CHANGE_PINCODE_REQUIRED)
            is AuthBlockedResult -> controller.reportBlockedState(mapOf("code" to "SettingsPincodeChange", "error" to "AUTH_BLOCKED"))
            is PasswordChangeOtherResult -> flowManager.execute(FlowStep(this, 8))
        }
    }

    /**
     * Same branches as onPasswordChangePinCodeCheck, differing only in steps 9 and 10 and the
     * PINCODE_SET_PINCODE_REQUIRED signal.
     */
    fun onPincodeSetPincodeCheck(result: PasswordChangePincodeResult) {
        when (result) {
            PincodeCheckResult.PASSED -> flowManager.execute(FlowStep(this, 9))
            PincodeCheckResult.BLOCKED -> {
                // Too many wrong PIN attempts: the session is closed
                UserSession.resetCredentials()
                val services = AppHolder.services()
                services.featureToggle.closeSession(
                    ErrorReport(
                        ErrorCode.SESSION_TIMEOUT_BY_SERVER,
                        context.getString(R.string.pin_code_entered_count_error),
                        context.getString(R.string.auth_required_description),
                        mapOf("code" to "SettingsPincodeChange", "error" to "PIN_BLOCKED")
                    )
                )
            }
            is PincodeRequiredResult -> flowManager.execute(FlowSignal.PINCODE_SET_PINCODE_REQUIRED)
            is AuthBlockedResult -> controller.reportBlockedState(mapOf("code" to "SettingsPincodeChange", "error" to "AUTH_BLOCKED"))
            is PasswordChangeOtherResult -> flowManager.execute(FlowStep(this, 10))
        }
    }

    @SuppressLint("NewApi")
    fun onPincodeSetPincodeConfirm(result: PincodeSetPincodeResult, fragment: Fragment? = null) {
        flowManager.execute(FlowActionWithData(24, result, this))
    }

    fun backToSettingsMain() {
        // Finishes with OK, unlike the CANCELED finish in start.
        finish(InformerSavedState.OK)
    }

    fun enableFingerprint() {
        // In this class, step 0 is run only from here.
        flowManager.execute(FlowStep(this, 0))
    }

    override fun onNavigate(urlWrap: UrlWrap, clearAllTabs: Boolean) {
        // Passes the analytic data recorded by start, so navigating before start uses whatever
        // value the base class holds.
        AppHolder.services().navigator.navigate(urlWrap, clearAllTabs, targetAnalyticData)
    }

    override fun start(analyticData: AnalyticData) {
        targetAnalyticData = analyticData

        // When the toggle is off, the flow ends as CANCELED without running the action.
        val forceEnabled = AppHolder.services().featureToggle.isEnabled()
        if (forceEnabled) onSettingsAction(action) else finish(InformerSavedState.CANCELED)
    }

    /**
     * The cast throws ClassCastException if entranceAnalyticsLogger is any other implementation.
     */
    override fun sendAnalyticsLog(eventName: String, bundle: Bundle?, availableLoggers: List<String>) =
        (entranceAnalyticsLogger as EntranceAnalyticsLoggerImpl).send(eventName, bundle, availableLoggers)


    /**
     * Alert block
     */

    override fun showAlert(alert: AlertModel, callback: (List<AlertAction>) -> Unit) {
        // Nothing is shown when there is no last fragment or its child fragment manager is null.
        flowManager.last()?.apply {
            childFragmentManager?.let { fragmentManager ->
                AppHolder.showAlertFragment(ScenarioAlertBuilder().apply {
                    onShow(AlertShowListener(alert, 1))
                    alert.title?.let { title(AlertTitleSetter(it, 14)) }
                    // Each item keeps its action and uses an empty string when its text is
                    // missing.
                    items(AlertItemsSetter(alert.items.map { AlertItem(it.text.orEmpty(), action = it.action) }, 4))
                }.build(SCENARIO_ALERT), fragmentManager)
            }
        }
        // The listener uses the same SCENARIO_ALERT key and carries callback as data. It is
        // registered whenever a last fragment exists, even if no alert was shown because the child
        // fragment manager was null.
        flowManager.last()?.let { AppHolder.listenForResult(it, SCENARIO_ALERT, FlowActionWithData(26, this, callback)) }
    }

    companion object {
        /**
         * Key shared by the alert fragment and its result listener.
         */
        private const val SCENARIO_ALERT = "SCENARIO_ALERT"
    }
}
