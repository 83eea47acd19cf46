/*
 * Builds the HTTP request for mini-app authorization against the endpoint named "Auth2.0
 * Authorization Path". onRequest builds the headers from that endpoint's kspHeaders and
 * defaultHeaders, plus a flag read from the PIN key and an optional retry count. signPayload
 * builds the body by nesting device metadata inside a second request object. That object also
 * holds the signed data, offers, ids, extra info and a newly requested location, and is then
 * turned into a string.
 */
package auth.credential

import android.security.keystore.KeyInfo
import app.alert.config.AlertConfig
import app.auth4.BaseTransport
import app.auth4.SignedData
import app.entrance.EntranceEnvironmentImpl
import app.event.AuthRequest as AuthRequestData
import app.lambda.KeyringManager
import app.net.headers.HttpClient2
import app.net.request.HeaderName
import http.RequestBuilder
import app.platform2.PlatformInfo
import app.location4.LocationRequestCoroutine
import app.location4.Repository
import app.security3.PinCodeKeyStore
import entrance2.EntranceComponentHolder.getComponent
import javax.crypto.SecretKey
import javax.crypto.SecretKeyFactory
import kotlinx.coroutines.coroutineScope

/**
 * Creates an auth HTTP request.
 */
internal class AuthRequest(
    keyringManager: KeyringManager,
    private val miniAppId: String?,
    private val authOffers: Map<String, String>,
    private val forceRefresh: Boolean,
    private val retrieverId: String,
    private val meta: PlatformInfo,
    private val extraInfo: String?
) :
    BaseTransport(
        keyringManager,
        (getComponent().analyticsWrapper as EntranceEnvironmentImpl)
            .buildEntranceConfig()
            .findOrCreateEndpoint("Auth2.0 Authorization Path")
            .absoluteUrl
    ) {
    override fun onRequest(requestBuilder: RequestBuilder): Unit = with(requestBuilder) {
        // The endpoint is looked up again under the same name as in the constructor instead of
        // being kept from it.
        val endpoints = (getComponent().analyticsWrapper as EntranceEnvironmentImpl)
            .buildEntranceConfig()
            .findOrCreateEndpoint("Auth2.0 Authorization Path")
        val headers = endpoints.kspHeaders?.let {
            (getComponent().httpClient as HttpClient2).buildHeaderMap(*it.toTypedArray())
        }

        // When kspHeaders are present, defaultHeaders entries win over built headers of the same
        // name, because the right-hand map wins in a map plus; without kspHeaders only
        // defaultHeaders are used, and these may be null.
        val basicHeaders = if (headers != null) headers + (endpoints.defaultHeaders ?: emptyMap()) else endpoints.defaultHeaders
        val hashMap = HashMap<String, String>()
        // The fallback headers apply only when both sources are null; an empty map still counts as
        // present and keeps them out.
        hashMap.putAll(basicHeaders ?: (getComponent().httpClient as HttpClient2).buildHeaders(HeaderName.RequestId, HeaderName.Emulator, HeaderName.DeviceIntegrity))

        // 2 when the PIN key requires user authentication, 1 when it does not
        val abio = with(PinCodeKeyStore) {
            // Any exception while reading the key or its info is logged and gives null, so the
            // abio header is left out and the request is still built.
            try {
                val key = keyStore?.getKey("pinCodeKey", null) as SecretKey?
                val secretKeyFactory =
                    SecretKeyFactory.getInstance(key?.algorithm, "AndroidKeyStore")
                val keyInfo: KeyInfo? =
                    secretKeyFactory.getKeySpec(key, KeyInfo::class.java) as? KeyInfo
                when (keyInfo?.isUserAuthenticationRequired) {
                    true -> 2
                    false -> 1
                    null -> null
                }
            } catch (e: Exception) {
                logger.logError(e.localizedMessage ?: e.javaClass.name)
                null
            }
        }
        if (abio != null) {
            hashMap["abio"] = abio.toString()
        }

        // The retry count is sent only when the auth mini-app exists and its retries value is
        // non-null; for example, retries 3 gives X-No-Pass: 3.
        val restrict = getComponent().getAuthMiniApp()?.let {
            it.retries?.let { "X-No-Pass".to(it.toString()) }
        }
        if (restrict != null) {
            hashMap += restrict
        }

        // This line runs last, so its empty value replaces any X-Token-Sn taken from the earlier
        // sources.
        hashMap["X-Token-Sn"] = ""

        addHeaders(hashMap)
    }

    override suspend fun signPayload(signedData: SignedData): String {
        val authRequestData = AuthRequestData(
            meta.installId,
            meta.deviceId,
            meta.platformVersion,
            meta.appVersion,
            meta.deviceBrand,
            meta.deviceModel,
            forceRefresh
        )
        // Both casts must hold at runtime; any other type throws ClassCastException.
        val locationRepository = (getComponent().paymentRegionCache as AlertConfig).invoke() as Repository
        val location = coroutineScope {
            LocationRequestCoroutine(locationRepository, "authMiniApp").invoke(this)
        }.toJsonObject()

        val signInRequestData = AuthRequestData(
            signedData,
            authRequestData,
            authOffers,
            miniAppId,
            retrieverId,
            extraInfo,
            location
        )
        return signInRequestData.getState().toString().removeBackslashes()
    }
}
