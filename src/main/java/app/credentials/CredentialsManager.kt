package app.credentials

import android.content.Context
import android.os.Bundle
import androidx.biometric.BiometricPrompt
import app.analytics13.AbTest
import app.webconfig.AnalyticsHelper
import app.auth6.AnalyticsEventType
import app.auth6.SessionCloseInfo
import app.payment.fields.ActionHandler
import app.biometric.BiometricAuthCallback
import app.biometric.BiometricSupport
import app.security2.SettingsData
import app.security3.AuthErrorKind
import entrance2.EntranceComponentHolder
import app.user.session.UserSession

class CredentialsManager(credentials: SettingsData) {
    /**
     * Replaced by a copy on each change, so earlier references keep the old values.
     */
    var credentials: SettingsData = credentials

    fun storePinCode(pinCode: String) {
        // Calls setCredentials first, so an uninitialized credentials throws before the flag is
        // written.
        setCredentials(pinCode)
        AnalyticsHelper.preferences
            .edit().putBoolean("isPinCodeSet", true)
            .apply()
    }

    fun setupFingerprint(
        context: Context,
        prompt: BiometricPrompt,
        encryptFinishedListener: () -> Unit,
        errorCallback: (AuthErrorKind) -> Unit
    ) {
        BiometricAuthCallback.enrollFingerprint(
            context,
            prompt,
            ActionHandler(this, encryptFinishedListener, context, errorCallback),
            errorCallback
        )
    }

    fun setCredentials(pinCode: String) {
        // Replaces the whole object with a copy; references to the previous instance keep the old
        // pinCode.
        credentials = credentials.copy(pinCode = pinCode)
    }

    fun hasCredentials(): Boolean {
        // The UNASSIGNED group trusts stored flags; other groups use authData instead. Both accept
        // a login and password pair held in memory.
        return when (AnalyticsHelper.abTest) {
            AbTest.UNASSIGNED -> {
                val isPinCodeSet = AnalyticsHelper.preferences.getBoolean("isPinCodeSet", false)
                val isPasswordSet = AnalyticsHelper.preferences.getBoolean("isPasswordSet", false)
                isPinCodeSet || isPasswordSet || (credentials.login != null && credentials.password != null)
            }
            else -> {
                AnalyticsHelper.authData != null || (credentials.login != null && credentials.password != null)
            }
        }
    }

    // The steps ChangeCredentialsFlow calls on its controller, as the settings flow ElveRaFlow does them in its
    // twin handlers (its PIN set, PIN_BLOCKED and fingerprint error branches).

    /** Whether a PIN code is set: the stored flag ([isPinCodeSet]). */
    fun hasPinCode(): Boolean = isPinCodeSet()

    /** Keeps [pinCode] in [credentials] ([setCredentials]); fingerprint setup reads it from there. */
    fun setPinCode(pinCode: String) = setCredentials(pinCode)

    /** Keeps the checked [password] in [credentials], replaced by a copy as [setCredentials] does. */
    fun setPassword(password: String) {
        credentials = credentials.copy(password = password)
    }

    /** Stores the PIN-set flag, the second half of [storePinCode]. */
    fun updatePinCodeSetFlag() {
        AnalyticsHelper.preferences.edit().putBoolean("isPinCodeSet", true).apply()
    }

    /** Turns the biometric offer off (-1, in memory and in the preferences), as ElveRaFlow does on a fingerprint error. */
    fun resetOfferBiometric() {
        AnalyticsHelper.offerBiometric = -1
        AnalyticsHelper.preferences.edit().putInt("offerBiometric", -1).apply()
    }

    /** Clears the stored PIN code, as ElveRaFlow does before it closes a PIN-blocked session. */
    fun resetLocalAuth() = AnalyticsHelper.clearPinCode()

    /** Whether fingerprint setup can be offered after a new PIN ([BiometricSupport.isFingerprintReady], as ElveRaFlow asks). */
    fun isBiometricAvailable(): Boolean = BiometricSupport.isFingerprintReady()

    /** [reportAuthBlocked] in the member form the flow calls. */
    fun handleAuthBlocked(extraInfo: Map<String, String>) = reportAuthBlocked(extraInfo)

    /**
     * Keeps [newPassword] as the password, with the stored login, as the older settings'
     * SettingsManager.passwordChange does (the flow clears local auth right after).
     */
    fun setNewPassword(newPassword: String) {
        credentials = credentials.copy(login = AnalyticsHelper.login, password = newPassword)
    }

    /** Writes the login and password to [state] under the keys the feature_entrance twin flow uses. */
    fun saveState(state: Bundle) {
        state.putString("login", credentials.login)
        state.putString("password", credentials.password)
    }

    /** Reads back what [saveState] wrote. */
    fun restoreState(state: Bundle) {
        credentials = credentials.copy(login = state.getString("login"), password = state.getString("password"))
    }

    companion object {
        /**
         * Reads only the stored flag, so it can return true while credentials is uninitialized.
         */
        fun isPinCodeSet(): Boolean {
            with(AnalyticsHelper.preferences) {
                return getBoolean("isPinCodeSet", false)
            }
        }

        fun reportAuthBlocked(extraInfo: Map<String, String>) {
            (EntranceComponentHolder.getComponent().appSettings as UserSession).closeSession(
                SessionCloseInfo(
                    reason = AnalyticsEventType.AUTH_BLOCKED,
                    extraInfo = extraInfo
                )
            )
        }
    }
}
