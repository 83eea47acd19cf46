/*
 * Checks whether the device can use biometric authentication and shows the BiometricPrompt with
 * texts chosen by BiometricAction. Both readiness checks get a BiometricManager from
 * createFingerprintManager, which logs device details and yields null when the manager cannot be
 * obtained; a null manager counts as not ready. BiometricAuthCallback calls authenticate once it
 * holds an initialised cipher.
 */
package app.biometric

import android.app.KeyguardManager
import android.content.Context
import android.os.Build
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import app.keys2.ParcelHelpers
import app.coroutine.resume.Utils
import app.security3.BiometricAction
import entrance2.EntranceComponentHolder
import kz.garroro.mobile.modules.entrance.utils.fingerprint.CryptoObject
object BiometricSupport {

    private val log = ParcelHelpers.wrapClassOf(this)

    /**
     * Ready means canAuthenticate(15) returns 0 and the keyguard is secure; a null manager fails
     * the first test, because null != 0 is true.
     */
    fun isFingerprintReady(): Boolean {
        val fingerprintManager: BiometricManager? = createFingerprintManager()

        if (fingerprintManager?.canAuthenticate(15) != 0) {
            log.onValue("There is no fingerprint in the device")
            return false
        }

        // The system service is looked up by name on the application object held by
        // EntranceComponentHolder, then cast to KeyguardManager.
        val keyguardManager =
            EntranceComponentHolder.component.appServices.app.getSystemService("keyguard") as KeyguardManager
        if (!keyguardManager.isKeyguardSecure) {
            log.onValue("The device is not protected by a PIN code")
            return false
        } else {
            return true
        }
    }

    private fun createFingerprintManager(): BiometricManager? {
        var fingerprintManager: BiometricManager? = null
        try {
            val app = EntranceComponentHolder.component.appServices.app
            fingerprintManager = BiometricManager.from(app)
            return fingerprintManager
        } catch (e: Exception) {
            // The logged message carries brand, model and build fingerprint, after which control
            // falls through to return null.
            val brand = Build.BRAND
            val model = Build.MODEL
            val fingerprint = Build.FINGERPRINT
            log.onError(
                Exception(
                    Utils.concatFive(
                        "Device with SDK >= 23 does not provide FingerPrint APIs. Brand:",
                        brand,
                        ", model:",
                        model,
                        ", fingerPrint:",
                    ).append(fingerprint).toString(),
                    e,
                ),
            )
        } catch (e: NoClassDefFoundError) {
            // NoClassDefFoundError is an Error, not an Exception, so it needs its own catch to be
            // logged the same way instead of propagating.
            val brand = Build.BRAND
            val model = Build.MODEL
            val fingerprint = Build.FINGERPRINT
            log.onError(
                    Exception(
                        Utils.concatFive(
                            "Device with SDK >= 23 does not provide FingerPrint APIs. Brand:",
                            brand,
                            ", model:",
                            model,
                            ", fingerPrint:",
                        ).append(fingerprint).toString(),
                        e,
                    ),
                )
        }

        return fingerprintManager
    }

    internal fun authenticate(
        context: Context,
        cryptoObject: CryptoObject,
        prompt: BiometricPrompt,
        action: BiometricAction
    ) {
        // The cipher must be non-null; a null one throws here, and BiometricAuthCallback catches
        // that and reports a failed attempt.
        val cipher = cryptoObject.cipher!!

        // AUTHENTICATE and SET build the same prompt with different title, subtitle and
        // negative-button strings. Neither requires confirmation, and the cipher goes to the
        // prompt so that a successful result carries it back.
        when (action) {
            BiometricAction.AUTHENTICATE -> {
                prompt.authenticate(
                    BiometricPrompt.PromptInfo.Builder()
                        .setTitle(context.getString(R.string.login_with_biometric))
                        .setSubtitle(context.getString(R.string.biometric_use_authentication))
                        .setConfirmationRequired(false)
                        .setNegativeButtonText(context.getString(R.string.home_menu_logout))
                        .build(),
                    BiometricPrompt.CryptoObject(cipher)
                )
            }
            BiometricAction.SET -> {
                prompt.authenticate(
                    BiometricPrompt.PromptInfo.Builder()
                        .setTitle(context.getString(R.string.use_biometric))
                        .setSubtitle(context.getString(R.string.biometric_point_your_finger))
                        .setConfirmationRequired(false)
                        .setNegativeButtonText(context.getString(R.string.verification_button_cancel))
                        .build(),
                    BiometricPrompt.CryptoObject(cipher)
                )
            }
            // CHECK shows no prompt here.
            BiometricAction.CHECK -> Unit
        }
    }

    // Evaluated once, when the object is initialised
    val canAuthenticate: Boolean =
        createFingerprintManager()?.canAuthenticate(15) == 0
}
