/*
 * Holds a mutable SettingsData and offers credential operations on it: checking whether a password
 * or PIN exists, closing the session as auth-blocked, starting biometric enrollment, and replacing
 * the key or PIN through copy. The settings field is lateinit, so it must be assigned before
 * credentialsKey or setPinCode are used, or UninitializedPropertyAccessException is thrown.
 * UserSession and other dependencies come from the Koin instance in AppKoinProvider.
 */
package app.settings3

import androidx.biometric.BiometricPrompt
import app.auth6.AnalyticsEventType
import app.auth6.SessionCloseInfo
import app.biometric.BiometricAuthCallback
import app.alipay.SwitchFunction
import app.di3.AppKoinProvider
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import app.flow.async.BaseActivity
import app.user.session.UserSession
import app.webconfig.AnalyticsHelper

class CredentialsStore : KoinComponent {

    lateinit var settings: SettingsData

    /**
     * The two preference flags are checked first, so settings is read only when both are false.
     * Only then must settings be initialised, and it must hold both a login and a password.
     */
    val isPasswordSet: Boolean
        get() = AnalyticsHelper.preferences.getBoolean(
            "isPinCodeSet",
            false
        ) || AnalyticsHelper.preferences.getBoolean("isPasswordSet", false) || (settings.login != null && settings.password != null)

    /**
     * The session is closed with AUTH_BLOCKED, and extraInfo is passed through unchanged.
     */
    fun reportAuthBlocked(extraInfo: Map<String, String?>) {
        val userSession = get<UserSession>()
        userSession.closeSession(
            SessionCloseInfo(
                AnalyticsEventType.AUTH_BLOCKED,
                extraInfo = extraInfo
            )
        )
    }

    fun encryptWithBiometric(
        context: BaseActivity,
        prompt: BiometricPrompt,
        encryptFinishedListener: () -> Unit,
        errorCallback: (Any?) -> Unit
    ) {
        // SwitchFunction receives this store, so on success it can reach the settings here.
        with(BiometricAuthCallback) {
            // errorCallback is passed to both SwitchFunction and enrollFingerprint, so callers receive
            // errors from either path through the same callback.
            enrollFingerprint(
                context = context,
                prompt = prompt,
                successCallback = SwitchFunction(
                    credentials = this@CredentialsStore,
                    onSaved = encryptFinishedListener,
                    activity = context,
                    onError = errorCallback,
                )::invoke,
                errorCallback = errorCallback
            )
        }
    }

    /**
     * The key the stored credentials are encrypted with; copy keeps the other fields unchanged.
     */
    var credentialsKey: String?
        get() = settings.credentialsKey
        set(value) {
            settings = settings.copy(credentialsKey = value)
        }

    /**
     * Passing null clears the PIN and leaves the other settings fields unchanged.
     */
    fun setPinCode(str: String?) {
        settings = settings.copy(pinCode = str)
    }

    /**
     * Koin lookups such as get<UserSession>() resolve from this shared instance.
     */
    override fun getKoin(): Koin = AppKoinProvider.koin
}
