/*
 * Sends credential checks and changes as AuthPathRequest calls and reports the results as events
 * on a shared flow. Each suspend request method builds its data from the device id and user id
 * hash, runs execute, and emits a success event only if execute returns normally. The launching
 * methods emit PasswordCheckLoading, run a request on Dispatchers.IO in viewModelScope, and pass
 * any exception to handleError.
 */
package app.credentials

import actions.model.AsyncError
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.webconfig.AnalyticsHelper
import auth.requests.AuthPathRequest
import auth.requests.AuthCheckRequestData
import app.auth6.AuthType
import account.security.PasswordChangeData
import app.entrance.EntranceEnvironmentImpl
import app.lambda.KeyringManager
import app.network3.ComponentHolder
import pincode.PincodeSetRequestData
import app.security2.AsyncErrorEvent
import app.security2.LoadingView
import app.security2.NewPasswordEntered
import app.security2.PasswordCheckLoading
import app.security2.PasswordEntered
import app.security2.PinCodeRetyped
import app.security2.PinCodeSubmitted
import app.webconfig.DateFormatStyle
import entrance2.EntranceComponentHolder
import app.user.session.UserSession
import kz.garroro.core_domain.models.async.AsyncException
import kz.garroro.mobile.entrance.change_credentials.ChangeCredentialsFlow
import kz.garroro.mobile.entrance.internal.v2.error.AsyncExceptionV2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import logging.Loggers as Logs
import java.util.Date

class CredentialsViewModel(val flow: ChangeCredentialsFlow?) : ViewModel() {
    init {
        Logs.of(this)
    }

    /**
     * With no replay and one extra slot that drops the oldest value, tryEmit never fails or
     * suspends, and an event sent while nothing collects is lost.
     */
    val eventChannel: MutableSharedFlow<Any> = MutableSharedFlow(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    /**
     * This is the same instance as eventChannel, not a read-only view, so collectors of events can
     * also emit.
     */
    val events: MutableSharedFlow<Any> = eventChannel

    /**
     * Uses path 3 and a route taken from the endpoint named in the entrance config, while the
     * other requests pass only the keyring manager and a path.
     */
    suspend fun changePassword(currentPassword: String, newPassword: String) {
        val data = PasswordChangeData(
            installId = ComponentHolder.getComponent().deviceId,
            userIdHash = (EntranceComponentHolder.getComponent().appSettings as UserSession).getUserIdHash(),
            currentPassword = currentPassword,
            newPassword = newPassword,
            time = Date(),
            securityParams = emptyMap(),
        )

        with(EntranceComponentHolder.getComponent()) {
            AuthPathRequest(
                route = (analyticsWrapper as EntranceEnvironmentImpl)
                    .buildEntranceConfig().endpoint("Auth2.0 Password Change Path").absoluteUrl,
                keyringManager = awsManager as KeyringManager,
                path = 3,
            ).execute(data)
        }

        // Reached only when execute and the casts above do not throw; otherwise the exception goes
        // to the caller and no success event is sent.
        eventChannel.tryEmit(NewPasswordEntered(newPassword))
    }

    /**
     * Emits PinCodeSubmitted for any authType, not only PIN_CODE.
     */
    suspend fun verifyAuthType(authValue: String, authType: AuthType) {
        val data = AuthCheckRequestData(
            installId = ComponentHolder.getComponent().deviceId,
            userIdHash = (EntranceComponentHolder.getComponent().appSettings as UserSession).getUserIdHash(),
            authType = authType,
            authValue = authValue,
        )

        with(EntranceComponentHolder.getComponent()) {
            AuthPathRequest(
                keyringManager = awsManager as KeyringManager,
                path = 0,
            ).execute(data)
        }

        eventChannel.tryEmit(PinCodeSubmitted(authValue))
    }

    suspend fun verifyPassword(password: String) {
        val data = AuthCheckRequestData(
            installId = ComponentHolder.getComponent().deviceId,
            userIdHash = (EntranceComponentHolder.getComponent().appSettings as UserSession).getUserIdHash(),
            authType = AuthType.PASSWORD,
            authValue = password,
        )

        (with(EntranceComponentHolder.getComponent()) {
            AuthPathRequest(
                keyringManager = awsManager as KeyringManager,
                path = 0,
            ).execute(data)
        })

        // PasswordEntered carries the checked password to collectors.
        eventChannel.tryEmit(PasswordEntered(password))
    }

    suspend fun changePinCode(pinCode: String) {
        val data = PincodeSetRequestData(
            installId = ComponentHolder.getComponent().deviceId,
            userIdHash = (EntranceComponentHolder.getComponent().appSettings as UserSession).getUserIdHash(),
            pincode = pinCode,
        )

        (with(EntranceComponentHolder.getComponent()) {
            // Path 2 sets the PIN, the checks use path 0 and the password change uses path 3.
            AuthPathRequest(
                keyringManager = awsManager as KeyringManager,
                path = 2,
            ).execute(data)
        })

        eventChannel.tryEmit(PinCodeRetyped(pinCode))
    }

    fun handleError(e: Exception) {
        // LoadingView goes out first, before any error event, for every kind of exception.
        eventChannel.tryEmit(LoadingView)
        Logs.of(this).onError(e)
        // AsyncException errors become AsyncErrorEvent, and AsyncExceptionV2 goes to the flow;
        // when flow is null, nothing follows LoadingView. Any other exception gets a default
        // AsyncError.
        when (e) {
            is AsyncException -> eventChannel.tryEmit(AsyncErrorEvent(e.error))
            is AsyncExceptionV2 -> flow?.processException(e)
            else -> eventChannel.tryEmit(AsyncErrorEvent(AsyncError()))
        }
    }

    fun submitPinCode(pinCode: String) {
        // The loading event is emitted from this IO coroutine, not from the caller's thread.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                eventChannel.tryEmit(PasswordCheckLoading)
                verifyAuthType(pinCode, AuthType.PIN_CODE)
            } catch (e: Exception) {
                handleError(e)
            }
        }
    }

    fun checkPassword(password: String) {
        // Follows the same pattern as submitPinCode, but calls verifyPassword and so emits
        // PasswordEntered.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                eventChannel.tryEmit(PasswordCheckLoading)
                verifyPassword(password)
            } catch (e: Exception) {
                handleError(e)
            }
        }
    }

    fun savePinCode(pinCode: String) {
        // The length is stored before the request and is kept even if the request fails; when
        // fromLength returns null, pinCodeType becomes null and 0 is saved as pinCodeLength.
        val pinCodeLength = DateFormatStyle.fromLength(pinCode.length)
        AnalyticsHelper.pinCodeType = pinCodeLength
        AnalyticsHelper.preferences.edit().putInt("pinCodeLength", pinCodeLength?.length ?: 0).apply()

        viewModelScope.launch(Dispatchers.IO) {
            try {
                eventChannel.tryEmit(PasswordCheckLoading)
                changePinCode(pinCode)
            } catch (e: Exception) {
                handleError(e)
            }
        }
    }

}
