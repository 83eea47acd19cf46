/*
 * Sends the authentication flow's POST requests: the first and next flow steps, SMS validation,
 * sending and cancelling, and PIN setup. Each method gets a path object from an environment in a
 * Koin container. It then builds headers from the path's header names plus its default headers,
 * posts a JSON body through HttpClient2, and turns the reply into a result or an AsyncException.
 * The flow-step and PIN methods use fixed containers, and the SMS methods resolve through getKoin,
 * so only the SMS calls depend on variant. The only field is the immutable variant, so the methods
 * can be called in any order.
 */
package app.appsettings.updater

import android.content.Context
import request2.AuthRequest
import app.context.ContextUtils
import app.di3.AppKoinProvider
import app.di5.NetworkModule
import app.di6.ServiceLocator
import app.json.JSObject
import app.json.JsonUtils
import app.message2.ErrorScenarioParser
import app.net.headers.HttpClient2 as AppNavigator
import app.net.HeaderName
import httpapi.HttpMethod2
import httpapi.HttpRequest2
import http.RequestState
import app.net.headers.HttpClient2
import app.parcel2.ActionsResult
import app.parcel2.ActionsResultParser
import app.parcel2.SuccessResult2
import app.parcel2.StateMapper
import app.flow.wiring.ArrestedListener
import app.payload.EventPayload
import app.settings2.AppModule
import app.settings2.SettingsDsEnvironmentImpl
import app.trustkoin.PrivoZoKoin
import app.ui.dialog.ViewUtils
import actions.model.AsyncError
import actions.model.ErrorType
import analytics.report.EventRecord
import analytics.report.FlowState
import privozo.PrivoZoEnvironmentImpl
import sms.SmsProcessEnvironment
import kz.garroro.core_domain.models.async.AsyncException
import org.koin.core.Koin
import org.koin.core.component.KoinComponent

/**
 * API-клиент модуля аутентификации: первый и следующий запросы flow, проверка, отправка и отмена SMS,
 * установка PIN-кода.
 *
 * Пути и заголовки берутся из конфигурации сервисных окружений ([PrivoZoEnvironmentImpl],
 * [SmsProcessEnvironment], [SettingsDsEnvironmentImpl]), запросы выполняет [HttpClient2];
 * ошибки сервера → [AsyncException].
 */
class AuthPathApi(
    // выбирает контейнер Koin в [getKoin] и запрос в [sendSmsOrSetPincode]
    @JvmField val variant: Int,
) : KoinComponent {

    /**
     * Picks the container by variant: 0 gives the network module's container, 1 to 3 give
     * ServiceLocator's api client cast to Koin, 5 and 6 give the PrivoZo container, and 4 or any
     * other value gives the app provider's container. For example, variant 2 resolves the SMS
     * environment and client from ServiceLocator.
     */
    override fun getKoin(): Koin = when (variant) {
        0 -> NetworkModule.getAppModule()
        1, 2, 3 -> ServiceLocator.apiClient.value as Koin
        4 -> AppKoinProvider.koin()
        5, 6 -> PrivoZoKoin.koin()
        else -> AppKoinProvider.koin()
    }

    /**
     * Posts the payload's state to the next-request path and maps the reply to a FlowState. It
     * always reads the PrivoZo container, whatever variant is.
     */
    suspend fun fetchNextRequest(payload: EventPayload): FlowState {
        val path = PrivoZoKoin.koin().get<PrivoZoEnvironmentImpl>()
            .buildConfig().getPath("Next Request Path")
        val client = PrivoZoKoin.koin().get<AppNavigator>()
        val httpClient = client as HttpClient2

        // When the path names no headers, only X-Request-ID is built. Default headers are added
        // after the built map, so on a shared key the default value replaces the built one.
        val requestHeaders = path.kspHeaders ?: listOf("X-Request-ID")
        val headers = httpClient.buildHeaderMap(*requestHeaders.toTypedArray()) + (path.defaultHeaders ?: emptyMap())

        val response = httpClient.executeSuspend(HttpRequest2(
            path.absoluteUrl,
            HttpMethod2.POST,
            payload.getState().toString(),
            null,
            LinkedHashMap(headers),
            LinkedHashMap(),
            null,
            listOf(HeaderName.Locale, HeaderName.CallState),
            RequestState.ACTIVE,
        ))

        val body = response.body
        // The thrown error is read from the nested error object, or from the whole body when the
        // body has none.
        if (!response.fromCache) throw AsyncException(AsyncError.FROM_JSON(body.getJSObjectOpt("error") ?: body))

        // Missing flags read as false, so a reply without isSuccess or isFinished counts as
        // neither successful nor finished.
        return FlowState(
            isSuccess = body.getBooleanOpt("isSuccess") ?: false,
            isFinished = body.getBooleanOpt("isFinished") ?: false,
            nextRequest = body.getObjectOpt("checkRequest", ArrestedListener(25) as (JSObject) -> EventRecord),
            errorScenarios = body.getObjectArrayOpt("errorScenario", ErrorScenarioParser),
        )
    }

    /**
     * Posts the request's state to the validate-SMS path. A status of exactly SUCCESS yields
     * SuccessResult2, and any other reply body is handed to ActionsResultParser to become an
     * actions result.
     */
    @Throws(AsyncException::class)
    suspend fun validateSms(request: AuthRequest): StateMapper {
        val path = getKoin().get<SmsProcessEnvironment>()
            .buildRoutes().getPath("Validate Sms Path")
        val client = getKoin().get<AppNavigator>()
        // Built headers come from the path's header names, with the defaults layered on top. If
        // there are no names, only the defaults are used, and if both are null the result is null.
        // Example: names [X-Token] and defaults {X-Token: a} send X-Token with value a.
        val headers = path.kspHeaders?.let { (client as HttpClient2).buildHeaderMap(*it.toTypedArray()) }
            .let { h -> path.defaultHeaders.let { d -> h?.let { it + (d ?: emptyMap()) } ?: d } }

        val response = (client as HttpClient2).executeSuspend(
            HttpRequest2(
                path.absoluteUrl,
                HttpMethod2.POST,
                request.getState().toString(),
                null,
                headers?.let { LinkedHashMap(it) } ?: LinkedHashMap(),
                LinkedHashMap(),
                null,
                listOf(HeaderName.Locale, HeaderName.CallState),
                RequestState.ACTIVE,
            )
        )

        if (!response.fromCache) {
            val error = response.body.getJSObjectOpt("error")
            // Uses the server's nested error object when present. Otherwise it builds a SYSTEM
            // error coded #SERVER_UNAVAILABLE with two localized strings.
            throw AsyncException(
                if (error != null) AsyncError.FROM_JSON(error)
                else AsyncError(
                    type = ErrorType.SYSTEM,
                    code = "#SERVER_UNAVAILABLE",
                    // заголовок и описание ошибки "сервер недоступен"
                    title = ViewUtils.getString(ContextUtils.context as Context, 2131952943),
                    description = ViewUtils.getString(ContextUtils.context as Context, 2131952942),
                )
            )
        }

        return if (response.body.getString2("status") == "SUCCESS") SuccessResult2
        else ActionsResultParser.ACTIONS_SERIALIZER(response.body)
    }

    /**
     * One entry point for two calls, chosen by variant. Variant 2 posts {"id": value} to the
     * send-SMS path and returns SuccessResult2 or a parsed actions result. Every other variant
     * posts {"pinCode": value} to the PIN path and returns the reply's key string, which is why
     * the return type is Any.
     */
    suspend fun sendSmsOrSetPincode(value: String): Any {
        if (variant == 2) {
            // Follows the same header, request and error steps as validateSms, against the
            // send-SMS path.
            val path = getKoin().get<SmsProcessEnvironment>()
                .buildRoutes().getPath("Send Sms Path")
            val client = getKoin().get<AppNavigator>()
            val headers = path.kspHeaders?.let { (client as HttpClient2).buildHeaderMap(*it.toTypedArray()) }
                .let { h -> path.defaultHeaders.let { d -> h?.let { it + (d ?: emptyMap()) } ?: d } }

            val response = (client as HttpClient2).executeSuspend(
                HttpRequest2(
                    path.absoluteUrl,
                    HttpMethod2.POST,
                    JSObject(null as String?).apply { putNonBlankString("id", value) }.toString(),
                    null,
                    headers?.let { LinkedHashMap(it) } ?: LinkedHashMap(),
                    LinkedHashMap(),
                    null,
                    listOf(HeaderName.Locale, HeaderName.CallState),
                    RequestState.ACTIVE,
                )
            )

            if (!response.fromCache) {
                val error = response.body.getJSObjectOpt("error")
                throw AsyncException(
                    if (error != null) AsyncError.FROM_JSON(error)
                    else AsyncError(
                        type = ErrorType.SYSTEM,
                        code = "#SERVER_UNAVAILABLE",
                        title = ViewUtils.getString(ContextUtils.context as Context, 2131952943),
                        description = ViewUtils.getString(ContextUtils.context as Context, 2131952942),
                    )
                )
            }

            return if (response.body.getString2("status") == "SUCCESS") SuccessResult2
            else ActionsResultParser.ACTIONS_SERIALIZER(response.body)
        }

        // The PIN path is always taken from the app container's AppModule cast to
        // SettingsDsEnvironmentImpl, so this branch ignores getKoin.
        val path = (AppKoinProvider.koin().get<AppModule>() as SettingsDsEnvironmentImpl)
            .buildItems().getPath("Pincode Set Path")
        val headers = run {
            val kspH = path.kspHeaders
            val defaults = path.defaultHeaders
            val dynamic = kspH?.let {
                (AppKoinProvider.koin().get<AppNavigator>() as HttpClient2).buildHeaderMap(*it.toTypedArray())
            }
            // Built headers plus defaults, with defaults winning on shared keys. If no names are
            // listed, the defaults alone are used.
            val merged = dynamic?.let { it + (defaults ?: emptyMap()) } ?: defaults
            // заголовки по умолчанию, если окружение их не задало
            merged ?: run {
                val client = AppKoinProvider.koin().get<AppNavigator>()
                (client as HttpClient2).buildHeaderMap("X-Request-ID", "X-Token", "X-Locale", "X-Install-ID", "X-Device-ID", "X-Platform-Type", "X-Platform-Ver", "X-App-Ver", "X-App-Bld", "X-Device-ID", "X-Device-Brand", "X-Device-Model")
            }
        }

        val response = (AppKoinProvider.koin().get<AppNavigator>() as HttpClient2).executeSuspend(
            HttpRequest2(
                path.absoluteUrl,
                HttpMethod2.POST,
                JSObject(null as String?).apply { putNonBlankString("pinCode", value) }.toString(),
                null,
                LinkedHashMap(headers),
                LinkedHashMap(),
                null,
                listOf(HeaderName.Locale, HeaderName.CallState),
                RequestState.ACTIVE,
            )
        )

        // This check runs before the status codes, so a reply with an error field throws its
        // parsed error whatever its status. When runSafely gives null, a SYSTEM error with the
        // JSON-parse label is thrown instead.
        if (response.body.has("error")) {
            val error = JsonUtils.runSafely { AsyncError.FROM_JSON(response.body) } ?: AsyncError(
                type = ErrorType.SYSTEM,
                title = ViewUtils.getString(ContextUtils.context as Context, R.string.errorJsonParse_label),
            )
            throw AsyncException(error)
        }

        // Maps 408 to #TIMEOUT, 401 to AUTH_REQUIRED, 500 to #NETWORK_UNAVAILABLE with offline
        // texts, and 400 to WRONG_TRANSPORT_ID. Any other code, such as 200, falls through to
        // reading the key.
        when (response.statusCode) {
            408 -> throw AsyncException(AsyncError(type = ErrorType.SYSTEM, code = "#TIMEOUT", title = ViewUtils.getString(ContextUtils.context as Context, R.string.nativeRequestTimeout_label)))
            401 -> throw AsyncException(AsyncError(code = "AUTH_REQUIRED"))
            500 -> throw AsyncException(AsyncError(type = ErrorType.SYSTEM, code = "#NETWORK_UNAVAILABLE", title = ViewUtils.getString(ContextUtils.context as Context, R.string.offlineTitle_label), description = ViewUtils.getString(ContextUtils.context as Context, R.string.offlineDescription_label)))
            400 -> throw AsyncException(AsyncError(code = "WRONG_TRANSPORT_ID"))
        }

        return response.body.getString2("key")
    }

    /**
     * Posts the id and reason to the cancel-SMS path. It returns nothing, so the only outcome a
     * caller sees is whether an AsyncException is thrown.
     */
    @Throws(AsyncException::class)
    suspend fun cancelSms(id: String, reason: String) {
        val path = getKoin().get<SmsProcessEnvironment>()
            .buildRoutes().getPath("Cancel Sms Path")
        val client = getKoin().get<AppNavigator>()
        // Same merge as in validateSms. A null result is sent as an empty header map.
        val headers = path.kspHeaders?.let { (client as HttpClient2).buildHeaderMap(*it.toTypedArray()) }
            .let { h -> path.defaultHeaders.let { d -> h?.let { it + (d ?: emptyMap()) } ?: d } }

        val response = (client as HttpClient2).executeSuspend(
            HttpRequest2(
                path.absoluteUrl,
                HttpMethod2.POST,
                JSObject(null as String?).apply { putNonBlankString("id", id); putNonBlankString("reason", reason) }.toString(),
                null,
                headers?.let { LinkedHashMap(it) } ?: LinkedHashMap(),
                LinkedHashMap(),
                null,
                listOf(HeaderName.Locale, HeaderName.CallState),
                RequestState.ACTIVE,
            )
        )

        if (!response.fromCache) {
            val error = response.body.getJSObjectOpt("error")
            // Uses the nested error object if present, or else the #SERVER_UNAVAILABLE system
            // error also used by the other SMS calls.
            throw AsyncException(
                if (error != null) AsyncError.FROM_JSON(error)
                else AsyncError(
                    type = ErrorType.SYSTEM,
                    code = "#SERVER_UNAVAILABLE",
                    title = ViewUtils.getString(ContextUtils.context as Context, 2131952943),
                    description = ViewUtils.getString(ContextUtils.context as Context, 2131952942),
                )
            )
        }
    }

    /**
     * Works like fetchNextRequest but posts to the first-request path, takes an AuthRequest, and
     * falls back to both X-Request-ID and X-Token when the path names no headers.
     */
    suspend fun fetchFirstRequest(payload: AuthRequest): FlowState {
        val path = PrivoZoKoin.koin().get<PrivoZoEnvironmentImpl>()
            .buildConfig().getPath("First Request Path")
        val client = PrivoZoKoin.koin().get<AppNavigator>()
        val httpClient = client as HttpClient2

        val requestHeaders = path.kspHeaders ?: listOf("X-Request-ID", "X-Token")
        // Defaults are added last, so they override built headers with the same key.
        val headers = httpClient.buildHeaderMap(*requestHeaders.toTypedArray()) + (path.defaultHeaders ?: emptyMap())

        val response = httpClient.executeSuspend(HttpRequest2(
            path.absoluteUrl,
            HttpMethod2.POST,
            payload.getState().toString(),
            null,
            LinkedHashMap(headers),
            LinkedHashMap(),
            null,
            listOf(HeaderName.Locale, HeaderName.CallState),
            RequestState.ACTIVE,
        ))

        val body = response.body
        if (!response.fromCache) throw AsyncException(AsyncError.FROM_JSON(body.getJSObjectOpt("error") ?: body))

        // Same mapping as fetchNextRequest, with missing flags read as false and checkRequest and
        // errorScenario handed to their parsers.
        return FlowState(
            isSuccess = body.getBooleanOpt("isSuccess") ?: false,
            isFinished = body.getBooleanOpt("isFinished") ?: false,
            nextRequest = body.getObjectOpt("checkRequest", ArrestedListener(25) as (JSObject) -> EventRecord),
            errorScenarios = body.getObjectArrayOpt("errorScenario", ErrorScenarioParser),
        )
    }
}
