/*
 * Performs password sign-in over HTTP and converts the server reply into a SignInResult that wraps
 * a UserInfo. call combines the domain request with the ticket loaded from SecretStore, app meta,
 * the server session ID, the front-camera flag and the IP address. It posts the JSON body to the
 * configured sign-in URL with a random X-Request-ID and parses the reply's "data" object via
 * Response.READER. mapFrom then fills UserInfo from both the parsed reply and the original
 * request.
 */
package kz.garroro.mobile.modules.entrance.data.http

import java.util.Date
import java.util.EnumSet
import java.util.UUID

import kz.garroro.mobile.common.security.SecretStore
import kz.garroro.mobile.core.app.meta
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.async.model.map
import kz.garroro.mobile.core.configuration.ConfigurationController
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.core.network.http.HttpClient
import kz.garroro.mobile.core.network.http.model.HTTPMethod
import kz.garroro.mobile.core.network.http.model.HttpRequest
import kz.garroro.mobile.core.user.model.ElevateProductType
import kz.garroro.mobile.core.user.model.UserInfo
import kz.garroro.mobile.core.user.model.UserType
import kz.garroro.mobile.modules.entrance.data.http.model.SignInHttpRequest
import kz.garroro.mobile.modules.entrance.domain.model.SignInRequest
import kz.garroro.mobile.modules.entrance.domain.model.SignInResult
import kz.garroro.mobile.utils.json.JSException
import kz.garroro.mobile.utils.json.JSObject

/** Запрос авторизации по паролю. */
class SignInHttpAction(
    private val httpClient: HttpClient,
    private val hasFrontCamera: Boolean,
    private val ipAddress: String?
) {

    /**
     * SecretStore.loadTicket() and server.sessionId are read anew on each call, so the body
     * reflects their values at the moment of sending.
     */
    fun call(request: SignInRequest): DeferredResult<SignInResult> =
        SignInHttpRequest.create(
            request,
            SecretStore.loadTicket(),
            meta,
            server.sessionId,
            hasFrontCamera,
            ipAddress
        ).let {
            httpClient.send(
                HttpRequest.Builder(
                    url = ConfigurationController.singInRestUrl,
                    method = HTTPMethod.POST
                ).apply {
                    header("X-Request-ID", UUID.randomUUID().toString())
                    body(it.toJSObject().toString())
                }.build()
            ).map {
                // The original request goes into mapFrom because login and authType come from it
                // rather than from the reply; the resulting UserInfo starts with an empty
                // ElevateProductType set.
                it.body.getObject("data", Response.READER).mapFrom(request)
            }
        }

    /** Перевод ответа запроса авторизации в результат авторизации. */
    private fun Response.mapFrom(request: SignInRequest): SignInResult = SignInResult(
        offerPinCode,
        ticket,
        UserInfo(
            request.login,
            userId,
            lastName,
            firstName,
            middleName,
            iin,
            email,
            birthDate,
            EnumSet.noneOf(ElevateProductType::class.java),
            ssoTicket,
            false,
            userIdHash,
            request.authType,
            userType
        )
    )

    /** Обработанный ответ авторизации. */
    class Response(
        val userId: String,
        val firstName: String,
        val lastName: String?,
        val middleName: String?,
        val iin: String?,
        val userType: UserType,
        val email: String?,
        val ssoTicket: String,
        val birthDate: Date?,
        val offerPinCode: Boolean?,
        val ticket: String?,
        val userIdHash: String
    ) {
        /** Считыватель. */
        companion object {
            /**
             * Keys read through the Opt methods fill the nullable fields. When
             * UserType.fromStringValue returns null for userAccessType, a JSException is thrown
             * instead of using a default, unlike the PIN-check reply. birthDate is parsed with the
             * yyyy-MM-dd pattern, and the server keys isOfferPinCode and authTicket fill
             * offerPinCode and ticket.
             */
            val READER: (JSObject) -> Response = {
                Response(
                    it.getString("userId"),
                    it.getString("firstName"),
                    it.getStringOpt("lastName"),
                    it.getStringOpt("middleName"),
                    it.getStringOpt("iin"),
                    UserType.fromStringValue(it.getString("userAccessType")) ?: throw JSException(
                        "userAccessType",
                        "Cannot find value for key :'userAccessType' in UserType"
                    ),
                    it.getStringOpt("email"),
                    it.getString("ssoTicket"),
                    it.getDateOpt("birthDate", "yyyy-MM-dd"),
                    it.getBooleanOpt("isOfferPinCode"),
                    it.getStringOpt("authTicket"),
                    it.getString("userIdHash")
                )
            }
        }
    }
}
