/*
 * Runs fingerprint login for the entrance flow and tears biometric state down.
 * startFingerprintAuth checks that a PIN is stored and the fingerprint sensor is ready. It then
 * records the biometric auth method and an analytics event, builds a prompt and starts an
 * authentication. That authentication gets the stored shortName as pincodeIvParam and the stored
 * pinCodeHash, routes success through SwitchFunction and sends failures to fingerprintScanError.
 * The companion functions act on static fields of BiometricAuthCallback and AnalyticsHelper, so
 * resetBiometricState and cancelBiometricPrompt affect whatever prompt is current, not only one
 * started by this instance.
 */
package app.auth.session

import android.content.Context
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.Fragment
import javax.crypto.Cipher
import app.alipay.SwitchFunction
import auth.AnalyticsEvent
import analytics9.AnalyticsEventImpl
import analytics9.AuthMethod
import app.biometric.BiometricAuthCallback
import app.biometric.BiometricSupport
import app.entrance2.NoneState
import app.webconfig.AnalyticsHelper
import kz.garroro.mobile.common.vibrate
import app.security3.BiometricAction
import app.security3.AuthErrorKind as BiometricError
import kz.garroro.mobile.entrance.internal.v2.flow.EntranceFlow
import logging.Loggers

class FingerprintAuthHelper(
    internal val flow: EntranceFlow,
    internal val context: Context,
    internal val controller: EntranceSession
) {
    /**
     * Holds the prompt from the last startFingerprintAuth call; it is assigned even when
     * authentication does not start because a stored value is missing.
     */
    internal var biometricPrompt: BiometricPrompt? = null

    fun startFingerprintAuth(
        fragment: Fragment,
        pincodeEnteredCallback: (String) -> Unit
    ) {
        // Both checks must pass; otherwise nothing happens, authMethod keeps its value and
        // pincodeEnteredCallback is never called.
        if (EntranceSession.hasPinCode() && BiometricSupport.isFingerprintReady()) {
            controller.authMethod = AuthMethod.BIOMETRICS
            flow.entranceAnalyticsLogger.logEvent(AnalyticsEventImpl(AnalyticsEvent.ENTER_BIOMETRICS, null, null))
            // The prompt is created and stored before the null checks, so if
            // AnalyticsHelper.shortName or pinCodeHash is null the prompt exists but
            // authenticateWithIv is never invoked.
            biometricPrompt = BiometricAuthCallback.createPrompt(fragment.requireContext(), fragment).also { prompt ->
                AnalyticsHelper.shortName?.let { shortName ->
                    AnalyticsHelper.pinCodeHash?.let { pinCodeHash ->
                        BiometricAuthCallback.authenticateWithIv(
                            context = fragment.requireContext(),
                            pincodeIvParam = shortName,
                            promt = prompt,
                            biometricAction = BiometricAction.CHECK,
                            successCallback = SwitchFunction(
                                pinCodeHash,
                                pincodeEnteredCallback,
                                this,
                                ::fingerprintScanError,
                                6
                            ) as (Cipher) -> Unit,
                            errorCallback = ::fingerprintScanError
                        )
                    }
                }
            }
        }
    }

    /**
     * Any other error kind leaves the prompt open and only vibrates the device for 300 ms.
     */
    internal fun fingerprintScanError(error: BiometricError) {
        // Errors at ordinals 1..3 close the prompt and report the result to the flow
        when (error.ordinal) {
            1, 2, 3 -> {
                cancelBiometricPrompt()
                flow.ontBiometricsResult(NoneState.INSTANCE)
            }
            else -> vibrate(context, 300L)
        }
    }

    companion object {
        /**
         * Clears the stored PIN hash and shortName in memory and in preferences, and restores the
         * fingerprint offer counter to the configured limit. The in-memory fields change at once,
         * while apply() writes the preferences asynchronously.
         */
        fun resetBiometricState(context: Context) {
            AnalyticsHelper.pinCodeHash = null
            AnalyticsHelper.shortName = null
            AnalyticsHelper.offerFingerprint = context.resources.getInteger(R.integer.offer_counter_limit)
            AnalyticsHelper.preferences.edit()
                .remove("pinCode")
                .remove("ivParam")
                .putInt("offerFingerprint", AnalyticsHelper.offerFingerprint)
                .apply()
            // Runs last, so an open prompt is cancelled only after the stored values are gone.
            cancelBiometricPrompt()
        }

        /**
         * Detaches both static callbacks before cancelling, then drops the prompt reference.
         */
        fun cancelBiometricPrompt() {
            try {
                BiometricAuthCallback.errorCallback = null
                BiometricAuthCallback.successCallback = null
                BiometricAuthCallback.currentPrompt?.cancelAuthentication()
                BiometricAuthCallback.currentPrompt = null
            } catch (nullPointerException: NullPointerException) {
                // A NullPointerException from any step is logged and swallowed, and the steps
                // after it are skipped; for example, currentPrompt stays set if
                // cancelAuthentication throws.
                Loggers.of(BiometricAuthCallback).onError(nullPointerException)
            }
        }
    }
}
