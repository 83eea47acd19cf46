/*
 * Runs the settings screens for changing the password or the pin code and for turning on
 * fingerprint login, as one entrance flow. `start` checks for an active session and then branches
 * on the action stored by `initConfiguration`. Each screen reports its result to one of the `on…`
 * callbacks, which either adds the next fragment inside `flowManager.execute` or ends the flow.
 * The flow ends through `backToSettingsMain` or through `processIncorrectCredentialsData`, which
 * also publishes a message. Entered values build up in `controller` between steps, and that state
 * is saved and restored with the flow's Bundle.
 */
package kz.garroro.mobile.entrance.change_credentials

import app.dispatch3.ActorProvider
import app.message2.ButtonsMessage
import app.message2.ErrorScenarioParser
import app.message2.ParamsHolder
import analytics9.TargetAnalyticData
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import cleanup.ClearAppType as AppClearType
import app.biometric.BiometricAuthCallback
import app.security3.AuthErrorKind as BiometricError
import entrance2.EntranceErrorLogger as EntranceLogger
import app.user.session.UserSession
import entrance2.EntranceComponentHolder
import kz.garroro.mobile.core.navigation.NavigationManager as DeepLinkManager
import app.di3.AppKoinProvider
import miniapp.core.MiniAppRoute
import app.placeholder.PlaceholderService as ClearAppHandler
import app.credentials.CredentialsManager
import app.kid.AlertDialogBuilder as AlertBuilder
import actions.model.AsyncError
import actions.model.ErrorType
import app.services2.AppServices
import app.event.FinishReason as AuthTokenManager
import host.HostActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kz.garroro.flow.activity.FlowActivity
import kz.garroro.flow.transaction.FlowManager
import app.fragment3.ExecuteScope
import kz.garroro.mobile.entrance.internal.v2.flow.EntranceFlow
import deeplink.DeepLink
import ui.notification2.AuthIncomplete as ChatMuteContinuation
import navigation.addFragment
import navigation.addFragmentWithTag
import app.security2.AnalyticsEvent
import credentialsresult.CredentialsData
import results.FingerprintPinCheckResult
import results.FingerprintPinCheckResults
import results.FingerprintPinConfirmed
import results.FingerprintPinIncorrect
import credentialsresult.ChangeCredentialsAction as LambdaDispatcher
import app.security2.NewPasswordInput
import results.NewPincodeEntered
import results.NewPincodeIncorrect
import results.NewPincodeResult
import results.PasswordCheckResults
import app.security2.PasswordInput
import results.PasswordInputState
import results.PinCheckAuthBlocked
import results.PinCheckIncorrect
import results.PinCheckPassed
import results.PinCheckResult
import results.PinCheckStates
import app.security2.PinEntered
import app.security2.PinInput
import results.PincodeConfirmIncorrect
import results.PincodeConfirmResult
import results.PincodeConfirmed
import app.security2.PincodeInput
import results.PincodePasswordCheckResult
import results.PincodePasswordCheckResults
import results.PincodePasswordEntered
import app.alert.AlertBuilder as AlertScenarioBuilder
import app.ui.dialog.ViewUtils as UiUtils
import app.changecredentials.ChangeCredentialsFragment
import app.changecredentials.ChangeCredentialsFragment2
import app.changecredentials.ChangeCredentialsPasswordFragment
import app.changecredentials.ChangePasswordFragment
import app.changecredentials.ChangePasswordFragment2
import app.changecredentials.ChangeCredentialsPasswordFragment as FingerprintPasswordCheckFragment
import app.changecredentials.FingerprintSetFragment as FingerprintPincodeSetFragment
import app.changecredentials.FingerprintSetFragment
import app.changecredentials.ChangePasswordFragment as PasswordInputDialog
import app.changecredentials.PincodeSetFragment
import app.auth6.SessionCloseInfo
import app.auth6.AnalyticsEventType as SessionCloseReason

class ChangeCredentialsFlow(
    miniAppName: String,
    flowManager: FlowManager,
    activity: FlowActivity,
    actorProvider: ActorProvider,
    val context: Context
) : EntranceFlow(miniAppName, flowManager, activity, actorProvider, context) {

    /**
     * Set only by `initConfiguration` and read once in `start`. If it is still null there,
     * `onSettingsAction` falls to its else branch and the flow finishes with CANCELED.
     */
    private var action: LambdaDispatcher? = null
    /**
     * Created only by `initializeBiometricPrompt`. The setup paths call that only when a fragment
     * is passed, so with a null fragment an earlier call must already have created the prompt, or
     * reading it throws UninitializedPropertyAccessException.
     */
    private lateinit var biometricPrompt: BiometricPrompt

    /**
     * Holds the password, the new password and the pin code gathered across steps; it starts with
     * all three `CredentialsData` values null. It is public and mutable, so code outside this
     * class can replace it.
     */
    var controller: CredentialsManager = CredentialsManager(CredentialsData(null, null, null))

    /**
     * Successful steps, cancelled steps and incorrect-input steps all end here with OK. Only
     * `onSettingsAction` and `start` finish with CANCELED.
     */
    private fun backToSettingsMain() {
        finish(AuthTokenManager.OK)
    }
    fun onNetworkErrorBack() { handleOnBackPressed() } // chosen: a closed error alert goes back, as password.pdc.PasswordFragment's goes to flow.onBackPressed()

    /**
     * With a pin code the fingerprint screen opens directly. Without one, a password check comes
     * first, and its result arrives at `onFingerprintSetPasswordCheck`. This is called from inside
     * the `onSettingsAction` transaction, so its `execute` block runs nested in that one.
     */
    private fun enableFingerprint() {
        flowManager.execute {
            if (controller.hasPinCode()) {
                addFragment(FingerprintSetFragment())
            } else {
                addFragmentWithTag(FingerprintPasswordCheckFragment())
            }
        }
    }

    /** Fingerprint setup has failed. */
    fun onFingerprintSetError(biometricError: BiometricError?) {
        // AUTH_FAILED leaves the flow where it is. Any other kind, null included, logs an event,
        // clears the biometric offer and ends the flow with OK.
        if (biometricError != BiometricError.AUTH_FAILED) {
            entranceAnalyticsLogger.logEvent(AnalyticsEvent(0, '\u0000'))
            controller.resetOfferBiometric()
            flowManager.execute { backToSettingsMain() }
        }
    }

    /** Fingerprint setup was successful. */
    fun onFingerprintSetSuccess() {
        entranceAnalyticsLogger.logEvent(AnalyticsEvent(0, '\u0000'))
        flowManager.execute { backToSettingsMain() }
    }

    /** Handles the result of the fingerprint setup confirmation. */
    fun onFingerprintSetConfirm(result: PinInput, fragment: Fragment? = null) {
        // The transaction calls the companion's `openStep`, which forwards to
        // `fingerprintSetConfirmStep`. The ExecuteScope passed as `this` is not used on that path.
        flowManager.execute { openStep(result, fragment, this@ChangeCredentialsFlow, this) }
    }

    private fun fingerprintSetConfirmStep(result: PinInput, fragment: Fragment?) {
        run {
            when (result) {
                // The prompt is rebuilt from the fragment when one is given. Setup success and
                // failure come back through `onFingerprintSetSuccess` and `onFingerprintSetError`,
                // and each of those opens its own transaction.
                PinInput.ActionPinVerified -> {
                    fragment?.let {
                        initializeBiometricPrompt(it.requireContext(), it)
                    }
                    controller.setupFingerprint(context, biometricPrompt,
                            { onFingerprintSetSuccess() },
                            { fingerprintAuthErrorKind -> onFingerprintSetError(fingerprintAuthErrorKind) })
                }
                PinInput.ActionPasswordVerification -> {
                    // The flow is finished first and the message is published afterwards. Every
                    // result other than the two named ones just ends the flow.
                    backToSettingsMain()
                    AppServices.services.publish((ChatMuteContinuation(context.getString(2131951774))))
                }
                else -> backToSettingsMain()
            }
        }
    }

    fun onFingerprintSetPasswordCheck(result: PasswordInputState) {
        flowManager.execute {
            when (result) {
                is PasswordInput -> {
                    // The password is stored in `controller` before the pin code screen is added,
                    // within the same transaction.
                    controller.setPassword(result.password)
                    addFragment(FingerprintPincodeSetFragment())
                }
                PasswordCheckResults.INCORRECT -> processIncorrectCredentialsData()
                PasswordCheckResults.CANCELED -> backToSettingsMain()
                else -> throw NoWhenBranchMatchedException()
            }
        }
    }

    @SuppressLint("NewApi")
    fun onFingerprintSetPincodeCheck(result: FingerprintPinCheckResult, fragment: Fragment? = null) {
        // Unlike most callbacks, this one is not wrapped in `execute`. Only the branches that
        // navigate or finish open a transaction, while prompt setup and session handling run
        // directly.
        when (result) {
            is PinEntered -> {
                fragment?.let {
                    initializeBiometricPrompt(it.requireContext(), it)
                }
                controller.setupFingerprint(context,
                        biometricPrompt,
                        { onFingerprintSetSuccess() },
                        { fingerprintAuthErrorKind -> onFingerprintSetError(fingerprintAuthErrorKind) })
            }
            FingerprintPinCheckResults.CANCELED -> {
                flowManager.execute { backToSettingsMain() }
            }
            FingerprintPinCheckResults.PIN_BLOCKED -> {
                // Local auth data is reset before the session is closed. The close info carries
                // the SESSION_TIMEOUT_BY_SERVER reason, two resource strings and a map tagging the
                // error as PIN_BLOCKED under the SettingsBiometrics code.
                controller.resetLocalAuth()
                val info = SessionCloseInfo(
                        SessionCloseReason.SESSION_TIMEOUT_BY_SERVER,
                        context.getString(2131952829),
                        context.getString(2131951774),
                        mapOf("code" to "SettingsBiometrics", "error" to "PIN_BLOCKED")
                )
                (EntranceComponentHolder.component().appSettings as UserSession).closeSession(info)
            }
            FingerprintPinCheckResults.AUTH_BLOCKED -> {
                // Blocked authentication is handed to `controller` with the same
                // SettingsBiometrics code, and this branch does no navigation.
                controller.handleAuthBlocked(mapOf("code" to "SettingsBiometrics", "error" to "AUTH_BLOCKED"))
            }
            FingerprintPinCheckResults.INCORRECT -> {
                flowManager.execute { processIncorrectCredentialsData() }
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    @SuppressLint("NewApi")
    fun onFingerprintSetPincodeConfirm(result: PincodeInput, fragment: Fragment? = null) {
        // The order is: store the pin, create the prompt, update the pin-set flag, then start
        // setup. The flag is therefore updated before setup reports success or failure.
        if (result is FingerprintPinConfirmed) {
            controller.setPinCode(result.pinCode)
            fragment?.let {
                initializeBiometricPrompt(it.requireContext(), it)
            }
            controller.updatePinCodeSetFlag()
            controller.setupFingerprint(context,
                    biometricPrompt,
                    { onFingerprintSetSuccess() },
                    { fingerprintAuthErrorKind -> onFingerprintSetError(fingerprintAuthErrorKind) })
        } else if (result is FingerprintPinIncorrect) {
            flowManager.execute { processIncorrectCredentialsData() }
        } else {
            flowManager.execute { backToSettingsMain() }
        }
    }

    override fun onNavigate(urlWrap: DeepLink, clearAllTabs: Boolean) {
        (EntranceComponentHolder.component().deepLinkManager as DeepLinkManager).resolve(urlWrap)?.let {
            MiniAppRoute.openRouteSimple(defaults = 16, item = flowContainerMode, caller = flowActivity as Activity, analyticData = targetAnalyticData, route = it, forResult = false)
        }
    }

    /**
     * Pin check before a password change. A result that matches none of the five cases does
     * nothing.
     */
    fun onPasswordChangePinCodeCheck(result: PinCheckResult) {
        if (result == PinCheckStates.CANCELED) {
            flowManager.execute { backToSettingsMain() }
        } else if (result == PinCheckStates.PIN_BLOCKED) {
            controller.resetLocalAuth()
            val info = SessionCloseInfo(
                    SessionCloseReason.SESSION_TIMEOUT_BY_SERVER,
                    context.getString(2131952829),
                    context.getString(2131951774),
                    mapOf("code" to "SettingsPincodeChange", "error" to "PIN_BLOCKED")
            )
            (EntranceComponentHolder.component().appSettings as UserSession).closeSession(info)
        } else if (result is PinCheckPassed) {
            flowManager.execute {
                // `setAddToBackStack(false)` is called in the same transaction, right before the
                // password dialog is added.
                setAddToBackStack(false)
                addFragmentWithTag(PasswordInputDialog())
            }
        } else if (result is PinCheckAuthBlocked) {
            controller.handleAuthBlocked(mapOf("code" to "SettingsPincodeChange", "error" to "AUTH_BLOCKED"))
        } else if (result is PinCheckIncorrect) {
            flowManager.execute { processIncorrectCredentialsData() }
        }
    }

    /**
     * New password has been inputted.
     */
    fun onPasswordSetConfirm(result: NewPasswordInput) {
        flowManager.execute {
            // On a new password, the value is stored and local auth is reset before the confirm
            // screen is added. Any other result ends the flow with OK.
            if (result is NewPasswordInput.NewPasswordEntered) {
                controller.setNewPassword(result.newPassword)
                controller.resetLocalAuth()
                addFragment(ChangePasswordFragment2())
            } else {
                backToSettingsMain()
            }
        }
    }

    /**
     * After the new pin is confirmed, the fingerprint password-check screen is offered only when
     * `controller` reports biometrics as available. Otherwise the flow ends with OK.
     */
    fun onPasswordSetPincodeConfirm(result: PincodeConfirmResult) {
        flowManager.execute {
            if (result is PincodeConfirmed) {
                controller.setPinCode(result.pinCode)
                if (controller.isBiometricAvailable()) {
                    addFragment(ChangeCredentialsPasswordFragment())
                } else {
                    backToSettingsMain()
                }
            } else if (result is PincodeConfirmIncorrect) {
                processIncorrectCredentialsData()
            } else {
                backToSettingsMain()
            }
        }
    }

    /** Handles the password check that precedes setting a new pin code. */
    fun onPincodeSetPasswordCheck(result: PincodePasswordCheckResult) {
        // The same pattern as the fingerprint password check: an entered password is stored and
        // the pin code screen follows, and an unknown result throws.
        flowManager.execute {
            if (result is PincodePasswordEntered) {
                controller.setPassword(result.password)
                addFragment(PincodeSetFragment())
            } else if (result == PincodePasswordCheckResults.INCORRECT) {
                processIncorrectCredentialsData()
            } else if (result == PincodePasswordCheckResults.CANCELED) {
                backToSettingsMain()
            } else {
                throw NoWhenBranchMatchedException()
            }
        }
    }

    /**
     * Mirrors `onPasswordChangePinCodeCheck`, but a passed check opens the pin code screen without
     * changing the back-stack setting. The blocked cases use the SettingsPincodeChange code.
     */
    fun onPincodeSetPincodeCheck(result: PinCheckResult) {
        if (result == PinCheckStates.CANCELED) {
            flowManager.execute { backToSettingsMain() }
        } else if (result == PinCheckStates.PIN_BLOCKED) {
            controller.resetLocalAuth()
            val info = SessionCloseInfo(
                    SessionCloseReason.SESSION_TIMEOUT_BY_SERVER,
                    context.getString(2131952829),
                    context.getString(2131951774),
                    mapOf("code" to "SettingsPincodeChange", "error" to "PIN_BLOCKED")
            )
            (EntranceComponentHolder.component().appSettings as UserSession).closeSession(info)
        } else if (result is PinCheckPassed) {
            flowManager.execute {
                addFragment(PincodeSetFragment())
            }
        } else if (result is PinCheckAuthBlocked) {
            controller.handleAuthBlocked(mapOf("code" to "SettingsPincodeChange", "error" to "AUTH_BLOCKED"))
        } else if (result is PinCheckIncorrect) {
            flowManager.execute { processIncorrectCredentialsData() }
        }
    }

    @SuppressLint("NewApi")
    fun onPincodeSetPincodeConfirm(result: NewPincodeResult, fragment: Fragment? = null) {
        flowManager.execute {
            if (result is NewPincodeEntered) {
                // The biometric offer is reset after each new pin before availability is checked.
                // A new pin can therefore lead straight to the fingerprint password-check screen.
                controller.setPinCode(result.pinCode)
                controller.resetOfferBiometric()
                if (controller.isBiometricAvailable()) {
                    addFragment(ChangeCredentialsPasswordFragment())
                } else {
                    backToSettingsMain()
                }
            } else if (result is NewPincodeIncorrect) {
                processIncorrectCredentialsData()
            } else {
                backToSettingsMain()
            }
        }
    }

    override fun onRestoreState(state: Bundle) {
        // The base class state goes into the Bundle first, then the controller's.
        super.onRestoreState(state)
        controller.restoreState(state)
    }

    override fun onSaveState(state: Bundle) {
        // The save runs in the same order as the restore, so base state and controller state share
        // one Bundle.
        super.onSaveState(state)
        controller.saveState(state)
    }

    /**
     * Example: CHANGE_PINCODE with no stored pin adds `ChangePasswordFragment`, so the password is
     * checked first; with a pin, `ChangeCredentialsFragment2` is added. A null or unmatched action
     * finishes with CANCELED.
     */
    fun onSettingsAction(result: LambdaDispatcher?) {
        flowManager.execute {
            when (result) {
                LambdaDispatcher.CHANGE_PASSWORD -> {
                    if (controller.hasPinCode()) {
                        addFragment(ChangeCredentialsFragment())
                    } else {
                        addFragmentWithTag(PasswordInputDialog())
                    }
                }
                LambdaDispatcher.ENABLE_FINGERPRINT -> {
                    enableFingerprint()
                }
                LambdaDispatcher.CHANGE_PINCODE -> {
                    if (controller.hasPinCode()) {
                        addFragment(ChangeCredentialsFragment2())
                    } else {
                        addFragmentWithTag(ChangePasswordFragment())
                    }
                }
                else -> finish(AuthTokenManager.CANCELED)
            }
        }
    }

    fun onSignInAppClearError(error: AsyncError) {
        // A null title or message from the error falls back to resource strings.
        val title = error.title ?: context.getString(2131951775)
        val message = error.message ?: context.getString(2131951774)
        val builder = AlertBuilder(title = title, message = message)
        builder.setPositiveButton(context.getString(2131952636), null)
        builder.setCallback {
            // Clears the application data of the type named by the error once the alert is closed
            AppKoinProvider.provide().get<ClearAppHandler>().clearCache(AppClearType.from(error.code)) {
                EntranceLogger.get().onValue("app clear finished: type = " + error.code)
            }
        }
        builder.show(context)
    }

    override fun onUserSessionClosed(info: SessionCloseInfo): Boolean {
        // Back-stack recording is turned off in a transaction, and the base class's answer is
        // returned unchanged.
        flowManager.execute {
            setAddToBackStack(false)
        }
        return super.onUserSessionClosed(info)
    }

    override fun onUserSessionOpened(configurationsChanged: Boolean): Boolean {
        flowManager.execute {
            // Whenever a session opens, the flow ends with OK, and `true` is returned in every
            // case.
            backToSettingsMain()
        }
        return true
    }

    override fun onValidationError(validation: ParamsHolder?) {
        // A null holder becomes an empty parameter map, so the emitted VALIDATION error always
        // carries a map.
        _asyncErrorStateFlow.tryEmit(
                AsyncError(ErrorType.VALIDATION, parameters = validation?.params ?: emptyMap()))
    }

    override fun sendAnalyticsLog(
            eventName: String,
            bundle: Bundle?,
            availableLoggers: List<String>
    ) {
        entranceAnalyticsLogger.log(eventName, bundle, availableLoggers)
    }

    override fun showAlert(
            alert: ButtonsMessage,
            callback: Function1<List<ErrorScenarioParser>, Unit>
    ) {
        // The alert is built and shown only when the flow has a last fragment, in that fragment's
        // child fragment manager. Each message button is converted to a scenario button.
        flowManager.last()?.childFragmentManager?.let {
            val viewAction = AlertScenarioBuilder().apply {
                setTitle { alert.title }
                alert.subtitle?.let { message -> setDescription { message } }
                val buttons = alert.buttons.map { button -> button.toScenario() }
                setButtons { buttons }
            }
            UiUtils.show(viewAction.build(SCENARIO_ALERT), it)
        }

        (flowActivity as? HostActivity)?.lifecycleScope?.launch(Dispatchers.Main) {
            callback(listOf(ErrorScenarioParser.ACTION_CANCELED))
        }
    }

    override fun start(analyticData: TargetAnalyticData) {
        // The analytic data is stored before branching, so the routes opened by `onNavigate` can
        // use it.
        targetAnalyticData = analyticData
        if ((EntranceComponentHolder.component().appSettings as UserSession).hasActiveSession()) {
            onSettingsAction(action)
        } else {
            finish(AuthTokenManager.CANCELED)
        }
    }

    /**
     * This is the shared end of all INCORRECT branches: finish with OK, then publish a message
     * built from a resource string.
     */
    private fun processIncorrectCredentialsData() {
        backToSettingsMain()
        val string = context.getString(2131951774)
        AppServices.services.publish(ChatMuteContinuation(string))
    }

    /**
     * Must be called before `start`, which reads the stored action exactly once.
     */
    fun initConfiguration(action: LambdaDispatcher) {
        this.action = action
    }

    fun initializeBiometricPrompt(context: Context, fragment: Fragment) {
        // Replaces any earlier prompt. The setup callbacks use whichever prompt was created last.
        this.biometricPrompt = BiometricAuthCallback.createPrompt(context, fragment)
    }

    companion object {
        /** onFingerprintSetConfirm's transaction: fingerprint setup after the pin check, or back to settings (LambdaDispatcher kind 17). */
        @JvmStatic
        fun openStep(result: PinInput, fragment: Fragment?, flow: ChangeCredentialsFlow, scope: ExecuteScope) {
            // Forwards to the private step method, which the companion can call because it belongs
            // to the same class.
            flow.fingerprintSetConfirmStep(result, fragment)
        }

        /**
         * Tag under which `showAlert` builds the alert scenario.
         */
        private const val SCENARIO_ALERT = "SCENARIO_ALERT"
    }
}
