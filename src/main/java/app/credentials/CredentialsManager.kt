package app.credentials

import android.content.Context
import androidx.biometric.BiometricPrompt
import app.analytics13.AbTest
import app.webconfig.AnalyticsHelper
import app.auth6.AnalyticsEventType
import app.auth6.SessionCloseInfo
import app.payment.fields.ActionHandler
import app.biometric.BiometricAuthCallback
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
