/*
 * Collects a phone number for password recovery, checks it locally, then asks the backend whether
 * the login exists and passes the outcome to the entrance flow. create stores an optional
 * prefilled number in the arguments, and onCreateView reads it back, wires the field and the
 * submit button, and registers the field as a sensitive view. Submitting runs checkLogin inside
 * the activity's lockAsync block. Results go to the flow, and AsyncException errors go to
 * processError, which logs them, marks the field and shows a popup whose button may redirect the
 * flow. Screen recording starts in onResume and stops in onPause.
 */
package kz.garroro.mobile.modules.entrance.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import kz.garroro.mobile.R
import kz.garroro.mobile.core.BaseFragment
import kz.garroro.mobile.core.RemoteConfig
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.AsyncErrorType
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.core.async.model.awaitAsync
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.databinding.AuthLoginCheckFragmentBinding
import kz.garroro.mobile.modules.entrance.actions.PasswordRecoveryAction
import kz.garroro.mobile.modules.entrance.analytics.event.EntrancePassRecoveryErrorEvent
import kz.garroro.mobile.modules.entrance.analytics.event.EntrancePasswordRecoveryStepEvent
import kz.garroro.mobile.modules.entrance.analytics.model.EntrancePasswordRecoveryStep
import kz.garroro.mobile.modules.entrance.flow.EntranceFlow
import kz.garroro.mobile.modules.entrance.flow.model.PassRecoveryLoginCheckResult
import kz.garroro.mobile.util.android.Res
import kz.garroro.mobile.view.widgets.AlertPopup
import pro.userx.UserX

/**
 * Password recovery screen where the user enters the phone number (login)
 * that is checked before the recovery continues.
 */
class PassRecoveryLoginCheckFragment : BaseFragment() {

    /**
     * Nullable, and every use goes through a safe call, so if no EntranceFlow resolves, results
     * and log events are dropped without error.
     */
    override val flow: EntranceFlow? by Flow.FlowDelegate(EntranceFlow::class.java)

    /**
     * Assigned only in onCreateView, so any access before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var bindings: AuthLoginCheckFragmentBinding

    override val title: String get() = getString(R.string.auth_password_recovery)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)

        UserX.addScreenName("enter_phone_number")
        flow?.logger?.logWithUserX(EntrancePasswordRecoveryStepEvent(EntrancePasswordRecoveryStep.ENTER_PHONE_NUMBER))

        // Null when create received null, so the field then starts without a prefilled value.
        val phoneNumberValue = arguments?.getString(ARG_PHONE_NUMBER)

        bindings = AuthLoginCheckFragmentBinding.inflate(inflater, container, false)
        // Registered right after inflation and removed in onDestroyView, so the registration
        // follows the view's lifetime.
        UserX.addSensitiveView(bindings.phoneNumber)

        bindings.phoneNumber.setFieldValue(phoneNumberValue)
        // Any edit clears the error state set by phoneEntered or processError.
        bindings.phoneNumber.onValueChanged {
            bindings.phoneNumber.clearError()
        }
        bindings.phoneNumber.setFocus()

        bindings.submit.setOnClickListener {
            phoneEntered()
        }

        // The keyboard action reuses the button's click, so both routes go through phoneEntered.
        bindings.phoneNumber.onEditorAction {
            bindings.submit.performClick()
        }
        return bindings.root
    }

    override fun onResume() {
        super.onResume()

        UserX.startScreenRecording()
    }

    override fun onPause() {
        super.onPause()

        UserX.stopScreenRecording()
    }

    override fun onDestroyView() {
        // Runs before super.onDestroyView while bindings still refers to the current view.
        UserX.removeSensitiveView(bindings.phoneNumber)

        super.onDestroyView()
    }

    private fun phoneEntered() {
        // An incomplete number never reaches the backend; it only marks the field and shows the
        // empty-login popup.
        if (bindings.phoneNumber.isComplete) {
            baseActivity?.lockAsync {
                // A null text value becomes an empty string.
                checkLogin(bindings.phoneNumber.textValue.orEmpty())
            }
        } else {
            bindings.phoneNumber.setError()

            AlertPopup(R.string.auth_error_login_empty)
                .addButton(getString(R.string.ok_caps))
                .showAlert(context)
        }
    }

    private suspend fun checkLogin(login: String) {
        try {
            // The retriever id is sent only when remote config selects RETRIEVER_API; any other
            // setting passes null.
            val retrieverApiId = if (RemoteConfig.getPasswordRecoverySmsVerification() == RemoteConfig.SmsVerification.RETRIEVER_API) {
                Res.string(R.string.retriever_id)
            } else null

            // awaitAsync suspends until the action finishes. Failures arrive as AsyncException and
            // are caught below; other exceptions propagate.
            PasswordRecoveryAction
                .call(login, retrieverApiId)
                .awaitAsync()
                .also { result ->
                    when (result) {
                        is PassRecoveryLoginCheckResult.LoginFound -> flow?.onPassRecoveryLoginCheck(result)

                        is PassRecoveryLoginCheckResult.UnconfirmedPhoneNumber -> flow?.onPassRecoveryLoginCheck(result)

                        is PassRecoveryLoginCheckResult.NewLoginRequested -> {
                            // NewLoginRequested is not forwarded at once. The flow gets it only if
                            // the user taps yes, and cancel just closes the popup.
                            AlertPopup(R.string.auth_account_not_found)
                                .addButton(getString(R.string.cancel))
                                .addButton(getString(R.string.yes)) {
                                    // Forwards the same result object that the backend returned.
                                    flow?.onPassRecoveryLoginCheck(result)
                                }
                                .showAlert(context)
                        }
                    }
                }
        } catch (e: AsyncException) {
            processError(e.error)
        }
    }

    private fun processError(error: AsyncError) {

        // The message joins title and description with one space, tagged with the step and the
        // field name.
        flow?.logger?.logWithUserX(EntrancePassRecoveryErrorEvent(
            EntrancePasswordRecoveryStep.ENTER_PHONE_NUMBER,
            "PhoneNumberField",
            error.title + " " + error.description
        ))

        // The error mark stays until the next edit clears it.
        bindings.phoneNumber.setError()

        when (error.type) {
            AsyncErrorType.VALIDATION -> {
                // Reads the login echoed in the error parameters; it is null when the key is
                // absent, and a non-string value would fail the cast.
                val msisdn = error.parameters["login"] as String?

                AlertPopup(error, msisdn)
                    .addButton(getString(R.string.yes)) {
                        // Confirming the validation popup asks the flow for a new login instead of
                        // retrying.
                        flow?.onPassRecoveryLoginCheck(PassRecoveryLoginCheckResult.NewLoginRequested)
                    }
                    .showAlert(context)
            }
            // Only the REGISTRATION_REQUIRED code offers a route onward, to registration via
            // UnconfirmedPhoneNumber. Other business codes and every other error type show a plain
            // OK popup.
            AsyncErrorType.BUSINESS -> when (error.code) {
                "REGISTRATION_REQUIRED" -> {
                    AlertPopup(error)
                        .addButton(getString(R.string.auth_phone_unconfirmed_proceed_to_register)) {
                            flow?.onPassRecoveryLoginCheck(PassRecoveryLoginCheckResult.UnconfirmedPhoneNumber)
                        }
                        .showAlert(context)
                }
                else -> AlertPopup(error)
                    .addButton(getString(R.string.ok_caps))
                    .showAlert(context)
            }
            else -> AlertPopup(error)
                .addButton(getString(R.string.ok_caps))
                .showAlert(context)
        }
    }

    companion object {
        private const val ARG_PHONE_NUMBER = "kz.garroro.mobile.LoginCheckPassRecoveryFragment#PhoneNumber"

        /**
         * Builds the fragment with the number in its arguments, so the value survives recreation
         * of the fragment.
         */
        fun create(phoneNumber: String?): PassRecoveryLoginCheckFragment {
            return PassRecoveryLoginCheckFragment().also {
                it.arguments = Bundle().apply {
                    putString(ARG_PHONE_NUMBER, phoneNumber)
                }
            }
        }
    }
}
