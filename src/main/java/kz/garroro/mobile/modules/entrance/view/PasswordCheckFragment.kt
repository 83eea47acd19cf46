/*
 * Shows the password step of sign-in for a phone number taken from the fragment arguments, sends
 * the entered password to the entrance gateway and reports each outcome to EntranceFlow through
 * onPasswordCheck. Submitting calls passwordEntered, which runs signInWithPassword inside the
 * activity's lockAsync; any AsyncException goes to processError, which picks an alert or a flow
 * transition from the error type and code. When the server asks for a face check, processError
 * stores the password in the flow controller and schedules a FaceCheckCallback, whose onComplete
 * reads login and password back from that controller and calls faceCheckAction to repeat the
 * sign-in with GarroroIdData attached. The view binding and the UserX sensitive-view registration
 * are set up in onCreateView and released in onDestroyView.
 */
package kz.garroro.mobile.modules.entrance.view

import android.os.Bundle
import android.os.Parcel
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import kz.garroro.mobile.R
import kz.garroro.mobile.common.Analytics
import kz.garroro.mobile.common.AnalyticsAuthMethod
import kz.garroro.mobile.common.checkNotNull
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.BaseFragment
import kz.garroro.mobile.core.RemoteConfig
import kz.garroro.mobile.GarroroKzApp as App
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.AsyncErrorType
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.core.async.model.awaitAsync
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.core.user.userUnit
import kz.garroro.mobile.databinding.AuthPasswordCheckFragmentBinding
import kz.garroro.mobile.modules.common.facecheck.AbstractFaceCheckRequest
import kz.garroro.mobile.modules.common.facecheck.analytics.event.FaceCheckResultAlertEvent
import kz.garroro.mobile.modules.common.facecheck.analytics.logger.FaceCheckAnalyticsLogger
import kz.garroro.mobile.modules.common.facecheck.model.FaceCheckResult
import kz.garroro.mobile.modules.entrance.analytics.event.EntranceSignInErrorEvent
import kz.garroro.mobile.modules.entrance.analytics.event.EntranceSignInFunnelFinalStepEvent
import kz.garroro.mobile.modules.entrance.analytics.event.EntranceSignInFunnelStepEvent
import kz.garroro.mobile.modules.entrance.analytics.model.EntranceSignInStep
import kz.garroro.mobile.modules.entrance.domain.model.GarroroIdData
import kz.garroro.mobile.modules.entrance.domain.model.SignInRequest
import kz.garroro.mobile.modules.entrance.domain.model.mapToGarroroIdResult
import kz.garroro.mobile.modules.entrance.flow.EntranceFlow
import kz.garroro.mobile.modules.entrance.flow.model.PasswordCheckResult
import kz.garroro.mobile.modules.entrance.model.AuthType
import kz.garroro.mobile.util.android.Res
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.readBooleanExt
import kz.garroro.mobile.utils.writeBooleanExt
import kz.garroro.mobile.view.widgets.AlertPopup
import pro.userx.UserX

class PasswordCheckFragment : BaseFragment() {
    /**
     * Face check request with product fixed to "authorization"; it carries processId so the
     * repeated sign-in can send it back together with the verification id.
     */
    class FaceCheckCallback(
        actor: Actor? = null,
        verificationId: String? = null,
        appBarTitle: String? = null,
        val processId: String? = null,
        startingPageEnabled: Boolean = false,
    ) : AbstractFaceCheckRequest(
        actor = actor,
        verificationId = verificationId,
        product = "authorization",
        startingPageAppBarTitle = appBarTitle,
        startingPageEnabled = startingPageEnabled,
    ) {
        override fun onComplete(result: FaceCheckResult) {
            // Does nothing if there is no actor or the actor is not a PasswordCheckFragment, so a
            // result that arrives after this screen is gone is dropped. Login and password come
            // from the flow controller; this fragment stores only the password there, just before
            // scheduling the check.
            val actor = this.actor?.asFragment() as? PasswordCheckFragment ?: return
            val verificationId = this.verificationId
            val processId = processId
            val login = actor.flow?.controller?.login
            val password = actor.flow?.controller?.password
            actor.faceCheckAction(result, verificationId, processId, login, password)
        }
    }

    /**
     * Fragment arguments written to a Parcel; the field order in writeToParcel must match the read
     * order in CREATOR, phone number first and then the flag.
     */
    private class Args(val phoneNumber: String, val offerSwitchUser: Boolean) : KParcelable {
        companion object {
            /**
             * Exposed as a static field because Android looks up a Parcelable's CREATOR that way.
             */
            @JvmField
            val CREATOR = KParcelable.creator { parcel ->
                Args(
                    phoneNumber = parcel.readString() ?: throw IllegalStateException("Expected String, got null"),
                    offerSwitchUser = parcel.readBooleanExt(),
                )
            }
        }

        /**
         * A null phone number on the read side throws IllegalStateException, so the written string
         * is expected to be non-null.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
            writeString(phoneNumber)
            writeBooleanExt(offerSwitchUser)
        }
    }

    /**
     * Nullable flow; every use below goes through a safe call, so actions quietly do nothing when
     * the flow is absent.
     */
    override val flow by Flow.FlowDelegate(EntranceFlow::class.java)

    /**
     * Assigned in onCreateView; the retry button in processError reaches it only through safe
     * calls.
     */
    private var binding: AuthPasswordCheckFragmentBinding? = null

    override val title: String get() =
        getString(R.string.auth_sign_in)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View? {
        super.onCreateView(inflater, container, state)

        // Logged each time the view is created, so a recreated view logs the step again.
        flow?.logger?.log(EntranceSignInFunnelStepEvent(EntranceSignInStep.ENTER_PASSWORD))

        binding = AuthPasswordCheckFragmentBinding.inflate(inflater, container, false)
        return binding?.also { binding ->
            val args = getArgs<Args>()
            binding.phoneNumberField.setFieldValue(args.phoneNumber)
            binding.passwordField.setFocus()
            // The options menu is enabled only when switching user is offered.
            setHasOptionsMenu(args.offerSwitchUser)
            binding.phoneNumberField.isEnabled = true
            binding.submitButton.setOnClickListener {
                val password = binding.passwordField.getFieldValue()
                // A null or empty password is never sent; the error border stays until the next
                // edit resets the background.
                if (password.isNullOrEmpty()) {
                    binding.passwordLayout.setBackgroundResource(R.drawable.error_border)
                    AlertPopup(R.string.auth_error_password_empty)
                        .addButton(getString(R.string.ok_caps))
                        .showAlert(context)
                } else {
                    // The field is read again here; orEmpty only satisfies the non-null parameter,
                    // because the check above already rejected empty input.
                    passwordEntered(args.phoneNumber, binding.passwordField.getFieldValue().orEmpty())
                }
            }
            binding.recoveryLink.setOnClickListener {
                // Password recovery is left to the flow; this screen takes no further action.
                flow?.onPasswordCheck(PasswordCheckResult.PassRecoveryRequested)
            }
            binding.passwordField.onValueChanged {
                binding.passwordLayout.setBackgroundResource(R.drawable.common_background_for_textfiled)
            }
            // On every focus change, after 200 ms the scroll view scrolls to 30 px below the
            // field's bottom edge, for example to 430 when the field ends at 400.
            binding.passwordField.setOnFocusChangeListener { _, _ ->
                binding.authScrollView.postDelayed({
                    binding.authScrollView.scrollTo(0, binding.passwordField.bottom + 30)
                }, 200)
            }
            // The keyboard action goes through the same click handler, so the empty-password check
            // applies here too.
            binding.passwordField.onEditorAction {
                binding.submitButton.performClick()
            }
            binding.passwordField.setHintColor(R.color.garroro_black_grey)
            // Throws if the clear icon drawable cannot be loaded.
            binding.phoneNumberField.setEndIcon(ContextCompat.getDrawable(App.context, R.drawable.ic_cross_gray)
                ?: throw IllegalStateException("Context is null"))
            // The clear icon signs out the current user and returns the flow to sign-in with the
            // sign-out result; the analytics auth method is reset only after both calls finish
            // without an AsyncException, and an error shows an alert instead.
            binding.phoneNumberField.onEndIconClickAction {
                baseActivity?.lockAsync {
                    try {
                        val isLoggedOut = userUnit.userController.signOutAsync()
                        flow?.onPasswordCheck(PasswordCheckResult.SignInRequested(isLoggedOut))
                        Analytics.setAuthMethod(AnalyticsAuthMethod.NONE)
                    } catch (e: AsyncException) {
                        AlertPopup(e.error).showAlert(context)
                    }
                }
            }
            // The phone and password fields are marked sensitive for the UserX session recorder.
            UserX.addScreenName(this.javaClass.name)
            UserX.addSensitiveView(binding.phoneNumberField)
            UserX.addSensitiveView(binding.passwordField)
        }?.root
    }

    /**
     * The sensitive views are unregistered before the base class tears the view down.
     */
    override fun onDestroyView() {
        UserX.removeSensitiveView(binding?.phoneNumberField)
        UserX.removeSensitiveView(binding?.passwordField)
        super.onDestroyView()
    }

    private fun passwordEntered(login: String, password: String) {
        // The password is handed to processError so the SMS_REQUIRED case can pass it on to the
        // flow.
        baseActivity?.lockAsync {
            try {
                signInWithPassword(login, password)
            } catch (e: AsyncException) {
                processError(password, e.error)
            }
        }
    }

    private suspend fun signInWithPassword(login: String, password: String, garroroIdResult: GarroroIdData? = null) {
        // The retriever id is sent only when remote config selects RETRIEVER_API; otherwise it is
        // null.
        val retrieverId = if (RemoteConfig.getAuthSmsVerification() == RemoteConfig.SmsVerification.RETRIEVER_API) Res.string(R.string.retriever_id) else null
        // If the flow or gateway is missing, response is null and nothing further happens.
        val response = flow?.entranceGateway?.singInWithPassword(SignInRequest(login, password, AuthType.PASSWORD, retrieverId, garroroId = garroroIdResult))?.awaitAsync()
        response?.let {
            // User properties are set before the final funnel event is logged, and the flow is
            // told last; offerPinCode == true treats a null flag as false.
            flow?.logger?.setUpUserProperties(userId = response.userInfo.id, authMethod = AnalyticsAuthMethod.PASSWORD)
            flow?.logger?.log(EntranceSignInFunnelFinalStepEvent(authMethod = AnalyticsAuthMethod.PASSWORD))
            flow?.onPasswordCheck(PasswordCheckResult.Authorized(password, response.userInfo, response.offerPinCode == true, response.ticket))
        }
    }

    /**
     * Completes a face check by repeating the password sign-in. A missing verificationId, login,
     * password or result becomes a generic AsyncError, so processError handles it the same way as
     * a server error.
     */
    private fun faceCheckAction(
        result: FaceCheckResult,
        verificationId: String?,
        processId: String?,
        login: String?,
        password: String?,
    ) {
        baseActivity?.lockAsync {
            try {
                (verificationId ?: throw AsyncException(AsyncError())).let { verId ->
                    (checkNotNull(login, password, result) ?: throw AsyncException(AsyncError())).let { (login, password, _) ->
                        val garroroIdResult = GarroroIdData(result.mapToGarroroIdResult(), verId, result?.code, processId)
                    // Repeats the password sign-in with the same credentials, now carrying the
                    // face check data in GarroroIdData.
                    signInWithPassword(login, password, garroroIdResult)
                }
            }
            } catch (e: AsyncException) {
                // The password may be null here, which sends SMS_REQUIRED to the plain alert.
                processError(password, e.error)
            }
        }
    }

    /**
     * Logs the error with its title, or its description when there is no title, then branches on
     * the type and, for BUSINESS errors, on the code.
     */
    private fun processError(password: String?, e: AsyncError) {
        flow?.logger?.log(EntranceSignInErrorEvent(checkoutStep = EntranceSignInStep.ENTER_PASSWORD, errorMessage = e.title ?: e.description))
        when (e.type) {
            AsyncErrorType.VALIDATION -> {
                // A validation message for the "password" parameter takes priority over the
                // general title.
                AlertPopup(title = e.parameters["password"] ?: e.title)
                    .addButton(getString(R.string.auth_forgot_password_caps)) { flow?.onPasswordCheck(PasswordCheckResult.PassRecoveryRequested) }
                    .addButton(getString(R.string.auth_password_try_again_caps)) {
                        // "Try again" clears the field and marks it with the error border until
                        // the next edit.
                        binding?.passwordField?.setFieldValue(null)
                        binding?.passwordLayout?.setBackgroundResource(R.drawable.error_border)
                    }
                    .showAlert(context)
            }
            AsyncErrorType.BUSINESS ->
                when (e.code) {
                    "AUTH_BLOCKED" -> AlertPopup(e)
                        .addButton(getString(R.string.auth_recovery_password)) { flow?.onPasswordCheck(PasswordCheckResult.PassRecoveryRequested) }
                        .addButton(getString(R.string.cancel))
                        .showAlert(context)
                    "AUTH_FULLY_BLOCKED" -> AlertPopup(e)
                        .addButton(getString(R.string.ok_caps))
                        .showAlert(context)
                    "SMS_REQUIRED" -> {
                        // Forwards to the SMS step only with a password; otherwise, for example
                        // after a face check with no stored password, it shows the error.
                        if (password != null && flow != null) {
                            flow?.onPasswordCheck(PasswordCheckResult.SmsRequired(password))
                        } else {
                            AlertPopup(e)
                                .addButton(getString(R.string.ok_caps))
                                .showAlert(context)
                        }
                    }
                    "REGISTRATION_REQUIRED" -> AlertPopup(e)
                        .addButton(getString(R.string.auth_phone_unconfirmed_proceed_to_register)) { flow?.onPasswordCheck(PasswordCheckResult.UnconfirmedPhoneNumber) }
                        .showAlert(context)
                    "IGNORE" -> { /* NOP */ }
                    "AUTH_INCOMPLETE" -> flow?.onPasswordCheck(PasswordCheckResult.SignInRequested(configurationChanged = false))
                    "AUTH_GARRORO_ID_INVALID" -> AlertPopup(e)
                        .addButton(getString(R.string.ok_caps)) { flow?.onPasswordCheck(PasswordCheckResult.AuthInterrupted) }
                        .showAlert(context)
                    "CLEAR_CACHE" -> flow?.onSignInAppClearError(e)
                    "GARRORO_ID_REQUIRED" -> {
                        // All three parameters are required; if any is missing the method returns
                        // after the error event, showing nothing.
                        val (verificationId, processId, attempt) = checkNotNull(e.parameters["verificationId"], e.parameters["processId"], e.parameters["attempt"])
                            ?: return
                        // Stored so that FaceCheckCallback.onComplete can read it back when the
                        // check finishes.
                        flow?.controller?.password = password
                        // An attempt of 1 starts the face check at once; from attempt 2 the user
                        // first confirms a retry or cancels, and both choices are logged.
                        if (attempt.toInt() > 1) {
                            AlertPopup(e)
                                .addButton(getString(R.string.face_check_retry)) {
                                    FaceCheckAnalyticsLogger.log(FaceCheckResultAlertEvent(null, FaceCheckResultAlertEvent.Response.RETRY))
                                    // The face check is scheduled on the actor, and the result
                                    // returns through FaceCheckCallback.onComplete.
                                    actor.schedule {
                                        runPlatformRequest(
                                            FaceCheckCallback(
                                                actor = actor,
                                                verificationId = verificationId,
                                                appBarTitle = getString(R.string.face_check_starting_page_entrance_app_bar_title),
                                                processId = processId,
                                            )
                                        )
                                    }
                                }
                                .addButton(getString(R.string.cancel)) {
                                    FaceCheckAnalyticsLogger.log(FaceCheckResultAlertEvent(null, FaceCheckResultAlertEvent.Response.CANCEL))
                                }
                                .showAlert(actor)
                        } else {
                            // Only the first attempt lets remote config enable the starting page;
                            // the retry path keeps the default of false.
                            actor.schedule {
                                runPlatformRequest(
                                    FaceCheckCallback(
                                        actor = actor,
                                        verificationId = verificationId,
                                        appBarTitle = getString(R.string.face_check_starting_page_entrance_app_bar_title),
                                        processId = processId,
                                        startingPageEnabled = RemoteConfig.getFaceCheckIntroductionEnabled(),
                                    )
                                )
                            }
                        }
                    }
                    else -> {
                        // Unknown business codes are logged as errors. An alert whose parameters
                        // contain "details" is shown without an explicit OK button; otherwise an
                        // OK button is added.
                        log.error(Exception("Unknown error code during password verification: message=$e"))

                        if (e.parameters.containsKey("details")) {
                            AlertPopup(e).showAlert(context)
                        } else {
                            AlertPopup(e)
                                .addButton(getString(R.string.ok_caps))
                                .showAlert(context)
                        }
                    }
                }
            else -> {
                // All other error types are logged and shown using the same "details" rule as
                // unknown business codes.
                log.error(Exception("Failed to check password: message=$e"))

                if (e.parameters.containsKey("details")) {
                    AlertPopup(e).showAlert(context)
                } else {
                    AlertPopup(e)
                        .addButton(getString(R.string.ok_caps))
                        .showAlert(context)
                }
            }
        }
    }

    companion object {
        /**
         * Builds the fragment with its Parcel-backed arguments; getArgs in onCreateView reads them
         * back.
         */
        fun create(phoneNumber: String, offerSwitchUser: Boolean) =
            PasswordCheckFragment().withArgs(Args(phoneNumber, offerSwitchUser))
    }
}
