/*
 * Shows the SMS confirmation step of sign-in. It displays the masked login, resends the code on
 * request, and, once a code is entered, sends a password sign-in request that pairs the code with
 * the password held by the entrance flow's controller. Every outcome is reported back to the flow
 * through onSignInSmsCodeCheck: cancellation, authorization, an interrupted sign-in or a user
 * choice made in an error popup. The login travels in parcelable Args attached by create. argums
 * is lateinit, so members that read it, such as descriptionText, can only be used after onCreate
 * has assigned it.
 */
package kz.garroro.mobile.modules.entrance.view

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import kz.garroro.mobile.R
import kz.garroro.mobile.common.AnalyticsAuthMethod
import kz.garroro.mobile.core.BaseDialog
import kz.garroro.mobile.core.RemoteConfig
import kz.garroro.mobile.core.async.model.AsyncErrorType
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.core.async.model.awaitAsync
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.modules.common.smsdialog.BaseSmsCodeCheckDialog
import kz.garroro.mobile.modules.common.smsdialog.analytics.model.SmsInputType
import kz.garroro.mobile.modules.common.smsdialog.analytics.model.SmsProcessType
import kz.garroro.mobile.modules.entrance.actions.ResendAuthSmsAction
import kz.garroro.mobile.modules.entrance.analytics.event.EntranceSignInErrorEvent
import kz.garroro.mobile.modules.entrance.analytics.event.EntranceSignInFunnelFinalStepEvent
import kz.garroro.mobile.modules.entrance.analytics.model.EntranceSignInStep
import kz.garroro.mobile.modules.entrance.domain.model.SignInRequest
import kz.garroro.mobile.modules.entrance.flow.EntranceFlow
import kz.garroro.mobile.modules.entrance.flow.model.SignInSmsCodeCheckResult
import kz.garroro.mobile.modules.entrance.model.AuthType
import kz.garroro.mobile.util.android.Res
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.view.maskString
import kz.garroro.mobile.view.widgets.AlertPopup

class SignInSmsCodeCheckDialog : BaseSmsCodeCheckDialog() {

    companion object {
        /**
         * Wraps the login in Args and attaches it to a new dialog, which is returned typed as
         * BaseDialog.
         */
        fun create(login: String): BaseDialog {
            return SignInSmsCodeCheckDialog().withArgs(Args(login))
        }
    }

    private lateinit var argums: Args
    /**
     * Every use below goes through a safe call, so when the delegate yields no flow, those calls
     * do nothing.
     */
    private val flow by Flow.delegate<EntranceFlow>()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Args are read ahead of the base class's onCreate, so argums is already set while that
        // call runs.
        argums = getArgs<Args>()
        super.onCreate(savedInstanceState)
    }

    /**
     * The login is masked with a pattern taken from resources, then inserted into the confirmation
     * text.
     */
    override val descriptionText: String get() = getString(
        R.string.auth_sign_in_sms_confirmation,
        maskString(argums.login, getString(R.string.mask_phone_number))
    )

    override val smsProcessType get() = SmsProcessType.SIGN_IN

    /**
     * Closing the dialog is reported to the flow as a cancellation.
     */
    override fun onSmsDialogClose() {
        flow?.onSignInSmsCodeCheck(SignInSmsCodeCheckResult.Canceled)
    }

    override fun onResendSms() {
        // Only AsyncException is caught here; it is shown as an alert with a single OK button.
        baseActivity?.lockAsync {
            try {
                // A retriever id is sent only when remote config selects RETRIEVER_API; otherwise
                // the request carries null.
                val retrieverId = if (RemoteConfig.getAuthSmsVerification() ==
                    RemoteConfig.SmsVerification.RETRIEVER_API) {
                    Res.string(R.string.retriever_id)
                } else null
                ResendAuthSmsAction.call(
                    login = argums.login,
                    retrieverId = retrieverId
                ).awaitAsync()
            } catch (exception: AsyncException) {
                AlertPopup(exception.error)
                        .addButton(getString(R.string.ok_caps))
                        .showAlert(context)
            }
        }
    }

    override fun onSmsEntered(smsCode: String, smsInputType: SmsInputType) {
        baseActivity?.lockAsync {
            try {
                // Without a password from the controller, no request is sent; the flow is told the
                // sign-in was interrupted and the block ends.
                val password = flow?.controller?.password ?: run {
                    flow?.onSignInSmsCodeCheck(SignInSmsCodeCheckResult.SignInInterrupted)
                    return@lockAsync
                }

                val retrieverId = if (RemoteConfig.getAuthSmsVerification() ==
                    RemoteConfig.SmsVerification.RETRIEVER_API
                ) {
                    Res.string(R.string.retriever_id)
                } else null
                val signInRequest = SignInRequest(
                    login = argums.login,
                    password = password,
                    authType = AuthType.PASSWORD,
                    retrieverId = retrieverId,
                    smsCode = smsCode,
                    smsInputType = smsInputType
                )
                // If either the flow or its gateway is null, the block returns without sending a
                // request or reporting a result.
                val signInAction = flow?.entranceGateway?.singInWithPassword(signInRequest)
                        ?: return@lockAsync
                (signInAction.awaitAsync()).let {
                    flow?.logger?.setUpUserProperties(it.userInfo.id, AnalyticsAuthMethod.PASSWORD)
                    flow?.logger?.log(EntranceSignInFunnelFinalStepEvent(AnalyticsAuthMethod.PASSWORD))
                    flow?.onSignInSmsCodeCheck(SignInSmsCodeCheckResult.Authorized(
                        userInfo = it.userInfo,
                        offerPincode = it.offerPinCode == true,
                        ticket = it.ticket
                    ))
                }
            } catch (exception: AsyncException) {
                // Every caught error is logged against the ENTER_PASSWORD step, with its title and
                // description joined by one space.
                flow?.logger?.log(EntranceSignInErrorEvent(
                    checkoutStep = EntranceSignInStep.ENTER_PASSWORD,
                    errorMessage = exception.error.title + " " + exception.error.description
                ))
                when (exception.error.type) {
                    AsyncErrorType.VALIDATION -> {
                        // Validation errors use the "smsCode" entry of the error parameters as the
                        // title; the nullable cast leaves the title null when that entry is
                        // missing.
                        AlertPopup(
                            error = exception.error,
                            title = exception.error.parameters["smsCode"] as String?,
                            description = exception.error.description
                        )
                                .addButton(getString(R.string.ok_caps))
                                .showAlert(context)
                    }
                    AsyncErrorType.BUSINESS -> {
                        // Business error codes choose the reaction. REGISTRATION_REQUIRED offers a
                        // button that reports UnconfirmedPhoneNumber. AUTH_BLOCKED offers password
                        // recovery or cancel. CLEAR_CACHE goes straight to onSignInAppClearError
                        // without a popup. Any other code gets a plain OK alert.
                        when (exception.error.code) {
                            "REGISTRATION_REQUIRED" -> {
                                AlertPopup(exception.error)
                                        .addButton(getString(R.string.auth_phone_unconfirmed_proceed_to_register)) {
                                            flow?.onSignInSmsCodeCheck(SignInSmsCodeCheckResult.UnconfirmedPhoneNumber)
                                        }
                                        .showAlert(context)
                            }
                            "AUTH_BLOCKED" -> {
                                AlertPopup(
                                    error = exception.error
                                )
                                        .addButton(getString(R.string.auth_recovery_password)) {
                                            flow?.onSignInSmsCodeCheck(SignInSmsCodeCheckResult.PassRecoveryRequested)
                                        }
                                        .addButton(getString(R.string.cancel))
                                        .showAlert(context)
                            }
                            "CLEAR_CACHE" -> flow?.onSignInAppClearError(exception.error)
                            else -> AlertPopup(exception.error)
                                    .addButton(getString(R.string.ok_caps))
                                    .showAlert(context)
                        }
                    }
                    else -> AlertPopup(exception.error)
                            .addButton(getString(R.string.ok_caps))
                            .showAlert(context)
                }
                // Runs for every caught error, whichever branch handled it, so the entered code is
                // wiped before the next attempt.
                clearText()
            }
        }
    }

    override fun onSendSms() {

    }

    /**
     * Carries only the login. The parcel layout is one string, written and read in the same order.
     */
    private class Args(
        val login: String
    ) : KParcelable {

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(login)
        }

        companion object {

            /**
             * JvmField exposes CREATOR as a static field, where the Android Parcelable mechanism
             * looks it up.
             */
            @JvmField
            val CREATOR = object : Parcelable.Creator<Args> {
                override fun newArray(size: Int): Array<Args?> {
                    return arrayOfNulls(size)
                }

                override fun createFromParcel(source: Parcel): Args {
                    // A null string in the parcel is rejected with IllegalStateException rather
                    // than producing Args with a null login.
                    val login = source.readString() ?: throw IllegalStateException("Expected String, got null")
                    return Args(login = login)
                }
            }
        }
    }
}
