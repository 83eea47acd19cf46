/*
 * Shows a fingerprint prompt, turns a successful scan into a pincode, checks that pincode with the
 * entrance gateway and hands the outcome to the settings flow as a
 * ChangePhoneFingerprintCheckResult. The scan starts in onResume from the IV and encoded pincode
 * kept by the flow's controller, and it stops in onStop. A scanned pincode goes to process, which
 * runs the server check inside the activity's lockAsync. That method maps the response code, or a
 * thrown AsyncException, to a result or an alert. Scan failures go to fingerprintScanError, which
 * either updates the labels in place or ends with Failed.
 */
package kz.garroro.mobile.modules.common.settings.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import kz.garroro.mobile.R
import kz.garroro.mobile.common.vibrate
import kz.garroro.mobile.core.BaseActivity
import kz.garroro.mobile.core.BaseDialog
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.AsyncErrorType
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.core.async.model.awaitAsync
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.databinding.AuthFingerprintDialogBinding
import kz.garroro.mobile.modules.common.settings.flow.SettingsFlow
import kz.garroro.mobile.modules.entrance.domain.model.PincodeCheckRequest
import kz.garroro.mobile.modules.entrance.model.FingerprintError
import kz.garroro.mobile.modules.entrance.model.PincodeCheckCode
import kz.garroro.mobile.util.android.Res
import kz.garroro.mobile.view.widgets.AlertPopup

class ChangePhoneFingerprintCheckDialog : BaseDialog() {

    companion object {

        /**
         * create writes this key and process reads it, so both must keep using this exact
         * constant.
         */
        private const val ARG_URL = "kz.garroro.mobile.settings.ChangePhoneFingerprintCheckDialog#url "

        /**
         * The URL is kept in the fragment arguments so that it is still there after recreation. It
         * is returned to the flow as pdcUrl inside Succeed.
         */
        fun create(pdcUrl: String): ChangePhoneFingerprintCheckDialog = ChangePhoneFingerprintCheckDialog().apply {
            arguments = Bundle().apply {
                putString(ARG_URL, pdcUrl)
            }
        }
    }

    /**
     * Every use is null-safe, so when no flow is attached, all callbacks and gateway calls quietly
     * do nothing.
     */
    private val flow by Flow.FlowDelegate(SettingsFlow::class.java)

    private lateinit var bindings: AuthFingerprintDialogBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Cancelling the dialog reports Canceled, the same result as pressing the pin button
        // below.
        setCancelable {
            flow?.onSignInFingerprintCheck(ChangePhoneFingerprintCheckResult.Canceled)
        }

        bindings = AuthFingerprintDialogBinding.inflate(inflater, container, false)

        bindings.usePin.setOnClickListener {
            flow?.onSignInFingerprintCheck(ChangePhoneFingerprintCheckResult.Canceled)
        }
        // Turning off outside touch means the dialog can only close through the cancel handler or
        // a flow result.
        dialog?.setCanceledOnTouchOutside(false)
        return bindings.root
    }

    override fun onResume() {
        super.onResume()

        val iv = flow?.controller?.pincodeIvParam
        val encodedPincode = flow?.controller?.encodedPincode
        // Without both values there is nothing to decrypt, so no scan starts and only cancel or
        // the pin button can move the flow on.
        if (iv == null || encodedPincode == null) return
        flow?.controller?.startFingerprintScan(
            pincodeIvParam = iv,
            encodedPincode = encodedPincode,
            pincodeCallback = ::process,
            errorCallback = ::fingerprintScanError
        )
    }

    /**
     * Stopping here pairs with the start in onResume, so that each return to the foreground begins
     * a fresh scan.
     */
    override fun onStop() {
        flow?.controller?.stopFingerprintScan()
        super.onStop()
    }

    /**
     * Each null step returns from the lockAsync block early without reporting anything. The same
     * applies when the context is not a BaseActivity, so the dialog simply stays open.
     */
    private fun process(pincode: String) {
        (context as? BaseActivity)?.lockAsync {
            try {
                val entranceGateway = flow?.entranceGateway ?: return@lockAsync
                val call = entranceGateway.singInWithPincodeCheck(PincodeCheckRequest(pincode)) ?: return@lockAsync
                val response = call.awaitAsync() ?: return@lockAsync
                val code = response.code ?: return@lockAsync
                when (code) {
                    PincodeCheckCode.PIN_OK -> {
                        val key = response.key
                        if (key != null) {
                            // Success needs both the accepted pin and a server key. The flow gets
                            // the pincode, that key and the URL taken from the arguments.
                            flow?.onSignInFingerprintCheck(
                                ChangePhoneFingerprintCheckResult.Succeed(
                                    pinCode = pincode,
                                    credentialsKey = key,
                                    pdcUrl = arguments?.getString(ARG_URL)
                                )
                            )
                        } else {
                            // When PIN_OK arrives without a key, a generic error alert is shown,
                            // and confirming it reports Canceled, not Failed.
                            AlertPopup(AsyncError())
                                .addButton(Res.string(R.string.ok_caps)) {
                                    flow?.onSignInFingerprintCheck(ChangePhoneFingerprintCheckResult.Canceled)
                                }
                                .showAlert(context)
                        }
                    }
                    // Blocked, wrong and unset pins all get the same alert and all end with
                    // Failed.
                    PincodeCheckCode.PIN_BLOCKED, PincodeCheckCode.PIN_WRONG, PincodeCheckCode.PIN_NOT_SET -> {
                        AlertPopup(null, null, R.string.finger_print_not_exist_title, null, R.string.finger_print_not_exist_desc)
                            .addButton(Res.string(R.string.ok_caps)) {
                                flow?.onSignInFingerprintCheck(ChangePhoneFingerprintCheckResult.Failed)
                            }.showAlert(context)
                    }
                }
            } catch (ae: AsyncException) {
                // A validation error is treated like a rejected pin and gets the same alert and
                // Failed result.
                if (ae.error.type == AsyncErrorType.VALIDATION) {
                    AlertPopup(null, null, R.string.finger_print_not_exist_title, null, R.string.finger_print_not_exist_desc)
                        .addButton(Res.string(R.string.ok_caps)) {
                            flow?.onSignInFingerprintCheck(ChangePhoneFingerprintCheckResult.Failed)
                        }.showAlert(context)
                } else {
                    // AUTH_BLOCKED reports through the pincode-check callback with AuthBlocked.
                    // CLEAR_CACHE passes the error to the flow with no alert here. Any other code
                    // shows the alert without reporting a result.
                    when (ae.error.code) {
                        "AUTH_BLOCKED" -> {
                            AlertPopup(ae.error)
                                .addButton(getString(R.string.ok_caps)) {
                                    flow?.onChangePhoneNumberPincodeCheck(
                                        ChangePhonePincodeCheckResult.AuthBlocked
                                    )
                                }.showAlert(actor)
                        }
                        "CLEAR_CACHE" -> {
                            flow?.onSignInAppClearError(ae.error)
                        }
                        else -> {
                            AlertPopup(ae.error)
                                .addButton(Res.string(R.string.ok_caps))
                                .showAlert(context)
                        }
                    }
                }
            }
        }
    }

    private fun fingerprintScanError(error: FingerprintError) {
        when (error) {
            // A finger that does not match leaves the dialog open. The labels are changed and the
            // device vibrates.
            FingerprintError.AUTH_FAILED -> {
                bindings.messageLabel.setText(R.string.auth_fingerprint_authentication_failed)
                bindings.titleLabel.setText(R.string.repeat)
                context?.let { vibrate(it, 300) }
            }
            FingerprintError.SYSTEM_ERROR -> {
                // A system error ends the check: confirming the alert reports Failed.
                AlertPopup(null, null, R.string.auth_fingerprint_system_error, null, R.string.finger_print_enter_error_desc)
                    .addButton(Res.string(R.string.ok_caps)) {
                        flow?.onSignInFingerprintCheck(ChangePhoneFingerprintCheckResult.Failed)
                    }.showAlert(context)
            }
            FingerprintError.ATTEMPTS_TOO_MANY -> {
                // Too many attempts only changes the labels and reports nothing, so the user has
                // to cancel or press the pin button.
                bindings.messageLabel.visibility = View.GONE
                bindings.titleLabel.setText(R.string.auth_fingerprint_authentication_attempts_too_many)
            }
        }
    }
}
