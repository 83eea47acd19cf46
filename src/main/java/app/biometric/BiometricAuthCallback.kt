/*
 * Runs BiometricPrompt authentication bound to a keystore Cipher, either in decrypt mode with a
 * stored IV or in encrypt mode for enrollment, and turns the prompt's outcomes into a Cipher
 * result or AuthErrorKind values. This single object is the prompt's callback, so the success and
 * error callbacks live in shared fields that each new request overwrites, and results reach
 * whichever request set them last. The prompt passed in should come from createPrompt, since only
 * such a prompt reports back to this object.
 */
package app.biometric

import android.content.Context
import android.util.Base64
import androidx.biometric.BiometricPrompt
import app.keys2.ParcelHelpers
import app.security3.AuthErrorKind
import app.security3.BiometricAction
import app.security3.PinCodeKeyStore as CipherFactory
import androidx.core.content.ContextCompat
import javax.crypto.Cipher
import kz.garroro.mobile.modules.entrance.utils.fingerprint.CryptoObject
import androidx.fragment.app.Fragment

internal object BiometricAuthCallback : BiometricPrompt.AuthenticationCallback() {

    internal var successCallback: ((Cipher) -> Unit)? = null
    internal var errorCallback: ((AuthErrorKind) -> Unit)? = null
    internal var currentPrompt: BiometricPrompt? = null

    fun authenticateWithIv(
        context: Context,
        pincodeIvParam: String,
        promt: BiometricPrompt,
        biometricAction: BiometricAction,
        successCallback: (Cipher) -> Unit,
        errorCallback: (AuthErrorKind) -> Unit,
    ) {

        // The IV arrives Base64-encoded; a string that is not valid Base64 makes decode throw
        // before any callback is stored.
        val cipher = CipherFactory.run {
            initCipher(context, Cipher.DECRYPT_MODE, Base64.decode(pincodeIvParam, Base64.DEFAULT), errorCallback)
        }

        // Callbacks are stored only once a cipher exists; on a null cipher the caller's
        // errorCallback is called directly, and the stored callbacks stay as they were.
        if (cipher != null) {
            this.successCallback = successCallback
            this.errorCallback = errorCallback
            currentPrompt = promt
            try {
                BiometricSupport.authenticate(context, CryptoObject(cipher), promt, biometricAction)
            } catch (exception: Exception) {
                ParcelHelpers.wrapClassOf(this).onError(Exception("FingerprintManager.authenticate() crashed", exception))
                // Going through onAuthenticationFailed delivers AUTH_FAILED to the errorCallback
                // stored just above.
                this.onAuthenticationFailed()
            }
        }
        else{
            errorCallback(AuthErrorKind.SYSTEM_ERROR)
        }


    }

    fun createPrompt(context: Context, fragment: Fragment) : BiometricPrompt{
        val mainExecutor = ContextCompat.getMainExecutor(context)
        return BiometricPrompt(fragment, mainExecutor, this)
    }

    fun enrollFingerprint(
        context: Context,
        prompt: BiometricPrompt,
        successCallback: (Cipher) -> Unit,
        errorCallback: (AuthErrorKind) -> Unit,
    ) {

        val cipher = CipherFactory.run {
            initCipher(context, Cipher.ENCRYPT_MODE, null, errorCallback)
        }
        // Unlike authenticateWithIv, the callbacks are stored before the cipher is checked, so
        // they replace earlier ones even when no cipher can be created.
        this.successCallback = successCallback
        this.errorCallback = errorCallback

        if (cipher != null) {
            currentPrompt = prompt
            try {
                BiometricSupport.authenticate(context, CryptoObject(cipher), prompt, BiometricAction.SET)
            } catch (exception: Exception) {
                ParcelHelpers.wrapClassOf(this).onError(Exception("FingerprintManager.authenticate() crashed", exception))
                this.onAuthenticationFailed()
            }
        }
        else{
            errorCallback(AuthErrorKind.SYSTEM_ERROR)
        }

    }

    override fun onAuthenticationError(
        errorCode: Int,
        errString: CharSequence
    ) {
        // Cancellation by the system, the user or the negative button all map to CANCELED; any
        // code not listed here, such as a permanent lockout, maps to AUTH_FAILED.
        when (errorCode) {
            BiometricPrompt.ERROR_CANCELED, BiometricPrompt.ERROR_USER_CANCELED, BiometricPrompt.ERROR_NEGATIVE_BUTTON -> {
                errorCallback?.invoke(AuthErrorKind.CANCELED)

            }
            BiometricPrompt.ERROR_LOCKOUT -> {
                errorCallback?.invoke(AuthErrorKind.ATTEMPTS_TOO_MANY)
            }
            else -> {
                errorCallback?.invoke(AuthErrorKind.AUTH_FAILED)
            }
        }
    }

    /**
     * Called by the prompt for a rejected attempt, and called directly above when starting the
     * prompt throws.
     */
    override fun onAuthenticationFailed() {
        errorCallback?.invoke(AuthErrorKind.AUTH_FAILED)
    }

    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
        val cryptoObject = result.cryptoObject
        val nonNullableCipher: Cipher? = cryptoObject?.cipher
        val nonNullableCallback = successCallback

        // A missing cipher and a missing success callback both end as SYSTEM_ERROR, reported
        // through the stored errorCallback if one is set.
        if (nonNullableCipher == null || nonNullableCallback == null) {
            ParcelHelpers.wrapClassOf(this).onError(Exception("Fingerprint authentication result does not contain cipher"))
            errorCallback?.invoke(AuthErrorKind.SYSTEM_ERROR)
            return
        }

        nonNullableCallback.invoke(nonNullableCipher)
        return
    }
}
