/*
 * Runs the registration step where the user picks and confirms a password for a login that arrives
 * in the fragment arguments. On submit, the two fields are checked in turn, and each failure logs
 * an error event, marks a field and shows a popup. Only when both checks pass does it call
 * PasswordSetAction inside the activity's async lock. On success it logs completion, sets
 * analytics user properties and hands PasswordSetResult.Authorized to the EntranceFlow, while a
 * back press hands it Canceled instead.
 */
package kz.garroro.mobile.modules.entrance.view

import android.os.Bundle
import android.os.Parcel
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import kz.garroro.mobile.R
import kz.garroro.mobile.common.AnalyticsAuthMethod
import kz.garroro.mobile.core.BaseFragment
import kz.garroro.mobile.core.async.model.AsyncErrorType
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.core.async.model.awaitAsync
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.databinding.AuthSetPasswordFragmentBinding
import kz.garroro.mobile.modules.entrance.actions.PasswordSetAction
import kz.garroro.mobile.modules.entrance.analytics.event.EntranceRegisterErrorEvent
import kz.garroro.mobile.modules.entrance.analytics.event.EntranceRegisterFunnelStepEvent
import kz.garroro.mobile.modules.entrance.analytics.model.EntranceRegisterStep
import kz.garroro.mobile.modules.entrance.flow.EntranceFlow
import kz.garroro.mobile.modules.entrance.flow.model.PasswordSetResult
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.view.widgets.AlertPopup

class RegistrationPasswordSetFragment : BaseFragment() {

    /**
     * Carries the login through a Parcel, so writeToParcel and CREATOR must write and read the
     * same single string.
     */
    private class Args(val login: String) : KParcelable {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(login)
        }

        companion object {
            /**
             * A null string on read fails here with error() instead of building Args with a
             * missing login.
             */
            @JvmField val CREATOR = KParcelable.creator { Args(it.readString() ?: error("Expected String, got null")) }
        }
    }

    override val title: String get() = getString(R.string.auth_registration)

    /**
     * The flow may be null, so every log call and result hand-off uses safe calls and does nothing
     * when no flow is attached.
     */
    override val flow: EntranceFlow? by Flow.FlowDelegate(EntranceFlow::class.java)

    /**
     * Nullable because passwordEntered reads it with safe calls from an async block that may
     * finish after the view state has changed.
     */
    private var binding: AuthSetPasswordFragmentBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View? {
        super.onCreateView(inflater, container, state)
        // Read once here and captured by the submit listener, so every submit uses the same login.
        val args = getArgs<Args>()
        flow?.logger?.log(EntranceRegisterFunnelStepEvent(EntranceRegisterStep.SET_PASSWORD))
        binding = AuthSetPasswordFragmentBinding.inflate(inflater, container, false).apply {
            passwordSet.setFocus()
            // Typing in a field clears that field's error marker, so the red state from a failed
            // check goes away on the next edit.
            passwordSet.onValueChanged {
                it.source.clearError()
            }
            passwordConfirm.onValueChanged {
                it.source.clearError()
            }
            // The keyboard action on the confirmation field goes through the submit button, so
            // both paths share the same checks.
            passwordConfirm.onEditorAction {
                submit.performClick()
            }
            submit.setOnClickListener {
                val newPassword = passwordSet.getFieldValue()
                val confirmPassword = passwordConfirm.getFieldValue()
                // Checks run in order (empty new password, then empty confirmation, then
                // mismatch), and only the first failure is reported. With both fields empty, only
                // the NewPasswordField error is logged and shown.
                if (newPassword.isNullOrEmpty()) {
                    flow?.logger?.log(
                        EntranceRegisterErrorEvent(
                            checkoutStep = EntranceRegisterStep.SET_PASSWORD,
                            field = "NewPasswordField",
                            errorMessage = getString(R.string.error_password_empty)
                        )
                    )
                    AlertPopup(R.string.error_password_empty)
                        .addButton(getString(R.string.ok_caps))
                        .showAlert(context)
                    passwordSet.setError()
                    passwordSet.requestFocus()
                } else if (confirmPassword.isNullOrEmpty()) {
                    flow?.logger?.log(
                        EntranceRegisterErrorEvent(
                            checkoutStep = EntranceRegisterStep.SET_PASSWORD,
                            field = "ConfirmPasswordField",
                            errorMessage = getString(R.string.error_confirm_password_empty)
                        )
                    )
                    AlertPopup(R.string.error_confirm_password_empty)
                        .addButton(getString(R.string.ok_caps))
                        .showAlert(context)
                    passwordConfirm.setError()
                    passwordConfirm.requestFocus()
                } else if (newPassword != confirmPassword) {
                    // On a mismatch both fields are marked, and the popup's OK button empties both
                    // and refocuses the first, so the user must type the pair again.
                    flow?.logger?.log(
                        EntranceRegisterErrorEvent(
                            checkoutStep = EntranceRegisterStep.SET_PASSWORD,
                            field = "PasswordField",
                            errorMessage = getString(R.string.auth_error_password_mismatch)
                        )
                    )
                    passwordSet.setError()
                    passwordConfirm.setError()
                    AlertPopup(R.string.auth_error_password_mismatch)
                        .addButton(getString(R.string.ok_caps)) {
                            passwordSet.setFieldValue(null)
                            passwordConfirm.setFieldValue(null)
                            passwordSet.requestFocus()
                        }
                        .showAlert(context)
                } else {
                    // newPassword is smart-cast to non-null here because isNullOrEmpty returned
                    // false.
                    passwordEntered(args.login, newPassword)
                }
            }
        }
        return binding?.root
    }

    /**
     * Returning true consumes the back press and leaves the next screen to the flow's handling of
     * Canceled.
     */
    override fun onBackPressedOverride(): Boolean {
        flow?.onPasswordSet(PasswordSetResult.Canceled)
        return true
    }

    fun passwordEntered(login: String, password: String) {
        // The request and its result handling run inside baseActivity's lockAsync block; with no
        // activity, nothing is sent.
        baseActivity?.lockAsync {
            try {
                val result = PasswordSetAction.call(login, password).awaitAsync()
                flow?.logger?.log(EntranceRegisterFunnelStepEvent(EntranceRegisterStep.COMPLETED))
                flow?.logger?.setUpUserProperties(result.userInfo.id, AnalyticsAuthMethod.PASSWORD)
                // offerPincode is true only when offerPinCode is exactly true, so both null and
                // false give false.
                flow?.onPasswordSet(
                    PasswordSetResult.Authorized(
                        password = password,
                        userInfo = result.userInfo,
                        offerPincode = result.offerPinCode == true,
                        ticket = result.ticket
                    )
                )
            } catch (e: AsyncException) {
                // Only AsyncException is caught; the logged message joins the error's title and
                // description with a space.
                flow?.logger?.log(
                    EntranceRegisterErrorEvent(
                        checkoutStep = EntranceRegisterStep.SET_PASSWORD,
                        field = "SetPasswordSubmitButton",
                        errorMessage = "${e.error.title} ${e.error.description}"
                    )
                )
                when (e.error.type) {
                    AsyncErrorType.VALIDATION -> {
                        // For validation errors, each field is marked only if its key appears in
                        // the error parameters.
                        if (e.error.parameters.containsKey("newPassword")) {
                            binding?.passwordSet?.setError()
                        }
                        if (e.error.parameters.containsKey("confirmPassword")) {
                            binding?.passwordConfirm?.setError()
                        }

                        // The popup also receives the parameter stored under the "password" key,
                        // or null when that key is absent.
                        AlertPopup(e.error, e.error.parameters["password"] as String?)
                            .addButton(getString(R.string.ok_caps))
                            .showAlert(context)
                    }
                    else -> {
                        AlertPopup(e.error)
                            .addButton(getString(R.string.ok_caps))
                            .showAlert(context)
                        // Only non-validation failures are written to the error log; validation
                        // failures are only shown and tracked.
                        log.error(Exception("Failed to set password: message=${e.message}"))
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Attaches the login as Args so that getArgs in onCreateView can restore it.
         */
        fun create(login: String): BaseFragment {
            return RegistrationPasswordSetFragment().withArgs(Args(login))
        }
    }
}
