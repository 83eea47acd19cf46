/*
 * Runs the sign-in, registration and password-recovery screens by reacting to each screen's sealed
 * result and pushing or popping fragments and dialogs inside flowManager.execute transactions.
 * Shared state lives in an EntranceData seeded from the stored login and credential flag, wrapped
 * by the EntranceManager held in controller, plus a few flags that decide how the flow ends.
 * Handlers update controller and either route to the next screen or fall into one of three shared
 * exits: startSignIn, entranceProcessCanceled or entranceInterrupted. Successful authorization
 * goes through processUserAuthorized, which opens the session and then either offers a PIN or
 * calls finish. Values passed to init are read by onStart, so they only shape the start event and
 * startedFrom if init runs first.
 */
package kz.garroro.mobile.modules.entrance.flow

import android.content.Intent

import androidx.appcompat.app.AppCompatActivity

import kz.garroro.mobile.R
import kz.garroro.mobile.common.Analytics
import kz.garroro.mobile.common.AnalyticsAuthMethod
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.common.locale.LocaleManager
import kz.garroro.mobile.core.AppPreferences
import kz.garroro.mobile.core.BaseActivity
import kz.garroro.mobile.core.BaseFragment
import kz.garroro.mobile.core.Notification
import kz.garroro.mobile.core.SingleActivity
import kz.garroro.mobile.core.app.DeviceNetworkMeta
import kz.garroro.mobile.core.app.appUnit
import kz.garroro.mobile.core.app.notificationUnit
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.core.flow.FlowManager
import kz.garroro.mobile.core.flow.FlowTransaction
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.core.network.SignInConnectionType
import kz.garroro.mobile.core.network.http.HttpServer
import kz.garroro.mobile.core.update.analytics.UpdateAnalyticsLogger
import kz.garroro.mobile.core.user.UserPreferences
import kz.garroro.mobile.core.user.model.SessionCloseInfo
import kz.garroro.mobile.core.user.model.SessionCloseReason
import kz.garroro.mobile.core.user.model.UserInfo
import kz.garroro.mobile.core.user.model.UserType
import kz.garroro.mobile.core.user.view.SessionClosedNoticeDialog
import kz.garroro.mobile.modules.common.facecheck.util.hasFrontCamera
import kz.garroro.mobile.modules.common.personaldatachange.PersonalDataChangeFragment
import kz.garroro.mobile.modules.common.personaldatachange.model.PersonalDataChangeResult
import kz.garroro.mobile.modules.entrance.AuthPreferences
import kz.garroro.mobile.modules.entrance.analytics.EntranceAnalyticsLogger
import kz.garroro.mobile.modules.entrance.analytics.event.EntranceSignInFunnelAmplitudeEvent
import kz.garroro.mobile.modules.entrance.analytics.model.EntranceClientType
import kz.garroro.mobile.modules.entrance.data.http.EntranceHttpGateway
import kz.garroro.mobile.modules.entrance.data.ws.EntranceWsGateway
import kz.garroro.mobile.modules.entrance.domain.EntranceGateway
import kz.garroro.mobile.modules.entrance.flow.model.ElevateUserResult
import kz.garroro.mobile.modules.entrance.flow.model.FingerprintSetResult
import kz.garroro.mobile.modules.entrance.flow.model.LoginCheckResult
import kz.garroro.mobile.modules.entrance.flow.model.PassRecoveryLoginCheckResult
import kz.garroro.mobile.modules.entrance.flow.model.PasswordCheckResult
import kz.garroro.mobile.modules.entrance.flow.model.PasswordSetResult
import kz.garroro.mobile.modules.entrance.flow.model.PersonalInfoCheckResult
import kz.garroro.mobile.modules.entrance.flow.model.PincodeSetResult
import kz.garroro.mobile.modules.entrance.flow.model.SignInFingerprintCheckResult
import kz.garroro.mobile.modules.entrance.flow.model.SignInPincodeCheckResult
import kz.garroro.mobile.modules.entrance.flow.model.SignInSmsCodeCheckResult
import kz.garroro.mobile.modules.entrance.flow.model.SmsCodeCheckResult
import kz.garroro.mobile.modules.entrance.model.AnalyticsData
import kz.garroro.mobile.modules.entrance.model.EntranceData
import kz.garroro.mobile.modules.entrance.model.EntranceManager
import kz.garroro.mobile.modules.entrance.model.PassRecoveryFaceCheckResult
import kz.garroro.mobile.modules.entrance.model.RegistrationType
import kz.garroro.mobile.modules.entrance.utils.fingerprint.FingerprintController
import kz.garroro.mobile.modules.entrance.view.EntrancePersonalDataChangeFragment
import kz.garroro.mobile.modules.entrance.view.FingerprintSetDialog
import kz.garroro.mobile.modules.entrance.view.PassRecoveryElevateFragment
import kz.garroro.mobile.modules.entrance.view.PassRecoveryKidCardCheckFragment
import kz.garroro.mobile.modules.entrance.view.PassRecoveryLoginCheckFragment
import kz.garroro.mobile.modules.entrance.view.PassRecoveryPasswordSetFragment
import kz.garroro.mobile.modules.entrance.view.PassRecoveryPersonalCheckFragment
import kz.garroro.mobile.modules.entrance.view.PassRecoverySmsCodeDialog
import kz.garroro.mobile.modules.entrance.view.PasswordCheckFragment
import kz.garroro.mobile.modules.entrance.view.PincodeSetDialog
import kz.garroro.mobile.modules.entrance.view.RegistrationElevateUserFragment
import kz.garroro.mobile.modules.entrance.view.RegistrationKidCardCheckFragment
import kz.garroro.mobile.modules.entrance.view.RegistrationPasswordSetFragment
import kz.garroro.mobile.modules.entrance.view.RegistrationPersonalCheckFragment
import kz.garroro.mobile.modules.entrance.view.RegistrationSmsCodeDialog
import kz.garroro.mobile.modules.entrance.view.SignInFingerprintCheckDialog
import kz.garroro.mobile.modules.entrance.view.SignInLoginCheckFragment
import kz.garroro.mobile.modules.entrance.view.SignInPincodeCheckDialog
import kz.garroro.mobile.modules.entrance.view.SignInSmsCodeCheckDialog
import kz.garroro.mobile.util.android.Res
import kz.garroro.mobile.utils.UrlWrap

/**
 * Also acts as PersonalDataChangeFragment.Delegate, so results from the personal data change
 * screen pushed during registration come back through onPersonalDataChangeResult.
 */
class EntranceFlow(
        tag: String,
        flowManager: FlowManager,
        baseActivity: BaseActivity
) : Flow(tag, flowManager, baseActivity), PersonalDataChangeFragment.Delegate {

    /**
     * Seeded once at construction: a stored login makes onStart open the password screen, and
     * stored credentials make it stack the PIN dialog on top.
     */
    private val data = EntranceData(
            login = AuthPreferences.login,
            isPincodeSet = AuthPreferences.hasCredentials
    )

    /**
     * Holds the return value of controller.openSession from the most recent authorization; finish
     * reads it to choose between restarting SingleActivity and returning RESULT_OK.
     */
    private var isChangedConfiguration: Boolean = false
    /**
     * Refreshed from UserPreferences in onStart, in onSignInLoginCheck and after each
     * authorization; it changes how back presses and back-stack changes are handled.
     */
    private var isKidUser: Boolean = false
    /**
     * Set from SignInRequested results. Nothing shown sets it back to false, so once true it makes
     * every later finish restart SingleActivity.
     */
    private var isSignOutConfigsChanged: Boolean = false
    /**
     * Null unless init receives non-null data; its analyticsEvents set decides whether funnel
     * events fire, and it supplies startedFrom for the login screen.
     */
    private var analyticsData: AnalyticsData? = null
    private var deepLink: UrlWrap? = null

    /**
     * Null until onStart creates one. It is replaced whenever the client type becomes known or the
     * flow falls back to a start screen, and events logged while it is null are dropped.
     */
    var logger: EntranceAnalyticsLogger? = null
        private set

    /**
     * Shared by all handlers and also exposed publicly, so screens can read and update the same
     * EntranceData the flow routes on.
     */
    val controller = EntranceManager(data)
    /**
     * Picked once, when the flow is constructed, from the stored connection type. The REST gateway
     * captures front-camera availability and the device IP address at that moment.
     */
    val entranceGateway: EntranceGateway = when (AppPreferences.signInConnectionType) {
        SignInConnectionType.WEB_SOCKET -> EntranceWsGateway(server = server)
        SignInConnectionType.REST -> EntranceHttpGateway(
            httpClient = HttpServer,
            hasFrontCamera = baseActivity.hasFrontCamera(),
            ipAddress = DeviceNetworkMeta().ipAddress
        )
    }

    /**
     * Fires only when analyticsEvents contains "auth-start". The method is picked by priority: PIN
     * set, fingerprint enabled and available gives BIOMETRICS; PIN set with fingerprint off or
     * unavailable gives PIN; no PIN gives PASSWORD.
     */
    private fun sendEntranceStart() {
        if (analyticsData?.analyticsEvents?.contains("auth-start") == true) {
            val authMethod = if (controller.isPincodeSet && controller.fingerprintEnabled && FingerprintController.isAvailable()) {
                AnalyticsAuthMethod.BIOMETRICS
            } else if (controller.isPincodeSet) {
                AnalyticsAuthMethod.PIN
            } else {
                AnalyticsAuthMethod.PASSWORD
            }
            logIntoAmplitudeSignInEvent("auth_funnel_start", authMethod, analyticsData?.analyticsParams)
        }
    }

    private fun sendEntranceSucceed(authMethod: AnalyticsAuthMethod) {
        // The locale sync runs on every successful sign-in, even when the "auth-complete" event is
        // filtered out.
        LocaleManager.checkMessengerLocaleSync()
        if (analyticsData?.analyticsEvents?.contains("auth-complete") == true) {
            logIntoAmplitudeSignInEvent("auth_funnel_complete", authMethod, analyticsData?.analyticsParams)
        }
    }

    private fun logIntoAmplitudeSignInEvent(name: String, authMethod: AnalyticsAuthMethod, params: Map<String, String?>?) {
        // Returns quietly when no logger exists yet, so callers need not check.
        val targetLogger = logger ?: return
        targetLogger.logIntoAmplitude(
                EntranceSignInFunnelAmplitudeEvent(
                        name = name,
                        authMethod = authMethod,
                        params = params
                )
        )
    }

    /**
     * Null arguments leave earlier values in place rather than clearing them. Returns this so it
     * can be chained after construction.
     */
    fun init(analyticsData: AnalyticsData?, deepLink: UrlWrap?): EntranceFlow {
        if (analyticsData != null) {
            this.analyticsData = analyticsData
        }
        if (deepLink != null) {
            this.deepLink = deepLink
        }
        return this
    }

    fun onStart() {
        isKidUser = UserPreferences.getUserType() == UserType.KID_USER
        // With a stored login, the stack is built bottom-up: the password screen, then the PIN
        // dialog if credentials exist, then the fingerprint dialog if it is enabled and available.
        // Cancelling a top dialog pops back to the next weaker method, for example fingerprint to
        // PIN to password.
        flowManager.execute { val transaction = this
            logger = EntranceAnalyticsLogger(null)
            val login = controller.login
            if (login != null) {
                transaction.push(PasswordCheckFragment.create(login, true))
                if (controller.isPincodeSet) {
                    transaction.push(SignInPincodeCheckDialog.create(AuthPreferences.userName.orEmpty(), controller.fingerprintEnabled))
                    if (controller.fingerprintEnabled && FingerprintController.isAvailable()) {
                        transaction.push(SignInFingerprintCheckDialog())
                    }
                }
                // Fires the start event only on the returning-user path; a new login's start event
                // is logged in onSignInLoginCheck instead.
                sendEntranceStart()
            } else {
                // The explicit startedFrom field takes precedence, and the "startedFrom" entry in
                // analyticsParams is the fallback. Both may be null.
                val startedFrom = analyticsData?.startedFrom
                        ?: analyticsData?.analyticsParams?.get("startedFrom")
                transaction.push(SignInLoginCheckFragment.create(startedFrom))
            }
        }
    }

    fun onSignInLoginCheck(result: LoginCheckResult) {
        isKidUser = UserPreferences.getUserType() == UserType.KID_USER
        flowManager.execute { val transaction = this
            when (result) {
                is LoginCheckResult.LoginFound -> {
                    controller.resetLogin(result.login)
                    // The start event is logged here without the "auth-start" filter used by
                    // sendEntranceStart, and the method is always PASSWORD because a freshly
                    // entered login has no PIN.
                    logIntoAmplitudeSignInEvent("auth_funnel_start", AnalyticsAuthMethod.PASSWORD, analyticsData?.analyticsParams)
                    transaction.push(PasswordCheckFragment.create(result.login, false))
                }

                is LoginCheckResult.LoginNotFound -> {
                    // Keeps the unknown login so that later registration steps can build the
                    // password-set screen from controller.login.
                    controller.login = result.login
                    transaction.push(RegistrationSmsCodeDialog.create(result.login))
                }
            }
        }
    }

    fun onPasswordCheck(result: PasswordCheckResult) {
        flowManager.execute { val transaction = this
            when (result) {
                is PasswordCheckResult.Authorized -> {
                    // The password is stored before authorization is processed, so it is already
                    // in controller if a PIN dialog follows.
                    controller.password = result.password
                    processUserAuthorized(transaction, result.userInfo, result.offerPincode, result.ticket, AnalyticsAuthMethod.PASSWORD)
                }
                is PasswordCheckResult.SmsRequired -> {
                    // The password is saved now because the SMS step that follows finishes the
                    // authorization started with it.
                    controller.password = result.password
                    controller.login?.let {
                        transaction.push(SignInSmsCodeCheckDialog.create(it))
                    } ?: entranceInterrupted(transaction)
                }
                is PasswordCheckResult.PassRecoveryRequested -> {
                    transaction.push(PassRecoveryLoginCheckFragment.create(controller.login))
                }
                is PasswordCheckResult.SignInRequested -> {
                    // Remembered so that the eventual finish restarts SingleActivity.
                    isSignOutConfigsChanged = result.configurationChanged
                    startSignIn(transaction)
                }
                is PasswordCheckResult.UnconfirmedPhoneNumber -> {
                    // The session is closed first, so the fresh login screen shown by
                    // entranceInterrupted starts signed out.
                    controller.userSignOut()
                    entranceInterrupted(transaction)
                }
                is PasswordCheckResult.AuthInterrupted -> {
                    controller.userSignOut()
                    entranceInterrupted(transaction)
                }
            }
        }
    }

    fun onSignInSmsCodeCheck(result: SignInSmsCodeCheckResult) {
        flowManager.execute { val transaction = this
            when (result) {
                is SignInSmsCodeCheckResult.Authorized -> {
                    // Removes the SMS dialog before authorizing, so any PIN dialog pushed next
                    // sits directly on the password screen.
                    transaction.popLast()
                    processUserAuthorized(transaction, result.userInfo, result.offerPincode, result.ticket, AnalyticsAuthMethod.PASSWORD)
                }
                is SignInSmsCodeCheckResult.Canceled -> {
                    // Pops only the SMS dialog, returning to the screen that requested it.
                    transaction.popLast()
                }
                is SignInSmsCodeCheckResult.SignInRequested -> {
                    startSignIn(transaction)
                }
                is SignInSmsCodeCheckResult.SignInInterrupted -> entranceInterrupted(transaction)
                is SignInSmsCodeCheckResult.UnconfirmedPhoneNumber -> {
                    controller.userSignOut()
                    entranceInterrupted(transaction)
                }
                is SignInSmsCodeCheckResult.PassRecoveryRequested -> {
                    transaction.push(PassRecoveryLoginCheckFragment.create(controller.login))
                }
            }
        }
    }

    fun onSignInPinCodeSet(result: PincodeSetResult) {
        // Only the Set branch needs a transaction. Canceled finishes the flow directly, even
        // though the PIN was offered.
        when (result) {
            is PincodeSetResult.Set -> {
                flowManager.execute { val transaction = this
                    // The PIN is stored before deciding on fingerprint setup, so a device without
                    // fingerprint support still finishes with a working PIN.
                    controller.setPinCode(result.pincode, result.key)
                    if (FingerprintController.isAvailable()) {
                        transaction.push(FingerprintSetDialog.create(result.startScreenRecording))
                    } else {
                        finish()
                    }
                }
            }
            is PincodeSetResult.Canceled -> {
                finish()
            }
        }
    }

    fun onSignInFingerprintSet(result: FingerprintSetResult) {
        // Either result finishes the flow; only Set enables the fingerprint.
        when (result) {
            is FingerprintSetResult.Set -> {
                controller.setFingerprint()
                finish()
            }
            is FingerprintSetResult.Canceled -> {
                finish()
            }
        }
    }

    fun onSignInPinCodeCheck(result: SignInPincodeCheckResult) {
        flowManager.execute { val transaction = this
            when (result) {
                is SignInPincodeCheckResult.Authorized -> {
                    // Authorization by PIN opens the session and records whether the configuration
                    // changed, for finish to use.
                    isChangedConfiguration = controller.openSession(result.userInfo, result.ticket)
                    sendEntranceSucceed(AnalyticsAuthMethod.PIN)
                    // Fingerprint is offered only while the offerFingerprint counter is positive,
                    // and the counter drops by one per offer. For example, a value of 2 gives two
                    // more offers across PIN sign-ins, then none.
                    if (FingerprintController.isAvailable() && !controller.fingerprintEnabled && AuthPreferences.offerFingerprint > 0) {
                        // Keeps the PIN just entered in controller before the fingerprint setup
                        // dialog opens.
                        controller.pincode = result.pincode
                        Analytics.setAuthMethod(AnalyticsAuthMethod.PIN)
                        transaction.push(FingerprintSetDialog())
                        AuthPreferences.offerFingerprint--
                    } else {
                        finish()
                    }
                }
                is SignInPincodeCheckResult.Canceled -> {
                    transaction.popLast()
                }
                is SignInPincodeCheckResult.PincodeInvalidated -> {
                    // Stored credentials are wiped first. entranceProcessCanceled then returns to
                    // the password screen when a login is still stored, or to the login screen
                    // otherwise.
                    controller.clearCredentials()
                    entranceProcessCanceled(transaction)
                }
                is SignInPincodeCheckResult.PassRecoveryRequested -> {
                    transaction.push(PassRecoveryLoginCheckFragment.create(controller.login))
                }
                is SignInPincodeCheckResult.FingerprintRequested -> {
                    // The check is repeated here, so a request made when fingerprint is off or
                    // unavailable changes nothing.
                    if (controller.fingerprintEnabled && FingerprintController.isAvailable()) {
                        transaction.push(SignInFingerprintCheckDialog())
                    }
                }
                is SignInPincodeCheckResult.SignInRequested -> {
                    isSignOutConfigsChanged = result.configurationsChanged
                    startSignIn(transaction)
                }
                is SignInPincodeCheckResult.SmsRequired -> {
                    // The PIN dialog is popped before the SMS dialog is pushed, so closing the SMS
                    // dialog returns to the password screen.
                    transaction.popLast()
                    controller.login?.let {
                        transaction.push(SignInSmsCodeCheckDialog.create(it))
                    } ?: entranceInterrupted(transaction)
                }
                is SignInPincodeCheckResult.UnconfirmedPhoneNumber -> {
                    controller.userSignOut()
                    entranceInterrupted(transaction)
                }
                is SignInPincodeCheckResult.GarroroIdRequired -> {
                    transaction.popLast()
                }
            }
        }
    }

    fun onSignInFingerprintCheck(result: SignInFingerprintCheckResult) {
        // Authorized finishes without a transaction; every other branch opens its own execute
        // block.
        when (result) {
            is SignInFingerprintCheckResult.Authorized -> {
                isChangedConfiguration = controller.openSession(result.userInfo, result.ticket)
                sendEntranceSucceed(AnalyticsAuthMethod.BIOMETRICS)
                finish()
            }
            is SignInFingerprintCheckResult.Canceled -> {
                flowManager.execute { val transaction = this
                    transaction.popLast()
                }
            }
            is SignInFingerprintCheckResult.PincodeInvalidated -> {
                flowManager.execute { val transaction = this
                    controller.clearCredentials()
                    entranceProcessCanceled(transaction)
                }
            }
            is SignInFingerprintCheckResult.FingerprintInvalidated -> flowManager.execute { val transaction = this
                // The stored fingerprint is disabled, then the dialog is popped, revealing the PIN
                // dialog that lies beneath it in both stack layouts this flow builds.
                controller.resetFingerprint()
                transaction.popLast()
            }
            is SignInFingerprintCheckResult.SmsRequired -> {
                flowManager.execute { val transaction = this
                    // Same handling as the PIN path: drop the biometric dialog, then ask for an
                    // SMS code, or interrupt when no login is held.
                    transaction.popLast()
                    controller.login?.let {
                        transaction.push(SignInSmsCodeCheckDialog.create(it))
                    } ?: entranceInterrupted(transaction)
                }
            }
            is SignInFingerprintCheckResult.UnconfirmedPhoneNumber -> {
                flowManager.execute { val transaction = this
                    controller.userSignOut()
                    entranceInterrupted(transaction)
                }
            }
            is SignInFingerprintCheckResult.PassRecoveryRequested -> flowManager.execute { val transaction = this
                transaction.push(PassRecoveryLoginCheckFragment.create(controller.login))
            }
            is SignInFingerprintCheckResult.GarroroIdRequired -> flowManager.execute { val transaction = this
                transaction.popLast()
            }
        }
    }

    fun onPassRecoveryLoginCheck(result: PassRecoveryLoginCheckResult) {
        flowManager.execute { val transaction = this
            when (result) {
                is PassRecoveryLoginCheckResult.LoginFound -> {
                    // The recovered login replaces the current one, so the password-set screen
                    // later targets this account.
                    controller.login = result.login
                    transaction.push(PassRecoverySmsCodeDialog.create(result.login))
                }
                is PassRecoveryLoginCheckResult.NewLoginRequested -> {
                    startSignIn(transaction)
                }
                is PassRecoveryLoginCheckResult.UnconfirmedPhoneNumber -> {
                    controller.userSignOut()
                    entranceInterrupted(transaction)
                }
            }
        }
    }

    fun onPassRecoverySmsCodeCheck(result: SmsCodeCheckResult) {
        flowManager.execute { val transaction = this
            when (result) {
                is SmsCodeCheckResult.Checked -> {
                    // The SMS dialog is popped before the check screen is pushed; KID accounts
                    // verify by kid card, and every other type by personal data.
                    transaction.popLast()
                    when (result.registrationType) {
                        RegistrationType.KID -> transaction.push(PassRecoveryKidCardCheckFragment())
                        else -> transaction.push(PassRecoveryPersonalCheckFragment())
                    }
                }
                is SmsCodeCheckResult.Canceled -> {
                    transaction.popLast()
                }
            }
        }
    }

    fun onPassRecoveryPersonalCheck(result: PersonalInfoCheckResult) {
        flowManager.execute { val transaction = this
            when (result) {
                is PersonalInfoCheckResult.Trusted -> {
                    // Trusted users go straight to setting a new password as WALLET clients.
                    // Without a login held, the flow returns to a start screen.
                    controller.login?.let {
                        logger = EntranceAnalyticsLogger(EntranceClientType.WALLET)
                        transaction.push(PassRecoveryPasswordSetFragment.create(it))
                    } ?: entranceProcessCanceled(transaction)
                }
                is PersonalInfoCheckResult.ProductRequired -> {
                    // The logger is re-created with CUSTOMER type so that later funnel events
                    // carry the right client type.
                    logger = EntranceAnalyticsLogger(EntranceClientType.CUSTOMER)
                    transaction.push(PassRecoveryElevateFragment.create())
                }
                is PersonalInfoCheckResult.FaceCheckRequired -> {
                    logger = EntranceAnalyticsLogger(EntranceClientType.CUSTOMER)
                }
                else -> entranceProcessCanceled(transaction)
            }
        }
    }

    fun onPassRecoveryFaceCheck(result: PassRecoveryFaceCheckResult) {
        flowManager.execute { val transaction = this
            when (result) {
                is PassRecoveryFaceCheckResult.Elevated -> {
                    // Elevation by face check unlocks the same password-set step as the trusted
                    // path.
                    controller.login?.let {
                        transaction.push(PassRecoveryPasswordSetFragment.create(it))
                    } ?: entranceProcessCanceled(transaction)
                }
                is PassRecoveryFaceCheckResult.ProductRequired -> {
                    // The product type from the face check is forwarded so the elevation screen
                    // knows which product to require.
                    transaction.push(PassRecoveryElevateFragment.create(result.type))
                }
                is PassRecoveryFaceCheckResult.Canceled -> entranceProcessCanceled(transaction)
            }
        }
    }

    fun onPassRecoveryElevateUser(result: ElevateUserResult) {
        flowManager.execute { val transaction = this
            when (result) {
                is ElevateUserResult.Elevated -> {
                    controller.login?.let {
                        transaction.push(PassRecoveryPasswordSetFragment.create(it))
                    } ?: entranceProcessCanceled(transaction)
                }
                is ElevateUserResult.Canceled -> {
                    entranceProcessCanceled(transaction)
                }
            }
        }
    }

    fun onSignInAppClearError(error: AsyncError) {
        flowManager.execute { val transaction = this
            // The notice dialog is pushed only from the onAppClear callback, after the app data
            // clear completes. The error's title and description take priority over the generic
            // auth-required strings.
            appUnit.onAppClear {
                Log(transaction).info("network: app clear finished")
                transaction.push(SessionClosedNoticeDialog.create(
                        error.title ?: Res.string(R.string.auth_required_title),
                        error.description ?: Res.string(R.string.auth_required_description)
                ))
            }
        }
    }

    fun onPasswordSet(result: PasswordSetResult) {
        flowManager.execute { val transaction = this
            when (result) {
                is PasswordSetResult.Authorized -> {
                    controller.password = result.password
                    // The authMethod is null, so no success event fires, and processUserAuthorized
                    // offers a PIN whenever offerPincode is true, even if credentials are stored.
                    processUserAuthorized(transaction, result.userInfo, result.offerPincode, result.ticket, null)
                }
                is PasswordSetResult.Canceled -> entranceProcessCanceled(transaction)
            }
        }
    }

    fun onRecoveryPasswordSet(result: PasswordSetResult) {
        flowManager.execute { val transaction = this
            when (result) {
                is PasswordSetResult.Authorized -> {
                    controller.password = result.password
                    // Same as onPasswordSet, but asks the PIN dialog to start screen recording.
                    processUserAuthorized(transaction, result.userInfo, result.offerPincode, result.ticket, null, true)
                }
                is PasswordSetResult.Canceled -> entranceProcessCanceled(transaction)
            }
        }
    }

    fun onRegistrationSmsCodeCheck(result: SmsCodeCheckResult) {
        flowManager.execute { val transaction = this
            when (result) {
                is SmsCodeCheckResult.Checked -> {
                    // Pops the SMS dialog before pushing the next step. CUSTOMER and WALLET differ
                    // only in the logger type and the flag passed to the personal check screen.
                    transaction.popLast()
                    when (result.registrationType) {
                        RegistrationType.CUSTOMER -> {
                            logger = EntranceAnalyticsLogger(EntranceClientType.CUSTOMER)
                            transaction.push(RegistrationPersonalCheckFragment.create(false))
                        }
                        RegistrationType.WALLET -> {
                            logger = EntranceAnalyticsLogger(EntranceClientType.WALLET)
                            transaction.push(RegistrationPersonalCheckFragment.create(true))
                        }

                        RegistrationType.KID -> transaction.push(RegistrationKidCardCheckFragment())
                        else -> Unit
                    }
                }
                is SmsCodeCheckResult.Canceled -> {
                    transaction.popLast()
                }
            }
        }
    }

    fun onRegistrationPersonalCheck(result: PersonalInfoCheckResult) {
        flowManager.execute { val transaction = this
            when (result) {
                is PersonalInfoCheckResult.Trusted -> {
                    // A trusted registrant moves on to choosing a password for the login entered
                    // at the start of the flow.
                    controller.login?.let {
                        transaction.push(RegistrationPasswordSetFragment.create(it))
                    } ?: entranceProcessCanceled(transaction)
                }
                is PersonalInfoCheckResult.PdcRequired -> {
                    // The data change screen reports back through onPersonalDataChangeResult on
                    // this flow.
                    transaction.push(EntrancePersonalDataChangeFragment.create(result.url))
                }
                is PersonalInfoCheckResult.Canceled -> entranceProcessCanceled(transaction)
                else -> {
                    // Any other result, such as ProductRequired or FaceCheckRequired, routes
                    // registration to user elevation.
                    transaction.push(RegistrationElevateUserFragment())
                }
            }
        }
    }

    fun onRegistrationElevateUser(result: ElevateUserResult) {
        flowManager.execute { val transaction = this
            when (result) {
                is ElevateUserResult.Elevated -> {
                    // Elevation unlocks the password step; cancelling or a missing login sends the
                    // user back to a start screen.
                    controller.login?.let {
                        transaction.push(RegistrationPasswordSetFragment.create(it))
                    } ?: entranceProcessCanceled(transaction)
                }
                is ElevateUserResult.Canceled -> {
                    entranceProcessCanceled(transaction)
                }
            }
        }
    }

    override fun openDrawer() {
        baseActivity.let {
            // The drawer opens only when the host activity is a SingleActivity; other hosts ignore
            // the call.
            if (it is SingleActivity) {
                it.openNavDrawer()
            }
        }
    }

    override fun onPersonalDataChangeResult(result: PersonalDataChangeResult) {
        flowManager.execute { val transaction = this
            when (result) {
                is PersonalDataChangeResult.Complete -> {
                    val login = controller.login
                    when {
                        // A target URL ends the whole flow with RESULT_OK and hands the URL back
                        // under the "pdcTargetUrl" extra. This path bypasses finish, so it never
                        // restarts SingleActivity.
                        result.targetUrl != null -> {
                            val intent = Intent().apply {
                                putExtra("pdcTargetUrl", result.targetUrl.toString())
                            }
                            flowManager.finish(AppCompatActivity.RESULT_OK, intent)
                        }
                        // Without a target URL, registration continues to password setting, or
                        // falls back when no login is held.
                        login == null -> entranceProcessCanceled(transaction)
                        else -> transaction.push(RegistrationPasswordSetFragment.create(login))
                    }
                }
                is PersonalDataChangeResult.ChangeLogin -> Unit
                is PersonalDataChangeResult.Canceled -> transaction.popLast()
                is PersonalDataChangeResult.Failed -> entranceProcessCanceled(transaction)
            }
        }
    }

    private fun startSignIn(transaction: FlowTransaction) {
        // Clearing the whole stack first makes the login screen the only entry, so back cannot
        // return to a half-finished step.
        transaction.popAll()
        val startedFrom = analyticsData?.startedFrom
                ?: analyticsData?.analyticsParams?.get("startedFrom")
        transaction.push(SignInLoginCheckFragment.create(startedFrom))
    }

    private fun entranceProcessCanceled(transaction: FlowTransaction) {
        // Resets the logger's client type, because the next screen starts a new attempt.
        logger = EntranceAnalyticsLogger(null)
        // Reads the persisted login rather than controller.login, so a login typed during
        // registration or recovery is replaced by the stored one. For example, a stored "A" plus
        // an entered "B" returns to the password screen for "A".
        val login = AuthPreferences.login
        if (login != null) {
            controller.login = login
            transaction.popAll()
            transaction.push(PasswordCheckFragment.create(login, false))
        } else {
            startSignIn(transaction)
        }
    }

    private fun entranceInterrupted(transaction: FlowTransaction) {
        logger = EntranceAnalyticsLogger(null)
        transaction.popAll()
        // Unlike startSignIn, the login screen here is created without startedFrom. An
        // incomplete-authorization notification is also pushed so the user sees why the flow
        // restarted.
        transaction.push(SignInLoginCheckFragment())
        notificationUnit.pushNotification(
                Notification.AuthIncomplete(
                        message = Res.string(R.string.auth_error_incomplete)
                ))
    }

    /**
     * Opens the session first, so the kid-user check afterwards reads the user type from the new
     * session.
     */
    private fun processUserAuthorized(transaction: FlowTransaction, userInfo: UserInfo, offerPincode: Boolean, ticket: String?, authMethod: AnalyticsAuthMethod?, startScreenRecording: Boolean = false) {
        isChangedConfiguration = controller.openSession(userInfo, ticket)
        authMethod?.let { sendEntranceSucceed(it) }
        isKidUser = UserPreferences.getUserType() == UserType.KID_USER

        // A PIN is offered when the server allows it and either no credentials are stored or
        // authMethod is null, which covers the password-set paths. A password sign-in with stored
        // credentials finishes directly; one without them shows the PIN dialog.
        if (offerPincode && (!AuthPreferences.hasCredentials || authMethod == null)) {
            transaction.push(PincodeSetDialog.create(startScreenRecording))
        } else {
            finish()
        }
    }

    private fun finish() {
        Log(this).info(
            "network: entrance finished configs = $isChangedConfiguration userType = ${UserPreferences.getUserType()} lastTask = ${flowManager.lastTask()}"
        )
        // Any configuration change, from the sign-out request or from opening the session,
        // restarts SingleActivity instead of returning a result to the caller.
        if (isSignOutConfigsChanged || isChangedConfiguration) {
            SingleActivity.start(baseActivity)
        } else {
            flowManager.finish(AppCompatActivity.RESULT_OK)
        }
    }

    override fun onBackPressed(): Boolean {
        val lastFragment = flowManager.last()
        // The top fragment can consume the back press first.
        if ((lastFragment as? BaseFragment)?.onBackPressedOverride() == true) {
            return true
        }
        // With one entry or fewer, back leaves the flow: kid users through finishGracefully, all
        // others through finish, which may restart SingleActivity. Returning false lets the
        // default pop happen.
        if (baseActivity.supportFragmentManager.backStackEntryCount <= 1) {
            if (isKidUser) {
                baseActivity.finishGracefully()
            } else {
                finish()
            }
            return true
        }
        return false
    }

    override fun onBackStackChanged(): Boolean {
        // Kid users only get the title refreshed; for other users the current stack is also logged
        // and back navigation is shown whenever a top fragment exists.
        if (isKidUser) {
            baseActivity.setupTitle()
        } else {
            baseActivity.apply {
                // Logs the fragment class names currently on the back stack
                log.info {
                    (0 until supportFragmentManager.backStackEntryCount)
                            .map { supportFragmentManager.getBackStackEntryAt(it) }
                            .map { supportFragmentManager.findFragmentByTag(it.name)?.javaClass?.simpleName ?: "${it.name}" }
                            .toList()
                            .toString()
                }
                if (flowManager.last() != null) {
                    showBackNavigation()
                }
                setupTitle()
            }
        }
        // This final check decides visibility and overrides the earlier branch: back navigation is
        // hidden only for a kid user at the root of the stack.
        if (baseActivity.supportFragmentManager.backStackEntryCount <= 1 && isKidUser) {
            baseActivity.hideBackNavigation()
        } else {
            baseActivity.showBackNavigation()
        }
        return true
    }

    override fun onUserSessionClosed(info: SessionCloseInfo): Boolean {
        // Timeout and user-initiated close are logged as errors, end the flow and return false;
        // every other reason returns true without further action.
        if (info.reason == SessionCloseReason.SESSION_TIMEOUT || info.reason == SessionCloseReason.USER_SESSION_CLOSE) {
            UpdateAnalyticsLogger.log.error(Exception("Unexpected AuthActivity.onUserSessionClosed(${info.reason})"))
            finish()
            return false
        } else {
            return true
        }
    }
}
