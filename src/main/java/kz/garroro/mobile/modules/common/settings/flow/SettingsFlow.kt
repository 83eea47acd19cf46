/*
 * Runs the settings screens of a signed-in user as one navigation flow. It pushes the root
 * settings fragment, then each dialog or fragment reports a result to a callback here, which
 * either pushes the next step or returns to the settings root. One SettingsManager instance,
 * `controller`, carries values from one step to the next: a checked password, a pin code,
 * credentials and a credentials key are handed to it before later calls such as `pinCodeSet` or
 * `saveFingerprint`. Multi-step changes run in a fixed order, for example password confirm, then
 * pin code confirm, then an optional fingerprint confirm. Most navigation is wrapped in
 * `flowManager.execute`, but some branches call the controller or close the session directly.
 */
package kz.garroro.mobile.modules.common.settings.flow

import kz.garroro.mobile.R
import kz.garroro.mobile.common.Analytics
import kz.garroro.mobile.common.AnalyticsAuthMethod
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.AppPreferences
import kz.garroro.mobile.core.AuthOption
import kz.garroro.mobile.core.BaseActivity
import kz.garroro.mobile.core.Notification
import kz.garroro.mobile.core.SingleActivity
import kz.garroro.mobile.core.app.DeviceNetworkMeta
import kz.garroro.mobile.core.app.appUnit
import kz.garroro.mobile.core.app.notificationUnit
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.core.flow.FlowManager
import kz.garroro.mobile.core.navigation.navigationUnit
import kz.garroro.mobile.core.navigation.targets.settings.SettingsTarget
import kz.garroro.mobile.core.network.SignInConnectionType
import kz.garroro.mobile.core.network.http.HttpServer
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.core.user.model.SessionCloseInfo
import kz.garroro.mobile.core.user.model.SessionCloseReason
import kz.garroro.mobile.core.user.userUnit
import kz.garroro.mobile.core.user.view.SessionClosedNoticeDialog
import kz.garroro.mobile.modules.common.facecheck.util.hasFrontCamera
import kz.garroro.mobile.modules.common.personaldatachange.PersonalDataChangeFragment
import kz.garroro.mobile.modules.common.personaldatachange.model.PersonalDataChangeResult
import kz.garroro.mobile.modules.common.settings.flow.model.FingerprintSetConfirmResult
import kz.garroro.mobile.modules.common.settings.flow.model.FingerprintSetPasswordCheckResult
import kz.garroro.mobile.modules.common.settings.flow.model.FingerprintSetPincodeCheckResult
import kz.garroro.mobile.modules.common.settings.flow.model.FingerprintSetPincodeConfirmResult
import kz.garroro.mobile.modules.common.settings.flow.model.NotificationOfferResult
import kz.garroro.mobile.modules.common.settings.flow.model.PasswordSetConfirmResult
import kz.garroro.mobile.modules.common.settings.flow.model.PasswordSetPincodeConfirmResult
import kz.garroro.mobile.modules.common.settings.flow.model.PincodeDisableResult
import kz.garroro.mobile.modules.common.settings.flow.model.PincodeSetPasswordCheckResult
import kz.garroro.mobile.modules.common.settings.flow.model.PincodeSetPincodeCheckResult
import kz.garroro.mobile.modules.common.settings.flow.model.PincodeSetPincodeConfirmResult
import kz.garroro.mobile.modules.common.settings.flow.model.SettingsActionResult
import kz.garroro.mobile.modules.common.settings.manager.SettingsData
import kz.garroro.mobile.modules.common.settings.manager.SettingsManager
import kz.garroro.mobile.modules.common.settings.view.ChangePhoneFingerprintCheckDialog
import kz.garroro.mobile.modules.common.settings.view.ChangePhoneFingerprintCheckResult
import kz.garroro.mobile.modules.common.settings.view.ChangePhonePasswordCheckFragment
import kz.garroro.mobile.modules.common.settings.view.ChangePhonePasswordCheckResult
import kz.garroro.mobile.modules.common.settings.view.ChangePhonePincodeCheckDialog
import kz.garroro.mobile.modules.common.settings.view.ChangePhonePincodeCheckResult
import kz.garroro.mobile.modules.common.settings.view.FingerprintSetConfirmDialog
import kz.garroro.mobile.modules.common.settings.view.FingerprintSetPasswordCheckFragment
import kz.garroro.mobile.modules.common.settings.view.FingerprintSetPincodeCheckDialog
import kz.garroro.mobile.modules.common.settings.view.FingerprintSetPincodeConfirmDialog
import kz.garroro.mobile.modules.common.settings.view.PasswordSetConfirmFragment
import kz.garroro.mobile.modules.common.settings.view.PasswordSetPincodeConfirmDialog
import kz.garroro.mobile.modules.common.settings.view.PincodeSetPasswordCheckFragment
import kz.garroro.mobile.modules.common.settings.view.PincodeSetPincodeCheckDialog
import kz.garroro.mobile.modules.common.settings.view.PincodeSetPincodeConfirmDialog
import kz.garroro.mobile.modules.common.settings.view.SettingsFragment
import kz.garroro.mobile.modules.common.settings.view.SettingsPersonalDataChangeFragment
import kz.garroro.mobile.modules.entrance.AuthPreferences
import kz.garroro.mobile.modules.entrance.data.http.EntranceHttpGateway
import kz.garroro.mobile.modules.entrance.data.ws.EntranceWsGateway
import kz.garroro.mobile.modules.entrance.domain.EntranceGateway
import kz.garroro.mobile.modules.entrance.utils.fingerprint.FingerprintController
import kz.garroro.mobile.modules.main.MainModule
import kz.garroro.mobile.modules.messenger.views.NotificationOfferDialog
import kz.garroro.mobile.util.android.Res
import kz.garroro.mobile.utils.UrlWrap

/**
 * Also acts as the `PersonalDataChangeFragment.Delegate`, so the phone-change screen reports its
 * outcome to `onPersonalDataChangeResult`.
 */
class SettingsFlow(
    tag: String,
    flowManager: FlowManager,
    baseActivity: BaseActivity
) : Flow(tag, flowManager, baseActivity), PersonalDataChangeFragment.Delegate {

    companion object {
        /**
         * Tag of the root settings fragment. `popUntil(SETTINGS)` uses it to drop every step
         * stacked above the settings screen.
         */
        const val SETTINGS = "settings"
    }

    /**
     * Built lazily, so the gateway type follows `AppPreferences.signInConnectionType` at first
     * access and is not rebuilt later. The `when` is an expression with no `else`, so it must
     * cover every connection type to compile.
     */
    val entranceGateway: EntranceGateway by lazy {
        when (AppPreferences.signInConnectionType) {
            SignInConnectionType.WEB_SOCKET -> {
                EntranceWsGateway(server)
            }
            SignInConnectionType.REST -> {
                // A fresh `DeviceNetworkMeta` is created for this single build, and only its
                // `ipAddress` is passed on.
                val requestMeta = DeviceNetworkMeta()
                EntranceHttpGateway(
                    HttpServer,
                    baseActivity.hasFrontCamera(),
                    requestMeta.ipAddress
                )
            }
        }
    }

    /**
     * Shared state for the whole flow. Values stored by an earlier step stay here for the steps
     * that follow, so a step must not be reached without the step that fills its data.
     */
    val controller: SettingsManager = SettingsManager(SettingsData())

    override val authOption: AuthOption
        get() = AuthOption.REQUIRED

    /**
     * Although `authOption` is `REQUIRED`, authorization is checked again here. Without a
     * signed-in user, the flow logs an error and hands control to `MainModule` instead of showing
     * settings.
     */
    override fun start() {
        if (userUnit.userController.authorized) {
            flowManager.execute {
                push(SettingsFragment(), SETTINGS)
            }
        } else {
            Log(this).error(Exception("Trying to start SettingsActivity without authorize."))
            MainModule.start(baseActivity.actor)
        }
    }

    /**
     * Used by `backToSettingsMain` to build the settings target, so it ties this flow to the
     * drawer's settings entry.
     */
    override val navigationItemId: Int
        get() = R.id.settings_button

    /**
     * Picks the first screen of each settings action. When `hasCredentials` is true, a stored pin
     * code is checked by a dialog; otherwise the user must enter the password in a full fragment.
     */
    fun onSettingsAction(result: SettingsActionResult) {
        flowManager.execute {
            when (result) {
                SettingsActionResult.SetPassword -> {
                    push(PasswordSetConfirmFragment())
                }
                SettingsActionResult.EnableFingerprint -> {
                    if (controller.hasCredentials)
                        push(FingerprintSetPincodeCheckDialog())
                    else
                        push(FingerprintSetPasswordCheckFragment())
                }
                SettingsActionResult.SetPincode -> {
                    if (controller.hasCredentials)
                        push(PincodeSetPincodeCheckDialog())
                    else
                        push(PincodeSetPasswordCheckFragment())
                }
                SettingsActionResult.EnableNotification -> {
                    push(NotificationOfferDialog())
                }
                is SettingsActionResult.ChangePhoneNumber -> {
                    if (controller.hasCredentials) {
                        push(ChangePhonePincodeCheckDialog.create(result.url))
                        // Both check dialogs may be stacked, with the fingerprint dialog on top,
                        // so it is shown first. If the fingerprint dialog is canceled,
                        // `onSignInFingerprintCheck` pops only that dialog, and the pin code
                        // dialog underneath becomes the fallback.
                        if (AuthPreferences.fingerprintEnabled && FingerprintController.isAvailable())
                            push(ChangePhoneFingerprintCheckDialog.create(result.url))
                    } else {
                        push(ChangePhonePasswordCheckFragment.create(result.url))
                    }
                }
            }
        }
    }

    /**
     * Both results currently lead to the same place, so any answer to the notification offer
     * returns to the settings root.
     */
    fun onNotificationOfferSet(result: NotificationOfferResult) {
        flowManager.execute {
            when (result) {
                NotificationOfferResult.APPROVED -> {
                    backToSettingsMain()
                }
                else -> {
                    backToSettingsMain()
                }
            }
        }
    }

    /**
     * Fingerprint setup for a user without a stored pin code: the password goes to the controller
     * first, then the pin code confirmation dialog is pushed. `AuthBlocked` ends the flow with the
     * incomplete-auth notice.
     */
    fun onFingerprintSetPasswordCheck(result: FingerprintSetPasswordCheckResult) {
        flowManager.execute {
            when (result) {
                is FingerprintSetPasswordCheckResult.Succeed -> {
                    controller.passwordCheck(result.password)
                    push(FingerprintSetPincodeConfirmDialog())
                }
                FingerprintSetPasswordCheckResult.AuthBlocked -> {
                    processIncorrectCredentialsData()
                }
                FingerprintSetPasswordCheckResult.Cancelled -> backToSettingsMain()
            }
        }
    }

    /**
     * Only the navigation steps run inside `flowManager.execute`; the controller updates and the
     * session close happen directly. On `Succeed`, `login` and `password` are assigned before
     * `saveFingerprint` is called. `PincodeBlocked` clears the pin code and closes the session
     * with `SESSION_TIMEOUT` and the pin-attempts message, with no navigation here.
     */
    fun onFingerprintSetPincodeCheck(result: FingerprintSetPincodeCheckResult) {
        when (result) {
            is FingerprintSetPincodeCheckResult.Succeed -> {
                controller.login = result.login
                controller.password = result.password
                controller.saveFingerprint()
                flowManager.execute {
                    backToSettingsMain()
                }
            }
            FingerprintSetPincodeCheckResult.Failed -> {
                flowManager.execute {
                    backToSettingsMain()
                }
            }
            FingerprintSetPincodeCheckResult.PincodeBlocked -> {
                controller.clearPinCode()
                userUnit.userController.close(
                    SessionCloseReason.SESSION_TIMEOUT,
                    Res.string(R.string.pin_code_entered_count_error),
                    Res.string(R.string.auth_required_description)
                )
            }
            FingerprintSetPincodeCheckResult.AuthBlocked -> controller.onAuthBlocked()
            FingerprintSetPincodeCheckResult.Unauthorized -> {
                flowManager.execute {
                    processIncorrectCredentialsData()
                }
            }
        }
    }

    /**
     * On success, the new pin code and credentials are stored before the fingerprint is saved.
     * Every result other than `Succeed` and `Unauthorized` just returns to the settings root.
     */
    fun onFingerprintSetPincodeConfirm(result: FingerprintSetPincodeConfirmResult) {
        when (result) {
            is FingerprintSetPincodeConfirmResult.Succeed -> {
                controller.pinCodeSet(result.data.pinCode, result.data.credentials, result.data.credentialsKey)
                controller.saveFingerprint()
                flowManager.execute {
                    backToSettingsMain()
                }
            }
            is FingerprintSetPincodeConfirmResult.Unauthorized -> {
                flowManager.execute {
                    processIncorrectCredentialsData()
                }
            }
            else -> {
                flowManager.execute {
                    backToSettingsMain()
                }
            }
        }
    }

    /**
     * The `UNAUTHORIZED` branch does the same as `processIncorrectCredentialsData`: it returns to
     * the root, then pushes the incomplete-auth notification.
     */
    fun onFingerprintSetConfirm(result: FingerprintSetConfirmResult) {
        flowManager.execute {
            when (result) {
                FingerprintSetConfirmResult.SUCCEED -> {
                    controller.saveFingerprint()
                    backToSettingsMain()
                }
                FingerprintSetConfirmResult.UNAUTHORIZED -> {
                    backToSettingsMain()
                    notificationUnit.pushNotification(Notification.AuthIncomplete(Res.string(R.string.auth_error_incomplete)))
                }
                else -> backToSettingsMain()
            }

        }
    }

    /**
     * First step of a password change. The new password goes to the controller before the pin code
     * confirm dialog opens, and that confirm step continues in `onPasswordSetPincodeConfirm`.
     */
    fun onPasswordSetConfirm(result: PasswordSetConfirmResult) {
        flowManager.execute {
            when (result) {
                is PasswordSetConfirmResult.Succeed -> {
                    controller.passwordChange(result.newPassword)
                    push(PasswordSetPincodeConfirmDialog())
                }
                else -> backToSettingsMain()
            }
        }
    }

    /**
     * Last step of a password change. After the pin code is stored, the fingerprint confirm dialog
     * is offered only when `fingerprintAvailable`; otherwise the flow ends at the settings root.
     */
    fun onPasswordSetPincodeConfirm(result: PasswordSetPincodeConfirmResult) {
        flowManager.execute {
            when (result) {
                is PasswordSetPincodeConfirmResult.Succeed -> {
                    controller.pinCodeSet(result.data.pinCode, result.data.credentials, result.data.credentialsKey)
                    if (controller.fingerprintAvailable) {
                        push(FingerprintSetConfirmDialog())
                    } else {
                        backToSettingsMain()
                    }
                }
                is PasswordSetPincodeConfirmResult.Unauthorized -> {
                    processIncorrectCredentialsData()
                }
                else -> backToSettingsMain()
            }
        }
    }

    /**
     * Pin code setup without stored credentials. The password check feeds the controller, and the
     * flow then reaches the same confirm dialog as the pin-check path in
     * `onPincodeSetPincodeCheck`.
     */
    fun onPincodeSetPasswordCheck(result: PincodeSetPasswordCheckResult) {
        flowManager.execute {
            when (result) {
                is PincodeSetPasswordCheckResult.Succeed -> {
                    controller.passwordCheck(result.password)
                    push(PincodeSetPincodeConfirmDialog())
                }
                PincodeSetPasswordCheckResult.AuthBlocked -> {
                    processIncorrectCredentialsData()
                }
                PincodeSetPasswordCheckResult.Cancelled -> backToSettingsMain()
            }
        }
    }

    /**
     * Pin code setup with stored credentials. The old pin code and credentials key are recorded
     * with `pinCodeChecked` inside `execute`, just before the confirm dialog is pushed. As in the
     * fingerprint path, `PincodeBlocked` clears the pin code and closes the session.
     */
    fun onPincodeSetPincodeCheck(result: PincodeSetPincodeCheckResult) {
        when (result) {
            PincodeSetPincodeCheckResult.Failed -> {
                flowManager.execute {
                    backToSettingsMain()
                }
            }
            PincodeSetPincodeCheckResult.PincodeBlocked -> {
                controller.clearPinCode()
                userUnit.userController.close(
                    SessionCloseReason.SESSION_TIMEOUT,
                    Res.string(R.string.pin_code_entered_count_error),
                    Res.string(R.string.auth_required_description)
                )
            }
            is PincodeSetPincodeCheckResult.Succeed -> {
                flowManager.execute {
                    controller.pinCodeChecked(result.pinCode, result.credentialsKey)
                    push(PincodeSetPincodeConfirmDialog())
                }
            }
            is PincodeSetPincodeCheckResult.AuthBlocked -> {
                controller.onAuthBlocked()
            }
            is PincodeSetPincodeCheckResult.Unauthorized -> {
                flowManager.execute {
                    processIncorrectCredentialsData()
                }
            }
        }
    }

    /**
     * The fingerprint is saved again only when both `fingerprintAvailable` and
     * `fingerprintWasEnabled` are true, and only then is TOUCH_ID recorded as the analytics auth
     * method. For example, available = true with wasEnabled = false, or available = false, only
     * returns to the root.
     */
    fun onPincodeSetPincodeConfirm(result: PincodeSetPincodeConfirmResult) {
        flowManager.execute {
            when (result) {
                is PincodeSetPincodeConfirmResult.Succeed -> {
                    controller.pinCodeSet(result.data.pinCode, result.data.credentials, result.data.credentialsKey)
                    if (controller.fingerprintAvailable) {
                        if (result.fingerprintWasEnabled) {
                            controller.saveFingerprint()
                            Analytics.setAuthMethod(AnalyticsAuthMethod.TOUCH_ID)
                            backToSettingsMain()
                        } else {
                            backToSettingsMain()
                        }
                    } else {
                        backToSettingsMain()
                    }
                }
                is PincodeSetPincodeConfirmResult.Unauthorized -> {
                    processIncorrectCredentialsData()
                }
                else -> backToSettingsMain()
            }
        }
    }

    /**
     * Only `SUCCEED` clears the stored credentials in `AuthPreferences`; any other result leaves
     * them as they were.
     */
    fun onPincodeDisable(result: PincodeDisableResult) {
        flowManager.execute {
            when (result) {
                PincodeDisableResult.SUCCEED -> {
                    AuthPreferences.clearCredentials()
                    backToSettingsMain()
                }
                else -> backToSettingsMain()
            }
        }
    }

    /**
     * Pin code check for a phone number change. On success, the check dialog is popped and the
     * personal data change fragment is pushed only if `pdcUrl` is non-null; with a null URL the
     * user is left on the screen below.
     */
    fun onChangePhoneNumberPincodeCheck(result: ChangePhonePincodeCheckResult) {
        when (result) {
            ChangePhonePincodeCheckResult.Failed -> {
                flowManager.execute {
                    backToSettingsMain()
                }
            }
            ChangePhonePincodeCheckResult.PincodeBlocked -> {
                controller.clearPinCode()
                userUnit.userController.close(
                    SessionCloseReason.SESSION_TIMEOUT,
                    Res.string(R.string.pin_code_entered_count_error),
                    Res.string(R.string.auth_required_description)
                )
            }
            is ChangePhonePincodeCheckResult.Succeed -> {
                flowManager.execute {
                    controller.pinCodeChecked(result.pinCode, result.credentialsKey)
                    popLast()
                    result.pdcUrl?.let {
                        push(SettingsPersonalDataChangeFragment.create(it))
                    }
                }
            }
            ChangePhonePincodeCheckResult.AuthBlocked -> {
                controller.onAuthBlocked()
            }
        }
    }

    /**
     * On success, a second `flowManager.execute` runs inside the outer one. It stores the
     * password, pops the password fragment, then opens the data change fragment when `pdcUrl` is
     * present.
     */
    fun onChangePhoneNumberPasswordCheck(result: ChangePhonePasswordCheckResult) {
        flowManager.execute {
            when (result) {
                is ChangePhonePasswordCheckResult.Succeed -> {
                    flowManager.execute {
                        controller.passwordCheck(result.password)
                        popLast()
                        result.pdcUrl?.let {
                            push(SettingsPersonalDataChangeFragment.create(it))
                        }
                    }
                }
                ChangePhonePasswordCheckResult.AuthBlocked -> {
                    processIncorrectCredentialsData()
                }
                ChangePhonePasswordCheckResult.Cancelled -> {
                    backToSettingsMain()
                }
            }
        }
    }

    /**
     * A successful fingerprint check uses `popUntil(SETTINGS)` instead of `popLast`, which removes
     * both the fingerprint dialog and the pin code dialog pushed beneath it by `onSettingsAction`.
     * `Canceled` pops only the top dialog, leaving the pin code check in place.
     */
    fun onSignInFingerprintCheck(result: ChangePhoneFingerprintCheckResult) {
        flowManager.execute {
            when (result) {
                is ChangePhoneFingerprintCheckResult.Succeed -> {
                    controller.pinCodeChecked(result.pinCode, result.credentialsKey)
                    popUntil(SETTINGS)
                    result.pdcUrl?.let {
                        push(SettingsPersonalDataChangeFragment.create(it))
                    }
                }
                is ChangePhoneFingerprintCheckResult.Canceled -> {
                    popLast()
                }
                is ChangePhoneFingerprintCheckResult.Failed -> {
                    backToSettingsMain()
                }
                is ChangePhoneFingerprintCheckResult.AuthBlocked -> {
                    controller.onAuthBlocked()
                }
            }
        }
    }

    /**
     * Only a `SingleActivity` has a navigation drawer to open; with any other activity this does
     * nothing.
     */
    override fun openDrawer() {
        when (baseActivity) {
            is SingleActivity -> baseActivity.openNavDrawer()
        }
    }

    /**
     * On `Complete`, the stack is cut back to settings, then the target for `targetUrl` is
     * launched. `MainModule.start` runs when `targetUrl` is null, and also when `forUrl` returns
     * null, because the `let` block then evaluates to null and falls through to the elvis
     * operator. `ChangeLogin` only updates the controller and does not navigate.
     */
    override fun onPersonalDataChangeResult(result: PersonalDataChangeResult) {
        flowManager.execute {
            when (result) {
                is PersonalDataChangeResult.Complete -> {
                    popUntil(SETTINGS)
                    result.targetUrl?.let {
                        navigationUnit.manager.forUrl(UrlWrap.wrap(it))?.launch(baseActivity.actor)
                    } ?: MainModule.start(baseActivity.actor)
                }
                is PersonalDataChangeResult.ChangeLogin -> {
                    onChangePhoneNumber(result.login)
                }
                is PersonalDataChangeResult.Canceled -> {
                    backToSettingsMain()
                }
                is PersonalDataChangeResult.Failed -> {
                    backToSettingsMain()
                }
            }
        }
    }

    /**
     * Passes the new login to the controller; the flow's screens stay as they are.
     */
    private fun onChangePhoneNumber(login: String) {
        controller.changeLogin(login)
    }

    /**
     * Pushes the closed-session notice over whatever screen is on top, using the title and
     * description from the close info.
     */
    fun onSessionClosed(sessionCloseInfo: SessionCloseInfo) {
        flowManager.execute {
            push(SessionClosedNoticeDialog.create(sessionCloseInfo.title, sessionCloseInfo.description))
        }
    }

    /**
     * Returns to the settings root first, then shows the incomplete-auth notification. Used when a
     * credential check ends as blocked or unauthorized.
     */
    private fun processIncorrectCredentialsData() {
        backToSettingsMain()
        notificationUnit.pushNotification(Notification.AuthIncomplete(Res.string(R.string.auth_error_incomplete)))
    }

    /**
     * Returns to the root by launching `SettingsTarget` for this flow's navigation item through
     * the activity's actor, rather than popping the stack step by step.
     */
    private fun backToSettingsMain() = SettingsTarget(navigationItemId).onLaunch(baseActivity.actor, true)

    /**
     * The notice dialog is pushed only from the `onAppClear` callback, so it appears after the app
     * clear has finished. Missing error texts fall back to the standard auth-required title and
     * description.
     */
    fun onSignInAppClearError(error: AsyncError) {
        flowManager.execute {
            appUnit.onAppClear {
                Log(this@execute).info("network: app clear finished")
                push(
                    SessionClosedNoticeDialog.create(
                        title = error.title ?: Res.string(R.string.auth_required_title),
                        description = error.description ?: Res.string(R.string.auth_required_description)
                    )
                )
            }
        }
    }

    /**
     * Whatever `configurationsChanged` is, a reopened session sends the user back to the settings
     * root, and the method always reports `true`.
     */
    override fun onUserSessionOpened(configurationsChanged: Boolean): Boolean {
        flowManager.execute {
            backToSettingsMain()
        }
        return true
    }

}
