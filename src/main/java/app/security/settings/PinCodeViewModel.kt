/*
 * Runs PIN check, set, verification and change requests and turns each outcome into events on one
 * shared flow. Requests are built from the app id and the session's user id hash. handleResult
 * reads a response, stores its primary metadata under PREFS_META_DATA, and picks an event by the
 * response code's ordinal. setPinCode sends a signed request when stored metadata exists and uses
 * the named pincode set endpoint otherwise. completeVerification cannot run without stored
 * metadata.
 */
package app.security.settings

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.context.ContextUtils
import app.network3.ComponentHolder
import actions.model.AsyncError
import actions.model.ErrorType
import app.auth6.AuthType
import auth.requests.AuthPathRequest as AuthCheckApi
import auth.requests.AuthCheckRequestData
import app.config2.CardState as AuthResponse
import app.di3.AppKoinProvider
import app.settings2.AppModule as EndpointRepository
import app.settings2.SettingsDsEnvironmentImpl as EndpointRepositoryImpl
import app.cache4.EntranceProxyFactory
import java.util.Date
import app.json.JSObject
import app.lambda.KeyringManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import kz.garroro.core_domain.models.async.AsyncException
import kz.garroro.mobile.entrance.internal.v2.error.AsyncExceptionV2
import app.keys2.ParcelHelpers
import app.callback.ErrorLogger
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import app.auth.pincode.EndpointRequest as AuthPathRequest2
import app.pincode.request.PincodeSetRequestData
import app.auth2.SecureRequestExecutor
import app.auth2.SignedRequest
import app.util.date.PreferenceCache as SecureStorage
import app.lambda.KeyringPreferences as SecureStorageProvider
import app.user.session.UserSession
import app.ui.dialog.ViewUtils

public class PinCodeViewModel : ViewModel(), KoinComponent {
    val logger: ErrorLogger = ParcelHelpers.wrapClassOf(this)

    /**
     * No replay and one extra slot, so tryEmit never suspends. Events emitted with no collector
     * are lost. With a slow collector, DROP_OLDEST lets a newer event replace an unread one, so of
     * handleError's two quick emits only the last may arrive.
     */
    val _eventFlow = MutableSharedFlow<Any>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val eventFlow: SharedFlow<Any> = _eventFlow

    val _errorState = MutableStateFlow<AsyncError?>(null)

    val _state = MutableStateFlow<Any>(IdleState.INSTANCE)

    fun startPinFlow(
         pinCode: String
    ) {
        val authType = AuthType.PIN_CODE

        // Every Exception from confirmPinCode, failing requests included, is passed to handleError
        // instead of ending the coroutine with a failure.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                confirmPinCode(pinCode, authType)
            } catch (e: Exception) {
                handleError(e)
            }
        }
    }

    fun handleResult(result: AuthResponse, pin: String?) {
        // The primary part, possibly null, is stored before any check, so getMetaData afterwards
        // reflects this response even when it carries errors and is then cleared.
        saveMetaData(result.primary)

        val errors = result.items
        // Any item at all counts as an error. The stored metadata is cleared, and handleError
        // emits INSTANCE_B followed by an AsyncExceptionState wrapping the items.
        if (!errors.isNullOrEmpty()) {
            saveMetaData(null)
            handleError(AsyncExceptionV2(details = errors))
            return
        }

        // A header whose key or value is non-empty ends handling with an error event, taking key
        // as title and value as description. A header with both empty falls through to the code
        // switch below.
        result.header?.let { error ->
            if (error.key.isNullOrEmpty() && error.value.isNullOrEmpty()) return@let

            _eventFlow.tryEmit(AsyncErrorResultState(
                AsyncError(title = error.key, description = error.value)
            ))

            return
        }

        // Branches on the enum's ordinal, so reordering its constants changes which branch runs.
        // An ordinal above 3 throws NoWhenBranchMatchedException.
        when (result.code.ordinal) {
            0 -> {
                // Needs both primary metadata and a non-empty verificationId. For example, primary
                // present but an id of "" gives the system error event instead.
                val id = result.secondary?.getStringOrNull("verificationId")

                if (result.primary != null && !id.isNullOrEmpty()) {
                    _eventFlow.tryEmit(VerificationIdState(id))
                } else {
                    _eventFlow.tryEmit(
                        AsyncErrorResultState(
                            AsyncError(
                                type = ErrorType.SYSTEM,
                                title = ViewUtils.getString(ContextUtils.context as Context, 2131952066),
                            )
                        )
                    )
                }
            }
            1 -> {
                // Chosen: PinCodeSignal is ReadyState (the collector casts every event to SettingsUiState; its only two-instance singleton, used nowhere else); COMPLETED/ERROR as INSTANCE_A/B by declaration order, nothing tells them apart.
                _eventFlow.tryEmit(ReadyState.INSTANCE_A)
            }
            // Metadata is cleared here. Calls from completeVerification and changePinCode pass a
            // null pin, so for them this branch emits nothing.
            2 -> {
                saveMetaData(null)
                if (pin != null) {
                    _eventFlow.tryEmit(PinCodeConfirmState(pin))
                }
            }
            3 -> {
                _eventFlow.tryEmit(
                    AsyncErrorResultState(
                        AsyncError(
                            type = ErrorType.SYSTEM,
                            title = ViewUtils.getString(ContextUtils.context as Context, 2131952066),
                        )
                    )
                )
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    internal suspend fun setPinCode(pinCode: String) {
        val appId = ComponentHolder.instance().appId
        val koin = AppKoinProvider.koin()
        val clientId = koin.get<UserSession>().userIdHash

        val tokenRequest = PincodeSetRequestData(
            appId,
            clientId,
            pinCode,
            Date(),
            emptyMap()
        )

        // With stored metadata the request is sent signed with it. A null response falls through
        // to the endpoint path below, just as missing metadata does.
        val metaData = getMetaData()
        if (metaData != null) {
            val keyringManager = koin.get<KeyringManager>()
            val baseUrl = koin.get<EntranceProxyFactory>().createEntranceProxy()
            val transport = SignedRequest(keyringManager, baseUrl, metaData)

            val result = transport.execute(tokenRequest) as JSObject?
            if (result != null) {
                // The JSON is read as a response and handled with the PIN, so ordinal 2 leads to
                // PinCodeConfirmState.
                handleResult(AuthResponse.DEFAULT_CONFIG(result) as AuthResponse, pinCode)
                return
            }
        }

        // Without stored metadata or a signed response, the pincode set path is used
        val keyringManager = koin.get<KeyringManager>()
        // The endpoint is looked up by its name string, after casting the repository to its
        // implementation type.
        val authPath = (koin.get<EndpointRepository>() as EndpointRepositoryImpl).buildItems()
            .endpoint("Auth2.0 Pincode Set Path")

        val authPathRequest = AuthPathRequest2(
            keyringManager,
            authPath,
            1,
        )

        // The result is not read. Reaching the next line only means execute did not throw, and the
        // confirm event follows in every such case.
        authPathRequest.execute(tokenRequest)

        _eventFlow.tryEmit(PinCodeConfirmState(pinCode))
    }

    /**
     * Sends the PIN with the given auth type. PinCodeState is emitted only when execute returns
     * normally, so any failure propagates to the caller, and startPinFlow catches it.
     */
    internal suspend fun confirmPinCode(pinCode: String, authType: AuthType) {
        val proxyFactory = AppKoinProvider.koin().get<EntranceProxyFactory>()
        val networkModule = proxyFactory.component

        val apiRequest = AuthCheckRequestData(
            ComponentHolder.instance().appId,
            AppKoinProvider.koin().get<UserSession>().userIdHash,
            authType,
            pinCode,
        )

        AuthCheckApi(networkModule.keyringManager as KeyringManager, 0).execute(apiRequest)

        _eventFlow.tryEmit(PinCodeState(pinCode))
    }

    /**
     * Emits INSTANCE_B first, logs, then emits one error event: the AsyncException's own error,
     * the whole AsyncExceptionV2, or an empty AsyncError for any other exception.
     */
    fun handleError(error: Exception) {
        _eventFlow.tryEmit(ReadyState.INSTANCE_B)
        ParcelHelpers.wrapClassOf(this).onError(error)

        when (error) {
            is AsyncException -> {
                _eventFlow.tryEmit(AsyncErrorState(error.error))
            }
            is AsyncExceptionV2 -> {
                _eventFlow.tryEmit(AsyncExceptionState(error))
            }
            else -> {
                _eventFlow.tryEmit(AsyncErrorState(AsyncError()))
            }
        }
    }

    public fun saveMetaData(result: JSObject?) {
        val secureStorage = AppKoinProvider.koin().get<SecureStorageProvider>().storage.value as SecureStorage
        // Stores the JSON text of result, or null for a null result, under the key that
        // getMetaData reads.
        secureStorage.putString("PREFS_META_DATA", result?.toString())
    }

    public fun getMetaData(): JSObject? {
        val secureStorage = AppKoinProvider.koin().get<SecureStorageProvider>().storage.value as SecureStorage
        val result = secureStorage.getString("PREFS_META_DATA")

        // Absent text yields null, which setPinCode and completeVerification treat as no metadata.
        return if (result != null) JSObject(result) else null
    }

    suspend fun completeVerification(verificationId: String) {
        val body = JSObject(null as String?).apply {
            putString("status", "FINISHED")
            putString("verificationId", verificationId)
        }

        try {
            // The request carries the stored metadata as its meta part, so without it a system
            // error event is emitted and no request is sent.
            val metadata: JSObject = getMetaData() ?: run {
                _eventFlow.tryEmit(AsyncErrorResultState(
                    AsyncError(
                        type = ErrorType.SYSTEM,
                        title = ViewUtils.getString(ContextUtils.context as Context, 2131952066),
                    )
                ))

                return
            }

            // Stored metadata goes under meta, and the FINISHED status with the verification id
            // goes under data.
            val request = JSObject(null as String?).apply {
                putJSObject(metadata, "meta")
                putJSObject(body, "data")
            }
            val result = SecureRequestExecutor.instance.execute(request)
            // pin is null here, so an ordinal 2 response clears metadata but emits no confirm
            // event.
            handleResult(result, null)
        } catch (e: Exception) {
            logger.onError(e)

            // An AsyncException keeps its own error. Any other exception is shown as a system
            // error titled from a string resource.
            val errorToEmit = (e as? AsyncException)?.error
                ?: AsyncError(
                    type = ErrorType.SYSTEM,
                    title = ViewUtils.getString(ContextUtils.context as Context, 2131952066),
                )

            _eventFlow.tryEmit(AsyncErrorResultState(errorToEmit))
        }
    }

    suspend fun changePinCode() {
        try {
            // Carries ActionType Undefined and a Data object whose pc is ChangePinCode. Unlike
            // completeVerification, it has no meta part.
            val request = JSObject(null as String?).apply {
                putString("ActionType", "Undefined")

                val data = JSObject(null as String?).apply {
                    putString("pc", "ChangePinCode")
                }

                putJson(data, "Data")
            }

            val result = SecureRequestExecutor.instance.execute(request)
            // Errors, header messages and code branches are handled as for any response, with no
            // PIN available.
            handleResult(result, null)
        } catch (e: Exception) {
            logger.onError(e)

            val errorToEmit = (e as? AsyncException)?.error
                ?: AsyncError(
                    type = ErrorType.SYSTEM,
                    title = ViewUtils.getString(ContextUtils.context as Context, 2131952066),
                )

            _eventFlow.tryEmit(AsyncErrorResultState(errorToEmit))
        }
    }

    /**
     * Refreshes the Family Guard entry (MelreLioSyncCoroutine) in the view model's scope; the settings screen asks once per fragment.
     * The dispatcher is chosen, not given (no caller shows it): IO, as startPinFlow launches, because the body's fetch
     * (MelreLioPathLoader.fetchPath) runs HttpClient2.execute, a blocking OkHttp call, and it reads the preferences.
     */
    fun melreLioSync() {
        viewModelScope.launch(Dispatchers.IO) { MelreLioSyncCoroutine(this@PinCodeViewModel).run() }
    }

    /**
     * KoinComponent lookups use the same app-wide instance that the methods fetch directly from
     * AppKoinProvider.
     */
    override fun getKoin(): Koin = AppKoinProvider.koin()
}
