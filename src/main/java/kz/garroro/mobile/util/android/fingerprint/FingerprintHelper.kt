/*
 * Bridges a fingerprint scan to an encrypted PIN: saveFingerPrint encrypts the PIN and stores it
 * with its IV, and startScan opens a decrypting Cipher with a given IV and waits for a fingerprint
 * to unlock it. The object itself is the FingerprintCallback passed to FingerprintController, so
 * the callbacks and CancellationSignal kept in its fields are shared by every caller, and a new
 * startScan replaces the previous caller's callbacks. Each system event is mapped either to the
 * Cipher on success or to a FingerprintError.
 */
package kz.garroro.mobile.util.android.fingerprint

import android.hardware.fingerprint.FingerprintManager
import android.os.CancellationSignal
import android.util.Base64
import javax.crypto.Cipher
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.AsyncErrorType
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.modules.entrance.AuthPreferences
import kz.garroro.mobile.modules.entrance.model.FingerprintError
import kz.garroro.mobile.modules.entrance.utils.Keys
import kz.garroro.mobile.modules.entrance.utils.fingerprint.AuthenticationResult
import kz.garroro.mobile.modules.entrance.utils.fingerprint.CryptoObject
import kz.garroro.mobile.modules.entrance.utils.fingerprint.FingerprintCallback
import kz.garroro.mobile.modules.entrance.utils.fingerprint.FingerprintController

@Deprecated("use new Biometric API")
object FingerprintHelper : FingerprintCallback() {

    private var successCallback: ((Cipher) -> Unit)? = null
    private var errorCallback: ((FingerprintError) -> Unit)? = null
    private var cancellationSignal: CancellationSignal? = null

    fun startScan(pincodeIvParam: String, successCallback: (Cipher) -> Unit, errorCallback: (FingerprintError) -> Unit) {
        // A null Cipher from Keys.PinCode is reported straight to errorCallback as SYSTEM_ERROR,
        // and no scan starts.
        val cipher = Keys.PinCode.getCipher(Cipher.DECRYPT_MODE, Base64.decode(pincodeIvParam, Base64.DEFAULT))
        if (cipher != null) {
            FingerprintHelper.successCallback = successCallback
            FingerprintHelper.errorCallback = errorCallback
            cancellationSignal = CancellationSignal()
            val cryptoObject = CryptoObject(cipher)
            FingerprintController.authenticate(cryptoObject, 0, cancellationSignal, this, null)
        } else errorCallback(FingerprintError.SYSTEM_ERROR)
    }

    fun stopScan() {
        try {
            cancellationSignal?.cancel()
            // Clearing errorCallback means error events arriving after cancellation are dropped.
            errorCallback = null
            cancellationSignal = null
        } catch (e: NullPointerException) {
            kz.garroro.mobile.common.Log(this).error(e)
        }
    }

    @Suppress("DEPRECATION")
    override fun onAuthenticationError(errMsgId: Int, errString: CharSequence?) {
        // Lockout becomes ATTEMPTS_TOO_MANY; every other error code becomes AUTH_FAILED.
        if (errMsgId == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT) {
            errorCallback?.invoke(FingerprintError.ATTEMPTS_TOO_MANY)
        } else errorCallback?.invoke(FingerprintError.AUTH_FAILED)
    }

    @Suppress("DEPRECATION")
    override fun onAuthenticationHelp(helpMsgId: Int, helpString: CharSequence?) {
        // Any acquisition hint other than a good read is reported as a failed attempt.
        if (helpMsgId != FingerprintManager.FINGERPRINT_ACQUIRED_GOOD) errorCallback?.invoke(FingerprintError.AUTH_FAILED)
    }

    override fun onAuthenticationSucceeded(result: AuthenticationResult?) {
        result?.cryptoObject?.cipher?.let {
            successCallback?.invoke(it)
        } ?: kotlin.run {
            Log(this).error(Exception("Fingerprint authentication result does not contain cipher"))
            errorCallback?.invoke(FingerprintError.SYSTEM_ERROR)
        }
    }

    override fun onAuthenticationFailed() {
        errorCallback?.invoke(FingerprintError.AUTH_FAILED)
    }

    fun saveFingerPrint(pin: String?) {
        // authInterrupted returns Nothing, so a null pin throws an AsyncException with
        // AUTH_INCOMPLETE and the compiler treats pin as non-null below.
        if (pin == null) authInterrupted()
        Keys.PinCode.getCipher(Cipher.ENCRYPT_MODE)?.let {
            val encryptedPin = it.doFinal(pin.toByteArray())
            val iv = it.iv
            // The IV is encoded with Base64.DEFAULT, the flag startScan decodes with; if no
            // encrypting Cipher is available, nothing is saved.
            AuthPreferences.savePinCodeData(
                    Base64.encodeToString(encryptedPin, Base64.NO_WRAP),
                    Base64.encodeToString(iv, Base64.DEFAULT)
            )
        }
    }

    private fun authInterrupted(): Nothing {
        throw AsyncException(
                AsyncError(AsyncErrorType.BUSINESS, "AUTH_INCOMPLETE")
        )
    }
}
