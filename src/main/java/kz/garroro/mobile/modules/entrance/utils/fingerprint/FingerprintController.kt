/*
 * Adapts the platform FingerprintManager, present from Android M, to the app's CryptoObject,
 * AuthenticationResult and FingerprintCallback types. The manager comes from getManager, which
 * yields null below M or when the service cannot be obtained, so such devices report no
 * fingerprint support rather than crashing. Objects passed in are wrapped for the platform, and
 * its callbacks are converted back.
 */
package kz.garroro.mobile.modules.entrance.utils.fingerprint

import android.annotation.TargetApi
import android.app.KeyguardManager
import android.content.Context
import android.hardware.fingerprint.FingerprintManager
import android.os.Build
import android.os.CancellationSignal
import android.os.Handler
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.GarroroKzApp as App

@Suppress("DEPRECATION")
@Deprecated("use new Biometric API")
object FingerprintController {

    private val log = Log(this)

    /**
     * Computed once when the object is first used, so later changes are not reflected; isAvailable
     * re-checks on every call and also tests the lock screen and enrollment.
     */
    val isBiometricHardwareAvailable = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) false
    else with(getManager()) {
        this != null && isHardwareDetected
    }

    fun authenticate(crypto: CryptoObject?, flags: Int, cancel: CancellationSignal?, callback: FingerprintCallback, handler: Handler?) {
        try {
            val manager = getManager()
            // With no manager nothing runs and the callback is never called.
            manager?.authenticate(wrapCryptoObject(crypto), cancel, flags, wrapCallback(callback), handler)
        } catch (e: Exception) {
            log.error(Exception("FingerprintManager.authenticate() crashed", e))
            // A platform call that throws is reported to the callback as a failed attempt.
            callback.onAuthenticationFailed()
        }
    }

    fun isAvailable(): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val manager = getManager()
            if (manager?.isHardwareDetected == true) {
                // Check if device is protected with a PIN or pattern code
                val keyguardManager = App.context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
                // A device without a secure lock screen counts as unavailable even if fingerprints
                // are enrolled.
                if (!keyguardManager.isKeyguardSecure) {
                    log.info("The device is not protected by a PIN code")
                    return false
                }
                // Check if at least one fingerprint is available
                if (!manager.hasEnrolledFingerprints()) {
                    log.info("There is no fingerprint in the device")
                    return false
                }
                return true
            }
        }

        // Reached below M, or when the manager is null or reports no hardware.
        log.info("The device does not support fingerprint")
        return false
    }

    @TargetApi(Build.VERSION_CODES.M)
    private fun getManager(): FingerprintManager? {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                return App.context.getSystemService(FingerprintManager::class.java)
            } catch (e: Exception) {
                log.error(Exception("Device with SDK >= ${Build.VERSION_CODES.M} does not provide FingerPrint APIs."
                    + " Brand:${Build.BRAND}"
                    + ", model:${Build.MODEL}"
                    + ", fingerPrint:${Build.FINGERPRINT}", e))
            } catch (e: NoClassDefFoundError) {
                log.error(Exception("Device with SDK >= ${Build.VERSION_CODES.M} does not provide FingerPrint APIs."
                    + " Brand:${Build.BRAND}"
                    + ", model:${Build.MODEL}"
                    + ", fingerPrint:${Build.FINGERPRINT}", e))
            }
        }
        return null
    }

    @TargetApi(Build.VERSION_CODES.M)
    private fun wrapCryptoObject(cryptoObject: CryptoObject?): FingerprintManager.CryptoObject? {
        val cipher = cryptoObject?.cipher
        return if (cipher != null) {
            FingerprintManager.CryptoObject(cipher)
        } else {
            null
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    internal fun unwrapCryptoObject(cryptoObject: FingerprintManager.CryptoObject?): CryptoObject? {
        return cryptoObject?.run {
            // Yields null when the platform result has no crypto object or its cipher is null;
            // otherwise the cipher goes into a new CryptoObject.
            cipher?.let(::CryptoObject)
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private fun wrapCallback(callback: FingerprintCallback) = object : FingerprintManager.AuthenticationCallback() {
        override fun onAuthenticationError(errorCode: Int, errString: CharSequence?) = callback.onAuthenticationError(errorCode, errString)
        override fun onAuthenticationSucceeded(result: FingerprintManager.AuthenticationResult?) = callback.onAuthenticationSucceeded(AuthenticationResult(unwrapCryptoObject(result?.cryptoObject)))
        override fun onAuthenticationHelp(helpCode: Int, helpString: CharSequence?) = callback.onAuthenticationHelp(helpCode, helpString)
        override fun onAuthenticationFailed() = callback.onAuthenticationFailed()
    }
}
