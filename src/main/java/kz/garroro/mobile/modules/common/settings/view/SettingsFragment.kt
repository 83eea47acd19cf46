/*
 * Builds the settings screen for a signed-in user, with rows for the push switch, password and PIN
 * changes, the fingerprint switch, turning the PIN off, changing the phone number, logging out and
 * the profile photo. Most choices are passed on to SettingsFlow through onSettingsAction. Async
 * work runs inside the base activity's lockAsync, and an AsyncException is shown in an AlertPopup.
 * Widgets are wired in onCreateView, where an avatar observer is also added; onDestroyView removes
 * it. onResume reapplies the push state and hands an unauthorized session to the flow, and photo
 * choices return through ChangeImageCallback.
 */
package kz.garroro.mobile.modules.common.settings.view

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import kz.garroro.mobile.R
import kz.garroro.mobile.common.Analytics
import kz.garroro.mobile.common.AnalyticsAuthMethod
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.BaseFragment
import kz.garroro.mobile.core.FragmentResultCallback
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.core.async.model.AsyncResult
import kz.garroro.mobile.core.async.model.ScalarObserver
import kz.garroro.mobile.core.async.model.awaitAsync
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.core.user.model.SessionCloseInfo
import kz.garroro.mobile.core.user.model.SessionCloseReason
import kz.garroro.mobile.core.user.userUnit
import kz.garroro.mobile.databinding.SettingsFragmentBinding
import kz.garroro.mobile.modules.common.settings.actions.GetSettingsPdcUrlAction
import kz.garroro.mobile.modules.common.settings.actions.PinCodeOffAction
import kz.garroro.mobile.modules.common.settings.flow.SettingsFlow
import kz.garroro.mobile.modules.common.settings.flow.model.PincodeDisableResult
import kz.garroro.mobile.modules.common.settings.flow.model.SettingsActionResult
import kz.garroro.mobile.modules.common.settings.view.profileimage.ChangeImageResult
import kz.garroro.mobile.modules.common.settings.view.profileimage.ProfileImageRequest
import kz.garroro.mobile.modules.entrance.AuthPreferences
import kz.garroro.mobile.modules.entrance.utils.fingerprint.FingerprintController
import kz.garroro.mobile.modules.messenger.PushState
import kz.garroro.mobile.modules.messenger.analytics.events.PushDisableEvent
import kz.garroro.mobile.modules.messenger.analytics.events.PushEnableEvent
import kz.garroro.mobile.modules.messenger.analytics.model.PushEnableSource
import kz.garroro.mobile.modules.messenger.messengerUnit
import kz.garroro.mobile.utils.loadImage
import kz.garroro.mobile.view.widgets.AlertPopup

class SettingsFragment : BaseFragment() {

    /**
     * The delegated flow may be null, so every call on it uses a safe call and is skipped when it
     * is absent.
     */
    override val flow by Flow.delegate<SettingsFlow>()

    private lateinit var bindings: SettingsFragmentBinding
    /**
     * Stays null when onCreateView finds no userInfo, because it is only created inside that
     * branch.
     */
    private var avatarObserver: ScalarObserver<ByteArray?>? = null

    /**
     * Both the avatar and the change-photo label use this listener. The dialog result goes to
     * ChangeImageCallback, which gets the fragment's actor so it can start the platform image
     * request later.
     */
    private val profileListener: View.OnClickListener = object : View.OnClickListener {
        override fun onClick(v: View) {
            pushDialogForResult(ProfileImageSetOptionsDialog(),
                    ChangeImageCallback(actor))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        bindings = SettingsFragmentBinding.inflate(inflater, container, false)
        // With no userInfo, no listener is attached and no observer is added, so the inflated
        // layout is returned with no behaviour.
        if (userUnit.userController.userInfo != null) {
            with(bindings) {
                profileImage.setOnClickListener(profileListener)
                changeProfileImage.setOnClickListener(profileListener)
                // The initial state is set before the listener is attached, so this assignment
                // does not call changePushState.
                switchPush.isChecked = messengerUnit.pushStateController.data.pushState == PushState.ENABLED
                switchPush.setOnCheckedChangeListener { _, isChecked: Boolean -> changePushState(isChecked) }

                changePassword.setOnClickListener { flow?.onSettingsAction(SettingsActionResult.SetPassword) }
                // One flag controls the PIN row. When it is true, the label says change and the
                // disable row shows; when false, the label says set and the placeholder shows
                // instead.
                val hasCredentials = AuthPreferences.hasCredentials

                changePincode.text = getString(if (hasCredentials)
                    R.string.auth_pin_code_change
                else
                    R.string.auth_pin_code_set)

                changePincode.setOnClickListener { flow?.onSettingsAction(SettingsActionResult.SetPincode) }

                // The fingerprint row is made visible and wired only when FingerprintController
                // reports it is available.
                if (FingerprintController.isAvailable()) {
                    val fingerPrintHasCredentials = AuthPreferences.hasCredentials
                    fingerPrintLayout.visibility = View.VISIBLE
                    // This is set before the listener is attached, so restoring the saved value
                    // does not open the confirmation popup.
                    switchFingerPrint.isChecked = AuthPreferences.fingerprintEnabled
                    switchFingerPrint.setOnCheckedChangeListener { _, isChecked ->
                        if (isChecked) {
                            // The popup title depends on whether PIN credentials exist. Cancel
                            // unchecks the switch, which calls this listener again with false and
                            // so runs the disable branch below.
                            AlertPopup(if (fingerPrintHasCredentials)
                                R.string.auth_finger_print_use_title
                            else
                                R.string.auth_finger_print_use_title_not_pin)
                                .addButton(getString(R.string.cancel)) { switchFingerPrint.isChecked = false }
                                .addButton(getString(R.string.ok_caps)) {
                                    // The enable action is sent to the flow only on API 23 or
                                    // higher.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        flow?.onSettingsAction(SettingsActionResult.EnableFingerprint)
                                    }
                                }
                                .showAlert(context)
                        } else {
                            // Turning the switch off disables the fingerprint at once, with no
                            // confirmation, and records PIN as the auth method.
                            flow?.controller?.disableFingerPrint()
                            Analytics.setAuthMethod(AnalyticsAuthMethod.PIN)
                        }
                    }
                }

                // The Cancel button only closes the popup. The Disable button calls
                // onDisablePinCode with a lambda that moves the UI to the no-PIN state. If the
                // fingerprint listener is attached, unchecking the fingerprint switch there also
                // runs its disable branch.
                disablePincode.setOnClickListener {
                    AlertPopup(
                            titleRes = R.string.auth_pin_code_disable_confirm,
                            descriptionRes = R.string.auth_sign_in_hint)
                            .addButton(getString(R.string.cancel))
                            .addButton(getString(R.string.disable)) {
                                onDisablePinCode {
                                    changePincode.setText(R.string.auth_pin_code_set)
                                    disablePincodeLayout.visibility = View.GONE
                                    disablePincodePlaceholder.visibility = View.VISIBLE
                                    switchFingerPrint.isChecked = false
                                    Analytics.setAuthMethod(AnalyticsAuthMethod.PASSWORD)
                                }
                            }
                            .showAlert(context)
                }
                disablePincodeLayout.visibility = if (hasCredentials) View.VISIBLE else View.GONE
                disablePincodePlaceholder.visibility = if (hasCredentials) View.GONE else View.VISIBLE

                changePhoneNumber.setOnClickListener {
                    Analytics.SideMenu.ChangePhoneNumber.send()
                    // The change-phone URL is fetched first, and the flow is called only once the
                    // fetch has delivered a URL.
                    getSettingsPdcUrl { pdcUrl ->
                        flow?.onSettingsAction(SettingsActionResult.ChangePhoneNumber(pdcUrl))
                    }
                }

                logout.setOnClickListener {
                    Analytics.Logout.send()
                    // Closes the session with USER_SESSION_CLOSE; no screen change happens here.
                    userUnit.userController.close(SessionCloseReason.USER_SESSION_CLOSE)
                }

                // The observer is bound to the fragment's actor. Its errors are ignored, so the
                // current image and label stay as they are.
                avatarObserver = object : ScalarObserver<ByteArray?>(actor) {
                    override fun onChanged(data: ByteArray?) {
                        updateProfileImage(data)
                    }

                    override fun onError(error: AsyncError) {}
                }
                userUnit.userProfileImage.observer.addObserver(avatarObserver)
            }
        }
        return bindings.root
    }

    override fun onResume() {
        super.onResume()
        // The switch is set from the controller's current state on every resume, not only when the
        // view is created.
        messengerUnit.pushStateController.syncState()
        bindings.switchPush.setCheck(
                messengerUnit.pushStateController.data.pushState == PushState.ENABLED)

        // A user who is no longer authorized on resume is reported to the flow as a
        // SESSION_TIMEOUT close.
        if (userUnit.userController.authorized.not()) {
            showSessionClosedDialog(
                    SessionCloseInfo(SessionCloseReason.SESSION_TIMEOUT)
            )
        }
    }

    override fun onDestroyView() {
        // The same observer instance added in onCreateView is removed here, before the view is
        // torn down.
        userUnit.userProfileImage.observer.removeObserver(avatarObserver)
        super.onDestroyView()
    }

    private fun showSessionClosedDialog(sessionCloseReason: SessionCloseInfo) =
        flow?.onSessionClosed(sessionCloseReason)

    /**
     * Turning push on needs notifications to be available. If they are not, the switch is reset
     * and the flow is asked to enable notifications. Turning push off keeps the switch off on
     * success, and a Failure checks it again.
     */
    private fun changePushState(isChecked: Boolean) {
        if (isChecked) {
            if (messengerUnit.notifyUtils.isNotificationAvailable()) {
                onEnablePush { result ->
                    bindings.switchPush.setCheck(result is AsyncResult.Success)
                }
            } else {
                bindings.switchPush.setCheck(false)
                flow?.onSettingsAction(SettingsActionResult.EnableNotification)
            }
        } else {
            onDisablePush { result ->
                bindings.switchPush.setCheck(result is AsyncResult.Failure)
            }
        }
    }

    override val title get() = getString(R.string.settings)

    /**
     * For a non-null image, the image is loaded only while a context is attached, but the label
     * still becomes change photo. For null, the default avatar and add photo label are shown.
     */
    internal fun updateProfileImage(image: ByteArray?) {
        bindings.changeProfileImage.text = if (image != null) {
            context?.let { context ->
                context.loadImage(image, bindings.profileImage)
            }
            getString(R.string.user_change_photo)
        } else {
            bindings.profileImage.setImageResource(R.drawable.ic_avatar)
            getString(R.string.user_add_photo)
        }
    }

    /**
     * The enable event and the Success callback happen only if enablePushAsync returns without an
     * AsyncException. If baseActivity is null, nothing runs and the callback is never called.
     */
    private fun onEnablePush(callback: (AsyncResult<Unit>) -> Unit) {
        baseActivity?.lockAsync {
            try {
                messengerUnit.pushStateController.enablePushAsync()

                PushEnableEvent(PushEnableSource.SETTINGS).send()
                callback(AsyncResult.Success(Unit))
            } catch (e: AsyncException) {
                AlertPopup(e.error).showAlert(actor)
                callback(AsyncResult.Failure(e.error))
            }
        }
    }

    /**
     * Mirrors onEnablePush. On an AsyncException the error is shown and the callback gets Failure,
     * which makes changePushState check the switch again.
     */
    private fun onDisablePush(callback: (AsyncResult<Unit>) -> Unit) {
        baseActivity?.lockAsync {
            try {
                messengerUnit.pushStateController.disablePushAsync()
                PushDisableEvent(PushEnableSource.SETTINGS).send()
                callback(AsyncResult.Success(Unit))
            } catch (e: AsyncException) {
                AlertPopup(e.error).showAlert(actor)
                callback(AsyncResult.Failure(e.error))
            }
        }
    }

    /**
     * When the PIN-off action completes, the flow receives SUCCEED and PASSWORD is recorded as the
     * auth method. An AsyncException is logged with its message and shown in a popup with an OK
     * button.
     */
    internal fun onDisablePinCode(callback: () -> Unit) {
        baseActivity?.lockAsync {
            try {
                PinCodeOffAction.call().awaitAsync()
                flow?.onPincodeDisable(PincodeDisableResult.SUCCEED)
                Analytics.setAuthMethod(AnalyticsAuthMethod.PASSWORD)
            } catch (e: AsyncException) {
                callback()
                log.error(Exception("Failed to disable pin code, message=${e.message}"))
                AlertPopup(e.error)
                        .addButton(getString(R.string.ok_caps))
                        .showAlert(actor)
            }
        }
    }

    /**
     * Only the url field of the action's result reaches the callback. On failure, the analytics
     * error event gets the exception message, or an empty string when it is null.
     */
    internal fun getSettingsPdcUrl(callback: (String) -> Unit) {
        baseActivity?.lockAsync {
            try {
                val pdcUrl = GetSettingsPdcUrlAction.call().awaitAsync()
                callback(pdcUrl.url)
            } catch (e: AsyncException) {
                Analytics.SideMenu.ChangePhoneNumber.Error.send(e.message.orEmpty())
                log.warn("Failed to get pdc url", e)
                AlertPopup(e.error)
                        .addButton(getString(R.string.ok_caps))
                        .showAlert(actor)
            }
        }
    }

    /**
     * Handles the result of ProfileImageSetOptionsDialog through the actor given at creation, not
     * the fragment argument.
     */
    class ChangeImageCallback(actor: Actor? = null) : FragmentResultCallback<SettingsFragment, ChangeImageResult>(actor) {
        override fun onComplete(fragment: SettingsFragment?, result: ChangeImageResult) {
            when (result) {
                // Taking a photo and choosing one both send a ProfileImageRequest marked as
                // changed; the two differ only in isTakePhoto.
                ChangeImageResult.TakePhoto -> {
                    actor?.asFragment()?.runPlatformRequest(
                            ProfileImageRequest(actor, isChanged = true, isTakePhoto = true)
                    )
                }
                ChangeImageResult.ChoosePhoto -> {
                    actor?.asFragment()?.runPlatformRequest(
                            ProfileImageRequest(actor, isChanged = true)
                    )
                }
                // Deletes the stored profile image and sends the removal analytics event; no view
                // is updated directly here.
                ChangeImageResult.Deleted -> {
                    userUnit.userProfileImage.delete()
                    Analytics.ProfileImage.Removed.send()
                }
                ChangeImageResult.Canceled -> Unit
            }
        }
    }
}
