/*
 * Two signed auth requests share one BaseTransport subclass, and the constructor picks which one.
 * The first constructor targets the registration path and keeps a nullable token plus a guard map.
 * The second targets the transition path and keeps a platform info object. The isTransition flag
 * set by each constructor steers both onRequest and signPayload. Registration leaves headers to
 * the base class, while transition adds configured headers and an X-Token header. Both branches of
 * signPayload build a JSON body around the signed state and strip backslashes from the result, and
 * state is always TEMPORARY.
 */
package app.registration

import entrance2.EntranceComponentHolder
import app.entrance.EntranceEnvironmentImpl
import app.entrance.EntranceProxyEnvironmentImpl
import app.net.headers.HttpClient2
import app.event.AuthRequest
import http.RequestBuilder
import http.RequestState
import app.json.JSObject
import app.lambda.KeyringManager
import app.platform2.PlatformInfo
import app.auth4.BaseTransport
import app.auth4.SignedData
import maps.MapUtils

class AuthPathRequest : BaseTransport {
    /**
     * Its URL comes from the proxy environment's URL provider, and data may be null, in which case
     * no guard field is sent.
     */
    constructor(
        keyringManager: KeyringManager,
        token: String?,
        data: Map<*, *>?,
    ) : super(
        keyringManager = keyringManager,
        url = (EntranceComponentHolder.component.analyticsConfig as EntranceProxyEnvironmentImpl).urlProvider.resolve("Auth2.0 Registration Path")
    ) {
        isTransition = false
        this.token = token
        dataPayloadOrEnvironmentInfo = data
    }

    /**
     * Here the token is non-null, which the token!! in onRequest depends on.
     */
    constructor(
        keyringManager: KeyringManager,
        token: String,
        meta: PlatformInfo,
    ) : super(
        keyringManager = keyringManager,
        url = (EntranceComponentHolder.component.analyticsWrapper as EntranceEnvironmentImpl)
            .buildEntranceConfig()
            .endpoint("Auth2.0 Transition Path")
            .absoluteUrl
    ) {
        isTransition = true
        this.token = token
        dataPayloadOrEnvironmentInfo = meta
    }

    // false: registration request (token is the process id, payload the guard map);
    // true: transition request (payload is the platform info)
    private val isTransition: Boolean
    private val token: String?
    private val dataPayloadOrEnvironmentInfo: Any?

    override fun onRequest(builder: RequestBuilder) {
        // Registration requests add no headers of their own beyond what the base class sets.
        if (!isTransition) {
            super.onRequest(builder)
            return
        }

        // The transition endpoint is resolved again here, the same way the constructor resolved
        // its URL, to read its header settings.
        val entranceConfigWrapper = (EntranceComponentHolder.component.analyticsWrapper as EntranceEnvironmentImpl)
            .buildEntranceConfig()
            .endpoint("Auth2.0 Transition Path")
        val kspHeaders = entranceConfigWrapper.kspHeaders
            ?.let {
                (EntranceComponentHolder.component.httpClient as HttpClient2).buildHeaderMap(
                    *it.toTypedArray()
                )
            }
        // If ksp headers exist, they are merged with the defaults, or with an empty map when there
        // are no defaults. Otherwise the defaults alone are used, and they may be null.
        val headers = if (kspHeaders != null) {
            MapUtils.merge(
                kspHeaders,
                entranceConfigWrapper.defaultHeaders ?: MapUtils.newMap()
            )
        } else {
            entranceConfigWrapper.defaultHeaders
        }
        if (headers != null) {
            builder.addHeaders(
                headers
            )
        }
        // token!! cannot fail here, because isTransition is true only through the second
        // constructor, which takes a non-null token.
        builder.addHeader(
            "X-Token",
            token!!
        )
    }

    override suspend fun signPayload(signed: SignedData): String {
        return if (!isTransition) {
            // This cast is unchecked. A null map simply leaves out the guard field.
            val data = dataPayloadOrEnvironmentInfo as Map<String, String?>?
            val jSObject = JSObject(null).apply {
                putNonBlankString(
                    name = "processId",
                    value = token
                )
                putJSObject(
                    "signed",
                    signed.state
                )
                if (data != null) {
                    putStringMap(
                        "guard", data
                    )
                }
            }
            jSObject.toString().removeBackslashes()
        } else {
            // The cast holds because only the transition constructor sets isTransition true, and
            // it stores a PlatformInfo.
            val environmentInfo = dataPayloadOrEnvironmentInfo as PlatformInfo
            val deviceInfo = AuthRequest(
                environmentInfo.installId,
                environmentInfo.deviceId,
                environmentInfo.platformVersion,
                environmentInfo.appVersion,
                environmentInfo.deviceBrand,
                environmentInfo.deviceModel,
                null
            )

            // The TEMPORARY key matches the state this request reports ([state]).
            val keyFor = keyringManager.getSignature(RequestState.TEMPORARY)
            val jSObject = JSObject(null).apply {
                putNonBlankString(
                    name = "publicKey",
                    value = keyFor
                )
                putJSObject(
                    "signed",
                    signed.state
                )
                putJSObject(
                    "deviceInfo",
                    deviceInfo.state
                )
            }

            jSObject.toString().removeBackslashes()
        }
    }

    /**
     * Both variants report TEMPORARY, so signPayload's key lookup always agrees with it.
     */
    override val state: RequestState get() {
        return RequestState.TEMPORARY
    }
}
