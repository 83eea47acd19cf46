/*
 * Keeps the entrance data in private fields that mirror a private SharedPreferences file: login,
 * user name, credentials, the PIN code with its IV parameter, and a fingerprint offer counter.
 * init must run first, because it opens the file and loads every field. After that, getters read
 * only the fields, while each setter or clear method updates the field and then queues an
 * asynchronous write with apply. A setter called before init fails, since preferences is lateinit.
 */
package kz.garroro.mobile.modules.entrance

import android.content.SharedPreferences
import android.content.Context
import kz.garroro.mobile.R
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.async.model.resolved
import kz.garroro.mobile.util.android.Res

object AuthPreferences {

    private const val PREFERENCES_NAME = "kz.garroro.mobile.auth"

    private const val CREDENTIALS = "credentials"
    private const val LOGIN = "login"
    private const val USER_NAME = "userName"
    private const val PIN_CODE = "pinCode"
    private const val PIN_CODE_IV_PARAM = "ivParam"
    private const val OFFER_FINGERPRINT = "offerFingerprint"

    private lateinit var preferences: SharedPreferences

    private var loginField: String? = null
    private var userNameField: String? = null
    private var credentialsField: String? = null
    private var pinCodeField: String? = null
    private var pinCodeIvParamField: String? = null
    private var offerFingerprintField: Int = 0

    fun init(context: Context) {
        preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
        loginField = preferences.getString(LOGIN, null)
        userNameField = preferences.getString(USER_NAME, null)
        credentialsField = preferences.getString(CREDENTIALS, null)
        // When nothing was saved, the counter starts from the offer_fingerprint_attempts_count
        // resource, the same default that clear and resetFingerprint restore.
        offerFingerprintField = preferences.getInt(OFFER_FINGERPRINT, context.resources.getInteger(R.integer.offer_fingerprint_attempts_count))
        pinCodeField = preferences.getString(PIN_CODE, null)
        pinCodeIvParamField = preferences.getString(PIN_CODE_IV_PARAM, null)
    }

    var login: String?
        get() = loginField
        set(value) {
            loginField = value
            // SharedPreferences treats putString with null as a removal, so the next init reads
            // null again.
            preferences.edit().putString(LOGIN, value).apply()
        }

    var userName: String?
        get() = userNameField
        set(value) {
            userNameField = value
            preferences.edit().putString(USER_NAME, value).apply()
        }

    var credentials: String?
        get() = credentialsField
        set(value) {
            credentialsField = value
            preferences.edit().putString(CREDENTIALS, value).apply()
        }

    val hasCredentials: Boolean
        get() = credentialsField != null

    val pinCode: String?
        get() = pinCodeField

    val pinCodeIvParam: String?
        get() = pinCodeIvParamField

    /**
     * Both the PIN code and its IV parameter must be present. savePinCodeData sets them together,
     * and every clearing method removes both.
     */
    val fingerprintEnabled: Boolean
        get() = pinCodeField != null && pinCodeIvParamField != null

    var offerFingerprint: Int
        get() = offerFingerprintField
        set(value) {
            offerFingerprintField = value
            preferences.edit().putInt(OFFER_FINGERPRINT, value).apply()
        }

    /**
     * Resets every field and wipes the whole file. The counter field goes back to the resource
     * default, which matches what init would read from the now empty file. The returned
     * DeferredResult is already resolved with Unit.
     */
    fun clear(): DeferredResult<Unit> {
        loginField = null
        userNameField = null
        credentialsField = null
        offerFingerprintField = Res.integer(R.integer.offer_fingerprint_attempts_count)
        pinCodeField = null
        pinCodeIvParamField = null
        preferences.edit().clear().apply()
        return DeferredResult.resolved(Unit)
    }

    /**
     * Dropping the credentials also drops the PIN data and sets the offer counter to 0 through
     * clearPinCode.
     */
    internal fun clearCredentials() {
        credentialsField = null
        preferences.edit().remove(CREDENTIALS).apply()
        clearPinCode()
    }

    fun savePinCodeData(pinCode: String, ivParam: String) {
        pinCodeField = pinCode
        pinCodeIvParamField = ivParam
        preferences.edit().putString(PIN_CODE, pinCode).putString(PIN_CODE_IV_PARAM, ivParam).apply()
    }

    /**
     * Unlike resetFingerprint, this stores 0 as the offer counter instead of the resource default.
     */
    fun clearPinCode() {
        pinCodeIvParamField = null
        pinCodeField = null
        offerFingerprintField = 0
        preferences.edit().remove(PIN_CODE).remove(PIN_CODE_IV_PARAM).putInt(OFFER_FINGERPRINT, 0).apply()
    }

    fun resetFingerprint() {
        pinCodeIvParamField = null
        pinCodeField = null
        offerFingerprintField = Res.integer(R.integer.offer_fingerprint_attempts_count)
        preferences.edit().remove(PIN_CODE).remove(PIN_CODE_IV_PARAM).putInt(OFFER_FINGERPRINT, offerFingerprintField).apply()
    }
}
