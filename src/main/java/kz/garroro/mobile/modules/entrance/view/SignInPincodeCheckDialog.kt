/*
 * A full-screen dialog that unlocks a saved account with a PIN and reports each outcome to
 * EntranceFlow through onSignInPinCodeCheck with a SignInPincodeCheckResult. A completed PIN row
 * is sent to the entrance gateway's PIN check. On PIN_OK the returned key decrypts stored
 * credentials, which are then used for a password sign-in. An AsyncException from either request
 * goes to processError, which maps error types and business codes to popups or flow results.
 * onCreateView registers the avatar observer and the UserX sensitive views, and onDestroyView
 * removes them, so the two methods must stay paired.
 */
package kz.garroro.mobile.modules.entrance.view

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.constraintlayout.widget.ConstraintLayout
import kz.garroro.mobile.R
import kz.garroro.mobile.common.Analytics
import kz.garroro.mobile.common.AnalyticsAuthMethod
import kz.garroro.mobile.common.vibrate
import kz.garroro.mobile.core.BaseDialog
import kz.garroro.mobile.core.RemoteConfig
import kz.garroro.mobile.GarroroKzApp as App
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.AsyncErrorType
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.core.async.model.ScalarObserver
import kz.garroro.mobile.core.async.model.awaitAsync
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.core.user.userUnit
import kz.garroro.mobile.databinding.AuthPincodeFragmentBinding
import kz.garroro.mobile.modules.common.pincode.view.PinCodeRowView
import kz.garroro.mobile.modules.entrance.analytics.event.EntranceSignInErrorEvent
import kz.garroro.mobile.modules.entrance.analytics.event.EntranceSignInFunnelFinalStepEvent
import kz.garroro.mobile.modules.entrance.analytics.event.EntranceSignInFunnelStepEvent
import kz.garroro.mobile.modules.entrance.analytics.model.EntranceSignInStep
import kz.garroro.mobile.modules.entrance.domain.model.GarroroIdData
import kz.garroro.mobile.modules.entrance.domain.model.PincodeCheckRequest
import kz.garroro.mobile.modules.entrance.domain.model.SignInRequest
import kz.garroro.mobile.modules.entrance.flow.EntranceFlow
import kz.garroro.mobile.modules.entrance.flow.model.SignInPincodeCheckResult
import kz.garroro.mobile.modules.entrance.model.AuthType
import kz.garroro.mobile.modules.entrance.model.PincodeCheckCode
import kz.garroro.mobile.util.Credentials
import kz.garroro.mobile.util.CredentialsDecryptException
import kz.garroro.mobile.util.android.Res
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.loadImage
import kz.garroro.mobile.view.widgets.AlertPopup
import pro.userx.UserX

/**
 * The bindings field is lateinit, so onDestroyView, the PIN handlers and processError all assume
 * onCreateView has already run and assigned it.
 */
class SignInPincodeCheckDialog : BaseDialog() {
    private lateinit var bindings: AuthPincodeFragmentBinding
    /**
     * The delegate may yield null, and every use goes through a safe call, so with no EntranceFlow
     * the results, analytics and gateway requests are silently skipped.
     */
    private val flow: EntranceFlow? by Flow.FlowDelegate(EntranceFlow::class.java)

    /**
     * Held in a field so that the same instance added to the profile image observer in
     * onCreateView can be removed again in onDestroyView.
     */
    private var avatarObserver: ScalarObserver<ByteArray?>? = null

    companion object {
        /**
         * The name fills the title and fingerprintEnable decides whether the keyboard shows a
         * fingerprint button. Both are packed into Args via withArgs and read back with getArgs in
         * onCreateView.
         */
        fun create(name: String, fingerprintEnable: Boolean)
            = SignInPincodeCheckDialog().withArgs(Args(name, fingerprintEnable))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only affects a dialog that has not been built yet, which is why it is called
        // here in onCreate.
        setStyle(STYLE_NORMAL, R.style.Theme_Garroro_Dialog_Fullscreen_Base)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // This runs on every view creation, so a recreated view logs the ENTER_PIN funnel step
        // again.
        flow?.logger?.log(EntranceSignInFunnelStepEvent(EntranceSignInStep.ENTER_PIN))

        // Dismissing the dialog reports Canceled, which is the same result the close button below
        // reports.
        setCancelable { flow?.onSignInPinCodeCheck(SignInPincodeCheckResult.Canceled) }

        val args = getArgs<Args>()

        bindings = AuthPincodeFragmentBinding.inflate(inflater, container, false)
        bindings.pinCloseButton.setOnClickListener { flow?.onSignInPinCodeCheck(SignInPincodeCheckResult.Canceled) }

        // Replaces only the margins of the existing ConstraintLayout params, giving a bottom
        // margin of 15 pixels, and assigns them back so the layout picks up the change.
        val params = bindings.pinCodeCharView.layoutParams as ConstraintLayout.LayoutParams
        params.setMargins(0,0,0,15)
        bindings.pinCodeCharView.layoutParams = params
        bindings.messageLabel.text = getString(R.string.auth_pin_code_create)

        // A full row starts the PIN check. The fingerprint key asks the flow for fingerprint
        // sign-in. Clearing the row does nothing here.
        bindings.pinCodeCharView.setListener(object : PinCodeRowView.InputListener{
            override fun onRowComplete(pinCode: String) {
                pincodeEntered(pinCode)
            }

            override fun onShowFingerprint() {
                flow?.onSignInPinCodeCheck(SignInPincodeCheckResult.FingerprintRequested)
            }

            override fun onRowClear(wasInitiallyEmpty: Boolean) {}
        })

        bindings.titleLabel.text = getString(R.string.auth_pin_user_name, args.name)
        // Assigned after the create-PIN prompt above, so the label ends up showing the unlock
        // prompt.
        bindings.messageLabel.text = getString(R.string.auth_pin_code_unlock)

        bindings.pinChangeUser.visibility = View.VISIBLE
        // Switching user asks for confirmation first. On "yes", the sign-out runs under lockAsync
        // and its result goes to the flow as SignInRequested. The auth method is reset to NONE
        // only after the sign-out succeeds. A failed sign-out shows the error and leaves this
        // dialog open.
        bindings.pinChangeUser.setOnClickListener {
            AlertPopup(
                titleRes = R.string.auth_switch_user_title,
                descriptionRes = R.string.auth_switch_user_description
            )
                .addButton(getString(R.string.cancel))
                .addButton(getString(R.string.yes)) {
                    baseActivity?.lockAsync {
                        try {
                            val signOutData = userUnit.userController.signOutAsync()
                            flow?.onSignInPinCodeCheck(SignInPincodeCheckResult.SignInRequested(signOutData))
                            Analytics.setAuthMethod(AnalyticsAuthMethod.NONE)
                        } catch (e: AsyncException) {
                            AlertPopup(e.error).showAlert(context)
                        }
                    }
                }
                .showAlert(context)
        }
        // INVISIBLE rather than GONE keeps the fingerprint button's space, so the keyboard layout
        // does not shift.
        bindings.pinCodeKeyboardView.setVisibleFingerprint(if (args.fingerprintEnable) View.VISIBLE else View.INVISIBLE)
        // Links the keyboard to the character row, so key presses fill that row and eventually
        // trigger onRowComplete.
        bindings.pinCodeKeyboardView.setTarget(bindings.pinCodeCharView)

        // The observer is bound to actor. Non-null bytes are loaded as the profile picture, null
        // falls back to the default PIN avatar, and errors are ignored so the current image stays.
        avatarObserver = object : ScalarObserver<ByteArray?>(actor) {
            override fun onChanged(bytes: ByteArray?) {
                if (bytes != null) {
                    context?.loadImage(bytes, bindings.profileImage)
                } else {
                    bindings.profileImage.setImageResource(R.drawable.ic_avatar_pin)
                }
            }

            override fun onError(error: AsyncError) = Unit
        }
        userUnit.userProfileImage.observer.addObserver(avatarObserver)

        // The PIN rows and keyboard are registered as sensitive views with UserX, and tap capture
        // is turned off while the dialog is shown. onDestroyView undoes both.
        UserX.addSensitiveView(bindings.pinCodeCharView)
        UserX.addSensitiveView(bindings.pinCodeCharConfirmView)
        UserX.addSensitiveView(bindings.pinCodeKeyboardView)
        UserX.setCatchUserTaps(false)

        return bindings.root
    }

    override fun onDestroyView() {
        // Removing the observer here stops image updates from reaching bindings after this view is
        // torn down.
        userUnit.userProfileImage.observer.removeObserver(avatarObserver)

        UserX.removeSensitiveView(bindings.pinCodeCharView)
        UserX.removeSensitiveView(bindings.pinCodeCharConfirmView)
        UserX.removeSensitiveView(bindings.pinCodeKeyboardView)
        UserX.setCatchUserTaps(true)

        super.onDestroyView()
    }

    /**
     * Runs the check under lockAsync. If the flow or gateway is null, the safe-call chain yields
     * null and nothing happens. Codes outside the four handled ones fall through without any UI.
     */
    private fun pincodeEntered(pincode: String) {
        baseActivity?.lockAsync {
            try {
                flow?.entranceGateway?.singInWithPincodeCheck(PincodeCheckRequest(pincode))?.awaitAsync()?.also {
                    when (it.code) {
                        PincodeCheckCode.PIN_OK -> {
                            // A missing key shows a generic error popup whose OK reports Canceled.
                            // A key whose credentials fail to decrypt is treated the same as
                            // having no stored credentials.
                            it.key?.also { key ->
                                val credentials = try {
                                    Credentials.loadCredentials(key)
                                } catch (e: CredentialsDecryptException) {
                                    null
                                }

                                if (credentials != null) {
                                    // This call runs inside the same try block, so an
                                    // AsyncException from the password sign-in also reaches
                                    // processError below.
                                    signInWithPassword(pincode, credentials.login, credentials.password)
                                } else {
                                    // Logs the error, then shows the "code not exist" popup whose
                                    // OK reports PincodeInvalidated, matching the PIN_NOT_SET and
                                    // VALIDATION paths.
                                    flow?.logger?.run {
                                        log(EntranceSignInErrorEvent(EntranceSignInStep.ENTER_PIN, getString(R.string.code_not_exist_title)))
                                    }
                                    AlertPopup(titleRes = R.string.code_not_exist_title, descriptionRes = R.string.code_not_exist_desc)
                                        .addButton(getString(R.string.ok_caps)) {
                                            flow?.onSignInPinCodeCheck(SignInPincodeCheckResult.PincodeInvalidated)
                                        }
                                        .showAlert(context)
                                }
                            } ?: AlertPopup(AsyncError())
                                .addButton(getString(R.string.ok_caps))
                                { flow?.onSignInPinCodeCheck(SignInPincodeCheckResult.Canceled) }
                                .showAlert(context)
                        }
                        // A wrong PIN keeps the dialog open for another attempt: the error is
                        // logged, the row shakes and its input is cleared.
                        PincodeCheckCode.PIN_WRONG -> {
                            flow?.logger?.run {
                                log(EntranceSignInErrorEvent(EntranceSignInStep.ENTER_PIN, getString(R.string.pin_code_enter_error_analytics)))
                            }
                            onPinCodeError(bindings.pinCodeCharView)
                            bindings.pinCodeCharView.clear()
                        }
                        // Once the PIN is blocked, confirming the popup reports PincodeInvalidated
                        // instead of allowing another attempt.
                        PincodeCheckCode.PIN_BLOCKED -> {
                            flow?.logger?.run {
                                log(EntranceSignInErrorEvent(EntranceSignInStep.ENTER_PIN, getString(R.string.pin_code_entered_count_error)))
                            }
                            AlertPopup(null, getString(R.string.pin_code_entered_count_error))
                                .addButton(getString(R.string.ok_caps)) {
                                    flow?.onSignInPinCodeCheck(SignInPincodeCheckResult.PincodeInvalidated)
                                }
                                .showAlert(context)
                        }
                        PincodeCheckCode.PIN_NOT_SET -> {
                            flow?.logger?.run {
                                log(EntranceSignInErrorEvent(EntranceSignInStep.ENTER_PIN, getString(R.string.code_not_exist_title)))
                            }
                            AlertPopup(titleRes = R.string.code_not_exist_title, descriptionRes = R.string.code_not_exist_desc)
                                .addButton(getString(R.string.ok_caps)) {
                                    flow?.onSignInPinCodeCheck(SignInPincodeCheckResult.PincodeInvalidated)
                                }
                                .showAlert(context)
                        }
                        else -> {}
                    }
                }
            } catch (e: AsyncException) {
                // Covers failures of both the PIN check and the password sign-in.
                processError(e.error)
            }
        }
    }

    /**
     * Runs on actor. It vibrates for 300, loads the shake animation from the application context
     * so it does not depend on this fragment's context, plays it on the row and clears the row.
     */
    private fun onPinCodeError(pinCodeRow: PinCodeRowView) {
        actor.schedule {
            vibrate(context, 300)
            val animation = AnimationUtils.loadAnimation(App.context, R.anim.shake)
            pinCodeRow.startAnimation(animation)
            pinCodeRow.clear()
        }
    }

    /**
     * garroroId defaults to null, and the only call in this class passes none. On success the user
     * properties and the final funnel event are logged before Authorized is reported.
     */
    private suspend fun signInWithPassword(pincode: String, login: String, password: String, garroroId: GarroroIdData? = null) {
        // The password is stored on the controller before the request, so it stays set even if the
        // sign-in then fails.
        flow?.controller?.password = password
        flow?.entranceGateway?.singInWithPassword(
            SignInRequest(
                login = login,
                password = password,
                authType = AuthType.PIN_CODE,
                retrieverId = when (RemoteConfig.getAuthSmsVerification()) {
                    RemoteConfig.SmsVerification.RETRIEVER_API -> Res.string(R.string.retriever_id)
                    else -> null
                },
                garroroId = garroroId,
            )
        )
        ?.awaitAsync()
        ?.also {
            flow?.logger?.run {
                setUpUserProperties(it.userInfo.id, AnalyticsAuthMethod.PIN)
                log(EntranceSignInFunnelFinalStepEvent(AnalyticsAuthMethod.PIN))
            }
            // A null offerPinCode is reported as false. The PIN just entered is passed along
            // together with the user info and ticket.
            flow?.onSignInPinCodeCheck(SignInPincodeCheckResult.Authorized(pincode, it.userInfo, it.offerPinCode ?: false, it.ticket))
        }
    }

    /**
     * BUSINESS errors are dispatched on their code, VALIDATION is treated as an invalid stored
     * PIN, and every other type shakes the row and shows the error.
     */
    private fun processError(error: AsyncError) {
        when (error.type) {
            AsyncErrorType.BUSINESS -> {
                // A null code returns with no UI at all. An unlisted code matches no branch and
                // also shows nothing, like "IGNORE".
                when (error.code ?: return) {
                    "AUTH_FULLY_BLOCKED" -> {
                        AlertPopup(error)
                            .addButton(getString(R.string.ok_caps)) { flow?.onSignInPinCodeCheck(SignInPincodeCheckResult.Canceled) }
                            .showAlert(context)
                    }
                    "CLEAR_CACHE" -> {
                        // Hands the whole error to the flow's clear-cache handling instead of
                        // showing a popup here.
                        flow?.onSignInAppClearError(error)
                    }
                    "SMS_REQUIRED" -> {
                        flow?.onSignInPinCodeCheck(SignInPincodeCheckResult.SmsRequired)
                    }
                    "REGISTRATION_REQUIRED" -> {
                        AlertPopup(error)
                            .addButton(getString(R.string.auth_phone_unconfirmed_proceed_to_register)) {
                                flow?.onSignInPinCodeCheck(SignInPincodeCheckResult.UnconfirmedPhoneNumber)
                            }
                            .showAlert(context)
                    }
                    "GARRORO_ID_REQUIRED" -> {
                        AlertPopup(error)
                            .addButton(getString(R.string.ok_caps)) { flow?.onSignInPinCodeCheck(SignInPincodeCheckResult.GarroroIdRequired) }
                            .showAlert(context)
                    }
                    "AUTH_BLOCKED" -> {
                        // Offers password recovery. Cancel only clears the row, so the user can
                        // try the PIN again.
                        AlertPopup(error)
                            .addButton(getString(R.string.auth_recovery_password)) { flow?.onSignInPinCodeCheck(SignInPincodeCheckResult.PassRecoveryRequested) }
                            .addButton(getString(R.string.cancel)) { bindings.pinCodeCharView.clear() }
                            .showAlert(context)
                    }
                    "IGNORE" -> {}
                }
            }
            // Validation errors are logged under the "code not exist" title and end in
            // PincodeInvalidated.
            AsyncErrorType.VALIDATION -> {
                flow?.logger?.run {
                    log(EntranceSignInErrorEvent(EntranceSignInStep.ENTER_PIN, getString(R.string.code_not_exist_title)))
                }
                AlertPopup(titleRes = R.string.code_not_exist_title, descriptionRes = R.string.code_not_exist_desc)
                    .addButton(getString(R.string.ok_caps)) {
                        flow?.onSignInPinCodeCheck(SignInPincodeCheckResult.PincodeInvalidated)
                    }
                    .showAlert(context)
            }
            else -> {
                // The log text uses the title and falls back to the description when the title is
                // null.
                flow?.logger?.run {
                    log(EntranceSignInErrorEvent(EntranceSignInStep.ENTER_PIN, error.title ?: error.description))
                }
                onPinCodeError(bindings.pinCodeCharView)
                bindings.pinCodeCharView.clear()
                // Errors carrying a "details" parameter get a popup without an added OK button.
                // The others get a single OK button.
                if (error.parameters.containsKey("details")) {
                    AlertPopup(error).showAlert(context)
                } else {
                    AlertPopup(error).addButton(getString(R.string.ok_caps)).showAlert(context)
                }
            }
        }
    }

    /**
     * Parcelled as the nullable name string followed by the flag written as an int, and
     * createFromParcel must read the fields back in that same order.
     */
    private class Args(val name: String?, val fingerprintEnable: Boolean) : KParcelable {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(name)
            dest.writeInt(if (fingerprintEnable) 1 else 0)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Args> {
                override fun createFromParcel(source: Parcel): Args {
                    val name = source.readString()
                    // The flag is stored as an int: 1 for true, 0 for false
                    val fingerprintFlag = source.readInt()
                    // A flag of -1 raises IllegalStateException, and every other value becomes
                    // true only when it equals 1. For example, 1 becomes true, and 0 or 2 become
                    // false.
                    if (fingerprintFlag == -1) {
                        throw IllegalStateException("Expected Int, not null")
                    }
                    return Args(name, fingerprintFlag == 1)
                }

                // Array slots start as null, which is why the element type is Args?.
                override fun newArray(size: Int): Array<Args?> = arrayOfNulls(size)
            }
        }
    }
}
