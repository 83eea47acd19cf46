package kz.garroro.mobile.modules.common.settings.manager

import android.util.Base64
import javax.crypto.Cipher
import kz.garroro.mobile.R
import kz.garroro.mobile.core.async.dispatchers.BackgroundDispatcher
import kz.garroro.mobile.core.update.analytics.UpdateAnalyticsLogger
import kz.garroro.mobile.core.user.UserController
import kz.garroro.mobile.core.user.model.SessionCloseReason
import kz.garroro.mobile.core.user.userUnit
import kz.garroro.mobile.modules.entrance.AuthPreferences
import kz.garroro.mobile.modules.entrance.model.FingerprintError
import kz.garroro.mobile.modules.entrance.utils.fingerprint.FingerprintController
import kz.garroro.mobile.util.Credentials
import kz.garroro.mobile.util.android.Res
import kz.garroro.mobile.util.android.fingerprint.FingerprintHelper

/**
 * Менеджер, который управляет процессом смены данных пользователя
 * Используемые сценарии:
 * - Смена логина
 * - Смена PIN-кода
 * - Смена пароля
 */
class SettingsManager internal constructor(private var data: SettingsData) {
    /**
     * Each setter swaps in a copy of data, so readers never see a partly updated snapshot.
     */
    var login: String?
        get() = data.login
        set(value) { data = data.copy(login = value) }
    var password: String?
        get() = data.password
        set(value) { data = data.copy(password = value) }
    var pinCode: String?
        get() = data.pinCode
        set(value) { data = data.copy(pinCode = value) }
    private var credentialsKey: String?
        get() = data.credentialsKey
        set(value) { data = data.copy(credentialsKey = value) }

    val fingerprintAvailable: Boolean
        // проверяем, поддерживает ли устройство сканирование отпечатка
        get() = FingerprintController.isAvailable()

    val hasCredentials: Boolean
        // проверяем, присутствуют ли в памяти данные для авторизации с помощью отпечатка
        get() = AuthPreferences.hasCredentials

    /**
     * True when either stored fingerprint credentials exist or both login and password are held in
     * memory.
     */
    val hasAuthorizationData: Boolean
        // проверяем, присутствуют ли в памяти данные для авторизации как с помощью отпечатка, так и через логин и пароль
        get() = AuthPreferences.hasCredentials || (login != null && password != null)

    val pincodeIvParam: String?
        get() = AuthPreferences.pinCodeIvParam

    val encodedPincode: String?
        get() = AuthPreferences.pinCode

    /**
     * Сохраняем отпечаток с текущим ПИН-кодом
     */
    fun saveFingerprint() {
        FingerprintHelper.saveFingerPrint (
            pin = pinCode
        )
    }

    fun disableFingerPrint() {
        AuthPreferences.clearPinCode()
    }

    fun onAuthBlocked() {
        val controller = userUnit.userController
        controller.close(SessionCloseReason.AUTH_BLOCKED)
    }

    /**
     * Удаляем сохранённые данные для авторизации
     */
    fun clearPinCode() {
        AuthPreferences.clearCredentials()
    }

    fun passwordChange(newPassword: String) {
        // Login comes from stored preferences, not from the current in-memory value.
        login = AuthPreferences.login
        password = newPassword

        // Stored credentials are cleared, so hasCredentials turns false until they are saved
        // again.
        AuthPreferences.clearCredentials()
    }

    /**
     * Устанавливаем данные для смены пароля
     */
    fun passwordCheck(password: String) {
        this.login = AuthPreferences.login
        this.password = password
    }

    /**
     * Устанавливаем данные, которые получили при сравнении ПИН-кодов
     */
    fun pinCodeChecked(pinCode: String, credentialsKey: String) {
        this.pinCode = pinCode
        this.credentialsKey = credentialsKey

        // A null result leaves login and password null, which makes hasAuthorizationData depend
        // only on stored credentials.
        val cred = Credentials.loadCredentials(credentialsKey)
        this.login = cred?.login
        this.password = cred?.password
    }

    /**
     * Устанавливаем данные, которые получили при вводе ПИН-кода
     */
    fun pinCodeSet(pinCode: String, credentials: Credentials, credentialsKey: String) {
        this.pinCode = pinCode

        // Only the PIN is kept in memory; credentialsKey is not stored here, so changeLogin does
        // nothing until pinCodeChecked has run.
        credentials.saveCredentials(credentialsKey)
    }

    /**
     * Изменяем данные при смене логина
     */
    fun changeLogin(login: String) {
        // Runs off the calling thread; data is replaced from the background, so the properties may
        // change after this call returns.
        BackgroundDispatcher.execute {
            // загружаем сохранённые данные и сохраняем их с новым логином
            val key = credentialsKey ?: return@execute
            val cred = Credentials.loadCredentials(key) ?: return@execute
            val newCredentials = Credentials(login, cred.password)
            newCredentials.saveCredentials(key)

            // записываем свойства для авторизации
            this.login = newCredentials.login
            this.password = newCredentials.password

            // запрашиваем изменения персональных данных
            userUnit.userController.changePhoneNumber(login)

            // завершаем текущую сессию с требованием повторной авторизации пользователя
            userUnit.userController.close(SessionCloseReason.CHANGE_PERSONAL_DATA, Res.string(R.string.auth_required_title))
        }
    }

    fun startFingerprintScan(
        pincodeIvParam: String,
        encodedPincode: String,
        pincodeCallback: (String) -> Unit,
        errorCallback: (FingerprintError) -> Unit
    ) {
        FingerprintHelper.startScan(pincodeIvParam,  { initializedCipher: Cipher ->
            try {
                // The stored PIN is Base64 without line breaks; the cipher from the scan decrypts
                // it with the saved IV.
                val pinBytes = initializedCipher.doFinal(Base64.decode(encodedPincode, Base64.NO_WRAP))
                val pincode = String(pinBytes)
                pincodeCallback(pincode)
            } catch (e: Exception) {
                // Any decode failure resets the fingerprint data, so the user must set up
                // fingerprint sign-in again.
                val error = Exception("Error while decoding cipher", e)
                UpdateAnalyticsLogger.log.error(error)
                AuthPreferences.resetFingerprint()
                errorCallback(FingerprintError.SYSTEM_ERROR)
            }

        }, errorCallback)
    }

    fun stopFingerprintScan() {
        FingerprintHelper.stopScan()
    }


}
