/*
 * Keeps the in-progress login, password and pin code in an EntranceData snapshot, while the stored
 * login, fingerprint flag and encrypted pin code live in AuthPreferences. Login and password must
 * be set before setPinCode, which saves them only when both exist. setFingerprint encrypts the
 * in-memory pin code so that startFingerprintScan can later decrypt it with the saved IV.
 */
package kz.garroro.mobile.modules.entrance.model

import android.util.Base64
import javax.crypto.Cipher
import kotlin.text.Charsets
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.common.checkNotNull
import kz.garroro.mobile.common.security.SecretStore
import kz.garroro.mobile.core.pcm.pcmUnit
import kz.garroro.mobile.core.user.model.SessionCloseReason
import kz.garroro.mobile.core.user.model.SessionOpenInfo
import kz.garroro.mobile.core.user.model.UserInfo
import kz.garroro.mobile.core.user.userUnit
import kz.garroro.mobile.modules.entrance.AuthPreferences
import kz.garroro.mobile.modules.entrance.utils.Keys
import kz.garroro.mobile.modules.messenger.messengerUnit
import kz.garroro.mobile.util.Credentials
import kz.garroro.mobile.util.android.fingerprint.FingerprintHelper

/**
 * Logic for keeping and working with credentials like password and pin code.
 */
class EntranceManager(private var data: EntranceData) {

    private val log = Log(this)

    /**
     * Each setter swaps data for a copy with one field changed; the snapshot itself is never
     * mutated.
     */
    var login: String?
        get() = data.login
        set(value) { data = data.copy(login = value) }

    var password: String?
        get() = data.password
        set(value) { data = data.copy(password = value) }

    var pincode: String?
        get() = data.pincode
        set(value) { data = data.copy(pincode = value) }

    var offerPincode: Boolean
        get() = data.offerPincode
        set(value) { data = data.copy(offerPincode = value) }

    var isPincodeSet: Boolean
        get() = data.isPincodeSet
        set(value) { data = data.copy(isPincodeSet = value) }

    val fingerprintEnabled: Boolean
        get() = AuthPreferences.fingerprintEnabled

    val pincodeIvParam: String?
        get() = AuthPreferences.pinCodeIvParam

    val encodedPincode: String?
        get() = AuthPreferences.pinCode

    /**
     * Reset login.
     *
     * @param login a login.
     */
    fun resetLogin(login: String) {
        // Preferences are cleared first, so the new login is written into an emptied store.
        AuthPreferences.clear()
        AuthPreferences.login = login
        data = data.copy(login = login)
    }

    fun openSession(userInfo: UserInfo, ticket: String?): Boolean {
        // A different login means a new user, so stored preferences, push messages and PCM manager
        // data are cleared; if pcmUnit is null, that last step is skipped.
        if (userInfo.login != AuthPreferences.login) {
            AuthPreferences.clear()
            messengerUnit.clearPushMessages()
            pcmUnit?.pcmManager?.clear()
        }
        AuthPreferences.login = userInfo.login
        AuthPreferences.userName = userInfo.firstName

        // The old ticket is read before it is overwritten: null means there was no earlier session
        // and gives USER_LOG_IN, otherwise USER_SIGN_IN.
        val previousTicket = SecretStore.loadTicket()
        SecretStore.saveTicket(ticket)
        val openInfo = if (previousTicket == null) SessionOpenInfo.USER_LOG_IN else SessionOpenInfo.USER_SIGN_IN
        return userUnit.userController.openSession(userInfo, openInfo)
    }

    /**
     * Set pin code flow.
     *
     * @param pinCode a pin code.
     * @param key     a key the credentials are saved with.
     */
    fun setPinCode(pinCode: String, key: String) {
        data = data.copy(pincode = pinCode)
        // When checkNotNull yields a value, login and password are saved as credentials under key;
        // when it yields null, only the in-memory pin code changes.
        checkNotNull(data.login, data.password)?.let { (login, password) ->
            val credentials = Credentials(login, password)
            credentials.saveCredentials(key)
        }
    }

    fun setFingerprint() {
        val pincode = data.pincode
        val cipher = Keys.PinCode.getCipher(Cipher.ENCRYPT_MODE)
        // Nothing is stored unless both the pin code and the encrypting cipher exist.
        if (pincode != null && cipher != null) {
            val encodedByteArray = cipher.doFinal(pincode.toByteArray(Charsets.UTF_8))
            val encodedPincode = Base64.encodeToString(encodedByteArray, Base64.NO_WRAP)
            // The IV is stored next to the ciphertext because startFingerprintScan passes it to
            // FingerprintHelper to set up decryption.
            val pinCodeIvParam = Base64.encodeToString(cipher.iv, Base64.DEFAULT)
            AuthPreferences.savePinCodeData(encodedPincode, pinCodeIvParam)
        }
    }

    fun clearCredentials() {
        data = data.copy(isPincodeSet = false)
        AuthPreferences.clearCredentials()
    }

    fun userSignOut() {
        userUnit.userController.close(SessionCloseReason.USER_SIGN_OUT)
    }

    fun startFingerprintScan(pincodeIvParam: String,
                             encodedPincode: String,
                             pincodeCallback: (String) -> Unit,
                             errorCallback: (FingerprintError) -> Unit) {
        // The cipher handed back by the scan turns the stored Base64 ciphertext back into the pin
        // code; any failure is logged, fingerprint data is reset and SYSTEM_ERROR is reported
        // instead.
        return FingerprintHelper.startScan(pincodeIvParam, { cipher ->
            try {
                val encodedPinA = Base64.decode(encodedPincode, Base64.NO_WRAP)
                val pincode = String(cipher.doFinal(encodedPinA), Charsets.UTF_8)
                pincodeCallback(pincode)
            } catch (e: Exception) {
                log.error(Exception("Error while decoding cipher", e))
                AuthPreferences.resetFingerprint()
                errorCallback(FingerprintError.SYSTEM_ERROR)
            }
        }, errorCallback)
    }

    fun stopFingerprintScan() {
        FingerprintHelper.stopScan()
    }

    fun resetFingerprint() {
        AuthPreferences.resetFingerprint()
        stopFingerprintScan()
    }
}
