/*
 * Signs a user in with a fingerprint, shown as a dialog. On resume it starts a fingerprint scan
 * from the controller's stored IV and encoded pincode, and it stops that scan on stop. A
 * successful scan hands a pincode to authorize. authorize checks the pincode with the gateway,
 * decrypts the stored credentials with the returned key, signs in with them and reports a
 * SignInFingerprintCheckResult to the flow. Scan failures and sign-in errors become label changes
 * or popups, and the popup buttons report the outcome to the flow.
 */
package kz.garroro.mobile.modules.entrance.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import kz.garroro.mobile.R
import kz.garroro.mobile.common.AnalyticsAuthMethod
import kz.garroro.mobile.common.vibrate
import kz.garroro.mobile.core.BaseActivity
import kz.garroro.mobile.core.BaseDialog
import kz.garroro.mobile.core.RemoteConfig
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.AsyncErrorType
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.core.async.model.awaitAsync
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.databinding.AuthFingerprintDialogBinding
import kz.garroro.mobile.modules.entrance.analytics.event.EntranceSignInErrorEvent
import kz.garroro.mobile.modules.entrance.analytics.event.EntranceSignInFunnelFinalStepEvent
import kz.garroro.mobile.modules.entrance.analytics.event.EntranceSignInFunnelStepEvent
import kz.garroro.mobile.modules.entrance.analytics.model.EntranceSignInStep
import kz.garroro.mobile.modules.entrance.domain.model.PincodeCheckRequest
import kz.garroro.mobile.modules.entrance.domain.model.SignInRequest
import kz.garroro.mobile.modules.entrance.flow.EntranceFlow
import kz.garroro.mobile.modules.entrance.flow.model.SignInFingerprintCheckResult
import kz.garroro.mobile.modules.entrance.model.AuthType
import kz.garroro.mobile.modules.entrance.model.FingerprintError
import kz.garroro.mobile.modules.entrance.model.PincodeCheckCode
import kz.garroro.mobile.util.Credentials
import kz.garroro.mobile.util.CredentialsDecryptException
import kz.garroro.mobile.util.android.Res
import kz.garroro.mobile.view.widgets.AlertPopup

class SignInFingerprintCheckDialog : BaseDialog() {

    /**
     * Nullable and reached only through safe calls, so without a flow the dialog still shows, but
     * nothing is logged, scanned or reported.
     */
    internal val flow by Flow.delegate<EntranceFlow>()

    /**
     * Assigned in onCreateView; fingerprintScanError reads it, which relies on the scan starting
     * only in onResume, after the view exists.
     */
    private lateinit var bindings: AuthFingerprintDialogBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)

        // Logged on every view creation, so a recreated dialog logs the biometrics step again.
        flow?.logger?.log(EntranceSignInFunnelStepEvent(EntranceSignInStep.ENTER_BIOMETRICS))

        // Dismissing the dialog and pressing usePin both report Canceled, so the flow cannot tell
        // them apart.
        setCancelable {
            flow?.onSignInFingerprintCheck(SignInFingerprintCheckResult.Canceled)
        }

        bindings = AuthFingerprintDialogBinding.inflate(inflater, container, false)
        bindings.usePin.setOnClickListener {
            flow?.onSignInFingerprintCheck(SignInFingerprintCheckResult.Canceled)
        }
        // Outside touches are ignored, which leaves cancel, usePin and the popups as the only ways
        // the dialog reports a result.
        dialog?.setCanceledOnTouchOutside(false)
        return bindings.root
    }

    override fun onResume() {
        super.onResume()
        // With either value missing no scan starts, and the dialog waits until the user cancels or
        // picks the pin.
        val iv = flow?.controller?.pincodeIvParam
        val enc = flow?.controller?.encodedPincode

        if (iv != null && enc != null) {
            flow?.controller?.startFingerprintScan(iv, enc, pincodeCallback = this::authorize, errorCallback = this::fingerprintScanError)
        }
    }

    /**
     * The scan is stopped before super.onStop, and onResume starts it again, so returning to the
     * dialog gives a fresh scan.
     */
    override fun onStop() {
        flow?.controller?.stopFingerprintScan()
        super.onStop()
    }

    /**
     * Runs only when the context is a BaseActivity, inside its lockAsync block. The first request
     * validates the scanned pincode, and the second signs in with the decrypted credentials.
     */
    private fun authorize(pincode: String) {
        (context as? BaseActivity)?.lockAsync {
            try {
                // A null result means there is no flow or gateway, and the sign-in ends with no
                // popup and no report.
                val resultOffer = flow?.entranceGateway?.singInWithPincodeCheck(PincodeCheckRequest(pincode = pincode))?.awaitAsync()
                    ?: return@lockAsync

                // A missing code also ends the sign-in silently, before any branch below.
                if (resultOffer.code == null) return@lockAsync

                when (resultOffer.code) {
                    // Not set, blocked and wrong all mean the stored pincode can't be used, so OK
                    // reports PincodeInvalidated.
                    PincodeCheckCode.PIN_NOT_SET,
                    PincodeCheckCode.PIN_BLOCKED,
                    PincodeCheckCode.PIN_WRONG -> {
                        val popup = AlertPopup(
                            titleRes = R.string.finger_print_not_exist_title,
                            descriptionRes = R.string.finger_print_not_exist_desc
                        )
                            .addButton(Res.string(R.string.ok_caps)) {
                                flow?.onSignInFingerprintCheck(SignInFingerprintCheckResult.PincodeInvalidated)
                            }

                        popup.showAlert(context)
                        return@lockAsync
                    }

                    PincodeCheckCode.PIN_OK -> {}
                }

                // A PIN_OK answer with no key shows a generic error, and OK reports Canceled
                // rather than an invalidation.
                val key = resultOffer.key ?: run {
                    AlertPopup(AsyncError())
                        .addButton(Res.string(R.string.ok_caps)) {
                            flow?.onSignInFingerprintCheck(SignInFingerprintCheckResult.Canceled)
                        }.showAlert(context)

                    return@lockAsync
                }

                // A null load and a CredentialsDecryptException, caught at the end, both lead to
                // processCredentialsError.
                val credentials = Credentials.loadCredentials(key)
                    ?: run { processCredentialsError() ; return@lockAsync }

                // A retriever id is sent only when remote config selects RETRIEVER_API; every
                // other setting sends null.
                val retrieverId = if (RemoteConfig.getAuthSmsVerification() == RemoteConfig.SmsVerification.RETRIEVER_API) {
                    Res.string(R.string.retriever_id)
                } else {
                    null
                }

                // The decrypted login and password are sent with TOUCH_ID as the auth type. A null
                // response is treated as unusable credentials.
                val result = flow?.entranceGateway?.singInWithPassword(SignInRequest(
                        login = credentials.login,
                        password = credentials.password,
                        authType = AuthType.TOUCH_ID,
                        retrieverId = retrieverId
                    ))?.awaitAsync() ?: run { processCredentialsError() ; return@lockAsync }

                // User properties are set before the final funnel event, so that event carries the
                // signed-in user. Below, an offerPinCode of null becomes false.
                flow?.logger?.apply {
                    setUpUserProperties(result.userInfo.id, AnalyticsAuthMethod.TOUCH_ID)
                    log(EntranceSignInFunnelFinalStepEvent(AnalyticsAuthMethod.TOUCH_ID))
                }

                // Without a flow to hand the result to, the stored credentials are treated as unusable
                flow?.onSignInFingerprintCheck(
                    SignInFingerprintCheckResult.Authorized(
                        userInfo = result.userInfo,
                        offerPincode = result.offerPinCode == true,
                        ticket = result.ticket
                    )
                ) ?: processCredentialsError()
            } catch (exc: AsyncException) {
                // Only AsyncException and CredentialsDecryptException are caught; any other
                // exception leaves this block.
                when (exc.error.type) {
                    AsyncErrorType.BUSINESS -> {
                        // IGNORE and any unlisted code show nothing and report nothing.
                        // SMS_REQUIRED reports at once without a popup.
                        when (exc.error.code) {
                            "IGNORE" -> Unit
                            "AUTH_FULLY_BLOCKED" -> {
                                AlertPopup(exc.error)
                                    .addButton(getString(R.string.ok_caps)) {
                                        flow?.onSignInFingerprintCheck(SignInFingerprintCheckResult.Canceled)
                                    }
                                    .showAlert(context)
                            }
                            "SMS_REQUIRED" -> {
                                flow?.onSignInFingerprintCheck(SignInFingerprintCheckResult.SmsRequired)
                            }
                            "GARRORO_ID_REQUIRED" -> {
                                AlertPopup(exc.error)
                                    .addButton(getString(R.string.ok_caps)) {
                                        flow?.onSignInFingerprintCheck(SignInFingerprintCheckResult.GarroroIdRequired)
                                    }
                                    .showAlert(context)
                            }
                            "REGISTRATION_REQUIRED" -> {
                                AlertPopup(exc.error)
                                    .addButton(Res.string(R.string.auth_phone_unconfirmed_proceed_to_register)) {
                                        flow?.onSignInFingerprintCheck(SignInFingerprintCheckResult.UnconfirmedPhoneNumber)
                                    }
                                    .showAlert(context)
                            }
                            "AUTH_BLOCKED" -> {
                                // Only the recovery button reports a result; cancel just closes
                                // the popup.
                                AlertPopup(exc.error)
                                    .addButton(getString(R.string.auth_recovery_password)) {
                                        flow?.onSignInFingerprintCheck(SignInFingerprintCheckResult.PassRecoveryRequested)
                                    }
                                    .addButton(getString(R.string.cancel))
                                    .showAlert(context)
                            }
                            "CLEAR_CACHE" -> flow?.onSignInAppClearError(exc.error)
                            else -> { }
                        }
                    }
                    // A validation error is handled like a rejected pincode, with the same popup
                    // and PincodeInvalidated.
                    AsyncErrorType.VALIDATION -> {
                        val popup = AlertPopup(
                            titleRes = R.string.finger_print_not_exist_title,
                            descriptionRes = R.string.finger_print_not_exist_desc
                        )
                            .addButton(Res.string(R.string.ok_caps)) {
                                flow?.onSignInFingerprintCheck(SignInFingerprintCheckResult.PincodeInvalidated)
                            }

                        popup.showAlert(context)
                    }
                    else -> {
                        // Other error types show the error with a bare OK, so the flow gets no
                        // result and the dialog stays open.
                        AlertPopup(exc.error)
                            .addButton(Res.string(R.string.ok_caps))
                            .showAlert(context)
                    }
                }
            } catch (exc: CredentialsDecryptException) { processCredentialsError() }
        }
    }

    /**
     * Each case logs the error with the biometrics step first, and only SYSTEM_ERROR reports a
     * result to the flow.
     */
    private fun fingerprintScanError(type: FingerprintError) {
        when (type) {
            // The message is hidden and the title explains the lockout, and no result is reported,
            // so the user must use the pin or cancel.
            FingerprintError.ATTEMPTS_TOO_MANY -> {
                flow?.logger?.log(EntranceSignInErrorEvent(EntranceSignInStep.ENTER_BIOMETRICS, Res.string(R.string.auth_fingerprint_authentication_attempts_too_many)))

                bindings.messageLabel.isVisible = false
                bindings.titleLabel.setText(R.string.auth_fingerprint_authentication_attempts_too_many)
            }
            // A system error ends fingerprint use, and OK reports FingerprintInvalidated.
            FingerprintError.SYSTEM_ERROR -> {
                flow?.logger?.log(EntranceSignInErrorEvent(EntranceSignInStep.ENTER_BIOMETRICS, Res.string(R.string.auth_fingerprint_system_error)))

                AlertPopup(
                    titleRes = R.string.auth_fingerprint_system_error,
                    descriptionRes = R.string.finger_print_enter_error_desc
                )
                    .addButton(Res.string(R.string.ok_caps)) {
                        flow?.onSignInFingerprintCheck(SignInFingerprintCheckResult.FingerprintInvalidated)
                    }.showAlert(context)
            }
            // A failed match only updates the labels and vibrates through the vibrate helper with
            // 300, so the user can try again.
            FingerprintError.AUTH_FAILED -> {
                flow?.logger?.log(EntranceSignInErrorEvent(EntranceSignInStep.ENTER_BIOMETRICS, Res.string(R.string.auth_fingerprint_authentication_failed)))

                bindings.messageLabel.setText(R.string.auth_fingerprint_authentication_failed)
                bindings.titleLabel.setText(R.string.repeat)
                context?.let { vibrate(it, 300) }
            }
        }
    }

    /**
     * Internal, and shared by every path where the stored credentials or their key turn out
     * unusable; OK reports PincodeInvalidated.
     */
    internal fun processCredentialsError() {
        AlertPopup(
            titleRes = R.string.code_not_exist_title,
            descriptionRes = R.string.finger_print_not_exist_desc
        )
            .addButton(Res.string(R.string.ok_caps)) {
                flow?.onSignInFingerprintCheck(SignInFingerprintCheckResult.PincodeInvalidated)
            }.showAlert(context)
    }
}
