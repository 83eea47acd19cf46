/*
 * Final step of password recovery: the user types a new password twice, the fragment checks it
 * locally, then sends it with the login from Args to PasswordSetAction and reports the outcome to
 * EntranceFlow. Local checks run when the submit button is tapped or the editor action fires on
 * the confirm field, and only a passing input reaches passwordEntered. Each step and each error is
 * logged through the flow's logger. The UserX calls are paired across the lifecycle: the password
 * views are registered as sensitive in onCreateView and removed in onDestroyView, and recording
 * runs from onResume to onPause. Build the fragment through create, because onCreateView reads
 * Args.
 */
package kz.garroro.mobile.modules.entrance.view

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import kz.garroro.mobile.R
import kz.garroro.mobile.common.AnalyticsAuthMethod
import kz.garroro.mobile.core.BaseFragment
import kz.garroro.mobile.GarroroKzApp as App
import kz.garroro.mobile.core.async.model.AsyncErrorType
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.core.async.model.awaitAsync
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.databinding.AuthSetPasswordFragmentBinding
import kz.garroro.mobile.modules.entrance.actions.PasswordSetAction
import kz.garroro.mobile.modules.entrance.analytics.event.EntrancePassRecoveryErrorEvent
import kz.garroro.mobile.modules.entrance.analytics.event.EntrancePasswordRecoveryStepEvent
import kz.garroro.mobile.modules.entrance.analytics.model.EntrancePasswordRecoveryStep
import kz.garroro.mobile.modules.entrance.flow.EntranceFlow
import kz.garroro.mobile.modules.entrance.flow.model.PasswordSetResult
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.view.widgets.AlertPopup
import pro.userx.UserX

class PassRecoveryPasswordSetFragment : BaseFragment() {

    /**
     * Assigned in onCreateView; later readers, including the async error handler, use safe calls,
     * so a null binding just skips marking the fields.
     */
    private var binding: AuthSetPasswordFragmentBinding? = null

    override val flow: EntranceFlow? by Flow.FlowDelegate(EntranceFlow::class.java)

    override val title: String get() = getString(R.string.auth_password_recovery)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // Logs the SET_PASSWORD step each time the view is created, not once per fragment
        // instance.
        flow?.logger?.logWithUserX(EntrancePasswordRecoveryStepEvent(EntrancePasswordRecoveryStep.SET_PASSWORD))

        // Expects Args attached by create; the login read here is what passwordEntered sends.
        val args = getArgs<Args>()

        UserX.addScreenName("set_password")

        binding = AuthSetPasswordFragmentBinding.inflate(inflater, container, false).apply {
            // Masks both password inputs in UserX recordings; the matching removals are in
            // onDestroyView.
            UserX.addSensitiveView(passwordSet)
            UserX.addSensitiveView(passwordConfirm)
            passwordSet.setFocus()
            passwordSet.onValueChanged {
                passwordSet.clearError()
            }
            passwordConfirm.onValueChanged {
                passwordConfirm.clearError()
            }
            // Pressing the keyboard action on the confirm field runs the same validation as a tap
            // on submit.
            passwordConfirm.onEditorAction {
                submit.performClick()
            }
            submit.setOnClickListener {
                val password = passwordSet.getFieldValue()
                val confirm = passwordConfirm.getFieldValue()

                // The branches are checked in order and only the first failing one reports. For
                // example, password "abc" with an empty confirm hits the second branch only, while
                // "abc" and "abd" reach the mismatch branch and mark both fields.
                when {
                    password.isNullOrEmpty() -> {
                        flow?.logger?.logWithUserX(
                            EntrancePassRecoveryErrorEvent(
                                checkoutStep = EntrancePasswordRecoveryStep.SET_PASSWORD,
                                field = "PasswordField",
                                errorMessage = getString(R.string.error_password_empty)
                            )
                        )
                        AlertPopup(R.string.error_password_empty)
                            .addButton(getString(R.string.ok_caps))
                            .showAlert(context)
                        passwordSet.setError()
                        passwordSet.requestFocus()
                    }
                    confirm.isNullOrEmpty() -> {
                        flow?.logger?.logWithUserX(
                            EntrancePassRecoveryErrorEvent(
                                checkoutStep = EntrancePasswordRecoveryStep.SET_PASSWORD,
                                field = "PasswordConfirmField",
                                errorMessage = getString(R.string.error_confirm_password_empty)
                            )
                        )
                        AlertPopup(R.string.error_confirm_password_empty)
                            .addButton(getString(R.string.ok_caps))
                            .showAlert(context)
                        passwordConfirm.setError()
                        passwordConfirm.requestFocus()
                    }
                    password != confirm -> {
                        flow?.logger?.logWithUserX(
                            EntrancePassRecoveryErrorEvent(
                                checkoutStep = EntrancePasswordRecoveryStep.SET_PASSWORD,
                                field = "PasswordField",
                                errorMessage = getString(R.string.auth_error_password_mismatch)
                            )
                        )
                        passwordSet.setError()
                        passwordConfirm.setError()
                        // Only the mismatch case resets the inputs, and it does so inside the OK
                        // button callback, after the user dismisses the popup. Focus then returns
                        // to the first field.
                        AlertPopup(R.string.auth_error_password_mismatch)
                            .addButton(getString(R.string.ok_caps)) {
                                passwordSet.setFieldValue(null)
                                passwordConfirm.setFieldValue(null)
                                passwordSet.requestFocus()
                            }
                            .showAlert(context)
                    }
                    else -> passwordEntered(args.login, password)
                }
            }
        }

        return binding?.root
    }

    override fun onResume() {
        super.onResume()
        // Recording runs only while the fragment is resumed and stops in onPause.
        UserX.startScreenRecording()
    }

    override fun onPause() {
        super.onPause()
        UserX.stopScreenRecording()
    }

    override fun onDestroyView() {
        UserX.removeSensitiveView(binding?.passwordSet)
        UserX.removeSensitiveView(binding?.passwordConfirm)
        super.onDestroyView()
    }

    override fun onBackPressedOverride(): Boolean {
        // Back reports Canceled to the flow, and returning true consumes the back press.
        flow?.onRecoveryPasswordSet(PasswordSetResult.Canceled)
        return true
    }

    private fun passwordEntered(login: String, password: String) {
        // Runs inside lockAsync on the hosting activity. If baseActivity is null, the request is
        // never sent.
        baseActivity?.lockAsync {
            try {
                val result = PasswordSetAction.call(login, password).awaitAsync()
                // On success, the user properties are set before the COMPLETED step is logged and
                // before control passes to the flow.
                flow?.logger?.setUpUserProperties(
                    userId = result.userInfo.id,
                    authMethod = AnalyticsAuthMethod.PASSWORD
                )
                flow?.logger?.logWithUserX(
                    EntrancePasswordRecoveryStepEvent(
                        checkoutStep = EntrancePasswordRecoveryStep.COMPLETED
                    )
                )
                // A null offerPinCode is treated as false. The entered password is passed on with
                // the user info and ticket.
                flow?.onRecoveryPasswordSet(
                    PasswordSetResult.Authorized(
                        password,
                        result.userInfo,
                        result.offerPinCode == true,
                        result.ticket
                    )
                )
            } catch (e: AsyncException) {
                // The title and description of the error are joined with one space for the
                // analytics message. Only AsyncException is handled in this method.
                flow?.logger?.logWithUserX(
                    EntrancePassRecoveryErrorEvent(
                        checkoutStep = EntrancePasswordRecoveryStep.SET_PASSWORD,
                        field = "PasswordField",
                        errorMessage = e.error.title + " " + e.error.description
                    )
                )
                when (e.error.type) {
                    AsyncErrorType.VALIDATION -> {
                        // Server validation marks fields by parameter key: "newPassword" marks the
                        // first input and "confirmPassword" marks the second. The popup receives
                        // the value under "password", or null when that key is absent.
                        if (e.error.parameters.containsKey("newPassword")) {
                            binding?.passwordSet?.setError()
                        }
                        if (e.error.parameters.containsKey("confirmPassword")) {
                            binding?.passwordConfirm?.setError()
                        }
                        AlertPopup(e.error, e.error.parameters["password"] as String?)
                            .addButton(App.context.getString(R.string.ok_caps))
                            .showAlert(context)
                    }
                    else -> {
                        // Errors other than validation show the error popup and are also sent to
                        // the error log with the exception message.
                        AlertPopup(e.error)
                            .addButton(App.context.getString(R.string.ok_caps))
                            .showAlert(context)
                        log.error(Exception("Failed to set password: message=${e.message}"))
                    }
                }
            }
        }
    }

    /**
     * The parcel holds only the login string. createFromParcel throws if it reads null, so a
     * restored Args always has a login.
     */
    class Args(val login: String) : KParcelable {

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(login)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Args> = object : Parcelable.Creator<Args> {
                override fun createFromParcel(source: Parcel): Args =
                    Args(source.readString() ?: throw IllegalStateException("Expected String, got null"))

                override fun newArray(size: Int): Array<Args?> = arrayOfNulls(size)
            }
        }
    }

    companion object {

        /**
         * Creates the fragment with Args attached, which onCreateView needs in order to read the
         * login.
         */
        fun create(login: String): BaseFragment {
            return PassRecoveryPasswordSetFragment().withArgs(Args(login))
        }
    }
}
